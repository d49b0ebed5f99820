/*
 * Shows a four-column grid of photos from the "photoInfos" intent extra and lets the user pick
 * one, then sends that photo's type to the server through ApiService. The incoming list is kept
 * whole in photoInfos, while the adapter gets only a filtered copy. On confirm, the selected
 * photo's type is copied back into the whole list by photo id. A successful request saves that
 * whole list through UserManager, sets RESULT_OK and finishes; a failed one shows a toast and
 * finishes without a result.
 */
package com.landavik.lanjingyu.activity;

import user.UserManager;

import app.util.ToastHelper;

import network.ApiCallback;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.adapter.AlbumSetAdapter;
import com.landavik.lanjingyu.bean.PhotoInfo;
import com.landavik.lanjingyu.bean.ResultObject;
import com.landavik.lanjingyu.exception.ForestException;
import com.landavik.lanjingyu.widget.GridDecoration;

import app.analytics.UmengAnalytics;

import app.api.ApiService;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import io.reactivex.functions.Consumer;

public class AlbumSetActivity extends BaseActivity {

    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.btn_right)
    public TextView mBtnRight;
    @BindView(R.id.tv_hint)
    public TextView mTvHint;
    @BindView(R.id.recycler)
    public RecyclerView mRecycler;
    @BindView(R.id.empty_view)
    public LinearLayout mLlEmptyView;
    @BindView(R.id.tv_emptyContent)
    public TextView mTvEmptyContent;

    /**
     * Built over the filtered list, not photoInfos; getSelectedPhoto is how the confirm button
     * learns the user's choice.
     */
    public AlbumSetAdapter photoAdapter;
    /**
     * Full list from the intent, including photos the grid hides; this is the list saved after a
     * successful request, so filtered-out entries must stay in it.
     */
    public ArrayList<PhotoInfo> photoInfos;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_set);
        ButterKnife.bind(this);

        mTxtTitle.setText("设置红包照片");

        mIvImage.setImageResource(R.mipmap.arrow_left_no_padding);
        mIvImage.setVisibility(View.VISIBLE);

        mBtnRight.setText("确定");
        mBtnRight.setTextColor(ContextCompat.getColor(this, R.color.color_985CFC));
        mBtnRight.setVisibility(View.VISIBLE);

        // Null when the extra is absent, which is handled right below.
        photoInfos = getIntent().getParcelableArrayListExtra("photoInfos");

        if (photoInfos == null) {
            ToastHelper.showBottom(App.getInstance(), "数据异常");
            // All the layout set-up below is skipped, so photoAdapter stays null; the return keeps
            // onCreate from using the missing list.
            finish();
            return;
        }

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        mRecycler.setLayoutManager(gridLayoutManager);
        mRecycler.setNestedScrollingEnabled(false);
        GridDecoration gridDecoration = new GridDecoration();
        mRecycler.addItemDecoration(gridDecoration);
        mRecycler.setHasFixedSize(true);

        // 只保留未阅后即焚且已审核通过的照片
        ArrayList<PhotoInfo> newData = new ArrayList<>();
        if (photoInfos != null && !photoInfos.isEmpty()) {
            for (PhotoInfo photoInfo : photoInfos) {
                // Example: ids 5 (fire 1), 7 (fire 0, review 1) and 9 (fire 0, review 0) leave
                // only 7 in newData.
                if (photoInfo.getFire() != 1 && photoInfo.getReviewStatus() == 1) {
                    newData.add(photoInfo);
                }
            }
        }

        // An empty filtered list still gets an adapter, so the grid is simply blank behind the
        // empty view.
        if (newData.isEmpty()) {
            mTvEmptyContent.setText("没有可以设置的照片");
            mLlEmptyView.setVisibility(View.VISIBLE);
        } else {
            mLlEmptyView.setVisibility(View.GONE);
        }
        photoAdapter = new AlbumSetAdapter(this, newData, mRecycler);
        mRecycler.setAdapter(photoAdapter);

    }

    @OnClick({R.id.iv_image, R.id.btn_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                onBackPressed();
                break;
            case R.id.btn_right:
                // Reported on every confirm tap, including taps with nothing selected.
                UmengAnalytics.reportSimpleEvent("红包照片更新", 32);
                PhotoInfo selectedPhoto = photoAdapter.getSelectedPhoto();
                // No selection means nothing changed, so the screen closes like the back arrow,
                // with no request and no result set.
                if (selectedPhoto == null) {
                    onBackPressed();
                    return;
                }
                if (photoInfos != null && !photoInfos.isEmpty()) {
                    // Matching by id writes the new type into the full list that
                    // SaveResultConsumer later saves; only the first matching entry is updated.
                    for (PhotoInfo photoInfo : photoInfos) {
                        if (photoInfo.getPhotoId() == selectedPhoto.getPhotoId()) {
                            photoInfo.setType(selectedPhoto.getType());
                            break;
                        }
                    }
                }

                // The list is already changed in memory before the request runs, but only the
                // success path saves it.
                setPhotoSet((int) selectedPhoto.getPhotoId(), selectedPhoto.getType());

                break;
        }
    }

    public final void setPhotoSet(final int photoId, final int type) {
        // Subscribes at once; success goes to SaveResultConsumer, and any error goes to the
        // ApiCallback, whose onError shows a toast and finishes without setting a result.
        Disposable disposable = ApiService.getInstance().setPhotoType(photoId, type, -1)
                .subscribe(new SaveResultConsumer(this),
                        new ApiCallback("/c3/kzpi/qtror-zpo") {
                            @Override
                            public void onError(ForestException e) {
                                ToastHelper.showBottom(App.getInstance(), "设置失败");
                                finish();
                            }
                        });
        // Tracked in the activity's disposable collection so the subscription can be released
        // along with the activity.
        this.disposable.add(disposable);
    }

    /**
     * Static, holding only a weak reference, so a pending request does not keep the activity
     * alive; if the activity is gone when the result arrives, nothing is saved.
     */
    public static class SaveResultConsumer implements Consumer<ResultObject> {

        public WeakReference<AlbumSetActivity> activityRef;

        public SaveResultConsumer(AlbumSetActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject resultObject) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            // Saves the whole photoInfos list, not just the selected photo, then returns RESULT_OK
            // to the caller.
            UserManager.getInstance().savePhotos(activityRef.get().photoInfos, true);
            activityRef.get().setResult(RESULT_OK);
            activityRef.get().finish();
        }
    }

}
