/*
 * Shows the list of liked users with pull-to-refresh. onCreate binds the views, builds the list
 * and starts the first load, then wires item clicks and subscribes to collect-change events from
 * UserInfoEventHub. A successful load goes through CityListConsumer and applyList into updateList,
 * which fills the adapter. A collect change reloads the list and makes back return RESULT_OK to
 * the caller. Tapping an item opens that user's details unless both users have the same gender.
 */
package com.landavik.lanjingyu.activity;

import user.UserManager;

import app.util.PrefsStore;
import app.util.ToastHelper;

import network.ApiCallback;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.api.ApiService;
import app.callback2.ClickGuard;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.adapter.CareUserListAdapter;
import com.landavik.lanjingyu.bean.CityForestListBean;
import com.landavik.lanjingyu.bean.UserCollectBean;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.exception.ForestException;
import com.landavik.lanjingyu.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.lang.ref.WeakReference;
import java.util.List;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import event.UserInfoChangeListener;
import event.UserInfoEventHub;

public class FavoriteActivity extends BaseActivity implements PullLoadMoreRecyclerView.OnPullLoadMoreListener {
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.back)
    public ImageView mIvImage;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.plm_recycler)
    public PullLoadMoreRecyclerView mPlmRecycler;
    /**
     * Created in initView, which is why onCreate calls setupListeners only after initView.
     */
    public CareUserListAdapter adapter;
    @BindView(R.id.tv_hint)
    public TextView mTvHint;
    public UserInfo userInfo;
    /**
     * Kept in a field so the same instance can be unregistered in onDestroy.
     */
    public UserInfoChangeListener<UserCollectBean> collectObserver;
    /**
     * Set by the first collect change and never cleared, so any change during this visit makes
     * back return RESULT_OK.
     */
    public boolean needResultRefresh;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);
        ButterKnife.bind(this);
        initView();
        setupListeners();
        registerCollectListener();
    }

    public final void setupListeners() {
        adapter.setOnItemChildClickListener(FavoriteActivity::onChildItemClick);
        adapter.setOnItemClickListener(this::onCareItemClick);
    }

    public final void registerCollectListener() {
        collectObserver = this::onCollectChanged;
        UserInfoEventHub.getInstance().collectChannel().register(collectObserver);
    }

    /**
     * Every collect event triggers a full reload, whatever the bean contains.
     */
    private void onCollectChanged(UserCollectBean collectBean) {
        needResultRefresh = true;
        onRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops the event hub from calling into, and holding on to, the destroyed
        // activity.
        UserInfoEventHub.getInstance().collectChannel().unregister(collectObserver);
    }

    public final void initView() {
        mTxtTitle.setText("我喜欢的");
        mToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        long uid = PrefsStore.getLong2("uid", 0L);
        userInfo = UserManager.getInstance().getUserInfo(uid);
        // The refresh spinner runs until a load ends with success or error. Push-to-load-more is
        // off, so only pull-down refresh triggers loads.
        mPlmRecycler.setRefreshing(true);
        mPlmRecycler.setPushRefreshEnable(false);
        mPlmRecycler.setOnPullLoadMoreListener(this);
        mPlmRecycler.setLinearLayout();
        // Starts with no data, so the empty_view2 layout shows until a non-empty list arrives.
        adapter = new CareUserListAdapter(this, null);
        mPlmRecycler.setAdapter(adapter);
        adapter.setEmptyView(R.layout.empty_view2, mPlmRecycler);
        loadFavoriteList();
    }

    public final void loadFavoriteList() {
        // On error the stack trace is printed and the server message is shown, or a fallback text
        // if it is empty. The spinner then stops and the previous list stays as it was.
        Disposable d = ApiService.getInstance()
                .fetchFavoriteList()
                .subscribe(new CityListConsumer(this),
                        new ApiCallback("/c3/kzpi/jvcriwop-uwzo") {
                            @Override
                            public void onError(ForestException ex) {
                                ex.printStackTrace();
                                String message = ex.getMessage();
                                if (TextUtils.isEmpty(message)) {
                                    message = "获取列表失败，请重试";
                                }
                                ToastHelper.showBottom(App.getInstance(), message);
                                mPlmRecycler.stopRefresh();
                            }
                        });
        requestDisposable.add(d);
    }

    /**
     * Holds the activity weakly; if it has been collected, the result is dropped and nothing is
     * updated.
     */
    public static class CityListConsumer implements Consumer<List<CityForestListBean>> {
        public WeakReference<FavoriteActivity> activityRef;

        public CityListConsumer(FavoriteActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(List<CityForestListBean> cityForestListBeans) {
            if (null != activityRef && null != activityRef.get()) {
                applyList(activityRef.get(), cityForestListBeans);
                // The spinner is stopped only after the new data is in place.
                activityRef.get().mPlmRecycler.stopRefresh();
            }
        }
    }

    public static void applyList(FavoriteActivity activity, List<CityForestListBean> cityForestListBeans) {
        activity.updateList(cityForestListBeans);

    }

    public final void updateList(List<CityForestListBean> cityForestListBeans) {
        // tv_hint is visible only for a non-empty list; null and empty lists hide it. The list
        // itself, even null, is passed as-is to setNewData.
        if (cityForestListBeans != null && !cityForestListBeans.isEmpty()) {
            mTvHint.setVisibility(View.VISIBLE);
        } else {
            mTvHint.setVisibility(View.GONE);
        }
        adapter.setNewData(cityForestListBeans);
        // Push loading is switched off again after every update, in case setting new data changed
        // it.
        mPlmRecycler.setPushRefreshEnable(false);
    }


    @Override
    public void onBackPressed() {
        // RESULT_OK is set only after a collect change; otherwise no result is set before closing.
        if (needResultRefresh) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {
        loadFavoriteList();
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        onBackPressed();
    }

    public static void onChildItemClick(BaseQuickAdapter adapter, View view, int position) {
        int viewId = view.getId();
        ClickGuard.isRapidRepeat(viewId);
    }
    private void onCareItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's current data, which is the list last passed to
        // setNewData.
        CityForestListBean listBean = this.adapter.getData().get(position);
        // Without the current user's info the tap is ignored.
        if (userInfo == null){
            return;
        }else {
            // Viewing a user of one's own gender is blocked. A viewer whose gender is 1 sees the
            // sorry_to_see_other_ms_info message, and any other gender gets
            // sorry_to_see_other_men_info.
            if (listBean.getUserInfo().getGender() == userInfo.getGender()) {
                if (userInfo.getGender() == 1) {
                    ToastHelper.showCenter(this, getResources().getString(R.string.sorry_to_see_other_ms_info));
                } else {
                    ToastHelper.showCenter(this, getResources().getString(R.string.sorry_to_see_other_men_info));
                }
                return;
            }
        }
        UserInfo user = listBean.getUserInfo();
        // The uid is narrowed to int for the call.
        PersonalDetailsActivity.start(this, user.getAvatar(),user.getNickname(),(int)user.getUid(),5);
    }

}
