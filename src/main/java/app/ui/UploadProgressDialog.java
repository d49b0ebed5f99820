/*
 * Shows a centered, undimmed upload dialog with a spinning progress view and a single text line
 * for a percentage or free text. The constructor inflates the layout, tints the spinner white and
 * sets up the window. show makes the spinner visible before showing, and dismiss hides it before
 * closing. show does nothing over a finishing Activity or when the dialog is already visible. The
 * text setters can be called whether or not the dialog is showing.
 */
package app.ui;

import app.util.DisplayUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.widget.materialprogressview.MaterialProgressView;

import java.util.Locale;

public class UploadProgressDialog extends Dialog {
    public Context hostContext;

    public View contentView;

    public TextView hintText;
    public final MaterialProgressView progressView;

    public UploadProgressDialog(@NonNull Context context) {
        super(context, R.style.dialog_upload_theme);

        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.dialog_upload_view, null);
        }

        this.hostContext = context;

        hintText = contentView.findViewById(R.id.loadingHintText);
        progressView = contentView.findViewById(R.id.progress_view);
        // A one-color scheme, so the spinner stays white throughout.
        progressView.setColorSchemeColors(new int[]{ContextCompat.getColor(hostContext, R.color.white)});
        setContentView(contentView);

        Window dialogWindow = getWindow();
        // Without a window, layout, size, dim and cancel settings are all skipped.
        if (null == dialogWindow) {
            return;
        }
        // -2 is WRAP_CONTENT for both dimensions.
        dialogWindow.setLayout(-2, -2);
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.width = DisplayUtils.dp2px(120.0F);
        lp.height = DisplayUtils.dp2px(120.0F);
        dialogWindow.setDimAmount(0F);
        // Only touches outside are blocked; the back key can still cancel, since cancelable is
        // left unchanged.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void dismiss() {
        // Hides the spinner before dismissing. Nothing happens when not showing; when the host
        // Activity is finishing, the dialog is dismissed without touching the spinner.
        if (hostContext != null && isShowing()) {
            if (hostContext instanceof Activity && ((Activity) hostContext).isFinishing()) {
                super.dismiss();
                return;
            }
            if (progressView != null) {
                progressView.setVisibility(View.INVISIBLE);
            }
            super.dismiss();
        }
    }

    @Override
    public void show() {
        // Does nothing when already showing or when no context was saved.
        if (hostContext != null && !isShowing()) {
            if (hostContext instanceof Activity && ((Activity) hostContext).isFinishing()) {
                return;
            }
            if (progressView != null) {
                // Visibility is restored here because dismiss leaves the spinner invisible.
                progressView.setVisibility(View.VISIBLE);
            }
            super.show();
        }
    }

    public void setUploadProgress(int percentage) {
        // For example, 45 gives 上传中45%; %% produces a literal percent sign.
        hintText.setText(String.format(Locale.CHINESE, "上传中%d%%", percentage));
    }

    /**
     * For example, prefix "File 2 " and 30 give "File 2 30%".
     */
    public void setUploadProgressWithPrefix(String prefix, int percentage) {
        // the prefix is appended as plain text so that '%' in it is not read as a format specifier
        hintText.setText(prefix + String.format(Locale.CHINESE, "%d%%", percentage));
    }

    /**
     * Replaces the whole line, so any progress text is gone until the next progress call.
     */
    public void setHintText(String text) {
        hintText.setText(text);
    }
}
