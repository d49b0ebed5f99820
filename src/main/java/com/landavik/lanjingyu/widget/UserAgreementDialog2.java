/*
 * Shows a dialog whose text carries two tappable, recolored links, each opening
 * UserAgreementActivity with a URL and a title, plus confirm and cancel buttons.
 * UserAgreementDialog2_ViewBinding fills the view fields. initViews sizes the dialog, wires both
 * buttons to one handler and then builds the link text. Either button dismisses the dialog first
 * and then reports to the optional CancelableProgress: confirm as onProgress(0), anything else as
 * cancel().
 */
package com.landavik.lanjingyu.widget;

import app.analytics.UmengAnalytics;
import app.api.ApiClient;
import app.callback2.CancelableProgress;
import app.callback2.GuardedClickListener;
import app.ui.BaseDialog;
import app.util.DisplayUtils;
import app.util.PrefsStore;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.activity.UserAgreementActivity;

/**
 * 隐私和用户协议
 */
public class UserAgreementDialog2 extends BaseDialog {
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    /**
     * Bound by a literal id; the click handler in initViews compares against this same literal to
     * tell confirm from cancel, so the two must stay equal.
     */
    @BindView(2131296413)
    public Button mConfirm;
    @BindView(R.id.bt_cancel)
    public View mCancel;
    /**
     * Optional; when it is null, a button click only dismisses the dialog.
     */
    public CancelableProgress listener;

    public void setListener(CancelableProgress listener) {
        this.listener = listener;
    }


    /**
     * 设置协议内容
     */
    public final void setupProtocolText() {
        String protocol2 = activity.getString(R.string.login_protocol2);
        SpannableString spannableString = new SpannableString(protocol2);
        // Both ranges are fixed offsets from the first 《, so the string must contain 《 and run at
        // least 13 characters past it for setSpan to get a valid range. With 《 at index 10, the
        // first link covers 10 to 16 and the second 17 to 23, skipping the one character between
        // them.
        int firstStart = protocol2.indexOf("《");
        int firstEnd = firstStart + 6;
        spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.color_B75CFC)),
                firstStart, firstEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        int secondStart = firstStart + 7;
        int secondEnd = firstStart + 13;
        spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.color_B75CFC)),
                secondStart, secondEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // The click spans reuse the color spans' ranges; their updateDrawState skips the default
        // link styling, so no underline is drawn and the ForegroundColorSpan color is kept.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                UmengAnalytics.reportSimpleEvent("隐私政策查看", 1321);
                Intent intent = new Intent(activity, UserAgreementActivity.class);
                // The URL is the stored "urlPolicy" value, with a default built on
                // ApiClient.baseUrl.
                intent.putExtra("protocol",
                        PrefsStore.getString2("urlPolicy", ApiClient.baseUrl + "/privacy/crazycall/policy.html"));
                intent.putExtra("title", activity.getString(R.string.user_center_user_conceal));
                activity.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, firstStart, firstEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                UmengAnalytics.reportSimpleEvent("用户协议查看", 1322);
                Intent intent = new Intent(activity, UserAgreementActivity.class);
                intent.putExtra("protocol",
                        PrefsStore.getString2("urlPact", ApiClient.baseUrl + "/privacy/crazycall/user.html"));
                intent.putExtra("title", activity.getString(R.string.user_center_user_agreement));
                activity.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, secondStart, secondEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mTvTitle.setText(spannableString);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        mTvTitle.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_user_agreement;
    }

    @Override
    public void initViews() {
        setHeight(DisplayUtils.dp2px(146.0F));
        GuardedClickListener clickListener = new GuardedClickListener() {
            @Override
            public void onGuardedClick(View v) {
                dismiss();
                if (listener != null) {
                    // Confirm is recognized by the literal id it is bound with; cancel and any
                    // other view fall through to cancel().
                    if (v.getId() == 2131296413) {
                        listener.onProgress(0);
                    } else {
                        listener.cancel();
                    }
                }
            }
        };
        mCancel.setOnClickListener(clickListener);
        mConfirm.setOnClickListener(clickListener);
        setupProtocolText();
    }

    public UserAgreementDialog2(@NonNull Activity activity) {
        super(activity);
    }

}
