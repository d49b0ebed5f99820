/*
 * Builds the whole dialog in the constructor, so setCardType and setOnConfirmClickListener can be
 * called right after construction and before show.
 */
package com.landavik.lanjingyu.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.landavik.lanjingyu.R;

import app.util.DisplayUtils;

/**
 * Shows the card a chat card message carries (types 1 to 5, each with its own picture) and a
 * button to take it.
 */
public class CardDialog extends Dialog {
    public ImageView mIvIcon;
    public View mConfirm;
    /**
     * When set, this listener replaces the default dismiss, and it must close the dialog itself.
     */
    public View.OnClickListener confirmListener;

    public CardDialog(Context context) {
        super(context, R.style.CommonDialogTheme);
        setContentView(R.layout.dialog_card);
        mIvIcon = findViewById(R.id.iv_icon);
        mConfirm = findViewById(R.id.confirm);
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        mConfirm.setOnClickListener(v -> {
            if (confirmListener != null) {
                confirmListener.onClick(v);
            } else {
                dismiss();
            }
        });
        // A tap outside does not close the dialog. The close icon still does, and so does the back
        // key, since a Dialog is cancelable by default.
        setCanceledOnTouchOutside(false);
        if (getWindow() != null) {
            // The width is DisplayUtils.dp2px(280), and the height wraps the content.
            getWindow().setLayout(DisplayUtils.dp2px(280), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setOnConfirmClickListener(View.OnClickListener listener) {
        this.confirmListener = listener;
    }

    public void setCardType(int type) {
        // Type 1 and any value outside 2 to 5, such as 0 or 7, fall back to the first card
        // picture.
        int iconRes = R.mipmap.icon_card_one;
        switch (type) {
            case 2:
                iconRes = R.mipmap.icon_card_two;
                break;
            case 3:
                iconRes = R.mipmap.icon_card_three;
                break;
            case 4:
                iconRes = R.mipmap.icon_card_four;
                break;
            case 5:
                iconRes = R.mipmap.icon_card_five;
                break;
        }
        mIvIcon.setImageResource(iconRes);
    }
}
