/*
 * Presents a vertical single-choice list. setData turns a list of strings into SingleSelectItem
 * rows separated by thin divider views, tagging each row with its data index. A click on a row, or
 * a call to setSelect, selects the row with that tag and clears the others. It records the label
 * in selectText and the index in selectIndex, and keeps the prior index in lastSelectIndex so
 * revertSelect can step back. Only clicks notify the OnChooseListener; setSelect and revertSelect
 * change the selection without calling it.
 */
package com.landavik.lanjingyu.widget;

import app.util.DisplayUtils;
import app.util.ScreenUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.landavik.lanjingyu.R;

import java.util.ArrayList;
import java.util.List;

public class SingleSelectView extends LinearLayout {
    public Context context;
    public OnChooseListener chooseListener;
    public int itemWidth;
    public int itemHeight;
    public int selectIndex;
    /**
     * Holds the index selected before the latest selection. Like selectIndex it starts at 0, so
     * revertSelect before any choice selects the first row.
     */
    public int lastSelectIndex;
    public String selectText;
    public int labelColor;

    public SingleSelectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        this.context = context;
        itemWidth = DisplayUtils.getScreenWidth();
        itemHeight = DisplayUtils.dp2px(50f);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SingleSelectView);
        // The colour is read before the text array so that setData, called below, already sees
        // labelColor when it builds the rows.
        if (typedArray.hasValue(0)) {
            // 0 means unset, because setData applies only a non-zero colour.
            labelColor = typedArray.getColor(0, 0);
        }
        if (typedArray.hasValue(1)) {
            CharSequence[] charSequenceArr = typedArray.getTextArray(1);
            List<String> labels = new ArrayList<>(charSequenceArr.length);
            for (CharSequence charSequence : charSequenceArr) {
                labels.add(charSequence.toString());
            }
            setData(labels);
        }

        typedArray.recycle();
    }

    /**
     * Instance initializers run right after super(), before the rest of the constructor body, so
     * this listener already exists when the constructor calls setData.
     */
    public OnClickListener itemClickListener = this::onItemClick;

    /**
     * Scans every child, skipping divider views, and compares each item with the clicked view.
     * Example: rows tagged 0, 1, 2 with selectIndex 1; clicking row 2 sets lastSelectIndex to 1
     * and selectIndex to 2, selects row 2, clears rows 0 and 1, and calls onChoose(2).
     */
    private void onItemClick(View view) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof SingleSelectItem) {
                if (child == view) {
                    selectText = ((SingleSelectItem) child).getLabel();

                    // The guard only skips writing an equal value, so lastSelectIndex always ends
                    // up equal to the old selectIndex. Clicking the already selected row makes
                    // both indices equal.
                    if (lastSelectIndex != selectIndex) {
                        lastSelectIndex = selectIndex;
                    }

                    selectIndex = (int) child.getTag();
                    child.setSelected(true);

                    if (chooseListener != null) {
                        chooseListener.onChoose(selectIndex);
                    }
                } else {
                    child.setSelected(false);
                }
            }
        }
    }

    public void setData(List<String> data) {
        if (data == null || data.isEmpty()) {
            return;
        }

        // A divider comes before every row except the first, so n labels give n rows and n-1
        // dividers. Child positions therefore differ from data indices, and the tag carries the
        // data index. Existing children are not removed, so new rows are appended.
        for (int i = 0; i < data.size(); i++) {
            if (i > 0) {
                View view = new View(context);
                view.setBackgroundColor(ContextCompat.getColor(context, R.color.white_17));
                addView(view, new ViewGroup.LayoutParams(itemWidth, ScreenUtils.dp2px(context, 0.5f)));
            }
            SingleSelectItem item = new SingleSelectItem(context);
            String contentText = data.get(i);
            item.setTag(i);
            item.setLabel(contentText);
            if (labelColor != 0) {
                item.setLabelColor(labelColor);
            }

            new ViewGroup.LayoutParams(itemWidth, itemHeight);
            item.setOnClickListener(itemClickListener);
            addView(item);
        }

        requestLayout();
    }

    public void setSelect(int index) {
        if (lastSelectIndex != selectIndex) {
            lastSelectIndex = selectIndex;
        }

        selectIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof SingleSelectItem) {
                // The cast assumes every SingleSelectItem child was tagged with an Integer, as
                // setData does. An index with no matching tag leaves every row unselected and
                // selectText unchanged.
                boolean select = index == (int) child.getTag();
                if (select) {
                    selectText = ((SingleSelectItem) child).getLabel();
                }
                child.setSelected(select);
            }
        }
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public String getSelectText() {
        return selectText;
    }

    public void setChooseListener(OnChooseListener listener) {
        chooseListener = listener;
    }

    /**
     * setSelect also moves the current index into lastSelectIndex, so the two indices swap and two
     * calls in a row toggle between the two latest choices.
     */
    public void revertSelect() {
        setSelect(lastSelectIndex);
    }

    public interface OnChooseListener {
        void onChoose(int index);
    }
}
