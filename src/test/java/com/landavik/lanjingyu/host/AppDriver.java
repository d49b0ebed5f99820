package com.landavik.lanjingyu.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.api.ApiService;
import backend.Backend;
import io.reactivex.Observable;

/**
 * The host's part: a phone that runs the app under Robolectric. It starts the replacement backend
 * and points the app at it, launches activities as the system does, follows every activity the
 * app starts, and taps, types and reads the screen as a user would.
 */
public class AppDriver {
    private static Backend backend;

    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private int toastsSeen;
    /** Activities started for a result: their caller and the intent they were started with. */
    private final java.util.Map<Activity, Object[]> requests = new java.util.HashMap<>();

    public AppDriver() {
        freshInstall();
    }

    /**
     * Each test is a new install in a new process; the JVM is shared, so the app's statics that
     * keep the last test's preferences, database, files and screens start over here.
     */
    private static void freshInstall() {
        try {
            app.util.PrefsStore.prefs = null;
            app.util.GesturePasswordManager.keyFile = null;
            app.util.GesturePasswordManager.gestureSet.set(false);
            java.lang.reflect.Field f = Class.forName("user.UserManager").getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
            f = com.landavik.lanjingyu.App.class.getDeclaredField("activities");
            f.setAccessible(true);
            ((List<?>) f.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The backend of this JVM, started once; the app reads api.base_url when it first needs it. */
    public static synchronized Backend backend() throws java.io.IOException {
        if (backend == null) {
            backend = Backend.start(0);
            System.setProperty("api.base_url", backend.url());
        }
        return backend;
    }

    /** A phone's identity (Robolectric's own Build values are those of an emulator). */
    public static void phone() {
        ShadowBuild.setFingerprint("Xiaomi/umi/umi:11/RKQ1.200826.002/V12.5.1.0.RJBCNXM:user/release-keys");
        ShadowBuild.setManufacturer("Xiaomi");
        ShadowBuild.setBrand("Xiaomi");
        ShadowBuild.setModel("Mi 10");
        ShadowBuild.setDevice("umi");
        ShadowBuild.setProduct("umi");
        ShadowBuild.setHardware("qcom");
        ShadowBuild.setBoard("kona");
        ShadowBuild.setTags("release-keys");
    }

    /** Waits, running the main looper, for the first value of a request the app builds. */
    @SuppressWarnings("unchecked")
    public <T> T await(Observable<T> request) {
        final Object[] box = new Object[2];
        request.subscribe(v -> box[0] = v, e -> box[1] = e);
        long end = System.currentTimeMillis() + 10000;
        while (box[0] == null && box[1] == null && System.currentTimeMillis() < end) settle(20);
        if (box[1] != null) throw new IllegalStateException((Throwable) box[1]);
        if (box[0] == null) throw new IllegalStateException("no answer");
        return (T) box[0];
    }

    /** Signs in through the app's own SMS-code login, as LoginActivity does, and keeps the session. */
    public void signIn(String mobile) throws Exception {
        await(ApiService.getInstance().sendResetSms(mobile));
        await(ApiService.getInstance().loginByMobile(mobile, backend().smsCode(mobile)));
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The launcher activity of the manifest, started as a phone's launcher does. */
    public Activity launch() {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return start(intent);
    }

    public Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
            stack.add(c);
            c.setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        settle(300);
        return current();
    }

    /**
     * Runs the main looper until the app is quiet, letting network threads answer meanwhile; the
     * looper's clock moves on with the time waited, so delayed posts run when due.
     */
    public void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            followStartedActivities();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
        followStartedActivities();
    }

    private void followStartedActivities() {
        Intent next;
        while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                next.setComponent(next.resolveActivity(app().getPackageManager()));
            }
            Activity caller = current();
            if (next.getComponent() == null) {
                System.out.println("[host] no activity of this app answers " + next);
                if (caller != null) shadowOf(caller).getNextStartedActivityForResult();
                continue;
            }
            try {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, next);
                // the same start as the one just taken, with its request code
                ShadowActivity.IntentForResult request = shadowOf(c.get()).getNextStartedActivityForResult();
                if (caller != null && request != null && request.requestCode >= 0) {
                    requests.put(c.get(), new Object[]{caller, next});
                }
                if (!stack.isEmpty()) stack.get(stack.size() - 1).pause();
                stack.add(c);
                c.setup();
            } catch (ClassNotFoundException e) {
                System.out.println("[host] not an activity: " + next.getComponent());
                if (caller != null) shadowOf(caller).getNextStartedActivityForResult();
            }
        }
        // activities that finished leave the stack, handing their result to the one that asked
        // for it; the one below comes back
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).get();
            if (a.isFinishing() || a.isDestroyed()) {
                ActivityController<? extends Activity> c = stack.remove(i);
                if (!a.isDestroyed()) c.pause().stop().destroy();
                Object[] request = requests.remove(a);
                if (request != null && !((Activity) request[0]).isDestroyed()) {
                    shadowOf((Activity) request[0]).receiveResult((Intent) request[1],
                            shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
                }
                if (i == stack.size() && i > 0) stack.get(i - 1).resume();
            }
        }
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    public List<Dialog> dialogs() {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && ownedByCurrent(d)) shown.add(d);
        return shown;
    }

    /** A dialog of an activity below the current one is hidden behind it, as on a phone. */
    private boolean ownedByCurrent(Dialog d) {
        android.content.Context c = d.getContext();
        while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) {
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        return !(c instanceof Activity) || c == current();
    }

    public PopupWindow popup() {
        PopupWindow p = shadowOf(app()).getLatestPopupWindow();
        return p != null && p.isShowing() ? p : null;
    }

    /** The top window's views: a popup, else the newest dialog, else the activity. */
    public View top() {
        PopupWindow p = popup();
        if (p != null) return p.getContentView().getRootView();
        List<Dialog> d = dialogs();
        if (!d.isEmpty()) return d.get(d.size() - 1).getWindow().getDecorView();
        Activity a = current();
        return a == null ? null : a.getWindow().getDecorView();
    }

    public View find(String idName) {
        int id = app().getResources().getIdentifier(idName, "id", app().getPackageName());
        if (id == 0) throw new IllegalArgumentException("no id " + idName);
        View v = top().findViewById(id);
        if (v == null && current() != null) v = current().findViewById(id);
        if (v == null) throw new IllegalStateException("no view " + idName + " on " + describe());
        return v;
    }

    public void tap(String idName) {
        View v = find(idName);
        if (!v.performClick()) v.callOnClick();
        settle(300);
    }

    /** Taps the first visible view on the top window whose text is the given one. */
    public void tapText(String text) {
        View v = findText(top(), text);
        if (v == null) throw new IllegalStateException("no text '" + text + "' on " + describe());
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        settle(300);
    }

    public void type(String idName, String text) {
        ((EditText) find(idName)).setText(text);
        settle(100);
    }

    public void back() {
        Activity a = current();
        List<Dialog> d = dialogs();
        if (!d.isEmpty()) {
            d.get(d.size() - 1).onBackPressed();
        } else if (a != null) {
            a.onBackPressed();
        }
        settle(300);
    }

    public List<String> texts() {
        List<String> out = new ArrayList<>();
        if (top() != null) collectTexts(top(), out);
        return out;
    }

    public List<String> newToasts() {
        List<String> out = new ArrayList<>();
        List<Toast> all = shadowOf(app()).getShownToasts();
        for (int i = toastsSeen; i < all.size(); i++) {
            Toast t = all.get(i);
            String text = i == all.size() - 1 ? ShadowToast.getTextOfLatestToast() : "(toast)";
            View v = t.getView();
            if (v != null) {
                List<String> parts = new ArrayList<>();
                collectTexts(v, parts);
                if (!parts.isEmpty()) text = String.join(" ", parts);
            }
            out.add(text);
        }
        toastsSeen = all.size();
        return out;
    }

    public String describe() {
        Activity a = current();
        StringBuilder sb = new StringBuilder();
        sb.append("screen: ").append(a == null ? "(none)" : a.getClass().getName());
        for (Dialog d : dialogs()) sb.append("\ndialog: ").append(d.getClass().getName());
        if (popup() != null) sb.append("\npopup: ").append(popup().getContentView().getClass().getName());
        for (String t : newToasts()) sb.append("\ntoast: ").append(t);
        sb.append("\ntexts: ").append(texts());
        return sb.toString();
    }

    /** Writes a PNG of the top window (real pixels under @GraphicsMode(NATIVE)). */
    public File screenshot(File file) throws Exception {
        View root = top();
        if (root == null) return null;
        int w = app().getResources().getDisplayMetrics().widthPixels;
        int h = app().getResources().getDisplayMetrics().heightPixels;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFFFFFFF);
        Canvas canvas = new Canvas(bitmap);
        View screen = current() == null ? null : current().getWindow().getDecorView();
        if (screen != null) screen.draw(canvas);
        if (root != screen) {
            // a dialog or popup window: dimmed screen behind, the window centred on it
            canvas.drawColor(0x66000000);
            canvas.translate(Math.max(0, (w - root.getWidth()) / 2f), Math.max(0, (h - root.getHeight()) / 2f));
            root.draw(canvas);
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static View findText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findText(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void collectTexts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) out.add(t.toString().trim());
            else if (v instanceof EditText && ((EditText) v).getHint() != null) out.add("[" + ((EditText) v).getHint() + "]");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collectTexts(g.getChildAt(i), out);
        }
    }
}
