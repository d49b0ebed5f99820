/*
 * Shows a two-level picker: the keys of linkageData fill the first wheel, and the list stored
 * under the chosen key fills the second. setData and setDefaultIndex only store values. initWheels
 * applies them when createContentView builds the wheels, so call both setters before the content
 * view is made. On confirm, the listener receives only the chosen second-level string.
 */
package com.landavik.lanjingyu.widget;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LinkagePicker extends WheelPopupBase {

    /**
     * First-wheel items come from the key set in the map's own iteration order, for example
     * insertion order for a LinkedHashMap.
     */
    public Map<String, List<String>> linkageData;
    public WheelView firstWheel;
    public WheelView secondWheel;

    public OnLinkageSelectListener selectListener;

    /**
     * Starting selections, read only by initWheels; firstIndex must be below the key count or
     * firstList.get throws.
     */
    public int firstIndex = 0;
    public int secondIndex = 0;

    public LinkagePicker(Activity activity) {
        super(activity);
    }

    /**
     * Swaps in the list stored under the newly chosen key and resets the second wheel to its first
     * item; a key mapped to null leaves the old items in place.
     */
    private void onFirstWheelSelected(int position, String itemText) {
        List<String> secondList = linkageData.get(itemText);
        if (secondList == null) return;
        secondWheel.setItems(secondList, 0);
    }

    /**
     * 设置默认选中项
     *
     * @param firstIndex  第一项中选中的索引
     * @param secondIndex 第二项中选中的索引
     */
    public void setDefaultIndex(int firstIndex, int secondIndex) {
        this.firstIndex = firstIndex;
        this.secondIndex = secondIndex;
    }

    @NonNull
    @Override
    public View createContentView() {
        LinearLayout layout = new LinearLayout(activityRef.get());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.WHITE);
        // 第一项
        firstWheel = createWheelView();
        // 第二项
        secondWheel = createWheelView();
        firstWheel.setUseWeight(true);
        secondWheel.setUseWeight(true);
        firstWheel.setLayoutParams(new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        secondWheel.setLayoutParams(new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        // Runs before the select listener is attached, so the initial fill cannot pass through
        // onFirstWheelSelected and reset secondIndex to 0.
        initWheels();
        firstWheel.setOnItemSelectListener(this::onFirstWheelSelected);
        firstWheel.setTextSize(16f);
        secondWheel.setTextSize(16f);
        layout.addView(firstWheel);
        layout.addView(secondWheel);
        return layout;
    }

    @Override
    public void onRightClick() { //点击确定时
        super.onRightClick();
        if (selectListener != null && linkageData != null) {
            // Looks the list up by the first wheel's text, then returns without calling the
            // listener if the second wheel's index is past its end, for example index 3 on a
            // three-item list.
            List<String> secondList = linkageData.get(firstWheel.getSelectedText());
            if (secondList == null) return;
            if (secondList.size() <= secondWheel.getSelectedIndex()) return;

            String secondStr = secondList.get(secondWheel.getSelectedIndex());
            selectListener.onSelected(secondStr);
        }

    }


    public final void initWheels() {
        // With no data, both wheels are left empty.
        if (linkageData == null || linkageData.isEmpty()) return;
        final Set<String> firstSet = linkageData.keySet();
        final List<String> firstList = new ArrayList<>(firstSet);

        int keyLength = firstList.size();
        int half = keyLength / 2;

        firstWheel.setItems(firstList, firstIndex);
        final List<String> secondList = linkageData.get(firstList.get(firstIndex));
        secondWheel.setItems(secondList, secondIndex);
    }

    public LinkagePicker setOnSelectListener(OnLinkageSelectListener listener) {
        this.selectListener = listener;
        return this;
    }

    public LinkagePicker setData(@NonNull Map<String, List<String>> linkageData) {
        this.linkageData = linkageData;
        return this;
    }

    public interface OnLinkageSelectListener {

        void onSelected(String secondStr);
    }
}
