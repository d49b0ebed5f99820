// Stand-in for the NetEase IM UIKit's MoonUtil: puts message text into a view (no emoji images ship here, so emoji codes stay text).
package com.netease.nim.uikit.emoji;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class MoonUtil {
    public static void identifyFaceExpression(Context context, View textView, String value, int align) {
        if (textView instanceof TextView) {
            ((TextView) textView).setText(value);
        }
    }
}
