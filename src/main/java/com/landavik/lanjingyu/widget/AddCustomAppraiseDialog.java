/*
 * Dialog that collects one custom appraisal label as text and hands it to the caller's
 * AppraiseListener on confirm. The constructor inflates the layout, binds the field and click
 * handlers through ButterKnife, then sizes the window. onViewClicked validates the text and only
 * then calls the listener and closes.
 */
package com.landavik.lanjingyu.widget;

import app.util.DisplayUtils;
import app.util.ToastHelper;

import android.app.Dialog;
import android.content.Context;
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

public class AddCustomAppraiseDialog extends Dialog {
    @BindView(R.id.et_appraise)
    public EditText     etAppraise;
    public View contentView;

    public AppraiseListener listener;

    public AddCustomAppraiseDialog(@NonNull Context context,AppraiseListener listener) {
        super(context, R.style.CommonDialogTheme);
        if (contentView == null) {
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_add_custom_appraise, null);
        }
        this.listener = listener;
        ButterKnife.bind(this, contentView);
        setCanceledOnTouchOutside(false);
        setContentView(contentView);
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        // Leaves a 42sp margin on each side: for a 1080px-wide screen where sp2px(42f) gives 126,
        // the width is 1080 - 252 = 828px.
        params.width = DisplayUtils.getScreenWidth() - DisplayUtils.sp2px(42f) * 2;
        window.setAttributes(params);
    }

    /**
     * An empty string shows a toast and returns false; any non-empty text passes, including text
     * made only of spaces.
     */
    public final boolean validateAppraise(String appraise) {
        if (TextUtils.isEmpty(appraise)) {
            ToastHelper.showBottom(App.getInstance(), "请输入评价标签");
            return false;
        }
        return true;
    }


    @OnClick({R.id.cancel, R.id.confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.confirm:
                String appraise = etAppraise.getText().toString();
                // The dialog stays open when validation fails so the user can correct the input;
                // the listener must be non-null by this point because it is called without a
                // check.
                if(validateAppraise(appraise)) {

                    listener.onAppraise(appraise);

                    dismiss();
                }
                break;
        }
    }

    public interface AppraiseListener {
        void onAppraise(String text);
    }
}
