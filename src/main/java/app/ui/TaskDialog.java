/*
 * Centered dialog with a fixed task layout, 280dp wide, whose cancel button closes it through the
 * overridden dismiss.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.util.DisplayUtils;

import com.landavik.lanjingyu.R;

public class TaskDialog extends Dialog {

    public Activity activity;
    public TaskDialog(Activity activity) {
        // CommonDialogTheme supplies the window style; the activity is kept for the lifecycle
        // checks in show and dismiss.
        super(activity, R.style.CommonDialogTheme);
        this.activity = activity;
        //填充布局
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_task,null);
        //设置
        setContentView(contentView);
        //取消点击事件
        contentView.findViewById(R.id.cancel).setOnClickListener(this::onCancelClick);

        Window window = getWindow();
        // Without a window the dialog keeps its content and cancel handler, but no width is
        // applied.
        if (window == null){
            return;
        }
        // Only the width is changed; height and the other attributes keep their current values.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = DisplayUtils.dp2px(280);
        window.setAttributes(params);

    }

    @Override
    public void dismiss() {
        // Show is ignored once the host activity is finishing or destroyed, and dismiss once it
        // is destroyed. A repeated call in the current state does nothing.
        if (activity != null && !activity.isDestroyed()) {
            if (isShowing()) {
                super.dismiss();
            }
        }
    }

    @Override
    public void show() {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            if (!isShowing()) {
                super.show();
            }
        }
    }


    /**
     * Goes through the overridden dismiss, so a cancel tap does nothing once the activity is
     * destroyed.
     */
    private void onCancelClick(View view) {
        dismiss();
    }

}
