/*
 * Presents a labelled switch row. The constructor inflates a label and a SwitchView, applies
 * optional styled attributes for label text, colour, size and initial state, then forwards the
 * switch's opened and closed events to an OnCheckedChangeListener together with this view's id.
 * setChecked drives the switch through setState, and setOnCheckedChangeListener sets where events
 * go.
 */
package com.landavik.lanjingyu.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landavik.lanjingyu.R;

public class SwitchItem extends FrameLayout {
    public final SwitchView switchView;
    public OnCheckedChangeListener onCheckedChangeListener;

    public SwitchItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View layout = LayoutInflater.from(context).inflate(R.layout.view_switch, this);
        TextView labelView = layout.findViewById(R.id.tv_label);
        switchView = layout.findViewById(R.id.switcher);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SwitchItem);
        if (typedArray.hasValue(1)) {
            String label = typedArray.getString(1);
            labelView.setText(label);
        }
        if (typedArray.hasValue(2)) {
            int labelColor = typedArray.getColor(2, Color.parseColor("#1F1F1F"));
            labelView.setTextColor(labelColor);
        }
        // getDimension returns pixels already scaled from the declared unit, so the size is
        // applied as COMPLEX_UNIT_PX to avoid scaling it a second time. The 16f fallback is not
        // reached, because the attribute is present in this branch.
        if (typedArray.hasValue(3)) {
            float labelSize = typedArray.getDimension(3, 16f);
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelSize);
        }
        // onCheckedChangeListener is still null during construction, so this initial state reaches
        // no caller listener.
        if (typedArray.hasValue(0)) {
            final boolean checked = typedArray.getBoolean(0, false);
            switchView.setState(checked);
        }

        typedArray.recycle();

        // Each callback first mirrors the new state into the switch with setChecked, then reports
        // it. getId() is this SwitchItem's id, so one listener can tell several items apart.
        switchView.setOnStateChangedListener(new SwitchView.StateListener() {
            @Override
            public void onOpened() {
                switchView.setChecked(true);
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(getId(), true);
                }
            }

            @Override
            public void onClosed() {
                switchView.setChecked(false);
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(getId(), false);
                }
            }
        });
    }


    public void setChecked(boolean checked) {
        switchView.setState(checked);
    }

    /**
     * Replaces any earlier listener. Passing null stops notifications, because both callbacks
     * check for null.
     */
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(@IdRes int itemId, boolean checked);
    }
}
