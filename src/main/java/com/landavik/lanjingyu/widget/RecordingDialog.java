/*
 * Records a voice clip of 10 to 60 seconds, then lets the user play it, record it again or submit
 * the file and its length to OnSubmitListener. The dialog listens to the shared AudioRecorder and
 * AudioPlayer instances. show() registers it with the recorder and resets all state, and the
 * fl_recording tap either toggles recording (after a permission check) or toggles playback once a
 * file exists. dismiss() releases the player and discards any recording still in progress.
 */
package com.landavik.lanjingyu.widget;

import app.util.DisplayUtils;
import app.util.FileUtils2;
import app.util.ToastHelper;

import app.login.NimLoginHelper;

import permission.PermissionRequester;

import player.AudioPlayer;
import player.PlayerListener;

import recorder.AudioRecorder;
import recorder.RecordListener;

import error.ErrorMessages;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.audio.exception.AppException;

import java.io.File;
import java.util.List;

/**
 *
 * 录音dialog
 *
 */
public class RecordingDialog extends Dialog implements RecordListener, PlayerListener {

    @BindView(R.id.tv_recording)
    public TextView mTvRecording;
    @BindView(R.id.iv_play)
    public ImageView mIvPlay;
    @BindView(R.id.tv_again)
    public TextView mTvAgain;
    @BindView(R.id.tv_submit)
    public TextView mTvSubmit;

    /**
     * Null means no kept recording, and this decides whether a tap on fl_recording records or
     * plays.
     */
    public File audioFile;
    public int duration;//录音时长（秒数）
    public OnSubmitListener submitListener;
    public Activity activity;

    public RecordingDialog(Activity activity) {
        super(activity, R.style.CommonDialogTheme);
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_recording, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = DisplayUtils.dp2px(280);
        window.setAttributes(params);
    }

    @OnClick({R.id.cancel, R.id.fl_recording, R.id.tv_again, R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.fl_recording:

                // With no file, the tap toggles recording; with a file, it controls playback.
                if (audioFile == null) {
                    requestRecordPermission();
                } else {
                    // The listener and source are set only when nothing is playing; during
                    // playback just play() runs, which stopPlayback also uses to halt it.
                    if (!AudioPlayer.getInstance().isPlaying2()) {
                        AudioPlayer.getInstance().setListener(this);
                        AudioPlayer.getInstance().setDataSource2(audioFile.getAbsolutePath());
                    }
                    AudioPlayer.getInstance().play();
                }
                break;
            case R.id.tv_again:
                // The player is released before the file is dropped, so no playback continues on a
                // discarded clip.
                AudioPlayer.getInstance().release();

                mTvRecording.setText("录制");
                mTvRecording.setVisibility(View.VISIBLE);
                mTvSubmit.setVisibility(View.GONE);
                mTvAgain.setVisibility(View.GONE);
                mIvPlay.setVisibility(View.GONE);

                audioFile = null;
                duration = 0;

                break;
            case R.id.tv_submit:

                // Nothing is submitted without a kept file, but the dialog closes either way.
                if (submitListener != null && audioFile != null)
                    submitListener.onSubmit(audioFile, duration);

                dismiss();
                break;
        }
    }

    public final void requestRecordPermission() {
        // Records at once when permission is already held; otherwise it asks only while the
        // activity is alive.
        if (PermissionRequester.hasPermissions(activity, Manifest.permission.RECORD_AUDIO)) {
            startRecording();
        } else if (!NimLoginHelper.isActivityDestroyed(activity)) {
            PermissionRequester.with(activity).request().permissions(Manifest.permission.RECORD_AUDIO)
                    .onGranted(this::onPermissionGranted)
                    .onDenied(this::onPermissionDenied)
                    .start();
        }
    }

    private void onPermissionGranted(List<String> permissions) {
        startRecording();
    }

    private void onPermissionDenied(List<String> permissions) {
        ToastHelper.showBottom(App.getInstance(), "请打开录音权限，否则无法使用录音功能！");
        // When the permission is permanently denied, the settings page is opened, because a new
        // request would not show a prompt.
        if (PermissionRequester.hasAlwaysDeniedPermission(activity, permissions)) {
            PermissionRequester.with(activity).request().setting().start(10);
        }
    }

    public final void startRecording() {
        // Each call toggles: a running recording is stopped, and otherwise a new one starts.
        if (AudioRecorder.getInstance().isRecording()) {
            //停止
            if (duration < 10) {
                AudioRecorder.getInstance().stop(false);
                ToastHelper.showBottom(activity, "声音时长需要超过10秒噢！");
                mTvRecording.setText("录制");
                audioFile = null;
                mTvSubmit.setVisibility(View.GONE);
                mTvAgain.setVisibility(View.GONE);
                mIvPlay.setVisibility(View.GONE);
                duration = 0;
            } else {
                AudioRecorder.getInstance().stop(true);
            }
        } else {
            File file = FileUtils2.createAudioFile(activity);
            //开始
            AudioRecorder.getInstance().start(file, 60);
        }
    }

    public void setSubmitListener(OnSubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    @Override
    public void onRecordProgress(int mSpeechDuration) {
        duration = mSpeechDuration;
        // Reaching 60 seconds stops and keeps the clip, like a manual stop at 10 seconds or more.
        if (mSpeechDuration >= 60) {
            AudioRecorder.getInstance().stop(true);
        }
        mTvRecording.setText(mSpeechDuration + "\"");
    }

    @Override
    public void onRecordFinished(File audioFile) {
        // Storing the file switches later fl_recording taps to playback.
        this.audioFile = audioFile;
        mTvRecording.setVisibility(View.GONE);
        mIvPlay.setVisibility(View.VISIBLE);
        mTvAgain.setVisibility(View.VISIBLE);
        mTvSubmit.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismiss() {
        // Player release and recorder stop run even when the activity check below skips
        // super.dismiss.
        AudioPlayer.getInstance().release();
        if (AudioRecorder.getInstance().isRecording()) {
            AudioRecorder.getInstance().stop(false);
        }
        if (null != activity && !activity.isFinishing() && !activity.isDestroyed() && isShowing()) {
            super.dismiss();
        }
    }

    /**
     * 停止播放
     */
    public void stopPlayback() {
        if (AudioPlayer.getInstance().isPlaying2())
            AudioPlayer.getInstance().play();//实际起到停止的操作
    }

    @Override
    public void onRecordStopped() {
        // The recorder is reset after every stop, whether the clip is kept or discarded.
        AudioRecorder.getInstance().reset();
    }

    @Override
    public void onRecordStarted(File file) {
        mIvPlay.setVisibility(View.GONE);
    }

    @Override
    public void show() {
        if (null != activity && !activity.isFinishing() && !activity.isDestroyed() && !isShowing()) {
            // The listener is set on each show, so a reused dialog receives recorder events again
            // and starts from a clean state.
            AudioRecorder.getInstance().setListener(this);
            audioFile = null;
            duration = 0;
            mTvAgain.setVisibility(View.GONE);
            mTvSubmit.setVisibility(View.GONE);
            mIvPlay.setVisibility(View.GONE);
            mTvRecording.setText("录制");
            mTvRecording.setVisibility(View.VISIBLE);
            super.show();
        }
    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onStarted() {
        mIvPlay.setVisibility(View.GONE);
        mTvRecording.setVisibility(View.VISIBLE);
    }

    @Override
    public void onProgress(long l) {
        // Shows the time remaining: with duration 30 and l = 12500 ms, integer division gives 12,
        // so 18" is displayed.
        mTvRecording.setText((duration - (l / 1000)) + "\"");

    }

    @Override
    public void onPaused() {
        mTvRecording.setVisibility(View.GONE);
        mIvPlay.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCompleted() {
        // UI updates are skipped once the activity is destroyed, because playback can finish after
        // the screen is gone.
        if (!NimLoginHelper.isActivityDestroyed(activity)) {
            mTvRecording.setVisibility(View.GONE);
            mTvRecording.setText(duration + "\"");
            mIvPlay.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(AppException exception) {
        // Player errors are shown only as a toast, and the dialog state is left unchanged.
        ToastHelper.showBottom(activity, ErrorMessages.getMessage(exception));
    }


    public interface OnSubmitListener {
        void onSubmit(File audioFile, int duration);
    }


}
