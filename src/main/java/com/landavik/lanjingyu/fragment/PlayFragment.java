/*
 * Shows a paged list of task items loaded through ApiService and lets the user act on a single
 * row. A pull-to-refresh sets page back to 1, and load-more increases it. PlayDataConsumer passes
 * each result to dispatchData, which replaces the list on page 1 and appends to it on later pages.
 * A child-button tap records position and currentItem, and the reward, thanks and activity-result
 * callbacks use them to update that row. While the fragment is visible and resumed, a Handler loop
 * re-notifies the adapter every second, and pause, destroy or hiding stops it.
 */
package com.landavik.lanjingyu.fragment;

import network.ApiCallback;

import user.UserManager;

import app.util.PrefsStore;
import app.util.ToastHelper;

import app.api.ApiService;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.activity.AlbumPreviewActivity;
import com.landavik.lanjingyu.activity.MainActivity;
import com.landavik.lanjingyu.activity.PlayDetailsActivity;
import com.landavik.lanjingyu.activity.PublishPlayActivity;
import com.landavik.lanjingyu.adapter.PlayListAdapter;
import com.landavik.lanjingyu.bean.FavoriteBean;
import com.landavik.lanjingyu.bean.PlayListBean;
import com.landavik.lanjingyu.bean.ResultObject;
import com.landavik.lanjingyu.exception.ForestException;
import com.landavik.lanjingyu.widget.AudioPlayerDialog;
import com.landavik.lanjingyu.widget.VerifyDialog;
import com.landavik.lanjingyu.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.lang.ref.WeakReference;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

public class PlayFragment extends BaseFragment implements PullLoadMoreRecyclerView.OnPullLoadMoreListener {

    /**
     * Key under which newInstance stores the list type; createView reads it back with 0 as the
     * default.
     */
    public static String ARG_TYPE = "ARG_TYPE";

    @BindView(R.id.rv_list)
    public PullLoadMoreRecyclerView mRecyclerView;

    public View rootView;
    public PlayListAdapter adapter;

    /**
     * Passed to the adapter and to fetchPlayList. Type 0 gets the summary header, 1 changes the
     * task id used for details, and 3 gets no periodic refresh.
     */
    public int fragmentType;
    /**
     * Page counter shared by onRefresh, onLoadMore, loadData's error handler and dispatchData; 1
     * means the result replaces the list.
     */
    public int page = 1;
    /**
     * Index into adapter.getData(), not an adapter row, so row updates add getHeaderLayoutCount()
     * to it.
     */
    public int position;

    /**
     * Row chosen by the last child click; later network and activity callbacks update this object,
     * so it must still be the row that was clicked.
     */
    public PlayListBean.ListBean currentItem;
    public TextView todayText;
    public TextView coinText;
    public VerifyDialog verifyDialog;
    public AudioPlayerDialog audioDialog;

    public Handler handler = new Handler();
    /**
     * Re-posts itself through scheduleRefresh at the end, so it keeps running once a second until
     * a removeCallbacks call in pause, destroy or hide.
     */
    public Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (adapter != null && !adapter.getData().isEmpty()) {
                // For type 0 the tick only rebinds while MainActivity.isTabSwitching is set; other
                // types rebind on every tick.
                if (fragmentType == 0) {
                    // 只有在Tab切换时才刷新列表
                    if (MainActivity.isTabSwitching) {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // 其他页面正常刷新
                    adapter.notifyDataSetChanged();
                }
            }
            // Runs even when the list is empty, so the loop keeps going while no data is loaded.
            scheduleRefresh();
        }
    };

    @Override
    public void initData() {
        loadData(page);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // The inflated layout, binding and adapter are built only on the first call; later calls
        // return the cached rootView.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_play, null);
            ButterKnife.bind(this, rootView);
            // Must be read before initAdapter, because the adapter and the header choice depend on
            // it.
            fragmentType = getArguments().getInt(ARG_TYPE, 0);
            initAdapter();
            // Fills the shared user info from the uid saved in prefs (0 if none) when it is not
            // yet set; onTaskClick reads its gender and verify status.
            if (UserFragment.currentUserInfo == null) {
                UserFragment.currentUserInfo = UserManager.getInstance().getUserInfo(PrefsStore.getLong2("uid", 0L));
            }
        }
        return rootView;
    }


    public static PlayFragment newInstance(int type) {
        Bundle args = new Bundle();
        PlayFragment fragment = new PlayFragment();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    public final void initAdapter() {
        adapter = new PlayListAdapter(fragmentType);

        // Only type 0 gets the header and sets todayText and coinText, so dispatchData skips the
        // header update for other types because todayText is null. Other types show an empty view
        // instead.
        if (fragmentType == 0) {
            View head = View.inflate(getActivity(), R.layout.head_play, null);
            todayText = head.findViewById(R.id.tv_number);
            coinText = head.findViewById(R.id.tv_coin);
            adapter.addHeaderView(head);
        } else {
            adapter.setEmptyView(R.layout.empty_view2, mRecyclerView);
        }
        mRecyclerView.setLinearLayout();
        // Shows the refresh indicator until the first load's success or error calls stopRefresh.
        mRecyclerView.setRefreshing(true);
        mRecyclerView.setPushRefreshEnable(true);
        mRecyclerView.setOnPullLoadMoreListener(this);
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemChildClickListener((adapter1, view, position) -> onItemChildClick(adapter1, view, position));
    }

    /**
     * Example: with the type 0 header present, data index 2 is adapter row 3, which is why
     * notifications add getHeaderLayoutCount().
     */
    private void onItemChildClick(BaseQuickAdapter adapter1, View view, int position) {
        this.position = position;
        currentItem = adapter.getData().get(position);
        switch (view.getId()) {
            case R.id.tv_reward:
                sendReward();    //打赏
                break;
            case R.id.tv_button:
                onTaskClick();  //执行任务
                break;
            default:
                break;
        }
    }

    public final void sendReward() {
        // On success the item is marked granted; errors show the server message, or a default text
        // when the message is empty.
        Disposable disposable = ApiService.getInstance().fetchFavoriteTask(String.valueOf(currentItem.taskInfo.id)).subscribe(bean -> onGrantSuccess(bean), new ApiCallback("/c3/ovzl-dvgp/divho") {
            @Override
            public void onError(ForestException e) {
                ToastHelper.showBottom(activity, TextUtils.isEmpty(e.getMessage()) ? "打赏失败请重试" : e.getMessage());
            }
        });

        disposables.add(disposable);
    }

    private void onGrantSuccess(FavoriteBean bean) throws Exception {
        currentItem.taskInfo.isGrant = 1;
        // Setting clickType to 0 makes further button taps on this row do nothing in onTaskClick.
        currentItem.taskInfo.clickType = 0;
        adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
    }

    public final void onTaskClick() {
        // clickType selects the action: 0 ignores the tap, 1 opens details, 2 sends thanks, 3
        // previews the work, 4 publishes, and 5 only shows a toast.
        switch (currentItem.taskInfo.clickType) {
            case 0://已完成
                break;
            case 1:
                // A user with gender 1 whose verify status is not 2 gets the reused VerifyDialog
                // instead of details; a null user info goes straight to details.
                if (UserFragment.currentUserInfo != null && UserFragment.currentUserInfo.getGender() == 1 && UserFragment.currentUserInfo.getVerifyStatus() != 2) {
                    if (verifyDialog == null) {
                        verifyDialog = new VerifyDialog(this, 9);
                    }
                    verifyDialog.show();
                } else {
                    int coin;
                    if (fragmentType == 1) {
                        // For type 1 the item's task id is overwritten with parentId before the
                        // details open, so later requests for this item use parentId.
                        currentItem.taskInfo.id = currentItem.taskInfo.parentId;
                        coin = currentItem.taskInfo.coin;
                    } else {
                        coin = currentItem.taskInfo.getCoin();
                    }
                    PlayDetailsActivity.start4(activity, currentItem, coin);
                }
                break;
            case 2://感谢
                requestThanks();
                break;
            case 3://体验作品
                openWorks();
                break;

            case 4:
                PublishPlayActivity.startFromFragment(this, currentItem);
                break;
            case 5:
                ToastHelper.showBottom(activity, "同性别用户不能完成");
                break;
            default:
                break;
        }
    }

    public final void requestThanks() {
        // Same pattern as sendReward: success sets isThanks and clickType 0 on currentItem and
        // rebinds its row.
        Disposable disposable = ApiService.getInstance().fetchTaskClose(String.valueOf(currentItem.taskInfo.id)).subscribe(result -> onThanksSuccess(result), new ApiCallback("/c3/ovzl-dvgpz/otvhlz") {
            @Override
            public void onError(ForestException e) {
                ToastHelper.showBottom(activity, TextUtils.isEmpty(e.getMessage()) ? "服务开小差了，请重试" : e.getMessage());
            }
        });

        disposables.add(disposable);
    }

    private void onThanksSuccess(ResultObject result) throws Exception {
        currentItem.taskInfo.isThanks = 1;
        currentItem.taskInfo.clickType = 0;
        adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
        ToastHelper.showBottom(activity, "操作成功");
    }

    public final void openWorks() {
        // Types 1 and 3 open the work as a single photo, type 2 plays it in one reused audio
        // dialog, and any other type does nothing.
        switch (currentItem.taskInfo.type) {
            case 1:
            case 3:
                AlbumPreviewActivity.openSinglePhotoUrl(activity, currentItem.taskInfo.works);
                break;
            case 2:    //语音
                if (audioDialog == null) {
                    audioDialog = new AudioPlayerDialog(activity);
                }
                audioDialog.setAudio(currentItem.taskInfo.works, currentItem.taskInfo.duration);
                audioDialog.show();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK are ignored. For request code 8, the parcel under "data"
        // replaces currentItem's task info and its row is rebound.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case 8:
                if (data != null) {
                    currentItem.taskInfo = data.getParcelableExtra("data");
                    adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Reset to the first page so dispatchData replaces the list instead of appending.
        page = 1;
        loadData(page);
    }

    /**
     * The parameter shadows the field, and the error handler compares the two. Example: load-more
     * moves page from 2 to 3 and the fetch fails, so the field is set back to 2. If a refresh has
     * set the field to 1 meanwhile, it is left alone.
     */
    public final void loadData(int page) {
        Disposable disposable = ApiService.getInstance().fetchPlayList(page, fragmentType).subscribe(new PlayDataConsumer(this), new ApiCallback("/c3/quvav/quvav-uwzo") {
            @Override
            public void onError(ForestException e) {
                ToastHelper.showBottom(App.getInstance(), e.getMessage());
                // A failed later page steps the counter back so the next load asks for it again.
                if (page > 1 && PlayFragment.this.page == page) {
                    PlayFragment.this.page = page - 1;
                }
                mRecyclerView.stopRefresh();
            }
        });
        disposables.add(disposable);
    }

    @Override
    public void onLoadMore() {
        // Increased before the fetch because dispatchData reads the field, not the requested page,
        // to decide between append and replace.
        page++;
        loadData(page);
    }

    /**
     * Holds the fragment only weakly, so a pending response does not keep it reachable; a result
     * that arrives after collection is dropped.
     */
    public static class PlayDataConsumer implements Consumer<PlayListBean> {

        public WeakReference<PlayFragment> fragmentRef;

        public PlayDataConsumer(PlayFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(PlayListBean bean) throws Exception {
            if (fragmentRef != null && fragmentRef.get() != null) {
                PlayFragment fragment = fragmentRef.get();
                // Load-more stays enabled only while the response reports a non-zero next.
                fragment.mRecyclerView.setPushRefreshEnable(bean.next != 0);
                fragment.dispatchData(bean);
            }
        }
    }

    public final void dispatchData(PlayListBean bean) {
        if (page == 1) {
            adapter.setNewData(bean.list);
        } else {
            adapter.addData(bean.list);
        }
        mRecyclerView.stopRefresh();
        // The header is updated only for page 1, when todayData exists and the header views were
        // created (type 0).
        if (page == 1 && bean.todayData != null && todayText != null) {
            // genderFlag 1 shows the received count and hides the coin line; any other value shows
            // the completed count and the award.
            if (CityFragment.genderFlag == 1) {
                todayText.setText(highlightText("今日已收到", String.valueOf(bean.todayData.todayReceive), "人完成的点玩"));
                coinText.setVisibility(View.GONE);
            } else {
                coinText.setVisibility(View.VISIBLE);
                todayText.setText(highlightText("今日已完成", String.valueOf(bean.todayData.todayComplete), "个点玩"));
                coinText.setText(highlightText("获得", String.valueOf(bean.todayData.todayAward), "声币奖励"));
            }

        }
    }

    /**
     * Joins the three parts and colours only the middle part. Example: "获得", "12" and "声币奖励" give
     * a span over characters 2 to 4. With INCLUSIVE_EXCLUSIVE, text inserted at the start of the
     * span is coloured but text inserted at its end is not.
     */
    public final SpannableString highlightText(String nor1, String hl, String no2) {
        SpannableString text = new SpannableString(nor1 + hl + no2);
        text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.color_C460F7)), nor1.length(), nor1.length() + hl.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return text;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The loop starts only when the fragment is both visible and resumed; any other hint
        // change cancels pending ticks.
        if (isVisibleToUser && isResumed()) {
            scheduleRefresh();
        } else {
            if (handler != null) {
                handler.removeCallbacks(refreshRunnable);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // After a resume, only the visible page restarts the loop.
        if (getUserVisibleHint()) {
            scheduleRefresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (handler != null) {
            handler.removeCallbacks(refreshRunnable);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacks(refreshRunnable);
        }
    }

    /**
     * Type 3 never starts the loop; every other type posts the next tick one second later.
     */
    public final void scheduleRefresh() {
        if (handler != null && fragmentType != 3) {
            handler.postDelayed(refreshRunnable, 1000);
        }
    }
}
