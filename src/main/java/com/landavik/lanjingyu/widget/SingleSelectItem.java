/*
 * Shows one selectable row, a label and an icon that switches between a selected and an unselected
 * image, inflated from a single layout. The selection lives in the field selected. The overridden
 * setSelected and isSelected write and read that field, and setSelected also swaps the icon, so
 * after any setSelected call the icon matches isSelected. labelColorSet records that setLabelColor
 * has been called.
 */
package com.landavik.lanjingyu.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.landavik.lanjingyu.R;

public class SingleSelectItem extends FrameLayout {
    public TextView labelView;
    public ImageView iconView;
    public boolean selected;
    public boolean labelColorSet;

    public SingleSelectItem(Context context) {
        super(context);
        // This is the only constructor, and it passes null attrs, so initView skips the
        // styled-attribute branch. Label and selection then come from setLabel and setSelected.
        initView(context, null);
    }

    public final void initView(Context context, AttributeSet attrs) {
        View layout = LayoutInflater.from(context).inflate(R.layout.item_single_select, this);
        labelView = layout.findViewById(R.id.tv_label);
        iconView = layout.findViewById(R.id.iv_select);
        // Index 0 gives the label and index 1 the initial checked state. When index 1 is absent,
        // selected stays false and the icon is left as the layout has it.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SingleSelectItem);
            if (typedArray.hasValue(0)) {
                final String label = typedArray.getString(0);
                labelView.setText(label);
            }
            if (typedArray.hasValue(1)) {
                final boolean checked = typedArray.getBoolean(1, false);
                selected = checked;
                setSelected(selected);
            }
            typedArray.recycle();
        }
    }

    public void setLabelColor(@ColorInt int color) {
        labelColorSet = true;
        labelView.setTextColor(color);
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        iconView.setImageResource(selected ? R.mipmap.shape_selected : R.mipmap.shape_unselected);
    }

    public String getLabel() {
        return labelView.getText().toString();
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    public void setLabel(String label) {
        labelView.setText(label);
    }
}
