/*
 * A RelativeLayout that only holds a like listener and a play/pause listener, each set through its
 * own setter; neither listener interface declares any method.
 */
package com.landavik.lanjingyu.widget;

import android.widget.RelativeLayout;

public class LikeView extends RelativeLayout {

    public OnLikeListener likeListener;
    public OnPlayPauseListener playPauseListener;

    public void setOnLikeListener(OnLikeListener likeListener) {
        this.likeListener = likeListener;
    }

    public void setOnPlayPauseListener(OnPlayPauseListener listener){
        this.playPauseListener = listener;
    }

    protected LikeView() {
        super(null);
    }

    public interface OnPlayPauseListener{

    }


    public interface OnLikeListener {

    }
}
