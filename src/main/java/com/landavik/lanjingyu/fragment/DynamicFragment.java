/*
 * Shows a paged, pull-to-refresh list of posts, with a banner carousel above it when argType is 0.
 * createView builds everything once, then starts the first load. loadAppointments picks an
 * endpoint from argType, and the result reaches setAppointments through AppointmentListCallback;
 * for argType 0 it passes through handleRespond and collectAppointments first. The page field,
 * shared by all of these, decides whether rows are replaced or appended. Tapping a row records
 * plazaId, position and type, then opens the detail screen with request code 100. onActivityResult
 * uses those fields to drop that row or refetch it through fetchAppointmentItem.
 */
package com.landavik.lanjingyu.fragment;

import app.analytics.UmengAnalytics;

import app.util.ToastHelper;
import app.util.PrefsStore;
import app.api.ApiService;
import network.ApiCallback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.activity.DynamicDetailActivity;
import com.landavik.lanjingyu.activity.MainActivity;
import com.landavik.lanjingyu.activity.WebActivity;
import com.landavik.lanjingyu.adapter.DynamicAdapter;
import com.landavik.lanjingyu.adapter.banner.BanImageAdapter;
import com.landavik.lanjingyu.bean.AppointmentInfo;
import com.landavik.lanjingyu.bean.respond.AppointmentRespondBean;
import com.landavik.lanjingyu.bean.respond.BannerListBean;
import com.landavik.lanjingyu.bean.respond.CityForestObjectBean;
import com.landavik.lanjingyu.exception.ForestException;
import com.landavik.lanjingyu.widget.PiazzaFilterDialog;
import com.landavik.lanjingyu.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class DynamicFragment extends BaseFragment implements
    PullLoadMoreRecyclerView.OnPullLoadMoreListener, PiazzaFilterDialog.FilterListener {


    /**
     * Created in setupRecyclerView, so it stays null until createView has run; onPause and onStart
     * check for that.
     */
    public DynamicAdapter adapter;
    /**
     * Read from the arguments with default 0. Value 0 selects the filtered list with the banner;
     * any other value selects the online list for userId.
     */
    public int argType;

    public static String argTypeKey = "ARG_TYPE";

    /**
     * One-based page of the latest list request. onLoadMore raises it before asking, resetPage
     * sets it back to 1, and a failed load-more lowers it again.
     */
    public int page = 1;
    // 性别
    public int filterType = -1;
    /**
     * Skill filter sent with every list request; it keeps its initial empty value until the filter
     * dialog is confirmed.
     */
    public String filterValue = "";

    public PiazzaFilterDialog filterDialog;
    public static String dataTypeKey = "DATA_TYPE";
    public int dataType;
    /**
     * Adapter index of the last tapped row, or -1 for none; onActivityResult and
     * AppointmentItemCallback act on this row.
     */
    public int position = -1;
    public long userId;
    /**
     * Plaza type of the tapped row; fetchAppointmentItem sends 1 when it is 3 and 0 otherwise.
     */
    public int type;
    public int plazaId;

    @BindView(R.id.prl_appointment_list)
    public PullLoadMoreRecyclerView mPrlAppointmentList;
    @BindView(R.id.appBarLayout)
    public AppBarLayout appBarLayout;
    @BindView(R.id.banner)
    public Banner mBanner;

    /**
     * Backing list handed to BanImageAdapter; BannerListCallback replaces it when banners arrive.
     */
    public List<BannerListBean.BannerDataListBean> banners = new ArrayList<>();
    /**
     * Cached so that a second createView call returns the same view without inflating again or
     * reloading.
     */
    public View rootView;

    /**
     * createView reads both values back, falling back to 0 when no arguments are set.
     */
    public static DynamicFragment newInstance(int argType, int dataType) {
        DynamicFragment fragment = new DynamicFragment();
        Bundle args = new Bundle();
        args.putInt(DynamicFragment.argTypeKey, argType);
        args.putInt(dataTypeKey, dataType);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void initData() {
    }


    public final void setupRecyclerView() {
        RecyclerView recyclerView = mPrlAppointmentList.getRecyclerView();
        recyclerView.setVerticalScrollBarEnabled(true);
        // The spinner is shown at once because createView starts the first load straight after
        // this method.
        mPrlAppointmentList.setRefreshing(true);
        mPrlAppointmentList.setPushRefreshEnable(true);
        //设置布局管理器
        mPrlAppointmentList.setLinearLayout();
        //解决条目刷新闪烁问题
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        //设置加载更多、刷新监听器
        mPrlAppointmentList.setOnPullLoadMoreListener(this);
        adapter = new DynamicAdapter(activity, this, R.layout.item_dynamic, argType);
        mPrlAppointmentList.setAdapter(adapter);
        View emptyView = LayoutInflater.from(activity)
            .inflate(R.layout.empty_view2, mPrlAppointmentList, false);
        ((ImageView) emptyView.findViewById(R.id.iv_empty)).setImageResource(R.mipmap.empty_dynamic);
        ((TextView) emptyView.findViewById(R.id.tv_emptyContent)).setText("暂无动态~~");
        adapter.setEmptyView(emptyView);
        adapter.setActionListener(new DynamicAdapter.ActionListener() {
            @Override
            public void onAction(int plazaId, int position) {
                // Both fields are stored before the -1 check, so a result arriving later refers to
                // this tap.
                DynamicFragment.this.plazaId = plazaId;
                DynamicFragment.this.position = position;
                if (position == -1) {
                    return;
                }
                // The type comes from the tapped row and is reused by fetchAppointmentItem to pick
                // the query flag.
                type = adapter.getData().get(DynamicFragment.this.position).getPlazaInfo().getType();
                Intent intent = new Intent(activity, DynamicDetailActivity.class);
                intent.putExtra("plazaId", plazaId);
                intent.putExtra("type", type);
                // Request code 100 is what onActivityResult matches to remove or refresh this row.
                startActivityForResult(intent, 100);
            }
        });
    }

    /**
     * Drops from list, in place, every entry whose plaza id also appears in oldList; oldList is
     * left as it is. Example: old ids [5, 7] and new ids [7, 8, 7] leave [8].
     */
    public final void removeDuplicates(List<AppointmentInfo> oldList, List<AppointmentInfo> list) {

        for (int i = 0; i < oldList.size(); i++) {
            for (int j = 0; j < list.size(); j++) {
                if (oldList.get(i).getPlazaInfo().getPlazaId() ==
                    list.get(j).getPlazaInfo().getPlazaId()) {
                    list.remove(j);
                    // Stepping back keeps the element that shifted into slot j from being skipped.
                    j--;
                }
            }
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_dynamic, null);
            ButterKnife.bind(this, rootView);
            // Missing arguments give 0 for both values, which selects the filtered list with the
            // banner.
            argType = getArguments() != null ? getArguments().getInt(argTypeKey, 0)
                : 0;
            dataType = getArguments() != null ? getArguments().getInt(dataTypeKey, 0)
                : 0;
            // Used only by the online list request, where it is cast to int.
            userId = PrefsStore.getLong2("uid", 0L);
            setupRecyclerView();
            loadAppointments(page, filterType, filterValue);
            // The banner is set up and loaded only for argType 0.
            if (argType == 0) {
                initBanner();
                loadBanners();
            }

            UmengAnalytics.reportSimpleEvent("约会", 4001);
        }

        return rootView;
    }

    public void showFilterDialog() {
        // The dialog is built once, preset to the current gender filter, and then reused on later
        // calls.
        if (activity != null && filterDialog == null) {
            filterDialog = new PiazzaFilterDialog(activity);
            filterDialog.setListener(this);
            filterDialog.selectGender(filterType);
        }
        if (filterDialog != null) {
            filterDialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes 1 and 2 reload from page 1 whatever the request code. A result from the
        // detail screen also passes the check below, so it can both reload and refetch.
        if (resultCode == 1 || resultCode == 2) {
            onRefresh();
        }
        if (requestCode == 100) {
            // Code 3 from the detail screen removes the tapped row; any other code refetches just
            // that row.
            if (resultCode == 3) {
                adapter.remove(position);
            } else {
                //这里刷新相关条目
                fetchAppointmentItem();
            }
        }
        // RESULT_OK is -1, so it never collides with codes 1 to 3; for these request codes only
        // the current user's data in the adapter is refreshed.
        if ((requestCode == 373 || requestCode == 108 || requestCode == 100) && resultCode == Activity.RESULT_OK) {
            adapter.refreshCurrentUser();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Pull-down handler. loadBanners returns at once unless argType and dataType are both 0.
     */
    @Override
    public void onRefresh() {
        resetPage();
        loadBanners();
        loadAppointments(page, filterType, filterValue);
    }


    /**
     * Receives AppointmentInfo events while the fragment is started, and onConfirm calls it with
     * null. The payload is never read; the list scrolls to the top and page 1 is loaded again.
     */
    @Subscribe
    public void onRefreshData(AppointmentInfo bean) {
        resetAppBarOffset();
        resetPage();
        loadAppointments(page, filterType, filterValue);
    }

    @Override
    public void onStart() {
        // Registering in onStart and unregistering in onStop limits events to the started state;
        // the check stops a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onStart();
        if (mBanner != null) {
            // Banner autoplay runs only between onStart and onStop.
            mBanner.start();
        }
        if (adapter != null) {
            adapter.refreshCurrentUser();
        }
    }

    @Override
    public void onStop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
        if (mBanner != null) {
            mBanner.stop();
        }
    }

    @Override
    public void onConfirm(int gender, String skill) {
        // The filters are stored so that later refreshes and load-more requests send them as well.
        filterType = gender;
        filterValue = skill;
        onRefreshData((AppointmentInfo) null);
    }


    public final void initBanner() {
        mBanner.setAdapter(new BanImageAdapter(banners));
        mBanner.setIndicator(new CircleIndicator(activity));
        // The banner advances every 3000 ms.
        mBanner.setLoopTime(3000);
        mBanner.setOnBannerListener(this::onBannerClick);
    }

    private void onBannerClick(Object data, int position) {
        BannerListBean.BannerDataListBean bean = (BannerListBean.BannerDataListBean) data;
        // Only banners with isJump 1 react to taps. Jump type "2" goes through MainActivity's
        // internal URL handling and does nothing under any other host; every other type opens
        // jumpUrl in WebActivity.
        if (bean.isJump == 1) {
            if ("2".equals(bean.jumpType)) {
                if (activity instanceof MainActivity) {
                    CityForestObjectBean.HomeTabBean homeTabBean = new CityForestObjectBean.HomeTabBean();
                    homeTabBean.setInternal_url(bean.internalUrl);
                    homeTabBean.setUrl(bean.jumpUrl);
                    homeTabBean.setParam(bean.param);
                    ((MainActivity) activity).handleInternalUrl(homeTabBean);
                }
            } else {
                WebActivity.start5(activity, bean.jumpUrl);
            }
        }
    }

    /**
     * 将列表和 AppBar 定位到最上
     */
    public final void resetAppBarOffset() {
        //打开下拉刷新
        mPrlAppointmentList.setRefreshing(true);
        //回到顶部
        mPrlAppointmentList.scrollToTop();
        //将appbar定位到最上
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        // The offset is reset only for a standard AppBarLayout behavior, which shows a collapsed
        // header again.
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            int topAndBottomOffset = appBarLayoutBehavior.getTopAndBottomOffset();
            if (topAndBottomOffset != 0) {
                appBarLayoutBehavior.setTopAndBottomOffset(0);
            }
        }
    }

    /**
     * 设置动态列表数据
     */
    public void setAppointments(List<AppointmentInfo> appointments) {
        // Page 1 replaces all rows. Later pages first drop entries already shown, then append the
        // rest.
        if (page == 1) {
            adapter.setNewData(appointments);
        } else {
            removeDuplicates(adapter.getData(), appointments);
            adapter.addData(appointments);
        }
        // For the online list, load-more stays on only while a page still returns rows. The
        // filtered list sets it in handleRespond from the server's next flag instead.
        if (argType == 1) {
            if (appointments == null || appointments.isEmpty()) {
                mPrlAppointmentList.setPushRefreshEnable(false);
            } else {
                mPrlAppointmentList.setPushRefreshEnable(true);
            }
        }
        mPrlAppointmentList.stopRefresh();
    }

    /**
     * 重置页数
     */
    public final void resetPage() {
        page = 1;
    }


    public final void fetchAppointmentItem() {
        // The second argument is 1 only for type 3. AppointmentItemCallback then writes the
        // fetched item over the row at position.
        Disposable disposable = ApiService.getInstance().fetchAppointment(plazaId, type == 3 ? 1 : 0)
            .subscribe(new AppointmentItemCallback(this),
                new ApiCallback("/c3/quvav/xpovwu") {
                    @Override
                    public void onError(ForestException e) {
                        ToastHelper.showBottom(App.getInstance(), e.getMessage());
                    }
                });
        disposables.add(disposable);
    }

    public final void loadBanners() {
        // Banners load only when argType and dataType are both 0; in any other case nothing is
        // requested.
        if (argType != 0 || dataType != 0) {
            return;
        }
        Disposable disposable = ApiService.getInstance().fetchBanner()
            .subscribe(new BannerListCallback(this),
                new ApiCallback("/c3/nvhhpi/uwzo") {
                    @Override
                    public void onError(ForestException e) {
                        ToastHelper.showBottom(App.getInstance(), e.getMessage());
                    }
                });
        disposables.add(disposable);
    }

    public final void loadAppointments(int page, int gender, String skill) {
        // Keeps, per dataType, the highest page ever requested; the default of -1 means the first
        // request always writes it.
        if (page > PrefsStore.getInt2("user_dynamic_scroll_page_index" + dataType, -1)) {
            PrefsStore.putInt2("user_dynamic_scroll_page_index" + dataType, page);
        }
        Observable observable = null;
        if (argType == 0) {
            // handleRespond runs inside map, before AppointmentListCallback sees the result.
            observable = ApiService.getInstance().fetchAppointmentList(page, gender, skill, 2, dataType)
                .map(this::handleRespond);
        } else {
            observable = ApiService.getInstance().fetchOnlineList(page, (int) userId, 2);
        }

        Disposable disposable = observable
            .subscribe(new AppointmentListCallback(this),
                new ApiCallback("/c3/quvav/quvav-uwzo") {
                    @Override
                    public void onError(ForestException e) {
                        ToastHelper.showBottom(App.getInstance(), e.getMessage());
                        // Undoes the onLoadMore step only while no later request has changed page,
                        // and page 1 is never lowered. Example: a failed request for page 3 with
                        // page still 3 sets it to 2, so the next load-more asks for 3 again.
                        if (page > 1 && DynamicFragment.this.page == page) {
                            DynamicFragment.this.page--;
                        }
                        // The refresh spinner stops 1.5 s after the failure.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                mPrlAppointmentList.stopRefresh();
                            }
                        }, 1500);

                    }
                });

        disposables.add(disposable);
    }

    private List handleRespond(AppointmentRespondBean respondBean) throws Exception {
        // A next value of 0 turns load-more off; any other value turns it on.
        mPrlAppointmentList.setPushRefreshEnable(respondBean.getNext() == 0 ? false : true);
        return collectAppointments(respondBean);
    }

    /**
     * On page 1 the rows are built in this order: notices tagged 3, then the user's own items
     * tagged 1, then normal items tagged 2. Later pages hold only normal items. Example: page 1
     * with 1 notice, no own items and 10 normal ones gives 11 rows, the notice first. The page
     * field is read when the response arrives, not when it was requested.
     */
    public final List<AppointmentInfo> collectAppointments(AppointmentRespondBean respondBean) {
        List<AppointmentInfo> appointments = new ArrayList<>();
        if (page == 1) {

            //公告
            List<AppointmentInfo> noticeList = respondBean.getNoticeList();
            if (respondBean.getNoticeList() != null && respondBean.getNoticeList().size() > 0) {

                for (AppointmentInfo info : noticeList) {
                    info.setType(3);
                }
                appointments.addAll(noticeList);
            }
            //自定义
            List<AppointmentInfo> selfList = respondBean.getSelfList();
            if (respondBean.getSelfList() != null && respondBean.getSelfList().size() > 0) {
                for (AppointmentInfo info : selfList) {
                    info.setType(1);
                }
                appointments.addAll(selfList);
            }
        }
        //普通数据
        List<AppointmentInfo> list = respondBean.getList();
        if (list != null && list.size() > 0) {

            for (AppointmentInfo info : list) {
                info.setType(2);
            }
            appointments.addAll(list);
        }


        return appointments;
    }

    /**
     * Holds the fragment weakly, so a pending request does not keep it reachable, and drops the
     * result if the fragment is gone.
     */
    public static class AppointmentListCallback implements Consumer<List<AppointmentInfo>> {

        public WeakReference<DynamicFragment> fragmentRef;

        public AppointmentListCallback(DynamicFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(List<AppointmentInfo> list) throws Exception {
            if (fragmentRef == null || fragmentRef.get() == null) {
                return;
            }
            fragmentRef.get().setAppointments(list);
        }
    }

    @Override
    public void onLoadMore() {
        // page is raised before the request; onError in loadAppointments lowers it again if the
        // request fails.
        loadAppointments(++page, filterType, filterValue);
    }

    /**
     * Replaces the tapped row with the refetched item and copies the old row's type tag onto it,
     * keeping the notice, own or normal tag from collectAppointments. A null item or a position of
     * -1 changes nothing.
     */
    public class AppointmentItemCallback implements Consumer<AppointmentInfo> {

        public WeakReference<DynamicFragment> fragmentRef;

        public AppointmentItemCallback(DynamicFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(AppointmentInfo item) throws Exception {
            if (fragmentRef == null || fragmentRef.get() == null) {
                return;
            }

            DynamicFragment fragment = fragmentRef.get();
            if (item == null) {
                return;
            }
            if (position == -1) {
                return;
            }
            List<AppointmentInfo> data = fragment.adapter.getData();
            item.setType(data.get(fragment.position).getType());
            data.set(fragment.position, item);
            fragment.adapter.notifyItemChanged(position);
        }
    }

    /**
     * A non-empty banner list shows the carousel and fills it; a null or empty list hides it.
     */
    public class BannerListCallback implements Consumer<BannerListBean> {

        public WeakReference<DynamicFragment> fragmentRef;

        public BannerListCallback(DynamicFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(BannerListBean bannerListBean) throws Exception {
            if (fragmentRef == null || fragmentRef.get() == null) {
                return;
            }
            DynamicFragment fragment = fragmentRef.get();
            if (bannerListBean != null && bannerListBean.bannerList != null
                && bannerListBean.bannerList.size() > 0) {
                fragment.banners = bannerListBean.bannerList;
                fragment.mBanner.setVisibility(View.VISIBLE);
                fragment.mBanner.setDatas(banners);
            } else {
                fragment.mBanner.setVisibility(View.GONE);
            }
        }
    }
}
