/*
 * Anonymous-report screen: it loads the report categories into a single-select view, lets the user
 * pick images that are uploaded and shown in a four-column grid, then submits the chosen category
 * index, the typed message and the uploaded photos' keys. Each network and upload result arrives
 * through a static callback holding a WeakReference, so a late result is dropped once the activity
 * is gone. Images must be uploaded before submitting, because submit is refused while the
 * adapter's photo-key JSON is empty. Picking and uploading are linked by request code 188 between
 * openImageSelector and onActivityResult.
 */
package com.landavik.lanjingyu.activity;

import user.UserManager;

import app.util.FileUtils2;
import app.util.PictureStyleHelper;
import app.util.PrefsStore;
import app.util.ToastHelper;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.adapter.PersonalDetailReportAdapter;
import com.landavik.lanjingyu.bean.OSSImageBean;
import com.landavik.lanjingyu.bean.ReportPhoto;
import com.landavik.lanjingyu.bean.ResultObject;
import com.landavik.lanjingyu.bean.UploadFileType;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.exception.ForestException;
import com.landavik.lanjingyu.widget.GridDecoration;
import com.landavik.lanjingyu.widget.MainDialog;
import com.landavik.lanjingyu.widget.SingleSelectView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.reactivex.disposables.Disposable;

import app.callback2.CancelableProgress;

import app.ui.UploadProgressDialog;

import io.reactivex.functions.Consumer;

import app.api.ApiService;
import app.api.GlideImageEngine;
import app.api.UploadListener;
import app.api.UploadManager;

import network.ApiCallback;

/**
 * <p>
 *     个人名片界面 举报管理
 * </p>
 */
public class PersonalDetailReportActivity extends BaseActivity {
    /**
     * These view fields are filled by ButterKnife.bind in onCreate and set back to null by the
     * binding's unbind, so they are only usable in between.
     */
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.tv_hint)
    public TextView mTvHint;
    @BindView(R.id.selector_view)
    public SingleSelectView mSelectorView;
    @BindView(R.id.recycler)
    public RecyclerView mRecycler;
    @BindView(R.id.et_input_message)
    public EditText mEtInputMessage;

    /**
     * Id of the reported user, read from the "uid" intent extra; it is 0 when the extra is absent
     * and is sent as friendUid on submit.
     */
    public int userId;
    public PersonalDetailReportAdapter adapter;

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).
                fitsSystemWindows(true).
                keyboardEnable(true).
                keyboardMode(3).
                statusBarColor(R.color.white).
                statusBarDarkFont(true).
                navigationBarEnable(false).init();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_personal_detail_report);
        // Must follow setContentView and precede every access to the bound m* fields below.
        ButterKnife.bind(this);

        mToolbar.setBackgroundColor(Color.WHITE);
        mTxtTitle.setText("匿名举报");
        mTxtTitle.setTextColor(getResources().getColor(R.color.color_black_333333));
        mIvImage.setImageResource(R.mipmap.arrow_left);
        mIvImage.setVisibility(View.VISIBLE);

        userId = getIntent().getIntExtra("uid", 0);
        // A four-column grid whose onLayoutChildren catches and prints any exception thrown during
        // layout instead of letting it crash the screen.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4){
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        mRecycler.setLayoutManager(layoutManager);
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.addItemDecoration(new GridDecoration());
        mRecycler.setHasFixedSize(true);

        // onAddImageClicked is handed to the adapter as its add-image callback.
        adapter = new PersonalDetailReportAdapter(this, this::onAddImageClicked);
        mRecycler.setAdapter(adapter);
        // The request is asynchronous; the selector is filled later by ImagePathCallback, or the
        // screen closes on failure.
        loadSelectorData();

        /**添加 提示内容**/
        UserManager mUserManager = UserManager.getInstance();
        // Reads the signed-in user's id from the "uid" preference, defaulting to 0L, to pick a
        // hint for that user's gender.
        long id = PrefsStore.getLong2("uid", 0L);
        UserInfo userInfo = mUserManager.getUserInfo(id);
        // Only gender 0 gets the woman hint; every other value, including an unset one, falls
        // through to the man hint.
        if (userInfo.getGender() == 0) {
            //女
            mTvHint.setText(R.string.report_hint_woman);
        } else {
            //男
            mTvHint.setText(R.string.report_hint_man);
        }
    }

    @Override
    public void onDestroy() {
        UploadManager.release();
        super.onDestroy();
    }

    @OnClick({R.id.iv_image, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                onBackPressed();
                break;
            case R.id.btn_submit:
                // Position of the chosen category, sent as the report type.
                int selectIndex = mSelectorView.getSelectIndex();

                String photoKeys = adapter.getPhotoKeysJson();
                // Submission requires at least one uploaded screenshot; with no photo keys a toast
                // asks for one and nothing is sent.
                if (TextUtils.isEmpty(photoKeys)){
                    ToastHelper.showBottom(App.getInstance(),"请上传相关截图");
                    return;
                }

                submitReport(userId,selectIndex,mEtInputMessage.getText().toString(),adapter.getPhotoKeysJson());
                break;
        }
    }

    public final void loadSelectorData() {
        // Success passes the category labels to ImagePathCallback; on error the user is told to
        // retry and the activity finishes, since the form cannot work without categories.
        Disposable disposable = ApiService.getInstance().fetchReportList(0).subscribe(
                new ImagePathCallback(this),
                new ApiCallback(
                        "/c3/ipqrio/ipqrio-uwzo") {
                    @Override
                    public void onError(ForestException exception) {
                        ToastHelper.showBottom(App.getInstance(), "网络异常，请重试");
                        finish();
                    }
                }
        );

        // Kept in the compositeDisposable inherited from BaseActivity.
        compositeDisposable.add(disposable);
    }

    /**
     * Static, with only a weak reference, so the pending request does not keep the activity
     * reachable; if it has been collected the labels are ignored.
     */
    public static class ImagePathCallback implements Consumer<List<String>> {
        public WeakReference<PersonalDetailReportActivity> activityRef;

        public ImagePathCallback(PersonalDetailReportActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(List<String> paths) {
            if (activityRef != null && activityRef.get() != null) {
                PersonalDetailReportActivity activity = activityRef.get();
                activity.mSelectorView.setData(paths);
                // Preselects the first category so getSelectIndex has a value even if the user
                // never taps one.
                activity.mSelectorView.setSelect(0);
            }
        }
    }

    public final void submitReport(int friendUid,int type,String message,String photos) {
        // The progress dialog opened here is closed on both paths: by the error handler or by
        // SubmitCallback.
        showProgressDialog(null);

        Disposable disposable = ApiService.getInstance().reportUser(friendUid,type,message,photos).subscribe(
                new SubmitCallback(this),
                new ApiCallback(
                        "/c3/ipqrio/kzpi-ipqrio") {
                    @Override
                    public void onError(ForestException exception) {
                        ToastHelper.showBottom(App.getInstance(),
                                TextUtils.isEmpty(exception.getMessage()) ? "举报失败" : exception.getMessage()
                        );
                        dismissProgressDialog();
                    }
                }
        );

        compositeDisposable.add(disposable);
    }

    public static class SubmitCallback implements Consumer<ResultObject> {
        public WeakReference<PersonalDetailReportActivity> activityRef;

        public SubmitCallback(PersonalDetailReportActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject data) {
            if (activityRef != null && activityRef.get() != null) {
                PersonalDetailReportActivity activity = activityRef.get();
                activity.dismissProgressDialog();
                // The success dialog appears only while the activity is still reachable.
                showSuccessDialogFor(activity);
            }
        }
    }

    public static void showSuccessDialogFor(PersonalDetailReportActivity activity) {
        activity.showSuccessDialog();
    }

    public final void showSuccessDialog() {
        MainDialog dialog = new MainDialog(this);
        // cancel does nothing; onProgress from the dialog finishes the activity, closing the
        // report screen after the success message.
        dialog.setListener(
                new CancelableProgress() {
                    @Override
                    public void cancel() {
                    }

                    @Override
                    public void onProgress(int progress) {
                        PersonalDetailReportActivity.this.finish();
                    }
                }
        );

        dialog.setConfirmTextSize(16f);
        dialog.showTitle(getString(R.string.report_success));
        dialog.showContent(getString(R.string.report_success_content));
        // Guards against showing the same dialog twice.
        if (dialog.isShowing()) {
            return;
        }
        dialog.show();
    }

    private void onAddImageClicked() {
        // The selector's maximum is the adapter's remaining slot count, so a new batch cannot go
        // past what the grid still accepts.
        int maxCount = adapter.getRemainingSlots();
        openImageSelector(maxCount);
    }

    public final void openImageSelector(int maxCount) {
        // Request code 188 is matched in onActivityResult; at least one image must be picked.
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideImageEngine.getInstance())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .setSelectorUIStyle(PictureStyleHelper.getSelectorStyle())
                .setMaxSelectNum(maxCount)
                .setMinSelectNum(1)
                .setImageSpanCount(4)
                .isDisplayCamera(true)
                .isPreviewImage(true)
                .isPreviewVideo(true)
                .isSelectZoomAnim(true)
                .isMaxSelectEnabledMask(true)
                .setPermissionDescriptionListener(PictureStyleHelper.getPermissionDescriptionListener(true))
                .setCropEngine(PictureStyleHelper.getCropEngine(false, 97))
                .setCompressEngine(PictureStyleHelper.getCompressEngine(true, 100))
                .setFilterVideoMaxSecond(16)
                .setRecordVideoMaxSecond(15)
                .forResult(188);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick ends here, with no upload and no dialog.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == 188) {
            List<LocalMedia> selectedMedia = PictureSelector.obtainSelectorList(data);
            ArrayList<String> paths = new ArrayList<>(selectedMedia.size());

            for (LocalMedia media : selectedMedia) {
                String path = FileUtils2.getMediaPath(media);
                paths.add(path);
            }
            // The loading dialog opened here receives progress from UploadCallback, which also
            // dismisses it.
            showLoadingDialog();
            UploadManager.with(new UploadCallback(this))
                    .uploadFiles(UploadFileType.REPORT, paths);
        }
    }

    /**
     * Receives upload progress and results; like the other callbacks it holds the activity weakly
     * and does nothing once it is gone.
     */
    public static class UploadCallback implements UploadListener {
        public WeakReference<PersonalDetailReportActivity> activityRef;

        public UploadCallback(PersonalDetailReportActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onProgress(int progress) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            // Progress is applied only while the inherited loadingDialog exists and is showing.
            UploadProgressDialog dialog = activityRef.get().loadingDialog;
            if ((dialog != null) && dialog.isShowing()) {
                dialog.setUploadProgress(progress);
            }
        }

        @Override
        public void onImagesUploaded(List<OSSImageBean> images1, int failCount) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }

            PersonalDetailReportActivity activity = activityRef.get();
            // A null or empty list means nothing uploaded: the dialog closes, a retry toast shows
            // and the grid is left as is.
            if (images1 == null || images1.isEmpty()) {
                activity.dismissLoadingDialog();
                ToastHelper.showBottom(App.getInstance(), "上传举报图片失败，请重试");
                return;
            }
            // Partial failure still keeps the successes: picking 3 images with 2 uploaded gives
            // failCount 1, a toast that 1 image failed, and 2 photos added.
            if (failCount > 0) {
                String text = String.format(Locale.CHINESE, "有%d张图片上传失败", failCount);
                ToastHelper.showBottom(App.getInstance(), text);
            }

            List<ReportPhoto> photos = new ArrayList<>();
            for (int i = 0; i < images1.size(); i++) {
                // Each ReportPhoto pairs the uploaded image's URL with its path.
                ReportPhoto photo = new ReportPhoto(images1.get(i).getUrl(), images1.get(i).getPath());
                photos.add(photo);
            }
            getAdapter(activity).addPhotos(photos);
            activity.dismissLoadingDialog();
        }
    }

    public static PersonalDetailReportAdapter getAdapter(PersonalDetailReportActivity activity) {
        return activity.adapter;
    }

}
