/*
 * Extends the standard video controller so that full screen works by switching the activity's
 * requested orientation between portrait and landscape, not by following the device sensor.
 * initView adds a VodControlView and wires its fullscreen button to toggleFullScreen. It also
 * hides the lock button and restyles the seek bar. The bottom container and the button are kept in
 * public fields for callers. setProgress does not call the superclass; it only forwards duration
 * and position to a registered DimensionListener. Cutout padding is recalculated after each
 * orientation toggle and after each player state change.
 */
package com.landavik.lanjingyu.helper;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landavik.lanjingyu.R;

import app.callback2.DimensionListener;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videocontroller.component.VodControlView;
import xyz.doikki.videoplayer.controller.MediaPlayerControl;

public class PortraitWhenFullScreenController extends StandardVideoController {

    /**
     * Assigned in initView, and setBottomMargin dereferences it, so margins can only be set after
     * initView has run.
     */
    public LinearLayout bottomContainer;
    public PortraitWhenFullScreenController(@NonNull Context context) {
        this(context, null);
    }

    public PortraitWhenFullScreenController(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PortraitWhenFullScreenController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The null check lets callers use this before initView has assigned the button; in that case
     * the call does nothing.
     */
    public void setFullScreenVisibility(int visibility) {
        if (fullScreenButton != null) {
            fullScreenButton.setVisibility(visibility);
        }
    }

    /**
     * 更新刘海屏偏移量
     */
    public final void updateCutoutPadding() {
        // Returns early when no activity is attached or hasCutout reports no cutout, leaving the
        // current padding untouched.
        if (mActivity == null || !hasCutout()) {
            return;
        }

        // Uses the requested orientation, not the measured one. Portrait pads the top by the
        // cutout height and landscape pads the left. Any other value, such as unspecified, changes
        // nothing.
        int rotation = mActivity.getRequestedOrientation();
        int cutoutHeight = getCutoutHeight();
        if (rotation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setPadding(0, cutoutHeight, 0, 0);
        } else if (rotation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setPadding(cutoutHeight, 0, 0, 0);
        }
    }
    public ImageView fullScreenButton;
    @Override
    public void initView() {
        super.initView();
        // The stock bottom bar is reused with its thin bottom progress hidden; the fullscreen,
        // bottom_container and seekBar views are looked up inside it.
        VodControlView volControlView = new VodControlView(getContext());
        volControlView.showBottomProgress(false);
        fullScreenButton = volControlView.findViewById(R.id.fullscreen);
        fullScreenButton.setImageResource(R.mipmap.icon_screen_change);
        bottomContainer = volControlView.findViewById(R.id.bottom_container);
        fullScreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFullScreen();
            }
        });
        // The lock button is hidden, but onClick still handles the lock id if that view is
        // clicked.
        mLockButton.setVisibility(GONE);


        SeekBar seekBar = volControlView.findViewById(R.id.seekBar);
        Drawable thumb = getContext().getDrawable(R.drawable.shape_video_progress_thumb);
        seekBar.setProgressDrawable(getContext().getDrawable(R.drawable.shape_video_progress));

        seekBar.setThumb(thumb);

        addControlComponent(volControlView);
    }

    /**
     * Left empty without calling super, so a change in control visibility triggers no extra work
     * here.
     */
    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    /**
     * Each confirmed single tap toggles the controls' shown state and consumes the event.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        mControlWrapper.toggleShowState();
        return true;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. The back id is matched but does nothing, and unmatched ids are
        // ignored.
        int i = v.getId();
        if (i == R.id.lock) {
            mControlWrapper.toggleLockState();

        } else if (i == R.id.iv_play) {
            togglePlay();

        } else if (i == R.id.back) {

        } else if (i == R.id.thumb) {
            mControlWrapper.start();
        } else if (i == R.id.iv_replay) {
            mControlWrapper.replay(true);
        }
    }



    @Override
    public void onPlayerStateChanged(int playState) {
        super.onPlayerStateChanged(playState);
        if (playState == 11) { // 全屏状态
            fullScreenButton.setSelected(false);
        } else {
            // Apart from the one state checked above, every state change hides the controls;
            // cutout padding is then recomputed in both branches.
            hide();
        }
        updateCutoutPadding();
    }

    public DimensionListener videoProgressListener;
    public void setOnVideoProgressListener(DimensionListener videoProgressListener) {
        this.videoProgressListener = videoProgressListener;
    }

    public void setBottomMargin(int bottomMargin) {
        // The cast assumes the container sits in a FrameLayout; left, top and right margins are
        // reset to 0 along with the new bottom margin.
        FrameLayout.LayoutParams layoutParams = (LayoutParams) bottomContainer.getLayoutParams();
        layoutParams.setMargins(0,0,0,bottomMargin);
    }

    @Override
    public void setProgress(int duration, int position) {
        // Nothing is drawn here; with no listener set, progress updates are dropped.
        if (videoProgressListener != null) {
            videoProgressListener.onSizeChanged(duration, position);
        }
    }

    @Override
    public void setMediaPlayer(MediaPlayerControl mediaPlayer) {
        // The listener is cleared after super.setMediaPlayer, so device rotation no longer changes
        // orientation; the orientation then changes through toggleFullScreen.
        super.setMediaPlayer(mediaPlayer);
        // 不跟随设备方向旋转
        mOrientationHelper.setOnOrientationChangeListener(null);
    }

    @Override
    public void toggleFullScreen() {
        Activity activity = mActivity;
        if (activity == null) {
            return;
        }
        // Landscape switches to portrait, and any other requested value, including unspecified,
        // switches to landscape. For example, portrait becomes landscape, the button is marked
        // selected, and the left padding becomes the cutout height.
        int orientation = activity.getRequestedOrientation();
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) { // 当前横屏，改竖屏
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else { // 当前竖屏，改横屏
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        fullScreenButton.setSelected(!(orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE));
        updateCutoutPadding();
    }
}
