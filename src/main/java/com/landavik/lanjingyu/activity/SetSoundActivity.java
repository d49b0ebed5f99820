/*
 * Lets the user record a short voice clip, play it back and save it as their sound. Tapping the
 * status icon checks the microphone permission and toggles the shared AudioRecorder. The recorder
 * callbacks update the timer, and once a file is finished they switch the screen to playback
 * through the shared AudioPlayer. Saving uploads the file through UploadManager into
 * UploadCallback, which calls submitAudio. The API reply reaches UserInfoCallback, which refreshes
 * the cached user info, sets RESULT_OK and finishes. audioFile and recordSeconds are the shared
 * state: a null audioFile means the screen is in recording mode.
 */
package com.landavik.lanjingyu.activity;

import app.util.FileUtils2;
import app.util.ToastHelper;

import app.login.NimLoginHelper;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.audio.exception.AppException;
import com.landavik.lanjingyu.bean.OSSImageBean;
import com.landavik.lanjingyu.bean.UploadFileType;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.exception.ForestException;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import recorder.AudioRecorder;
import recorder.RecordListener;

import app.ui.UploadProgressDialog;

import app.chat.DateUtils;

import io.reactivex.functions.Consumer;

import app.api.ApiService;
import app.api.UploadManager;
import app.api.UploadListener;

import network.ApiCallback;

import player.AudioPlayer;
import player.PlayerListener;

import permission.PermissionRequester;

import io.reactivex.disposables.Disposable;

import error.ErrorMessages;

import event.UserInfoEventHub;

public class SetSoundActivity extends BaseActivity implements RecordListener, PlayerListener {
    
    @BindView(R.id.topbarTitle)
    public TextView mTvTitle;
    @BindView(R.id.iv_status)
    public ImageView mIvStatus;
    @BindView(R.id.tv_time)
    public TextView mTvTime;
    @BindView(R.id.tv_hint)
    public TextView mTvHint;
    @BindView(R.id.ll_again)
    public LinearLayout mLlAgain;
    @BindView(R.id.ll_save)
    public LinearLayout mLlSave;
    
    /**
     * Created on the first save and reused for later saves; it holds the activity only weakly.
     */
    public UploadCallback uploadListener;
    
    /**
     * 录制的音频文件
     */
    public File audioFile;
    
    /**
     * 录制时长
     */
    public int recordSeconds;
    
    /**
     * 录音权限回调
     */
    private void onRecordPermissionGranted(List<String> permissions) {
        // Once permission is granted, the same tap carries on and starts recording.
        toggleRecording();
    }
    
    /**
     * Every denial shows the toast. If the user has refused permanently, PermissionRequester's
     * settings flow is also started with request code 10.
     */
    private void onRecordPermissionDenied(List<String> permissions) {
        ToastHelper.showBottom(App.getInstance(), "请打开录音权限，否则无法使用录音功能！");
        if (PermissionRequester.hasAlwaysDeniedPermission(this, permissions)) {
            PermissionRequester.with(this).request().setting().start(10);
        }
    }
    
    /**
     * 切换录音状态
     */
    public final void toggleRecording() {
        // Each new take goes into a fresh file from FileUtils2, with the same 30 that
        // onRecordProgress uses as its stop threshold.
        if (!AudioRecorder.getInstance().isRecording()) {
            AudioRecorder.getInstance().start(FileUtils2.createAudioFile(this), 30);
            mIvStatus.setImageResource(R.mipmap.icon_set_sound_recording);
        } else {
            // recordSeconds comes from onRecordProgress. A manual stop at 3 seconds or less calls
            // stop(false) and resets the icon, timer, hint, audioFile and recordSeconds to the
            // start state. So a 3-second take is rejected, while a 4-second one is stopped with
            // stop(true).
            if (recordSeconds <= 3) {
                AudioRecorder.getInstance().stop(false);
                ToastHelper.showBottom(this, "语音不足3秒，请重新录制");
                mIvStatus.setImageResource(R.mipmap.icon_set_sound_start_recording);
                audioFile = null;
                recordSeconds = 0;
                mTvTime.setText("00:00");
                mTvHint.setText(R.string.set_sound_start);
            } else {
                AudioRecorder.getInstance().stop(true);
            }
        }
    }
    
    /**
     * 权限检查与录音切换
     */
    public final void startRecordingWithPermission() {
        // A request is made only when RECORD_AUDIO is missing and the activity is still alive;
        // with permission already held, the tap toggles recording directly.
        if (!PermissionRequester.hasPermissions(this, Manifest.permission.RECORD_AUDIO)) {
            if (!NimLoginHelper.isActivityDestroyed(this)) {
                PermissionRequester.with(this)
                        .request()
                        .permissions(Manifest.permission.RECORD_AUDIO)
                        .onGranted(this::onRecordPermissionGranted)
                        .onDenied(this::onRecordPermissionDenied)
                        .start();
            }
        } else {
            toggleRecording();
        }
    }
    
    /**
     * 提交录制的声音
     */
    public void submitAudio(String audioUrl, String originId, String thumbnailId) {
        // The dialog is made non-cancelable so the user cannot dismiss it while the voice URL and
        // duration are being submitted.
        showLoading("");
        if (progressDialog != null) {
            progressDialog.setCancelable(false);
        }
        // On success UserInfoCallback closes the screen. On error the loading is hidden and the
        // server message is shown, or a fixed fallback when that message is empty.
        Disposable disposable = ApiService.getInstance().uploadVoice(audioUrl, recordSeconds)
                .subscribe(new UserInfoCallback(this),
                new ApiCallback("/c3/kzpi/mrgqupop") {
                    @Override
                    public void onError(ForestException error) {
                        SetSoundActivity.this.hideLoading();
                        String errorMsg = error.getMessage();
                        if (TextUtils.isEmpty(errorMsg)) {
                            errorMsg = "上传声音失败";
                        }
                        ToastHelper.showBottom(App.getInstance(), errorMsg);
                    }
                });
        requestManager.add(disposable);
    }
    
    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_sound);
        // Binding must follow setContentView so the annotated fields are filled before mTvTitle is
        // used.
        ButterKnife.bind(this);
        mTvTitle.setText(R.string.set_sound_title);
        // Only the recorder listener is set here; the player listener is set in onClick when
        // playback begins.
        AudioRecorder.getInstance().setListener(this);
    }
    
    @Override
    public void onDestroy() {
        // Leaving the screen releases the shared player and discards an unfinished take with
        // stop(false), so no partial recording is kept.
        super.onDestroy();
        // 释放播放器
        AudioPlayer.getInstance().release();
        // 停止录音
        if (AudioRecorder.getInstance().isRecording()) {
            AudioRecorder.getInstance().stop(false);
        }
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // Playback is paused when the screen leaves the foreground, so audio does not go on in the
        // background.
        AudioPlayer.getInstance().pause();
    }
    
    @Override
    public void onRecordProgress(int seconds) {
        // 录音中
        recordSeconds = seconds;
        // This is the length cap: at 30 seconds the take is stopped with stop(true) and kept, not
        // discarded.
        if (seconds >= 30) {
            AudioRecorder.getInstance().stop(true);
        }
        // The timer shows the seconds recorded so far; the reset paths put it back to 00:00.
        mTvTime.setText(DateUtils.formatDuration(seconds));
    }
    
    @Override
    public void onRecordFinished(File targetFile) {
        // 录音成功,可播放录制音
        audioFile = targetFile;
        // Setting audioFile switches the status icon from recording to playback, and it shows the
        // re-record and save buttons.
        mTvHint.setText(R.string.set_sound_play);
        mIvStatus.setImageResource(R.mipmap.icon_set_sound_replay);
        mLlAgain.setVisibility(View.VISIBLE);
        mLlSave.setVisibility(View.VISIBLE);
    }
    
    @Override
    public void onRecordStopped() {
        // The shared recorder is reset after every stop so a later start begins from a clean
        // state.
        AudioRecorder.getInstance().reset();
    }
    
    @Override
    public void onStopped() {}
    
    @Override
    public void onError(AppException error) {
        // Recorder and player errors are both mapped to text by ErrorMessages and shown as a
        // toast.
        ToastHelper.showBottom(this, ErrorMessages.getMessage(error));
    }
    
    @Override
    public void onPrepared() {}
    
    @Override
    public void onStarted() {
        // 开始播放
        mTvHint.setText(R.string.set_sound_pause);
        mIvStatus.setImageResource(R.mipmap.icon_set_sound_stop);
    }
    
    @Override
    public void onProgress(long progress) {
        // 播放中
        mTvTime.setText(DateUtils.formatDuration((int) (progress / 1000)));
    }
    
    @Override
    public void onCompleted() {
        // 播放结束
        if (NimLoginHelper.isActivityDestroyed(this)) {
            return;
        }
        mTvHint.setText(R.string.set_sound_play);
        mTvTime.setText("00:00");
        mIvStatus.setImageResource(R.mipmap.icon_set_sound_replay);
    }
    
    @Override
    public void onPaused() {
        // 播放停止
        mTvHint.setText("点击播放");
        mIvStatus.setImageResource(R.mipmap.icon_set_sound_replay);
    }
    
    @Override
    public void onTranscribing(File audioFile) {
        mTvHint.setText(R.string.set_sound_transcribe);
    }
    
    @OnClick({R.id.back, R.id.iv_status, R.id.ll_again, R.id.ll_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.iv_status:
                // A null audioFile means nothing has been recorded yet, so the tap records;
                // otherwise it plays the take.
                if (audioFile == null) {
                    // 录制
                    startRecordingWithPermission();
                } else {
                    // 播放
                    if (!AudioPlayer.getInstance().isPlaying2()) {
                        AudioPlayer.getInstance().setListener(this);
                        AudioPlayer.getInstance().setDataSource2(audioFile.getAbsolutePath());
                    }
                    AudioPlayer.getInstance().play();
                }
                break;
            case R.id.ll_again:
                // Re-record releases the player and returns to the start state. INVISIBLE keeps
                // the layout space of the two buttons.
                AudioPlayer.getInstance().release();
                mLlAgain.setVisibility(View.INVISIBLE);
                mLlSave.setVisibility(View.INVISIBLE);
                mIvStatus.setImageResource(R.mipmap.icon_set_sound_start_recording);
                audioFile = null;
                recordSeconds = 0;
                mTvTime.setText("00:00");
                mTvHint.setText(R.string.set_sound_start);
                break;
            case R.id.ll_save:
                // Save does nothing until a take exists.
                if (audioFile == null) {
                    return;
                }
                // Playback is stopped before the upload, and the loading dialog from BaseActivity
                // then receives upload progress.
                AudioPlayer.getInstance().stop();
                // 显示加载对话框
                showLoadingDialog();
                // 初始化上传监听器
                if (uploadListener == null) {
                    uploadListener = new UploadCallback(this);
                }
                // The file is uploaded as AUDIO; progress and the result go to uploadListener.
                UploadManager.with(uploadListener)
                        .uploadFile(UploadFileType.AUDIO, audioFile.getAbsolutePath());
                break;
        }
    }
    
    /**
     * The caller's onActivityResult receives RESULT_OK only after the voice has been saved and
     * UserInfoCallback has finished the screen.
     */
    public static void startForResult(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), SetSoundActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }
    
    /**
     * Handles a successful voice submission: it holds the activity weakly so a late reply does not
     * keep a closed screen alive.
     */
    public static class UserInfoCallback implements Consumer<UserInfo> {
        public WeakReference<SetSoundActivity> activityRef;
        
        public UserInfoCallback(SetSoundActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }
        
        @Override
        public void accept(UserInfo userInfo) {
            // 刷新个人信息缓存
            NimLoginHelper.onUserInfoUpdated(userInfo);
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            // 通知个人信息更新
            UserInfoEventHub.getInstance().getUserInfoChannel().post(userInfo);
            SetSoundActivity activity = activityRef.get();
            // 隐藏加载框
            activity.hideLoading();
            activity.setResult(RESULT_OK);
            activity.finish();
        }
    }
    
    /**
     * Relays upload progress to the loading dialog and passes the uploaded file's URL on to
     * submitAudio, holding the activity weakly.
     */
    public static class UploadCallback implements UploadListener {
        public WeakReference<SetSoundActivity> activityRef;
        
        public UploadCallback(SetSoundActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }
        
        @Override
        public void onProgress(int progress) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            // Progress is applied only while the loading dialog exists and is showing.
            UploadProgressDialog uploadDialog = activityRef.get().loadingDialog;
            if (uploadDialog == null || !uploadDialog.isShowing()) {
                return;
            }
            uploadDialog.setUploadProgress(progress);
        }
        
        @Override
        public void onImagesUploaded(List<OSSImageBean> images, int failureCount) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            SetSoundActivity activity = activityRef.get();
            // 隐藏加载框
            activity.dismissLoadingDialog();
            // An empty result list counts as failure. Otherwise only the first entry is used,
            // since one file was uploaded.
            if (images.isEmpty()) {
                ToastHelper.showBottom(activity, "上传失败，请重新上传！");
                return;
            }
            OSSImageBean imageBean = images.get(0);
            activity.submitAudio(imageBean.getUrl(), imageBean.getOriginId(), imageBean.getThumbnailId());
        }
    }
}
