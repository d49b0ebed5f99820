/*
 * Shows one tab of a paged, pull-to-refresh list of users loaded through ApiService.searchUsers.
 * The list is a staggered grid or a linear list, chosen by CityFragment.genderFlag. createView
 * inflates and binds the view once, reads the tab type and tip flag from the arguments, and calls
 * initList to build both adapters and wire the click listeners. Refresh, load-more and EventBus
 * events then call reload or loadData; each response passes through processHomeBean and
 * HomeDataConsumer into onListLoaded. The code reads static state in CityFragment and
 * HomeMenuPopup (gender flag, location choice, sort states), and clicks are gated by guest state,
 * VIP state, tab type and whether the user is new.
 */
package com.landavik.lanjingyu.fragment;

import app.analytics.UmengAnalytics;

import app.util.ClickGuard;
import app.util.DisplayUtils;
import app.util.PrefsStore;
import app.util.ToastHelper;

import state.GuestState;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiService;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.activity.AlbumPreviewActivity;
import com.landavik.lanjingyu.activity.BaseActivity;
import com.landavik.lanjingyu.activity.MainActivity;
import com.landavik.lanjingyu.activity.NewShareActivity;
import com.landavik.lanjingyu.activity.NewVipActivity;
import com.landavik.lanjingyu.activity.PersonalDetailsActivity;
import com.landavik.lanjingyu.activity.WebActivity;
import com.landavik.lanjingyu.adapter.CityGridAdapter;
import com.landavik.lanjingyu.adapter.CityUserAdapter;
import com.landavik.lanjingyu.bean.AddBalckList;
import com.landavik.lanjingyu.bean.CityForestListBean;
import com.landavik.lanjingyu.bean.FreshLocationBean;
import com.landavik.lanjingyu.bean.InviteUrlBean;
import com.landavik.lanjingyu.bean.LocationBean;
import com.landavik.lanjingyu.bean.PhotoInfo;
import com.landavik.lanjingyu.bean.SearchStatusBean;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.bean.event.AnimalStatusBean;
import com.landavik.lanjingyu.bean.respond.CityForestObjectBean;
import com.landavik.lanjingyu.comment.RecycleviewDecorationCity;
import com.landavik.lanjingyu.exception.ForestException;
import com.landavik.lanjingyu.widget.FemaleStatusDialog;
import com.landavik.lanjingyu.widget.HomeMenuPopup;
import com.landavik.lanjingyu.widget.VisitorDialog;
import com.landavik.lanjingyu.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import app.ui.VipPromptDialog;

import permission.PermissionUtils;

import network.ApiCallback;

import user.UserManager;

/**
 * Implementing the listener lets prlList call onRefresh and onLoadMore, which are registered in
 * initList.
 */
public class CityVpFragment extends BaseFragment implements PullLoadMoreRecyclerView.OnPullLoadMoreListener {

    @BindView(R.id.fl_location)
    public FrameLayout mFlLocation;
    @BindView(R.id.prl_list)
    public PullLoadMoreRecyclerView prlList;
    @BindView(R.id.tv_location)
    public TextView mTvLocation;
    /**
     * Cached so that createView inflates, binds and builds the list only on its first call for
     * this instance; later calls return the same view.
     */
    public View rootView;
    /**
     * Set in initList from the current user and raised to true in onResume; it gates clicks on
     * tabs 5 and 6 and on new users.
     */
    public boolean isVip;
    public CityUserAdapter userAdapter;
    public CityGridAdapter gridAdapter;
    /**
     * Points at gridAdapter when genderFlag is 1 and at userAdapter otherwise; data updates,
     * removals and click listeners all go through this reference.
     */
    public BaseMultiItemQuickAdapter<CityForestListBean, BaseViewHolder> listAdapter;
    public VipPromptDialog vipPromptDialog;
    /**
     * Position of the last user opened in PersonalDetailsActivity, used by OnAddBlack to remove
     * that row.
     */
    public int clickedPosition;
    public FemaleStatusDialog femaleStatusDialog;
    public VisitorDialog visitorDialog;
    /**
     * Replaced by every response's photo pay info in processHomeBean and passed to the album
     * preview; 30 applies only before the first response.
     */
    public int coinFee = 30;
    /**
     * One-based page index: reload resets it to 1, onLoadMore increments it, and a failed
     * load-more decrements it again.
     */
    public int page = 1;
    public CityForestObjectBean.HomeIconBean homeIcon;
    /**
     * Read from the "ARG_IMAGE_RESOURCE" argument; its value selects sort parameters, location
     * use, click gating and the start codes used with blacklist events.
     */
    public int tabType;
    public boolean showNextTip;

    /**
     * Stays empty unless InviteUrlConsumer receives a type 1 response; it is only requested on
     * tabs 5 and 6.
     */
    public String inviteUrl = "";
    /**
     * Static, so it is shared by every instance; each createView call sets it back to true.
     */
    public static boolean bannerVisible = true;

    /**
     * The values go into the arguments Bundle so they survive fragment recreation; createView
     * reads them back with the same keys.
     */
    public static CityVpFragment newInstance(int tabType, boolean needShowNextTips) {
        CityVpFragment fragment = new CityVpFragment();
        Bundle args = new Bundle();
        args.putInt("ARG_IMAGE_RESOURCE", tabType);
        args.putBoolean("arg_is_show_next_tip", needShowNextTips);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Routes a row tap: a banner at position 1 goes to MainActivity, guests get the VIP prompt,
     * gated users get the visitor dialog, and everyone else opens the details screen.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<CityForestListBean> data = listAdapter.getData();
        if (data.size() > 0) {
            CityForestListBean homeBean = data.get(position);
            // The second entry may be a banner instead of a user
            if (position == 1 && !TextUtils.isEmpty(homeBean.getBannerType())) {
                if (CityVpFragment.this.activity instanceof MainActivity) {
                    // The banner becomes a type 22 HomeTabBean carrying its internal and web URLs;
                    // when the host is not a MainActivity the tap does nothing, and the return
                    // below stops user handling either way.
                    CityForestObjectBean.HomeTabBean tab = new CityForestObjectBean.HomeTabBean();
                    tab.setType(22);
                    tab.setInternal_url(homeBean.getBannerType());
                    tab.setUrl(homeBean.getBannerWeb());
                    // The uid parameter is attached only for a non-null, non-zero id.
                    if (homeBean.getId() != null && homeBean.getId() != 0L) {
                        CityForestObjectBean.HomeIconBean.ParamBean paramBean = new CityForestObjectBean.HomeIconBean.ParamBean();
                        paramBean.setUid(homeBean.getId());
                        tab.setParam(paramBean);
                    }

                    ((MainActivity) CityVpFragment.this.activity).handleInternalUrl(tab);
                }
                return;
            }
            if (GuestState.isGuest) {
                showVipDialog();
                return;
            }
            UserInfo info = homeBean.getUserInfo();
            if (info != null) {
                if (activity != null) {
                    // Tabs 5 and 6 are VIP-only for every user shown on them.
                    if ((tabType == 6 || tabType == 5) && !isVip) {
                        showVisitorDialog(info.getAvatar());
                        return;
                    }
                    // New users with a non-zero gender need VIP; the child-click path checks
                    // newness without the gender condition.
                    if (homeBean.getUserInfo().getIsNew() == 1 && !isVip && homeBean.getUserInfo().getGender() != 0) {
                        showVisitorDialog(info.getAvatar());
                        return;
                    }
                    // Stored before opening details so that a later blacklist event can remove
                    // this row.
                    clickedPosition = position;
                    UmengAnalytics.reportEntryEvent("点击用户", 2252, 0, info.getUid());
                    // Tabs 7 and 10 pass -4 and other tabs pass 1; tab 1 uses start code 113 and
                    // other tabs 114, the codes OnAddBlack checks. For example, tab 3 sends 1 and
                    // 114.
                    PersonalDetailsActivity.start((BaseActivity) activity, info.getAvatar(), info.getNickname(), (int) info.getUid(),
                            tabType != 7 && tabType != 10 ? 1 : -4,
                            tabType == 1 ? 113 : 114);
                }
            }
        }
    }

    /**
     * Ignores rapid repeat taps, applies the same VIP gating as a row tap, then maps the four
     * photo frames to preview indexes 0 to 3; the verify icon opens the status dialog.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (ClickGuard.isFastClickAny()) {
            return;
        }
        CityForestListBean homeBean = (CityForestListBean) adapter.getItem(position);
        UserInfo info = homeBean.getUserInfo();
        if (info != null && activity != null) {
            if ((tabType == 6 || tabType == 5) && !isVip) {
                showVisitorDialog(info.getAvatar());
                return;
            }
            if (info.getIsNew() == 1 && !isVip) {
                showVisitorDialog(info.getAvatar());
                return;
            }
            int id = view.getId();
            if (id == R.id.fl_photo1) {
                openPhotoPreview(homeBean, 0);
            } else if (id == R.id.fl_photo2) {
                openPhotoPreview(homeBean, 1);
            } else if (id == R.id.fl_photo3) {
                openPhotoPreview(homeBean, 2);
            } else if (id == R.id.fl_photo4) {
                openPhotoPreview(homeBean, 3);
            } else if (id == R.id.iv_item_verify) {
                showFemaleStatus(info);
            }
        }
    }

    /**
     * Runs inside the Rx map before HomeDataConsumer, so an exception thrown here reaches the
     * ApiCallback error path rather than the consumer.
     */
    private CityForestObjectBean processHomeBean(CityForestObjectBean res) throws Exception {
        coinFee = res.getPhotoPayInfo().getCoinFee();
        if (page == 1 && showNextTip) {
            homeIcon = res.getHomeIcon();
            // Only the first page of a tip-enabled tab refreshes homeIcon and broadcasts it.
            EventBus.getDefault().post(homeIcon);
        }
        return res;
    }

    private void goVip(View view) {
        Intent intentVip = new Intent(activity, NewVipActivity.class);
        // Launched with request code 22; the visitor dialog is dismissed after the launch.
        startActivityForResult(intentVip, 22);

        visitorDialog.dismiss();
    }

    /**
     * Uses the same conditions as the second-button label in showVisitorDialog, so the action
     * matches the text. When neither applies, the dialog is only dismissed.
     */
    private void shareOrWeb(View v) {
        if (CityFragment.genderFlag == 0 && PrefsStore.getBoolean2("is_need_share_friend_circle", false)) {
            Intent intentFriendShare = new Intent(activity, NewShareActivity.class);
            startActivity(intentFriendShare);
        } else if (!TextUtils.isEmpty(inviteUrl)) {
            WebActivity.start5(activity, inviteUrl);
        }
        visitorDialog.dismiss();
    }

    public final void setupListeners() {
        listAdapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        listAdapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
    }

    /**
     * The dialog and its two button listeners are created once; the avatar, text and second-button
     * label are reapplied on every call.
     */
    public final void showVisitorDialog(String avatar) {
        if (visitorDialog == null) {
            visitorDialog = new VisitorDialog(activity, 0);
            visitorDialog.setConfirmClickListener(this::goVip);
            visitorDialog.setSecondConfirmClickListener(this::shareOrWeb);
        }
        visitorDialog.setVisitorInfo(avatar, CityFragment.genderFlag == 1 ? "会员可免费查看新人小姐姐！" : "会员可免费查看新人小哥哥！"
                , "成为会员");
        // When neither branch applies, the second button keeps whatever text it was given earlier
        // or by VisitorDialog.
        if (CityFragment.genderFlag == 0 && PrefsStore.getBoolean2("is_need_share_friend_circle", false)) {
            visitorDialog.setSecondButtonText(PrefsStore.getString2("share_friend_circle_txt", getString(R.string.share_circle_get_vip)));
        } else if (CityFragment.genderFlag == 0 && !TextUtils.isEmpty(inviteUrl)) {
            visitorDialog.setSecondButtonText("分享得会员");
        }
        visitorDialog.show();
    }

    /**
     * Returns early without a user; the photo list is added into a new ArrayList for the preview
     * starter, and index selects the first photo shown.
     */
    public final void openPhotoPreview(CityForestListBean info, int index) {
        if (info == null || info.getUserInfo() == null)
            return;
        UserInfo userInfo = info.getUserInfo();
        String avatar = userInfo.getAvatar();
        ArrayList<PhotoInfo> photos = new ArrayList<>();
        photos.addAll(info.getPhotoList());
        AlbumPreviewActivity.startAlbumPreview(getActivity(), 50, photos, (int) userInfo.getUid(), index, coinFee, userInfo.getUid(), avatar, true, true);
    }

    /**
     * Declared without a thread mode, so EventBus delivers it on the posting thread. A row is
     * removed only for a blacklist event whose start code matches this tab: 113 with tab 1, or 114
     * with tabs 3 or 4.
     */
    @Subscribe
    public void OnAddBlack(AddBalckList event) {

        if (event.isBlack) {
            if (event.startCode == 113) {
                if (tabType == 1) {
                    listAdapter.remove(clickedPosition);
                }
            } else if (event.startCode == 114) {
                if (tabType == 3 || tabType == 4) {
                    listAdapter.remove(clickedPosition);
                }

            }
        }
    }

    /**
     * Any String event triggers this refresh, unless genderFlag is 1 and the tab is not 7.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefreshOnline(String message) {
        if (CityFragment.genderFlag != 1 || tabType == 7) {
            prlList.setRefreshing(true);
            prlList.scrollToTop();
            reload();
        }
    }

    /**
     * Pushes the flag into both adapters even though only listAdapter is displayed, so the state
     * stays consistent whichever adapter is active.
     */
    public void setVip(boolean vip) {
        isVip = vip;
        // Both adapters take the negated VIP flag: non-VIP hides names and locks the grid.
        userAdapter.setHideName(!isVip);
        gridAdapter.setLocked(!isVip);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // Reset on every call, including calls that reuse the cached rootView.
        bannerVisible = true;
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_city_vp, null);
            ButterKnife.bind(this, rootView);
            // Without arguments tabType stays 0 and showNextTip false; with arguments but a
            // missing key, tabType defaults to 1.
            if (getArguments() != null) {
                tabType = getArguments().getInt("ARG_IMAGE_RESOURCE", 1);
                showNextTip = getArguments().getBoolean("arg_is_show_next_tip", false);
            }
            initList();
        }
        // The guard is needed because createView can run again on the same instance, and EventBus
        // rejects registering a subscriber twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void initData() {

    }

    public void showFemaleStatus(UserInfo info) {
        if (femaleStatusDialog == null) {
            femaleStatusDialog = new FemaleStatusDialog(activity);
        }
        femaleStatusDialog.showStatus(info.getAvatar(), info.getNickname(), info.getGoddessStatus());
        femaleStatusDialog.show();
    }

    /**
     * Clearing the manual city sets locationState to "0", hides the location bar and reloads
     * through onLocation. It also posts a SearchStatusBean with -1 and 0.
     */
    @OnClick({R.id.iv_deleteLocation})
    public void onClick(View view) {
        if (view.getId() == R.id.iv_deleteLocation) {
            CityFragment.locationState = "0";
            mFlLocation.setVisibility(View.GONE);
            onLocation(new LocationBean(true));
            EventBus.getDefault().post(new SearchStatusBean(-1, 0));
        }
    }

    @Override
    public void onDestroy() {
        // Unregistration happens in onDestroy, so events still arrive between view teardown and
        // destruction and act on the retained rootView.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocation(LocationBean bean) {
        prlList.setRefreshing(true);
        reload();
    }

    @Override
    public void onRefresh() {
        // On tabs 7 and 10 with no manual city, a true result from checkPermissions1 posts a
        // FreshLocationBean instead of reloading here; other cases reload directly.
        if (CityFragment.locationState.equals("0") && (tabType == 7 || tabType == 10)) {
            if (PermissionUtils.checkPermissions1(this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                EventBus.getDefault().post(new FreshLocationBean(false));
            } else {
                reload();
            }
        } else {
            reload();
        }
    }


    /**
     * Only upgrades: a user who became VIP is picked up here, but isVip is never lowered.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isVip) {
            UserInfo userInfo = UserManager.getInstance().getCurrentUser();
            if (userInfo != null) {
                if (userInfo.getIsVip() == 1) {
                    isVip = true;
                    setVip(true);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Removes from list1 every entry whose uid matches any entry of all; index is not advanced
     * after a removal because the next element shifts into that slot. For example, all uids [5]
     * and list1 uids [5, 5, 7] leave [7]. Entries in all without user info match nothing.
     */
    public final void removeDuplicates(List<CityForestListBean> all, List<CityForestListBean> list1) {
        for (int i = 0; i < all.size(); i++) {
            int index = 0;
            while (index < list1.size()) {
                UserInfo info = all.get(i).getUserInfo();
                if (info != null && info.getUid() == list1.get(index).getUserInfo().getUid()) {
                    list1.remove(index);
                } else index++;
            }
        }
    }

    /**
     * Errors are swallowed, which leaves inviteUrl empty and the visitor dialog without the share
     * option.
     */
    public final void loadInviteUrl() {
        Disposable disposable = ApiService.getInstance().fetchInviteUrl()
                .subscribe(new InviteUrlConsumer(this),
                        new ApiCallback("/c3/kzpi/ztvip-kiu") {
                            @Override
                            public void onError(ForestException e) {
                            }
                        });
        // Added to the shared disposables so the request belongs to the fragment's subscriptions.
        disposables.add(disposable);
    }

    /**
     * The first page replaces the data, and tip-enabled tabs also cache it; later pages are
     * stripped of users already shown and then appended.
     */
    public void onListLoaded(List<CityForestListBean> list) {
        if (page == 1) {
            listAdapter.setNewData(list);
            if (showNextTip)
                UserManager.getInstance().cacheBanners(list);
        } else {
            removeDuplicates(listAdapter.getData(), list);
            listAdapter.addData(list);
        }
        prlList.stopRefresh();
    }

    /**
     * Restarts from the first page and posts AnimalStatusBean(1) before requesting.
     */
    public void reload() {
        page = 1;
        EventBus.getDefault().post(new AnimalStatusBean(1));
        loadData();
    }

    /**
     * Builds the search parameters from static filter and location state and issues the request; a
     * failure shows a toast and rolls back the page.
     */
    public final void loadData() {
        int sort = 0;
        int distance = 0;
        int vipSort = 0;
        // Records the highest page reached for each tab: on tab 4, requesting page 3 with 2 saved
        // writes 3, while page 1 never overwrites it.
        int savePage = PrefsStore.getInt2("user_scroll_page_index" + tabType, -1);
        if (page > savePage) {
            PrefsStore.putInt2("user_scroll_page_index" + tabType, page);
        }
        // When genderFlag is not 1, tabs 1 and 4 send the online sort and tab 5 the VIP sort; when
        // it is 1, only tab 7 sends the online and distance sorts. All others stay 0.
        if (CityFragment.genderFlag != 1) {
            if (tabType == 1 || tabType == 4) {
                sort = HomeMenuPopup.onlineSortState;
            } else if (tabType == 5) {
                vipSort = HomeMenuPopup.vipSortState;
            }
        } else {
            if (tabType == 7) {
                sort = HomeMenuPopup.onlineSortState;
                distance = HomeMenuPopup.distanceSortState;
            }
        }
        String locationFlag = "0";
        String latitude = "0";
        String longitude = "0";
        String address = "";
        // A manually chosen city overrides the device location on the nearby tabs
        if (!CityFragment.locationState.equals("0") && (tabType == 7 || tabType == 10)) {
            latitude = CityFragment.selectedCity.getLatitude();
            longitude = CityFragment.selectedCity.getLongitude();
            mTvLocation.setText(CityFragment.selectedCity.getAddress());
            address = CityFragment.selectedCity.getName();
            locationFlag = CityFragment.locationState;
            mFlLocation.setVisibility(View.VISIBLE);
        } else {
            // Device coordinates are sent only when locationStatus is 0; otherwise latitude and
            // longitude stay "0".
            if (CityFragment.locationStatus == 0) {
                latitude = ApiService.latitude;
                longitude = ApiService.longitude;
            }
        }
        Disposable disposable = ApiService.getInstance()
                .searchUsers(page, CityFragment.genderFlag, locationFlag, "", tabType, latitude, longitude, sort, distance, address, vipSort, showNextTip ? 1 : 0)
                .map(this::processHomeBean)
                .subscribe(new HomeDataConsumer(this),
                        new ApiCallback("/c3/trgp/uwzo") {

                            // Rolling page back makes the next load-more retry the same page; a
                            // failure on page 1 only stops the refresh.
                            private void finishLoad() {
                                if (page != 1) {
                                    page--;
                                    prlList.setLoadMoreFailed();
                                }
                                prlList.stopRefresh();
                            }

                            @Override
                            public void onError(ForestException e) {
                                e.printStackTrace();
                                ToastHelper.showBottom(App.getInstance(), e.getMessage());
                                // finishLoad runs 1500 ms after the error toast appears.
                                prlList.postDelayed(() -> finishLoad(), 1500L);
                            }
                        });
        disposables.add(disposable);
    }

    /**
     * Runs once per instance from createView: it picks the layout, seeds both adapters and
     * attaches the chosen one with its empty view and listeners.
     */
    public final void initList() {
        RecyclerView recyclerView = prlList.getRecyclerView();
        prlList.setRefreshing(true);
        prlList.setPullRefreshEnable(true);

        if (CityFragment.genderFlag == 1) {
            prlList.setStaggeredGridLayout(2);
            recyclerView.addItemDecoration(new RecycleviewDecorationCity(DisplayUtils.dp2px(4.0F)));
        } else {
            prlList.setLinearLayout();
        }
        prlList.setOnPullLoadMoreListener(this);
        // Only tip-enabled tabs start with cached rows; other tabs start with null data.
        List<CityForestListBean> cachedList = showNextTip ? UserManager.getInstance().getCachedList() : null;
        UserInfo userInfo = UserManager.getInstance().getCurrentUser();

        if (userInfo != null) {
            isVip = userInfo.getIsVip() == 1;
        }
        // Tabs 5 and 6 build adapters with the extra true flag and are the only tabs that request
        // the invite URL.
        if (tabType == 6 || tabType == 5) {
            userAdapter = new CityUserAdapter(activity, cachedList, isVip, true);
            gridAdapter = new CityGridAdapter(activity, cachedList, isVip, true, page == 1);
            loadInviteUrl();
        } else {
            userAdapter = new CityUserAdapter(activity, cachedList);
            gridAdapter = new CityGridAdapter(activity, cachedList, isVip, false, page == 1);
        }
        // Matches the layout chosen above: the grid adapter goes with the staggered layout, the
        // user adapter with the linear one.
        if (CityFragment.genderFlag == 1) {
            listAdapter = gridAdapter;
        } else {
            listAdapter = userAdapter;
        }
        prlList.setAdapter(listAdapter);
        listAdapter.setEmptyView(R.layout.empty_view2, prlList);
        setupListeners();

    }

    /**
     * The page is incremented before the request; HomeDataConsumer turns load-more off once a
     * response has next equal to 0.
     */
    @Override
    public void onLoadMore() {
        page++;
        loadData();
    }

    /**
     * Created once and reused; shown to guests on any user tap.
     */
    public void showVipDialog() {
        if (vipPromptDialog == null) {
            vipPromptDialog = new VipPromptDialog(activity, "你的游客体验期已过期\n成为会员立即恢复所有权限");
        }
        vipPromptDialog.show();
    }

    /**
     * Holds the fragment weakly, so a pending request does not keep it reachable; if it has been
     * collected, the result is dropped.
     */
    public static class HomeDataConsumer implements Consumer<CityForestObjectBean> {
        public WeakReference<CityVpFragment> fragmentRef;

        public HomeDataConsumer(CityVpFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(CityForestObjectBean cityForestObjectBean) {
            if (fragmentRef == null || fragmentRef.get() == null)
                return;
            CityVpFragment fragment = fragmentRef.get();
            // Load-more stays enabled only while the response's next value is non-zero.
            fragment.prlList.setPushRefreshEnable(cityForestObjectBean.getNext() != 0);
            fragment.onListLoaded(cityForestObjectBean.getList());
            // The search status is broadcast only for the first page of a tip-enabled tab, with -1
            // as its second value.
            if (fragment.showNextTip && fragment.page == 1) {
                EventBus.getDefault().post(new SearchStatusBean(cityForestObjectBean.getSearch_show(), -1));
            }
        }
    }

    /**
     * Weakly held like HomeDataConsumer; only a type 1 response sets inviteUrl, so any other type
     * leaves it unchanged.
     */
    public static class InviteUrlConsumer implements Consumer<InviteUrlBean> {
        public WeakReference<CityVpFragment> fragmentRef;

        public InviteUrlConsumer(CityVpFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(InviteUrlBean bean) {
            if (fragmentRef == null || fragmentRef.get() == null)
                return;
            CityVpFragment fragment = fragmentRef.get();
            if (bean.getType() == 1) {
                fragment.inviteUrl = bean.getUrl();
            }
        }
    }
}
