/*
 * Plays the video from an NIM chat message passed in the launching intent. If the attachment is
 * already transferred and has a local path, onStart plays it at once. Otherwise onStart shows a
 * thumbnail with a spinner, registers msgStatusObserver and asks MsgService to download the
 * attachment; when that message becomes ready, the observer starts playback and unregisters
 * itself. onPause saves the position and stops playback, and onResume seeks back to it.
 * MediaPlayer callbacks clear the black background on the first rendered frame and show the play
 * button when playback completes.
 */
package com.landavik.lanjingyu.message.chat.activity;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.activity.BaseActivity;

/**
 * 视频查看
 */

public class WatchVideoActivity extends BaseActivity implements MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
    @BindView(R.id.video_view)
    public VideoView videoView;
    @BindView(R.id.iv_play)
    public ImageView ivPlay;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.iv_video)
    public ImageView ivVideo;
    @BindView(R.id.progress)
    public ProgressBar progress;
    /**
     * Read from the intent in onCreate; onStart and the observer both rely on it being set.
     */
    public IMMessage message;

    /**
     * Assigned in onStart from the message, so isVideoReady must not run before onStart.
     */
    public VideoAttachment attachment;

    /**
     * -1 means nothing is saved; onPause stores the position in milliseconds and onResume consumes
     * it once, resetting it to -1.
     */
    public int savedPosition = -1;

    /**
     * Reacts only to events for this activity's message while it is alive, and unregisters itself
     * after starting playback, so a later status event cannot restart the video.
     */
    public Observer<IMMessage> msgStatusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage imMessage) {
            if (imMessage.isTheSame(message) && !isDestroyed()) {
                if (isVideoReady()){
                    progress.setVisibility(View.INVISIBLE);
                    ivVideo.setVisibility(View.INVISIBLE);
                    videoView.setVideoPath(attachment.getPath());
                    videoView.start();
                    NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(msgStatusObserver,false);
                }
            }
        }
    };

    /**
     * Both conditions are needed: the SDK's transferred status and a non-empty local path for
     * setVideoPath.
     */
    public boolean isVideoReady(){
        return message.getAttachStatus() == AttachStatusEnum.transferred && !TextUtils.isEmpty(attachment.getPath());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        super.onCreate(savedInstanceState);
        // The extra key is the simple class name of IMMessage, so the sender must use the same
        // key.
        message = (IMMessage) getIntent().getSerializableExtra(IMMessage.class.getSimpleName());
        if (message == null) {
            finish();
        }
        setContentView(R.layout.watch_video_activity);
        ButterKnife.bind(this);
        // The black background hides the view until handleVideoInfo sees the first frame render
        // and clears it.
        videoView.setBackgroundColor(Color.BLACK);
        videoView.setOnCompletionListener(this);
        videoView.setOnPreparedListener(this);
    }

    @Override
    public void onDestroy() {
        // Removes the observer when the screen closes before the download finished and the
        // observer had not yet removed itself.
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(msgStatusObserver,false);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The position is read before stopPlayback, because stopping releases the player and the
        // position would be lost.
        savedPosition = videoView.getCurrentPosition();
        videoView.stopPlayback();
        super.onPause();
    }

    @Override
    public void onResume() {
        // onStart runs before onResume and has already set the path and restarted playback, so
        // seeking here resumes where onPause left off, e.g. at 42000 ms.
        if (savedPosition >= 0) {
            videoView.seekTo(savedPosition);
            savedPosition = -1;
        }
        super.onResume();
    }

    @Override
    public void onStart() {
        attachment = (VideoAttachment) message.getAttachment();
        if (attachment == null) {
            finish();
            return;
        }
        if (isVideoReady()){
            ivVideo.setVisibility(View.INVISIBLE);
            progress.setVisibility(View.INVISIBLE);
            videoView.setVideoPath(attachment.getPath());
            videoView.start();
        }else {
            String url;
            // Placeholder source is the thumbnail path first, then the video path, else an empty
            // string; e.g. with no thumbnail but a path, the video path is loaded.
            if (!TextUtils.isEmpty(attachment.getThumbPath())){
                url = attachment.getThumbPath();
            }else if (!TextUtils.isEmpty(attachment.getPath())){
                url = attachment.getPath();
            }else {
                url = "";
            }
            Glide
                    .with(App.getInstance())
                    .asBitmap()
                    .load(url)
                    .into(ivVideo);
            ivVideo.setVisibility(View.VISIBLE);
            progress.setVisibility(View.VISIBLE);
            // The observer is registered before the download is requested, so a status change
            // reported by the download is not missed.
            NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(msgStatusObserver,true);
            downloadVideo();
        }

        super.onStart();
    }

    /**
     * 下载视频文件
     */
    public void downloadVideo(){
        // The return value is ignored; completion is picked up through msgStatusObserver.
        NIMClient.getService(MsgService.class).downloadAttachment(message, false);
    }

    @OnClick({R.id.iv_back, R.id.video_view,R.id.iv_play})
    public void onViewClicked(View view) {
        // The back icon and a tap on the video both close the screen; the play icon restarts
        // playback and hides itself until onCompletion shows it again.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.video_view:
                finish();
                break;
            case R.id.iv_play:
                videoView.start();
                ivPlay.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Only AUDIO_SERVICE is served from the application context; every other service name goes
        // to the wrapped base context.
        super.attachBaseContext(new ContextWrapper(newBase) {
            @Override
            public Object getSystemService(String name) {
                if (Context.AUDIO_SERVICE.equals(name)) {
                    return getApplicationContext().getSystemService(name);
                }
                return super.getSystemService(name);
            }
        });
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The info listener is attached here because this callback is where the MediaPlayer
        // instance is handed over.
        mp.setOnInfoListener((mp1, what, extra) -> handleVideoInfo(mp1,what,extra));
    }

    private boolean handleVideoInfo(MediaPlayer mp, int what, int extra){
        boolean handled = false;
        // On the first rendered frame the background becomes transparent (color 0) so the video
        // shows; only this event counts as handled.
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START){
            videoView.setBackgroundColor(0);
            handled = true;
        }
        return handled;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // ivPlay is null once the bindings have been cleared, so the check skips the unbound view.
        if (ivPlay!=null){
            ivPlay.setVisibility(View.VISIBLE);
        }
    }
}
