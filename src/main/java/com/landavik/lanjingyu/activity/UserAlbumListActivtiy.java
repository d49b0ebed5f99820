/*
 * Shows a user's photos in a four-column grid that can be reordered by dragging, and saves the new
 * order on the server. The photos come from the DetailBean passed through start. Each reorder from
 * the adapter goes into photoSubject, which is throttled before submitPhotoSort sends the JSON
 * from buildPhotoSortJson. Tapping a photo opens the album preview with request code 50. When that
 * returns OK, the detail is fetched again under id 82, and DetailLoadCallback swaps in the new
 * detailBean and refreshes the grid. Every subscription is added to requestManager.
 */
package com.landavik.lanjingyu.activity;

import app.util.PrefsStore;
import app.util.ToastHelper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.adapter.UserAlbumAdapter;
import com.landavik.lanjingyu.bean.PhotoInfo;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.bean.respond.DetailBean;
import com.landavik.lanjingyu.exception.ForestException;
import com.landavik.lanjingyu.listener.SimpleItemTouchHelperCallback;
import com.landavik.lanjingyu.widget.GridDecoration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import user.UserManager;

import io.reactivex.Observable;


import app.api.ApiService;
import io.reactivex.subjects.PublishSubject;
import network.ApiCallback;

public class UserAlbumListActivtiy extends BaseActivity {

    @BindView(R.id.rv_album)
    public RecyclerView mRecycler;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    public boolean dataChanged;

    public UserInfo userInfo;

    public UserAlbumAdapter adapter;
    public DetailBean detailBean;
    public PublishSubject<List<PhotoInfo>> photoSubject;

    public int requestCode;

    public int eventCode;

    /**
     * Puts the detail bean, eventCode and uid into the intent; only requestCode goes to
     * startActivityForResult, so results come back to the caller under that code.
     */
    public static void start(Activity activity, DetailBean detailBean, int eventCode, int uid, int requestCode) {
        Intent intent = new Intent(activity, UserAlbumListActivtiy.class);
        intent.putExtra("user_detail_info", detailBean);
        intent.putExtra("eventCode", eventCode);
        intent.putExtra("uid", uid);
        Intent intent1 = new Intent(intent);
        activity.startActivityForResult(intent1, requestCode);
    }

    /**
     * Bridges adapter events to this screen; adding a photo does nothing here.
     */
    public UserAlbumAdapter.OnPhotoActionListener adapterListener = new UserAlbumAdapter.OnPhotoActionListener() {
        @Override
        public void onAddPhoto() {

        }

        @Override
        public void onPhotoClick(ArrayList<PhotoInfo> albums, int pos) {
            // Returns silently unless the detail, its payment info and its user info are all
            // present, since each is read below.
            if (detailBean == null) return;
            if (detailBean.getPaymentInfo() == null) return;
            if (detailBean.getUserInfo() == null) return;
            DetailBean.PaymentInfoBean photo = detailBean.getPaymentInfo();
            UserInfo userInfo = detailBean.getUserInfo();
            AlbumPreviewActivity
                    .startAlbumPreview(UserAlbumListActivtiy.this,
                    50,
                    albums,
                            (int) userInfo.getUid(),
                            pos,
                            photo.getPhoto().getCoinFee(),
                            userInfo.getUid(),
                            userInfo.getAvatar(),
                            true,
                            true);
        }

        @Override
        public void onPhotosChanged(List<PhotoInfo> items) {
            // Only pushes the list into the subject; the throttle in observePhotoChanges decides
            // when a save is actually sent.
            photoSubject.onNext(items);
            dataChanged = true;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_album_list);
        // Must run before mTvTitle and mRecycler are used, since binding is what assigns them.
        ButterKnife.bind(this);
        if (getIntent() != null) {
            detailBean = getIntent().getParcelableExtra("user_detail_info");
            // Both eventCode and requestCode take the "eventCode" extra, defaulting to 0 when it
            // is absent.
            eventCode = requestCode = getIntent().getIntExtra("eventCode", 0);
        }
        mTvTitle.setText("相册");
        photoSubject = PublishSubject.create();
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        mRecycler.setLayoutManager(layoutManager);
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.addItemDecoration(new GridDecoration());
        mRecycler.setHasFixedSize(true);
        adapter = new UserAlbumAdapter(this, adapterListener);
        // The drag callback works on the adapter, and the adapter also gets the helper, so drags
        // and list changes stay in step.
        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(mRecycler);
        adapter.setItemTouchHelper(itemTouchHelper);
        mRecycler.setAdapter(adapter);
        // Runs last because it fills the adapter created above from detailBean.
        observePhotoChanges();
    }

    // Reorder events are debounced so only the final order is submitted
    public final void observePhotoChanges() {
        // throttleWithTimeout emits a list only after one second with no newer list. For example,
        // three drags within half a second give one save, carrying the final order.
        Disposable disposable = photoSubject
                .throttleWithTimeout(1, TimeUnit.SECONDS)
                .subscribe(items -> submitPhotoSort(items), new ApiCallback(""));
        requestManager.add(disposable);
        refreshAdapterData();
    }

    public final void submitPhotoSort(List<PhotoInfo> items) {
        // Wraps the list so buildPhotoSortJson, which can throw, runs inside the stream; its
        // errors then reach the ApiCallback instead of the caller.
        Disposable disposable = Observable.just(items)
                .flatMap(items1 -> buildPhotoSortJson(items1))
                .subscribe(result -> { }, new ApiCallback(""));
        requestManager.add(disposable);
    }

    /**
     * Replaces the adapter's data with detailBean's photo list; it is skipped while no adapter
     * exists.
     */
    public final void refreshAdapterData() {
        List<PhotoInfo> list = detailBean.getPhotoList();
        if (adapter != null) {
            adapter.setData(list);
        }
    }

    // Sends the new order as a JSON object mapping each photo id to its position
    public static Observable buildPhotoSortJson(List<PhotoInfo> items) throws Exception {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        // Also writes each photo's index into its sort field as a string. For example, ids 7 and 9
        // give {"7":"0","9":"1"}.
        for (int i = 0; i < items.size(); i++) {
            PhotoInfo item = items.get(i);
            item.setSort(i + "");
            sb.append('"');
            sb.append(item.getPhotoId());
            sb.append('"');
            sb.append(':');
            sb.append('"');
            sb.append(i);
            sb.append('"');
            sb.append(',');
        }
        // Removes the comma left after the last entry.
        sb.deleteCharAt(sb.length() - 1);
        sb.append("}");
        return ApiService.getInstance().savePhotoSort(sb.toString());
    }

    @Override
    public void onBackPressed() {
        // Always reports RESULT_OK, whether or not anything changed.
        setResult(RESULT_OK);
        finish();
    }

    @OnClick(R.id.header_left_icon)
    public void onClick() {
        onBackPressed();
    }

    /**
     * Shows a progress dialog that is dismissed either by DetailLoadCallback on success or by
     * errorCallback on failure. The fetch uses this.eventCode, not the requestCode argument, which
     * only tags the result.
     */
    public void requestUserDetail(int uid, int requestCode) {
        showProgressDialog("加载中...");
        Disposable disposable = ApiService.getInstance()
                .fetchUserDetail(uid, this.eventCode)
                .subscribe(new DetailLoadCallback(this, requestCode), errorCallback);
        requestManager.add(disposable);
    }

    public final ApiCallback errorCallback = new ApiCallback(this, "/c3/trgp/xpovwu") {
        @Override
        public void onError(ForestException e) {
            e.printStackTrace();
            dismissProgressDialog();
            String message = e.getMessage();
            // Shows the server's message when there is one, else a fixed fallback text.
            ToastHelper.showBottom(App.getInstance(), TextUtils.isEmpty(message) ? "无法查看用户详情" : message);
        }
    };

    public final void handleRequestCode(int requestCode) {
        // Only 82, the id used after the preview returns, refreshes the grid; other ids are
        // ignored.
        switch (requestCode) {
            case 82:
                refreshAdapterData();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results change nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 22) {
            refreshAdapterData();
            dataChanged = true;
        }
        switch (requestCode) {
            case 50:
                // Reloads the signed-in user from the uid stored in prefs (default 0), then
                // fetches the viewed user's detail for the uid extra, tagged 82 so the grid
                // refreshes.
                userInfo = UserManager.getInstance().getUserInfo(PrefsStore.getLong2("uid", 0L));
                requestUserDetail(getIntent().getIntExtra("uid", 0), 82);
                break;
        }
    }

    public static class DetailLoadCallback implements Consumer<DetailBean> {
        /**
         * Held weakly so a pending request does not keep a closed screen alive; if the screen is
         * gone, accept does nothing.
         */
        public WeakReference<UserAlbumListActivtiy> activityRef;
        public int requestId;

        public DetailLoadCallback(UserAlbumListActivtiy activtiy, int requestId) {
            this.activityRef = new WeakReference<>(activtiy);
            this.requestId = requestId;
        }

        @Override
        public void accept(DetailBean detailBeans) {
            if (activityRef == null || activityRef.get() == null) return;
            UserAlbumListActivtiy activtiy = activityRef.get();
            // The detail is stored before handleRequestCode runs, because the refresh reads
            // detailBean.
            activtiy.detailBean = detailBeans;
            activtiy.handleRequestCode(requestId);
            activtiy.dismissProgressDialog();
        }
    }
}
