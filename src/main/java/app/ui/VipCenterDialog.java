/*
 * Bottom-anchored dialog, as wide as the screen and as tall as its content, showing a fixed layout
 * with an enter and exit animation; tapping the title view closes it. Both show and dismiss check
 * the owning activity and the current visibility before calling through.
 */
package app.ui;

import app.util.DisplayUtils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import com.landavik.lanjingyu.R;

public class VipCenterDialog extends Dialog {
    public Activity activity;
    public View contentView;

    public VipCenterDialog(@NonNull Activity context) {
        super(context, R.style.CommonDialogTheme);
        activity = context;
        if (contentView == null) {
            // contentView is always null during construction, so the layout is inflated every
            // time.
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_member_center_vip, null);
        }
        contentView.findViewById(R.id.tv_title).setOnClickListener(this::onTitleClick);
        setContentView(contentView);
        setCanceledOnTouchOutside(true);
        Window dialogWindow = getWindow();
        if (dialogWindow == null) {
            return;
        }
        //设置窗体大小
        dialogWindow.setLayout(DisplayUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.BOTTOM);  //此处可以设置dialog显示的位置
        dialogWindow.setWindowAnimations(R.style.main_menu_anim_style);  //添加动画
    }

    @Override
    public void dismiss() {
        // Checks isDestroyed only, so the dialog is still dismissed while the activity
        // is finishing.
        if (activity != null && !activity.isDestroyed()) {
            if (isShowing()) {
                super.dismiss();
            }
        }
    }

    @Override
    public void show() {
        // Only isFinishing is checked here, unlike dismiss, which checks isDestroyed; showing also
        // requires that the dialog is not already visible.
        if (activity != null && !activity.isFinishing()) {
            if (!isShowing()) {
                super.show();
            }
        }
    }

    private void onTitleClick(View v) {
        dismiss();
    }
}
