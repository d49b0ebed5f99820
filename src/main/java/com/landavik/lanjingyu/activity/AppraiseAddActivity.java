/*
 * Lets the user rate another user with short text tags. onCreate reads the target UserInfo and
 * HomeInfo from the intent extras and builds the header in init. It then fetches the tags the
 * target has already received and a tag set for the target's gender, and callbacks that hold the
 * activity weakly fill the FlexboxLayout rows with the replies. Tapping a chip in availableTab
 * mirrors it into selectedTab, and tagSelectionMap, selectedTags and the child count of
 * selectedTab move together, capped at five chips. Submitting sends selectedTags as a JSON array,
 * subject to a verification gate and to appraiseStatus, and on success returns RESULT_OK.
 */
package com.landavik.lanjingyu.activity;

import app.analytics.UmengAnalytics;

import app.util.ColorTextUtil;
import app.util.MessageUtils;
import app.util.ToastHelper;
import app.util.ImageLoader;
import app.util.DisplayUtils;
import app.util.PrefsStore;

import network.ApiCallback;

import app.api.ApiService;

import app.ui.RoundedCornersTransformation;

import com.bumptech.glide.request.RequestOptions;

import user.UserManager;

import com.google.gson.Gson;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexboxLayout;
import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.HomeInfo;
import com.landavik.lanjingyu.bean.ResultObject;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.exception.ForestException;
import com.landavik.lanjingyu.widget.AddCustomAppraiseDialog;
import com.landavik.lanjingyu.widget.RoundAngleImageView;
import com.landavik.lanjingyu.widget.VerifyDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AppraiseAddActivity extends BaseActivity {
    @BindView(R.id.iv_avatar)
    public RoundAngleImageView ivAvatar;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.iv_status)
    public ImageView ivStatus;
    @BindView(R.id.tv_report)
    public TextView tvReport;
    @BindView(R.id.tv_info)
    public TextView tvInfo;
    @BindView(R.id.iv_sex)
    public ImageView mIvSex;
    @BindView(R.id.tv_label)
    public TextView mTvLabel;
    @BindView(R.id.receive_tab)
    public FlexboxLayout receiveTab;
    @BindView(R.id.tv_appraise)
    public TextView mTvAppraise;
    @BindView(R.id.available_tab)
    public FlexboxLayout availableTab;
    @BindView(R.id.selected_tab)
    public FlexboxLayout selectedTab;
    @BindView(R.id.tv_add_custom_appraise)
    public TextView tvAddCustomAppraise;
    @BindView(R.id.tv_selected_num)
    public TextView tvSelectedNum;
    @BindView(R.id.tv_empty_selected_tab)
    public TextView tvEmptySelectedTab;
    @BindView(R.id.btn_right)
    public TextView btnRight;
    @BindView(R.id.txt_title)
    public TextView txtTitle;
    @BindView(R.id.tv_empty_receive_tab)
    public TextView tvEmptyReceiveTab;

    /**
     * Person being rated; read from the intent extras in onCreate, which closes the screen when it
     * is missing.
     */
    public UserInfo targetUser;

    /**
     * Tags shown in availableTab, with custom tags put at index 0; replaced as a whole by the
     * server list in showAvailableTags.
     */
    public List<String> availableTags;

    /**
     * Tags in selection order, sent as the submission body; kept in step with the chips in
     * selectedTab.
     */
    public List<String> selectedTags;
    /**
     * Logged-in user, looked up by the uid stored in prefs (0 when absent); read on submit for the
     * verification check.
     */
    public UserInfo currentUser;
    /**
     * Created on the first blocked submit and reused after that.
     */
    public VerifyDialog verifyDialog;
    public HomeInfo homeInfo;
    /**
     * Copied from homeInfo in init; 0 allows submitting, 1 and 2 show a toast, and any other value
     * makes submit do nothing.
     */
    public int appraiseStatus;

    /**
     * One entry per tag text in availableTab, true while that tag is selected.
     */
    public Map<String, Boolean> tagSelectionMap;

    /**
     * 标签点击事件监听器
     */
    private void onTagClicked(String tag, TextView appraiseText, View tagView) {
        // A null lookup means the tag never went through addAvailableTag, so the tap is ignored.
        Boolean isSelected = tagSelectionMap.get(tag);
        if (isSelected != null) {
            // 检查选择数量限制
            if (!isSelected && selectedTab.getChildCount() == 5) {
                // The cap only blocks new selections. With five chips selected, tapping an
                // unselected tag shows this toast, while tapping a selected one still deselects
                // it.
                ToastHelper.showBottom(App.getInstance(), "最多可选择5个哦");
            } else {
                // 更改标签选择状态
                setTagSelected(appraiseText, tag, !isSelected);
            }
        }
    }

    /**
     * 设置标签视图的选中状态
     *
     * @param tagView    标签视图
     * @param appraise   标签文本
     * @param isSelected 是否选中
     */
    public final void setTagSelected(TextView tagView, String appraise, boolean isSelected) {
        // The map, the chip's selected state, the selectedTab row and selectedTags are all changed
        // here so they stay in step; the count label is refreshed last.
        tagSelectionMap.put(appraise, isSelected);
        tagView.setSelected(isSelected);
        if (isSelected) {
            View selectedView = View.inflate(this, R.layout.appraise_add_item, null);
            TextView selectedTextView = selectedView.findViewById(R.id.tv_appraise);
            selectedTextView.setText(appraise);
            selectedTextView.setTextColor(ContextCompat.getColor(this, R.color.white));
            selectedTextView.setBackgroundResource(R.drawable.common_btn_gray_stroke);
            ImageView deleteIcon = selectedView.findViewById(R.id.tv_delete_appraise);
            deleteIcon.setVisibility(View.VISIBLE);
            // The tag text doubles as the view tag, which is how the else branch and
            // removeSelectedTag find this chip again.
            selectedView.setTag(appraise);
            // Tapping a selected chip removes it directly, without going through onTagClicked.
            selectedView.setOnClickListener(view -> removeSelectedTag(appraise, view));
            selectedTab.addView(selectedView);
            selectedTags.add(appraise);
        } else {
            // findViewWithTag compares with equals, so this finds the selected chip whose text
            // equals appraise.
            selectedTab.removeView(selectedTab.findViewWithTag(appraise));
            selectedTags.remove(appraise);
        }
        updateSelectedCount();
    }


    /**
     * Takes the count from selectedTab's children, not from selectedTags, and shows the empty
     * placeholder at zero; INVISIBLE keeps the row's space in the layout.
     */
    public final void updateSelectedCount() {
        tvSelectedNum.setText(String.valueOf(selectedTab.getChildCount()));
        if (selectedTab.getChildCount() == 0) {
            tvEmptySelectedTab.setVisibility(View.VISIBLE);
            selectedTab.setVisibility(View.INVISIBLE);
        } else {
            tvEmptySelectedTab.setVisibility(View.INVISIBLE);
            selectedTab.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must run before either load, because it creates the lists and the map that the tag callbacks
     * write to.
     */
    public final void init() {
        txtTitle.setText("评价");
        Glide.with(App.getInstance())
                .asBitmap()
                .load(targetUser.getAvatar())
                .apply(ImageLoader.defaultAvatarOptions())
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(4)))
                .into(ivAvatar);
        ivAvatar.setTopLeftRadius(DisplayUtils.dp2px(4.0F))
                .setBottomLeftRadius(DisplayUtils.dp2px(4.0F))
                .setTopRightRadius(DisplayUtils.dp2px(4.0F))
                .setBottomRightRadius(DisplayUtils.dp2px(4.0F));
        tvName.setText(MessageUtils.removeNewlines(targetUser.getNickname()));
        // Gender 0 gets the 他 wording and a VIP badge when isVip is 1; every other value gets the
        // 她 wording and a verified or unverified badge.
        if (targetUser.getGender() == 0) {
            if (targetUser.getIsVip() == 1) {
                ivStatus.setImageResource(R.mipmap.home_icon_vip);
            } else {
                ivStatus.setVisibility(View.GONE);
            }
            mTvLabel.setText("他收到的标签");
            mTvAppraise.setText("你对他的评价是？（");
            mIvSex.setImageResource(R.mipmap.home_icon_man);
        } else {
            mTvLabel.setText("她收到的标签");
            mTvAppraise.setText("你对她的评价是？（");
            if (targetUser.getVerifyStatus() == 0) {
                ivStatus.setImageResource(R.mipmap.icon_unverify);
            } else {
                ivStatus.setImageResource(R.mipmap.home_icon_verify);
            }
        }
        String city;
        // The shared city name wins when it is set; otherwise the target's login city is used.
        if (TextUtils.isEmpty(ApiService.cityName)) {
            city = targetUser.getLoginCityName();
        } else {
            city = ApiService.cityName;
        }
        // Example: age 25, profession 设计师 and no city in either source gives 25岁丨设计师丨未知.
        String str = String.format(Locale.CHINESE, "%d岁丨%s丨%s", targetUser.getAge(), targetUser.getProfession(),
                TextUtils.isEmpty(city) ? "未知" : city);
        tvInfo.setText(str);
        appraiseStatus = homeInfo.getAppraiseStatus();
        availableTags = new ArrayList<>();
        tagSelectionMap = new HashMap<>();
        selectedTags = new ArrayList<>();
    }

    /**
     * 从已选标签列表中删除标签以及对应的标签视图
     */
    private void removeSelectedTag(String tag, View view) {
        // Unlike setTagSelected, this starts from the selected chip, so it looks up the available
        // chip by tag to clear its highlight.
        tagSelectionMap.put(tag, false);
        availableTab.findViewWithTag(tag).findViewById(R.id.tv_appraise).setSelected(false);
        selectedTab.removeView(view);
        selectedTags.remove(tag);
        updateSelectedCount();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 返回后重新读取当前登录用户
        if (373 == requestCode && resultCode == RESULT_OK){
            // Re-reads the user so that the next submit's verification check sees the state after
            // the returned screen.
            long uid = PrefsStore.getLong2("uid", 0L);
            currentUser = UserManager.getInstance().getUserInfo(uid);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appraise_add_activity);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Both extras are keyed by the simple class name of their type.
        targetUser = intent.getParcelableExtra(UserInfo.class.getSimpleName());
        homeInfo = intent.getParcelableExtra(HomeInfo.class.getSimpleName());
        if (targetUser == null || homeInfo == null) {
            finish();
        } else {
            // Order matters: init creates the collections, the two loads start async requests, and
            // updateSelectedCount shows the empty placeholder until a tag is picked.
            init();
            loadReceivedTags();
            loadSystemTags();
            updateSelectedCount();
        }
        // Runs even when finish was called above; it only reads prefs and the user cache.
        long uid = PrefsStore.getLong2("uid", 0L);
        currentUser = UserManager.getInstance().getUserInfo(uid);
    }

    @OnClick({R.id.iv_image, R.id.btn_appraise, R.id.tv_add_custom_appraise,  R.id.tv_report})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                finish();
                break;
            case R.id.btn_appraise: // 提交按钮
                // After reporting the tap, a current user with gender 1 and verifyStatus 0 is
                // stopped with the verify dialog before appraiseStatus is checked.
                UmengAnalytics.reportSimpleEvent("个人详情-评价-匿名评价", 3102);
                // 检查是否实名
                if (currentUser.getGender() == 1 && currentUser.getVerifyStatus() == 0) {
                    if (verifyDialog == null) {
                        verifyDialog = new VerifyDialog(this, 10);
                    }
                    verifyDialog.show();
                    return;
                }

                if (appraiseStatus == 0) {
                    if (selectedTags.isEmpty()) {
                        ToastHelper.showBottom(App.getInstance(), "请选一项进行评价");
                        return;
                    }
                    Map<String, String> map = new HashMap<>();
                    map.put("content", JSON.toJSONString(selectedTags));

                    // The success callback is an inner class so it can call setResult and finish;
                    // the error callback shows the server message, or a fallback when that message
                    // is empty.
                    Disposable subscribe = ApiService.getInstance().submitUserContent(targetUser.getUid(),new Gson().toJson(selectedTags)).subscribe(new SubmitResultCallback(), new ApiCallback("/c3/kzpi/kzpi-vqqivwzp") {
                        @Override
                        public void onError(ForestException e) {
                            ToastHelper.showBottom(App.getInstance(), TextUtils.isEmpty(e.getMessage()) ? "评价失败" : e.getMessage());
                        }
                    });
                    // Collected in the inherited disposable container, like the two load requests.
                    disposable.add(subscribe);
                } else if (appraiseStatus == 1) {
                    ToastHelper.showBottom(App.getInstance(), "你已评价");
                } else if (appraiseStatus == 2) {
                    ToastHelper.showBottom(App.getInstance(), "你还没约过Ta，无法评价");
                }
                break;
            case R.id.tv_add_custom_appraise: // 添加自定义标签

                // The cap is checked before the dialog opens, so addCustomTag can select a tag
                // without checking it again.
                UmengAnalytics.reportSimpleEvent("个人详情-评价-添加自定义标签", 3103);
                // 已选标签达到5个时提示不能再添加
                if (selectedTab.getChildCount() == 5) {
                    ToastHelper.showBottom(App.getInstance(), "最多可选择5个哦");
                    return;
                }
                // 显示自定义标签的添加对话框
                new AddCustomAppraiseDialog(this, this::addCustomTag).show();
                break;
            case R.id.tv_report:
                Intent intent = new Intent(this, PersonalDetailReportActivity.class);
                // Sent as an int extra under the key uid.
                intent.putExtra("uid", (int) targetUser.getUid());
                startActivity(intent);
                break;
        }
    }

    /**
     * 处理用户添加自定义标签的逻辑
     *
     * @param tag 用户输入的标签文本
     */
    private void addCustomTag(String tag) {
        UmengAnalytics.reportSimpleEvent("个人详情-评价-添加自定义标签-确定", 3104);
        // An existing tag is selected rather than added twice; a tag that is already selected only
        // gets a toast.
        if (availableTags.contains(tag)) {
            if (!selectedTags.contains(tag)) {
                ToastHelper.showBottom(App.getInstance(), "已存在该标签，已帮您选择");
                View tagView = availableTab.findViewWithTag(tag);
                TextView appraise = tagView.findViewById(R.id.tv_appraise);
                setTagSelected(appraise, tag, true);
            } else {
                ToastHelper.showBottom(App.getInstance(), "已存在该标签");
            }
        } else {
            // A true result means the text was rejected and a prompt was shown, so nothing is
            // added.
            if (ColorTextUtil.shouldShowPrompt(this, tag, "添加失败，标签含有违规信息！")) {
                return;
            }
            // Inserted at the front of both the list and the row, so index 0 keeps the two in the
            // same order.
            availableTags.add(0, tag);
            addAvailableTag(0, tag);
            View tagView = availableTab.findViewWithTag(tag);
            TextView appraise = tagView.findViewById(R.id.tv_appraise);
            setTagSelected(appraise, tag, true);
        }
    }

    /**
     * Each available chip starts unselected in the map; an index of -1 appends to the end of the
     * row, as ViewGroup.addView does.
     */
    public final void addAvailableTag(int index, String appraise) {
        tagSelectionMap.put(appraise, false);
        View view = View.inflate(this, R.layout.appraise_add_item, null);
        TextView appraiseTextView = view.findViewById(R.id.tv_appraise);
        appraiseTextView.setText(appraise);
        // The selector colour and background follow the TextView's selected state, which
        // setTagSelected and removeSelectedTag switch.
        appraiseTextView.setTextColor(getResources().getColorStateList(R.color.selector_appraise_item_text));
        appraiseTextView.setBackgroundResource(R.drawable.selector_appraise_item_bg);
        view.setTag(appraise);
        view.setOnClickListener(v -> onTagClicked(appraise, appraiseTextView, v));
        availableTab.addView(view, index);
    }

    /**
     * Static, with a weak reference, so a pending request does not hold the activity; a reply that
     * arrives after the activity is collected is dropped.
     */
    public static class ReceivedTagsCallback implements Consumer<List<String>> {

        public WeakReference<AppraiseAddActivity> activityRef;

        public ReceivedTagsCallback(AppraiseAddActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(List<String> list) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().dismissProgressDialog();
                forwardReceivedTags(activityRef.get(), list);
            }
        }
    }

    public static class SystemTagsCallback implements Consumer<List<String>> {

        public WeakReference<AppraiseAddActivity> activityRef;

        public SystemTagsCallback(AppraiseAddActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(List<String> list) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().dismissProgressDialog();
                forwardAvailableTags(activityRef.get(), list);
            }
        }
    }

    /**
     * Static bridges that let the static callbacks reach instance methods.
     */
    public static void forwardAvailableTags(AppraiseAddActivity activity, List<String> list) {
        activity.showAvailableTags(list);
    }

    public static void forwardReceivedTags(AppraiseAddActivity activity, List<String> list) {
        activity.showReceivedTags(list);
    }

    public final void showReceivedTags(List<String> receivedTags) {
        // Received chips are display-only: red style, no view tag and no click listener, so they
        // never enter tagSelectionMap.
        if (receivedTags.isEmpty()) {
            tvEmptyReceiveTab.setVisibility(View.VISIBLE);
            receiveTab.setVisibility(View.INVISIBLE);
        } else {
            tvEmptyReceiveTab.setVisibility(View.INVISIBLE);
            receiveTab.setVisibility(View.VISIBLE);
            if (!receivedTags.isEmpty()) {
                for (String tag : receivedTags) {
                    View view = View.inflate(this, R.layout.appraise_add_item, null);
                    TextView appraiseTextView = view.findViewById(R.id.tv_appraise);
                    appraiseTextView.setText(tag);
                    appraiseTextView.setTextColor(ContextCompat.getColor(this, R.color.red_FB3F4E));
                    appraiseTextView.setBackgroundResource(R.drawable.common_btn_red_stroke);
                    receiveTab.addView(view);
                }
            }
        }
    }

    public final void showAvailableTags(List<String> systemTags) {
        // Replaces the list created in init; chips are then appended in server order.
        availableTags = systemTags;

        if (systemTags == null || systemTags.isEmpty()) {
            return;
        }

        for (String tag : systemTags) {
            addAvailableTag(-1, tag);
        }
    }

    /**
     * Fetches the tag set for the target's gender; success goes through SystemTagsCallback, and
     * failure shows a toast and dismisses the progress dialog.
     */
    public final void loadSystemTags() {
        showProgressDialog("");
        Disposable subscribe = ApiService.getInstance().fetchGenderTags(
                        targetUser.getGender())
                .subscribe(new SystemTagsCallback(this), new ApiCallback("/c3/kzpi/zfzopg-uvnpu") {
                    @Override
                    public void onError(ForestException e) {
                        ToastHelper.showBottom(App.getInstance(), "获取评价系统标签失败");
                        dismissProgressDialog();
                    }
                });
        disposable.add(subscribe);

    }

    /**
     * Works like loadSystemTags but fetches the tags the target has already received, keyed by the
     * target's uid.
     */
    public final void loadReceivedTags() {
        showProgressDialog("");
        Disposable subscribe = ApiService.getInstance().fetchUserTags(targetUser.getUid())
                .subscribe(new ReceivedTagsCallback(this), new ApiCallback("/c3/kzpi/kzpi-vqqivwzp-uwzo") {
                    @Override
                    public void onError(ForestException e) {
                        ToastHelper.showBottom(App.getInstance(), "获取评价失败");
                        dismissProgressDialog();
                    }
                });
        disposable.add(subscribe);
    }

    public class SubmitResultCallback implements Consumer<ResultObject> {

        public SubmitResultCallback() {}

        @Override
        public void accept(ResultObject result) {
            // ret 0 counts as success: the caller gets RESULT_OK and the screen closes; otherwise
            // the server message is shown and the screen stays open.
            if (result.getRet() == 0) {
                ToastHelper.showBottom(App.getInstance(), "评价成功");
                setResult(RESULT_OK);
                finish();
            } else {
                ToastHelper.showBottom(App.getInstance(), result.getMsg());
            }
        }
    }

}
