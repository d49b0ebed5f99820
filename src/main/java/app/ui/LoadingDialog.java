/*
 * Shows a small, centered, undimmed loading dialog with an animated image and optional hint text.
 * The constructor inflates the layout and sizes the window through configureLayout. showWithHint
 * then updates the hint and shows the dialog unless it is already visible or its Activity is
 * finishing, and dismiss closes it only while it is showing. The Context saved during layout gates
 * both show and dismiss.
 */
package app.ui;

import app.util.DisplayUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;

/**
 * 加载进度
 */
public class LoadingDialog extends Dialog {
    public Context context;

    public View mContentView;

    public TextView loadingHintText;
    public ImageView loadingImage;

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.dialog_loading_theme);
        // The 120 by 120 size is in dp: configureLayout multiplies it by the display density, so
        // at density 3 the window is 360 by 360 pixels. Touches outside do not cancel the dialog.
        configureLayout(context, 120, 120, false);
    }

    public final void configureLayout(Context context, int width, int height, boolean canceledOnTouchOutside) {

        // Inflated only once, so a second configureLayout call reuses the same view tree and only
        // re-binds and resizes it.
        if (mContentView == null) {
            mContentView = LayoutInflater.from(context).inflate(R.layout.dialog_loading_view, null);
        }

        // Kept for dismiss and showWithHint, which do nothing when it is null; showWithHint also
        // skips a finishing Activity.
        this.context = context;

        loadingHintText = mContentView.findViewById(R.id.loadingHintText);
        loadingImage = mContentView.findViewById(R.id.iv_loading);
        // Glide renders the animated drawable resource into the image view.
        Glide.with(context).load(R.drawable.anim_loading).into(loadingImage);
        setContentView(mContentView);
        Window dialogWindow = getWindow();
        // Without a window, the size, gravity and dim settings are skipped, and so is the
        // cancel-on-touch setting at the end.
        if (null == dialogWindow) {
            return;
        }

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        float density = DisplayUtils.getDensity();
        // A size of zero or less leaves that dimension as the theme set it.
        if (width > 0) {
            lp.width = (int) (width * density);
        }

        if (height > 0) {
            lp.height = (int) (height * density);

        }
        lp.gravity = Gravity.CENTER;
        // A dim amount of zero keeps whatever is behind the dialog fully visible.
        dialogWindow.setDimAmount(0F);
        dialogWindow.setAttributes(lp);

        setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    @Override
    public void dismiss() {
        // Does nothing when not showing, so repeated calls are harmless. A finishing host Activity
        // still dismisses it, so the window is not leaked.
        if (context != null && isShowing()) {
            super.dismiss();
        }
    }

    public void showWithHint(String hint) {
        if (loadingHintText != null) {
            if (!TextUtils.isEmpty(hint)) {
                loadingHintText.setText(hint);
                loadingHintText.setVisibility(View.VISIBLE);
                // The text color is set to white again on every non-empty hint.
                loadingHintText.setTextColor(App.getInstance().getResources().getColor(R.color.white));
            } else {
                // A null or empty hint hides the label instead of leaving a blank line.
                loadingHintText.setVisibility(View.GONE);
            }
        }

        if (context != null && !isShowing()) {
            // Showing is skipped so that no window is attached to an Activity that is finishing.
            if(context instanceof Activity && ((Activity)context).isFinishing()){
                return;
            }
            super.show();
        }
    }
}
