/*
 * Shows a location message as a map thumbnail with the address beneath it, inside the base chat
 * row. bindMessage sizes both views from a width limit of half the screen and a fixed background
 * image, then wires a tap that opens the map and a long press that goes to the revoke handler.
 */
package com.landavik.lanjingyu.message.chat.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.netease.nim.uikit.NimUIKitImpl;
import com.netease.nim.uikit.common.MsgThumbImageView;
import com.netease.nim.uikit.emoji.ImageUtil;
import com.netease.nim.uikit.emoji.ScreenUtil;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.message.chat.ChatMessageAdapter;

public class ChatMessageLocationViewHolder extends ChatMessageDefaultViewHolder {

    public MsgThumbImageView thumbImage;
    public TextView addressView;

    public ChatMessageLocationViewHolder(@NonNull View itemView, ChatMessageAdapter adapter) {
        super(itemView, adapter);
        View view = View.inflate(context, R.layout.chat_message_item_location, null);
        thumbImage = view.findViewById(R.id.image_view);
        addressView = view.findViewById(R.id.tv_address);
        flContent.addView(view);
    }

    @Override
    public void bindMessage(IMMessage message) {
        super.bindMessage(message);
        // The attachment is cast without a null check, so this holder expects every message it
        // binds to carry a location attachment.
        final LocationAttachment location = (LocationAttachment) message.getAttachment();
        addressView.setText(location.getAddress());
        // Width and height come back scaled from the background image so the width fits within
        // getMaxWidth; the address strip takes 0.38 of that height, e.g. a height of 300 gives
        // 114.
        int[] bounds = ImageUtil.getBoundWithLength(getMaxWidth(), R.mipmap.nim_location_bk, true);
        int width = bounds[0];
        int height = bounds[1];
        setViewsSize(width, height, thumbImage);
        setViewsSize(width, (int) (0.38 * height), addressView);

        thumbImage.loadAsResource(R.mipmap.nim_location_bk,
                R.drawable.nim_message_item_round_bg);
        thumbImage.setOnClickListener(v -> openLocation(location, v));
        thumbImage.setOnLongClickListener(v -> onLocationLongClick(v));
    }

    /**
     * Half the screen width, truncated: a 1080 px wide screen gives 540.
     */
    public static int getMaxWidth() {
        return (int) (ScreenUtil.screenWidth * 0.5);
    }

    private void openLocation(final LocationAttachment location, View v) {
        // Does nothing unless a location provider is registered; note that longitude is passed
        // before latitude.
        if (NimUIKitImpl.getLocationProvider() != null) {
            NimUIKitImpl.getLocationProvider().openMap(context, location.getLongitude(), location.getLatitude(), location.getAddress());
        }
    }

    private boolean onLocationLongClick(View v) {
        ChatMessageAdapter.MessageActionListener listener = adapter.getActionListener();
        if (listener != null) {
            listener.onMessageRevoke(message);
        }
        return true;
    }
}
