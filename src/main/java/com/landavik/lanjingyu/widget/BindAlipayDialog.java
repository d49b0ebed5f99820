/*
 * Collects an account, a real name and an ID card number in a dialog that closes only through its
 * buttons. Typing in the account field removes CJK ideographs as they appear. Confirm validates
 * the three fields in a fixed order; when they pass, it hands the raw texts to the listener and
 * closes. Cancel just closes the dialog.
 */
package com.landavik.lanjingyu.widget;

import app.util.DisplayUtils;
import app.util.MessageUtils;
import app.util.ToastHelper;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;

import app.callback2.SimpleTextWatcher;

public class BindAlipayDialog extends Dialog {
    @BindView(R.id.et_account)
    public EditText mEtAccount;
    @BindView(R.id.et_name)
    public EditText mEtName;
    @BindView(R.id.et_card_id)
    public EditText mEtCardId;
    public OnAlipayBindListener listener;
    public View contentView;

    public BindAlipayDialog(@NonNull Context context, OnAlipayBindListener listener) {
        super(context, R.style.CommonDialogTheme);
        if(contentView == null)
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_bind_alipay, null);
        this.listener = listener;
        // Binds against the inflated view directly, so the fields are ready before setContentView
        // attaches it.
        ButterKnife.bind(this, contentView);
        setCanceledOnTouchOutside(false);
        setContentView(contentView);
        mEtAccount.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Strip CJK characters from the account
                if (s.length() > 0) {
                    for (int i = 0; i < s.length(); i++) {
                        char c = s.charAt(i);
                        // Removes characters in U+4E00..U+9FFF, the CJK Unified Ideographs block.
                        // Editing the Editable inside afterTextChanged calls this method again on
                        // the shortened text.
                        if (c >= 0x4e00 && c <= 0x9fff) {
                            s.delete(i, i + 1);
                        }
                    }
                }
            }
        });
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is the screen width minus 40sp on each side, converted to pixels with sp2px.
        params.width = DisplayUtils.getScreenWidth() - DisplayUtils.sp2px(40f) * 2;
        window.setAttributes(params);
    }

    @OnClick({R.id.cancel, R.id.confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.confirm:
                String account = mEtAccount.getText().toString();
                String name = mEtName.getText().toString();
                String cardId = mEtCardId.getText().toString();
                if (validateInput(account, name, cardId)) {
                    // The values are passed untrimmed, and the dialog closes only after the
                    // listener returns.
                    listener.onConfirm(account, name, cardId);
                    dismiss();
                }
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, each with its own toast: empty
     * account, empty name, empty ID number, then an ID number that MessageUtils rejects.
     */
    public final boolean validateInput(String account, String name, String idCard) {
        if (TextUtils.isEmpty(account)) {
            ToastHelper.showBottom(App.getInstance(), "请输入支付宝帐号");
            return false;
        } else if (TextUtils.isEmpty(name)) {
            ToastHelper.showBottom(App.getInstance(), "请输入姓名");
            return false;
        } else if (TextUtils.isEmpty(idCard)) {
            ToastHelper.showBottom(App.getInstance(), "请输入身份证号");
            return false;
        } else if (!MessageUtils.isValidIdCard(idCard)) {
            ToastHelper.showBottom(App.getInstance(), "请输入正确的身份证号");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Receives the three field texts once they pass validateInput.
     */
    public interface OnAlipayBindListener {
        void onConfirm(String account, String name, String cardId);
    }
}
