/*
 * Lets the user compose and publish a post made of text, uploaded images or a single video, up to
 * three topics and two switch flags. Media picked in the gallery is uploaded first, with videos
 * compressed before upload. The returned URLs are merged into selectedPhotos, which also carries
 * an "add" placeholder while more can be picked. submitPublish sends everything to the server in
 * one request. If the reply asks for payment, a pay-options dialog leads to a per-use PayDialog or
 * to VIP, verification or share screens; a free publish or a successful payment finishes with
 * result code 1. The async callbacks are static classes that hold the activity weakly and reach
 * its state through static accessors.
 */
package com.landavik.lanjingyu.activity;

import app.analytics.UmengAnalytics;

import app.schedule.Schedulers;

import app.util.ColorTextUtil;
import app.util.FileUtils2;
import app.util.MessageUtils;
import app.util.PictureStyleHelper;
import app.util.PrefsStore;
import app.util.ToastHelper;

import pay.PayHelper;

import network.ApiCallback;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.adapter.TalkAdapter;
import com.landavik.lanjingyu.adapter.WithPictureAdapter;
import com.landavik.lanjingyu.bean.OSSImageBean;
import com.landavik.lanjingyu.bean.PhotoInfo;
import com.landavik.lanjingyu.bean.PublishBean;
import com.landavik.lanjingyu.bean.PublishVideoBean;
import com.landavik.lanjingyu.bean.RequestOrder;
import com.landavik.lanjingyu.bean.UploadFileType;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.bean.respond.DynamicTalkBean;
import com.landavik.lanjingyu.exception.ForestException;
import com.landavik.lanjingyu.widget.AutoLineFeedLayoutManager;
import com.landavik.lanjingyu.widget.EditTextWithScrollView;
import com.landavik.lanjingyu.widget.HeadImgDialog;
import com.landavik.lanjingyu.widget.LabelView;
import com.landavik.lanjingyu.widget.PayDialog;
import com.landavik.lanjingyu.widget.PersonalDetailPayDialog;
import com.landavik.lanjingyu.widget.SwitchView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

import app.callback2.CancelableProgress;
import app.callback2.ClickGuard;
import app.callback2.ResultCallback;

import io.reactivex.Observable;


import app.api.ApiService;
import app.api.GlideImageEngine;
import app.api.UploadListener;
import app.api.UploadManager;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import user.UserManager;

import state.GuestState;

import compress.VideoCompressor;

/**
 * The activity itself handles delete and click events from the photo grid, and through
 * ResultCallback it gets selection changes from the topic labels in lvTalk.
 */
public class PublishDynamicActivity extends BaseActivity implements WithPictureAdapter.OnPictureActionListener, ResultCallback {

    @BindView(R.id.ic_toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.et_publish_instruction)
    public EditTextWithScrollView etPublishInstruction;
    @BindView(R.id.tv_content_count)
    public TextView tvContentCount;
    @BindView(R.id.rcv_publish_photos)
    public RecyclerView rcvPublishPhotos;
    @BindView(R.id.tv_publilsh_cost_tips)
    public TextView tvPublilshCostTips;
    @BindView(R.id.tv_publilsh_sure)
    public TextView btPublilshSure;
    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.lv_talk)
    public LabelView lvTalk;
    @BindView(R.id.ll_talk)
    public LinearLayout llTalk;
    @BindView(R.id.rv_selected)
    public RecyclerView rvSelected;
    @BindView(R.id.tv_selectedNum)
    public TextView tvSelectedNum;
    @BindView(R.id.tv_more_talk)
    public TextView tvMoreTalk;
    @BindView(R.id.sv_publish_hide)
    public SwitchView svPublishHide;
    @BindView(R.id.sv_publish_forbid)
    public SwitchView svPublishForbid;

    /**
     * Stays null until the grid's first global layout, because the adapter is built with the
     * grid's measured width.
     */
    public WithPictureAdapter pictureAdapter;
    /**
     * Backing list of the photo grid and the same instance the adapter holds, so it is only
     * mutated in place (clear/addAll), never reassigned. Real items come first, with the newest
     * uploads at the front, and the "add" placeholder sits last while addButtonShown is true.
     */
    public List<PhotoInfo> selectedPhotos = new ArrayList<>();
    /**
     * Scratch list used to rebuild selectedPhotos in a new order; its contents have no meaning
     * between rebuilds.
     */
    public List<PhotoInfo> tempPhotos = new ArrayList<>();
    public HeadImgDialog headImgDialog;
    //判断list中是带有添加按钮的显示
    public boolean addButtonShown = true;
    //视频url
    public String videoUrl = "";
    /**
     * Read from the "fee" extra; it only decides whether a cost tip is written in onCreate.
     */
    public int publishFee;
    public UserInfo userInfo;
    /**
     * Passed to the gallery as its filter and read by UploadCallback to decide whether results are
     * a video. It starts at ofAll, is switched by onActivityResult, and goes back to ofAll only
     * when the grid holds nothing but the placeholder.
     */
    public int mimeType = SelectMimeType.ofAll();
    public TalkAdapter talkAdapter;
    /**
     * Same list instance given to TalkAdapter and lvTalk, so it is cleared and refilled, never
     * reassigned.
     */
    public List<String> talkSelected;
    /**
     * All topics from the server; setTalkList swaps in the server's list instance.
     */
    public List<String> talkList;
    /**
     * Created lazily on the first payment prompt and reused afterwards.
     */
    public PersonalDetailPayDialog personalPayDialog;

    /**
     * Result callback of the PayDialog set up in showPayDialog. The result code is always reported
     * to analytics; only a success goes further, sending an extra event for gender 0 (split on
     * getIsNew) and then returning result 1 and closing. On failure the activity stays open, so
     * the user can pay again.
     */
    private void onSinglePayResult(int requestType, int resultCode, String message) {
        TreeMap<String, Object> params = new TreeMap<String, Object>();
        params.put("result", resultCode);
        UmengAnalytics.sendEvent("发布动态-单次-支付成功/支付失败", 80506, params);
        UmengAnalytics.reportUmengEvent(this, "publish_dynamic_pay_view_single_pay_result", params);

        if (resultCode == PayHelper.resultSuccess) {
            if (userInfo != null && userInfo.getGender() == 0) {
                String eventName;
                if (userInfo.getIsNew() == 1) {
                    eventName = "new_male_publish_dynamic_pay_success";
                } else {
                    eventName = "male_publish_dynamic_pay_success";
                }
                UmengAnalytics.reportUmengSimpleEvent(this, eventName);
            }
            String title = "发布动态弹窗-支付成功";
            int eventCode = 6310;
            UmengAnalytics.reportSimpleEvent(title, eventCode);

            setResult(1);
            finish();
        }
    }

    /**
     * keyboardEnable lets the layout shift for the soft keyboard, and the keyboard starts hidden;
     * white status bar with dark icons.
     */
    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }

    /**
     * Static and weakly referenced, so a pending publish request does not keep a closed activity
     * alive; when the activity is gone the reply is dropped.
     */
    public static class PublishSuccessCallback implements Consumer<PublishBean> {

        public WeakReference<PublishDynamicActivity> activityRef;

        public PublishSuccessCallback(PublishDynamicActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(PublishBean publishBean) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }

            PublishDynamicActivity activity = activityRef.get();
            activity.dismissProgressDialog();
            // submitPublish disabled the button; it is re-enabled here whichever branch follows.
            activity.btPublilshSure.setEnabled(true);

            // pay == 1 routes to the payment options instead of finishing; the reply's plazaId is
            // carried into the payment order.
            if (publishBean.getPay() == 1) {
                callShowPayOptions(activity, getUserInfoOf(activity).getGender(), publishBean, publishBean.getPlazaId());

            } else {
                UmengAnalytics.reportSimpleEvent("发布动态成功", 4145);

                activity.setResult(1);
                activity.finish();
                ToastHelper.showCenter(App.getInstance(), activity.getResources().getString(R.string.publish_suceess));
            }
        }
    }

    /**
     * Fills the shared pay dialog: text1 is the alternative route (VIP, verification or share),
     * text2 is the pay route with the coin price, e.g. coin 30 gives the pay label followed by
     * "(30声币)". Title and tips depend on gender, VIP status, verification status and the share
     * flag in prefs. An empty text1 is passed when the user is already VIP.
     */
    public final void showPayOptions(int gender, PublishBean publishBean, int plazaId) {
        String text1;
        String text2;
        if (gender == 0) {
            //付费发布
            text2 = getResources().getString(R.string.pay_to_publish) + "(" + publishBean.getPaymentInfo().getCoin() + "声币)";
            text1 = getResources().getString(R.string.vip_to_publish);
        } else {
            text1 = getResources().getString(R.string.verify_to_publish);
            text2 = getResources().getString(R.string.pay_to_publish) + "(" + publishBean.getPaymentInfo().getCoin() + "声币)";
        }

        UmengAnalytics.reportSimpleEvent("发布动态弹窗", 6301);
        if (gender == 0) {
            String eventName;
            if (userInfo.getIsNew() == 1) {
                eventName = "new_male_publish_dynamic_view";
            } else {
                eventName = "male_publish_dynamic_view";
            }
            UmengAnalytics.reportUmengSimpleEvent(this, eventName);
        }
        if (personalPayDialog == null) {
            personalPayDialog = new PersonalDetailPayDialog(this);
        }

        // A content block in the reply replaces text1 with its payButton label; the branches below
        // can still blank it.
        PublishVideoBean.ContentBean contentShare = publishBean.getContent();
        if (contentShare != null) {
            text1 = contentShare.getPayButton();
            contentShare.getButtonDesc();
        }

        String title = "发个动态";
        String tips = "";
        // gender 0: non-VIP users get a tip, VIP users get no alternative button. Other genders:
        // verifyStatus 0 changes the title and tip, VIP users lose the alternative button, and the
        // rest get either the share route or the VIP route, depending on the pref flag.
        if (gender == 0) {
            if (userInfo.getIsVip() != 1) {
                tips = "让更多女士主动联系你";
            } else {
                text1 = "";
                tips = "";
            }
        } else {
            if (userInfo.getVerifyStatus() == 0) {
                title = "认证女士权益";
                tips = "需真颜认证才能发布动态";
            } else {
                if (userInfo.getIsVip() == 1) {
                    text1 = "";
                } else {
                    if (PrefsStore.getBoolean2("is_need_share_friend_circle", false)) {
                        // 成为分享会员
                        text1 = getResources().getString(R.string.share_circle_to_publish);
                        String shareCircleTxt = PrefsStore.getString2("share_friend_circle_txt", getString(R.string.share_circle_get_vip));
                        // Keeps the text after the first full-width comma as the tip, e.g. "A，B"
                        // gives "B"; without that comma the whole text is used.
                        if (shareCircleTxt.contains("，")) {
                            tips = shareCircleTxt.split("，")[1];
                        } else {
                            tips = shareCircleTxt;
                        }

                    } else {
                        // 成为vip
                        text1 = getResources().getString(R.string.vip_to_publish);
                    }
                }

            }
        }
        personalPayDialog.setupTitleOnly(title, text1, text2, tips);

        // The listener is replaced on every call, so it always captures the current publishBean
        // and plazaId.
        personalPayDialog.setListener(new CancelableProgress() {
            @Override
            public void onProgress(int progress) {
                // progress 1 is the pay button; any other value is the alternative route, resolved
                // with the same gender, verification and share checks as the labels.
                if (progress == 1) {
                    String title = "发布动态弹窗-付费领取";
                    int eventCode = 80503;
                    UmengAnalytics.reportSimpleEvent(title, eventCode);
                    String eventName = "publish_dynamic_pay_view_pay";
                    UmengAnalytics.reportUmengSimpleEvent(PublishDynamicActivity.this, eventName);

                    payPublish(PublishDynamicActivity.this, publishBean, plazaId);
                } else {
                    if (gender == 0) {
                        String title = "发布动态弹窗-成为会员";
                        int eventCode = 80502;
                        UmengAnalytics.reportSimpleEvent(title, eventCode);
                        String eventName = "publish_dynamic_pay_view_open";
                        UmengAnalytics.reportUmengSimpleEvent(PublishDynamicActivity.this, eventName);

                        Intent intent = new Intent(PublishDynamicActivity.this, NewVipActivity.class);
                        intent.putExtra("eventCode", 10);
                        intent.putExtra("rechargeCode", 88);
                        startActivity(intent);
                    } else {
                        // Any status other than 2 goes to face authentication. A user with status
                        // 1 therefore sees the default title but still lands on authentication.
                        if (getUserInfoOf(PublishDynamicActivity.this).getVerifyStatus() != 2) {
                            //去认证
                            FaceAuthenticationActivity.start(PublishDynamicActivity.this);
                        } else {
                            boolean isNeedShareFriendCircle = PrefsStore.getBoolean2("is_need_share_friend_circle", false);

                            if (isNeedShareFriendCircle) {
                                Intent intent = new Intent(PublishDynamicActivity.this, NewShareActivity.class);
                                startActivity(intent);
                            } else {
                                //成为VIP
                                String title = "发布动态弹窗-成为会员";
                                int eventCode = 80502;
                                UmengAnalytics.reportSimpleEvent(title, eventCode);
                                String eventName = "publish_dynamic_pay_view_open";
                                UmengAnalytics.reportUmengSimpleEvent(PublishDynamicActivity.this, eventName);

                                Intent intent = new Intent(PublishDynamicActivity.this, NewVipActivity.class);
                                intent.putExtra("eventCode", 10);
                                intent.putExtra("rechargeCode", 88);
                                startActivity(intent);
                            }
                        }
                    }
                }
            }

            @Override
            public void cancel() {
                UmengAnalytics.reportSimpleEvent("发布动态弹窗-取消", 6302);
            }
        });

        // When the dialog is already open, the texts and listener above are already updated in
        // place, but show and the open analytics are not repeated.
        if (personalPayDialog.isShowing()) {
            return;
        }
        UmengAnalytics.reportSimpleEvent("发布动态弹窗-引导付费弹窗", 80501);
        UmengAnalytics.reportUmengSimpleEvent(this, "publish_dynamic_pay_view");
        personalPayDialog.show();
    }

    /**
     * Static bridge that the anonymous dialog listener calls to reach showPayDialog.
     */
    public static void payPublish(PublishDynamicActivity activity, PublishBean publishBean, int plazaId) {
        activity.showPayDialog(publishBean, plazaId);
    }

    /**
     * Builds a per-use order whose type and amount come from the reply's paymentInfo and whose
     * plazaId ties the payment to the created post, then opens the PayDialog.
     */
    public final void showPayDialog(PublishBean publishBean, int plazaId) {
        UmengAnalytics.reportSimpleEvent("发布动态弹窗-付费发布", 6303);

        RequestOrder requestOrder = new RequestOrder();
        requestOrder.setTitle("解锁动态发布权限（次）");
        requestOrder.setType(publishBean.getPaymentInfo().getType());
        requestOrder.setAmount(publishBean.getPaymentInfo().getCoin());
        requestOrder.setPlazaId(plazaId);

        // The dialog gets the activity's compositeDisposable, so its subscriptions are collected
        // with the activity's own.
        PayDialog payDialog = new PayDialog(this, this.compositeDisposable);
        payDialog.setOrder(requestOrder, (requestType, resultCode, message) -> {
                    onSinglePayResult(requestType, resultCode, message);
                }
        );
        // These callbacks only report analytics; the pay outcome comes through the order callback
        // above.
        payDialog.setPayCallback(new CancelableProgress() {
            @Override
            public void onProgress(int progress) {
                UmengAnalytics.reportSimpleEvent("发布动态-单次-确认支付", 80507);
                UmengAnalytics.reportUmengSimpleEvent(PublishDynamicActivity.this, "publish_dynamic_pay_view_single_pay_confirm");

                UmengAnalytics.reportSimpleEvent("发布动态弹窗-确认支付", 6305);
            }

            @Override
            public void cancel() {
                UmengAnalytics.reportSimpleEvent("发布动态弹窗-第二步取消", 6306);
            }
        });
        payDialog.show();
    }

    /**
     * Order matters here: views must be bound before use, and the placeholder must be in
     * selectedPhotos before the adapter is built on first layout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_dynamic);
        ButterKnife.bind(this);
        talkSelected = new ArrayList<>();
        talkList = new ArrayList<>();
        mTvTitle.setText(R.string.publish_dynamic);
        mTvTitle.setTextColor(getResources().getColor(R.color.title_text));
        mToolbar.setBackgroundColor(Color.WHITE);
        initPhotoRecycler();
        initGlobalLayout();

        // With the default of 0 no cost tip is set and the layout's own text stays.
        publishFee = getIntent().getIntExtra("fee", 0);
        // The user is looked up by the uid stored in prefs, with 0L when none is stored.
        userInfo = UserManager.getInstance().getUserInfo(PrefsStore.getLong2("uid", 0L));
        if (publishFee != 0) {
            if (userInfo.getGender() == 0) {
                tvPublilshCostTips.setText(getResources().getString(R.string.vip_publish_tips, publishFee));
            } else {
                tvPublilshCostTips.setText(getResources().getString(R.string.certify_publish_tips, publishFee));
            }
        }
        //加载话题数据
        loadTopics();
        // Caps selectable labels at 3; selection changes come back through onResult.
        lvTalk.setMaxLabel(3);
        lvTalk.setOnSelectListener(this);
        etPublishInstruction.addTextChangedListener(new TextWatcher() {
            public int selectionStart;
            public int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the raw length, e.g. 42 characters gives "42/150" and 151
                // gives "151/150". Above 150 the watcher only moves the cursor to the selection
                // end and leaves the text as it is.
                int number = s.length();
                tvContentCount.setText(number + "/150");
                selectionStart = etPublishInstruction.getSelectionStart();
                selectionEnd = etPublishInstruction.getSelectionEnd();
                if (number > 150) {
                    etPublishInstruction.setSelection(selectionEnd);
                }
            }
        });
        // The selected-topic list is drawn from talkSelected with a wrapping layout manager.
        talkAdapter = new TalkAdapter(talkSelected);
        AutoLineFeedLayoutManager lm = new AutoLineFeedLayoutManager();
        rvSelected.setLayoutManager(lm);
        rvSelected.setAdapter(talkAdapter);
    }

    @OnClick({R.id.iv_image, R.id.tv_publilsh_sure, R.id.tv_more_talk})
    public void onViewClicked(View view) {
        // Rapid repeat taps on the same view id are dropped before any action.
        if (ClickGuard.isRapidRepeat(view.getId())) return;
        switch (view.getId()) {
            case R.id.iv_image:
                finish();
                break;
            case R.id.tv_publilsh_sure:
                UmengAnalytics.reportSimpleEvent("点击发布动态", 4144);

                submitPublish();
                break;
            case R.id.tv_more_talk:
                // Without loaded topics there is nothing to choose from, so the picker is not
                // opened.
                if (talkList == null || talkList.size() == 0) {
                    return;
                }
                // All topics and the current selection travel as JSON arrays; select stays null
                // when nothing is chosen. Request code 24 is matched in onActivityResult.
                String talk = JSON.toJSONString(talkList);
                String select = null;
                if (talkSelected != null && talkSelected.size() > 0) {
                    select = JSON.toJSONString(talkSelected);
                }
                TalkActivity.start(this, talk, select, 24);
                break;
        }

    }


    /**
     * Three-column grid seeded with the "add" placeholder, which is a PhotoInfo whose host is
     * "add". The adapter itself is attached later by initGlobalLayout.
     */
    public final void initPhotoRecycler() {
        //添加多媒体图标
        LinearLayoutManager lm = new GridLayoutManager(this, 3);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rcvPublishPhotos.setLayoutManager(lm);
        PhotoInfo photoInfo = new PhotoInfo();
        photoInfo.setHost("add");
        selectedPhotos.add(photoInfo);
        addButtonShown = true;
    }

    /**
     * Reads the size of talkSelected, the list handed to lvTalk with setDataWithSelection. This
     * path writes "n/3" while onActivityResult writes "(n/3)".
     */
    @Override
    public void onResult(boolean result, String message) {
        //这里ui选中更新
        int size = talkSelected.size();
        tvSelectedNum.setText(size + "/" + "3");
        if (talkAdapter != null) {
            talkAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 删除图片回调
     */
    @Override
    public void onDelete(PhotoInfo photoInfo) {
        // Removing a video clears videoUrl, so submitPublish no longer sends it.
        selectedPhotos.remove(photoInfo);
        if ("video".equals(photoInfo.getFileType())) {
            videoUrl = "";
        }

        // Re-appends the placeholder at the end so it stays last. E.g. six images with no
        // placeholder, delete one, and the grid holds five images plus "add".
        if (!this.addButtonShown) {
            //如果添加按钮已经删除，添加按钮
            tempPhotos.clear();
            for (int i = 0; i < selectedPhotos.size(); i++) {
                tempPhotos.add(selectedPhotos.get(i));
            }
            PhotoInfo addPhotoInfo = new PhotoInfo();
            addPhotoInfo.setHost("add");
            tempPhotos.add(addPhotoInfo);
            selectedPhotos.clear();
            selectedPhotos.addAll(tempPhotos);
            //更改标志位
            addButtonShown = true;
        }

        // Only the placeholder left means nothing is chosen, so the gallery may again offer both
        // images and video.
        if (selectedPhotos.size() == 1 && "add".equals(selectedPhotos.get(0).getHost())) {
            mimeType = SelectMimeType.ofAll();
        }
        pictureAdapter.notifyDataSetChanged();
    }


    /**
     * 图片点击回调：点添加按钮打开选择框，否则预览
     */
    @Override
    public void onPictureClick(PhotoInfo photoInfo, int pos) {
        // The placeholder opens the gallery for the remaining room out of six. E.g. two images
        // plus placeholder is size 3, giving 6 - 3 + 1 = 4 more.
        if (photoInfo.getHost().equals("add")) {
            openPictureSelector(6 - selectedPhotos.size() + 1, 909);
        } else {
            ArrayList<PhotoInfo> temp = new ArrayList<>();
            // The placeholder is left out of the preview; real items precede it, so pos still
            // indexes the same item.
            int length = selectedPhotos.size() - (addButtonShown ? 1 : 0);
            for (int i = 0; i < length; i++) {
                PhotoInfo info = new PhotoInfo();
                // Uploaded items have host "", so the preview URL is just the path returned by the
                // upload.
                info.setUrl(selectedPhotos.get(i).getHost() + selectedPhotos.get(i).getUrl());
                info.setFileType(selectedPhotos.get(i).getFileType());
                if (selectedPhotos.get(i).getFileType().equals("video")) {
                    info.setUid(userInfo.getUid());
                }
                temp.add(info);
            }
            AlbumPreviewActivity.startPreview(this, temp, pos);
        }
    }

    /**
     * 打开照片选择框
     */
    public final void openPictureSelector(int sectedCount, int requestCode) {
        // Results arrive in onActivityResult under requestCode. At least 1 and at most sectedCount
        // items may be picked, the gallery hides videos longer than 16 seconds, and camera
        // recordings are capped at 15 seconds.
        PictureSelector.create(this)
                .openGallery(mimeType)
                .setImageEngine(GlideImageEngine.getInstance())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .setSelectorUIStyle(PictureStyleHelper.getSelectorStyle())
                .setMaxSelectNum(sectedCount)
                .setMinSelectNum(1)
                .setImageSpanCount(4)
                .isDisplayCamera(true)
                .isPreviewImage(true)
                .isPreviewVideo(true)
                .isSelectZoomAnim(true)
                .isMaxSelectEnabledMask(true)
                .setPermissionDescriptionListener(PictureStyleHelper.getPermissionDescriptionListener(true))
                .setCropEngine(PictureStyleHelper.getCropEngine(false, 97))
                .setCompressEngine(PictureStyleHelper.getCompressEngine(true, 100))
                .setFilterVideoMaxSecond(16)
                .setRecordVideoMaxSecond(15)
                .forResult(requestCode);
    }

    public final void loadTopics() {
        // The topic request carries no parameters; success goes to TopicLoadCallback, and failure
        // shows the server message or a fallback text.
        TreeMap<String, Object> requestParams = new TreeMap<>(String::compareTo);
        Disposable topic = ApiService.getInstance().fetchDynamicTalk(requestParams)
                .subscribe(new TopicLoadCallback(this), new ApiCallback("/c3/kzpi/nuvml-uwzo") {
                    @Override
                    public void onError(ForestException e) {
                        String message = e.getMessage();
                        ToastHelper.showBottom(App.getInstance(), TextUtils.isEmpty(message) ? "获取话题失败，请重试" : message);
                    }
                });
        this.compositeDisposable.add(topic);
    }

    /**
     * Weakly held for the same reason as PublishSuccessCallback; the reply is dropped once the
     * activity is gone.
     */
    public static class TopicLoadCallback implements Consumer<DynamicTalkBean> {
        public WeakReference<PublishDynamicActivity> activityRef;

        public TopicLoadCallback(PublishDynamicActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(DynamicTalkBean dynamicTalkBean) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }

            PublishDynamicActivity activity = activityRef.get();
            // A null reply or an empty topic list hides both the labels and the selected list.
            if (dynamicTalkBean == null || dynamicTalkBean.getTopic() == null || dynamicTalkBean.getTopic().size() == 0) {
                activity.lvTalk.setVisibility(View.GONE);
                activity.rvSelected.setVisibility(View.GONE);
                return;
            }
            activity.lvTalk.setVisibility(View.VISIBLE);
            // Loaded topics always show the label view, not the selected list.
            activity.rvSelected.setVisibility(View.GONE);
            setTalkListOf(activity, dynamicTalkBean.getTopic());
        }
    }

    public static void setTalkListOf(PublishDynamicActivity activity, List<String> topic) {
        activity.setTalkList(topic);
    }

    /**
     * Clears the previous list, then keeps the server's list instance and redraws the labels with
     * the current selection marked.
     */
    public final void setTalkList(List<String> topic) {
        talkList.clear();
        talkList = topic;
        String[] strings = talkList.toArray(new String[talkList.size()]);
        lvTalk.setDataWithSelection(strings, talkSelected);
    }

    /**
     * Receives upload progress and results for both images and video; the loading dialog shown
     * before the upload is dismissed here on completion.
     */
    public static class UploadCallback implements UploadListener {


        public WeakReference<PublishDynamicActivity> activityRef;

        public UploadCallback(PublishDynamicActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onProgress(int blocks) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            PublishDynamicActivity activity = activityRef.get();
            if (activity.loadingDialog != null) {
                if (activity.loadingDialog.isShowing()) {
                    activity.loadingDialog.setUploadProgress(blocks);
                }
            }
        }

        @Override
        public void onImagesUploaded(List<OSSImageBean> result, int failCount) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            PublishDynamicActivity activity = activityRef.get();
            // With nothing uploaded the grid is left untouched.
            if (result == null || result.isEmpty()) {
                activity.dismissLoadingDialog();
                ToastHelper.showBottom(App.getInstance(), "上传失败，请重试");
                return;
            }

            // A partial failure still adds the uploaded items; the toast only reports how many
            // failed.
            if (failCount > 0) {
                ToastHelper.showBottom(App.getInstance(), String.format(Locale.CHINESE, "有%d张图片上传失败", failCount));
            }
            activity.dismissLoadingDialog();
            //选满或选了视频时去掉添加按钮
            if (!isAddButtonShown(activity) || getSelectedPhotos(activity).size() + result.size() != 7) {
                if (getMimeType(activity) == SelectMimeType.ofVideo()) {
                    getSelectedPhotos(activity).remove(getSelectedPhotos(activity).get(getSelectedPhotos(activity).size() - 1));
                    activity.addButtonShown = false;
                }
            } else {
                getSelectedPhotos(activity).remove(getSelectedPhotos(activity).get(getSelectedPhotos(activity).size() - 1));
                //修改标志位，表示已被删除
                activity.addButtonShown = false;
            }
            // Rebuild order is the new items first, then the existing ones, which keeps the
            // placeholder last.
            getTempPhotos(activity).clear();
            for (OSSImageBean image : result) {
                PhotoInfo info = new PhotoInfo();
                if (getMimeType(activity) == SelectMimeType.ofVideo()) {
                    activity.videoUrl = image.getUrl();
                    // The thumbnail is the video URL with its extension replaced by .png and
                    // prefixed with "thumbnail/", e.g. "v/a.mp4" gives "thumbnail/v/a.png"; the
                    // URL must contain a dot. This thumbnail is what submitPublish sends in the
                    // picture list.
                    String videoThumbnail = activity.videoUrl.substring(0, activity.videoUrl.lastIndexOf(".")) + ".png";

                    info.setImgBlurUrl("thumbnail/" + videoThumbnail);
                } else {
                    info.setImgBlurUrl(image.getUrl());
                }
                info.setHost("");
                if (getMimeType(activity) == SelectMimeType.ofVideo()) {
                    info.setFileType("video");
                    info.setUid(getUserInfoOf(activity).getUid());
                } else {
                    info.setFileType("");
                }
                // The path becomes the preview URL, while imgBlurUrl is what the publish request
                // sends.
                info.setUrl(image.getPath());
                getTempPhotos(activity).add(info);
            }
            for (int i = 0; i < getSelectedPhotos(activity).size(); i++) {
                getTempPhotos(activity).add(getSelectedPhotos(activity).get(i));
            }
            getSelectedPhotos(activity).clear();
            getSelectedPhotos(activity).addAll(getTempPhotos(activity));
            //图片选择删除增加之后直接刷新
            getPictureAdapter(activity).notifyDataSetChanged();
        }
    }

    /**
     * Waits for the grid's first layout so its measured width is known; the listener removes
     * itself, so the adapter is created only once.
     */
    public final void initGlobalLayout() {
        rcvPublishPhotos.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rcvPublishPhotos.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                pictureAdapter = new WithPictureAdapter(PublishDynamicActivity.this, R.layout.item_with_picture, selectedPhotos, rcvPublishPhotos.getMeasuredWidth());
                rcvPublishPhotos.setAdapter(pictureAdapter);
                pictureAdapter.setListener(PublishDynamicActivity.this);
            }
        });
    }

    public static void callShowPayOptions(PublishDynamicActivity activity, int gender, PublishBean publishBean, int plazaId) {
        activity.showPayOptions(gender, publishBean, plazaId);
    }

    public final void submitPublish() {
        // Guests get the verify dialog, and the button is not touched on this path.
        if (GuestState.isGuest) {
            showVerifyDialog();
        } else {
            // Disabled to block double submission; every early return and the success and error
            // callbacks enable it again.
            btPublilshSure.setEnabled(false);
            String instr = etPublishInstruction.getText().toString().trim();
            if (TextUtils.isEmpty(instr)) {
                ToastHelper.showCenter(App.getInstance(), "请输入动态内容");
                btPublilshSure.setEnabled(true);
                return;
            }

            // When the text trips the content check, the check shows its prompt and publishing
            // stops.
            boolean shouldShow = ColorTextUtil.shouldShowPrompt(this, instr, "发布失败，动态内容含有违规信息！");
            if (shouldShow) {
                btPublilshSure.setEnabled(true);
                return;
            }

            // Switch state 4 sends 0, any other state sends 1.
            int isPrivate = svPublishForbid.getState() == 4 ? 0 : 1;
            int hidden = svPublishHide.getState() == 4 ? 0 : 1;

            StringBuilder pics = new StringBuilder();
            // Joins the imgBlurUrl of the real items with commas, skipping the placeholder, e.g.
            // three items a, b, c give "a,b,c"; with no items it is "".
            int l = selectedPhotos.size() - ((addButtonShown) ? 1 : 0);
            for (int i = 0; i < l; i++) {
                if (i == l - 1) {
                    pics.append(selectedPhotos.get(i).getImgBlurUrl());
                } else {
                    pics.append(selectedPhotos.get(i).getImgBlurUrl()).append(",");
                }
            }
            showProgressDialog("");
            // Sends text, picture list, video URL (or "" when none), the two flags and the
            // selected topics joined by commas.
            Disposable disposable1 = ApiService.getInstance().publishDynamic(instr, pics.toString().trim(), videoUrl, isPrivate, hidden, MessageUtils.joinWithComma(talkSelected))
                    .subscribe(new PublishSuccessCallback(PublishDynamicActivity.this), new ApiCallback("/c3/quvav/xfhvgwm") {
                        @Override
                        public void onError(ForestException e) {
                            btPublilshSure.setEnabled(true);
                            dismissProgressDialog();
                            ToastHelper.showBottom(App.getInstance(), e.getMessage());
                        }
                    });
            this.compositeDisposable.add(disposable1);
        }
    }

    /**
     * Acts only for a guest whose verifyStatus is 2; otherwise nothing is shown. The dialog is
     * built once, and confirming opens profile editing with the user's gender.
     */
    public final void showVerifyDialog() {
        if (GuestState.isGuest && userInfo.getVerifyStatus() == 2) {
            if (headImgDialog == null) {
                headImgDialog = new HeadImgDialog(this);
                headImgDialog.setListener(new CancelableProgress() {
                    @Override
                    public void onProgress(int progress) {
                        Intent intent = new Intent(PublishDynamicActivity.this, EditInfoActivity.class);
                        intent.putExtra("gender", getUserInfoOf(PublishDynamicActivity.this).getGender());
                        intent.putExtra("isUpdateInfo", true);
                        startActivity(intent);
                    }

                    @Override
                    public void cancel() {
                    }
                });
            }
            headImgDialog.show();
        }
    }

    /**
     * Static accessor used by the nested callbacks and anonymous listeners.
     */
    public static UserInfo getUserInfoOf(PublishDynamicActivity activity) {
        return activity.userInfo;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The first video in the selection decides the outcome: a non-mp4 aborts everything, while
        // an mp4 switches to video mode and uploads only that file. E.g. [image, mp4] drops the
        // image and uploads the video alone. Only an all-image selection reaches the batch upload.
        if (requestCode == 909) {
            // 图片、视频选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
            if (selectList.size() > 0) {
                ArrayList<String> paths = new ArrayList<>(selectList.size());

                Iterator<LocalMedia> it = selectList.iterator();
                while (it.hasNext()) {
                    LocalMedia media = it.next();
                    if (media.getMimeType().contains("video")) {
                        if (!"video/mp4".equals(media.getMimeType())) {//非mp4视频则提示不支持
                            ToastHelper.showBottom(App.getInstance(), "视频仅支持mp4，请重选");
                            return;
                        } else {
                            mimeType = SelectMimeType.ofVideo();
                            String mediaPath = FileUtils2.getMediaPath(media);
                            uploadVideo(mediaPath);
                            return;
                        }
                    }
                    mimeType = SelectMimeType.ofImage();
                    String compressPath = FileUtils2.getMediaPath(media);
                    paths.add(compressPath);
                }
                // The loading dialog must be open before uploading so UploadCallback can show
                // progress and later dismiss it.
                showLoadingDialog();
                UploadManager.with(new UploadCallback(this)).uploadFiles(UploadFileType.MEET, paths);
            }
        } else if (requestCode == 24) {
            // A null result from the topic screen resets to the label view and reloads the topics.
            if (data == null) {
                rvSelected.setVisibility(View.GONE);
                lvTalk.setVisibility(View.VISIBLE);
                loadTopics();
                return;
            }
            String select = data.getStringExtra("selected_talk");
            List<String> selectTalk = new ArrayList<>();
            if (!TextUtils.isEmpty(select)) {
                List<String> strings = JSON.parseArray(select, String.class);
                selectTalk.addAll(strings);
            }

            // Keeps only chosen topics that exist in talkList, in talkList order.
            int length = talkList.size();
            updateSelectedTalks(selectTalk, talkList.toArray(new String[length]));
            if (talkSelected.size() > 0) {
                rvSelected.setVisibility(View.VISIBLE);
                lvTalk.setVisibility(View.GONE);
                //刷新话题
                tvSelectedNum.setText("(" + talkSelected.size() + "/3)");
                if (talkAdapter != null) {
                    talkAdapter.notifyDataSetChanged();
                }
            } else {
                tvSelectedNum.setText("(" + "0/3)");
                rvSelected.setVisibility(View.GONE);
                lvTalk.setVisibility(View.VISIBLE);
                loadTopics();
            }
        }
    }

    /**
     * An empty path fails early; otherwise the video is compressed on the io scheduler and the
     * result is delivered through Schedulers.main() for upload.
     */
    public final void uploadVideo(String mediaPath) {
        if (TextUtils.isEmpty(mediaPath)) {
            ToastHelper.showBottom(PublishDynamicActivity.this, "上传失败，请重试");
            return;
        }
        showLoadingDialog();
        loadingDialog.setHintText("视频处理中");
        Disposable disposable1 = Observable.just(mediaPath)
                .map(PublishDynamicActivity.this::compressVideo)
                .observeOn(Schedulers.main())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(PublishDynamicActivity.this::uploadVideoFile, new ApiCallback("视频压缩失败") {
                    @Override
                    public void onError(ForestException exception) {
                        // If compression fails, the original file is uploaded instead.
                        UploadManager.with(new UploadCallback(PublishDynamicActivity.this)).uploadFile(UploadFileType.MEET, mediaPath);
                    }
                });
        this.compositeDisposable.add(disposable1);
    }

    /**
     * Takes the compressed file path and uploads it, feeding progress and results to
     * UploadCallback.
     */
    private void uploadVideoFile(String strings) throws Exception {
        UploadManager.with(new UploadCallback(PublishDynamicActivity.this)).uploadFile(UploadFileType.MEET, strings);
    }

    private String compressVideo(String mediaPath) throws Exception {
        String compressedFile = runVideoCompression(mediaPath);
        return compressedFile;
    }

    /**
     * Writes the compressed copy into the app's picture directory and returns its path; any
     * exception reaches the pipeline's error handler.
     */
    public final String runVideoCompression(String videoPath) throws Exception {
        String s = VideoCompressor.getInstance(this).compress(videoPath, FileUtils2.getPictureDir(this));
        return s;
    }

    /**
     * Clears first, so an empty selection clears everything. E.g. list [A, B, C] with selection
     * [C, A] gives [A, C]; names missing from list are dropped.
     */
    public final void updateSelectedTalks(List<String> selectTalk, String[] list) {
        talkSelected.clear();
        if (selectTalk.isEmpty()) {
            return;
        }
        for (String talks : list) {
            if (selectTalk.contains(talks)) {
                talkSelected.add(talks);
            }
        }
    }

    /**
     * Static accessors through which the static callbacks reach activity state after resolving
     * their weak reference.
     */
    public static List<PhotoInfo> getSelectedPhotos(PublishDynamicActivity activity) {
        return activity.selectedPhotos;
    }

    public static List<PhotoInfo> getTempPhotos(PublishDynamicActivity activity) {
        return activity.tempPhotos;
    }

    public static int getMimeType(PublishDynamicActivity activity) {
        return activity.mimeType;
    }

    public static WithPictureAdapter getPictureAdapter(PublishDynamicActivity activity) {
        return activity.pictureAdapter;
    }

    public static WithPictureAdapter setPictureAdapter(PublishDynamicActivity activity, WithPictureAdapter adapter) {
        activity.pictureAdapter = adapter;
        return adapter;
    }

    public static boolean isAddButtonShown(PublishDynamicActivity activity) {
        return activity.addButtonShown;
    }

    public static String getVideoUrl(PublishDynamicActivity activity) {
        return activity.videoUrl;
    }

    public static String setVideoUrl(PublishDynamicActivity activity, String url) {
        activity.videoUrl = url;
        return url;
    }

    /**
     * Writes addButtonShown and returns the value passed in.
     */
    public static boolean setAddButtonShown(PublishDynamicActivity activity, boolean addBitmap) {
        activity.addButtonShown = addBitmap;
        return addBitmap;
    }
}
