/*
 * Fixed-width confirmation dialog whose message depends on CityFragment.genderFlag. Cancel and
 * confirm share one listener that closes the dialog and then reports the choice to the
 * CancelableProgress set through setListener: confirm calls onProgress(0), and cancel calls
 * cancel(). Without a listener, either button only closes the dialog. Touching outside does not
 * close it, and show and dismiss are skipped when the activity is null or finishing.
 */
package com.landavik.lanjingyu.widget;

import app.util.DisplayUtils;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.fragment.CityFragment;

import app.callback2.GuardedClickListener;
import app.callback2.CancelableProgress;

public class EditInfoOutDialog extends Dialog {

    @BindView(R.id.cancel)
    public View mCancel;
    @BindView(R.id.tv_content)
    public TextView mTvContent;
    @BindView(R.id.confirm)
    public TextView mConfirm;

    public Activity activity;

    /**
     * Null until setListener is called. The button handler checks for null before each use.
     */
    public CancelableProgress l;

    public EditInfoOutDialog(Activity activity) {
        super(activity, R.style.CommonDialogTheme);
        this.activity = activity;
        View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_edit_info_out, null);
        setContentView(inflate);
        ButterKnife.bind(this, inflate);
        GuardedClickListener listener = new GuardedClickListener() {
            @Override
            public void onGuardedClick(View view) {
                // Closes the dialog before the callback, so the callback runs with the dialog
                // already dismissed.
                dismiss();
                if (null != l) {
                    // Any view other than confirm, which here means mCancel, counts as cancelling.
                    if (view.getId() == R.id.confirm) {
                        l.onProgress(0);
                    } else {
                        l.cancel();
                    }
                }
            }
        };
        // Read once at construction: 1 selects the man text, and any other value selects the woman
        // text. Later changes to genderFlag do not update an existing dialog.
        if (CityFragment.genderFlag == 1) {
            mTvContent.setText(R.string.edit_info_out_dialog_content_man);
        } else {
            mTvContent.setText(R.string.edit_info_out_dialog_content_woman);
        }
        mCancel.setOnClickListener(listener);
        mConfirm.setOnClickListener(listener);
        setCanceledOnTouchOutside(false);
        // 获取对话框所在的窗体
        Window dialogWindow = this.getWindow();
        if (dialogWindow == null) return;
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 285dp converted to pixels. The height keeps the window's existing value.
        lp.width = DisplayUtils.dp2px(285.0f);
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void dismiss() {
        // Skipped when the activity is gone, finishing, or the dialog is not showing.
        if (null != activity && !activity.isFinishing() && isShowing()) {
            super.dismiss();
        }
    }

    @Override
    public void show() {
        // Also skipped when the dialog is already visible, so repeated calls do not stack.
        if (null != activity && !activity.isFinishing() && !isShowing()) {
            super.show();
        }
    }

    public void setListener(CancelableProgress l) {
        this.l = l;
    }
}
