/*
 * Renders a text chat message inside the parent holder's content area and turns its links into
 * clickable spans. bindMessage either blurs an incoming message or runs emoji parsing and wraps
 * every URLSpan in a LinkSpan. It also shows the auto-reply label and wires long-press to the
 * adapter's revoke listener. Clicking an alipay-withdraw link consults the static
 * MaleWalletActivity.lastEventCode to choose between opening the link and showing the bind dialog.
 * If that code is still -1, it first loads the wallet, and both wallet loading and binding update
 * the code so later clicks skip the request.
 */
package com.landavik.lanjingyu.message.chat.holder;

import app.api.ApiClient;
import app.api.ApiService;
import network.ApiCallback;
import app.util.AppFeatureHelper;
import app.util.MessageUtils;
import app.util.PrefsStore;
import app.util.ToastHelper;

import android.content.Intent;
import android.graphics.BlurMaskFilter;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.MaskFilterSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.netease.nim.uikit.emoji.MoonUtil;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.activity.BaseActivity;
import com.landavik.lanjingyu.activity.MaleWalletActivity;
import com.landavik.lanjingyu.bean.ResultObject;
import com.landavik.lanjingyu.bean.Wallet;
import com.landavik.lanjingyu.exception.ForestException;
import com.landavik.lanjingyu.message.chat.ChatMessageAdapter;
import com.landavik.lanjingyu.widget.BindAlipayDialog;

import java.util.Map;

import io.reactivex.disposables.Disposable;

public class ChatMessageTextViewHolder extends ChatMessageDefaultViewHolder {

    public TextView messageText;
    public TextView autoReplyText;
    /**
     * Copied from adapter.isRefreshing() on every bind; it is one of four conditions that must all
     * hold for the blur branch.
     */
    public boolean blurEnabled = false;

    /**
     * Created lazily on the first showBindDialog call and then reused for the life of this holder.
     */
    public BindAlipayDialog alipayDialog;

    public ChatMessageTextViewHolder(@NonNull View itemView, ChatMessageAdapter mAdapter) {
        super(itemView, mAdapter);
        // The text layout is inflated separately and appended to the parent's flContent container,
        // so the parent's avatar and status views stay in place.
        View contentView = View.inflate(context, R.layout.chat_message_item_text, null);
        messageText = contentView.findViewById(R.id.tv_text);
        autoReplyText = contentView.findViewById(R.id.tv_reply);
        flContent.addView(contentView);
    }

    @Override
    public void setLeftLayout() {
        super.setLeftLayout();
        messageText.setTextColor(context.getResources().getColor(R.color.black));
        messageText.setBackgroundResource(R.drawable.shape_chat_receive);
    }

    @Override
    public void setRightLayout() {
        super.setRightLayout();
        messageText.setTextColor(context.getResources().getColor(R.color.white));
        messageText.setBackgroundResource(R.drawable.shape_chat_send);
    }

    @Override
    public void bindMessage(IMMessage message) {
        super.bindMessage(message);
        if(adapter != null){
            blurEnabled = adapter.isRefreshing();
        }

        //除了自己之外的消息才有可能变动成为模糊效果
        String text = message.getContent();
        // The blur applies only when all four hold: the message is incoming, its text has letters
        // or digits, the adapter is refreshing, and the feature flag is on. Otherwise the normal
        // emoji and link path runs.
        if(isIncoming() && MessageUtils.containsAlphanumeric(text) && blurEnabled && AppFeatureHelper.isMsgBlurEnabled()){
            // BlurMaskFilter is not drawn under hardware acceleration, so the view is switched to
            // a software layer before the span is applied.
            messageText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            SpannableString s = new SpannableString(text);
            BlurMaskFilter filter = new BlurMaskFilter(15f, BlurMaskFilter.Blur.NORMAL);
            MaskFilterSpan blurMaskSpan = new MaskFilterSpan(filter);
            // One MaskFilterSpan with a blur radius of 15 covers the whole text, from 0 to its
            // length.
            s.setSpan(blurMaskSpan,0,s.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            messageText.setText(s);
        }else {
            //支付宝提现链接将token拼接到后面 (only a link to the app's own server gets it)
            if (text.startsWith(ApiClient.baseUrl) && text.contains("alipay-withdraw")) {
                // The stored token is appended as a query parameter only when the text starts with
                // the API base URL and contains alipay-withdraw. Other links are left untouched.
                text += "?token=" + PrefsStore.getStringOrEmpty("token");
            }
            // MoonUtil sets the view's text itself, with emoji replaced by image spans, so the
            // text is read back from the view afterwards.
            MoonUtil.identifyFaceExpression(context, messageText, text, ImageSpan.ALIGN_BOTTOM);

            if (messageText.getText() instanceof Spannable) {
                Spannable spannable = (Spannable) messageText.getText();

                SpannableStringBuilder builder = new SpannableStringBuilder(messageText.getText());

                URLSpan[] spans = spannable.getSpans(0, spannable.length(), URLSpan.class);
                for (URLSpan span : spans) {
                    String url = span.getURL();
                    ClickableSpan clickableSpan = new LinkSpan(url);
                    // Each LinkSpan covers the same start and end as the URLSpan it wraps, so a
                    // click on that range reaches LinkSpan.onClick with the URL unchanged.
                    builder.setSpan(clickableSpan, spannable.getSpanStart(span), spannable.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                messageText.setText(builder);
            }
        }

        // Reset to GONE on every bind because holders are recycled, and a previous auto-reply
        // message may have made it visible.
        autoReplyText.setVisibility(View.GONE);
        Map<String, Object> content = message.getRemoteExtension();
        if (content != null) {
            Object isAutoReply = content.get("autoReply");
            // Only an Integer value of exactly 1 counts as auto-reply. A Long 1 or a String "1"
            // leaves the label hidden.
            if (isAutoReply != null && isAutoReply instanceof Integer && (int) isAutoReply == 1) {
                autoReplyText.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams) autoReplyText.getLayoutParams());
                if (isIncoming()) {
                    autoReplyText.setText("来自TA的自动回复");
                    params.addRule(RelativeLayout.ALIGN_LEFT, R.id.tv_text);
                } else {
                    params.addRule(RelativeLayout.ALIGN_RIGHT, R.id.tv_text);
                    autoReplyText.setText("自动回复");
                }
            }
        }

        messageText.setOnLongClickListener(v -> {
            ChatMessageAdapter.MessageActionListener actionListener = adapter.getActionListener();
            if (actionListener != null) {
                // The listener receives the holder's bound message field, read when the press
                // happens rather than when the listener was set.
                actionListener.onMessageRevoke(this.message);
            }
            return true;
        });

        // Tip messages hide the status view after the parent has bound it.
        if (this.message.getMsgType() == MsgTypeEnum.tip) {
            tvStatus.setVisibility(View.GONE);
        }
    }

    /**
     * 自定义的span，点击文字时触发
     */
    public class LinkSpan extends ClickableSpan {
        public String url;

        public LinkSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            //-1：绑定状态未知，先查询钱包；0：未绑定，弹框去绑定
            if (url.contains("alipay-withdraw") && MaleWalletActivity.lastEventCode != -1) {
                if (MaleWalletActivity.lastEventCode == 0) {
                    showBindDialog(url);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    context.startActivity(intent);
                }
            } else if (url.contains("alipay-withdraw")) {
                loadWalletThenBind(url);
            } else {
                //其他链接就直接打开
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                context.startActivity(intent);
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Only the link color is set and super is not called, so ClickableSpan's default color
            // and underline styling are not applied.
            ds.linkColor = ContextCompat.getColor(context, R.color.blue_5C7CFF);
        }
    }

    //请求钱包信息，未绑定支付宝时弹框去绑定
    public final void loadWalletThenBind(String url) {
        BaseActivity activity = null;
        if (context instanceof BaseActivity) {
            activity = ((BaseActivity) context);
        }
        // The progress dialog and the subscription bookkeeping happen only when the context is a
        // BaseActivity. Otherwise the request still runs, without a spinner.
        if (activity != null) activity.showProgressDialog("");
        // Holds an effectively final copy of activity so the success and error callbacks can
        // capture it.
        BaseActivity loadingActivity = activity;
        Disposable disposed = ApiService.getInstance().fetchWallet()
                .subscribe(
                        resp -> onWalletLoaded(loadingActivity, url, resp),
                        new ApiCallback("/c3/kzpi/bvuupo") {
                            @Override
                            public void onError(ForestException exception) {
                                if (loadingActivity != null) loadingActivity.dismissProgressDialog();
                            }
                        }
                );
        // Registering the subscription with the activity ties its disposal to the activity's
        // disposable container.
        if (activity != null) activity.disposable.add(disposed);
    }

    private void onWalletLoaded(BaseActivity activity, String url, Wallet resp) throws Exception {
        if (activity != null) {
            activity.dismissProgressDialog();
        }
        Wallet.WithdrawBindBean withdrawBind = resp.getWithdrawBind();
        openWithdrawOrBind(withdrawBind, url);
    }

    public final void openWithdrawOrBind(Wallet.WithdrawBindBean withdrawBind, String url) {
        // A missing bind object or an empty account both count as unbound. Either one caches 0 and
        // shows the dialog instead of opening the link.
        if (withdrawBind == null || TextUtils.isEmpty(withdrawBind.getAccount())) {
            MaleWalletActivity.lastEventCode = 0;
            //弹框去绑定
            showBindDialog(url);
            return;
        }
        MaleWalletActivity.lastEventCode = 1;

        //有绑定的支付宝账号 打开 URL 链接
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }


    public final void showBindDialog(String url) {
        if (alipayDialog == null) {
            // The callback is built only once, so it keeps the url from the first showBindDialog
            // call. Later calls with a different url still pass that first url to requestBind.
            alipayDialog = new BindAlipayDialog(context, (name, alipayAccount, idcard) -> {
                requestBind(url, name, alipayAccount, idcard);
            });
        }
        // This guard stops a second click from stacking another show call while the dialog is
        // already open.
        if (alipayDialog.isShowing()) return;
        alipayDialog.show();
    }

    private void requestBind(String url, String name, String alipayAccount, String idcard) {
        bindAlipayAccount(url, name, alipayAccount, idcard);
    }

    //绑定支付宝账号
    public final void bindAlipayAccount(String url, String alipayName, String alipayAccount, String IDCard) {
        Disposable disposed = ApiService.getInstance().bindAccount(alipayName, alipayAccount, IDCard)
                .subscribe(
                        o -> onBindSuccess(url, o),
                        new ApiCallback("/c3/kzpi/vuwqvf-vmmrkho") {
                            @Override
                            public void onError(ForestException throwable) {
                                ToastHelper.showBottom(App.getInstance(), "绑定支付宝帐号失败");
                            }
                        });
        // The subscription is only added to the activity's container when the context is a
        // BaseActivity.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).disposable.add(disposed);
        }
    }

    //绑定支付宝成功
    private void onBindSuccess(String url, ResultObject o) throws Exception {
        // Marks the account as bound so later withdraw-link clicks open directly without querying
        // the wallet again.
        MaleWalletActivity.lastEventCode = 1;

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);

        ToastHelper.showBottom(App.getInstance(), "绑定支付宝帐号成功");
    }
}
