/*
 * A bottom-anchored map dialog for picking a place: dragging the map, choosing a keyword tip or
 * getting a location fix moves the camera, and each finished camera move reverse-geocodes the
 * center into latitude, longitude, address and cityName. These shared fields feed the keyword
 * tips, the server lookup on confirm, the pay order and the Province.City handed to CityCallback.
 * On confirm, loadFavoriteData fetches the unlock rules and checkUnlockStatus either delivers the
 * city at once or routes through trial, VIP or coin-payment dialogs. setParentFragment must be
 * called before initData runs, or setup stops at its first line.
 */
package com.landavik.lanjingyu.widget;

import app.util.DisplayUtils;
import app.map.GeoUtil;
import app.util.PrefsStore;
import app.util.ToastHelper;

import app.callback2.CancelableProgress;
import app.callback2.SimpleTextWatcher;

import app.analytics.UmengAnalytics;
import app.api.ApiService;
import network.ApiCallback;
import io.reactivex.functions.Consumer;
import app.push.LocationReporter;
import pay.PayHelper;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;
import user.UserManager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.gyf.immersionbar.ImmersionBar;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.activity.NewShareActivity;
import com.landavik.lanjingyu.activity.NewVipActivity;
import com.landavik.lanjingyu.activity.WebActivity;
import com.landavik.lanjingyu.adapter.MapSearchAdapter;
import com.landavik.lanjingyu.bean.FavoriteBean;
import com.landavik.lanjingyu.bean.Province;
import com.landavik.lanjingyu.bean.RequestOrder;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.exception.ForestException;
import com.landavik.lanjingyu.fragment.BaseDialogFragment;
import com.landavik.lanjingyu.fragment.BaseFragment;
import com.landavik.lanjingyu.fragment.CityFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图找人弹窗
 */
public class MapDialog extends BaseDialogFragment implements AMap.OnCameraChangeListener, GeocodeSearch.OnGeocodeSearchListener, Inputtips.InputtipsListener {

    @BindView(R.id.et_search)
    public EditText mEtSearch;
    @BindView(R.id.map)
    public TextureMapView mMapView;
    @BindView(R.id.rv_content)
    public RecyclerView mRvContent;
    @BindView(R.id.tv_address)
    public TextView mTvAddress;
    @BindView(R.id.tv_count_tip)
    public TextView tvCountTip;

    /**
     * Set only in initData; moveMapTo dereferences it, so no camera move can happen before
     * initData has run.
     */
    public AMap aMap;
    /**
     * Set from the saved location, a location fix or reverse geocoding, and only when the new
     * value is non-empty; used as the tip search city, the server lookup key and the order key.
     */
    public String cityName = "";
    public String address = "";
    /**
     * With longitude, the camera center from the last finished camera move, not a tip's own point;
     * read by checkUnlockStatus and copied into the delivered city.
     */
    public double latitude;
    public double longitude;
    public GeocodeSearch geocodeSearch;
    public BaseFragment parentFragment;

    /**
     * Posts the delayed keyword search on the main thread, so rapid typing can be collapsed into a
     * single query.
     */
    public Handler handler = new Handler();
    /**
     * The default of 50 * 1000 = 50000 lasts until the server reply overwrites it; compared
     * against the GeoUtil distance in checkUnlockStatus.
     */
    public int searchRadius = 50 * 1000;
    /**
     * Zero is the locked state in checkUnlockStatus; any other value lets the city be selected
     * directly.
     */
    public int unlockStatus;
    public String tipText = "";
    /**
     * The coin switch button appears only when this equals 1.
     */
    public int switchEnabled = 0;
    /**
     * Both the price shown on the coin buttons and the order amount; 990 until a server reply
     * arrives.
     */
    public int coinAmount = 990;


    public PayDialog payDialog;
    /**
     * Created in initData, cleared in onDestroyView and shared with PayDialog, so their pending
     * requests are dropped together.
     */
    public CompositeDisposable requestManager;
    public UserInfo userInfo;
    public MapSearchAdapter searchAdapter;
    /**
     * Reads the field's text when it runs, not when it is posted, so only the latest input is
     * searched.
     */
    public Runnable searchRunnable = () -> searchTips(mEtSearch.getText().toString());
    public LocationReporter locationHelper;
    public CityCallback cityCallback;
    /**
     * The tip and VIP dialogs are created on first use and then reused.
     */
    public MainDialog tipDialog;
    public MainThreeDialog vipDialog;
    public String webUrl = "";

    @Override
    public int getLayoutId() {
        return R.layout.dialog_map;
    }

    public interface CityCallback {
        void onCitySelected(Province.City city);
    }

    public void setCityCallback(CityCallback callback) {
        this.cityCallback = callback;
    }

    public void setParentFragment(BaseFragment fragment) {
        this.parentFragment = fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Without a parent fragment nothing below runs, so the map, geocoder, request container
        // and adapter all stay unset.
        if (parentFragment == null) return;
        ImmersionBar.with(parentFragment).statusBarDarkFont(true).navigationBarEnable(false).init();

        // The MapView must get onCreate before getMap; onResume, onPause and onDestroyView forward
        // the rest of its lifecycle.
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);//设置普通地图模式
        // Camera callbacks drive reverse geocoding, which keeps the address and coordinate fields
        // in step with the map.
        aMap.setOnCameraChangeListener(this);

        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);//隐藏缩放按钮
        uiSettings.setRotateGesturesEnabled(false);//禁止旋转

        // If the constructor throws, geocodeSearch stays null and reverseGeocode skips its query,
        // so the address label never updates.
        try {
            geocodeSearch = new GeocodeSearch(activity);
            geocodeSearch.setOnGeocodeSearchListener(this);
        } catch (AMapException e) {
            e.printStackTrace();
        }

        Window window = getDialog().getWindow();
        getDialog().setCanceledOnTouchOutside(true);
        if (window != null) {
            window.setWindowAnimations(R.style.main_menu_anim_style);
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Height is the screen height less 70dp in pixels, leaving a strip of the screen above
            // the dialog.
            lp.height = DisplayUtils.getScreenHeight() - DisplayUtils.dp2px(70.0F);
        }

        // A city chosen in CityFragment wins when its location state is "1"; its coordinates are
        // strings, and non-numeric text would make parseDouble throw.
        if ("1".equals(CityFragment.locationState) && CityFragment.selectedCity != null) {
            moveMapTo(Double.parseDouble(CityFragment.selectedCity.getLatitude()), Double.parseDouble(CityFragment.selectedCity.getLongitude()));
        } else {
            // Falls back to the helper's last location; with none cached, a fresh fix is requested
            // and moves the map when it arrives.
            LocationReporter locationHelper = new LocationReporter();
            AMapLocation lastLocation = locationHelper.getLastLocation();
            if (lastLocation == null) {
                requestLocation();
            } else {
                if (!TextUtils.isEmpty(lastLocation.getCity())) {
                    cityName = lastLocation.getCity();
                }
                moveMapTo(lastLocation.getLatitude(), lastLocation.getLongitude());
            }
        }

        requestManager = new CompositeDisposable();

        // 当前用户信息
        userInfo = UserManager.getInstance().getUserInfo(PrefsStore.getLong2("uid", 0L));

        // The adapter is created here but wired to clicks in onViewReady, which needs it to exist.
        mRvContent.setLayoutManager(new LinearLayoutManager(activity));
        searchAdapter = new MapSearchAdapter();
        mRvContent.setAdapter(searchAdapter);
    }

    @Override
    public void onViewReady() {
        // Each edit cancels any pending search and reposts it 500ms later, so typing "abc" quickly
        // sends one query for "abc". Clearing the field only hides the list, and onGetInputtips
        // discards replies that arrive after that.
        mEtSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    handler.removeCallbacks(searchRunnable);
                    handler.postDelayed(searchRunnable, 500);
                } else {
                    mRvContent.setVisibility(View.GONE);
                }
            }
        });

        // Every listed tip has a point because onGetInputtips filters out those without one; the
        // camera move then triggers reverse geocoding of the new center.
        searchAdapter.setOnItemClickListener((adapter, view, position) -> {
            Tip tip = (Tip) searchAdapter.getData().get(position);
            LatLonPoint point = tip.getPoint();
            moveMapTo(point.getLatitude(), point.getLongitude());
            mRvContent.setVisibility(View.GONE);
            hideKeyboard(mEtSearch); //隐藏软件盘
        });

        // The search key bypasses the debounce and queries at once; returning true consumes the
        // action, while other actions fall through to default handling.
        mEtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String keywords = mEtSearch.getText().toString().trim();
                if (!TextUtils.isEmpty(keywords)) {
                    searchTips(keywords);
                }
                hideKeyboard(mEtSearch); // 隐藏软件盘
                return true;
            }
            return false;
        });
    }

    @OnClick({R.id.tv_ok, R.id.cl_top})
    public void onClick(View view) {
        switch (view.getId()) {
            // Confirming starts the server lookup; the city is delivered only after
            // checkUnlockStatus decides.
            case R.id.tv_ok:
                loadFavoriteData();
                break;
            case R.id.cl_top:
                dismiss();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Removing the pending search stops it running against destroyed views, and clearing the
        // container drops in-flight request callbacks.
        if (handler != null) {
            handler.removeCallbacks(searchRunnable);
        }
        if (requestManager != null) {
            requestManager.clear();
        }
        mMapView.onDestroy();
        ImmersionBar.destroy(parentFragment);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    // 请求定位
    public final void requestLocation() {
        // The helper and its listener are created once, so repeated calls reuse them and simply
        // start it again.
        if (locationHelper == null) {
            locationHelper = new LocationReporter();
            locationHelper.setListener(this::onLocationReceived);
        }
        locationHelper.start();
    }

    // 接收定位结果
    private void onLocationReceived(AMapLocation aMapLocation) {
        // Only error code 0 is accepted; failed fixes leave the map and cityName unchanged.
        if (aMapLocation.getErrorCode() == 0) {
            moveMapTo(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            cityName = aMapLocation.getCity();
        }
    }

    // 关键词搜索发起
    public void searchTips(String keywords) {
        // The tips query is scoped by the current cityName, so results follow whatever city the
        // map last resolved.
        InputtipsQuery inputquery = new InputtipsQuery(keywords, cityName);
        Inputtips inputTips = new Inputtips(activity, inputquery);
        inputTips.setInputtipsListener(this);
        inputTips.requestInputtipsAsyn();
    }

    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        // A reply that arrives after the field was cleared is dropped, so it cannot reopen the
        // list.
        if (TextUtils.isEmpty(mEtSearch.getText().toString())) return;

        if (tipList != null && !tipList.isEmpty()) {
            // Tips without a point are dropped because the click handler reads the point's
            // coordinates; if all are dropped, the list shows empty but stays visible.
            List<Tip> list = new ArrayList<>();
            for (Tip tip : tipList) {
                if (tip.getPoint() != null) {
                    list.add(tip);
                }
            }
            searchAdapter.setNewData(list);
            mRvContent.setVisibility(View.VISIBLE);
        } else {
            mRvContent.setVisibility(View.GONE);
        }
    }

    // 地址逆解析反馈
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Only result code 1000 with a non-empty formatted address counts; otherwise the label is
        // hidden and address keeps its previous value.
        if (rCode == 1000 && result != null && result.getRegeocodeAddress() != null && !TextUtils.isEmpty(result.getRegeocodeAddress().getFormatAddress())) {
            RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
            if (!TextUtils.isEmpty(regeocodeAddress.getCity())) {
                cityName = regeocodeAddress.getCity();
            }
            mTvAddress.setText(regeocodeAddress.getFormatAddress());
            address = regeocodeAddress.getFormatAddress();
            mTvAddress.setVisibility(View.VISIBLE);
        } else {
            mTvAddress.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    // 移动地图
    public final void moveMapTo(double lat, double lng) {
        // Zoom 17 with no tilt or bearing, applied without animation; the resulting camera-finish
        // callback reverse-geocodes the new center.
        CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(
                new CameraPosition(new LatLng(lat, lng), 17, 0, 0));
        aMap.moveCamera(mCameraUpdate);
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        reverseGeocode(cameraPosition);
    }

    // 地址逆编码
    public final void reverseGeocode(CameraPosition cameraPosition) {
        // Coordinates are stored before the query, so they track the map even when geocoding fails
        // or geocodeSearch is null.
        latitude = cameraPosition.target.latitude;
        longitude = cameraPosition.target.longitude;

        LatLonPoint latLonPoint = new LatLonPoint(latitude, longitude); //逆转地理编码的查询条件，第一个参数是经纬度，第二个参数是查找半径。第三个参数表示坐标系类型
        // The query searches within a radius of 100 around the point and treats it as AMAP
        // coordinates.
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, 100, GeocodeSearch.AMAP);
        if (geocodeSearch != null) {
            geocodeSearch.getFromLocationAsyn(regeocodeQuery); //会回调onRegeocodeSearched
        }
    }

    // 隐藏键盘
    public final void hideKeyboard(EditText mEtSearch) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);
        }
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public void setUnlockStatus(int status) {
        unlockStatus = status;
    }

    // 地图找人按钮：加载搜索喜欢城市信息
    public final void loadFavoriteData() {
        // Asynchronous: on success the server fields overwrite the unlock defaults and
        // checkUnlockStatus runs; on failure only a toast appears and nothing is selected.
        Disposable disposable = ApiService.getInstance()
                .searchCity(cityName)
                .subscribe(new Consumer<FavoriteBean>() {
                    @Override
                    public void accept(FavoriteBean favoriteBean) throws Exception {
                        unlockStatus = favoriteBean.count;
                        searchRadius = favoriteBean.distance;
                        tipText = favoriteBean.content;
                        switchEnabled = favoriteBean.coinUnlock;
                        coinAmount = favoriteBean.unlockPrice;

                        checkUnlockStatus();
                    }
                }, new ApiCallback("/c3/trgp/dpo-urmvowrh-zpvimt-qrbpi") {
                    @Override
                    public void onError(ForestException e) {
                        ToastHelper.showBottom(activity, "请求错误，请重试！");
                    }
                });
        requestManager.add(disposable);
    }

    /**
     * Measures from ApiService's string coordinates to the map center, passing longitude before
     * latitude. Far with status 0 shows the trial dialog to VIPs and the VIP prompt to others;
     * near with status 0 selects for VIPs and prompts others; any nonzero status selects directly.
     */
    public final void checkUnlockStatus() {
        double distance = GeoUtil.calculateDistance(Double.parseDouble(ApiService.longitude),
                Double.parseDouble(ApiService.latitude), longitude, latitude);

        if (distance > searchRadius) {
            if (unlockStatus == 0) {
                //未解锁
                if (userInfo.getIsVip() == 1) {
                    //会员提示使用体验次数
                    showTrialDialog();
                } else {
                    //非会员提示开会员
                    showVipDialog();
                }
            } else {
                selectCityAndDismiss();
            }
        } else {
            if (unlockStatus == 0) {
                //非会员提示开会员
                if (userInfo.getIsVip() == 1) {
                    // Setting a nonzero value means a later check in this dialog selects directly
                    // without going through the VIP branch.
                    unlockStatus = -1;
                    selectCityAndDismiss();
                } else {
                    showVipDialog();
                }
            } else {
                selectCityAndDismiss();
            }
        }
    }

    //提示使用体验次数
    public final void showTrialDialog() {
        // Content falls back to the string resource when the server sent no text, and the second
        // button appears only when coin switching is enabled.
        if (tipDialog == null) {
            tipDialog = new MainDialog(activity);
        }
        tipDialog.showTitle("体验次数已用完");
        tipDialog.showContent(TextUtils.isEmpty(tipText) ? activity.getString(R.string.map_search_tip) : tipText);
        if (switchEnabled == 1) {
            tipDialog.showSecondButton("直接切换（" + coinAmount + "币）");
        }
        tipDialog.setConfirmText("关闭");
        tipDialog.setListener(new CancelableProgress() {
            @Override
            public void onProgress(int progress) {
                // Progress 0 is the close button; any other value opens the coin payment.
                if (progress == 0) {
                    if (tipDialog != null) {
                        tipDialog.dismiss();
                    }
                } else {
                    showPayDialog();
                }

            }

            @Override
            public void cancel() {

            }
        });

        tipDialog.show();
    }

    public final void showVipDialog() {
        // Titles and buttons are set only on first creation, so later changes to webUrl,
        // switchEnabled or coinAmount do not relabel a reused dialog.
        if (vipDialog == null) {
            vipDialog = new MainThreeDialog(activity);
            vipDialog.showTitle("体验次数已用完");
            vipDialog.showContent("开通会员可再次体验");
            vipDialog.setConfirmText("立即开通");

            // The share-to-circle label, taken from preferences, takes priority; otherwise a share
            // button appears only when a web URL was supplied.
            if (CityFragment.genderFlag == 0 && PrefsStore.getBoolean2("is_need_share_friend_circle", false)) {
                vipDialog.showSecondButton(PrefsStore.getString2("share_friend_circle_txt", activity.getString(R.string.share_circle_get_vip)));
            } else if (CityFragment.genderFlag == 0 && !TextUtils.isEmpty(webUrl)) {
                vipDialog.showSecondButton("分享得会员");
            }

            if (switchEnabled == 1) {
                vipDialog.showThirdButton("直接切换（" + coinAmount + "币）");
            }


            vipDialog.setListener(new CancelableProgress() {
                @Override
                public void onProgress(int progress) {
                    if (progress == 0) {
                        UmengAnalytics.reportSimpleEvent("地图找人-立即开通", 80002);
                        UmengAnalytics.reportUmengSimpleEvent(activity, "map_pay_view_open");

                        // Launching through parentFragment with request code 32 sends the purchase
                        // result to the parent fragment, not this dialog.
                        Intent intent = new Intent(parentFragment.activity, NewVipActivity.class);
                        intent.putExtra("eventCode", 50);
                        intent.putExtra("isVipFunc", 1);
                        parentFragment.startActivityForResult(intent, 32);
                    } else if (progress == 1) {
                        // Uses the same condition as the button label, so the share-to-circle
                        // screen opens exactly when that label was shown.
                        if (CityFragment.genderFlag == 0 && PrefsStore.getBoolean2("is_need_share_friend_circle", false)) {
                            startActivity(new Intent(activity, NewShareActivity.class));
                        } else {
                            if (!TextUtils.isEmpty(webUrl)) {
                                WebActivity.start5(activity, webUrl);
                            }
                        }
                    } else if (progress == 2) {
                        showPayDialog();
                    }
                }

                @Override
                public void cancel() {
                }
            });
        }

        // Both events are reported on every show, not only when the dialog is first built.
        UmengAnalytics.reportSimpleEvent("地图找人-引导付费弹窗", 80001);
        UmengAnalytics.reportUmengSimpleEvent(activity, "map_pay_view");
        vipDialog.show();
    }

    public final void showPayDialog() {
        // The PayDialog is created once with the shared request container, while a fresh order is
        // set on each call.
        if (payDialog == null) {
            payDialog = new PayDialog(activity, requestManager);
        }
        RequestOrder requestOrder = new RequestOrder();
        requestOrder.setType(17);
        requestOrder.setTitle("地图找人");
        requestOrder.setBuid(0);
        // The amount is the current coinAmount and the key is the current cityName, so the order
        // matches the last server reply and map position.
        requestOrder.setAmount(coinAmount);
        requestOrder.setKey(cityName);

        payDialog.setOrder(requestOrder, this::onPayResult);
        payDialog.initViews();
        payDialog.show();
    }

    /**
     * Only a successful result selects the city and closes the dialog; other results leave this
     * dialog open.
     */
    private void onPayResult(int tn, int resultCode, String goodsCode) {
        if (resultCode == PayHelper.resultSuccess) {
            if (cityCallback != null) {
                Province.City city = new Province.City();
                city.setAddress(address);

                // Appends the city suffix once, e.g. "杭州" becomes "杭州市" while "杭州市" is unchanged,
                // and writes the result back into cityName.
                if (!TextUtils.isEmpty(cityName) && !cityName.endsWith("市")) {
                    cityName = cityName + "市";
                }

                city.setName(cityName);
                city.setLatitude(String.valueOf(latitude));
                city.setLongitude(String.valueOf(longitude));
                cityCallback.onCitySelected(city);
            }

            dismiss();
        }
    }

    /**
     * Builds the city from the current map center and address; the dialog closes even when no
     * callback is set.
     */
    public final void selectCityAndDismiss() {
        if (cityCallback != null) {
            Province.City city = new Province.City();
            city.setAddress(address);

            if (!TextUtils.isEmpty(cityName) && !cityName.endsWith("市")) {
                cityName = cityName + "市";
            }

            city.setName(cityName);
            city.setLatitude(String.valueOf(latitude));
            city.setLongitude(String.valueOf(longitude));
            cityCallback.onCitySelected(city);
        }
        dismiss();
    }
}
