/*
 * Runs the screen for publishing a new paid play task or editing an existing one: the user picks a
 * media type (1 photo, 2 voice, 3 video), the content text, a per-person coin reward, a player
 * count and the private and same-city switches. onCreate reads an optional "data" task; when it is
 * present the screen enters edit mode, pre-fills the fields and locks the type and reward rows.
 * The config and wallet requests start together; when the config arrives, a click on the current
 * type's row is replayed to load that type's coin list and default hint. The Next button
 * validates, then either sends an update (edit mode) or opens the pay dialog, whose confirm path
 * checks the balance, publishes, offers recommended users to invite and ends on a success dialog
 * that returns RESULT_OK and finishes. Callbacks share the activity's public fields, reach it
 * through WeakReferences so results are dropped once it has been collected, and register every
 * subscription in compositeDisposable.
 */
package com.landavik.lanjingyu.activity;

import app.analytics.UmengAnalytics;
import app.api.ApiClient;
import app.api.ApiService;
import app.callback2.CancelableProgress;
import event.UserInfoEventHub;
import com.landavik.lanjingyu.widget.highlight.Lighter;
import com.landavik.lanjingyu.widget.highlight.LighterParameter;
import com.landavik.lanjingyu.widget.highlight.MarginOffset;
import user.UserManager;
import network.ApiCallback;
import pay.PayHelper;
import com.landavik.lanjingyu.widget.highlight.shape.RectShape;
import app.util.DisplayUtils;
import app.util.PrefsStore;
import app.util.ToastHelper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.FavoriteBean;
import com.landavik.lanjingyu.bean.PlayListBean;
import com.landavik.lanjingyu.bean.PlayRecommendUserBean;
import com.landavik.lanjingyu.bean.PublishConfigBean;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.bean.Wallet;
import com.landavik.lanjingyu.exception.ForestException;
import com.landavik.lanjingyu.widget.MainDialog;
import com.landavik.lanjingyu.widget.PlayInviteDialog;
import com.landavik.lanjingyu.widget.PublishPlayPayDialog;
import com.landavik.lanjingyu.widget.RechargeListDialog;
import com.landavik.lanjingyu.widget.SwitchView;
import com.landavik.lanjingyu.widget.WheelPickerPopup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 发布点玩
 */
public class PublishPlayActivity extends BaseActivity {

    /**
     * Each type row (photo, voice, video) has a container, an icon and a label, and all three are
     * selected together so the row highlights as one choice; resetTypeSelection clears all nine
     * before one row is selected.
     */
    @BindView(R.id.ll_photo)
    public LinearLayout mLlPhoto;

    @BindView(R.id.iv_photo)
    public ImageView mIvPhoto;

    @BindView(R.id.tv_photo)
    public TextView mTvPhoto;

    @BindView(R.id.ll_voice)
    public LinearLayout mLlVoice;

    @BindView(R.id.iv_voice)
    public ImageView mIvVoice;

    @BindView(R.id.tv_voice)
    public TextView mTvVoice;

    @BindView(R.id.ll_video)
    public LinearLayout mLlVideo;

    @BindView(R.id.iv_video)
    public ImageView mIvVideo;

    @BindView(R.id.tv_video)
    public TextView mTvVideo;

    @BindView(R.id.tv_content)
    public TextView mTvContent;

    @BindView(R.id.bt_next)
    public Button mBtNext;

    /**
     * Toolbar right button, relabelled in onCreate; its click opens the strategy web page.
     */
    @BindView(R.id.btn_right)
    public TextView mTvRight;

    /**
     * The count and single-reward rows open the people and coin pickers; both are disabled in edit
     * mode because the update request carries neither value.
     */
    @BindView(R.id.ll_number)
    public View mLlNumber;

    @BindView(R.id.ll_single)
    public View mLlSingle;

    @BindView(R.id.tv_coin)
    public TextView mTvCoin;

    @BindView(R.id.tv_single)
    public TextView mTvSingle;

    @BindView(R.id.tv_number)
    public TextView mTvNumber;

    /**
     * Only the state is read, on Next: getState() of 4 becomes publicStatus "2", anything else
     * "1".
     */
    @BindView(R.id.sv_private)
    public SwitchView mSvPrivate;

    @BindView(R.id.sv_city)
    public SwitchView mSvCity;

    @BindView(R.id.tv_title)
    public TextView mTvTitle;

    @BindView(R.id.tv_specify_content)
    public TextView mTvSpecifyContent;

    /**
     * Created on first use and reused; its items are refreshed from rewardCoins on every show,
     * because a type change can replace that list.
     */
    public WheelPickerPopup<Integer> coinSelector;

    /**
     * Null until a type click copies the config's list for that type, or until showCoinPicker
     * falls back to the R.array.playCoin resource.
     */
    public List<Integer> rewardCoins;

    public WheelPickerPopup<Integer> peopleSelector;

    /**
     * Task being edited, taken from the "data" extra; null means a new publish.
     */
    public PlayListBean.ListBean task;

    // 1 图片, 2 语音, 3 视频
    public int publishType = 3;

    /**
     * Filled on Next from the content text, or from the hint when the text is empty.
     */
    public String content;

    /**
     * Either "1" or "2", set on Next and sent both with the publish or update request and to the
     * recommended-users query.
     */
    public String publicStatus;

    /**
     * ApiService.cityName when the city switch reads state 4 on Next, otherwise the empty string.
     */
    public String cityName;

    /**
     * Null until the config request succeeds; while it is null, type clicks keep the old coin list
     * and hint, and the content click does nothing.
     */
    public PublishConfigBean publishConfig;

    /**
     * Built once, so its title is fixed by editMode at the moment of creation.
     */
    public MainDialog successDialog;

    /**
     * A value of 0 means "not chosen yet"; Next refuses to continue while either this or coin is
     * 0.
     */
    public Integer playerNum = 0;
    public Integer coin = 0;
    public boolean editMode;

    /**
     * Product of coin and playerNum, only recomputed when both are nonzero; availableCoin holds
     * the last wallet balance and is 0 when the wallet is null.
     */
    public Integer totalCoin = 0;
    public Integer availableCoin = 0;

    /**
     * Reused across shows; its listener is replaced on each show.
     */
    public PublishPlayPayDialog payDialog;

    /**
     * Created non-cancelable and reused, so it only closes through its own dismiss or submit
     * paths.
     */
    public PlayInviteDialog inviteDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_play);
        ButterKnife.bind(this);

        // Only startFromFragment puts this extra; start() sends none, so that path always
        // publishes a new task.
        task = getIntent().getParcelableExtra("data");
        editMode = task != null;

        if (editMode) {
            PlayListBean.ListBean.TaskInfoBean taskInfoBean = task.taskInfo;
            publishType = taskInfoBean.type;
            mTvContent.setText(taskInfoBean.content);
            // Switch is on when the stored status is 2, the same value Next writes for a private
            // task.
            mSvPrivate.setState(task.taskInfo.publicStatus == 2);
            // City switch is on when the task already has a non-empty city name.
            mSvCity.setState(!TextUtils.isEmpty(task.taskInfo.cityName));

            // Disabling blocks user taps only; PublishConfigCallback still reaches the type row's
            // listener through callOnClick, which calls it directly without checking enabled
            // state.
            mLlPhoto.setEnabled(false);
            mLlVoice.setEnabled(false);
            mLlVideo.setEnabled(false);
            mLlSingle.setEnabled(false);
            mLlNumber.setEnabled(false);

            // Restores the task's reward and count so updateTotalCoin can show the product, e.g.
            // coin 10 and playerNum 3 show 30.
            playerNum = task.taskInfo.playerNum;
            coin = task.taskInfo.getCoin();
            mTvSingle.setText(coin.toString());
            mTvNumber.setText(playerNum.toString());
            updateTotalCoin();

            mTvTitle.setText(R.string.publish_play_edit);
        } else {
            // Entry analytics are reported only for a new publish.
            UmengAnalytics.reportSimpleEvent("进入发布点玩页面", 12001);
            mTvTitle.setText(R.string.publish_play_title);
        }
        mTvRight.setText(R.string.publish_play_strategy);
        mTvRight.setTextColor(ContextCompat.getColor(this, R.color.color_212121));

        // The config load also starts the wallet load, so the balance is ready before the pay
        // dialog is opened.
        loadPublishConfig();
        setupSwitchListeners();

        // Shown only the first time; see the preference check inside.
        showHighlightGuide();
    }

    /**
     * Highlights the reward area with a dimmed overlay and a tip view the first time the screen
     * opens.
     */
    public final void showHighlightGuide() {
        final String KEY = "isNewPublishPlay";
        // The flag is written before the guide is shown, so a crash or a back press during the
        // guide still prevents it from appearing again.
        if (PrefsStore.getBoolean2(KEY, false)) {
            return;
        }
        PrefsStore.putBoolean2(KEY, true);

        // Inflated without a parent; Lighter places it relative to the highlighted R.id.ll_reward
        // view using the direction and offset below.
        View highView = LayoutInflater.from(this).inflate(R.layout.high_light_play_selecter, null);
        // Corner radius of the highlight cut-out, 8dp converted to pixels.
        int radius = DisplayUtils.dp2px(8);
        Lighter.with(this)
                .setBackgroundColor(ContextCompat.getColor(this, R.color.black_50))
                .addHighlight(new LighterParameter.Builder()
                        .setHighlightedViewID(R.id.ll_reward)
                        .setTipView(highView)
                        .setLighterShape(new RectShape(radius, radius, 0))
                        .setTipViewRelativeOffset(new MarginOffset(0, 0, 0, 0))
                        .setTipViewRelativeDirection(2)
                        .build())
                .show();

    }

    /**
     * Loads the publish config and the wallet; the config success path dismisses the progress
     * dialog after applying the config.
     */
    public final void loadPublishConfig() {
        showProgressDialog("");

        Disposable disposable = ApiService.getInstance().fetchPublishConfig()
                .subscribe(new PublishConfigCallback(this),
                        new ApiCallback("/c3/ovzl-dvgpz/qknuwzt-mrhjwd") {
                            @Override
                            public void onError(ForestException exception) {
                                dismissProgressDialog();

                                // Falls back to a fixed message when the exception has no text.
                                String tip = exception.getMessage();
                                if (TextUtils.isEmpty(tip)) {
                                    tip = "获取数据异常";
                                }
                                ToastHelper.showBottom(App.getInstance(), tip);
                            }
                        });
        compositeDisposable.add(disposable);

        // pay=false only stores the balance, with no pay dialog.
        loadWallet(false);
    }

    /**
     * Keeps each switch's checked flag in step with its visual state and reports each toggle with
     * isOpen 1 or 0; the value actually sent is read later from getState() on Next.
     */
    public final void setupSwitchListeners() {
        mSvPrivate.setOnStateChangedListener(new SwitchView.StateListener() {
            @Override
            public void onClosed() {
                mSvPrivate.setChecked(false);

                TreeMap<String, Object> map = new TreeMap<>();
                map.put("isOpen", 0);
                UmengAnalytics.sendEvent("点击私密点玩开关", 12009, map);
            }

            @Override
            public void onOpened() {
                mSvPrivate.setChecked(true);

                TreeMap<String, Object> map = new TreeMap<>();
                map.put("isOpen", 1);
                UmengAnalytics.sendEvent("点击私密点玩开关", 12009, map);
            }
        });

        mSvCity.setOnStateChangedListener(new SwitchView.StateListener() {
            @Override
            public void onClosed() {
                mSvCity.setChecked(false);

                TreeMap<String, Object> map = new TreeMap<>();
                map.put("isOpen", 0);
                UmengAnalytics.sendEvent("点击同城开关", 12010, map);
            }

            @Override
            public void onOpened() {
                mSvCity.setChecked(true);

                TreeMap<String, Object> map = new TreeMap<>();
                map.put("isOpen", 1);
                UmengAnalytics.sendEvent("点击同城开关", 12010, map);
            }
        });
    }

    /**
     * Fetches the wallet balance into wallet and availableCoin; pay=true makes the callback open
     * the pay dialog afterwards, which is how the recharge success path reopens payment.
     */
    public final void loadWallet(boolean pay) {
        showProgressDialog("");

        Disposable disposable = ApiService.getInstance().fetchWallet()
                .subscribe(new WalletCallback(this, pay),
                        new ApiCallback("/c3/kzpi/mrwh-nvuvhmp") {
                            @Override
                            public void onError(ForestException exception) {
                                dismissProgressDialog();

                                ToastHelper.showBottom(App.getInstance(), TextUtils.isEmpty(exception.getMessage()) ? "获取数据失败" : exception.getMessage());
                            }
                        });

        compositeDisposable.add(disposable);
    }

    /**
     * Opens the per-person coin wheel using the current type's list.
     */
    public final void showCoinPicker() {
        // Fallback for when no type click has supplied a list yet, for instance before the config
        // has loaded.
        if (rewardCoins == null) {
            int[] coins = getResources().getIntArray(R.array.playCoin);
            rewardCoins = new ArrayList<>();
            for (int aCoin : coins) {
                rewardCoins.add(aCoin);
            }
        }

        if (coinSelector == null) {
            coinSelector = new WheelPickerPopup<Integer>(PublishPlayActivity.this, rewardCoins);
            coinSelector.setTipResource(R.string.publish_play_money_view_select);
        } else {
            coinSelector.setItems(rewardCoins);
        }
        // The listener is set again on every show, so the latest handler is the one used.
        coinSelector.setItemChangeListener((index, value) -> {
            applyCoin(index, value);
        });
        coinSelector.show();
    }

    /**
     * Stores the picked reward, recomputes the total and shows the value; the index is not needed
     * because the value itself is stored.
     */
    private void applyCoin(int index, Integer value) {
        coin = value;
        updateTotalCoin();
        mTvSingle.setText(value.toString());
    }

    /**
     * Clears the selected state on all three type rows so the caller can select exactly one.
     */
    public final void resetTypeSelection() {
        mLlPhoto.setSelected(false);
        mIvPhoto.setSelected(false);
        mTvPhoto.setSelected(false);

        mLlVoice.setSelected(false);
        mIvVoice.setSelected(false);
        mTvVoice.setSelected(false);

        mLlVideo.setSelected(false);
        mIvVideo.setSelected(false);
        mTvVideo.setSelected(false);

        // In a new publish, changing type clears the chosen reward and count because the coin list
        // is replaced per type; edit mode keeps them since those rows are locked.
        if (!editMode) {
            playerNum = 0;
            coin = 0;
            mTvSingle.setText("");
            mTvCoin.setText("");
            mTvNumber.setText("");
        }
    }

    /**
     * Recomputes the total cost shown to the user, e.g. coin 20 and playerNum 5 give 100.
     */
    public final void updateTotalCoin() {
        // With either value at 0, totalCoin and its label keep their previous values.
        if (playerNum == 0 || coin == 0) {
            return;
        }
        totalCoin = coin * playerNum;
        mTvCoin.setText(String.valueOf(totalCoin));
    }

    /**
     * Receives the chosen content text back from the content picker.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        // Results for request code 1 carry the picked text in the "content" extra; other codes and
        // cancelled results are ignored.
        if (1 == requestCode) {
            mTvContent.setText(data.getStringExtra("content"));
        }
    }

    /**
     * Single click handler for every bound button and row; rows disabled in edit mode receive no
     * user taps.
     */
    @OnClick({R.id.bt_next, R.id.ll_number, R.id.ll_photo, R.id.ll_single, R.id.ll_video, R.id.ll_voice, R.id.tv_content, R.id.btn_right, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_next: {
                UmengAnalytics.reportSimpleEvent("点击发布任务", 12011);

                // An empty field falls back to the hint, which a type click set to the config's
                // default description for that type.
                content = mTvContent.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    content = mTvContent.getHint().toString();
                }

                // The reward is checked before the count, so with neither chosen only the reward
                // toast appears.
                if (coin == 0) {
                    ToastHelper.showBottom(this, R.string.publish_play_money_view_select);
                    return;
                }
                if (playerNum == 0) {
                    ToastHelper.showBottom(this, R.string.publish_play_people_view_select);
                    return;
                }
                // Both switch values are captured here and reused by publish, updatePublishedTask
                // and loadRecommendUsers.
                publicStatus = mSvPrivate.getState() == 4 ? "2" : "1";
                cityName = mSvCity.getState() == 4 ? ApiService.cityName : "";

                // Edits skip payment entirely; a new task goes to the pay dialog with the current
                // total and the last loaded balance.
                if (editMode) {
                    updatePublishedTask();
                } else {
                    showPayDialog(totalCoin, availableCoin);
                }
            }
            break;
            case R.id.btn_right: {
                UmengAnalytics.reportSimpleEvent("点击发布攻略", 12002);

                // Opens the strategy page under ApiClient.baseUrl.
                WebActivity.start5(this, ApiClient.baseUrl + "/activity/somePlay/man.html");
            }
            break;
            case R.id.iv_back: {
                onBackPressed();
            }
            break;
            case R.id.ll_number: {
                UmengAnalytics.reportSimpleEvent("点击奖励人数", 12008);

                showPeopleSelector();
            }
            break;
            case R.id.ll_photo: {
                UmengAnalytics.reportSimpleEvent("点击图片", 12005);

                // The type is set before resetTypeSelection, so a later content click opens the
                // matching description list.
                publishType = 1;
                resetTypeSelection();
                // With the config loaded, the row swaps in that type's coin list and default hint;
                // without it the previous list and hint stay.
                if (publishConfig != null) {
                    rewardCoins = publishConfig.getImageRewardCoins();
                    mTvContent.setHint(publishConfig.getImageDefaultDesc());
                }
                mLlPhoto.setSelected(true);
                mIvPhoto.setSelected(true);
                mTvPhoto.setSelected(true);
            }
            break;
            case R.id.ll_single: {
                UmengAnalytics.reportSimpleEvent("点击单人奖励", 12007);

                showCoinPicker();
            }
            break;
            case R.id.ll_video: {
                UmengAnalytics.reportSimpleEvent("点击视频", 12003);

                // Same pattern as the photo row, using the video list and hint.
                publishType = 3;
                resetTypeSelection();
                if (publishConfig != null) {
                    rewardCoins = publishConfig.getVideoRewardCoins();
                    mTvContent.setHint(publishConfig.getVideoDefaultDesc());
                }
                mLlVideo.setSelected(true);
                mIvVideo.setSelected(true);
                mTvVideo.setSelected(true);
            }
            break;
            case R.id.ll_voice: {
                UmengAnalytics.reportSimpleEvent("点击语音", 12004);

                // Same pattern as the photo row, using the voice list and hint.
                publishType = 2;
                resetTypeSelection();
                if (publishConfig != null) {
                    rewardCoins = publishConfig.getVoiceRewardCoins();
                    mTvContent.setHint(publishConfig.getVoiceDefaultDesc());
                }
                mLlVoice.setSelected(true);
                mIvVoice.setSelected(true);
                mTvVoice.setSelected(true);
            }
            break;

            case R.id.tv_content:
                UmengAnalytics.reportSimpleEvent("点击选择点玩内容", 12006);

                // Opens the content picker with the current type's description array and label;
                // nothing happens while the config is missing or for any other type value.
                if (publishConfig != null) {
                    switch (publishType) {
                        case 1:
                            PlayContentActivity.start(PublishPlayActivity.this, publishConfig.imageDescArr, "图片");
                            break;
                        case 2:
                            PlayContentActivity.start(PublishPlayActivity.this, publishConfig.voiceDescArr, "语音");
                            break;
                        case 3:
                            PlayContentActivity.start(PublishPlayActivity.this, publishConfig.videoDescArr, "视频");
                            break;
                    }
                }
                break;
        }
    }

    /**
     * Opens the player-count wheel with fixed choices 1 to 5, built once.
     */
    public final void showPeopleSelector() {
        if (peopleSelector == null) {
            List<Integer> values = new ArrayList<>();
            values.add(1);
            values.add(2);
            values.add(3);
            values.add(4);
            values.add(5);
            peopleSelector = new WheelPickerPopup<Integer>(PublishPlayActivity.this, values);
        }
        peopleSelector.setTipResource(R.string.publish_play_people_view_select);
        peopleSelector.setItemChangeListener((index, value) -> {
            applyPlayerNum(index, value);
        });
        peopleSelector.show();
    }

    /**
     * Stores the picked count, recomputes the total and shows the value.
     */
    private void applyPlayerNum(int index, Integer value) {
        playerNum = value;
        updateTotalCoin();
        mTvNumber.setText(value.toString());
    }

    /**
     * Starts a new publish with request code 8 and no task extra.
     */
    public static void start(Activity context) {
        context.startActivityForResult(new Intent(context, PublishPlayActivity.class), 8);
    }

    /**
     * Starts an edit of the given task with request code 8; the result is delivered to the
     * fragment.
     */
    public static void startFromFragment(Fragment f, PlayListBean.ListBean data) {
        Intent intent = new Intent(f.getContext(), PublishPlayActivity.class);
        intent.putExtra("data", data);
        f.startActivityForResult(intent, 8);
    }

    /**
     * Applies the loaded config and selects the current type's row.
     */
    public static class PublishConfigCallback implements Consumer<PublishConfigBean> {
        public WeakReference<PublishPlayActivity> activityRef;

        public PublishConfigCallback(PublishPlayActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(PublishConfigBean playConfigBean) {
            // Drops the result when the activity has already been garbage-collected.
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            PublishPlayActivity activity = activityRef.get();
            // The config must be stored before the replayed click, because the click handler reads
            // it to load the coin list and hint.
            activity.publishConfig = playConfigBean;

            // In edit mode publishType comes from the task, so the task's own type is selected;
            // callOnClick works even on the disabled rows.
            switch (activity.publishType) {
                case 1:
                    activity.mLlPhoto.callOnClick();
                    break;
                case 2:
                    activity.mLlVoice.callOnClick();
                    break;
                case 3:
                    activity.mLlVideo.callOnClick();
                    break;
            }

            activity.dismissProgressDialog();
        }
    }

    /**
     * Stores the fetched wallet and balance, optionally opening the pay dialog afterwards.
     */
    public static class WalletCallback implements Consumer<Wallet> {
        public WeakReference<PublishPlayActivity> activityRef;
        public boolean showDialog;

        public WalletCallback(PublishPlayActivity activity, boolean showDialog) {
            this.activityRef = new WeakReference<>(activity);
            this.showDialog = showDialog;
        }

        @Override
        public void accept(Wallet wallet) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            PublishPlayActivity activity = activityRef.get();

            activity.dismissProgressDialog();

            activity.wallet = wallet;

            // A null wallet counts as a balance of 0, so publish then routes to recharge.
            activity.availableCoin = activity.wallet == null ? 0 : activity.wallet.getAvailable();

            // Only loadWallet(true), called after a successful recharge, reopens the pay dialog
            // with the refreshed balance.
            if (showDialog) {
                activity.showPayDialog(activity.totalCoin, activity.availableCoin);
            }
        }
    }

    /**
     * Shows the amount due against the balance; confirm goes to publish, which checks the balance
     * again, and recharge opens the recharge dialog.
     */
    public final void showPayDialog(Integer totalCoin, Integer availableCoin) {
        if (payDialog == null) {
            payDialog = new PublishPlayPayDialog(this);
        }
        payDialog.setAmountAndBalance(totalCoin.toString(), availableCoin.toString());
        payDialog.setListener(new PublishPlayPayDialog.PayListener() {
            @Override
            public void onConfirm() {
                UmengAnalytics.reportSimpleEvent("点击确认支付", 12012);

                publish();
            }

            @Override
            public void onRecharge() {
                UmengAnalytics.reportSimpleEvent("点击去充值", 12013);

                showRechargeDialog();
            }

            @Override
            public void onCancel() {
            }
        });
        payDialog.show();
    }

    /**
     * Last wallet fetched; showRechargeDialog needs it and does nothing until it is loaded.
     */
    public Wallet wallet;

    /**
     * Opens the recharge list; on a successful recharge it reloads the wallet with pay=true and
     * adds the amount to the locally stored user's virtual currency.
     */
    public final void showRechargeDialog() {
        if (wallet == null) {
            return;
        }
        if (rechargeDialog == null) {
            // Built once using the wallet and order type available at that time; later shows only
            // update the displayed balance.
            rechargeDialog = new RechargeListDialog(this, compositeDisposable, wallet.getOrderType(), wallet, (code, amount) -> {
                if (code == PayHelper.resultSuccess) {
                    UmengAnalytics.reportSimpleEvent("点玩-支付页面-点击去充值-充值成功", 3612);
                    loadWallet(true);
                    // 更新用户信息中的虚拟币
                    UserInfo oldUserInfo = UserManager.getInstance().getUserInfo(PrefsStore.getLong2("uid", 0L));
                    oldUserInfo.setVirtualCurrency(oldUserInfo.getVirtualCurrency() + amount);
                    UserManager.getInstance().saveUser(oldUserInfo);
                    // Posts the updated user so other listeners see the new currency total.
                    UserInfoEventHub.getInstance().getUserInfoChannel().post(oldUserInfo);
                }
            });
        }
        // Avoids calling show on a dialog that is already visible.
        if (rechargeDialog.isShowing()) {
            return;
        }
        rechargeDialog.setBalance(availableCoin.toString());
        rechargeDialog.show();
    }

    public RechargeListDialog rechargeDialog;

    /**
     * Sends the new task after checking that the balance covers the total.
     */
    public final void publish() {
        // When the total exceeds the balance, the user is sent to recharge instead, e.g. a total
        // of 100 with 60 available opens recharge; equal amounts pass.
        if (totalCoin > availableCoin) {
            ToastHelper.showBottom(this, "虚拟币数量不足，请充值");
            UmengAnalytics.reportSimpleEvent("点玩-支付页面-点击确认-返回Y币不足提醒", 3614);
            showRechargeDialog();
            return;
        }

        showProgressDialog("");

        // Keys are kept in string order; coin is the per-person amount and playerNum the count,
        // not the total.
        TreeMap<String, Object> map = new TreeMap<>(String::compareTo);
        map.put("type", publishType);
        map.put("coin", coin);
        map.put("cityName", cityName);
        map.put("content", content);
        map.put("publicStatus", publicStatus);
        map.put("playerNum", playerNum);

        // The progress dialog stays up on success and is dismissed later, once the
        // recommended-users step finishes.
        Disposable disposable = ApiService.getInstance().fetchFavoriteList(map)
                .subscribe(new PublishSuccessCallback(this),
                        new ApiCallback("/c3/ovzl-dvgpz/qknuwzt") {
                            @Override
                            public void onError(ForestException exception) {
                                dismissProgressDialog();

                                String tip = exception.getMessage();
                                if (TextUtils.isEmpty(tip)) {
                                    tip = "获取数据异常";
                                }
                                ToastHelper.showBottom(App.getInstance(), tip);
                            }
                        });
        compositeDisposable.add(disposable);
    }

    /**
     * Receives the publish response and passes its taskId to the recommended-users step.
     */
    public static class PublishSuccessCallback implements Consumer<FavoriteBean> {
        public WeakReference<PublishPlayActivity> activityRef;

        public PublishSuccessCallback(PublishPlayActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(FavoriteBean bean) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            PublishPlayActivity activity = activityRef.get();
            UmengAnalytics.reportSimpleEvent("发布成功", 12014);
            activity.loadRecommendUsers(bean.taskId);
        }
    }

    /**
     * Fetches users to invite, using the same status and city as the task; on failure it skips
     * inviting and goes straight to the success dialog.
     */
    public final void loadRecommendUsers(int taskId) {
        Disposable disposable = ApiService.getInstance().fetchRecommendUsers(publicStatus, cityName)
                .subscribe(recommendUserBean -> {
                            onRecommendUsers(taskId, recommendUserBean);
                        },
                        new ApiCallback("/c3/ovzl-dvgpz/ipmrggphx-kzpi") {
                            @Override
                            public void onError(ForestException exception) {
                                dismissProgressDialog();

                                showSuccessDialog();
                            }
                        });
        compositeDisposable.add(disposable);
    }

    /**
     * Adapter from the subscribe lambda to showInviteDialog, keeping the taskId.
     */
    private void onRecommendUsers(int taskId, PlayRecommendUserBean bean) throws Exception {
        showInviteDialog(bean, taskId);
    }

    /**
     * Shows the invite dialog when at least one user is returned, otherwise goes straight to the
     * success dialog; the progress dialog is dismissed first in both cases.
     */
    public final void showInviteDialog(PlayRecommendUserBean bean, int taskId) {
        dismissProgressDialog();
        if (bean != null) {
            List<PlayRecommendUserBean.UsersBean> users = bean.users;
            if (users != null && !users.isEmpty()) {
                if (inviteDialog == null) {
                    inviteDialog = new PlayInviteDialog(PublishPlayActivity.this);
                    inviteDialog.setCancelable(false);
                }
                inviteDialog.setUsers(bean.users);
                inviteDialog.setListener(new PlayInviteDialog.InviteListener() {
                    @Override
                    public void onSubmit(String uids) {
                        // An empty selection only shows a toast and leaves the dialog open.
                        if (TextUtils.isEmpty(uids)) {
                            ToastHelper.showBottom(PublishPlayActivity.this, "请选择邀请的女性");
                        } else {
                            inviteUser(uids, taskId);
                        }
                    }

                    @Override
                    public void onDismiss() {
                        // Closing without inviting still leads to the success dialog.
                        inviteDialog.dismiss();
                        showSuccessDialog();
                    }
                });
                inviteDialog.show();
                return;
            }
        }
        showSuccessDialog();
    }

    /**
     * Sends the selected uids as one string for the task; success and failure both close the
     * invite dialog and show the success dialog.
     */
    public final void inviteUser(String uids, int taskId) {
        showProgressDialog("");
        Disposable disposable = ApiService.getInstance().sendInvite(uids, taskId)
                .subscribe(this::onPublished,
                        new ApiCallback("/c3/ovzl-dvgpz/whcwop") {
                            @Override
                            public void onError(ForestException exception) {
                                dismissProgressDialog();

                                inviteDialog.dismiss();
                                showSuccessDialog();
                            }
                        });
        compositeDisposable.add(disposable);
    }

    /**
     * Invite success handler; the response bean is not read.
     */
    private void onPublished(FavoriteBean bean) throws Exception {
        dismissProgressDialog();

        inviteDialog.dismiss();
        showSuccessDialog();
    }


    /**
     * Final step of both flows; confirming it returns RESULT_OK with createdTask under "data" and
     * closes the screen.
     */
    public final void showSuccessDialog() {
        if (successDialog == null) {
            successDialog = new MainDialog(this);
            // editMode is fixed for the activity's lifetime, so choosing the title once at
            // creation stays correct.
            if (editMode) {
                successDialog.showTitle("点玩修改成功");
            } else {
                successDialog.showTitle("点玩发布成功");
            }
            successDialog.showContent("可以在个人中心查看你发布的点玩噢～");
            successDialog.setCancelVisible(false);
            successDialog.setCancelable(true);
            successDialog.setListener(new CancelableProgress() {
                @Override
                public void onProgress(int progress) {
                    // createdTask is assigned only by TaskCreatedCallback, in the edit flow; after
                    // a new publish it is still null here.
                    Intent data = new Intent();
                    data.putExtra("data", createdTask);
                    setResult(RESULT_OK, data);

                    finish();
                }

                @Override
                public void cancel() {

                }
            });
        }
        successDialog.show();
    }

    /**
     * Stores the updated task info returned by the edit request and shows the success dialog.
     */
    public static class TaskCreatedCallback implements Consumer<PlayListBean.ListBean.TaskInfoBean> {
        public WeakReference<PublishPlayActivity> activityRef;

        public TaskCreatedCallback(PublishPlayActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(PlayListBean.ListBean.TaskInfoBean playConfigBean) throws Exception {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            PublishPlayActivity activity = activityRef.get();
            activity.createdTask = playConfigBean;

            activity.showSuccessDialog();

            activity.dismissProgressDialog();
        }
    }

    /**
     * Task info returned by an edit; it is placed in the result intent when the success dialog is
     * confirmed.
     */
    public PlayListBean.ListBean.TaskInfoBean createdTask;

    /**
     * Sends the edit for the original task id; coin and playerNum are not part of the request,
     * which matches the locked reward rows.
     */
    public final void updatePublishedTask() {
        showProgressDialog("");

        TreeMap<String, Object> map = new TreeMap<>(String::compareTo);
        map.put("taskId", task.taskInfo.id);
        map.put("type", publishType);
        map.put("cityName", cityName);
        map.put("content", content);
        map.put("publicStatus", publicStatus);

        // Success stores the returned task and shows the success dialog; failure dismisses
        // progress and toasts the message or a fallback.
        Disposable disposable = ApiService.getInstance().fetchTaskInfo(map)
                .subscribe(new TaskCreatedCallback(this),
                        new ApiCallback("/c3/ovzl-dvgpz/pxwo") {
                            @Override
                            public void onError(ForestException exception) {
                                dismissProgressDialog();

                                String tip = exception.getMessage();
                                if (TextUtils.isEmpty(tip)) {
                                    tip = "获取数据异常";
                                }
                                ToastHelper.showBottom(App.getInstance(), tip);
                            }
                        });
        compositeDisposable.add(disposable);

    }
}
