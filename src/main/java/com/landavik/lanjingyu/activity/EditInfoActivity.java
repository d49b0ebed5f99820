/*
 * Lets the signed-in user edit their profile. onCreate binds the views, reads gender and an
 * analytics type, then loads the stored user on an Rx chain and fills the form. Fields are edited
 * through wheel pickers, a linkage picker, a city picker, a multi-selection dialog and child
 * activities whose replies arrive in onActivityResult. Gender 1 shows height, weight, shape and
 * WeChat rows, other genders show character labels and meeting scenes, and the same choice decides
 * which views validateAndSave reads. Avatar images go through PictureSelector and UploadManager,
 * and UploadCallback writes the uploaded ids into fields that saveUserInfo later sends; every
 * subscription is added to requestManager.
 */
package com.landavik.lanjingyu.activity;

import io.reactivex.subjects.PublishSubject;

import state.GuestState;
import permission.PermissionRequester;
import io.reactivex.disposables.Disposable;
import org.greenrobot.eventbus.EventBus;
import app.callback2.CancelableProgress;
import app.callback2.CityListHolder;
import io.reactivex.functions.Consumer;
import event.UserInfoEventHub;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.bumptech.glide.request.RequestOptions;

import app.analytics.UmengAnalytics;
import network.ApiCallback;
import app.api.ApiService;
import app.api.GlideImageEngine;
import app.api.UploadListener;
import app.api.UploadManager;
import app.config.StatusCodes;
import app.login.NimLoginHelper;
import user.UserManager;
import app.ui.MultiSelectionDialog;
import app.ui.UploadProgressDialog;
import app.util.AppFeatureHelper;
import app.util.AppUtils;
import app.util.ColorTextUtil;
import app.util.FileUtils2;
import app.util.ImageLoader;
import app.util.MessageUtils;
import app.util.PictureStyleHelper;
import app.util.PlusSignInputFilter;
import app.util.PrefsStore;
import app.util.ToastHelper;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.OSSImageBean;
import com.landavik.lanjingyu.bean.PhotoInfo;
import com.landavik.lanjingyu.bean.Province;
import com.landavik.lanjingyu.bean.UploadFileType;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.bean.respond.RegisterBean;
import com.landavik.lanjingyu.exception.ForestException;
import com.landavik.lanjingyu.fragment.CityMultiSelectionPicker;
import com.landavik.lanjingyu.widget.EditInfoOutDialog;
import com.landavik.lanjingyu.widget.LabelView;
import com.landavik.lanjingyu.widget.LinkagePicker;
import com.landavik.lanjingyu.widget.SelectItemView;
import com.landavik.lanjingyu.widget.UploadPhotosDialog;
import com.landavik.lanjingyu.widget.WheelPickerPopup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import com.bumptech.glide.Glide;

/**
 * Screen state is kept in public fields so the static setters and the two nested callbacks can
 * write it directly.
 */
public class EditInfoActivity extends BaseActivity {

    @BindView(2131297880)
    public TextView mTxtTitle;
    @BindView(R.id.btn_right)
    public TextView mBtnRight;
    @BindView(R.id.avatar)
    public RoundedImageView mAvatar;
    @BindView(R.id.nick_name)
    public EditText mNickName;
    @BindView(R.id.age)
    public SelectItemView mAge;
    @BindView(R.id.profession)
    public SelectItemView mProfession;
    @BindView(R.id.height)
    public SelectItemView mHeight;
    @BindView(R.id.weight)
    public SelectItemView mWeight;
    @BindView(R.id.meet_label)
    public SelectItemView mMeetLabel;
    @BindView(R.id.meet_city)
    public SelectItemView mMeetCity;
    @BindView(R.id.ll_content)
    public LinearLayout mLlContent;
    @BindView(R.id.meet_shape)
    public SelectItemView mMeetShape;
    @BindView(R.id.meet_character)
    public SelectItemView mMeetCharacter;
    @BindView(R.id.meet_condition)
    public SelectItemView mMeetCondition;
    @BindView(R.id.v_line)
    public View mVLine;
    @BindView(R.id.meet_introduction)
    public SelectItemView mMeetIntroduction;
    @BindView(R.id.et_wechat)
    public TextView mEtWechat;
    @BindView(R.id.ll_wechat)
    public LinearLayout mLlWechat;
    @BindView(R.id.lv_lable)
    public LabelView mLvLable;
    @BindView(R.id.lv_character)
    public LabelView mLvCharacter;
    /**
     * Set by fillUserInfo and reloaded on request code 373; while it is null, confirmExit closes
     * the screen without asking.
     */
    public UserInfo userInfo;
    /**
     * Sent with the save request. It starts as the loaded user's avatar and becomes "thumbnail/"
     * plus the upload URL after a new avatar upload.
     */
    public String avatar;
    /**
     * Sent with the save request; replaced by the bare upload URL after an avatar upload.
     */
    public String blurAvatar;
    /**
     * 1 selects the height/weight/shape/WeChat layout and any other value selects the
     * character/meeting-scene layout. It comes from the intent, the saved bundle or a new intent.
     */
    public int gender;
    /**
     * -1 means no upload is pending, 0 an avatar and 1 album photos. UploadCallback reads it to
     * decide whether the result becomes the avatar, then resets it to -1.
     */
    public int uploadType = -1;
    public UploadCallback uploadCallback;
    /**
     * Emissions are debounced by one second in loadUserData before uploadPhotos sends their order.
     */
    public PublishSubject<List<PhotoInfo>> photoSubject;
    /**
     * Each picker and dialog is built on first use and reused afterwards, so its initial selection
     * is computed only once.
     */
    public WheelPickerPopup<String> agePicker;
    public WheelPickerPopup<String> heightPicker;
    public LinkagePicker professionPicker;
    public WheelPickerPopup<String> weightPicker;
    public WheelPickerPopup<String> shapePicker;
    public MultiSelectionDialog meetConditionDialog;
    public UploadPhotosDialog photoDialog;
    /**
     * Read from FileUtils2 the first time the city picker opens, then cached.
     */
    public List<Province> provinces;
    /**
     * Current meeting cities. Seeded from the loaded profile, handed to the city picker when it is
     * first built, and replaced when the picker reports a non-empty choice.
     */
    public List<Province.City> cities = new ArrayList<>();
    public CityMultiSelectionPicker cityPicker;
    public EditInfoOutDialog exitDialog;
    /**
     * Sent with every analytics event from this screen; the only key written is type.
     */
    public TreeMap<String, Object> eventParams = new TreeMap<>();
    /**
     * originId and thumbnailId stay empty until an avatar upload succeeds, and both are sent with
     * the save request.
     */
    public String originId = "";
    public String thumbnailId = "";

    /**
     * 本页面需要存储空间读写权限
     */
    public void requestStoragePermissions() {
        // Returns before any prompt when AppFeatureHelper.isAlwaysEnabled holds, or when
        // NimLoginHelper reports the activity destroyed, since a permission request needs a live
        // activity.
        if (AppFeatureHelper.isAlwaysEnabled()) {
            return;
        }

        if (NimLoginHelper.isActivityDestroyed(this)) {
            return;
        }

        // 检查是否需要请求权限
        boolean shouldRequest = AppFeatureHelper.isFirstRequestToday(this, 1);

        // The read/write storage prompt runs only when isFirstRequestToday returns true for key 1.
        // The outcome is only reported as an analytics event and changes nothing else on this
        // screen.
        if (shouldRequest) {
            PermissionRequester.with(this).request()
                    .permissions(
                            "android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.WRITE_EXTERNAL_STORAGE"
                    )
                    .onGranted(permission -> {
                        onStoragePermissionGranted(permission);
                    })
                    .onDenied(permission -> {
                        onStoragePermissionDenied(permission);
                    })
                    .start();
        }
    }

    /**
     * 读写权限被拒绝
     */
    public static void onStoragePermissionDenied(List<String> permissions) {
        // The permission list is not read; only the denial event is reported.
        UmengAnalytics.reportSimpleEvent("拒绝读写权限", 1206);
    }

    /**
     * 读写权限被允许
     */
    public static void onStoragePermissionGranted(List<String> permissions) {
        // The permission list is not read; only the grant event is reported.
        UmengAnalytics.reportSimpleEvent("同意读写权限", 1205);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_info);
        ButterKnife.bind(this);
        // A fresh start reads gender and the analytics type from the launching intent, while a
        // recreated activity reads both from the saved bundle.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            gender = intent.getIntExtra("gender", 0);
            eventParams.put("type", intent.getIntExtra("type", 0));
        } else {
            this.gender = savedInstanceState.getInt("gender", 0);
            eventParams.put("type", savedInstanceState.getInt("type", 0));
        }
        // Created before loadUserData, which subscribes to it.
        photoSubject = PublishSubject.create();

        // initView only sets fixed texts. loadUserData starts the load, so fillUserInfo runs later
        // on the main thread and the form is empty until then.
        initView();
        loadUserData();
        initData();

        requestStoragePermissions();
        // PlusSignInputFilter runs first, then the nickname is capped at 8 characters.
        mNickName.setFilters(new InputFilter[]{new PlusSignInputFilter(), new InputFilter.LengthFilter(8)});
    }

    @Override
    public void onBackPressed() {
        // Both the system back key and the left title button arrive here. The back event is
        // reported once, then confirmExit decides whether to ask before leaving.
        UmengAnalytics.sendEvent("个人详情页-编辑资料-返回", 6108, eventParams);
        confirmExit();
    }

    public final void initView() {
        mTxtTitle.setText("编辑资料");
        mBtnRight.setText("保存");
        mBtnRight.setTextColor(ContextCompat.getColor(this, R.color.color_black_333333));
        // Caps the signature row's text at 20 characters.
        mMeetIntroduction.getTextView().setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
    }

    public final void loadUserData() {
        // Reads the uid from preferences, with 0 if absent, loads that user through fetchUser and
        // fills the form on the main thread. Any error, including one thrown by the lookup, goes
        // to ApiCallback. No subscribeOn is set, so the lookup runs on the subscribing thread.
        Disposable disposable = Observable
                .just(PrefsStore.getLong2("uid", 0L))
                .map(uid -> fetchUser(uid))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(u -> fillUserInfo(u), new ApiCallback(""));
        requestManager.add(disposable);
        // A list pushed into photoSubject reaches uploadPhotos only after one second with no newer
        // list, so a burst of reorders produces a single request.
        disposable = photoSubject
                .throttleWithTimeout(1L, TimeUnit.SECONDS)
                .subscribe(models -> uploadPhotos(models), new ApiCallback(""));
        requestManager.add(disposable);
    }

    /**
     * Declaring Exception lets this be used inside map, where anything thrown is passed to the
     * subscriber's error callback.
     */
    public static UserInfo fetchUser(Long uid) throws Exception {
        UserManager userManager = UserManager.getInstance();
        UserInfo user = userManager.getUserInfo(uid);
        return user;
    }

    public final void uploadPhotos(List<PhotoInfo> photos) {
        // Flattens in the save-order request built by sortPhotos. Its emitted value is ignored and
        // only failures reach ApiCallback.
        Disposable disposable = Observable
                .just(photos)
                .flatMap(data -> sortPhotos(data))
                .subscribe(result -> { }, new ApiCallback(""));
        requestManager.add(disposable);
    }

    public static Observable sortPhotos(List<PhotoInfo> data) throws Exception {
        // Builds a JSON object that maps each photo id to its position as a string, and writes the
        // same position into the photo's sort field. For ids a and b the result is
        // {"a":"0","b":"1"}; a null or empty list gives "{}".
        StringBuilder sortData = new StringBuilder("{");
        if (data != null && !data.isEmpty()) {
            for (int i = 0; i < data.size(); i++) {
                PhotoInfo photo = data.get(i);
                photo.setSort(i + "");
                sortData.append("\"")
                        .append(photo.getPhotoId())
                        .append("\":\"")
                        .append(i)
                        .append("\",");
            }
        }
        // Only strip the trailing comma; an empty list keeps the opening brace
        if (sortData.length() > 1) {
            sortData.deleteCharAt(sortData.length() - 1);
        }
        sortData.append("}");
        // Returns the request Observable without subscribing; uploadPhotos does that.
        return ApiService.getInstance().savePhotoSort(sortData.toString());
    }

    public final void fillUserInfo(UserInfo userInfo) {
        // Keeps the loaded avatar and blurAvatar, so a save without a new upload sends the
        // existing values.
        this.userInfo = userInfo;
        this.avatar = userInfo.getAvatar();
        this.blurAvatar = this.userInfo.getBlurAvatar();
        // Loads with the application context, center-cropped, with a thumbnail at 0.4 of the
        // target size shown first.
        Glide.with(getApplicationContext())
                .load(userInfo.getAvatar())
                .apply(ImageLoader.defaultAvatarOptions())
                .apply(RequestOptions.centerCropTransform())
                .thumbnail(0.4f)
                .into(mAvatar);
        mNickName.setText(MessageUtils.removeNewlines(userInfo.getNickname()));
        List<UserInfo.MeetCityListBean> meetCityList = userInfo.getMeetCityList();

        // Joins the names with spaces for display and the ids with commas for the row's tag, which
        // validateAndSave sends as the city list, and adds each city to cities. Cities A(1) and
        // B(2) give text "A B" and tag "1,2". The non-empty check guarantees there is a trailing
        // separator to delete.
        if (meetCityList != null && !meetCityList.isEmpty()) {
            StringBuilder city = new StringBuilder();
            StringBuilder cityIds = new StringBuilder();
            for (UserInfo.MeetCityListBean bean : meetCityList) {
                city.append(bean.getCityName()).append(" ");
                cityIds.append(bean.getCityId()).append(",");
                Province.City cityItem = new Province.City();
                cityItem.setCode(bean.getCityId());
                cityItem.setName(bean.getCityName());
                cities.add(cityItem);
            }
            city.deleteCharAt(city.length() - 1);
            cityIds.deleteCharAt(cityIds.length() - 1);
            mMeetCity.setText(city.toString());
            mMeetCity.setTag(cityIds.toString());
        }
        // An age of 0 or below leaves the row empty, so the age picker later opens at its default
        // index.
        if (userInfo.getAge() > 0) {
            mAge.setText(String.valueOf(userInfo.getAge()));
        }
        mProfession.setText(userInfo.getProfession());
        mHeight.setText(userInfo.getHeight());
        mWeight.setText(userInfo.getWeight());

        // Gender 1 shows height, weight, shape and WeChat, hides the character and meeting-scene
        // rows, and fills mLvLable from the tag list. Other genders fill mLvCharacter from the tag
        // list and mLvLable from the character list.
        if (gender == 1) {
            mHeight.setVisibility(View.VISIBLE);
            mWeight.setVisibility(View.VISIBLE);
            mMeetShape.setVisibility(View.VISIBLE);
            mLlWechat.setVisibility(View.VISIBLE);
            mMeetCharacter.setVisibility(View.GONE);
            mLvCharacter.setVisibility(View.GONE);
            mMeetCondition.setVisibility(View.GONE);
            // An empty WeChat id shows the placeholder 填写微信号, which the click handler and
            // validateAndSave turn back into an empty value.
            if (!TextUtils.isEmpty(userInfo.getWeixin())) {
                mEtWechat.setText(userInfo.getWeixin());
            } else {
                mEtWechat.setText("填写微信号");
            }
            mHeight.setText(userInfo.getHeight());
            mWeight.setText(userInfo.getWeight());
            mMeetShape.setText(userInfo.getShape());
            List<String> tag = userInfo.getTag();
            mLvLable.populate(tag.toArray(new String[tag.size()]), false, false);
        } else {
            List<String> tag = userInfo.getTag();
            mLvCharacter.populate(tag.toArray(new String[tag.size()]), false, false);
            List<String> character = userInfo.getCharacter();
            mLvLable.populate(character.toArray(new String[character.size()]), false, false);
            mMeetCondition.setText(userInfo.getMeetScene());
        }
        mProfession.setText(userInfo.getProfession());
        mMeetIntroduction.setText(userInfo.getSignature());
    }

    public final void initData() {
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only gender is refreshed. The form is not refilled, so the new value affects only later
        // clicks and saving.
        gender = intent.getIntExtra("gender", 0);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores gender so onCreate can restore it from the bundle after recreation.
        outState.putInt("gender", gender);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        // Releases the upload manager before teardown. UploadCallback holds the activity weakly,
        // so a late callback can find no activity and then does nothing.
        UploadManager.release();
        super.onDestroy();
    }

    @OnClick({R.id.btn_left, R.id.btn_right, R.id.age, R.id.profession,
            R.id.height, R.id.weight, R.id.meet_label, R.id.meet_shape, R.id.meet_character,
            R.id.meet_condition, R.id.meet_introduction, R.id.et_wechat, R.id.meet_city, R.id.ll_wechat, R.id.rl_avatar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                onBackPressed();
                break;
            case R.id.btn_right:
                UmengAnalytics.sendEvent("个人详情编辑资料-完成", 6109, eventParams);
                validateAndSave();
                break;
            case R.id.ll_wechat:
            case R.id.et_wechat:
                // The placeholder is turned into an empty extra so the edit screen starts blank;
                // the reply is handled under code 10023.
                String weixin = mEtWechat.getText().toString().trim();
                Intent intent = new Intent(this, EditWechatActivity.class);
                intent.putExtra("user_wechat_number", weixin.equals("填写微信号") ? "" : weixin);
                startActivityForResult(intent, 10023);
                break;
            case R.id.meet_introduction:
                UmengAnalytics.sendEvent("个人详情编辑资料-个性签名", 6106, eventParams);
                SignatureActivity.startForResult(this, mMeetIntroduction.getText());
                break;
            case R.id.meet_label:
                // Current labels are sent as a JSON array string, or null when the view has no
                // data. onActivityResult fills mLvLable under code 9 and mLvCharacter under code
                // 16, the last values passed in these two calls.
                String p = mLvLable.getData() != null ? JSON.toJSONString(mLvLable.getData()) : null;

                LabelActivity.startForResult(this, gender, 17, p, 9);
                break;
            case R.id.meet_character:
                String p2 = mLvCharacter.getData() != null ? JSON.toJSONString(mLvCharacter.getData()) : null;

                LabelActivity.startForResult(this, gender, 16, p2, 16);
                break;
            case R.id.meet_condition:
                showMeetConditionDialog();
                break;
            case R.id.age:
                // Hides the nickname keyboard before the picker popup opens so it does not stay
                // over the picker.
                hideKeyboard();
                showAgePicker();
                break;
            case R.id.profession:
                UmengAnalytics.sendEvent("个人详情编辑资料-职业", 6111, eventParams);
                hideKeyboard();
                showProfessionPicker();
                break;
            case R.id.height:
                UmengAnalytics.sendEvent("个人详情完善资料-身高", 6104, eventParams);
                hideKeyboard();
                showHeightPicker();
                break;
            case R.id.weight:
                UmengAnalytics.sendEvent("个人详情完善资料-体重", 6105, eventParams);
                hideKeyboard();
                showWeightPicker();
                break;
            case R.id.meet_shape:
                showShapePicker();
                break;
            case R.id.meet_city:
                UmengAnalytics.sendEvent("个人详情完善资料-约会范围", 6110, eventParams);
                hideKeyboard();
                // Posts the city picker 100 ms later, after the keyboard hide, instead of showing
                // the dialog fragment at once.
                mMeetCity.postDelayed(this::showCityPicker, 100L);
                break;
            case R.id.rl_avatar:
                // Gender 1 opens UploadPhotosDialog with 18; other genders go straight to the
                // single-image picker with request type 18, whose result is uploaded as the
                // avatar.
                if (gender == 1) {
                    showPhotoDialog();
                } else {
                    openPictureSelector(1, 18);
                }
                break;
        }
    }

    public final void showPhotoDialog() {
        if (photoDialog == null) {
            photoDialog = new UploadPhotosDialog(this, 18);
        }
        photoDialog.show();
    }

    public final void hideKeyboard() {
        // peekDecorView is null when the window has no decor yet, and then there is nothing to
        // hide.
        View decorView = getWindow().peekDecorView();
        if (decorView != null) {
            InputMethodManager systemService = (InputMethodManager) getApplicationContext()
                    .getSystemService(INPUT_METHOD_SERVICE);
            systemService.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
        }
    }

    public final void showAgePicker() {
        if (agePicker != null) {
            if (!agePicker.isShowing()) {
                agePicker.show();
            }
            return;
        }
        List<String> data = new ArrayList<>();
        // Ages 18 to 50 give 33 entries and index = age - 18. An empty field selects index 4 (age
        // 22), and age 30 selects index 12.
        for (int i = 18; i <= 50; i++) {
            data.add(String.valueOf(i));
        }
        agePicker = new WheelPickerPopup<>(this, data);
        String age = mAge.getText();
        if (TextUtils.isEmpty(age)) {
            agePicker.setSelectedIndex(4);
        } else {
            int i = Integer.parseInt(age);
            agePicker.setSelectedIndex(i - 18);
        }
        agePicker.setTitle("岁");
        agePicker.setTipText("选择年龄");
        agePicker.setItemChangeListener((index, item) -> setAgeText(index, item));
        agePicker.show();

    }

    public final void showProfessionPicker() {
        if (professionPicker != null) {
            if (!professionPicker.isShowing()) {
                professionPicker.show();
            }
            return;
        }

        // Keys are categories and values their job titles. selectCurrentProfession must run after
        // professionPicker is assigned, because it calls setDefaultIndex on it.
        Map<String, List<String>> data = AppUtils.getIndustryCategories();
        professionPicker = new LinkagePicker(this).setData(data).setOnSelectListener(data1 -> {
            setProfessionText(data1);
        });
        professionPicker.setTipText("选择职业");
        selectCurrentProfession(data);
        professionPicker.show();
    }

    public final void showCityPicker() {
        if (provinces == null) {
            provinces = FileUtils2.loadProvinces();
        }
        if (cityPicker == null) {
            cityPicker = new CityMultiSelectionPicker(provinces, cities);
            cityPicker.setListener(new CityListHolder() {
                @Override
                public void showCities(List<Province.City> cities) {
                    // An empty or null choice clears both the text and the id tag, so
                    // validateAndSave refuses to save until a city is chosen. Otherwise the same
                    // name/id joining as in fillUserInfo runs and cities is replaced by the new
                    // list.
                    if (cities == null || cities.isEmpty()) {
                        mMeetCity.setText("");
                        mMeetCity.setTag("");
                    } else {
                        EditInfoActivity.this.cities = cities;
                        StringBuilder city = new StringBuilder();
                        StringBuilder cityIds = new StringBuilder();
                        for (Province.City dataBean : cities) {
                            city.append(dataBean.getName()).append(" ");
                            cityIds.append(dataBean.getCode()).append(",");
                        }
                        city.deleteCharAt(city.length() - 1);
                        cityIds.deleteCharAt(cityIds.length() - 1);
                        mMeetCity.setText(city.toString());
                        mMeetCity.setTag(cityIds.toString());
                    }
                }
            });
        }
        // The fragment tag is the picker's simple class name.
        cityPicker.show(getSupportFragmentManager(), CityMultiSelectionPicker.class.getSimpleName());
    }

    public final void selectCurrentProfession(Map<String, List<String>> data) {
        // Walks categories in map iteration order, counting keyIndex from 1, and stops at the
        // first title equal to the current text. A match at the third title of the second category
        // sets default (1, 2). Empty text or no match leaves the picker's own default.
        String currentTitle = mProfession.getText().trim();
        if (!TextUtils.isEmpty(currentTitle)) {
            int keyIndex = 0;
            int childIndex = 0;
            for (String key : data.keySet()) {
                keyIndex++;
                List<String> value = data.get(key);
                for (int i = 0; i < value.size(); i++) {
                    if (value.get(i).equals(currentTitle)) {
                        childIndex = i;
                        professionPicker.setDefaultIndex(keyIndex - 1, childIndex);
                        return;
                    }
                }
            }
        }
    }

    public final void showHeightPicker() {
        if (heightPicker != null) {
            if (!heightPicker.isShowing()) {
                heightPicker.show();
            }
            return;
        }
        List<String> data = new ArrayList<>();
        // Heights 140 to 230 give 91 entries, and the empty-field default index 28 is 168.
        for (int i = 140; i <= 230; i++) {
            data.add(String.valueOf(i));
        }


        heightPicker = new WheelPickerPopup<>(this, data);
        String height = mHeight.getText();
        if (TextUtils.isEmpty(height)) {
            heightPicker.setSelectedIndex(28);
        } else {
            // Cuts the two-character unit suffix before parsing, so "175CM" gives 175 and index
            // 175 - 140 = 35.
            int i = height.length();
            String substring = height.substring(0, i - 2);
            int j = Integer.parseInt(substring);
            heightPicker.setSelectedIndex(j - 140);
        }
        heightPicker.setTitle("CM");
        heightPicker.setTipText("选择身高");
        heightPicker.setItemChangeListener((index, item) -> setHeightText(index, item));
        heightPicker.show();
    }

    public final void showWeightPicker() {
        if (weightPicker != null) {
            if (!weightPicker.isShowing()) {
                weightPicker.show();
            }
            return;
        }

        List<String> data = new ArrayList<>();
        // Weights 30 to 120 give 91 entries, and the empty-field default index 20 is 50.
        for (int i = 30; i <= 120; i++) {
            data.add(String.valueOf(i));
        }
        weightPicker = new WheelPickerPopup<>(this, data);
        String weight = mWeight.getText();
        if (TextUtils.isEmpty(weight)) {
            weightPicker.setSelectedIndex(20);
        } else {
            // Cuts the two-character unit suffix, so "65KG" gives 65 and index 65 - 30 = 35.
            int i = weight.length();
            String substring = weight.substring(0, i - 2);
            int j = Integer.parseInt(substring);
            weightPicker.setSelectedIndex(j - 30);
        }
        weightPicker.setTitle("KG");
        weightPicker.setTipText("选择体重");
        weightPicker.setItemChangeListener((index, item) -> setWeightText(index, item));
        weightPicker.show();
    }

    public final void showShapePicker() {
        if (shapePicker != null) {
            if (!shapePicker.isShowing()) {
                shapePicker.show();
            }
            return;
        }
        // Options come from the edit_info_shape array. Empty text selects index 2, otherwise the
        // index of an entry equal to the text; with no equal entry the selection stays as
        // constructed.
        String[] shape = getResources().getStringArray(R.array.edit_info_shape);
        shapePicker = new WheelPickerPopup<>(this, shape);
        String weight = mMeetShape.getText();
        if (TextUtils.isEmpty(weight)) {
            shapePicker.setSelectedIndex(2);
        } else {
            for (int i = 0; i < shape.length; i++) {
                String s = shape[i];
                if (weight.equals(s)) {
                    shapePicker.setSelectedIndex(i);
                }
            }
        }
        shapePicker.setTipText("选择身型");
        shapePicker.setItemChangeListener((index, item) -> setShapeText(index, item));
        shapePicker.show();
    }

    public final void showMeetConditionDialog() {
        if (meetConditionDialog != null) {
            if (!meetConditionDialog.isShowing()) {
                meetConditionDialog.show();
            }
            return;
        }
        // Allows up to 3 picks from edit_info_meet_scene. A confirmed selection is joined with
        // spaces into the row text, and an empty confirm clears the text. onSelectionCleared is
        // where the limit toast is shown.
        meetConditionDialog = new MultiSelectionDialog(this,
                "交友节目",
                new MultiSelectionDialog.SelectionCallback() {
                    @Override
                    public void onConfirm(List<String> selectedItems) {
                        if (selectedItems == null || selectedItems.isEmpty()) {
                            mMeetCondition.setText("");
                        } else {
                            StringBuilder sb = new StringBuilder();
                            for (String item : selectedItems) {
                                sb.append(item).append(" ");
                            }
                            sb.deleteCharAt(sb.length() - 1);
                            mMeetCondition.setText(sb.toString());
                        }
                    }

                    @Override
                    public void onSelectionCleared() {
                        ToastHelper.showCenter(EditInfoActivity.this, "最多只能选择3个交友节目");
                    }
                },
                null,
                R.array.edit_info_meet_scene,
                3
        );
        // Splits the existing space-separated text back into items to pre-select them; this
        // happens only when the dialog is first built.
        meetConditionDialog.addSelectedItems(splitToList(mMeetCondition.getText()));
        meetConditionDialog.show();
    }

    public final List<String> splitToList(String str) {
        // Returns null, not an empty list, for empty input; otherwise a mutable list of the
        // space-separated parts, so "A B" gives [A, B].
        List<String> list = null;
        if (!TextUtils.isEmpty(str)) {
            String[] split = str.split(" ");
            list = new ArrayList<>();
            list.addAll(Arrays.asList(split));
        }
        return list;
    }

    private void setAgeText(int index, String item) {
        mAge.setText(item);
    }

    private void setProfessionText(String item) {
        mProfession.setText(item);
    }

    private void setHeightText(int index, String item) {
        // The suffix added here is what showHeightPicker strips with substring(0, length - 2).
        mHeight.setText(item + "CM");
    }

    private void setWeightText(int index, String item) {
        // The suffix added here is what showWeightPicker strips before parsing.
        mWeight.setText(item + "KG");
    }

    private void setShapeText(int index, String item) {
        mMeetShape.setText(item);
    }

    public final void openPictureSelector(int maxSelected, int requestType) {
        // Request type 21 opens videos and the others open images, and only type 19 honours
        // maxSelected, so every other type is capped at one. The crop engine receives true only
        // for type 18. The request type is also the request code that onActivityResult switches
        // on.
        PictureSelector.create(this)
                .openGallery(requestType == 21 ? SelectMimeType.ofVideo() : SelectMimeType.ofImage())
                .setImageEngine(GlideImageEngine.getInstance())
                .setRequestedOrientation(1)
                .setSelectorUIStyle(PictureStyleHelper.getSelectorStyle())
                .setMaxSelectNum(requestType != 19 ? 1 : maxSelected)
                .setMinSelectNum(1)
                .setImageSpanCount(4)
                .isDisplayCamera(true)
                .isPreviewImage(true)
                .isPreviewVideo(true)
                .isSelectZoomAnim(true)
                .isMaxSelectEnabledMask(true)
                .setPermissionDescriptionListener(PictureStyleHelper.getPermissionDescriptionListener(true))
                .setCropEngine(PictureStyleHelper.getCropEngine(requestType == 18, 97))
                .setCompressEngine(PictureStyleHelper.getCompressEngine(true, 100))
                .setFilterVideoMaxSecond(16)
                .setRecordVideoMaxSecond(15)
                .forResult(requestType);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK leaves the form unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Code 19 resolves every selected item to a file path and uploads them as album files
            // with uploadType 1, so UploadCallback will not apply the result as an avatar.
            case 19:
                List<LocalMedia> images = PictureSelector.obtainSelectorList(data);
                List<String> paths = new ArrayList<>(images.size());
                for (LocalMedia media : images) {
                    String path = FileUtils2.getMediaPath(media);
                    paths.add(path);
                }
                uploadType = 1;

                showUploadProgress();

                // One UploadCallback is created lazily and reused for later uploads.
                if (uploadCallback == null) {
                    uploadCallback = new UploadCallback(this);
                }
                UploadManager.with(uploadCallback).uploadFiles(UploadFileType.ALBUM, paths);
                break;
            // Code 18 uploads only the first selected image as the avatar. uploadType 0 is set
            // before the upload starts so the callback applies its result to the avatar fields.
            case 18:
                List<LocalMedia> medias = PictureSelector.obtainSelectorList(data);
                if (medias.size() > 0) {
                    LocalMedia media = medias.get(0);
                    uploadType = 0;
                    showUploadProgress();
                    if (uploadCallback == null) {
                        uploadCallback = new UploadCallback(this);
                    }
                    String path = FileUtils2.getMediaPath(media);
                    UploadManager.with(uploadCallback).uploadFile(UploadFileType.AVATAR, path);
                }
                break;
            // Code 10023 shows the returned WeChat id, or restores the placeholder when it is
            // empty.
            case 10023:
                String user_wechat_number = data.getStringExtra("user_wechat");
                if (!TextUtils.isEmpty(user_wechat_number)) {
                    mEtWechat.setText(user_wechat_number);
                } else {
                    mEtWechat.setText("填写微信号");
                }
                break;
            // Code 32 puts the returned text into the signature row as is.
            case 32:
                String signature = data.getStringExtra("data");
                mMeetIntroduction.setText(signature);
                break;
            // Codes 16 and 9 carry a JSON string array, parsed with fastjson into the character
            // view and the label view.
            case 16:
                String tags = data.getStringExtra("data");
                List<String> tag = JSON.parseArray(tags, String.class);
                mLvCharacter.populate(tag.toArray(new String[tag.size()]), false, false);
                break;
            case 9:
                String character = data.getStringExtra("data");
                List<String> character1 = JSON.parseArray(character, String.class);
                mLvLable.populate(character1.toArray(new String[character1.size()]), false, false);
                break;
            // Code 373 reloads the stored user for the same uid without refilling the form;
            // confirmExit is the later reader of its completion state.
            case 373:
                userInfo = UserManager.getInstance().getUserInfo(PrefsStore.getLong2("uid", 0L));
                break;
        }
    }

    public final void confirmExit() {
        // With no loaded user, or a user whose isComplete is 2, the screen closes at once;
        // otherwise the exit dialog asks first.
        if (userInfo == null || userInfo.getIsComplete() == 2) {
            finish();
            return;
        }
        if (exitDialog == null) {
            exitDialog = new EditInfoOutDialog(this);
            // Only cancel() closes the screen; onProgress is left empty.
            exitDialog.setListener(new CancelableProgress() {

                @Override
                public void onProgress(int percent) {
                }

                @Override
                public void cancel() {
                    finish();
                }
            });
        }
        // A dialog already on screen is not shown again on a second back press.
        if (exitDialog.isShowing()) {
            return;
        }
        exitDialog.show();
    }

    public final void validateAndSave() {
        // 1. 昵称验证
        String nickName = mNickName.getText().toString().trim();
        // The checks stop at the first failure with a bottom toast: nickname, age, profession,
        // cities, WeChat for gender 1, then signature. Nothing is sent until all of them pass.
        if (TextUtils.isEmpty(nickName)) {
            ToastHelper.showBottom(getApplicationContext(), "输入昵称");
            return;
        }

        // A true result from ColorTextUtil.shouldShowPrompt stops the save.
        if (ColorTextUtil.shouldShowPrompt(this, nickName, "保存失败，昵称含有违规信息！")) {
            return;
        }

        // 2. 年龄验证
        String age = mAge.getText().trim();
        if (TextUtils.isEmpty(age)) {
            ToastHelper.showBottom(getApplicationContext(), "请选择年龄");
            return;
        }

        // 3. 职业验证
        String profession = mProfession.getText();
        if (TextUtils.isEmpty(profession)) {
            ToastHelper.showBottom(getApplicationContext(), R.string.edit_info_occupation_hint);
            return;
        }

        // 4. 约会范围验证
        String cities = (String) mMeetCity.getTag();
        // The city ids come from the row's tag, not its text, so "1,2" is what gets sent. A row
        // that never got a tag yields null, which TextUtils.isEmpty also rejects.
        if (TextUtils.isEmpty(cities)) {
            ToastHelper.showBottom(getApplicationContext(), R.string.edit_info_scope_hint);
            return;
        }

        // 5. 基础信息
        String height = mHeight.getText().trim();
        String weight = mWeight.getText().trim();

        // 6. 性别特定数据初始化
        String shape = "";
        // Fields the current gender does not use are sent as an empty string or an empty JSON
        // array.
        String wechat = "";
        String character = "[]";
        String tags = "[]";
        String meetScene = "";

        if (gender == 1) {
            shape = mMeetShape.getText();
            wechat = mEtWechat.getText().toString().trim();

            // The placeholder counts as empty, so a gender 1 user must enter a real WeChat id.
            if (wechat.equals("填写微信号")) {
                wechat = "";
            }

            if (TextUtils.isEmpty(wechat)) {
                ToastHelper.showBottom(getApplicationContext(), "请填写微信号");
                return;
            }

            // For gender 1, mLvLable feeds character and tags stays "[]". Otherwise mLvCharacter
            // feeds character and mLvLable feeds tags.
            if (mLvLable.getData() != null) {
                character = JSON.toJSONString(mLvLable.getData());
            }
        } else {
            meetScene = mMeetCondition.getText().trim();

            if (mLvCharacter.getData() != null) {
                character = JSON.toJSONString(mLvCharacter.getData());
            }

            if (mLvLable.getData() != null) {
                tags = JSON.toJSONString(mLvLable.getData());
            }
        }

        // 7. 个性签名验证
        String signature = TextUtils.isEmpty(mMeetIntroduction.getText())
                ? ""
                : mMeetIntroduction.getText();

        if (!TextUtils.isEmpty(signature)) {
            if (ColorTextUtil.shouldShowPrompt(this, signature, "保存失败，个性签名含有违规信息！")) {
                return;
            }
        }

        // 8. 保存到服务器
        saveUserInfo(nickName, cities, age, profession, wechat, "",
                height, weight, signature, character, "", shape, tags, meetScene);
    }

    public final void saveUserInfo(
            String nickName,
            String cities,
            String age,
            String profession,
            String wechat,
            String talent,
            String height,
            String weight,
            String signature,
            String character,
            String certified,
            String shape,
            String tags,
            String meetScene
    ) {
        // The loading dialog is hidden by SaveProfileConsumer on success and by onError on
        // failure.
        showLoading(null);

        // The request also carries avatar, blurAvatar, originId and thumbnailId as they stand at
        // this moment, so a new avatar is included only if its upload finished first.
        Disposable disposable = ApiService.getInstance()
                .registerAccount(
                        avatar, blurAvatar, age, nickName, profession, cities, wechat,
                                talent, height, weight, signature, character,
                                originId, thumbnailId, certified, shape, tags, meetScene)
                        .subscribe(new SaveProfileConsumer(this), new ApiCallback("/c3/kzpi/kqxvop") {
                            @Override
                            public void onError(ForestException error) {
                                hideLoading();
                                String errorMsg = error.getMessage();
                                // Falls back to 修改资料失败 when the error has no message.
                                if (TextUtils.isEmpty(errorMsg)) {
                                    errorMsg = "修改资料失败";
                                }
                                ToastHelper.showBottom(App.getInstance(),
                                        errorMsg);
                            }
                        });
        requestManager.add(disposable);
    }

    /**
     * These static accessors write the field and return the value written, so a caller can use the
     * assignment as an expression. UploadCallback uses getUploadType and setUploadType.
     */
    public static String setAvatar(EditInfoActivity instance, String value) {
        instance.avatar = value;
        return value;
    }


    public static String setBlurAvatar(EditInfoActivity instance, String value) {
        instance.blurAvatar = value;
        return value;
    }

    public static int getUploadType(EditInfoActivity instance) {
        return instance.uploadType;
    }

    public static int setUploadType(EditInfoActivity instance, int value) {
        instance.uploadType = value;
        return value;
    }

    public static String setOriginId(EditInfoActivity instance, String value) {
        instance.originId = value;
        return value;
    }

    public static String setThumbnailId(EditInfoActivity instance, String value) {
        instance.thumbnailId = value;
        return value;
    }

    public static List setCities(EditInfoActivity instance, List value) {
        instance.cities = value;
        return value;
    }

    /**
     * Handles a successful save while holding the activity weakly, so a slow request does not keep
     * a closed screen alive.
     */
    public static class SaveProfileConsumer implements Consumer<RegisterBean> {
        public WeakReference<EditInfoActivity> activityRef;

        public SaveProfileConsumer(EditInfoActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(RegisterBean registerBean) {
            // 更新用户信息
            NimLoginHelper.onUserInfoUpdated(registerBean.getUserInfo());

            // The user info update above runs even when the activity is gone; everything below
            // needs a live activity.
            if (activityRef != null && activityRef.get() != null) {
                // Clears the guest flag, posts the new user info on the event hub, returns the
                // server's content text with RESULT_OK, and closes the screen.
                GuestState.isGuest = false;
                EditInfoActivity activity = activityRef.get();
                activity.hideLoading();

                UserInfoEventHub.getInstance().getUserInfoChannel().post(registerBean.getUserInfo());

                Intent intent = new Intent();
                intent.putExtra("content", registerBean.getContent());
                activity.setResult(RESULT_OK, intent);
                activity.finish();

                // A saved user of gender 1 also posts STATUS_OK on the default EventBus.
                if (registerBean.getUserInfo().getGender() == 1) {
                    EventBus.getDefault().post(StatusCodes.STATUS_OK);
                }
            }
        }
    }

    /**
     * Receives progress and results from UploadManager for both avatar and album uploads, reaching
     * the activity only through the weak reference.
     */
    public static class UploadCallback implements UploadListener {
        public WeakReference<EditInfoActivity> activityRef;

        public UploadCallback(EditInfoActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onProgress(int progress) {
            // Progress is applied only while the activity's loading dialog exists and is showing;
            // otherwise it is dropped.
            if (activityRef != null && activityRef.get() != null && activityRef.get().loadingDialog != null && activityRef.get().loadingDialog.isShowing()) {
                UploadProgressDialog dialog = activityRef.get().loadingDialog;
                dialog.setUploadProgress(progress);
            }
        }

        @Override
        public void onImagesUploaded(List<OSSImageBean> images, int selectCount) {
            if (activityRef != null && activityRef.get() != null) {
                EditInfoActivity activity = activityRef.get();
                // For an avatar upload, an empty result counts as failure: the dialog closes and a
                // toast appears, and the early return skips the reset of uploadType below.
                if (getUploadType(activity) == 0) {
                    if (images == null || images.isEmpty()) {
                        activity.dismissLoadingDialog();
                        ToastHelper.showBottom(App.getInstance(), "头像上传失败，晚点再试试");
                        return;
                    }

                    // 上传头像成功
                    OSSImageBean dataBean = images.get(0);
                    // Uses only the first image. avatar gets a "thumbnail/" prefix while
                    // blurAvatar keeps the bare URL, so URL a/b.jpg gives avatar
                    // thumbnail/a/b.jpg.
                    activity.avatar = "thumbnail/" + dataBean.getUrl();
                    activity.blurAvatar = dataBean.getUrl();
                    activity.originId = dataBean.getOriginId();
                    activity.thumbnailId = dataBean.getThumbnailId();
                    // The preview loads from the image's getPath value, with the default-avatar
                    // mipmap as placeholder.
                    Glide.with(App.getInstance())
                            .load(images.get(0).getPath())
                            .apply(RequestOptions.placeholderOf(R.mipmap.icon_mrtx))
                            .into(activity.mAvatar);
                }
                activity.dismissLoadingDialog();
                // Runs for every upload type, so an album upload (type 1) only closes the dialog
                // and resets the flag here. Only type 0 updates the avatar fields.
                setUploadType(activity, -1);
            }
        }
    }
}
