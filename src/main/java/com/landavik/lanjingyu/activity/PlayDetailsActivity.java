/*
 * Shows one play task's details and walks the user through joining it by uploading a photo, a
 * video or a voice recording. The screen is filled from the parcelled task bean and the coin count
 * passed by start4, and a countdown to the task's expiry closes the screen when it runs out. The
 * complete button checks the task status, then opens a hint dialog and media picker or the
 * recording dialog, depending on the task type. The chosen file is uploaded through a shared
 * UploadCallback; videos are compressed first. The upload result triggers submitTask, whose
 * success copies the returned task info into playBean and shows a dialog that returns that info to
 * the caller with RESULT_OK.
 */
package com.landavik.lanjingyu.activity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.bumptech.glide.request.RequestOptions;

import app.util.FileUtils2;
import app.util.ToastHelper;
import app.util.ImageLoader;
import app.util.PictureStyleHelper;

import network.ApiCallback;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.FavoriteBean;
import com.landavik.lanjingyu.bean.OSSImageBean;
import com.landavik.lanjingyu.bean.PlayListBean;
import com.landavik.lanjingyu.bean.UploadFileType;
import com.landavik.lanjingyu.exception.ForestException;
import com.landavik.lanjingyu.widget.MainDialog;
import com.landavik.lanjingyu.widget.RecordingDialog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import app.callback2.CancelableProgress;

import app.ui.UploadProgressDialog;

import io.reactivex.Observable;

import app.api.ApiService;
import app.api.UploadManager;
import app.api.ApiClient;
import app.api.UploadListener;
import app.api.GlideImageEngine;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.functions.Consumer;
import compress.VideoCompressor;

public class PlayDetailsActivity extends BaseActivity {

    @BindView(R.id.iv_type_bg)
    public ImageView mIvTypeBg;
    @BindView(R.id.iv_type)
    public ImageView mIvType;
    @BindView(R.id.tv_content)
    public TextView mTvContent;
    @BindView(R.id.tv_number)
    public TextView mTvNumber;
    @BindView(R.id.tv_coin)
    public TextView mTvCoin;
    @BindView(R.id.tv_time)
    public TextView mTvTime;
    @BindView(R.id.tv_completedNum)
    public TextView mTvCompletedNum;
    @BindView(R.id.tv_name)
    public TextView mTvName;
    @BindView(R.id.iv_avatar)
    public ImageView mIvAvatar;

    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.btn_right)
    public TextView mTvRight;

    /**
     * Task being shown, read from the "data" extra in onCreate. Every handler dereferences it and
     * its taskInfo and userInfo, so the screen must be opened through start4 or with that extra
     * set. TaskLoadCallback replaces its taskInfo after a submission.
     */
    public PlayListBean.ListBean playBean;
    public CountDownTimer countDownTimer;
    public MainDialog successDialog;
    public MainDialog hintDialog;
    /**
     * Created lazily by the first upload and reused for every later one; it holds the activity
     * only weakly.
     */
    public UploadCallback uploadCallback;
    public RecordingDialog recordingDialog;
    /**
     * Recording length from the recording dialog, sent as the duration in submitTask. Only
     * uploadAudio sets it, so photo and video submissions send 0 unless a recording was submitted
     * earlier in this activity.
     */
    public int recordDuration;

    /**
     * Opens the screen for result with request code 9. Once a submission is confirmed, the caller
     * receives RESULT_OK and the updated taskInfo under "data". The coin value is shown in two
     * text views.
     */
    public static void start4(Activity activity,
                             PlayListBean.ListBean bean,
                             int coin) {
        Intent intent = new Intent(activity, PlayDetailsActivity.class);
        intent.putExtra("data", bean);
        intent.putExtra("coin", coin);
        activity.startActivityForResult(intent, 9);
    }

    @OnClick({R.id.iv_avatar, R.id.bt_complete, R.id.btn_right, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_complete:
                showProgressDialog("");
                // The status response decides the next step: onTaskSubmitted blocks a second join
                // when repeatJoin is 1, otherwise it offers the upload step for the task type.
                ApiService.getInstance()
                        .fetchTaskStatus(playBean.taskInfo.id)
                        .subscribe(favoriteBean -> PlayDetailsActivity.this.onTaskSubmitted(favoriteBean),
                                new ApiCallback("/c3/ovzl-dvgpz/mtpml-yrwh") {
                                    @Override
                                    public void onError(ForestException e) {
                                        // The upload step is offered even when the status check fails
                                        showUploadByType();
                                        dismissProgressDialog();
                                    }
                                });
                break;
            case R.id.iv_avatar:
                PlayListBean.ListBean.UserInfoBean userInfo = playBean.userInfo;
                PersonalDetailsActivity.start(this, userInfo.avatar, userInfo.nickname, userInfo.uid, 0);
                break;
            case R.id.btn_right:
                WebActivity.start5(PlayDetailsActivity.this,
                        ApiClient.BASE_URL + "/activity/somePlay/woman.html");
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    /**
     * Handles the status check's response. Both branches dismiss the progress dialog, so the
     * dialog shown by the click handler is closed on every successful response.
     */
    private void onTaskSubmitted(FavoriteBean bean) throws Exception {
        if (bean.repeatJoin == 1) {
            ToastHelper.showBottom(PlayDetailsActivity.this, "您已经参与过该任务了");
        } else {
            showUploadByType();
        }
        dismissProgressDialog();
    }

    /**
     * Maps the task type to an upload path: 1 asks for a photo, 3 for a video and 2 opens the
     * audio recorder. Any other type does nothing and leaves the user on the details screen.
     */
    public final void showUploadByType() {
        switch (playBean.taskInfo.type) {
            case 1:
                showUploadHint(false);
                break;
            case 3:
                showUploadHint(true);
                break;
            case 2:
                showRecordingDialog();
                break;
        }
    }

    /**
     * The dialog and its submit listener are built once and reused, so a later tap reopens the
     * same recorder.
     */
    public final void showRecordingDialog() {
        if (recordingDialog == null) {
            recordingDialog = new RecordingDialog(this);
            recordingDialog
                    .setSubmitListener((file, duration) -> {
                        PlayDetailsActivity.this.uploadAudio(file, duration);
                    });
        }
        recordingDialog.show();
    }

    /**
     * The duration is stored before uploading because the upload result reaches submitTask through
     * UploadCallback, which reads it back from recordDuration.
     */
    private void uploadAudio(File file, int duration) {
        recordDuration = duration;
        showLoadingDialog();
        if (uploadCallback == null) {
            uploadCallback = new UploadCallback(PlayDetailsActivity.this);
        }
        UploadManager.with(uploadCallback)
                .uploadFile(UploadFileType.AUDIO, file.getAbsolutePath());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_details);
        ButterKnife.bind(this);
        // Must run before initView, which reads playBean right away.
        playBean = getIntent().getParcelableExtra("data");
        initView();
        loadData();
    }

    public final void initView() {
        mTvTitle.setText(R.string.play_details_title);
        mTvRight.setText("点玩攻略");
        mTvRight.setTextColor(ContextCompat.getColor(this, R.color.color_212121));
        PlayListBean.ListBean.TaskInfoBean taskInfoBean = playBean.taskInfo;
        Glide.with(this)
                .load(playBean.userInfo.avatar)
                .apply(ImageLoader.defaultAvatarOptions())
                .into(mIvAvatar);
        // A missing coin extra shows as 0.
        int coinNumber = getIntent().getIntExtra("coin", 0);
        mTvCoin.setText(String.valueOf(coinNumber));
        Glide.with(this)
                .load(taskInfoBean.backgroundImg)
                .apply(RequestOptions.placeholderOf(R.mipmap.my_play_tiem_bg))
                .apply(RequestOptions.errorOf(R.mipmap.my_play_tiem_bg))
                .into(mIvTypeBg);
        Glide.with(this).load(taskInfoBean.iconImg).into(mIvType);
        mTvContent.setText(taskInfoBean.content);
        mTvNumber.setText(String.valueOf(coinNumber));
        mTvName.setText(playBean.userInfo.nickname + "给你发了奖励红包");
        // A playerNum of 0 makes the screen fetch the counts from the task detail call. Otherwise
        // the completed and total counts come straight from the bean.
        if (taskInfoBean.playerNum == 0) {
            loadCompletedNum(taskInfoBean.id);
        } else {
            mTvCompletedNum.setText("已完成人数 " + taskInfoBean.completedNum + "/" + taskInfoBean.playerNum);
        }
        // expireTime is in seconds and becomes milliseconds left from now. An expiry one hour
        // ahead gives about 3,600,000, and a past expiry gives a negative value.
        long timeCountDown = taskInfoBean.expireTime * 1000L - System.currentTimeMillis();
        startCountdown(timeCountDown);
    }

    public final void loadData() {

    }

    /**
     * The subscription is registered in requestManager. The result goes to showCompletedNum, and a
     * failure only closes the progress dialog, leaving the counts text unchanged.
     */
    public final void loadCompletedNum(int taskId) {
        showProgressDialog("加载中...");
        Disposable disposable = ApiService.getInstance()
                .fetchTaskDetail(String.valueOf(taskId), 0)
                .subscribe(playListBean -> showCompletedNum(playListBean),
                        new ApiCallback("/c3/ovzl-dvgpz/xpovwu") {
                            @Override
                            public void onError(ForestException e) {
                                dismissProgressDialog();
                            }
                        });
        requestManager.add(disposable);
    }

    private void showCompletedNum(PlayListBean.ListBean bean) throws Exception {
        dismissProgressDialog();
        mTvCompletedNum.setText("已完成人数 " + bean.taskInfo.completedNum + "/" + bean.taskInfo.playerNum);
    }

    /**
     * Lets the user pick or shoot exactly one image or video. Gallery videos are filtered to at
     * most 16 seconds and camera recording is capped at 15 seconds. The picked list goes to
     * handleSelectedMedia, and cancelling does nothing.
     */
    public final void openMediaPicker(boolean video) {
        PictureSelector.create(this)
                .openGallery(video ? SelectMimeType.ofVideo() : SelectMimeType.ofImage())
                .setImageEngine(GlideImageEngine.getInstance())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .setSelectorUIStyle(PictureStyleHelper.getSelectorStyle())
                .setMaxSelectNum(1)
                .setMinSelectNum(1)
                .setImageSpanCount(4)
                .isDisplayCamera(true)
                .isPreviewImage(true)
                .isPreviewVideo(true)
                .isSelectZoomAnim(true)
                .setPermissionDescriptionListener(PictureStyleHelper.getPermissionDescriptionListener(true))
                .setCropEngine(PictureStyleHelper.getCropEngine(false, 97))
                .setCompressEngine(PictureStyleHelper.getCompressEngine(true, 100))
                .setFilterVideoMaxSecond(16)
                .setRecordVideoMaxSecond(15)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        handleSelectedMedia(video, result);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Uses only the first picked item, and an empty list does nothing. A video chosen in video
     * mode must have the mp4 MIME type; otherwise a toast is shown and nothing is uploaded.
     */
    public final void handleSelectedMedia(boolean video, List<LocalMedia> result) {
        if (result.size() > 0) {
            LocalMedia localMedia = result.get(0);
            if (localMedia.getChooseModel() == SelectMimeType.ofVideo()) {
                String mineType = localMedia.getMimeType();
                if (!"video/mp4".equals(mineType)) {
                    ToastHelper.showBottom(App.getInstance(), "视频仅支持mp4，请重选");
                    return;
                }
            }
            // The loading dialog is shown before the path check so UploadCallback can report
            // progress into it; an empty path closes it again.
            showLoadingDialog();
            if (uploadCallback == null) {
                uploadCallback = new UploadCallback(PlayDetailsActivity.this);
            }
            String path = FileUtils2.getMediaPath(localMedia);
            if (TextUtils.isEmpty(path)) {
                dismissLoadingDialog();
                ToastHelper.showBottom(this, "文件异常，请重新选择！");
                return;
            }
            // Videos are compressed off the main thread before upload, while images are uploaded
            // directly as album files.
            if (video) {
                loadingDialog.setHintText("视频处理中");
                compressAndUpload(path);
            } else {
                UploadManager.with(uploadCallback).uploadFile(UploadFileType.ALBUM, path);
            }
        }
    }

    /**
     * subscribeOn moves the compression in map onto the io scheduler wherever it sits in the
     * chain, and observeOn starts the upload on the main thread. The disposable is kept in
     * requestManager.
     */
    public final void compressAndUpload(final String filePath) {
        // Falls back to uploading the original file if compression fails
        Disposable disposable = Observable.just(filePath)
                .map(path -> PlayDetailsActivity.this.compressMedia(path))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        new Consumer<String>() {
                            @Override
                            public void accept(String filePath) throws Exception {
                                UploadManager.with(uploadCallback)
                                        .uploadFile(UploadFileType.VIDEO, filePath);
                            }
                        },
                        new ApiCallback("视频压缩失败") {
                            @Override
                            public void onError(ForestException e) {
                                UploadManager.with(uploadCallback)
                                        .uploadFile(UploadFileType.VIDEO, filePath);
                            }
                        });
        requestManager.add(disposable);
    }

    private String compressMedia(String filePath) throws Exception {
        return compressVideo(filePath);
    }

    public final String compressVideo(String filePath) throws Exception {
        // The compressed file is written into the app's picture directory, and its path is
        // returned for upload.
        return VideoCompressor.getInstance(this).compress(filePath, FileUtils2.getPictureDir(this));
    }

    /**
     * The dialog is built once, so its title, text and picker mode follow the video flag of the
     * first call, and later calls reuse it. Confirming, which arrives as onProgress, opens the
     * media picker.
     */
    public final void showUploadHint(final boolean video) {
        if (hintDialog == null) {
            hintDialog = new MainDialog(this);
            hintDialog.setCancelVisible(false);
            if (video) {
                hintDialog.showTitle("请上传点玩视频");
                hintDialog.showContent("视频时长需要超过10s喔");
            } else {
                hintDialog.showTitle("请上传点玩照片");
                hintDialog.showContent("请按点玩要求完成拍摄呦～");
            }
            hintDialog
                    .setListener(new CancelableProgress() {
                        @Override
                        public void onProgress(int progress) {
                            openMediaPicker(video);
                        }

                        @Override
                        public void cancel() {

                        }
                    });
        }
        hintDialog.show();
    }

    /**
     * Sends the uploaded file URL as the cover together with the duration. On success
     * TaskLoadCallback finishes the flow. On failure the loading dialog closes and the server
     * message is shown, or a generic server-error text when the message is empty.
     */
    public final void submitTask(String cover, int duration) {
        Disposable disposable = ApiService.getInstance()
                .submitTask(playBean.taskInfo.id, cover, duration)
                .subscribe(new TaskLoadCallback(PlayDetailsActivity.this),
                        new ApiCallback("/c3/ovzl-dvgpz/mrggwo-brilz") {
                            @Override
                            public void onError(ForestException e) {
                                String msg = e.getMessage();
                                dismissLoadingDialog();
                                ToastHelper.showBottom(App.getInstance(), TextUtils.isEmpty(msg) ? "服务器异常" : msg);
                            }
                        });
        requestManager.add(disposable);
    }

    /**
     * The dialog is built once. Confirming puts playBean.taskInfo, already replaced by
     * TaskLoadCallback, into the result intent with RESULT_OK and closes the screen, so the caller
     * that used start4 receives it.
     */
    public final void showSubmittedDialog() {
        if (successDialog == null) {
            successDialog = new MainDialog(this);
            successDialog.showTitle("你的点玩已经成功提交啦");
            successDialog.setConfirmText("我知道了");
            successDialog.setCancelVisible(false);
            successDialog.setCancelable(true);
            successDialog.setListener(new CancelableProgress() {
                @Override
                public void onProgress(int progress) {
                    Intent intent = new Intent();
                    intent.putExtra("data", playBean.taskInfo);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }

                @Override
                public void cancel() {
                }
            });
        }
        successDialog.show();
    }

    /**
     * Cancelling here stops onFinish from showing a toast and calling finish after the activity is
     * gone.
     */
    @Override
    public void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops recording playback when the screen leaves the foreground.
        if (null != recordingDialog) {
            recordingDialog.stopPlayback();
        }
    }

    /**
     * Any running timer is cancelled first so two timers never tick into the same text view.
     */
    public final void startCountdown(long time) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // The timer runs 6 seconds past the expiry. For an expiry one hour ahead it counts
        // 3,606,000 ms, the first tick shows about 01:00:06, and onFinish closes the screen 6 s
        // after the expiry. An expiry more than 6 s in the past gives a non-positive length, so
        // the timer finishes at once and the screen closes.
        countDownTimer = new CountDownTimer(time + 6000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds to whole seconds, so a tick at 7,499 ms shows 7 and one at 7,500 ms shows
                // 8.
                long j = Math.round((double) millisUntilFinished / 1000);
                updateTimeText(j);
            }

            @Override
            public void onFinish() {
                ToastHelper.showBottom(PlayDetailsActivity.this, "该点玩已结束");
                finish();
            }
        };
        countDownTimer.start();
    }

    /**
     * Splits seconds into hours, minutes and seconds: 3725 gives 1, 2 and 5, shown as 01:02:05.
     * Hours are not wrapped at 24, so 90000 seconds shows 25:00:00.
     */
    public void updateTimeText(Long l) {
        long hour = l / 60 / 60;
        long min = l / 60 % 60;
        long second = l % 60;
        String time = padTime(hour) + ":" + padTime(min) + ":" + padTime(second);
        mTvTime.setText(getString(R.string.play_details_time, time));
    }

    /**
     * Pads only values below 10, so 100 hours shows as 100.
     */
    public final String padTime(long time) {
        String pad = "";
        if (time < 10) {
            pad = "0";
        }
        return pad + time;
    }

    /**
     * Receives upload events from UploadManager for every upload this screen starts: photo, video
     * and audio. The weak reference lets a closed activity be collected while an upload runs, and
     * events are dropped once it is gone.
     */
    public static class UploadCallback implements UploadListener {

        public WeakReference<PlayDetailsActivity> activityRef;

        public UploadCallback(PlayDetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onProgress(int progress) {
            // Progress reaches the loading dialog only while it is showing.
            if (activityRef != null && activityRef.get() != null) {
                UploadProgressDialog dialog = activityRef.get().loadingDialog;
                if (dialog != null && dialog.isShowing()) {
                    dialog.setUploadProgress(progress);
                }
            }
        }

        /**
         * A null or empty list counts as a failed upload. Otherwise the first URL is submitted
         * with the stored recordDuration.
         */
        @Override
        public void onImagesUploaded(List<OSSImageBean> url, int type) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            PlayDetailsActivity activity = activityRef.get();
            if (url == null || url.isEmpty()) {
                activity.dismissLoadingDialog();
                ToastHelper.showBottom(App.getInstance(), "上传失败，请重试");
                return;
            }
            activity.submitTask(url.get(0).getUrl(), activity.recordDuration);
        }
    }

    /**
     * Success handler for submitTask. It holds the activity weakly and ignores the response if the
     * activity has been collected.
     */
    public static class TaskLoadCallback implements Consumer<PlayListBean.ListBean> {
        public WeakReference<PlayDetailsActivity> activityRef;

        public TaskLoadCallback(PlayDetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(PlayListBean.ListBean bean) throws Exception {
            if (activityRef != null && activityRef.get() != null) {
                PlayDetailsActivity activity = activityRef.get();
                // Replacing taskInfo makes the result intent built in showSubmittedDialog carry
                // the server's updated task.
                activity.playBean.taskInfo = bean.taskInfo;
                activity.showSubmittedDialog();
                activity.dismissLoadingDialog();
            }
        }
    }
}
