/*
 * Shows a full-width text input dialog at the bottom of the screen that opens with the soft
 * keyboard up. It closes when the keyboard hides, the back key is pressed or the area around the
 * input is tapped. The constructor builds the views and listeners first and then sizes the window.
 * A confirm tap trims the text and rejects it if it is empty or longer than maxLength. Otherwise
 * it clears the field, dismisses and hands the text to sendListener. dismiss hides the keyboard
 * and resets keyboardHeight, which a layout listener uses to notice the keyboard closing.
 */
package com.landavik.lanjingyu.widget;

import app.util.ToastHelper;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.landavik.lanjingyu.R;

/**
 * 输入文本的dialog
 */

public class InputTextMsgDialog extends AppCompatDialog {

    public EditText etInputMessage; //输入框
    public TextView confirmButton;  //发送消息按钮
    public RelativeLayout outsideView;
    public InputMethodManager inputMethodManager;
    /**
     * Last measured gap between the root view's height and the bottom of the visible frame,
     * roughly the keyboard height while it is open; 0 means no open keyboard has been seen yet.
     */
    public int keyboardHeight = 0;
    public OnSendListener sendListener;
    /**
     * Checked against the trimmed text on the confirm path and the raw text on the editor-action
     * path, so surrounding spaces count only on the latter.
     */
    public int maxLength = 200;
    public Context context;

    public InputTextMsgDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // Must be set before initViews, which reads context to fetch the input method service.
        this.context = context;
        getWindow().setWindowAnimations(R.style.main_menu_anim_style);
        initViews();
        initWindow();
    }

    public void setSendListener(OnSendListener listener) {
        sendListener = listener;
    }

    /**
     * 关闭Dialog的时候消息隐藏键盘
     */
    @Override
    public void dismiss() {
        // Runs before super.dismiss, while the input field is still attached and has a window
        // token to pass.
        inputMethodManager.hideSoftInputFromWindow(etInputMessage.getWindowToken(), 0);
        super.dismiss();
        // Reset so the layout listener does not take the next show's first layout, before the
        // keyboard rises, for the keyboard closing.
        keyboardHeight = 0;
    }

    @Override
    public void show() {
        super.show();
        etInputMessage.requestFocus();
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(etInputMessage, 0);
        }
    }

    /**
     * 设置Dialog的各种自带属性
     */
    public final void initWindow() {
        getWindow().setGravity(Gravity.BOTTOM);

        getWindow().getWindowManager().getDefaultDisplay();

        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值

        // Full width and wrap-content height, together with the bottom gravity, lay the dialog
        // along the bottom edge.
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(p);
        setCancelable(true); //使用返回键取消
        // Asks for the keyboard when the window takes focus, alongside the explicit showSoftInput
        // in show.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /**
     * 布局的初始化和事件设置
     */
    public final void initViews() {
        setContentView(R.layout.dialog_input_text_msg);
        etInputMessage = findViewById(R.id.et_input_message);
        LinearLayout rlDialoView = findViewById(R.id.rl_inputdlg_view);
        etInputMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        confirmButton = findViewById(R.id.confrim_btn);
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputMethodManager.showSoftInput(etInputMessage, InputMethodManager.HIDE_NOT_ALWAYS);
                etInputMessage.setText("");
                dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = etInputMessage.getText().toString().trim();
                // Length is checked before emptiness, so an over-long entry keeps its text and
                // only shows a toast. Example: 205 characters with 10 surrounding spaces trim to
                // 195 and pass with the default limit of 200.
                if (content.length() > maxLength) {
                    ToastHelper.showBottom(context, "超过最大字数限制");
                    return;
                }
                if (!TextUtils.isEmpty(content)) {
                    inputMethodManager.showSoftInput(etInputMessage, InputMethodManager.HIDE_NOT_ALWAYS);
                    etInputMessage.setText("");
                    dismiss();
                    // Called after dismiss with the trimmed text and without a null check, so
                    // setSendListener has to be called before the button can be tapped.
                    sendListener.onSendMessage(content);
                } else {
                    ToastHelper.showBottom(context, "请输入文字");
                }
                etInputMessage.setText(null);
            }
        });

        //软键盘动作按钮的监听
        etInputMessage.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                    case KeyEvent.KEYCODE_ENTER:
                        if (etInputMessage.getText().length() > maxLength) {
                            ToastHelper.showBottom(context, "超过最大字数限制");
                            return true;
                        }
                        // Any character, even a space, passes here; this path only closes the
                        // dialog and does not reach sendListener.
                        if (etInputMessage.getText().length() > 0) {
                            dismiss();
                        } else {
                            ToastHelper.showBottom(context, "请输入文字");
                        }
                        handled = true;
                        break;
                    case EditorInfo.IME_ACTION_SEND:
                        dismiss();
                        break;
                    default:
                        break;
                }
                // true for the done action tells the IME the action was consumed; the other
                // actions return false.
                return handled;
            }
        });

        etInputMessage.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                Log.d("My test", "onKey " + keyEvent.getCharacters());
                return false;
            }
        });

        //隐藏keyboard按钮
        outsideView = findViewById(R.id.rl_outside_view);

        outsideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (view.getId() != R.id.rl_inputdlg_view) {
                    dismiss();
                }
            }
        });

        /**
         * 软键盘的弹出隐藏监听
         */
        rlDialoView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
                Rect rect = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                // Example: a root height of 2000 and a visible bottom of 1200 give 800 while the
                // keyboard is up. Once it closes, the bottom returns to 2000 and the difference
                // drops to 0. Since 800 was stored, the dialog dismisses.
                int heightDifference = getWindow().getDecorView().getRootView().getHeight() - (rect.bottom);
                // Requiring a stored positive height keeps the first layout, before the keyboard
                // has appeared, from closing the dialog.
                if (heightDifference <= 0 && keyboardHeight > 0) {
                    dismiss();
                }
                keyboardHeight = heightDifference;
            }
        });
        rlDialoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                        dismiss();
            }
        });
        /**
         * 返回按钮的监听
         */
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the first back event acts, so holding the key does not dismiss over and
                // over; returning false leaves the dialog's own back handling in place.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    dismiss();
                }

                return false;
            }
        });
    }

    /**
     * 发送消息监听
     */
    public interface OnSendListener {
        /**
         * Receives non-empty trimmed text no longer than maxLength.
         */
        void onSendMessage(String msg);
    }
}
