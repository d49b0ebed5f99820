/*
 * A video controller that keeps the standard controls but clears the orientation listener once a
 * player is attached, so the video does not rotate with the device.
 */
package com.landavik.lanjingyu.helper;

import android.content.Context;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videoplayer.controller.MediaPlayerControl;

public class PortraitController extends StandardVideoController {

    protected PortraitController(Context context) {
        super(context);
    }

    @Override
    public void setMediaPlayer(MediaPlayerControl mediaPlayer) {
        super.setMediaPlayer(mediaPlayer);
        // 不跟随设备方向旋转
        mOrientationHelper.setOnOrientationChangeListener(null);
    }
}
