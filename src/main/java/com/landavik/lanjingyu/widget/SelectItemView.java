/*
 * Builds a labelled row with a value text and a trailing arrow image by inflating one of two row
 * layouts into this frame, then applying optional styled attributes. The constructor reads the
 * attributes once. A boolean picks the layout, and each other attribute overrides one property
 * only when present, so an absent one keeps the layout's own default. After construction, callers
 * read and write the value through getText, setText and getTextView, and can change the label and
 * the arrow image.
 */
package com.landavik.lanjingyu.widget;

import app.util.DisplayUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.landavik.lanjingyu.R;

public class SelectItemView extends FrameLayout {
    public TextView labelView;
    public TextView valueView;
    public final ImageView arrowView;

    public SelectItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SelectItemView);

        // When index 5 is absent the editable layout is used. The layout must be chosen before the
        // view lookups below, because all three views come from whichever layout is inflated.
        boolean edit = true;
        if (typedArray.hasValue(5)) {
            edit = typedArray.getBoolean(5, true);
        }

        View layout = LayoutInflater.from(context).inflate(edit ? R.layout.item_edit_info_tags : R.layout.item_personal_detail_tags, this);
        labelView = layout.findViewById(R.id.tv_label);
        valueView = layout.findViewById(R.id.tv_value);
        arrowView = layout.findViewById(R.id.iv_arrow);

        if (typedArray.hasValue(6)) {
            String label = typedArray.getString(6);
            labelView.setText(label);
        }
        if (typedArray.hasValue(3)) {
            String hint = typedArray.getString(3);
            valueView.setHint(hint);
        }
        if (typedArray.hasValue(7)) {
            int labelColor = typedArray.getColor(7, Color.parseColor("#191919"));
            labelView.setTextColor(labelColor);
        }
        if (typedArray.hasValue(4)) {
            int hintColor = typedArray.getColor(4, Color.parseColor("#989898"));
            valueView.setHintTextColor(hintColor);
        }
        if (typedArray.hasValue(2)) {
            int textColor = typedArray.getColor(2, Color.parseColor("#5A499C"));
            valueView.setTextColor(textColor);
        }
        if (typedArray.hasValue(1)) {
            arrowView.setImageResource(typedArray.getResourceId(1, R.mipmap.arrow_right_gray));
        }
        // Index 0 switches the arrow between VISIBLE and GONE. In the editable layout it also
        // gives the value text 16dp of right padding whenever the attribute is present, whether
        // the arrow ends up shown or not.
        if (typedArray.hasValue(0)) {
            arrowView.setVisibility(typedArray.getBoolean(0, true) ? VISIBLE : GONE);
            if (edit) valueView.setPadding(0, 0, DisplayUtils.dp2px(16f), 0);
        }

        // Recycle only after the last read, because the array can't be used once it is recycled.
        typedArray.recycle();
    }

    public String getText() {
        return valueView.getText().toString();
    }

    public void setLabel(String label) {
        labelView.setText(label);
    }

    public TextView getTextView() {
        return valueView;
    }

    /**
     * A null text is ignored and the previous value stays. Pass an empty string to clear it.
     */
    public void setText(String text) {
        if (text == null) return;
        valueView.setText(text);
    }

    public void setRightResource(@DrawableRes int resId) {
        arrowView.setImageResource(resId);
    }

    public void setTextColor(@ColorInt int color) {
        valueView.setTextColor(color);
    }
}
