/*
 * A text view that always reports itself focused, so TextView behaviour that checks focus, such as
 * marquee scrolling, keeps running.
 */
package com.landavik.lanjingyu.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
* 欺骗系统，让系统认为我们一直在最前端
*
*/
public class MarqueTextView extends AppCompatTextView {

    public MarqueTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
