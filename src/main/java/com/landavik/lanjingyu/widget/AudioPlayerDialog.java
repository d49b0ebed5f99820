/*
 * Plays a single voice clip in a fixed-width dialog and counts down its remaining seconds.
 * setAudio stores the url and length, and show writes the full length and the idle icon. Tapping
 * the player area starts playback through the shared AudioPlayer, with this dialog registered as
 * its listener. The progress and completion callbacks then update the countdown and the icon, and
 * dismissing the dialog releases the player.
 */
package com.landavik.lanjingyu.widget;

import app.util.DisplayUtils;
import app.util.ToastHelper;

import app.login.NimLoginHelper;

import player.AudioPlayer;
import player.PlayerListener;

import error.ErrorMessages;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.audio.exception.AppException;

public class AudioPlayerDialog extends Dialog implements PlayerListener {

    @BindView(R.id.iv_player)
    public ImageView mIvPlayer;
    @BindView(R.id.tv_time)
    public TextView mTvTime;
    public Activity activity;
    public String audioUrl;
    public int duration;

    /**
     * Inflates the layout and binds the views to it, then fixes the width at 280dp. This width
     * step is skipped when there is no window.
     */
    public AudioPlayerDialog(Activity activity) {
        super(activity, R.style.CommonDialogTheme);
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_audio_player, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = DisplayUtils.dp2px(280f);
        window.setAttributes(params);
    }

    /**
     * Must run before show, because show reads duration for the label.
     */
    public void setAudio(String audioUrl, int duration) {
        this.duration = duration;
        this.audioUrl = audioUrl;
    }

    @OnClick(R.id.fl_player)
    public void onClick(View view) {
        if (view.getId() == R.id.fl_player) {
            if (TextUtils.isEmpty(audioUrl)) {
                return;
            }
            // When the player is idle, this loads the url, shows the playing animation and
            // registers the listener. When it is already playing, only the icon returns to idle.
            // play() is called in both branches.
            if (!AudioPlayer.getInstance().isPlaying2()) {
                AudioPlayer.getInstance().setDataSource2(audioUrl);
                Glide.with(activity).load(R.mipmap.sound_play).into(mIvPlayer);
                AudioPlayer.getInstance().setListener(this);
            } else {
                Glide.with(activity).load(R.mipmap.personal_detail_sound_play).into(mIvPlayer);
            }
            AudioPlayer.getInstance().play();
        }
    }
    @Override
    public void show() {
        if (activity != null && !activity.isFinishing() && (!activity.isDestroyed()) && (!isShowing())) {
            mTvTime.setText(duration + "\"");
            Glide.with(activity).load(R.mipmap.personal_detail_sound_play).into(mIvPlayer);
            super.show();
        }
    }

    @Override
    public void dismiss() {
        // Releases the shared player on every call. This happens even when the dialog is not
        // showing or the activity is finishing, in which case the dialog itself is left as it is.
        AudioPlayer.getInstance().release();
        if (activity != null && !activity.isFinishing() && (!activity.isDestroyed()) && (isShowing())) {
            super.dismiss();
        }
    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onPaused() {

    }

    @Override
    public void onProgress(long progress) {
        // Show the remaining seconds
        mTvTime.setText(duration - (progress / 1000) + "\"");
    }

    @Override
    public void onCompleted() {
        // Skipped once the activity is destroyed, because Glide refuses a destroyed activity.
        // Otherwise the idle icon and the full length return, ready for the next play.
        if (!NimLoginHelper.isActivityDestroyed(activity)) {
            Glide.with(activity).load(R.mipmap.personal_detail_sound_play).into(mIvPlayer);
            mTvTime.setText(duration + "\"");
        }
    }

    @Override
    public void onError(AppException e) {
        // ErrorMessages turns the player exception into the text of the toast.
        ToastHelper.showBottom(activity, ErrorMessages.getMessage(e));
    }
    @Override
    public void onStarted() {
    }
}
