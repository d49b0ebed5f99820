/*
 * Login agreement row: a checkbox sits next to text whose two ranges open the privacy policy and
 * the user agreement pages. The checkbox state is restored from the "isRead" preference. Tapping
 * the text flips the checkbox, and every change, including one from setRead, is written back
 * through saveReadState.
 */
package com.landavik.lanjingyu.widget;

import app.util.PrefsStore;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.activity.UserAgreementActivity;

import app.api.ApiClient;
import app.analytics.UmengAnalytics;

/**
 * 登录协议
 */
public class ProtocolLayout extends FrameLayout {

    /**
     * Set once from the inflated layout; setRead and isRead still guard against findViewById
     * having returned null.
     */
    public final CheckBox checkBox;

    public ProtocolLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProtocolLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflated without a parent and then added, so the layout root's own layout attributes are
        // not applied and FrameLayout gives it default match-parent params.
        View layoutView = LayoutInflater.from(context).inflate(R.layout.layout_protocol, null);

        checkBox = layoutView.findViewById(R.id.cb_protocol);
        // Unchecked when the preference was never written.
        checkBox.setChecked(PrefsStore.getBoolean2("isRead", false));
        checkBox.setOnCheckedChangeListener(ProtocolLayout::saveReadState);

        TextView mTvPact = layoutView.findViewById(R.id.tv_pact);
        mTvPact.setOnClickListener(this::onCheckboxToggle);
        setProtocolText(context, mTvPact);

        addView(layoutView);
    }

    public static void saveReadState(CompoundButton buttonView, boolean isChecked) {
        PrefsStore.putBoolean2("isRead", isChecked);
    }

    private void onCheckboxToggle(View view) {
        checkBox.setChecked(!checkBox.isChecked());
    }

    public void setRead(boolean isRead) {
        if (checkBox == null) {
            return;
        }
        checkBox.setChecked(isRead);
    }

    public boolean isRead() {
        if (checkBox == null) {
            // With no checkbox the agreement counts as read.
            return true;
        }
        return checkBox.isChecked();
    }

    public final void setProtocolText(Context context, TextView mTvPact) {
        String text = context.getString(R.string.login_protocol);
        SpannableString spannableString = new SpannableString(text);
        // Both ranges are fixed offsets from the first 《: for left 5 they cover 5 to 11 and 12 to
        // 18, end exclusive. The string must contain 《 with at least 13 characters starting there,
        // or setSpan throws.
        int left = text.indexOf("《");
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_B75CFC)),
                left, left + 6, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_B75CFC)),
                left + 7, left + 13, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // The first range logs an analytics event and opens UserAgreementActivity with the
        // "urlPolicy" preference URL, or a path under ApiClient.baseUrl when it is unset, titled
        // with the privacy string.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                UmengAnalytics.reportSimpleEvent("隐私政策查看", 1321);
                Intent intent = new Intent(context, UserAgreementActivity.class);
                intent.putExtra("protocol", PrefsStore.getString2("urlPolicy", ApiClient.baseUrl + "/privacy/crazycall/policy.html"));
                intent.putExtra("title", context.getString(R.string.user_center_user_conceal));
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Not calling super keeps ClickableSpan from applying its link color and
                // underline, so the ForegroundColorSpan color shows without an underline.
                ds.setUnderlineText(false);
            }
        }, left, left + 6, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // The second range does the same for the "urlPact" URL and the user agreement title.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                UmengAnalytics.reportSimpleEvent("用户协议查看", 1322);
                Intent intent = new Intent(context, UserAgreementActivity.class);
                intent.putExtra("protocol", PrefsStore.getString2("urlPact", ApiClient.baseUrl + "/privacy/crazycall/user.html"));
                intent.putExtra("title", context.getString(R.string.user_center_user_agreement));
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, left + 7, left + 13, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        mTvPact.setText(spannableString);
        // LinkMovementMethod is what routes taps on the text to the ClickableSpans.
        mTvPact.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
