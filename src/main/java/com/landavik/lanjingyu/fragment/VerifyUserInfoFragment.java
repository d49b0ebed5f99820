/*
 * Lets the user fill in height, weight, body shape, profession, meeting cities and labels during
 * face authentication, then submits them to the server. initData loads the stored user's profile
 * and fillUserInfo copies it into the views. Each row opens its own picker, which is built once
 * and reused, and whose callback writes the choice back into the row. Meeting cities are kept both
 * as names in mLvCity and as a comma-joined id string in mMeetCity's tag; the tag is what gets
 * submitted. submitInfo checks the fields in a fixed order and sends them as one sorted map; on
 * success RegisterConsumer updates shared user info and moves a FaceAuthenticationActivity host to
 * step 3.
 */
package com.landavik.lanjingyu.fragment;

import app.util.FileUtils2;
import app.util.ToastHelper;
import app.util.PrefsStore;
import app.util.AppUtils;

import app.login.NimLoginHelper;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.activity.FaceAuthenticationActivity;
import com.landavik.lanjingyu.activity.LabelActivity;
import com.landavik.lanjingyu.bean.Province;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.bean.respond.RegisterBean;
import com.landavik.lanjingyu.exception.ForestException;
import com.landavik.lanjingyu.widget.LabelView;
import com.landavik.lanjingyu.widget.LinkagePicker;
import com.landavik.lanjingyu.widget.SelectItemView;
import com.landavik.lanjingyu.widget.WheelPickerPopup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import app.callback2.CityListHolder;

import io.reactivex.Observable;

import app.api.ApiService;

import network.ApiCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;

import user.UserManager;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import event.UserInfoEventHub;

public class VerifyUserInfoFragment extends BaseFragment {

    @BindView(R.id.lv_city)
    public LabelView mLvCity;
    @BindView(R.id.lv_label)
    public LabelView mLvLabel;

    @BindView(R.id.weight)
    public SelectItemView mWeight;
    @BindView(R.id.meet_shape)
    public SelectItemView mMeetShape;
    @BindView(R.id.meet_city)
    public SelectItemView mMeetCity;
    @BindView(R.id.meet_label)
    public SelectItemView mMeetLabel;
    @BindView(R.id.profession)
    public SelectItemView mProfession;
    @BindView(R.id.height)
    public SelectItemView mHeight;

    /**
     * Cached root view: createView inflates and binds only while it is null, so later calls return
     * the same views.
     */
    public View rootView;

    /**
     * Each picker is created on first use and then kept, so it remembers its last selection; its
     * starting index is computed only when it is built.
     */
    public WheelPickerPopup<String> weightPicker;
    public WheelPickerPopup<String> shapePicker;
    public WheelPickerPopup<String> heightPicker;
    public LinkagePicker professionPicker;

    /**
     * Loaded through FileUtils2 the first time the city picker opens.
     */
    public List<Province> provinces;
    public CityMultiSelectionPicker cityPicker;
    /**
     * Currently chosen cities: seeded by fillUserInfo, replaced by the picker callback, and handed
     * to the picker when it is first created.
     */
    public List<Province.City> selectedCities = new ArrayList<>();

    public static VerifyUserInfoFragment newInstance() {
        VerifyUserInfoFragment fragment = new VerifyUserInfoFragment();
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_verify_info, null);

            ButterKnife.bind(this, rootView);
            initViews();
        }
        return rootView;
    }



    public final void initViews() {
    }

    @Override
    public void initData() {
        // A missing uid falls back to 0 and is still passed to the lookup.
        long uid = PrefsStore.getLong2("uid", 0L);

        // The profile is delivered to fillUserInfo on the main thread. Any error, including one
        // thrown by fetchUserInfo, goes to ApiCallback. The subscription is kept in disposables.
        Disposable disposable = Observable.just(uid)
                .map(VerifyUserInfoFragment::fetchUserInfo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::fillUserInfo, new ApiCallback(""));

        disposables.add(disposable);
    }

    /**
     * Static so it can serve as the map function; a checked exception from getUserInfo reaches the
     * stream as an error.
     */
    public static UserInfo fetchUserInfo(Long uid) throws Exception {
        return UserManager.getInstance().getUserInfo(uid);
    }


    public final void fillUserInfo(UserInfo userInfo) {
        // initCityList
        List<UserInfo.MeetCityListBean> meetCityListBeans = userInfo.getMeetCityList();

        // Cities are filled only when the list has entries; otherwise the tag stays unset and
        // submitInfo rejects the form until cities are picked.
        if(meetCityListBeans != null && !meetCityListBeans.isEmpty()) {
            String[] cityList = new String[meetCityListBeans.size()];
            StringBuilder cityCodesBuilder = new StringBuilder();

            for (int i=0; i< meetCityListBeans.size(); i++) {
                UserInfo.MeetCityListBean bean = meetCityListBeans.get(i);
                cityList[i] = bean.getCityName();

                // 设置选中的城市
                Province.City city = new Province.City();
                city.setCode(bean.getCityId());
                city.setName(bean.getCityName());
                // Each id is followed by a comma: ids 11 and 12 build "11,12,", and deleteCharAt
                // below drops the last comma to give "11,12". The list is non-empty here, so there
                // is always a comma to drop.
                cityCodesBuilder.append(bean.getCityId()).append(",");
                selectedCities.add(city);
            }

            cityCodesBuilder.deleteCharAt(cityCodesBuilder.length() - 1);
            mLvCity.populate(cityList, false, false);

            // 设置城市meetCity的tag（保存所有的城市id）
            mMeetCity.setTag(cityCodesBuilder.toString());
        }

        // 职业
        mProfession.setText(userInfo.getProfession());

        mHeight.setText(userInfo.getHeight());
        mWeight.setText(userInfo.getWeight());

        mHeight.setText(userInfo.getHeight());
        mWeight.setText(userInfo.getWeight());
        mMeetShape.setText(userInfo.getShape());

        List<String> labels = userInfo.getTag();
        // With no labels, mLvLabel is not populated here.
        if(labels != null && !labels.isEmpty()) {
            mLvLabel.populate(labels.toArray(new String[labels.size()]), false, false);
        }

        mProfession.setText(userInfo.getProfession());

    }

    /**
     * iv_next submits the form; every other id opens the picker or screen for its row.
     */
    @OnClick({R.id.height, R.id.profession, R.id.meet_city, R.id.meet_label, R.id.meet_shape, R.id.weight, R.id.iv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.height:
                showHeightPicker();
                break;
            case R.id.profession:
                showProfessionPicker();
                break;
            case R.id.meet_city:
                // The city picker opens 100 ms after the click rather than inside the click
                // handler.
                mMeetCity.postDelayed(() -> {
                    showCityPicker();
                }, 100);
                break;
            case R.id.meet_label:
                // The current labels go to LabelActivity as a JSON array, or null when none are
                // set; request code 9 brings the result back in onActivityResult.
                String labels = mLvLabel.getData() != null ? JSON.toJSONString(mLvLabel.getData()) : null;
                LabelActivity.startFromFragment(this, 1, 17, labels, 9);
                break;
            case R.id.meet_shape:
                showShapePicker();
                break;
            case R.id.weight:
                showWeightPicker();
                break;
            case R.id.iv_next:
                // 提交修改
                submitInfo();
                break;
        }
    }

    public final void showCityPicker() {
        if(provinces == null) {
            provinces = FileUtils2.loadProvinces();
        }

        if(cityPicker == null) {
            // The picker receives the selection list as it is at creation time; the listener below
            // keeps selectedCities and the tag in step with the picker's later results.
            cityPicker = new CityMultiSelectionPicker(provinces, selectedCities);
            cityPicker.setListener(new CityListHolder() {
                @Override
                public void showCities(List<Province.City> cities) {
                    // A non-empty result replaces the selection and rebuilds the id string the
                    // same way fillUserInfo does. An empty or null result clears the text and sets
                    // the tag to "", which submitInfo treats as missing.
                    if(cities != null && !cities.isEmpty()) {

                        StringBuilder cityCodesBuilder = new StringBuilder();

                        selectedCities = cities;


                        String[] cityList = new String[cities.size()];
                        for (int i = 0; i< cities.size(); i++) {
                            Province.City city = cities.get(i);
                            cityList[i] = city.getName();
                            cityCodesBuilder.append(city.getCode()).append(",");
                        }

                        cityCodesBuilder.deleteCharAt(cityCodesBuilder.length() - 1);
                        // 设置城市id列表
                        mMeetCity.setTag(cityCodesBuilder.toString());
                        mLvCity.populate(cityList, false, false);

                    } else {
                        mMeetCity.setText("");
                        mMeetCity.setTag("");
                    }
                }
            });
        }

        cityPicker.show(getFragmentManager(), CityMultiSelectionPicker.class.getSimpleName());
    }

    // 提交信息编辑
    public final void submitInfo() {
        // Fields are checked in this order, and the first empty one shows its hint and stops the
        // submit; only height and weight are trimmed.
        String height = mHeight.getText().trim();
        if(TextUtils.isEmpty(height)) {
            ToastHelper.showBottom(activity, R.string.edit_info_height_hint);
            return;
        }

        String weight = mWeight.getText().trim();
        if(TextUtils.isEmpty(weight)) {
            ToastHelper.showBottom(activity, R.string.edit_info_weight_hint);
            return;

        }

        String shape = mMeetShape.getText();
        if(TextUtils.isEmpty(shape)) {
            ToastHelper.showBottom(activity, R.string.edit_info_shape_hint);
            return;
        }

        // The submitted city value is the id string from the tag, not the displayed names; a tag
        // that was never set is null and fails the same check.
        String meetCity = (String) mMeetCity.getTag();
        if(TextUtils.isEmpty(meetCity)) {
            ToastHelper.showBottom(activity, R.string.edit_info_scope_hint);
            return;
        }

        String profession = mProfession.getText();
        if(TextUtils.isEmpty(profession)) {
            ToastHelper.showBottom(activity, R.string.edit_info_occupation_hint);
            return;
        }

        // Labels are checked only for null before being serialized to JSON.
        if(mLvLabel.getData() == null) {
            ToastHelper.showBottom(activity, R.string.edit_info_label_hint);
            return;
        }

        String label = JSON.toJSONString(mLvLabel.getData());

        // 提交修改
        TreeMap<String, Object> changeMap = new TreeMap<>(String::compareTo);
        changeMap.put("height", height);
        changeMap.put("weight", weight);
        changeMap.put("shape", shape);
        changeMap.put("meetCity", meetCity);
        changeMap.put("profession", profession);
        changeMap.put("tag", label);
        submitChanges(changeMap);
    }

    public final void submitChanges(TreeMap<String, Object> changeMap) {
        // The progress tip opened here is closed by dismissTip on both paths: the error handler
        // below and the success path in RegisterConsumer.
        showTip(null);
        Disposable disposable = ApiService.getInstance().registerWithMap(changeMap)
                .subscribe(new RegisterConsumer(this), new ApiCallback("/c3/kzpi/kqxvop") {

                    @Override
                    public void onError(ForestException e) {
                        dismissTip();
                        String msg = e.getMessage();
                        // Falls back to a fixed failure text when the error has no message, and
                        // uses the application context for the toast.
                        ToastHelper.showBottom(App.getInstance(), TextUtils.isEmpty(msg) ? "修改资料失败" : msg);
                    }
                });
        disposables.add(disposable);
    }


    public final void showWeightPicker() {
        if (weightPicker != null) {
            if (!weightPicker.isShowing()) {
                weightPicker.show();
            }
            return;
        }

        List<String> weightList = new ArrayList<>();
        // Weights 30 to 120 give 91 entries, so index = weight - 30; the default index 20 selects
        // 50.
        for (int i = 30; i <= 120; i++) {
            weightList.add(String.valueOf(i));
        }
        weightPicker = new WheelPickerPopup<>(activity, weightList);
        String weightText = mWeight.getText();
        if(TextUtils.isEmpty(weightText)) {
            weightPicker.setSelectedIndex(20);
        } else {
            // Strips the two-letter unit that onWeightSelected appends: "65KG" becomes 65, which
            // gives index 35.
            int weight = Integer.parseInt(weightText.substring(0, weightText.length() - 2));
            weightPicker.setSelectedIndex(weight - 30);
        }
        weightPicker.setTitle("KG");
        weightPicker.setTipText("选择体重");
        weightPicker.setItemChangeListener(this::onWeightSelected);
        weightPicker.show();

    }

    private void onWeightSelected(int index, String value) {
        mWeight.setText(value + "KG");
    }

    public final void showShapePicker() {
        if (shapePicker != null) {
            if (!shapePicker.isShowing()) {
                shapePicker.show();
            }
            return;
        }

        final String[] shapeList = getResources().getStringArray(R.array.edit_info_shape);
        shapePicker = new WheelPickerPopup<>(activity, shapeList);

        String shape = mMeetShape.getText();
        if(TextUtils.isEmpty(shape)) {
            // Without a stored shape, the third entry of the shape array is preselected.
            shapePicker.setSelectedIndex(2);
        } else {
            // A stored shape that is not in the array sets no index here.
            for (int i=0; i< shapeList.length; i++) {
                if(shape.equals(shapeList[i])) {
                    shapePicker.setSelectedIndex(i);
                }
            }
        }

        shapePicker.setTipText("选择身型");
        shapePicker.setItemChangeListener(this::onShapeSelected);
        shapePicker.show();
    }

    private void onShapeSelected(int index, String value) {
        mMeetShape.setText(value);
    }

    public final void showHeightPicker() {
        if (heightPicker != null) {
            if (!heightPicker.isShowing()) {
                heightPicker.show();
            }
            return;
        }

        List<String> heightList = new ArrayList<>();
        // Heights 140 to 230 give 91 entries, so index = height - 140; the default index 28
        // selects 168.
        for (int i = 140; i <= 230; i++) {
            heightList.add(String.valueOf(i));
        }
        heightPicker = new WheelPickerPopup<>(activity, heightList);
        String atTextStr = mHeight.getText();
        if(TextUtils.isEmpty(atTextStr)) {
            heightPicker.setSelectedIndex(28);
        } else {
            // Strips the "CM" that onHeightSelected appends: "175CM" becomes 175, which gives
            // index 35.
            int height = Integer.parseInt(atTextStr.substring(0, atTextStr.length()-2));
            heightPicker.setSelectedIndex(height - 140);
        }
        heightPicker.setTitle("CM");
        heightPicker.setTipText("选择身高");
        heightPicker.setItemChangeListener(this::onHeightSelected);
        heightPicker.show();
    }

    private void onHeightSelected(int which, String text) {
        mHeight.setText(text + "CM");
    }

    // 选择职业
    public final void showProfessionPicker() {
        if (professionPicker != null) {
            if (!professionPicker.isShowing()) {
                professionPicker.show();
            }
            return;
        }

        Map<String, List<String>> industryCategories = AppUtils.getIndustryCategories();
        professionPicker = new LinkagePicker(activity)
                .setData(industryCategories)
                .setOnSelectListener(this::onProfessionSelected);
        professionPicker.setTipText("选择职业");

        // Runs after setData and uses the same map, so the computed indexes refer to the picker's
        // loaded categories.
        selectCurrentProfession(industryCategories);

        professionPicker.show();
    }

    // 选中当前设置的职业
    public final void selectCurrentProfession(Map<String, List<String>> industryCategories) {
        // count tracks how many categories have been visited, so count - 1 is the category's
        // position in the map's iteration order and i is the item's position inside it. The first
        // match wins; empty text or no match leaves the picker's default.
        String professionText = mProfession.getText().trim();

        if(!TextUtils.isEmpty(professionText)) {
            int count = 0;
            for (String key : industryCategories.keySet()) {
                List<String> items = industryCategories.get(key);
                count++;

                for (int i=0; i<items.size(); i++) {
                    if(items.get(i).equals(professionText)) {
                        professionPicker.setDefaultIndex(count - 1, i);
                        return;
                    }
                }
            }
        }
    }

    private void onProfessionSelected(String selected) {
        mProfession.setText(selected);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // 设置标签
            case 9:
                // Request 9 is the label screen: its "data" extra is a JSON array of strings that
                // replaces the shown labels.
                String labelStr = data.getStringExtra("data");
                List<String> datas = JSON.parseArray(labelStr, String.class);
                mLvLabel.populate(datas.toArray(new String[datas.size()]), false, false);
                break;

            default:
                break;
        }
    }

    /**
     * Success handler for the submit. It holds the fragment only through a WeakReference, so
     * NimLoginHelper still gets the new user info after the fragment is gone. The tip, the event
     * post and the step change run only while the fragment is still reachable.
     */
    public static class RegisterConsumer implements Consumer<RegisterBean> {
        public WeakReference<VerifyUserInfoFragment> fragmentRef;

        public RegisterConsumer(VerifyUserInfoFragment fragment) {
            fragmentRef = new WeakReference<VerifyUserInfoFragment>(fragment);
        }

        @Override
        public void accept(RegisterBean data) {
            NimLoginHelper.onUserInfoUpdated(data.getUserInfo());

            if(fragmentRef == null || fragmentRef.get() == null) {
                return;
            }

            VerifyUserInfoFragment fragment = fragmentRef.get();
            fragment.dismissTip();

            UserInfoEventHub.getInstance().getUserInfoChannel().post(data.getUserInfo());

            // Step 3 is shown only when the host is a FaceAuthenticationActivity.
            if (fragment.activity instanceof FaceAuthenticationActivity) {
                ((FaceAuthenticationActivity) fragment.activity).showStep(3);
            }

        }
    };
}
