/*
 * Shows a dialog, centered and not closed by an outside touch, with a user's nickname and avatar.
 * It holds either that user's WeChat and QQ accounts with copy buttons or input boxes for sending
 * your own accounts. After construction, setAccount stores the accounts and calls applyStatus to
 * lay out display mode. onViewClicked then runs a two-state flow kept in state: the send button
 * first switches to input mode through showInput, and a second press builds the account text and
 * hands it to AccountListener.onSubmit. The report button acts as cancel while in input mode, and
 * dismiss resets state to 0 on every call.
 */
package com.landavik.lanjingyu.widget;

import com.bumptech.glide.request.RequestOptions;

import app.util.DisplayUtils;
import app.util.ToastHelper;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;

/*
  @Description 显示账号，私信弹窗
 */
public class DisplayAccountDialog extends Dialog {

    @BindView(R.id.nick_name)
    public TextView mNickName;
    @BindView(R.id.tv_wechat)
    public TextView mTvWechat;
    @BindView(R.id.tv_wechat_copy)
    public TextView mTvWechatCopy;
    @BindView(R.id.layout_wechat)
    public FrameLayout mLayoutWechat;
    @BindView(R.id.tv_qq)
    public TextView mTvQq;
    @BindView(R.id.tv_qq_copy)
    public TextView mTvQqCopy;
    @BindView(R.id.layout_qq)
    public FrameLayout mLayoutQq;
    @BindView(R.id.et_wechat)
    public EditText mEtWechat;
    @BindView(R.id.et_qq)
    public EditText mEtQq;
    @BindView(R.id.layout_input)
    public LinearLayout mLayoutInput;
    @BindView(R.id.btn_send)
    public Button mBtnSend;
    @BindView(R.id.avatar)
    public RoundedImageView mAvatar;
    @BindView(R.id.tv_report)
    public TextView mTvReport;
    @BindView(R.id.tv_hint)
    public TextView mTvHint;

    public View contentView;
    public Activity activity;

    public ClipboardManager clipboardManager;
    public String wechat;
    public String qq;
    public AccountListener callback;

    public int state; // 0 初始状态 ，1 输入状态
    public int type; // 账号显示类型

    public DisplayAccountDialog(@NonNull Activity activity, AccountListener callback, String nickName, String url) {
        super(activity, R.style.CommonDialogTheme);
        this.activity = activity;
        if (contentView == null) {
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_display_account, null);
        }
        // Fills every @BindView field and attaches the click handlers through
        // DisplayAccountDialog_ViewBinding, so it has to come before the setText and Glide calls
        // below, which would otherwise hit null fields.
        ButterKnife.bind(this, contentView);
        this.callback = callback;
        setCanceledOnTouchOutside(false);
        mNickName.setText(nickName);
        // Glide is tied to the application context rather than the dialog, and the default mipmap
        // icon shows until the image from url arrives.
        com.bumptech.glide.Glide.with(App.getInstance()).load(url).apply(RequestOptions.placeholderOf(R.mipmap.icon_mrtx)).into(mAvatar);
        setContentView(contentView);
        Window window = getWindow();
        // Without a window the size, gravity and state lines below are skipped, though state still
        // reads 0 as an int field default.
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Screen width minus 43sp in pixels on each side; for example, a 1080 px screen with
        // sp2px(43) giving 129 yields 1080 - 258 = 822 px.
        attributes.width = DisplayUtils.getScreenWidth() - DisplayUtils.sp2px(43.0F) * 2;
        window.setAttributes(attributes);
        window.setGravity(Gravity.CENTER);
        state = 0;
    }

    /**
     * One handler for the five bound buttons, dispatched by view id. Send and report depend on
     * state: in state 0 send opens the input form and report files a report; in state 1 send
     * submits and report returns to the account display.
     */
    @OnClick({R.id.btn_close, R.id.btn_send, R.id.tv_wechat_copy, R.id.tv_qq_copy, R.id.tv_report})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                dismiss();
                break;
            case R.id.btn_send: { // 发送
                if (state == 0) { // 发送账号
                    state = 1;
                    showInput();
                } else {
                    String qq = mEtQq.getText().toString();
                    String wechat = mEtWechat.getText().toString();
                    // With both boxes empty a toast is shown and the dialog stays open in input
                    // mode.
                    if (TextUtils.isEmpty(qq) && TextUtils.isEmpty(wechat)) {
                        ToastHelper.showBottom(App.getInstance(), "请输入社交帐号");
                        return;
                    }
                    // For example, qq "123" and wechat "abc" give "QQ：123，微信：abc", while an empty
                    // qq with wechat "abc" gives "微信：abc".
                    StringBuilder sb = new StringBuilder();

                    if (!TextUtils.isEmpty(qq) && !TextUtils.isEmpty(wechat)) { //2个都有
                        sb.append("QQ：").append(qq).append("，微信：").append(wechat);
                    } else if (!TextUtils.isEmpty(qq)) { // 只有qq
                        sb.append("QQ：").append(qq);
                    } else { // 只有微信
                        sb.append("微信：").append(wechat);
                    }
                    callback.onSubmit(sb.toString());
                    dismiss();
                }
            }
            break;
            case R.id.tv_wechat_copy: // 拷贝微信
                copyText(mTvWechat);
                break;
            case R.id.tv_qq_copy: // 拷贝QQ
                copyText(mTvQq);
                break;
            case R.id.tv_report:
                // In input mode this button reads 取消 (set by showInput), so it restores the
                // display layout for the type last passed to setAccount instead of reporting.
                if (state == 1) {
                    state = 0;
                    applyStatus(type);
                } else {
                    callback.onReport();
                    dismiss();
                }

                break;
        }
    }

    /**
     * Relabels both buttons, hides the WeChat display row and shows the input boxes; the caller is
     * the one that sets state to 1.
     */
    public final void showInput() {

        mTvReport.setText("取消");
        mBtnSend.setText("发送给TA");
        mLayoutWechat.setVisibility(View.GONE);
        mLayoutInput.setVisibility(View.VISIBLE);

    }

    /**
     * @param type 1.有一个 2 有一个 3 有2个 4 没有
     */
    public void setAccount(int type, String wechat, String qq, String hint) {
        // Stores the type and both accounts before redrawing, because applyStatus reads
        // this.wechat and this.qq. A null or empty hint leaves the hint text that the layout
        // already has.
        this.type = type;
        state = 0;
        this.wechat = wechat;
        this.qq = qq;
        if (!TextUtils.isEmpty(hint)) {
            mTvHint.setText(hint);
        }
        applyStatus(type);
    }

    /**
     * Resets the layout to display mode, then fills the account rows for the given type. A copy
     * button is disabled when its account is empty, but in case 3 both stay enabled if either
     * account has text. Types outside 1 to 4 only reset the layout and leave the copy buttons as
     * they were.
     */
    public final void applyStatus(int type) {
        mLayoutInput.setVisibility(View.GONE);
        mTvReport.setText("匿名举报");
        mBtnSend.setText("发送我的社交账号给TA");
        mLayoutWechat.setVisibility(View.VISIBLE);
        switch (type) {
            case 1: //没有qq
                if (TextUtils.isEmpty(wechat)) {
                    mTvWechatCopy.setEnabled(false);
                } else {
                    mTvWechat.setText(wechat);
                    mTvWechatCopy.setEnabled(true);
                }
                break;
            case 2: // 没有微信
                if (TextUtils.isEmpty(qq)) {
                    mTvQqCopy.setEnabled(false);
                } else {
                    mTvQq.setText(qq);
                    mTvQqCopy.setEnabled(true);
                }
                break;
            case 3: // 都显示
                if (TextUtils.isEmpty(wechat) && TextUtils.isEmpty(qq)) {
                    mTvWechatCopy.setEnabled(false);
                    mTvQqCopy.setEnabled(false);
                } else {
                    mTvWechat.setText(wechat);
                    mTvQq.setText(qq);
                    mTvWechatCopy.setEnabled(true);
                    mTvQqCopy.setEnabled(true);
                }

                break;
            case 4: // 都没填写
                mTvWechatCopy.setEnabled(false);
                mTvQqCopy.setEnabled(false);
                break;

        }

    }


    /**
     * Copies the text currently shown in the given TextView, which is whatever applyStatus last
     * wrote there, not the stored field. The clipboard service is fetched on first use and cached.
     * Any exception shows a failure toast, and the dialog is dismissed in both cases.
     */
    public final void copyText(TextView textView) {
        try {
            if (clipboardManager == null) {
                clipboardManager = (ClipboardManager) App.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
            }
            String content = textView.getText().toString();
            ClipData data = ClipData.newPlainText("联系方式", content);
            clipboardManager.setPrimaryClip(data);
            ToastHelper.showCenter(App.getInstance(), "复制成功");
        } catch (Exception e) {
            ToastHelper.showBottom(App.getInstance(), "复制失败");
        }
        dismiss();
    }

    @Override
    public void dismiss() {
        state = 0;
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && isShowing()) {
            super.dismiss();
        }
    }

    /**
     * onSubmit receives the formatted account text, and onReport fires when report is pressed
     * outside input mode; the dialog dismisses itself right after either call.
     */
    public interface AccountListener {

        void onSubmit(String content);

        /**
         * 匿名投诉
         */
        void onReport();
    }
}
