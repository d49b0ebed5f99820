// Stand-in for the NetEase IM UIKit's MsgThumbImageView: an image view showing a picture on a shaped background.
package com.netease.nim.uikit.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MsgThumbImageView extends ImageView {
    public MsgThumbImageView(Context context) {
        super(context);
    }

    public MsgThumbImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MsgThumbImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void loadAsResource(int resId, int maskId) {
        // The mask just becomes the background; UIKit's view instead clips the picture to the
        // mask's shape.
        setBackgroundResource(maskId);
        setImageResource(resId);
    }
}
