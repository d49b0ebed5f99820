/*
 * Shows a contact card message carrying a WeChat id. The mode is decided by copyEnabled, taken
 * from the adapter's multi-select state on each bind. Incoming cards in copy mode show the id and
 * copy it on click. Otherwise incoming cards show a masked id and the unlock tip, and a click goes
 * to the listener's onMessageResendClick. Outgoing cards always show the id, masked only when it
 * is empty, and a click copies it. The clipboard manager is fetched lazily and cached on the
 * holder.
 */
package com.landavik.lanjingyu.message.chat.holder;

import app.util.ToastHelper;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.message.chat.ChatMessageAdapter;
import com.landavik.lanjingyu.message.chat.attachment.BizcardAttachment;

public class ChatMessageBizcardViewHolder extends ChatMessageDefaultViewHolder {

    public ClipboardManager clipboardManager;

    public LinearLayout llSendLayout;
    public LinearLayout llReceiveLayout;
    public TextView tvWechat;
    public TextView tvCopy;
    public View vPaddingBox;
    public FrameLayout flUnlockTip;

    public boolean copyEnabled = false; //单独操作情况下，可复制微信号

    public final View rootView;

    public ChatMessageBizcardViewHolder(@NonNull View itemView, ChatMessageAdapter adapter) {
        super(itemView, adapter);

        rootView = View.inflate(context, R.layout.chat_message_item_bizcard, null);
        flContent.addView(rootView);
        flContent.setBackgroundResource(R.drawable.shape_chat_play_receive);

        llSendLayout = rootView.findViewById(R.id.ll_top_send_layout);
        llReceiveLayout = rootView.findViewById(R.id.ll_top_receive_layout);
        tvWechat = rootView.findViewById(R.id.tv_bizcard_wechat);
        tvCopy = rootView.findViewById(R.id.tv_copy);
        vPaddingBox = rootView.findViewById(R.id.v_padding_box);
        flUnlockTip = rootView.findViewById(R.id.fl_unlock_tip);

        // Only an initial value; bindMessage refreshes it because the adapter mode can change
        // while the holder is reused.
        copyEnabled = adapter.isMultiSelectMode();

    }

    @Override
    public void bindMessage(IMMessage message) {
        super.bindMessage(message);

        BizcardAttachment attachment = (BizcardAttachment) message.getAttachment();
        // A null attachment returns before any view or click listener is updated, so they keep
        // whatever the previous bind set.
        if (attachment == null) return;
        if (adapter != null) {
            copyEnabled = adapter.isMultiSelectMode();
        }

        if (isIncoming()) {
            //微信显示配置
            llSendLayout.setVisibility(View.GONE);
            llReceiveLayout.setVisibility(View.VISIBLE);
            vPaddingBox.setVisibility(View.GONE);
            // In copy mode the real id is shown, or the mask if it is empty, and the button reads
            // 复制. Otherwise the id is always masked, the button reads 解锁 and the unlock tip is
            // shown.
            if (copyEnabled) {
                tvCopy.setText("复制");
                if (!TextUtils.isEmpty(attachment.getBizcard_wechat())) {
                    tvWechat.setText(attachment.getBizcard_wechat());
                } else {
                    tvWechat.setText("*********");
                }
                flUnlockTip.setVisibility(View.GONE);
            } else {
                tvWechat.setText("*********");
                tvCopy.setText("解锁");
                flUnlockTip.setVisibility(View.VISIBLE);
            }
        } else {
            llSendLayout.setVisibility(View.VISIBLE);
            llReceiveLayout.setVisibility(View.GONE);
            vPaddingBox.setVisibility(View.VISIBLE);
            // The sender's own card shows the id whenever one is present, regardless of
            // copyEnabled.
            if (!TextUtils.isEmpty(attachment.getBizcard_wechat())) {
                tvWechat.setText(attachment.getBizcard_wechat());
            } else {
                tvWechat.setText("*********");
            }
            flUnlockTip.setVisibility(View.GONE);
        }

        ChatMessageAdapter.MessageActionListener actionListener = adapter.getActionListener();
        // The attachment and listener captured here belong to this bind. Clicks after a rebind use
        // the values from the latest bind.
        rootView.setOnClickListener(v -> onBizcardClick(attachment, actionListener, v));
    }

    private void onBizcardClick(BizcardAttachment attachment, ChatMessageAdapter.MessageActionListener actionListener, View v) {
        if (isIncoming()) {
            if (!copyEnabled) {  //非单独复制状态
                actionListener.onMessageResendClick(message);
            } else { //单独复制状态下
                if (clipboardManager == null)
                    clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies whatever getBizcard_wechat returns under the 微信名片 label, even when the
                // screen shows the mask.
                ClipData clipData = ClipData.newPlainText("微信名片", attachment.getBizcard_wechat());
                clipboardManager.setPrimaryClip(clipData);
                showToast("复制成功");
            }
        } else {
            if (clipboardManager == null)
                clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("微信名片", attachment.getBizcard_wechat());
            clipboardManager.setPrimaryClip(clipData);
            showToast("复制成功");
        }
    }

    /**
     * Uses the application context. Any exception from showing the toast is swallowed, so it never
     * reaches the click handler.
     */
    public final void showToast(String msg) {
        try {
            ToastHelper.showBottom(App.getInstance(), msg);
        } catch (Exception e) {

        }
    }

}
