/*
 * Inflates a row with a label, content text and an arrow into itself and sets it up from XML
 * attributes. Setters allow later changes.
 */
package com.landavik.lanjingyu.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landavik.lanjingyu.R;

public class UserCenterItem extends FrameLayout {

    public TextView label;
    public TextView content;
    public ImageView arrow;


    public UserCenterItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Passing this as the parent attaches the inflated layout to this FrameLayout, so the
        // child views are found under it.
        View root = LayoutInflater.from(context).inflate(R.layout.item_user_center, this);

        label = root.findViewById(R.id.tv_label);
        content = root.findViewById(2131297633);

        // Attributes are read by index into the UserCenterItem styleable. Each one is applied only
        // when it is set in XML; otherwise the layout's own values stay. The array must be
        // recycled at the end.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.UserCenterItem);
        if (ta.hasValue(3)) {
            Drawable drawable = ta.getDrawable(3);
            if (drawable != null) {
                // Compound drawables need explicit bounds, so the drawable's minimum size is used.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                label.setCompoundDrawables(drawable, null, null, null);
            }
        }

        if (ta.hasValue(4)) {
            String labelStr = ta.getString(4);
            label.setText(labelStr);
        }

        if (ta.hasValue(0)) {
            String contentStr = ta.getString(0);
            content.setText(contentStr);
        }

        arrow = root.findViewById(R.id.arrow);


        if (ta.hasValue(2)) {
            // A true value hides the arrow, the opposite sense of setArrowVisibility(true).
            arrow.setVisibility(ta.getBoolean(2, false) ? GONE : VISIBLE);
        }

        if (ta.hasValue(5)) {
            label.setTextColor(ta.getColor(5, Color.parseColor("#333333")));
        }
        if (ta.hasValue(1)) {
            content.setTextColor(ta.getColor(1, Color.parseColor("#999999")));
        }
        ta.recycle();
    }

    /**
     * Null or empty text is ignored, so these setters cannot clear the field.
     */
    public void setContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            this.content.setText(content);
        }
    }

    public void setLabel(String label) {
        if (!TextUtils.isEmpty(label)) {
            this.label.setText(label);
        }
    }

    /**
     * 设置箭头的可见性
     */
    public void setArrowVisibility(boolean visible) {
        arrow.setVisibility(visible ? VISIBLE : GONE);
    }
}
