/*
 * Shows a wrapping row of tappable text labels inflated from item_label and tracks which ones are
 * picked. populate rebuilds every child view from the array. It marks each view selected from
 * selectedLabels or, in select-all mode, unconditionally. Each tap toggles one label, keeps
 * selectedLabels in step and reports the new state and text to selectListener. Taps refuse a new
 * pick once selectedLabels holds maxLabel entries.
 */
package com.landavik.lanjingyu.widget;

import app.util.ToastHelper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.landavik.lanjingyu.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.callback2.ResultCallback;

public class LabelView extends FlexboxLayout {

    public ResultCallback selectListener;

    public int maxLabel = 6;
    /**
     * Matches labels by text, so labels with the same text share one selected state when the views
     * are rebuilt.
     */
    public List<String> selectedLabels = new ArrayList<>();
    public Context context;
    public String[] labels;

    public LabelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public List<String> getSelectLabel() {
        return selectedLabels;
    }

    public void setData(String[] labels) {
        populate(labels, false, true);
    }

    public void setDataWithSelection(String[] labels, List<String> selectLabels) {

        if (selectLabels != null){
            // The caller's list is kept itself, not copied, so later taps add to it and remove
            // from it; null keeps the current list.
            this.selectedLabels = selectLabels;
        }
        populate(labels, false, true);
    }

    public void setDataSelectAll(String[] labels){

        populate(labels, true, true);

    }

    public void setMaxLabel(int maxLabel) {
        this.maxLabel = maxLabel;
    }

    public void setOnSelectListener(ResultCallback listener) {
        selectListener = listener;
    }

    public void populate(String[] labels, boolean selectAllMode, boolean clickable) {
        if (labels == null) {
            return;
        }

        // selectedLabels is not cleared here, so earlier picks carry over to a new label array and
        // show as selected wherever the texts match.
        removeAllViews();

        this.labels = labels;

        for (String labletext : labels) {
            View labelView = View.inflate(context, R.layout.item_label, null);
            TextView textView = labelView.findViewById(R.id.tv_label);
            if (selectAllMode) {
                // Only the views are marked here; selectedLabels is not filled, so the maxLabel
                // count covers tapped labels only.
                textView.setSelected(true);
            } else {
                textView.setSelected(selectedLabels.contains(labletext));
            }
            textView.setText(labletext);

            if (clickable) {
                textView.setOnClickListener(view -> onLabelClicked(view));
            }

            addView(labelView);
        }
    }

    private void onLabelClicked(View labelView) {
        // At the limit only deselection goes through. Example: with maxLabel 6 and six picked,
        // tapping a seventh label shows a toast and changes nothing, while tapping a picked one
        // unselects it.
        if (selectedLabels.size() >= maxLabel && !labelView.isSelected()) {
            ToastHelper.showCenter(context, "最多只能选择" + maxLabel + "个标签");
            return;
        }

        String label = ((TextView) labelView).getText().toString();

        labelView.setSelected(!labelView.isSelected());

        if (labelView.isSelected()) {
            selectedLabels.add(label);
        } else {
            // Removes the first entry equal to the text.
            selectedLabels.remove(label);
        }

        if (selectListener != null) {
            selectListener.onResult(labelView.isSelected(), label);
        }
    }

    public List<String> getData() {
        if (labels == null) {
            return null;
        }

        // Fixed-size list backed by the stored array, so add or remove on it throws.
        return Arrays.asList(labels);
    }
}
