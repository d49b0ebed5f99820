/*
 * Shows the signed-in user's own album as a reorderable grid and handles adding photos or videos,
 * restoring burned photos, and the verify and VIP prompts that gate these actions. Picking media
 * opens the picture selector with a request code, and onActivityResult routes the result to the
 * upload paths. Images go straight to UploadManager; an mp4 is first compressed off the main
 * thread. UploadCallback turns the uploaded files into a JSON array for addAlbumPhotos, and
 * AlbumListConsumer merges the server's reply into photoList and redraws the grid. The static
 * callbacks hold the fragment through WeakReference, so they do nothing once the fragment has been
 * collected.
 */
package com.landavik.lanjingyu.fragment;

import io.reactivex.subjects.PublishSubject;

import user.UserManager;

import app.util.AppFeatureHelper;
import app.util.FileUtils2;
import app.util.PictureStyleHelper;
import app.util.PrefsStore;
import app.util.ToastHelper;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.activity.AlbumPreviewActivity;
import com.landavik.lanjingyu.activity.MyAlbumListActivtiy;
import com.landavik.lanjingyu.adapter.MyAlbumAdapter1;
import com.landavik.lanjingyu.bean.OSSImageBean;
import com.landavik.lanjingyu.bean.PhotoInfo;
import com.landavik.lanjingyu.bean.ResultObject;
import com.landavik.lanjingyu.bean.UploadFileType;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.exception.ForestException;
import com.landavik.lanjingyu.listener.SimpleItemTouchHelperCallback;
import com.landavik.lanjingyu.widget.GridDecoration;
import com.landavik.lanjingyu.widget.MainDialog;
import com.landavik.lanjingyu.widget.VerifyDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.reactivex.disposables.Disposable;

import app.callback2.CancelableProgress;

import app.ui.UploadProgressDialog;
import app.ui.VipPromptDialog;

import io.reactivex.functions.Consumer;

import io.reactivex.Observable;

import app.api.ApiService;
import app.api.GlideImageEngine;
import app.api.UploadListener;
import app.api.UploadManager;

import network.ApiCallback;

import state.GuestState;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import app.analytics.UmengAnalytics;

import compress.VideoCompressor;

public class UserCenterAlbumFragment extends BaseFragment {
    /**
     * Local copy of the album. refreshPhotos fills it from UserManager, AlbumListConsumer inserts
     * server results into it, and the add-button checks read its size for the 16-item limit.
     */
    public ArrayList<PhotoInfo> photoList = new ArrayList();
    public MyAlbumAdapter1 albumAdapter;
    /**
     * Receives the full reordered album from onOrderChanged; it is created once, in createView.
     */
    public PublishSubject<List<PhotoInfo>> photoSubject;
    public View rootView;
    public View footAddView;
    public Unbinder unbinder;
    public int gender;
    public VipPromptDialog trialExpiredDialog;
    public MainDialog burnHintDialog;
    public VerifyDialog verifyDialog;
    public UserInfo userInfo;
    /**
     * Number shown in the burn-restore dialog; BurnRecoverConsumer sets it to 0 after a successful
     * restore.
     */
    public int burnedCount;
    /**
     * Created lazily and reused for every upload, so a single listener gets progress and results
     * for both image and video uploads.
     */
    public UploadCallback uploadCallback;
    @BindView(R.id.layout_burn)
    public View mFlBurn;
    @BindView(R.id.layout_photo_empty)
    public RelativeLayout mLayoutPhotoEmpty;
    @BindView(2131297313)
    public RecyclerView mRecycler;
    @BindView(R.id.tv_burn)
    public TextView mTvBurn;
    @BindView(R.id.tv_photo_empty)
    public TextView mTvPhotoEmpty;
    @BindView(R.id.tv_photo_tip)
    public TextView mTvPhotoTip;
    @BindView(R.id.tv_sort)
    public TextView mTvSort;
    /**
     * Adapter callbacks for drag reordering, the add tile and taps on photos.
     */
    public MyAlbumAdapter1.AlbumListener adapterListener = new MyAlbumAdapter1.AlbumListener() {
        @Override
        public void onOrderChanged(List<PhotoInfo> data) {
            // The adapter was built with 8, so data covers only the visible head of the album. The
            // hidden tail is appended to keep the emitted list whole: with 12 photos, the 8
            // reordered items plus photoList items 8 to 11 give 12 again.
            List<PhotoInfo> infoList = new ArrayList<>(data);
            if (photoList.size() > 8) {
                infoList.addAll(photoList.subList(8, photoList.size()));
            }
            photoSubject.onNext(infoList);
        }

        @Override
        public void onAddClick() {
            // Gender 1 users whose verify status is not 2 get the verify dialog instead of the
            // selector.
            if (userInfo.getGender() == 1 && userInfo.getVerifyStatus() != 2) {
                showVerifyDialog("上传照片", "需要认证通过才能上传相片");
                return;
            }
            final int currentSize = photoList.size();
            if (currentSize >= 16) {
                ToastHelper.showBottom(App.getInstance(), "无法再上传更多照片或视频");
                return;
            }
            // Remaining picks allowed by the selector, for example 10 existing items give 16 - 10
            // + 1 = 7.
            int maxCount = 16 - currentSize + 1;
            // Request code 20 is used for gender 1, whose selector also accepts video, and 19 for
            // image-only picks; onActivityResult branches on these codes.
            int requestCode = gender == 1 ? 20 : 19;
            openPictureSelector(maxCount, requestCode);
        }

        @Override
        public void onPhotoClick(ArrayList<PhotoInfo> photos, int pos) {
            // Tapping the last visible slot while the album fills or exceeds that slot opens the
            // full list activity. With maxCount 8 and 10 photos, position 7 opens the list and the
            // other positions open the preview. Both use request code 22, which triggers a refresh
            // on return.
            if (albumAdapter.maxCount - 1 == pos && photoList.size() >= albumAdapter.maxCount) {
                MyAlbumListActivtiy.startFromFragment(UserCenterAlbumFragment.this, 22);
            } else {
                AlbumPreviewActivity.startUserCenterAlbum(UserCenterAlbumFragment.this, 22, photoList, pos);
            }
        }
    };

    @Override
    public void initData() {
    }

    /**
     * Created once with a fixed message and reused on later calls.
     */
    public void showTrialExpiredDialog() {  //显示本地特权过期
        if (trialExpiredDialog == null) {
            trialExpiredDialog = new VipPromptDialog(activity, "你的游客体验期已过期\n成为会员立即恢复所有权限");
        }
        trialExpiredDialog.show();
    }

    /**
     * Used after a successful upload. It also hides the empty-state layout and shows the sort
     * label.
     */
    public void showPhotos(List<PhotoInfo> photos) {
        albumAdapter.setData(photos);
        mTvSort.setVisibility(View.VISIBLE);
        // Asks the parent to lay out again so the non-scrolling grid can resize to its new row
        // count.
        mRecycler.getParent().requestLayout();
        mLayoutPhotoEmpty.setVisibility(View.GONE);
        mRecycler.setVisibility(View.VISIBLE);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // rootView is cached, so the setup below runs only on the first call; later calls return
        // the same view and only update the burn bar.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_user_center_album, null);
            ButterKnife.bind(this, rootView);
            photoSubject = PublishSubject.create();
            // Falls back to looking up the user by the uid stored in preferences when no UserInfo
            // was supplied.
            if (userInfo == null) {
                long currentUid = PrefsStore.getLong2("uid", 0L);
                userInfo = UserManager.getInstance().getUserInfo(currentUid);
            }
            if (userInfo != null) {
                gender = userInfo.getGender();
            }
            // Nested scrolling is off, so the grid does not scroll by itself and relies on its
            // parent for height and scrolling.
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), MyAlbumAdapter1.columnCount);
            mRecycler.setLayoutManager(layoutManager);
            mRecycler.setNestedScrollingEnabled(false);
            mRecycler.addItemDecoration(new GridDecoration());
            mRecycler.setHasFixedSize(true);

            //adapter
            if (getActivity() == null) return rootView;
            // Without an activity, setup stops here with albumAdapter left null. This is why
            // refreshPhotos null-checks every view and the adapter.
            albumAdapter = new MyAlbumAdapter1(getActivity(), 8, this.adapterListener, gender);
            SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(albumAdapter);
            //用于Recyclerview的拖拽
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
            // Drag support: the helper is attached to the list and also handed to the adapter, so
            // the adapter can start drags itself.
            itemTouchHelper.attachToRecyclerView(mRecycler);
            //设置拖拽
            albumAdapter.setItemTouchHelper(itemTouchHelper);
            //添加照片的底部View
            footAddView = getLayoutInflater().inflate(R.layout.item_foot_album_add, null);
            RoundedImageView photoView = (RoundedImageView) footAddView.findViewById(R.id.photo);
            photoView.setImageResource(R.mipmap.icon_add_image);
            // The footer add tile repeats the checks and the limit from onAddClick, using the same
            // request codes.
            photoView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (userInfo.getGender() == 1 && userInfo.getVerifyStatus() != 2) {
                                showVerifyDialog("上传照片", "需要认证通过才能上传相片");
                                return;
                            }
                            int currentSize = photoList.size();
                            if (currentSize >= 16) {
                                ToastHelper.showBottom(App.getInstance(), "无法再上传更多照片或视频");
                                return;
                            }
                            int maxCount = 16 - currentSize + 1;
                            openPictureSelector(maxCount, gender == 1 ? 20 : 19);
                        }
                    }
            );
            albumAdapter.addFooterView(footAddView);

            mRecycler.setAdapter(albumAdapter);

            // Shows whatever UserManager already holds for the album without waiting for the
            // network.
            refreshPhotos();
        }

        // Recomputed on every createView, including when the cached view is reused.
        mFlBurn.setVisibility(AppFeatureHelper.isAlwaysAllowed() ? View.GONE : View.VISIBLE);
        return rootView;
    }

    /**
     * Sends the JSON built by UploadCallback. AlbumListConsumer handles success; on error the
     * loading dialog is closed and the server message is shown, or a default text if the message
     * is empty.
     */
    public final void uploadAlbumJson(String json) {
        Disposable disposable = ApiService.getInstance().addAlbumPhotos(json)
                .subscribe(new AlbumListConsumer(this), new ApiCallback("/c3/kzpi/vunkg") {
                    @Override
                    public void onError(ForestException e) {
                        dismissLoading();
                        String message = e.getMessage();
                        ToastHelper.showBottom(App.getInstance(), TextUtils.isEmpty(message) ? "上传失败，晚点再试试" : message);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Runs inside uploadVideo's map on the IO scheduler and writes its output into the app's
     * picture directory; any exception is passed to the error consumer there.
     */
    public final String compressFile(String imagePath) throws Exception {
        return VideoCompressor.getInstance(activity).compress(imagePath, FileUtils2.getPictureDir(activity));
    }

    public final void uploadSelectedImages(List<LocalMedia> selectList) {
        // An empty selection does nothing, and the loading dialog is not shown.
        if (selectList.size() > 0) {
            List<String> paths = new ArrayList<>(selectList.size());
            for (LocalMedia localMedia : selectList) {
                String path = FileUtils2.getMediaPath(localMedia);
                paths.add(path);
            }
            showLoading();
            if (uploadCallback == null) {
                uploadCallback = new UploadCallback(UserCenterAlbumFragment.this);
            }
            // Results come back through UploadCallback.onProgress and onImagesUploaded.
            UploadManager.with(uploadCallback).uploadFiles(UploadFileType.ALBUM, paths);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Codes 17, 21 and 22 only reload the album from UserManager; 19 and 20 carry selector
        // results.
        if (requestCode == 17) {
            refreshPhotos();
        }

        switch (requestCode) {
            case 21:
            case 22:
                refreshPhotos();
                break;

            case 19:
                List<LocalMedia> imageSelectList = PictureSelector.obtainSelectorList(data);
                uploadSelectedImages(imageSelectList);  //返回的照片
                break;

            // Only the first item's MIME type decides the path. If it is a video, only that item
            // is uploaded; otherwise the whole selection goes through the image path.
            case 20:
                List<LocalMedia> localMedias = PictureSelector.obtainSelectorList(data);
                if (localMedias.size() > 0) {
                    LocalMedia localMedia = localMedias.get(0);
                    if (localMedia.getMimeType().contains("video")) {
                        if (!"video/mp4".equals(localMedia.getMimeType())) {
                            ToastHelper.showBottom(App.getInstance(), "视频仅支持mp4，请重选");
                            return;
                        }
                        // The loading dialog is shown and uploadCallback is created before
                        // uploadVideo runs, because uploadVideo passes uploadCallback to
                        // UploadManager.
                        showLoading();
                        loadingDialog.setHintText("视频处理中");
                        if (uploadCallback == null) {
                            uploadCallback = new UploadCallback(UserCenterAlbumFragment.this);
                        }
                        String videoPath = FileUtils2.getMediaPath(localMedia);
                        uploadVideo(videoPath);
                    } else {
                        uploadSelectedImages(localMedias);
                    }
                }
                break;

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * The dialog and its listener are created once. Its onProgress acts as the confirm action: it
     * reports the analytics event and then calls loadBurnedCount.
     */
    public final void showBurnConfirmDialog() {
        if (getActivity() == null) return;
        if (burnHintDialog == null) {
            burnHintDialog = new MainDialog(getActivity());
            burnHintDialog.setListener(new CancelableProgress() {
                @Override
                public void cancel() {

                }

                @Override
                public void onProgress(int progress) {
                    UmengAnalytics.reportSimpleEvent("个人中心-恢复阅后即焚-确认", 6006);
                    loadBurnedCount();
                }
            });
        }
        String counts = String.valueOf(burnedCount);
        String contentText = getString(R.string.user_center_destroy_hint, counts);
        SpannableString ss = new SpannableString(contentText);
        // Enlarges the first counts.length() characters of the formatted text to 43dp; for
        // example, a burnedCount of 12 enlarges the first 2 characters.
        ss.setSpan(new AbsoluteSizeSpan(43, true), 0, counts.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        burnHintDialog.showContent(ss).setGravity(Gravity.START);
        // The content is refreshed first, so a dialog that is already showing still gets the
        // current count.
        if (burnHintDialog.isShowing()) return;
        burnHintDialog.show();
    }

    /**
     * Calls recoverBurnedPhotos. On success BurnRecoverConsumer clears the count and updates the
     * label; failures go to ApiCallback.
     */
    public final void loadBurnedCount() {
        Disposable disposable = ApiService.getInstance().recoverBurnedPhotos()
                .subscribe(new BurnRecoverConsumer(this), new ApiCallback("/c3/kzpi/mupvi-jwip-urrl"));
        disposables.add(disposable);
    }

    /**
     * Creates one VerifyDialog and reuses it on later calls.
     */
    public final void showVerifyDialog(String title, String text) {
        if (getActivity() == null) return;
        if (verifyDialog == null) {
            verifyDialog = new VerifyDialog(UserCenterAlbumFragment.this, 1);
        }
        verifyDialog.show();
    }

    /**
     * Replaces photoList with UserManager's list, clearing it when that list is null or empty.
     * Views are null-checked because this can run before they are bound or when adapter setup was
     * skipped. The grid is shown and the empty layout hidden even when the list is empty.
     */
    public void refreshPhotos() {
        List<PhotoInfo> photoInfos = UserManager.getInstance().getPhotoList();
        photoList.clear();
        if (photoInfos != null && !photoInfos.isEmpty()) {
            photoList.addAll(photoInfos);
        }
        if (albumAdapter != null) {
            albumAdapter.setData(photoList);
        }
        if (mRecycler != null) {
            mRecycler.setVisibility(View.VISIBLE);
        }
        if (mLayoutPhotoEmpty != null) {
            mLayoutPhotoEmpty.setVisibility(View.GONE);
        }
        if (mTvSort != null) {
            mTvSort.setVisibility(View.VISIBLE);
        }
    }

    public static class UploadCallback implements UploadListener {
        /**
         * Weak so that a pending upload does not keep a destroyed fragment alive; each callback
         * returns early once it is cleared.
         */
        public WeakReference<UserCenterAlbumFragment> fragmentRef;

        public UploadCallback(UserCenterAlbumFragment target) {
            fragmentRef = new WeakReference<>(target);
        }

        @Override
        public void onProgress(int progress) {
            if (fragmentRef == null || fragmentRef.get() == null) return;
            UserCenterAlbumFragment fragment = fragmentRef.get();
            UploadProgressDialog uploadDialog = fragment.loadingDialog;
            // Progress is only forwarded while the loading dialog is on screen.
            if (uploadDialog == null || !uploadDialog.isShowing()) return;
            uploadDialog.setUploadProgress(progress);
        }

        @Override
        public void onImagesUploaded(List<OSSImageBean> uploadImages, int failCount) {
            if (fragmentRef == null || fragmentRef.get() == null) return;
            UserCenterAlbumFragment fragment = fragmentRef.get();
            // A null or empty result ends the flow with a network-error toast; partial failures
            // still upload the files that succeeded.
            if (uploadImages == null || uploadImages.isEmpty()) {
                fragment.dismissLoading();
                ToastHelper.showBottom(App.getInstance(), "网络异常，请重试");
                return;
            }
            if (failCount > 0) {
                ToastHelper.showBottom(App.getInstance(), String.format(Locale.CHINESE, "有%d个文件上传失败", failCount));
            }
            boolean isVideo;
            StringBuilder builder = new StringBuilder();
            builder.append("[");

            for (OSSImageBean bean : uploadImages) {
                String originPath = bean.getUrl();
                // For an mp4 URL, the thumbnail and blur paths reuse the name with a .png
                // extension. For example, v/a.mp4 gives narrowPath thumbnail/v/a.png, blurPath
                // blur/v/a.png, originPath v/a.mp4 and type "2". Images keep their own URL under
                // both prefixes, with type "1".
                isVideo = originPath.toLowerCase().endsWith(".mp4");
                if (isVideo) {
                    String pngName = originPath.substring(0, originPath.lastIndexOf("."));
                    originPath = pngName + ".png";
                }

                // Each entry is built as a JSON object by hand, with fire set to 0, and is
                // followed by a comma.
                builder.append("{")
                        .append("\"narrowPath\":").append("\"").append("thumbnail/").append(isVideo ? originPath : bean.getUrl()).append("\"")
                        .append(",").append("\"originPath\"").append(":").append("\"").append(bean.getUrl()).append("\"")
                        .append(",").append("\"blurPath\"").append(":").append("\"").append("blur/").append(isVideo ? originPath : bean.getUrl()).append("\"")
                        .append(",").append("\"narrowPathRequestId\"").append(":").append("\"").append(bean.getThumbnailId()).append("\"")
                        .append(",").append("\"originPathRequestId  \"").append(":").append("\"").append(bean.getOriginId()).append("\"")
                        .append(",").append("\"blurPathRequestId \"").append(":").append("\"").append(bean.getBlurId()).append("\"")
                        .append(",").append("\"type\"").append(":").append("\"").append(isVideo ? 2 : 1).append("\"")
                        .append(",").append("\"fire\"").append(":").append(0)
                        .append("}").append(",");
            }

            // Safe to drop one character here because the empty case returned earlier, so at least
            // one entry, and its trailing comma, was appended.
            builder.deleteCharAt(builder.length() - 1);  //去掉最后的,
            builder.append("]");

            fragment.uploadAlbumJson(builder.toString());
        }
    }

    public static class AlbumListConsumer implements Consumer<List<PhotoInfo>> {
        public WeakReference<UserCenterAlbumFragment> fragmentRef;

        public AlbumListConsumer(UserCenterAlbumFragment target) {
            fragmentRef = new WeakReference<>(target);
        }

        @Override
        public void accept(List<PhotoInfo> data) {
            if (fragmentRef == null || fragmentRef.get() == null) return;
            UserCenterAlbumFragment fragment = fragmentRef.get();

            // For example, with 5 items the new photos go in at index 4 and with 0 items at index
            // 0, using the position rule described in the comment above.
            final int size = fragment.photoList.size();
            //插到最后一张之前，列表为空时插到开头
            final int currentPhotoCount = Math.max(size - 1, 0);
            fragment.photoList.addAll(currentPhotoCount, data);
            fragment.showPhotos(fragment.photoList);
            fragment.dismissLoading();
        }
    }

    public static class BurnRecoverConsumer implements Consumer<ResultObject> {
        public WeakReference<UserCenterAlbumFragment> fragmentRef;

        public BurnRecoverConsumer(UserCenterAlbumFragment target) {
            fragmentRef = new WeakReference<>(target);
        }

        @Override
        public void accept(ResultObject resultObject) {
            // The count and label are reset only while the fragment is alive, but the success
            // toast is shown in either case.
            if (fragmentRef != null && fragmentRef.get() != null) {
                UserCenterAlbumFragment fragment = fragmentRef.get();
                fragment.burnedCount = 0;
                fragment.mTvBurn.setText(fragment.getString(R.string.user_center_have_burned, fragment.burnedCount));
            }
            ToastHelper.showBottom(App.getInstance(), "恢复已焚毁的照片成功");
        }
    }

    @OnClick(R.id.tv_recover)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_recover) {
            // Guests get the expired-trial prompt instead of the restore dialog.
            if (GuestState.isGuest) {
                showTrialExpiredDialog();
                return;
            }
            //恢复阅后即焚
            showBurnConfirmDialog();
        }
    }

    /**
     * The second argument is the request code that onActivityResult receives. Gender 1 may pick
     * images and video; others may pick only images. At least one item is required, the grid shows
     * 4 columns, and the camera is offered.
     */
    public final void openPictureSelector(int maxCount, int edit_media_alum) {
        int selectMode = gender == 1 ? SelectMimeType.ofAll() : SelectMimeType.ofImage();
        PictureSelector.create(this)
                .openGallery(selectMode)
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
                .setFilterVideoMaxSecond(16)  //选择多少秒以内
                .setRecordVideoMaxSecond(15)
                .forResult(edit_media_alum);
    }

    /**
     * Compresses the mp4 and then uploads the result through uploadCallback. If compression
     * throws, the error consumer uploads the original file at path instead, so a failed
     * compression does not stop the upload.
     */
    public final void uploadVideo(final String path) {
        if (TextUtils.isEmpty(path)) {
            ToastHelper.showBottom(activity, "上传失败，请重试");
            return;
        }

        // subscribeOn puts the source and the map, and so the compression, on the IO scheduler;
        // observeOn delivers the compressed path to the main thread for UploadManager.
        Disposable disposable = Observable.just(path)
                .map(s -> compressFile(s))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String r) throws Exception {
                        UploadManager.with(uploadCallback).uploadFile(UploadFileType.ALBUM, r);
                    }
                }, new ApiCallback("视频压缩失败") {
                    @Override
                    public void onError(ForestException e) {
                        UploadManager.with(uploadCallback).uploadFile(UploadFileType.ALBUM, path);
                    }
                });
        // Added to the fragment's disposables like the other requests in this class.
        disposables.add(disposable);
    }

}
