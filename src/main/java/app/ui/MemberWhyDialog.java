/*
 * Full-width bottom dialog showing a fixed explanation layout with a close button, cancellable by
 * touching outside and using main_menu_anim_style window animations. show and dismiss are skipped
 * while the activity is finishing, and each does nothing when the dialog is already in the target
 * state.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import app.util.DisplayUtils;

import com.landavik.lanjingyu.R;

public class MemberWhyDialog extends Dialog {

    public Activity activity;
    public View contentView;

    public MemberWhyDialog(@NonNull Activity activity) {
        super(activity, R.style.CommonDialogTheme);
        this.activity = activity;

        if (contentView == null){
            //填充布局
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_member_center_why,null);
        }


        contentView.findViewById(R.id.bt_close).setOnClickListener(this::onCloseClick);

        //设置
        setContentView(contentView);
        setCanceledOnTouchOutside(true);
        //大小
        Window window = getWindow();
        if (window == null) {
            return;
        }
        // Width is the full screen width from DisplayUtils and height wraps the content, pinned to
        // the bottom edge.
        window.setLayout(DisplayUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_anim_style);
    }


    @Override
    public void dismiss() {
        if (activity != null && !activity.isFinishing()) {
            if (isShowing()) {
                super.dismiss();
            }
        }
    }

    @Override
    public void show() {
        if (activity != null && !activity.isFinishing()) {
            if (!isShowing()) {
                super.show();
            }
        }
    }

    private void onCloseClick(View view) {
        dismiss();
    }
}
