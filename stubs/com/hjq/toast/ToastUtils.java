// Stand-in for Toaster (com.hjq.toast, not served): shows a real android.widget.Toast in the style and at the gravity/offset set here.
package com.hjq.toast;

import android.app.Application;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.widget.TextView;
import android.widget.Toast;

import com.hjq.toast.style.BaseToastStyle;

public final class ToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Application application;
    private static BaseToastStyle style;
    private static int gravity;
    private static int xOffset;
    private static int yOffset;
    private static Toast toast;

    private ToastUtils() {
    }

    public static void init(Application app, BaseToastStyle toastStyle) {
        application = app;
        style = toastStyle;
    }

    public static void setGravity(int gravity, int xOffset, int yOffset) {
        ToastUtils.gravity = gravity;
        ToastUtils.xOffset = xOffset;
        ToastUtils.yOffset = yOffset;
    }

    /** The newest text replaces the toast still showing. */
    public static void show(CharSequence text) {
        if (application == null) {
            throw new IllegalStateException("ToastUtils.init has not been called");
        }
        int g = gravity, x = xOffset, y = yOffset;
        Runnable show = () -> {
            if (toast != null) {
                toast.cancel();
            }
            TextView view = new TextView(application);
            GradientDrawable background = new GradientDrawable();
            background.setColor(style.getBackgroundColor());
            background.setCornerRadius(style.getCornerRadius());
            view.setBackground(background);
            view.setTextColor(style.getTextColor());
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.getTextSize());
            view.setPaddingRelative(style.getPaddingStart(), style.getPaddingTop(), style.getPaddingEnd(), style.getPaddingBottom());
            view.setText(text);
            toast = new Toast(application);
            toast.setView(view);
            // The duration is always short here, whatever the text's length; Toaster picks a long
            // duration for longer text.
            toast.setDuration(Toast.LENGTH_SHORT);
            if (g != 0) {
                toast.setGravity(g, x, y);
            }
            toast.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            MAIN.post(show);
        }
    }
}
