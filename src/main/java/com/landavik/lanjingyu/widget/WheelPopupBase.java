/*
 * Holds the look shared by wheel pickers: line spacing, text size, colors, offset, cycling and
 * divider. From those fields it builds a WheelView and a matching label TextView. Subclasses must
 * change the public fields before createWheelView runs, since that is the only point where the
 * values are applied to the wheel. The divider starts as a filled band in a color resource.
 */
package com.landavik.lanjingyu.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import com.landavik.lanjingyu.R;

import app.ui.WheelPickerBase;

public abstract class WheelPopupBase extends WheelPickerBase<View> {
    public int padding = -1;
    public float lineSpaceMultiplier = 2.5F;
    public int textSize = 16;
    public int dividerColor2 = 0xFF999999;
    public int textColor2 = 0xFF333333;
    public int offset = 3;
    public boolean cycleDisable = true;
    public WheelView.DividerConfig dividerConfig = new WheelView.DividerConfig();

    public WheelPopupBase(Activity activity) {
        super(activity);
        setDividerColor(ContextCompat.getColor(activity, R.color.color_d8d8d8));
    }

    public TextView newLabelView() {
        TextView view = new TextView(activityRef.get());
        ViewGroup.LayoutParams params =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        view.setTextColor(textColor2);
        view.setTextSize(textSize);
        return view;
    }

    public WheelView createWheelView() {
        // Thickness is reset to zero on every call, overriding any earlier value. The same
        // dividerConfig object is handed to every wheel built here.
        dividerConfig.setThickness(0.0F);
        WheelView wheelView = new WheelView(activityRef.get());
        wheelView.setLineSpaceMultiplier(lineSpaceMultiplier);
        wheelView.setPadding(padding);
        wheelView.setTextSize(textSize);
        wheelView.setDividerAndTextColor(dividerColor2, textColor2);
        wheelView.setDividerConfig(dividerConfig);
        wheelView.setOffset(offset);
        wheelView.setCycleDisable(cycleDisable);
        return wheelView;
    }

    public void setDividerColor(@ColorInt int color) {
        // A null config is replaced before use. Fill and color are then set on top of whatever the
        // config already holds.
        if (dividerConfig == null) dividerConfig = new WheelView.DividerConfig();
        dividerConfig.setFill(true);
        dividerConfig.setColor(color);
    }
}
