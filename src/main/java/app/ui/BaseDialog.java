/*
 * Base for centered dialogs built from a subclass layout: the constructor inflates getLayoutId(),
 * binds views with ButterKnife onto this instance, blocks cancel on outside touch, calls
 * initViews, then sizes the window from width and height. show and dismiss act only while the host
 * activity is neither finishing nor destroyed.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import butterknife.ButterKnife;

import com.landavik.lanjingyu.R;

import app.util.DisplayUtils;

public abstract class BaseDialog extends Dialog{
    public int width = DisplayUtils.dp2px(280);
    public int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    public Activity activity;
    public BaseDialog(@NonNull Activity activity) {
        this(activity,R.style.CommonDialogTheme);
    }

    public BaseDialog(@NonNull Activity activity,@StyleRes int themeResId) {
        super(activity,themeResId);
        this.activity = activity;
        //填充布局
        View contentView = LayoutInflater.from(activity).inflate(getLayoutId(),null);
        //设置
        setContentView(contentView);
        //绑定依赖
        ButterKnife.bind(this,contentView);
        //点击空白不取消
        setCanceledOnTouchOutside(false);
        //初始化
        initViews();
        //大小
        Window window = getWindow();
        // With no window the sizing step is skipped, but the content, bindings and initViews have
        // already been applied.
        if (window == null){
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width;
        params.height = height;
        window.setAttributes(params);
    }

    @LayoutRes
    public abstract int getLayoutId();

    /**
     * Called from the base constructor after binding, so bound views are usable but the subclass's
     * own field initializers and constructor body have not run yet.
     */
    public abstract void initViews();

    @Override
    public void dismiss() {
        // Each call is skipped once the activity is gone or the dialog is not showing, so repeated
        // or late dismiss calls do nothing.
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
                super.show();
            }
        }
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
