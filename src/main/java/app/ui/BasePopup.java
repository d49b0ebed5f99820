/*
 * Base for bottom-anchored popups wrapping a plain Dialog whose window holds a FrameLayout root.
 * The constructor records the screen size and builds the dialog. The first show() runs
 * onBeforeShow, createView and onViewCreated before displaying, and later calls only redisplay.
 * Back-key presses and the dialog's dismiss listener both lead to onDismissed, which closes the
 * dialog; subclasses customize through the hooks because show, dismiss, onKey and initDialog are
 * final.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import java.lang.ref.SoftReference;

/**
 * 基础弹框
 */
public abstract class BasePopup<V extends View> implements DialogInterface.OnKeyListener, DialogInterface.OnDismissListener {


    public SoftReference<Activity> activityRef;
    public Dialog dialog; // 实例的dialog
    public FrameLayout rootLayout;
    public int screenWidth; // 屏幕宽度
    public int screenHeight; // 屏幕高度
    public boolean created = false; // 实例化完成

    /**
     * 构造函数，开始化这个Dialog属性
     *
     * @param activity 显示这个Dialog的activity
     */
    public BasePopup(Activity activity) {
        // The activity is read back at once, so it must be non-null here; initDialog also reaches
        // it through the soft reference.
        activityRef = new SoftReference<>(activity);

        Activity act = activityRef.get();
        DisplayMetrics metrics = act.getApplicationContext().getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        // initDialog passes screenWidth to updateSize, so the metrics must be stored before this
        // call.
        initDialog();
    }

    /**
     * 创建实例并显示
     */
    public final void show() {
        // The view is built only once; after that created stays true, so later shows reuse the
        // same content and skip onBeforeShow and onViewCreated.
        if (created) {
            dialog.show();
            onAfterShow();
            return;
        }
        onBeforeShow();
        V view = createView();
        setContentView(view);
        onViewCreated(view);
        created = true;
        dialog.show();
        onAfterShow();
    }

    /**
     * 显示前的准备工作
     */
    public void onBeforeShow() {

    }

    /**
     * 显示后的准备工作
     */
    public void onAfterShow() {

    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        int action = event.getAction();
        if (action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        }
        // Returning false leaves the key to the dialog's own handling, so its normal cancel on
        // back still follows onBackPressed.
        return false;
    }

    /**
     * 返回键监听
     */
    public boolean onBackPressed() {
        // Default back handling only closes the popup; onKey ignores the returned value.
        onDismissed();
        return false;
    }

    /**
     * 调整窗口显示大小
     */
    public void updateSize(int dialogWidth, int dialogHeight) {
        // -1 is MATCH_PARENT and becomes the exact screen width. Otherwise a 0 width becomes
        // screen width and a 0 height becomes WRAP_CONTENT; for example (0, 0) gives (screenWidth,
        // WRAP_CONTENT) and (-1, 500) gives (screenWidth, 500).
        if (dialogWidth == -1) {
            dialogWidth = screenWidth;
        }

        if (dialogWidth == 0 && dialogHeight == 0) {
            dialogWidth = screenWidth;
            dialogHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else if (dialogWidth == 0) {
            dialogWidth = screenWidth;
        } else if (dialogHeight == 0) {
            dialogHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        // Existing params are updated in place so their type is kept; plain ViewGroup params are
        // created only when the root has none.
        ViewGroup.LayoutParams lp = rootLayout.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(dialogWidth, dialogHeight);
        } else {
            lp.width = dialogWidth;
            lp.height = dialogHeight;
        }
        rootLayout.setLayoutParams(lp);
    }

    /**
     * 根布局View渲染完成
     */
    public void onViewCreated(V view) {

    }

    /**
     * 初始化Dialog
     */
    public final void initDialog() {
        rootLayout = new FrameLayout(activityRef.get());                        // 根布局
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        rootLayout.setFocusable(true);                                          // 获取焦点
        rootLayout.setFocusableInTouchMode(true);                               // 触摸获取焦点

        dialog = new Dialog(activityRef.get());                                // 弹框Dialog
        dialog.setCanceledOnTouchOutside(true);                                // 触摸外部关闭弹框
        dialog.setCancelable(true);                                            // 可以关闭弹框
        dialog.setOnKeyListener(this);                                         // 弹框按键监听
        dialog.setOnDismissListener(this);                                     // 弹框消失监听


        Window window = dialog.getWindow();
        if (window != null) {
            // 设置在底部显示
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // A window feature must be requested before content is set, otherwise Android throws,
            // so the title is removed before rootLayout is attached.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setContentView(rootLayout);
        }

        // Starts the root at full screen width and wrap-content height; subclasses can call
        // updateSize again to change it.
        updateSize(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 创建View
     */
    public abstract V createView();

    /**
     * 是否显示弹框
     */
    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * 设置内容
     */
    public void setContentView(View view) {
        // Clears earlier content first, so the root holds at most one child.
        rootLayout.removeAllViews();
        rootLayout.addView(view);
    }

    /**
     * 获取上下文
     */
    public Context getContext() {
        return dialog.getContext();
    }

    /**
     * 关闭弹框
     */
    public final void dismiss() {
        dialog.dismiss();
    }

    /**
     * 获得窗口对象
     */
    public Window getWindow() {
        return dialog.getWindow();
    }

    /**
     * Dialog关闭事件
     */
    public void onDismissed() {
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Every dismissal of the dialog, including touch-outside cancel, ends here and calls
        // onDismissed, the one hook for close handling.
        onDismissed();
    }
}
