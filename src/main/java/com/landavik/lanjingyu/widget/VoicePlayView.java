/*
 * Plays a voice clip from a URL with a play/pause icon and a frame animation; onClick toggles
 * between the two using the playing flag. startPlay switches the UI to playing, then prepares a
 * MediaPlayer asynchronously and starts it once it is prepared. Completion or an error releases
 * the player and restores the idle UI. The player is created lazily, reused across plays through
 * reset, and released when the view leaves the window.
 */
package com.landavik.lanjingyu.widget;

import app.util.Logger;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.landavik.lanjingyu.R;

import java.io.IOException;
import java.util.Locale;

public class VoicePlayView extends FrameLayout implements View.OnClickListener {

    public boolean playing;
    public ImageView playIcon;
    public TextView timeText;
    public AnimationDrawable animation;

    public String voiceUrl;//语音地址
    public int duration;

    public MediaPlayer mediaPlayer;

    protected VoicePlayView() {
        super(null);
    }

    public void setVoice(String url) {
        this.voiceUrl = url;
    }

    @Override
    public void onClick(View v) {
        if (playing) {
            stopPlay();
        } else {
            startPlay();
        }
    }

    public final void startPlay() {
        showPlayingState();
        if (TextUtils.isEmpty(voiceUrl)){
            return;
        }
        try {
            if (null == mediaPlayer){
                mediaPlayer = new MediaPlayer();
            }
            // reset returns a reused player to its idle state so setDataSource can be called
            // again.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(voiceUrl);
            mediaPlayer.prepareAsync();
            // Playback starts as soon as preparation finishes; completion and errors both go to
            // handlers that release the player.
            mediaPlayer.setOnPreparedListener(MediaPlayer::start);
            mediaPlayer.setOnCompletionListener(this::onPlayCompleted);
            mediaPlayer.setOnErrorListener(this::onPlayError);
        } catch (IOException e) {
            Logger.error("VoicePlayView","play: e = "+e.getMessage());
        }
    }

    private boolean onPlayError(MediaPlayer mp, int what, int extra) {
        if (null != mediaPlayer){
            mediaPlayer.release();
        }
        // With the field null, the next startPlay creates a new player.
        mediaPlayer = null;
        resetPlayState();
        return false;
    }

    private void onPlayCompleted(MediaPlayer mp) {
        if (null != mediaPlayer){
            mediaPlayer.release();
        }
        mediaPlayer = null;
        resetPlayState();
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != mediaPlayer){
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void setTime(int time) {
        this.duration = time;
        // Shows the whole seconds followed by a closing quote mark; for example, 12 shows as 12”.
        timeText.setText(String.format(Locale.CHINESE, "%d”", time));
    }

    public final void resetPlayState() {
        playing = false;
        playIcon.setImageResource(R.mipmap.icon_fofang);
        animation.stop();
        // Rewinds to the first frame so the idle state shows a still image.
        animation.selectDrawable(0);
    }


    public final void showPlayingState() {
        playing = true;
        playIcon.setImageResource(R.mipmap.icon_zanting);
        animation.start();
    }

    /**
     * stop leaves the player in place, and the next startPlay resets it before reuse. An exception
     * from a stop call in the wrong state is logged and not thrown.
     */
    public void stopPlay() {
        try {
            resetPlayState();
            if (null != mediaPlayer){
                mediaPlayer.stop();
            }
        }catch (Exception e){
            Logger.error("VoicePlayView", "stopPlay: "+e.toString());
        }
    }
}
