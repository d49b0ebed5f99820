/*
 * Offers a single-column wheel picker over values of any type. Each value is shown through a
 * formatted label held at the same index in labels. Items can be added or replaced before or after
 * the wheel exists, and once createContentView has built the wheel, both paths also push the
 * labels into it. Scrolling updates selectedIndex and notifies itemSelectListener with the
 * underlying item. The right-button callback reports the current selection to itemChangeListener.
 * items and labels must keep the same length and order, because indexes coming from the wheel are
 * used on items.
 */
package com.landavik.lanjingyu.widget;

import app.util.DisplayUtils;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.landavik.lanjingyu.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WheelPickerPopup<T> extends WheelPopupBase {
    public ItemSelectListener<T> itemSelectListener;
    public ItemChangeListener<T> itemChangeListener;
    public List<T> items = new ArrayList<>();
    public List<String> labels = new ArrayList<>();
    public String title = "";
    public int selectedIndex = 0;
    public WheelView wheelView;

    /**
     * -99 means no width was set; any other value is taken as dp and applied to the wheel's width
     * in createContentView.
     */
    public int itemWidth = -99;

    public WheelPickerPopup(Activity activity, T[] items) {
        this(activity, Arrays.asList(items));
    }

    public WheelPickerPopup(Activity activity, List<T> items) {
        super(activity);
        addItems(items);
    }

    /**
     * Float and Double values get two decimals, so 3.14159 becomes "3.14" and 2.0 becomes "2.00".
     * Every other type uses toString, so a null item throws.
     */
    public final String formatItem(T item) {
        // 浮点数保留两位小数
        if (item instanceof Float || item instanceof Double) {
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            return decimalFormat.format(item);
        } else {
            return item.toString();
        }
    }

    /**
     * 增加数据
     */
    @SuppressWarnings("all")
    public void addItems(List<T> items) {
        // Null or empty input leaves the current items unchanged. The items are appended to a copy,
        // as their labels are to labels.
        if (items == null || items.size() == 0) return;
        // Copying first lets addAll work even when items holds a list that was passed to setItems,
        // which may be fixed-size; the caller's list is left unchanged.
        this.items = new ArrayList<>(this.items);
        this.items.addAll(items);
        for (T item : items) {
            labels.add(formatItem(item));
        }
        // selectedIndex is left as is, since appending keeps earlier indexes valid.
        if (wheelView != null) wheelView.setItems(labels, selectedIndex);
    }

    /**
     * 修改数据
     *
     * @param items 修改的数据
     */
    @SuppressWarnings("all")
    public void setItems(List<T> items) {
        if (items == null || items.size() == 0) return;
        // The caller's list is kept by reference, so later changes to it alter what
        // getSelectedItem returns, but not the labels.
        this.items = items;
        // Unlike addItems, this rebuilds labels from scratch. selectedIndex keeps its old value
        // while the new list holds it, else it moves to the last item, as the wheel's does.
        selectedIndex = Math.min(selectedIndex, items.size() - 1);
        labels.clear();
        for (T item : items) {
            labels.add(formatItem(item));
        }
        if (wheelView != null) wheelView.setItems(labels, selectedIndex);
    }

    /**
     * 设置选中的索引
     *
     * @param index 选中的索引
     */
    public void setSelectedIndex(int index) {
        // Out-of-range indexes are ignored. The wheel itself is not moved here, so after
        // createContentView this changes only what onRightClick and getSelectedItem report.
        if (index >= 0 && index < items.size()) {
            selectedIndex = index;
        }
    }

    /**
     * 设置标题
     *
     * @param title 标题
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setItemChangeListener(ItemChangeListener<T> listener) {
        this.itemChangeListener = listener;
    }

    /**
     * 选中监听回调接口
     *
     * @param <T> 类型
     */
    public interface ItemSelectListener<T> {
        void onItemSelected(int index, T item);
    }

    public interface ItemChangeListener<T> {
        void onItemChanged(int index, T item);
    }

    @NonNull
    @Override
    public View createContentView() {
        // At least one item is needed, since the wheel is given labels and getSelectedItem reads
        // index 0 by default.
        if (items.size() == 0)
            throw new IllegalArgumentException("Items can't be empty");

        LinearLayout layout = new LinearLayout(activityRef.get());
        ViewGroup.LayoutParams params =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(params);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setGravity(Gravity.CENTER);

        wheelView = createWheelView();
        layout.addView(wheelView);
        // Both branches give the wheel a wrap-content size; a non-empty title only adds a TextView
        // after the wheel in the horizontal row.
        if (TextUtils.isEmpty(title)) {
            LinearLayout.LayoutParams params2 = new
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            wheelView.setLayoutParams(params2);
        } else {
            LinearLayout.LayoutParams params2 = new
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            wheelView.setLayoutParams(params2);

            TextView labelView = newLabelView();
            labelView.setText(title);
            layout.addView(labelView);
        }
        // 设置数据
        wheelView.setItems(labels, selectedIndex);
        // The wheel reports the label string; onItemSelected maps the index back onto items.
        wheelView.setOnItemSelectListener((index, item) -> onItemSelected(index, item));

        // For example, itemWidth 120 replaces the wheel's wrap-content width with 120 dp converted
        // to pixels.
        if(itemWidth != -99){
            ViewGroup.LayoutParams item_params = wheelView.getLayoutParams();
            item_params.width = DisplayUtils.dp2px(itemWidth);
            wheelView.setLayoutParams(item_params);
        }

        getWindow().setWindowAnimations(R.style.main_menu_anim_style);
        return layout;
    }

    /**
     * Keeps selectedIndex in step with the wheel, so onRightClick reports the entry that was last
     * scrolled to.
     */
    private void onItemSelected(int index, String item) {
        selectedIndex = index;
        if (itemSelectListener != null) {
            itemSelectListener.onItemSelected(index, items.get(index));
        }
    }

    @Override
    public void onRightClick() {
        // Reports selectedIndex as last scrolled to or set, together with the item at that index.
        if (itemChangeListener != null) {
            itemChangeListener.onItemChanged(selectedIndex, getSelectedItem());
        }
    }

    /**
     * 获取当前选中的哪一个Item
     */
    public T getSelectedItem() {
        // Throws IndexOutOfBoundsException while items is empty.
        return items.get(selectedIndex);
    }
}
