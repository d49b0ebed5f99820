/*
 * Shows a fixed layout as a narrowed popup that closes itself 2.5 seconds after each show. The
 * constructor inflates the layout, allows closing by tapping outside and sets the window width.
 * The show and dismiss methods both check the owning activity first, so no window call is made on
 * a finishing or destroyed activity. The main-thread handler created here carries the delayed
 * dismiss.
 */
package app.ui;

import app.util.DisplayUtils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.landavik.lanjingyu.R;

/**
 * 自动消失的Dialog
 */
public class AutoDismissDialog extends Dialog {
    public Activity activity;
    public View contentView;
    public Handler handler;

    public AutoDismissDialog(@NonNull Activity context) {
        super(context, R.style.CommonDialogTheme);
        activity = context;
        // contentView is still null during construction, so the layout is always inflated here.
        if (contentView == null) {
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_apply_view_upload_success, null);
        }
        setCanceledOnTouchOutside(true);
        setContentView(contentView);
        //获取Dialog所在的窗体
        Window dialogWindow = getWindow();
        if (dialogWindow == null) {
            return;
        }
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //设置窗体宽度：屏幕宽度减去两侧各77的边距
        lp.width = DisplayUtils.getScreenWidth() - DisplayUtils.sp2px(77.0F) * 2;
        dialogWindow.setAttributes(lp);
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void dismiss() {
        // Dismissing is skipped once the activity is finishing or destroyed, and when the dialog
        // is not showing.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            if (isShowing()) {
                super.dismiss();
            }
        }
    }

    @Override
    public void show() {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            if (!isShowing()) {
                Window dialogWindow = getWindow();
                if (dialogWindow == null) {
                    return;
                }
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                int location_offward = (int) getContext().getResources().getDimension(R.dimen.dialog_location_offward);
                // The dimension is negated so the window is moved upward from its default
                // position.
                lp.y = -location_offward;
                super.show();
                // The delayed call goes through the guarded dismiss, so it does nothing if the
                // dialog was already closed or the activity has since finished.
                handler.postDelayed(this::dismiss, 2500);
            }
        }
    }
}
