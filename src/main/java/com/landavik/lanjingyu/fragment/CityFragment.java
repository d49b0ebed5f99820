/*
 * Runs the home city screen: a ViewPager of CityVpFragment lists with custom tab labels, a
 * location header, a filter popup, a floating banner and a bar shown when location is unavailable.
 * The first createView builds everything once, makes the tabs from the cached "indexTab" JSON or
 * from defaults chosen by genderFlag, checks location permission and starts a LocationReporter
 * that has this fragment as its listener. onLocationChanged updates the header, asks the server
 * via fetchCheckLogin and then posts a LocationBean. Static fields such as locationState,
 * selectedCity, locationStatus, genderFlag and the type*TabIndex values carry state that
 * updateTabUi, updateMenuIcon and the click handler read. EventBus subscriptions, registered in
 * createView and removed in onDestroy, bring in banner config, VIP, search, refresh and
 * window-focus events, and touches forwarded by MainActivity slide the banner away during
 * scrolling.
 */
package com.landavik.lanjingyu.fragment;

import app.analytics.UmengAnalytics;

import app.push.LocationReporter;

import app.util.DisplayUtils;
import app.util.LocationUtils;
import app.util.PrefsStore;

import app.login.NimLoginHelper;

import permission.PermissionRequester;

import user.UserManager;

import state.GuestState;

import network.ApiCallback;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.activity.MainActivity;
import com.landavik.lanjingyu.activity.SearchActivity;
import com.landavik.lanjingyu.activity.TeenagersModeActivity;
import com.landavik.lanjingyu.adapter.CityVpUserlistAdapter;
import com.landavik.lanjingyu.bean.FreshLocationBean;
import com.landavik.lanjingyu.bean.GlobalBean;
import com.landavik.lanjingyu.bean.InviteUrlBean;
import com.landavik.lanjingyu.bean.LocationBean;
import com.landavik.lanjingyu.bean.Province;
import com.landavik.lanjingyu.bean.SearchStatusBean;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.bean.WindowFocusChangedBean;
import com.landavik.lanjingyu.bean.event.AnimalStatusBean;
import com.landavik.lanjingyu.bean.event.LocationPermissionBean;
import com.landavik.lanjingyu.bean.event.VipStatusBean;
import com.landavik.lanjingyu.bean.respond.CityForestObjectBean;
import com.landavik.lanjingyu.exception.ForestException;
import com.landavik.lanjingyu.widget.HomeMenuPopup;
import com.landavik.lanjingyu.widget.MainDialog;
import com.landavik.lanjingyu.widget.MapDialog;
import com.landavik.lanjingyu.widget.ViewPagerFixed;
import com.landavik.lanjingyu.widget.saluo.StarView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.callback2.CancelableProgress;
import app.callback2.ClickGuard;
import app.callback2.LocationListener;
import app.callback2.TouchInterceptor;

import org.greenrobot.eventbus.ThreadMode;

import app.ui.VipPromptDialog;

import app.api.ApiService;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;

public class CityFragment extends BaseFragment implements LocationListener, TouchInterceptor {

    /**
     * Static, so it outlives any one instance; createView resets it to "0" and only onCitySelected
     * sets "1". updateMenuIcon, onSearchStatus and showLocationFail all branch on it.
     */
    public static String locationState = "0"; //0:没选择城市  1：选择了城市
    /**
     * Set only by onCitySelected; onSearchStatus blanks its name while locationState is "0", and
     * updateTabUi then falls back to currentCity.
     */
    public static Province.City selectedCity; //当前选中的城市Object
    public static int accountSwitch;
    public static int selectedIndex;

    @BindView(R.id.tv_citiy_tab0)
    public TextView tvCitiyTab0;
    @BindView(R.id.v_citiy_tab0)
    public View vCitiyTab0;
    @BindView(R.id.tv_citiy_tab1)
    public TextView tvCitiyTab1;
    @BindView(R.id.v_citiy_tab1)
    public View vCitiyTab1;
    @BindView(R.id.tv_citiy_tab2)
    public TextView tvCitiyTab2;
    @BindView(R.id.v_citiy_tab2)
    public View vCitiyTab2;
    @BindView(R.id.tl_city_tabLayout)
    public TabLayout tlCityTabLayout;
    @BindView(R.id.iv_map)
    public ImageView mIvMap;
    @BindView(R.id.tv_home_location)
    public TextView tvHomeLocation;

    @BindView(R.id.vp_city_content)
    public ViewPagerFixed vpCityContent;

    /**
     * createView overwrites this with the result of checkLocationPermission, which is -3 when
     * permission and system location are both on and -4 otherwise; onWindowFocusChanged re-locates
     * only when that result changes.
     */
    private int lastPermissionState = -3; //权限问题回调多次，记录个初始值
    /**
     * The first focus event is skipped because createView has just done the same permission check.
     */
    private boolean firstWindowFocus = true;
    @BindView(R.id.iv_banner)
    public LottieAnimationView mIvBanner;
    @BindView(R.id.iv_top_bg)
    public ImageView ivTopBg;
    @BindView(R.id.fl_content)
    public FrameLayout mFlContent;
    @BindView(R.id.ll_location_fail)
    public LinearLayout mLlLocationFail;
    @BindView(R.id.tv_locationMsg)
    public TextView mTvLocationMsg;
    @BindView(R.id.iv_search)
    public ImageView mIvSearch;
    @BindView(R.id.ly_content)
    public LinearLayout lyContent;
    @BindView(R.id.iv_menu)
    public ImageView mIvMenu;
    @BindView(R.id.ll_tab2)
    public View mLlTab2;

    private UserInfo userInfo;
    private HomeMenuPopup homeMenuPopup;
    /**
     * Header text whenever no chosen city applies; a location result with an empty city also
     * resets it to "未知".
     */
    private String currentCity = "未知";
    private MainActivity mainActivity;
    /**
     * Set false by hideBanner and true by animateBannerIn, so the hide animation is not restarted
     * on every move event.
     */
    private boolean bannerVisible = true;
    private Timer scrollTimer;
    private Handler handler = new Handler();
    /**
     * Updated on each move event, so the 30px threshold in onTouchEvent measures movement since
     * the previous event rather than since the finger went down.
     */
    private float touchDownY;
    private long lastTouchUpTime;
    /**
     * Measured once after the first layout (see initUserInfo); it is the horizontal shift that
     * takes the banner fully off screen.
     */
    private int bannerOffset;
    private StarView starView;
    /**
     * Each run starts the StarView ticker if it is idle and adds 18 stars. Once the view holds 100
     * or more, it clears every pending callback and message on the shared handler, not only this
     * runnable.
     */
    private Runnable starUpdater = new Runnable() {
        @Override
        public void run() {
            if (!starView.isAnimating()) {
                starView.startTicker();
            }
            starView.addStars(18);
            if (starView.getStarNums() >= 100) {
                handler.removeCallbacksAndMessages(null);
            }
        }
    };
    /**
     * Created lazily by refreshCityData and reused for every later re-locate; onDestroy destroys
     * it.
     */
    private LocationReporter presenter;
    private Unbinder unbinder;
    private View rootView;
    //标题
    List<String> tabTitles;
    //fragment列表
    List<BaseFragment> tabFragments;
    /**
     * Holds the URL from an invite response of type 1; showMapDialog passes it to the map dialog
     * each time it opens.
     */
    private String selectedCityName = "";
    private VipPromptDialog guestExpiredDialog;
    /**
     * Kept in step by onPageSelected; it is sent with the filter state in onMenuItemClick and
     * checked before the map click switches to page 1.
     */
    private int currentPage = 0;//默认0
    /**
     * The first banner config stored by onLocation; after a non-null one is stored, later events
     * are ignored.
     */
    private CityForestObjectBean.HomeIconBean homeIcon;
    /**
     * These static positions start at 0 and only buildTabs resets them to -1 and fills them, so
     * the default tab path leaves whatever values they already had.
     */
    public static int type1TabIndex;//类型1排序
    public static int type7TabIndex;//类型7排序
    public static int type5TabIndex;//类型5排序
    public static int type4TabIndex;//类型4排序
    public static int type10TabIndex;//类型10排序
    private MainDialog permissionDialog;
    private MapDialog mapDialog;

    public static int genderFlag = 0;
    /**
     * Written by checkLocationPermission and checkGpsAndLocate. The failure bar and the permission
     * dialog request the permission when it is -1 and open location settings in any other case.
     */
    public static int locationStatus = 0; //0定位打开，-1定位权限没打开 -2系统定位没打开
    public static int showPhotoMode;

    @Override
    public void initData() {

    }

    /**
     * Puts imageResource into the arguments under "ARG_IMAGE_RESOURCE" before the fragment is
     * attached.
     */
    public static CityFragment newInstance(String imageResource) {
        CityFragment fragment = new CityFragment();
        Bundle args = new Bundle();
        args.putString("ARG_IMAGE_RESOURCE", imageResource);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * rootView is cached, so all setup runs only on the first call for this instance and later
     * calls return the same view.
     */
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_city, null);
            // Views must be bound before any init step below touches them.
            ButterKnife.bind(CityFragment.this, rootView);
            locationState = "0";
            // initHomeMenu has to run before initUserInfo, because initUserInfo builds the tabs
            // and buildTabs calls homeMenuPopup.updateByCity.
            initHomeMenu();
            initUserInfo();
            // Stores the starting permission result so onWindowFocusChanged can later spot a
            // change.
            lastPermissionState = checkLocationPermission();
            refreshCityData();
            setupPageListener();
            requestVipInfo();
            UmengAnalytics.reportSimpleEvent("首页", 2201);
            // EventBus throws if the same subscriber registers twice, hence the check.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            // The star animation plays only when the stored "homeAnimation" flag equals 1.
            if (PrefsStore.getInt2("homeAnimation", 0) == 1) {
                showHomeAnimation();
            }
        }
        return rootView;
    }

    /**
     * Jumps to the tab whose type is 5, after checking its stored index against the tab count.
     */
    public void showNewUser() {
        if (vpCityContent != null && tabFragments != null) {
            if (type5TabIndex < tabFragments.size()) {
                vpCityContent.setCurrentItem(type5TabIndex, true);
            }
        }
    }

    /**
     * Loads the current user by the uid kept in prefs. genderFlag becomes 1 when the gender is 0
     * and 0 otherwise, and it must be set before initTabs because the tab set and the background
     * depend on it; with no user the static keeps its previous value.
     */
    private void initUserInfo() {
        long uid = PrefsStore.getLong2("uid", 0);
        userInfo = UserManager.getInstance().getUserInfo(uid);
        if (userInfo != null) {
            UmengAnalytics.isVip = userInfo.getIsVip();
            genderFlag = userInfo.getGender() == 0 ? 1 : 0;
        }
        // With a limit of 2, up to two pages on each side of the current one stay alive, so a
        // three-tab pager keeps every page created.
        vpCityContent.setOffscreenPageLimit(2);
        initTabs();
        tlCityTabLayout.getTabAt(0).select();
        if (genderFlag == 1) {
            mFlContent.setBackgroundResource(R.color.color_f3f3f3);
            ivTopBg.setImageResource(R.mipmap.home_top_bg);
        } else {
            mFlContent.setBackgroundResource(R.color.white);
            ivTopBg.setImageResource(R.mipmap.home_top_bg1);
        }
        // Example: screen width 1080, banner right edge 1040, width 180 gives 1080 - 1040 + 180 =
        // 220; the left edge is at 860, and shifting it by 220 lands it at 1080, fully off screen.
        mIvBanner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                bannerOffset = getScreenWidth() - mIvBanner.getRight() + mIvBanner.getWidth();
                // 记录偏移量后移除监听器
                mIvBanner.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * The popup is created once and all of its item clicks go through onMenuItemClick.
     */
    private void initHomeMenu() {
        homeMenuPopup = new HomeMenuPopup(activity);
        homeMenuPopup.setClickListener(v -> onMenuItemClick(v));
    }

    //菜单项点击：发送筛选状态和当前页，并刷新筛选按钮样式
    private void onMenuItemClick(View v) {
        if (v.getId() == R.id.fl_online || v.getId() == R.id.fl_vip || v.getId() == R.id.ll_distance) {
            EventBus.getDefault().postSticky(HomeMenuPopup.distanceSortState + "***" + currentPage);
            updateMenuIcon();
        }
        homeMenuPopup.dismiss();
    }

    /**
     * Holds the fragment through a WeakReference, so a pending request does not keep it reachable;
     * if the fragment has been collected, the result is dropped.
     */
    private static class InviteUrlCallback implements Consumer<InviteUrlBean> {
        private WeakReference<CityFragment> fragmentRef;

        public InviteUrlCallback(CityFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(InviteUrlBean inviteUrl) {
            if (fragmentRef == null || fragmentRef.get() == null) {
                return;
            }
            CityFragment fragment = fragmentRef.get();
            // Only a type 1 response is kept, as the URL later given to the map dialog.
            if (inviteUrl.getType() == 1) {
                fragment.selectedCityName = inviteUrl.getUrl();
            }
        }
    }

    /**
     * Adds the subscription to the base class's disposables; an error is swallowed by the empty
     * onError, leaving selectedCityName unchanged.
     */
    private void requestVipInfo() {
        final Disposable disposable = ApiService.getInstance()
                .fetchInviteUrl()
                .subscribe(new InviteUrlCallback(this), new ApiCallback("/c3/kzpi/ztvip-kiu") {
                    @Override
                    public void onError(ForestException e) {

                    }
                });
        disposables.add(disposable);
    }

    /**
     * Keeps one LocationReporter with this fragment as its listener and restarts it on every call.
     */
    private void refreshCityData() {
        if (presenter == null) {
            presenter = new LocationReporter();
            presenter.setListener(this);
        }
        presenter.start();
    }

    //打开地图选择位置
    private void openMapDialog() {
        showMapDialog();
    }

    //重新请求定位权限
    private void requestLocationPermission() {
        // Skips the permission request when the host activity is already destroyed.
        if (!NimLoginHelper.isActivityDestroyed(activity)) {
            PermissionRequester.with(CityFragment.this).request()
                    .permissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                    .onGranted(permissions -> onPermissionGranted(permissions))
                    .onDenied(permissions -> onPermissionDenied(permissions))
                    .start();
        }
    }

    //申请权限回调,去定位
    private void onPermissionGranted(List<String> permissions) {
        UmengAnalytics.reportSimpleEvent("同意设备定位权限", 1203);
        checkGpsAndLocate();
    }

    /**
     * With system location on, it re-locates and hides the failure bar (status 0). With it off, it
     * shows the GPS message and sets status -2, so the next bar tap opens location settings.
     */
    private void checkGpsAndLocate() {
        if (LocationUtils.isLocationEnabled(activity)) {
            refreshCityData();
            locationStatus = 0;
            mLlLocationFail.setVisibility(View.GONE);
        } else {
            mTvLocationMsg.setText(Html.fromHtml(getString(R.string.home_city_location_gps_fail)));
            locationStatus = -2;
            mLlLocationFail.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only a permanently denied permission opens the app settings screen, with request code 1; an
     * ordinary denial leaves the failure bar as it is.
     */
    private void onPermissionDenied(List<String> permissions) {
        UmengAnalytics.reportSimpleEvent("拒绝设备定位权限", 1204);
        boolean hasPermanentlyDenied = PermissionRequester.hasAlwaysDeniedPermission(CityFragment.this, permissions);
        if (hasPermanentlyDenied) {
            PermissionRequester.with(CityFragment.this).request().setting().start(1);
        }
    }

    /**
     * Both fine and coarse permissions are required. The result is -3 only when they are granted
     * and system location is on; permission without location gives -4 with status -2, and no
     * permission gives -4 with status -1.
     */
    private int checkLocationPermission() {
        int callbackFalg = -4;
        boolean permission = PermissionRequester.hasPermissions(CityFragment.this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (permission) {
            if (LocationUtils.isLocationEnabled(activity)) {
                locationStatus = 0;
                if (mLlLocationFail != null) {
                    mLlLocationFail.setVisibility(View.GONE);
                }
                callbackFalg = -3;
            } else { //权限允许，GPS未打开
                locationStatus = -2;
                showLocationFail(getString(R.string.home_city_location_gps_fail));
            }
        } else {
            locationStatus = -1;
            showLocationFail(getString(R.string.home_city_location_fail));
        }
        return callbackFalg;
    }

    /**
     * A result with an empty city shows "未知". Every location result, with or without a city,
     * triggers the login check.
     */
    @Override
    public void onLocationChanged(AMapLocation loc) {
        if (!TextUtils.isEmpty(loc.getCity())) {
            currentCity = loc.getCity();
        } else {
            currentCity = "未知";
        }
        tvHomeLocation.setText(currentCity);
        requestLocation();
    }

    /**
     * LocationBean(false) is posted on success and on error, so listeners go on even when the
     * check fails.
     */
    private void requestLocation() {
        final Disposable disposable = ApiService.getInstance().fetchCheckLogin()
                .subscribe(
                        isApplying -> onLocationCallback(isApplying),
                        new ApiCallback("/c3/kzpi/mtpml-urdwh") {

                            @Override
                            public void onError(ForestException exception) {
                                EventBus.getDefault().post(new LocationBean(false));
                            }
                        }
                );
        disposables.add(disposable);
    }

    /**
     * In teenagers mode it opens TeenagersModeActivity, finishes the other activities and returns
     * without posting LocationBean. It is declared to throw Exception so it fits an RxJava
     * Consumer lambda.
     */
    private void onLocationCallback(Boolean isApplying) throws Exception {
        if(GuestState.isTeenagersMode){
            startActivity(new Intent(activity, TeenagersModeActivity.class));
            App.finishOtherActivities(activity, TeenagersModeActivity.class);
            return;
        }
        if (isApplying) {
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).showCheckVerifyDialog();
            }
        }
        EventBus.getDefault().post(new LocationBean(false));
    }

    /**
     * Marks a city as chosen, which also turns the menu icon to its selected state, then posts
     * LocationBean(true). Only users whose isVip is not 1 report the switch, and userInfo must be
     * non-null here.
     */
    private void onCitySelected(Province.City city) {
        locationState = "1";
        selectedCity = city;
        tvHomeLocation.setText(city.getName());
        updateMenuIcon();
        EventBus.getDefault().post(new LocationBean(true));
        if (userInfo.getIsVip() != 1) {
            ApiService.getInstance().reportCitySwitch();
        }
    }

    /**
     * The reporter and the EventBus registration are released before the base class tears down, so
     * no further callbacks reach this fragment.
     */
    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.destroy();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (starView != null) {
            starView.stopTicker();
        }
        super.onDestroy();
    }


    /**
     * The StarView is appended to lyContent, and the updater first runs 20ms later on the shared
     * handler.
     */
    private void showHomeAnimation() {
        starView = new StarView(activity);
        lyContent.addView(starView);
        handler.postDelayed(starUpdater, 20);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnimalStatus(AnimalStatusBean statusBean) {
        // 将 banner 移回原位置
        animateBannerIn(bannerOffset);
    }

    //根据首页图标配置显示 banner
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocation(CityForestObjectBean.HomeIconBean homeListIcon) {
        if (homeIcon != null) {
            return;
        }
        homeIcon = homeListIcon;
        if (homeListIcon == null || TextUtils.isEmpty(homeListIcon.getImg_url())) {
            mIvBanner.setVisibility(View.GONE);
            return;
        }
        // The layout params object is changed in place; no new params are set on the view.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mIvBanner.getLayoutParams();
        if (homeListIcon.getH5type() == 5 || homeListIcon.getH5type() == 4) {
            layoutParams.width = DisplayUtils.dp2px(82);
            layoutParams.height = DisplayUtils.dp2px(80);
            mIvBanner.setVisibility(View.VISIBLE);
            mIvBanner.setImageAssetsFolder("card/images/");
            mIvBanner.setAnimation("card/data.json");
            mIvBanner.setRepeatCount(LottieDrawable.INFINITE);
            mIvBanner.playAnimation();
            return;
        }
        if ("双旦活动".equals(homeListIcon.getTitle())){
            layoutParams.width = DisplayUtils.dp2px(72);
            layoutParams.height = DisplayUtils.dp2px(70);
            mIvBanner.setVisibility(View.VISIBLE);
            mIvBanner.setImageAssetsFolder("images/");
            mIvBanner.setAnimation("santa_claus.json");
            mIvBanner.setRepeatCount(LottieDrawable.INFINITE);
            mIvBanner.playAnimation();
            return;
        }
        layoutParams.width = DisplayUtils.dp2px(60);
        layoutParams.height = DisplayUtils.dp2px(60);
        mIvBanner.setVisibility(View.VISIBLE);
        Glide.with(activity).load(homeListIcon.getImg_url()).into(mIvBanner);
    }

    //会员状态变化时通知各个 tab
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVipStatus(VipStatusBean statusBean) {
        if (tabFragments != null && tabFragments.size() > 0) {
            for (int i = 0; i < tabFragments.size(); i++) {
                ((CityVpFragment) tabFragments.get(i)).setVip(statusBean.getIsVip());
            }
        }
    }

    //搜索界面返给首页
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchStatus(SearchStatusBean searchStatusBean) {
        if (searchStatusBean.getMenuStatus() != -1) {
            if ("0".equals(locationState)) {
                if (selectedCity != null) {
                    selectedCity.setName("");
                }
                tvHomeLocation.setText(currentCity);
            }
            updateMenuIcon();
        }
    }

    //收到刷新事件后重新定位
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchStatus(FreshLocationBean freshLocationBean) {
        refreshCityData();
    }

    /**
     * 根据状态1改变筛选按钮的样式
     */
    private void updateMenuIcon() {
        if (HomeMenuPopup.vipSortState == 1 || HomeMenuPopup.onlineSortState == 1 || HomeMenuPopup.distanceSortState == 1 || !"0".equals(locationState)) {
            mIvMenu.setImageResource(R.mipmap.icon_menu_select);
        } else {
            mIvMenu.setImageResource(R.mipmap.icon_menu_normal);
        }
    }

    /**
     * With no thread mode, EventBus runs this on the posting thread. After the first event it
     * compares the permission result with the last one and re-locates only when it changed, for
     * example from -4 to -3 after the user turns location on in settings.
     */
    @Subscribe
    public void onWindowFocusChanged(WindowFocusChangedBean bean) {
        if (firstWindowFocus) {
            firstWindowFocus = false;
            return;
        }
        int currentPermissionState = checkLocationPermission();
        if (lastPermissionState != currentPermissionState) {
            lastPermissionState = currentPermissionState;
            refreshCityData();
        }
        firstWindowFocus = false;
    }

    @Subscribe
    public void onGetLocationPermission(LocationPermissionBean locationPermissionBean) {
        checkGpsAndLocate();
    }

    // 游客体验期已过期的提示对话框
    public void showGuestExpiredDialog() {
        if (guestExpiredDialog == null) {
            guestExpiredDialog = new VipPromptDialog(activity, "你的游客体验期已过期\n成为会员立即恢复所有权限");
        }
        guestExpiredDialog.show();
    }

    /**
     * ClickGuard drops rapid repeats of the same view id before any branch runs.
     */
    @OnClick({R.id.tv_citiy_tab0, R.id.tv_citiy_tab1, R.id.tv_citiy_tab2, R.id.tv_home_location, R.id.iv_menu, R.id.iv_map, R.id.ll_location_fail, R.id.iv_search, R.id.iv_banner})
    public void onViewClicked(View view) {
        if (ClickGuard.isRapidRepeat(view.getId())) {
            return;
        }
        switch (view.getId()) {
            // Ignored when genderFlag is 0. Otherwise it moves to page 1 if needed, then opens the
            // map when location is available or explains the missing permission when it is not.
            case R.id.iv_map:
            case R.id.tv_home_location:
                if (genderFlag == 0) {
                    return;
                }
                if (currentPage != 1) {
                    vpCityContent.setCurrentItem(1);
                }

                if (locationStatus == 0) {
                    if (userInfo.getIsVip() == 1) {
                        openMapDialog();
                        break;
                    }else{
                        openMapDialog();
                    }
                } else { //定位不可用，弹窗提示
                    showLocationPermissionDialog();
                }
                break;
            // Guests get the expiry dialog. For a user whose isVip is 0, the info is reloaded from
            // storage before the popup opens.
            case R.id.iv_menu:
                if(GuestState.isGuest){
                    showGuestExpiredDialog();
                }else{
                    if(userInfo.getIsVip()==0){
                        long uid = PrefsStore.getLong2("uid", 0);
                        userInfo = UserManager.getInstance().getUserInfo(uid);
                    }
                    homeMenuPopup.showAsDropDown(view);
                }
                break;
            // Status -1 asks for the permission again; -2 opens system location settings with
            // request code 2.
            case R.id.ll_location_fail:
                if (locationStatus == -1) {
                    requestLocationPermission();
                } else {
                    LocationUtils.openLocationSettings(CityFragment.this, 2);
                }
                break;
            case R.id.iv_search:
                if(GuestState.isGuest){
                    showGuestExpiredDialog();
                    return;
                }
                startActivity(new Intent(activity, SearchActivity.class));
                break;
            // The analytics event depends on the label text, since the server config can put the
            // "新人" tab in this slot.
            case R.id.tv_citiy_tab0:
                if ("新人".equals(tvCitiyTab0.getText().toString())) {
                    UmengAnalytics.reportSimpleEvent("首页-新人", 2234);
                } else {
                    UmengAnalytics.reportSimpleEvent("首页-附近", 2202);
                }
                vpCityContent.setCurrentItem(0, true);
                break;
            case R.id.tv_citiy_tab1:
                if ("新人".equals(tvCitiyTab1.getText().toString())) {
                    UmengAnalytics.reportSimpleEvent("首页-新人", 2234);
                } else {
                    if (genderFlag == 1) {
                        UmengAnalytics.reportSimpleEvent("首页-认证", 2211);
                    } else {
                        UmengAnalytics.reportSimpleEvent("首页-会员", 2231);
                    }
                }
                vpCityContent.setCurrentItem(1, true);
                break;
            case R.id.tv_citiy_tab2:
                UmengAnalytics.reportSimpleEvent("首页-新人", 2234);
                vpCityContent.setCurrentItem(2, true);
                break;
            // Ignored until a banner config with an image URL exists. It is then wrapped as a type
            // 23 HomeTabBean and handed to MainActivity.handleInternalUrl.
            case R.id.iv_banner:
                if (homeIcon == null || TextUtils.isEmpty(homeIcon.getImg_url())) {
                    return;
                }
                if (activity instanceof MainActivity) {
                    CityForestObjectBean.HomeTabBean homeTabBean = new CityForestObjectBean.HomeTabBean();
                    homeTabBean.setType(23);
                    homeTabBean.setInternal_url(homeIcon.getInternal_url());
                    homeTabBean.setUrl(homeIcon.getUrl());
                    if (homeIcon.getParam() != null) {
                        homeTabBean.setParam(homeIcon.getParam());
                    }
                    ((MainActivity) activity).handleInternalUrl(homeTabBean);
                }
                break;
            default:
                break;
        }

    }

    /**
     * resultCode -1 is Activity.RESULT_OK. For request code 32 it reloads the user and resets the
     * map dialog's unlock status to -1.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 32 && resultCode == -1) {
            long uid = PrefsStore.getLong2("uid", 0);
            userInfo = UserManager.getInstance().getUserInfo(uid);
            if (mapDialog != null) {
                mapDialog.setUnlockStatus(-1);
            }
        }
    }

    /**
     * Rebuilds the titles and pages from the stored "indexTab" JSON, using the woman list when
     * genderFlag is 0 and the man list otherwise. Without config, the defaults are types 1, 10, 5
     * for genderFlag 0 and 7, 1, 6 for genderFlag 1. setupWithViewPager then repopulates the
     * TabLayout from the adapter, replacing the tabs added by hand.
     */
    private void initTabs() {
        tabFragments = new ArrayList<>();
        tabTitles = new ArrayList<>();
        tlCityTabLayout.removeAllTabs();
        GlobalBean.IndexTabBean indexTabBean = null;
        String indexTabStr = PrefsStore.getString2("indexTab", "");
        if (!TextUtils.isEmpty(indexTabStr)) {
            indexTabBean = JSON.parseObject(indexTabStr, GlobalBean.IndexTabBean.class);
        }
        if (genderFlag == 0) {
            if (indexTabBean == null) {
                mLlTab2.setVisibility(View.VISIBLE);
                tabTitles.add("活跃");
                tabTitles.add("附近");
                tabTitles.add("新人");
                tlCityTabLayout.addTab(tlCityTabLayout.newTab());
                tlCityTabLayout.addTab(tlCityTabLayout.newTab());
                CityVpFragment fragment0 = CityVpFragment.newInstance(1, true);
                CityVpFragment fragment1 = CityVpFragment.newInstance(10, false);
                CityVpFragment fragment2 = CityVpFragment.newInstance(5, false);
                tabFragments.add(fragment0);
                tabFragments.add(fragment1);
                tabFragments.add(fragment2);
            } else {
                buildTabs(indexTabBean.getWoman());
            }
        } else {
            if (indexTabBean == null) {
                mLlTab2.setVisibility(View.VISIBLE);
                tabTitles.add("附近");
                tabTitles.add("活跃");
                tabTitles.add("新人");
                tlCityTabLayout.addTab(tlCityTabLayout.newTab());
                tlCityTabLayout.addTab(tlCityTabLayout.newTab());
                tlCityTabLayout.addTab(tlCityTabLayout.newTab());
                CityVpFragment fragment0 = CityVpFragment.newInstance(7, true);
                CityVpFragment fragment1 = CityVpFragment.newInstance(1, false);
                CityVpFragment fragment2 = CityVpFragment.newInstance(6, false);
                tabFragments.add(fragment0);
                tabFragments.add(fragment1);
                tabFragments.add(fragment2);
            } else {
                buildTabs(indexTabBean.getMan());
            }
        }
        CityVpUserlistAdapter cityVpAdapter = new CityVpUserlistAdapter(getChildFragmentManager(),
                tabTitles, tabFragments);
        vpCityContent.setAdapter(cityVpAdapter);
        tlCityTabLayout.setupWithViewPager(vpCityContent);
        updateTabUi(0);
    }

    /**
     * Each tracked type records the last position where it appears, and -1 means absent. For
     * genderFlag 0, types [5, 1, 4] give type5=0, type1=1 and type4=2, and the menu ends INVISIBLE
     * because the type 4 entry at position 2 sets visibility last. For genderFlag 1, only type 7
     * is tracked.
     */
    private void buildTabs(List<GlobalBean.IndexTabBean.IndexBean> datas) {
        //记录是否有单个的type
        type1TabIndex = -1;
        type7TabIndex = -1;
        type5TabIndex = -1;
        type4TabIndex = -1;
        type10TabIndex = -1;
        // The third tab label row is shown only when there are at least three entries.
        if (datas.size() >= 3) {
            mLlTab2.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < datas.size(); i++) {
            GlobalBean.IndexTabBean.IndexBean indexBean = datas.get(i);
            if (genderFlag == 1) {
                if (indexBean.getType() == 7) {
                    type7TabIndex = i;
                    if (type7TabIndex == 0) {
                        mIvMenu.setVisibility(View.VISIBLE);
                    } else {
                        mIvMenu.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                if (indexBean.getType() == 1) {
                    type1TabIndex = i;
                    if (i == 0) {
                        homeMenuPopup.updateByCity(i);
                    }
                } else if (indexBean.getType() == 4) {
                    type4TabIndex = i;
                    if (i == 0) {
                        homeMenuPopup.updateByCity(i);
                    }
                    mIvMenu.setVisibility(i == 0 ? View.VISIBLE : View.INVISIBLE);
                } else if (indexBean.getType() == 5) {
                    type5TabIndex = i;
                    if (i == 0) {
                        homeMenuPopup.updateByCity(i);
                    }
                    mIvMenu.setVisibility(i == 0 ? View.VISIBLE : View.INVISIBLE);
                } else if (indexBean.getType() == 10) {
                    type10TabIndex = i;
                    if (i == 0) {
                        homeMenuPopup.updateByCity(i);
                    }
                    mIvMenu.setVisibility(i == 0 ? View.VISIBLE : View.INVISIBLE);
                }
            }
            tabTitles.add(indexBean.getTabName());
            // Only the first page gets true from newInstance(); every other page gets false.
            CityVpFragment fragment0 = CityVpFragment.newInstance(indexBean.getType(), i == 0 ? true : false);
            tabFragments.add(fragment0);
        }
    }


    /**
     * A page whose position matches no tracked type hides the menu and shows the located city.
     * Type 7 and 10 pages show the chosen city's name when there is one, and type 10 pages also
     * hide the menu. The first three titles are copied into the custom labels; the selected label
     * is 20sp dark and the others 16sp grey, while every underline view stays INVISIBLE. Positions
     * past 2 leave the label styles unchanged.
     */
    private void updateTabUi(int position) {
        if (type1TabIndex != position && type7TabIndex != position && type5TabIndex != position && type4TabIndex != position && type10TabIndex != position) {
            mIvMenu.setVisibility(View.GONE);
            tvHomeLocation.setText(currentCity);
        } else {
            if (type7TabIndex == position || type10TabIndex == position) {
                tvHomeLocation.setText((selectedCity == null || TextUtils.isEmpty(selectedCity.getName())) ? currentCity : selectedCity.getName());
            } else {
                tvHomeLocation.setText(currentCity);
            }
            //类型10的tab不显示筛选按钮
            if (type10TabIndex == position) {
                mIvMenu.setVisibility(View.GONE);
            } else {
                mIvMenu.setVisibility(View.VISIBLE);
            }
        }

        if (tabTitles != null && !tabTitles.isEmpty()) {
            tvCitiyTab0.setText(tabTitles.get(0));
            if (tabTitles.size() > 1) {
                tvCitiyTab1.setText(tabTitles.get(1));
            }
            if (tabTitles.size() > 2) {
                tvCitiyTab2.setText(tabTitles.get(2));
            }
        }
        switch (position) {
            case 0:
                tvCitiyTab0.setTextSize(20);
                tvCitiyTab0.setTextColor(getResources().getColor(R.color.color_black_333333));
                vCitiyTab0.setVisibility(View.INVISIBLE);

                tvCitiyTab1.setTextSize(16);
                tvCitiyTab1.setTextColor(getResources().getColor(R.color.text_66));
                vCitiyTab1.setVisibility(View.INVISIBLE);

                tvCitiyTab2.setTextSize(16);
                tvCitiyTab2.setTextColor(getResources().getColor(R.color.text_66));
                vCitiyTab2.setVisibility(View.INVISIBLE);

                break;
            case 1:
                tvCitiyTab0.setTextSize(16);
                tvCitiyTab0.setTextColor(getResources().getColor(R.color.text_66));
                vCitiyTab0.setVisibility(View.INVISIBLE);

                tvCitiyTab1.setTextSize(20);
                tvCitiyTab1.setTextColor(getResources().getColor(R.color.color_black_333333));
                vCitiyTab1.setVisibility(View.INVISIBLE);

                tvCitiyTab2.setTextSize(16);
                tvCitiyTab2.setTextColor(getResources().getColor(R.color.text_66));
                vCitiyTab2.setVisibility(View.INVISIBLE);

                break;
            case 2:
                tvCitiyTab0.setTextSize(16);
                tvCitiyTab0.setTextColor(getResources().getColor(R.color.text_66));
                vCitiyTab0.setVisibility(View.INVISIBLE);

                tvCitiyTab1.setTextSize(16);
                tvCitiyTab1.setTextColor(getResources().getColor(R.color.text_66));
                vCitiyTab1.setVisibility(View.INVISIBLE);

                tvCitiyTab2.setTextSize(20);
                tvCitiyTab2.setTextColor(getResources().getColor(R.color.color_black_333333));
                vCitiyTab2.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Registers this fragment to receive MainActivity's touch events; the cast assumes any
     * Activity host is a MainActivity.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            mainActivity = (MainActivity) context;
            mainActivity.setTouchInterceptor(this);
        }
    }

    /**
     * Always returns false, so observing touches never consumes them.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // 记录按下时的 Y 坐标
                if (System.currentTimeMillis() - lastTouchUpTime < 1000) {
                    scrollTimer.cancel();
                }
                touchDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // 计算滑动距离
                float deltaY = Math.abs(touchDownY - event.getY());
                // 如果滑动距离超过一定阈值，隐藏动画
                if (deltaY > 30) {
                    if (bannerVisible) {
                        hideBanner(bannerOffset);
                    }
                }
                touchDownY = event.getY();
                break;
            // Releasing while the banner is hidden schedules a HomeTimerTask one second later and
            // records the release time for the check above.
            case MotionEvent.ACTION_UP:
                if (!bannerVisible) {
                    lastTouchUpTime = System.currentTimeMillis();
                    scrollTimer = new Timer();
                    scrollTimer.schedule(new HomeTimerTask(), 1000);
                }
                break;
        }
        // 返回false以不拦截事件，允许子View处理事件
        return false;
    }

    /**
     * The dialog is built once, with onCitySelected as its city callback; the URL is set again on
     * every show.
     */
    private void showMapDialog() {
        if (mapDialog == null) {
            mapDialog = new MapDialog();
            mapDialog.setParentFragment(this);
            mapDialog.setCityCallback(city -> onCitySelected(city));
        }
        mapDialog.setWebUrl(selectedCityName);
        mapDialog.show(getFragmentManager(), CityFragment.class.getSimpleName());
    }

    /**
     * TimerTask runs on the Timer's own thread, so any UI work has to go through runOnUiThread.
     */
    private class HomeTimerTask extends TimerTask {
        @Override
        public void run() {
            mainActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    /**
     * Slides the banner right by bannerOffset and fades it to 50% over 300ms, and fillAfter keeps
     * that end state. A view animation does not move the view's bounds, so the view is also
     * disabled to ignore taps at its original place.
     */
    private void hideBanner(int bannerOffset) {
        bannerVisible = false;
        mIvBanner.setEnabled(false);
        //开启动画
        TranslateAnimation translateAnimation = new TranslateAnimation(0, bannerOffset, 0, 0);
        translateAnimation.setDuration(300);
        translateAnimation.setFillAfter(true);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.5f);
        alphaAnimation.setDuration(300); // 动画时长
        alphaAnimation.setFillAfter(true);

        // 创建 AnimationSet 并添加动画
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setFillAfter(true);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        // 开始动画
        mIvBanner.startAnimation(animationSet);
    }

    /**
     * Reverses hideBanner from the same offset and re-enables clicks; only the set keeps its fill,
     * so the banner ends at full opacity in place.
     */
    private void animateBannerIn(int bannerOffset) {
        bannerVisible = true;
        mIvBanner.setEnabled(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(bannerOffset, 0, 0, 0);
        translateAnimation.setDuration(300);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 1.0f);
        alphaAnimation.setDuration(300); // 动画时长
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setFillAfter(true);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        // 开始动画
        mIvBanner.startAnimation(animationSet);
    }

    //更新滑动tab位置
    private void setupPageListener() {
        vpCityContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                updateTabUi(position);
                homeMenuPopup.updateByCity(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 获取屏幕宽度 width
     */
    private int getScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * Keeps the Unbinder from this binding so that onDestroyView can release it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Built once; its onProgress callback takes the same route as the failure bar, requesting
     * permission for status -1 and opening location settings otherwise.
     */
    private void showLocationPermissionDialog() {
        if (permissionDialog == null) {
            permissionDialog = new MainDialog(activity);
            permissionDialog.showTitle("权限申请");
            permissionDialog.showContent("请您在设置-应用-权限中开启【位置】权限，以正常使用功能。");
            permissionDialog.setListener(new CancelableProgress() {
                @Override
                public void cancel() {

                }

                @Override
                public void onProgress(int progress) {
                    if (locationStatus == -1) {
                        requestLocationPermission();
                    } else {
                        LocationUtils.openLocationSettings(CityFragment.this, 2);
                    }
                }
            });
        }
        permissionDialog.show();
    }

    /**
     * While no city is chosen, the shared ApiService.cityName is set to "未知". The null checks
     * cover views that are not bound.
     */
    private void showLocationFail(String str) {
        if (CityFragment.locationState.equals("0")) {
            ApiService.cityName = "未知";
        }
        if (mTvLocationMsg != null) {
            mTvLocationMsg.setText(Html.fromHtml(str));
        }
        if (mLlLocationFail != null) {
            mLlLocationFail.setVisibility(View.VISIBLE);
        }
    }
}
