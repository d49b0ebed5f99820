// Stand-in for the NetEase IM UIKit's EmoticonPickerView: the emoji panel's view (no emoji sets ship here, so it stays empty).
package com.netease.nim.uikit.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class EmoticonPickerView extends LinearLayout {
    public EmoticonPickerView(Context context) {
        super(context);
    }

    public EmoticonPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
