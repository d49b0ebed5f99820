/*
 * A tab item that shows a Lottie animation above a title, styled from XML attributes. The
 * constructor reads the attributes into fields and then inflates the layout, which reads those
 * fields, so the attributes must be read first. select plays the animation from the asset path and
 * colours the title with the selected colour. deselect restores the normal colour and shows the
 * static icon instead of the animation. The initial selected attribute decides which of the two
 * runs during construction.
 */
package com.landavik.lanjingyu.widget.lottieview;

import app.util.ScreenUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.landavik.lanjingyu.R;

public class LottieTabView extends FrameLayout {
    public String           animationPath;
    public Drawable         icon;            //默认图标
    public String           title;
    public int              normalColor;    //默认颜色
    public int              selectedColor;
    public float            textSize;
    public boolean          selected;  //是否选中
    public LottieAnimationView animationView;
    public TextView nameView;
    public TextView msgView;

    public LottieTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    //初始化属性值
    public final void initAttributes(Context context, AttributeSet attrs) {
        // Attributes are read by position, so indices 0 to 6 must match the order in which the
        // LottieTabView styleable declares them.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LottieTabView);
        normalColor = typedArray.getColor(4, Color.BLACK);
        selectedColor = typedArray.getColor(5, Color.BLUE);

        // getDimension returns pixels, which is why initView sets the text size with
        // COMPLEX_UNIT_PX; the fallback is dp2px applied to 5dp.
        textSize = typedArray.getDimension(6, ScreenUtils.dp2px(context, 5.0F));
        icon = typedArray.getDrawable(0);
        animationPath = typedArray.getString(1);
        title = typedArray.getString(2);
        selected = typedArray.getBoolean(3, false);
        typedArray.recycle();

        // initView reads textSize, the colours, title and selected, so it must run only after all
        // of them are assigned above.
        initView(context);
    }

    public void select() {
        if (TextUtils.isEmpty(animationPath)) {
            // Because initView calls select when the selected attribute is true, a tab declared
            // selected without an animation path throws during construction.
            throw new NullPointerException("ainmation path must be not empty");
        }
        // The animation is set again on every select; with repeat count 0 from initView it plays
        // once per selection.
        animationView.setAnimation(animationPath);
        animationView.playAnimation();
        nameView.setTextColor(selectedColor);
    }

    public final void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.lottie_tab_view, null, false);

        animationView = (LottieAnimationView) view.findViewById(R.id.animation_view);
        animationView.setRepeatCount(0);

        nameView = (TextView) view.findViewById(R.id.tab_name);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        nameView.setTextColor(normalColor);
        nameView.setText(title);

        msgView = (TextView) view.findViewById(R.id.msg_view);
        addView(view);
        if (selected) {
            select();
        } else {
            deselect();
        }
    }

    public void deselect() {
        nameView.setTextColor(normalColor);
        // clearAnimation targets the View animation, and the icon drawable then replaces the
        // Lottie frame, so a deselected tab shows the static icon.
        animationView.clearAnimation();
        animationView.setImageDrawable(icon);
    }
}
