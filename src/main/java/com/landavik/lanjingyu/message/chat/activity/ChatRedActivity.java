/*
 * Shows a received reward packet and walks the user through claiming it. launch passes a
 * PlayAttachment and the sender's name, and onCreate fills the avatar, name and coin views from
 * them. The claim button calls claimTaskAward with the attachment's taskId, and
 * RedpacketResultConsumer reads the answer. It either ends the screen with a "type" extra ("1" for
 * already claimed, "2" for expired) or opens promptReward's dialog. Confirming that dialog runs
 * submitThanks, which calls fetchTaskClose; declining it, and either outcome of submitThanks, ends
 * the screen with "type" "1". Each request's Disposable goes into the inherited
 * compositeDisposable.
 */
package com.landavik.lanjingyu.message.chat.activity;

import app.util.ToastHelper;

import network.ApiCallback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.activity.BaseActivity;
import com.landavik.lanjingyu.activity.MaleWalletActivity;
import com.landavik.lanjingyu.bean.FavoriteBean;
import com.landavik.lanjingyu.bean.ResultObject;
import com.landavik.lanjingyu.exception.ForestException;
import com.landavik.lanjingyu.message.chat.attachment.PlayAttachment;
import com.landavik.lanjingyu.widget.MainDialog;

import java.lang.ref.WeakReference;

import io.reactivex.disposables.Disposable;

import app.callback2.CancelableProgress;

import io.reactivex.functions.Consumer;

import app.api.ApiService;

/**
 * 收红包
 */
public class ChatRedActivity extends BaseActivity {

    @BindView(R.id.btn_right)
    public TextView mBtRight;
    @BindView(2131297880)
    public TextView mTvTitle;
    @BindView(R.id.iv_avatar)
    public RoundedImageView mIvAvatar;
    @BindView(R.id.tv_name)
    public TextView mTvName;
    @BindView(R.id.tv_coin)
    public TextView mTvCoin;
    /**
     * Set from the attachment in onCreate and sent by both claimRedpacket and submitThanks; it
     * stays null when no attachment was passed.
     */
    public String taskId;


    /**
     * Starts the screen for a result with request code 1002; the caller receives the "type" extra
     * that each exit path sets before calling onBackPressed.
     */
    public static void launch(Activity activity, PlayAttachment attachment,String name) {
        Intent intent = new Intent(activity, ChatRedActivity.class);
        intent.putExtra("data", attachment);
        intent.putExtra("name", name);
        activity.startActivityForResult(intent, 1002);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_red);
        ButterKnife.bind(this);
        mTvTitle.setText("星遇红包");
        mBtRight.setText("明细");
        mBtRight.setTextColor(ContextCompat.getColor(this, R.color.color_black_333333));
        // Read back under the same "data" key that launch used; when it is absent, the avatar and
        // coin views keep their layout defaults.
        PlayAttachment attachment = (PlayAttachment)getIntent().getSerializableExtra("data");
        String name = getIntent().getStringExtra("name");
        mTvName.setText(name+"给你发了奖励红包");
        if (attachment != null) {
            taskId = attachment.getTaskId();
            Glide.with(this)
                    .load(attachment.getAvatar())
                    .into(mIvAvatar);
            // Appending "" makes the value a String, because TextView.setText given an int would
            // look it up as a string resource id.
            mTvCoin.setText(attachment.getCoin() + "");
        }
    }



    @OnClick({R.id.bt_complete,R.id.btn_right,2131296814})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_complete:
                // Shows a progress dialog before the request starts; the error handler in
                // claimRedpacket dismisses it.
                showProgressDialog("");
                claimRedpacket();
                break;
            case R.id.btn_right:
                // Opens the wallet screen with argument 1 from the button labelled as details in
                // onCreate.
                MaleWalletActivity.start(this, 1);
                break;
            case 2131296814:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * 领取奖励
     */
    public final void claimRedpacket() {
        // The success value goes to RedpacketResultConsumer, which holds this activity weakly. On
        // failure the progress dialog is dismissed and the server's message is shown, or a retry
        // prompt when that message is empty.
        Disposable disposable = ApiService.getInstance()
                .claimTaskAward(taskId)
                .subscribe(new RedpacketResultConsumer(this), new ApiCallback("/c3/ovzl-dvgp/vbvix") {

                    @Override
                    public void onError(ForestException exception) {
                        dismissProgressDialog();
                        ToastHelper.showBottom(ChatRedActivity.this, TextUtils.isEmpty(exception.getMessage()) ? "领取失败，请重试" : exception.getMessage());
                    }
                });
        // Tracked so the request can be disposed together with the other subscriptions held in the
        // inherited container.
        compositeDisposable.add(disposable);
    }

    /**
     * 确认奖赏后提交请求
     */
    public final void submitThanks() {
        // Either outcome ends the screen with "type" "1": success goes through finishWithSuccess,
        // and failure sets the same extra in onError.
        Disposable disposable = ApiService.getInstance()
                .fetchTaskClose(taskId)
                .subscribe(
                        jsonElement -> finishWithSuccess(jsonElement),
                        new ApiCallback("/c3/ovzl-dvgpz/otvhlz") {

                            @Override
                            public void onError(ForestException exception) {
                                Intent intent = new Intent();
                                intent.putExtra("type", "1");
                                setResult(RESULT_OK, intent);
                                onBackPressed();
                            }
                        });
        compositeDisposable.add(disposable);
    }

    private void finishWithSuccess(ResultObject resultObject) throws Exception {
        Intent intent = new Intent();
        intent.putExtra("type", "1");
        setResult(RESULT_OK, intent);
        onBackPressed();
    }

    /**
     * 领取红包奖励
     */
    public static class RedpacketResultConsumer implements Consumer<FavoriteBean> {

        /**
         * Weak so that a response arriving after the activity is gone finds null and does nothing,
         * rather than the subscription keeping the activity reachable.
         */
        public WeakReference<ChatRedActivity> activityRef;

        public RedpacketResultConsumer(ChatRedActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(FavoriteBean bean) throws Exception {
            if (activityRef != null && activityRef.get() != null) {
                ChatRedActivity activity = activityRef.get();
                // repeatAward is checked before isExpire, so a packet flagged both ways is
                // reported as already claimed with "type" "1". For example, repeatAward 0 and
                // isExpire 1 give "type" "2", and both 0 open the reward dialog.
                if (bean.repeatAward == 1) {
                    Intent intent = new Intent();
                    ToastHelper.showBottom(activity, "已经领取过了");
                    intent.putExtra("type", "1");
                    activity.setResult(RESULT_OK, intent);
                    activity.onBackPressed();
                } else if (bean.isExpire == 1) {
                    ToastHelper.showBottom(activity, "已经过期了");
                    Intent intent = new Intent();
                    intent.putExtra("type", "2");
                    activity.setResult(RESULT_OK, intent);
                    activity.onBackPressed();
                } else {
                    activity.promptReward();
                }
            }
        }

    }


    /**
     * 弹出奖赏确认框
     */
    public final void promptReward() {
        MainDialog dialog = new MainDialog(this);
        dialog.showTitle("点玩奖赏");
        dialog.showContent("去表达一下对哥哥的感谢吧～");
        // Made non-cancelable, so the user is expected to leave through one of the two listener
        // callbacks below.
        dialog.setCancelable(false);
        dialog.setConfirmText("确认");
        dialog.setListener(new CancelableProgress() {

            // Declining the thanks step still ends the screen with "type" "1", the same result as
            // a successful close.
            @Override
            public void cancel() {
                Intent intent = new Intent();
                intent.putExtra("type", "1");
                ChatRedActivity.this.setResult(RESULT_OK, intent);
                ChatRedActivity.this.onBackPressed();
            }

            @Override
            public void onProgress(int progress) {
                submitThanks();
            }

        });
        dialog.show();
    }

}
