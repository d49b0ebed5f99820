/*
 * Switches a voice clip view between playing and idle for a clip with a known duration. startPlay
 * changes the icon, runs the animation, and posts message what=1 to handler from a new thread, so
 * any playback depends on the assigned handler. stopPlay restores the idle look and calls
 * MediaPlayerHolder.release.
 */
package com.landavik.lanjingyu.widget;

import app.util.MediaPlayerHolder;

import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.landavik.lanjingyu.R;

import java.util.Locale;

public class VoicePlayViewTwo extends FrameLayout implements View.OnClickListener {

    public boolean playing;
    public ImageView playIcon;
    public TextView timeText;
    public AnimationDrawable animation;
    public int duration;

    @SuppressLint("HandlerLeak")
    public Handler handler;

    protected VoicePlayViewTwo() {
        super(null);
    }

    @Override
    public void onClick(View v) {
        if (playing) {
            stopPlay();
        } else {
            startPlay();
        }
    }

    public void setTime(int time) {
        this.duration = time;
        // Example: 8 is shown as 8s”.
        timeText.setText(String.format(Locale.CHINESE, "%ds”", time));
    }

    public void startPlay() {
        // Clips with no positive duration never enter the playing state.
        if (duration <= 0) {
            return;
        }
        playing = true;
        playIcon.setImageResource(R.mipmap.icon_zanting);
        animation.start();
        // Handler delivery moves the message onto the handler's looper thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        }).start();
    }

    public void stopPlay() {
        playing = false;
        playIcon.setImageResource(R.mipmap.icon_fofang);
        animation.stop();
        // Returns to the first frame, the still image for the idle state.
        animation.selectDrawable(0);
        MediaPlayerHolder.release();
    }
}
