/*
 * Shows the signed-in user's album as a four-column grid. Items can be reordered by dragging, and
 * new photos or videos can be added from the gallery. Each reorder goes from the adapter into
 * photoSubject, which waits for a one-second pause, then saves the list to the local cache and
 * posts the new order to the server. Picked files pass through onActivityResult to UploadManager,
 * and videos are compressed first on an io thread. UploadCallback turns the uploaded files into a
 * JSON array, uploadVideoFile posts it, and PhotoListCallback appends the returned entries to the
 * grid. pickState is 1 while an upload batch is running, and dataChanged decides whether
 * onBackPressed reports RESULT_OK.
 */
package com.landavik.lanjingyu.activity;

import io.reactivex.subjects.PublishSubject;

import app.schedule.Schedulers;

import app.util.FileUtils2;
import app.util.ToastHelper;
import app.util.PrefsStore;
import app.util.PictureStyleHelper;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.adapter.MyAlbumAdapter1;
import com.landavik.lanjingyu.bean.OSSImageBean;
import com.landavik.lanjingyu.bean.PhotoInfo;
import com.landavik.lanjingyu.bean.UploadFileType;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.exception.ForestException;
import com.landavik.lanjingyu.listener.SimpleItemTouchHelperCallback;
import com.landavik.lanjingyu.widget.GridDecoration;
import com.landavik.lanjingyu.widget.VerifyDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;

import app.ui.UploadProgressDialog;

import io.reactivex.Observable;


import io.reactivex.functions.Consumer;


import app.api.ApiService;
import app.api.UploadManager;
import app.api.UploadListener;
import app.api.GlideImageEngine;

import network.ApiCallback;

import compress.VideoCompressor;

import user.UserManager;

public class MyAlbumListActivtiy extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.rv_album)
    public RecyclerView mRecycler;
    /**
     * Static, so it is shared across instances and outlives the activity. onCreate loads it from
     * UserManager by the stored "uid" only while it is still null, so a user already cached here
     * is not reloaded.
     */
    public static UserInfo currentUser;
    /**
     * Backing list for the grid. loadCachedPhotos clears and refills it from the local cache, and
     * PhotoListCallback grows it at the end. Its size drives the 16-item limit.
     */
    public ArrayList<PhotoInfo> photoList = new ArrayList<>();
    public MyAlbumAdapter1 adapter;
    public View footerView;
    /**
     * Copied from currentUser in onCreate and stays 0 if no user was found. Value 1 lets the
     * picker offer videos and routes results through request code 20. Any other value picks images
     * only, under code 19.
     */
    public int gender;
    /**
     * Set when the order changes or the preview screen returns OK, and read by onBackPressed.
     */
    public boolean dataChanged;

    //用于控制排序更新相册
    public PublishSubject<List<PhotoInfo>> photoSubject;
    /**
     * Created on the first upload and reused for later ones.
     */
    public UploadCallback uploadListener;

    public MyAlbumAdapter1.AlbumListener adapterCallback = new MyAlbumAdapter1.AlbumListener() {
        @Override
        public void onOrderChanged(List<PhotoInfo> dataList) {
            //发出排序更新的事件
            photoSubject.onNext(dataList);
            dataChanged = true;
        }

        @Override
        public void onAddClick() {
            // Users with gender 1 need verify status 2 before adding; all others skip this check.
            if (currentUser.getGender()==1&&currentUser.getVerifyStatus()!=2){
                showVerifyDialog("上传照片","需要认证通过才能上传相片");
                return;
            }
            //限制数量
            int count = photoList.size();
            // Example: with 10 items the picker allows at most 6 more. At 16 or more, only a toast
            // is shown.
            if (count < 16) {
                openPicker(16 - count, gender == 1 ? 20 : 19);
            } else {
                ToastHelper.showBottom(App.getInstance(), "无法再上传更多照片或视频");
            }
        }

        @Override
        public void onPhotoClick(ArrayList<PhotoInfo> photoList, int position) {
            // Request code 22 brings the preview result back to onActivityResult, which reloads
            // the grid from the cache.
            AlbumPreviewActivity.startAlbumForResult(MyAlbumListActivtiy.this,22, photoList,position);
        }
    };

    public VerifyDialog verifyDialog;
    public final void showVerifyDialog(String title,String content) {
        // A single dialog is created on first use and reused after that.
        if (verifyDialog ==null){
            verifyDialog = new VerifyDialog(this,1);
        }
        verifyDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_album_list);
        ButterKnife.bind(this);
        mTvTitle.setText("我的相册");
        // Must exist before observePhotoChanges subscribes and before any reorder reaches
        // adapterCallback.
        photoSubject = PublishSubject.create();
        if (currentUser ==null){
            currentUser = UserManager.getInstance().getUserInfo(PrefsStore.getLong2("uid", 0L));
        }
        if (currentUser!=null) {
            gender = currentUser.getGender();
        }
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        mRecycler.setLayoutManager(layoutManager);
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.addItemDecoration(new GridDecoration());
        mRecycler.setHasFixedSize(true);
        // Gets gender as read above, so the adapter sees 0 when no user was loaded.
        adapter = new MyAlbumAdapter1(this, adapterCallback,gender);
        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(adapter);
        // Drag handling comes from ItemTouchHelper attached to the recycler, and the adapter is
        // given the same helper.
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(mRecycler);
        adapter.setItemTouchHelper(helper);
        // The add tile is a footer placed after the photos. Its click repeats the verification and
        // count checks of onAddClick.
        footerView = getLayoutInflater()
                .inflate(R.layout.item_foot_album_add, null);
        RoundedImageView imgAdd = (RoundedImageView) footerView.findViewById(R.id.photo);
        imgAdd.setImageResource(R.mipmap.icon_add_image);
        imgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentUser.getGender()==1&&currentUser.getVerifyStatus()!=2){
                    showVerifyDialog("上传照片","需要认证通过才能上传相片");
                    return;
                }
                //限制数量
                int count = photoList.size();
                if (count < 16) {
                    openPicker(16 - count, gender == 1 ? 20 : 19);
                } else {
                    ToastHelper.showBottom(App.getInstance(), "无法再上传更多照片或视频");
                }
            }
        });
        adapter.addFooterView(footerView);
        mRecycler.setAdapter(adapter);
        // Runs last, so the adapter already exists when loadCachedPhotos fills it.
        observePhotoChanges();
    }

    public final void observePhotoChanges() {
        //一秒时间缓冲，然后排序等一系列操作
        Disposable disposable = photoSubject.throttleWithTimeout(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<List<PhotoInfo>>() {
                    @Override
                    public void accept(List<PhotoInfo> photoInfos) throws Exception {
                        saveAndSyncPhotos(photoInfos);
                    }
                }, new ApiCallback(""));
        // Kept in the inherited disposable collection together with the other subscriptions of
        // this activity.
        this.disposable.add(disposable);
        // First fill of the grid, from the local cache.
        loadCachedPhotos();
    }


    /**
     * 保存并同步排序
     *
     * @param photoInfoList 相册数据
     */
    public final void saveAndSyncPhotos(List<PhotoInfo> photoInfoList) {
        //保存本地缓存
        UserManager.getInstance().savePhotos(photoInfoList,true);
        // The request is built inside flatMap, so an exception thrown by buildSortRequest reaches
        // the ApiCallback error handler. A successful result is ignored.
        Disposable disposable = Observable.just(photoInfoList)
                .flatMap(list -> buildSortRequest(list))
                .subscribe(result -> { }, new ApiCallback(""));
        this.disposable.add(disposable);
    }

    /**
     * 生成相册排序请求
     *
     * @param list 相册数据
     */
    public static Observable buildSortRequest(List<PhotoInfo> list) throws Exception {
        // Builds a JSON object keyed by photo id, with each position as a string value: ids 7 and
        // 9 give {"7":"0","9":"1"} once the trailing comma is removed. The same position is also
        // written into each item's sort field, so the passed list itself is changed.
        StringBuilder json = new StringBuilder("{");
        for (int index = 0; index < list.size(); index++) {
            PhotoInfo info = list.get(index);
            //本地设置新的排列顺序
            info.setSort(index + "");
            json.append("\"").append(info.getPhotoId()).append("\":\"").append(index).append("\",");
        }
        json.deleteCharAt(json.length() - 1).append("}");
        return ApiService.getInstance().savePhotoSort(json.toString());
    }

    /**
     * 加载本地相册缓存数据
     */
    public final void loadCachedPhotos() {
        List<PhotoInfo> photoInfoList = UserManager.getInstance().getPhotoList();
        photoList.clear();
        // A null or empty cache leaves the grid empty. The adapter check covers a call made before
        // onCreate has created it.
        if (photoInfoList != null && !photoInfoList.isEmpty()) {
            photoList.addAll(photoInfoList);
        }
        if (adapter != null) {
            adapter.setData(photoList);
        }
    }

    /**
     * 启动相册列表
     *
     * @param fragment    fragment
     * @param requestCode 请求码
     */
    public static void startFromFragment(Fragment fragment, int requestCode) {
        // The fragment gets RESULT_OK back only when dataChanged was set.
        Intent intent = new Intent(fragment.getContext(), MyAlbumListActivtiy.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    @OnClick(R.id.back)
    public void onClick() {
        onBackPressed();
    }

    /**
     * Success handler for addAlbumPhotos. It holds the activity weakly, so a reply that arrives
     * after the activity is gone is dropped.
     */
    public static class PhotoListCallback implements Consumer<List<PhotoInfo>> {

        public WeakReference<MyAlbumListActivtiy> activityRef;

        public PhotoListCallback(MyAlbumListActivtiy activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(List<PhotoInfo> list) {
            if (activityRef != null && activityRef.get() != null) {
                MyAlbumListActivtiy self = activityRef.get();
                self.pickState = -1;// 置为初始状态
                int index = self.photoList.size();
                // Entries returned by the server are appended after the current items, so the
                // existing order is kept.
                self.photoList.addAll(index, list);
                self.showPhotos(self.photoList);
                self.dismissLoadingDialog();
            }
        }
    }

    public void showPhotos(List<PhotoInfo> list) {
        adapter.setData(list);
        mRecycler.getParent().requestLayout();
        mRecycler.setVisibility(View.VISIBLE);
    }

    /**
     * Set to 1 when an upload starts. UploadCallback ignores a finished batch unless it is still
     * 1, and both the success and error paths of uploadVideoFile set it back to -1.
     */
    public int pickState = -1;      // -1 初始状态  1 上传中

    /**
     * 图片选择器
     */
    public final void openPicker(int maxSelectNum, int requestCode) {

        // Users with gender 1 may pick images and videos, others only images. maxSelectNum is the
        // number of slots left, and requestCode selects the branch taken in onActivityResult.
        PictureSelector.create(this)
                .openGallery(gender == 1 ? SelectMimeType.ofAll() : SelectMimeType.ofImage())
                .setImageEngine(GlideImageEngine.getInstance())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .setSelectorUIStyle(PictureStyleHelper.getSelectorStyle())
                .setMaxSelectNum(maxSelectNum) // 最多选择
                .setMinSelectNum(1) // 最少选择
                .setImageSpanCount(4) // 每行显示个数
                .isDisplayCamera(true)
                .isPreviewImage(true)
                .isPreviewVideo(true)
                .isSelectZoomAnim(true) // 图片列表点击 缩放效果
                .isMaxSelectEnabledMask(true)
                .setPermissionDescriptionListener(PictureStyleHelper.getPermissionDescriptionListener(true))
                .setCropEngine(PictureStyleHelper.getCropEngine(false,97))
                .setCompressEngine(PictureStyleHelper.getCompressEngine(true,100))
                .setFilterVideoMaxSecond(16)
                .setRecordVideoMaxSecond(15)
                .forResult(requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or preview does nothing, and dataChanged keeps its value.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Code 22 is the preview screen, and it matches no case in the switch below.
        if (requestCode == 22){
            loadCachedPhotos();
            dataChanged = true;
        }
        switch (requestCode) {
            case 19: {
                //图片
                List<LocalMedia> result = PictureSelector.obtainSelectorList(data);
                uploadSelectedMedia(result);
            }
            break;
            case 20: {
                //图片或视频
                pickState = 1;
                List<LocalMedia> result = PictureSelector.obtainSelectorList(data);
                // Only the first selected item decides the path. If it is a video, only that file
                // is uploaded; otherwise the whole selection goes to uploadSelectedMedia.
                if (result.size() > 0) {
                    LocalMedia media = result.get(0);
                    if (media.getMimeType().contains("video")) {
                        // Any video type other than video/mp4 is rejected with a toast before
                        // compression starts.
                        if (!"video/mp4".equals(media.getMimeType())) {
                            ToastHelper.showBottom(App.getInstance(), "视频仅支持mp4，请重选");
                            return;
                        }
                        showLoadingDialog();
                        loadingDialog.setHintText("视频处理中");
                        if (uploadListener == null) {
                            uploadListener = new UploadCallback(this);
                        }
                        //文件压缩
                        String videoPath = FileUtils2.getMediaPath(media);
                        compressAndUploadVideo(videoPath);
                    } else {
                        uploadSelectedMedia(result);
                    }
                }
            }
            break;
        }
    }

    @Override
    public void onBackPressed() {
        if (dataChanged) {
            // Tells the caller that the album was reordered or changed in preview; otherwise the
            // default result is kept.
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    /**
     * 上传视频，需要进行压缩操作
     */
    public final void compressAndUploadVideo(String videoPath) {
        // An empty path ends the flow: the loading dialog closes and a failure toast is shown.
        if (TextUtils.isEmpty(videoPath)) {
            dismissLoadingDialog();
            ToastHelper.showBottom(this, "上传失败，请重试");
            return;
        }
        // Compression runs on an io thread, and its result is delivered on the main thread, where
        // the upload starts.
        Observable<String> observable = Observable.just(videoPath)
                .map(path -> compressVideo(path))
                .observeOn(Schedulers.main())//切换让主线程，进行上传
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());//在io线程里面进行
        Disposable disposable = observable.subscribe(new Consumer<String>() {
            @Override
            public void accept(String value) throws Exception {
                UploadManager.with(uploadListener)
                        .uploadFile(UploadFileType.ALBUM, value);
            }
        }, new ApiCallback("视频压缩失败") {
            // If compression fails, the original uncompressed file is uploaded instead, with the
            // same listener.
            @Override
            public void onError(ForestException apiException) {
                // 依然上传原视频
                UploadManager.with(uploadListener)
                        .uploadFile(UploadFileType.ALBUM, videoPath);
            }
        });
        this.disposable.add(disposable);
    }

    public final String compressVideo(String videoPath) throws Exception {
        VideoCompressor instance = VideoCompressor.getInstance(this);
        // Writes the output into the app's picture directory and returns the path of the
        // compressed file.
        return instance.compress(videoPath, FileUtils2.getPictureDir(this));
    }

    /**
     * 上传选择的多媒体文件
     */
    public final void uploadSelectedMedia(List<LocalMedia> result) {
        // An empty selection does nothing: no dialog opens and pickState keeps its value.
        if (result.size() > 0) {
            List<String> filePath = new ArrayList<>(result.size());
            for (LocalMedia media : result) {
                filePath.add(FileUtils2.getMediaPath(media));
            }
            pickState = 1;
            showLoadingDialog();
            if (uploadListener == null) {
                uploadListener = new UploadCallback(this);
            }
            UploadManager.with(uploadListener)
                    .uploadFiles(UploadFileType.ALBUM, filePath);
        }
    }

    /**
     * 文件上传后回调
     */
    public static class UploadCallback implements UploadListener {

        public WeakReference<MyAlbumListActivtiy> activityRef;

        public UploadCallback(MyAlbumListActivtiy activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onProgress(int progress) {
            if (activityRef != null && activityRef.get() != null) {
                UploadProgressDialog uploadDialog = activityRef.get().loadingDialog;
                // Progress is shown only while the loading dialog is visible.
                if (uploadDialog != null && uploadDialog.isShowing()) {
                    uploadDialog.setUploadProgress(progress);
                }
            }
        }

        @Override
        public void onImagesUploaded(List<OSSImageBean> images, int failCount) {
            if (activityRef != null && activityRef.get() != null) {
                MyAlbumListActivtiy self = activityRef.get();
                int pickState = self.pickState;
                if (pickState == 1) {
                    // With no uploaded files, the dialog closes with a network toast and nothing
                    // is posted to the server.
                    if (images == null || images.isEmpty()) {
                        self.dismissLoadingDialog();
                        ToastHelper.showBottom(App.getInstance(), "网络异常，请重试");
                        return;
                    }
                    // A partial failure only shows the count of failed files; the successful ones
                    // are still posted.
                    if (failCount > 0) {
                        ToastHelper.showBottom(App.getInstance(), String.format(Locale.CHINESE, "有%d个文件上传失败", failCount));
                    }
                    StringBuilder jsonb = new StringBuilder("[");
                    for (OSSImageBean image : images) {
                        String fileNamePath = image.getUrl();
                        // Example: for "album/x.mp4", the thumbnail and blur paths become
                        // "thumbnail/album/x.png" and "blur/album/x.png", and type is 2. An image
                        // keeps its own URL under both prefixes and gets type 1.
                        boolean isVideo = fileNamePath.toLowerCase().endsWith(".mp4");
                        if (isVideo) {
                            fileNamePath = fileNamePath.substring(0, fileNamePath.lastIndexOf(".")) + ".png";
                        }
                        jsonb.append("{\"narrowPath\":\"").append("thumbnail/")
                                .append(isVideo ? fileNamePath : image.getUrl()).append("\",")
                                .append("\"originPath\":\"").append(image.getUrl()).append("\",")
                                .append("\"blurPath\":\"").append("blur/")
                                .append(isVideo ? fileNamePath : image.getUrl()).append("\",")
                                .append("\"narrowPathRequestId\":\"").append(image.getThumbnailId()).append("\",")
                                .append("\"originPathRequestId  \":\"").append(image.getOriginId()).append("\",")
                                .append("\"blurPathRequestId \":\"").append(image.getBlurId()).append("\",")
                                .append("\"type\":\"").append(isVideo ? 2 : 1).append("\",")
                                .append("\"fire\":0},");
                    }
                    // Removes the comma after the last object. images is non-empty here, so the
                    // array holds at least one entry.
                    jsonb.deleteCharAt(jsonb.length() - 1).append("]");
                    //上传
                    invokeUploadFile(self, jsonb.toString());
                }
            }
        }
    }

    public static void invokeUploadFile(MyAlbumListActivtiy activity, String jsonStr) {
        activity.uploadVideoFile(jsonStr);
    }

    /**
     * 图片回传服务器端
     *
     * @param jsonStr 回传json
     */
    public final void uploadVideoFile(String jsonStr) {
        // Posts the JSON built from every uploaded file, images and videos alike, and hands the
        // reply list to PhotoListCallback.
        Disposable disposable = ApiService.getInstance()
                .addAlbumPhotos(jsonStr)
                .subscribe(new PhotoListCallback(this), //成功回调
                new ApiCallback("/c3/kzpi/vunkg") {
                    @Override
                    public void onError(ForestException apiException) {
                        // Resetting pickState lets a later upload batch be processed.
                        pickState = -1;// 置为初始状态
                        dismissLoadingDialog();
                        String msg = apiException.getMessage();
                        if (TextUtils.isEmpty(msg)) {
                            msg = "上传失败，晚点再试试";
                        }
                        ToastHelper.showBottom(App.getInstance(), msg);
                    }
                });//失败回调
        this.disposable.add(disposable);
    }

}
