/*
 * A phone emulated under Robolectric that drives the app the way a user would and reports what the
 * screen shows. A static backend serves all tests of one test class and is restarted when another
 * class asks for it. The constructor clears the app's process-wide static state so that each
 * driver starts like a new process. The driver keeps its own stack of activity controllers, and
 * every settle() runs the main looper, opens activities the app started and retires finished ones,
 * handing results down. User actions find views by resource-id name on the top window (popup, else
 * newest dialog, else activity), act on them, then settle. Call backend() and signIn before
 * launch.
 */
package com.landavik.lanjingyu.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.api.ApiService;
import app.callback2.ClickGuard;
import app.util.GesturePasswordManager;
import app.util.PrefsStore;
import backend.Backend;
import com.landavik.lanjingyu.bean.LimitQueue;
import com.netease.nimlib.sdk.local.LocalIm;
import io.reactivex.Observable;
import user.UserManager;

/**
 * The host's part: a phone that runs the app under Robolectric. It starts the replacement backend
 * and points the app at it, launches activities as the system does, follows every activity the
 * app starts, and taps, types and reads the screen as a user would.
 */
public class AppDriver {
    /**
     * Shared by every driver in the JVM; replaced when a different test class asks for it.
     */
    private static Backend backend;
    /**
     * Class name of the test that last asked for the backend; an empty string when no test class
     * was on the stack.
     */
    private static String backendOwner;

    /**
     * Activities from bottom to top, so the last entry is the foreground screen; only activities
     * opened through open() appear here.
     */
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Count of toasts already reported; newToasts returns only those past this index.
     */
    private int toastsSeen;
    /**
     * A phone whose app process starts now, with the backend up: the app's process-wide caches
     * (prefs, user store) kept from an earlier test of this JVM are dropped, as a new process
     * would not have them.
     */
    public AppDriver() {
        PrefsStore.prefs = null;
        GesturePasswordManager.keyFile = null;
        GesturePasswordManager.gestureSet.set(false);
        // A fresh queue of capacity 20 drops the calls ClickGuard recorded in earlier tests.
        ClickGuard.recentCalls = new LimitQueue<>(20);
        // Toasts shown by earlier drivers are counted as seen and never reported as new.
        toastsSeen = shadowOf(app()).getShownToasts().size();
        try {
            // first: the app's API client reads the backend's address when its class loads
            backend();
            // where the phone is: unknown until this process locates it
            ApiService.cityName = "未知";
            // Coordinates stay "0" until the app locates the phone, which the home tests rely on
            // to set the city.
            ApiService.latitude = "0";
            ApiService.longitude = "0";
            Field users = UserManager.class.getDeclaredField("instance");
            users.setAccessible(true);
            // Clearing the singleton makes UserManager rebuild itself from this driver's fresh
            // prefs.
            users.set(null, null);
            // The App class's static activity list would otherwise still hold screens of earlier
            // tests.
            Field activities = com.landavik.lanjingyu.App.class.getDeclaredField("activities");
            activities.setAccessible(true);
            ((List<?>) activities.get(null)).clear();
            // the picker's double-tap guard keeps the last tap's uptime, which a new process does not have
            Field lastTap = DoubleUtils.class.getDeclaredField("lastClickTime");
            lastTap.setAccessible(true);
            lastTap.setLong(null, 0);
            // the file watchers of the last process (the app's gesture-file observer) end with it,
            // as do their inotify instances, of which a machine gives a user only 128
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                if (!t.getName().equals("ShadowFileObserver")) continue;
                // Reads the Runnable held in Thread's private target field, which is the observer
                // whose watchService gets closed.
                Field target = Thread.class.getDeclaredField("target");
                target.setAccessible(true);
                Object watcher = target.get(t);
                Field service = watcher.getClass().getDeclaredField("watchService");
                service.setAccessible(true);
                ((java.nio.file.WatchService) service.get(watcher)).close();
            }
            // the IM service outlives the test's screens: a new process has no observers registered
            for (Field f : LocalIm.class.getDeclaredFields()) {
                // Every LocalIm field whose name ends in Observers is treated as a List and
                // emptied.
                if (f.getName().endsWith("Observers")) {
                    f.setAccessible(true);
                    ((List<?>) f.get(LocalIm.get())).clear();
                }
            }
        } catch (ReflectiveOperationException | java.io.IOException e) {
            // Reflection and close failures are rethrown unchecked, so the constructor declares no
            // checked exceptions.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The backend of this test class: each class starts with the backend's own seed state, as when
     * it runs alone, on the port of the first one (the app reads api.base_url when it first needs it).
     */
    public static synchronized Backend backend() throws java.io.IOException {
        String owner = "";
        // getStackTrace lists the innermost frame first, so the last match kept is the outermost
        // test class.
        for (StackTraceElement e : Thread.currentThread().getStackTrace()) {
            // the outermost test class on the stack: the one whose test is running
            if (e.getClassName().startsWith("com.landavik.lanjingyu.") && e.getClassName().endsWith("Test")) {
                owner = e.getClassName();
            }
        }
        // Restarts only when an earlier backend exists and the caller's class differs, which gives
        // every test class fresh seed state.
        if (backend != null && !owner.equals(backendOwner)) {
            backend.stop();
            backend = Backend.start(Integer.parseInt(backend.url().replaceAll(".*:", "")));
            try {
                // the IM service's messages start over with the backend
                Field boxes = LocalIm.class.getDeclaredField("boxes");
                boxes.setAccessible(true);
                ((java.util.Map<?, ?>) boxes.get(LocalIm.get())).clear();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        // The owner is recorded on every call, including the first one that starts the backend.
        backendOwner = owner;
        if (backend == null) {
            backend = Backend.start(0);
            // The system properties are set only once, when the first backend starts; restarts
            // keep the same address.
            System.setProperty("api.base_url", backend.url());
            // the pay gateway is another host than the API's, whose replies the app does not decrypt
            System.setProperty("api.pay_gateway", backend.url().replace("127.0.0.1", "localhost"));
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

    /**
     * The phone's user allows the runtime permissions the app asks for, as after tapping allow: those
     * of its manifest, and the media ones the picker asks for on Android 13 and later.
     */
    public static void allowPermissions() throws Exception {
        shadowOf(app()).grantPermissions(app().getPackageManager()
                .getPackageInfo(app().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        shadowOf(app()).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO");
    }

    /** Waits, running the main looper, for the first value of a request the app builds. */
    @SuppressWarnings("unchecked")
    public <T> T await(Observable<T> request) {
        // Slot 0 takes the first value and slot 1 the error; an array lets the lambdas write
        // results out.
        final Object[] box = new Object[2];
        request.subscribe(v -> box[0] = v, e -> box[1] = e);
        // A wall-clock deadline of 10 s; each settle(20) runs the main looper so answers posted
        // there can arrive.
        long end = System.currentTimeMillis() + 10000;
        while (box[0] == null && box[1] == null && System.currentTimeMillis() < end) settle(20);
        if (box[1] != null) throw new IllegalStateException((Throwable) box[1]);
        if (box[0] == null) throw new IllegalStateException("no answer");
        return (T) box[0];
    }

    /** Signs in through the app's own SMS-code login, as LoginActivity does, and keeps the session. */
    public void signIn(String mobile) throws Exception {
        // The code is requested first so the backend has one to hand out; smsCode then reads it
        // back to log in.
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
        open(intent);
        // 300 ms lets the new screen's posted work run and opens any activity it starts meanwhile.
        settle(300);
        return current();
    }

    /** Creates and shows the activity an intent names, or the one of this app that answers it. */
    private void open(Intent intent) {
        // An implicit intent is resolved through the package manager; when nothing answers it the
        // component stays null and the start is skipped.
        if (intent.getComponent() == null) intent.setComponent(intent.resolveActivity(app().getPackageManager()));
        if (intent.getComponent() == null) {
            System.out.println("[host] no activity of this app answers " + intent);
            return;
        }
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
            // The current top is paused before the new activity's setup, in the order the system
            // uses.
            if (!stack.isEmpty()) stack.get(stack.size() - 1).pause();
            stack.add(c);
            // setup() drives the new activity through create, start, resume and visible.
            c.setup();
        } catch (ClassNotFoundException e) {
            System.out.println("[host] not an activity: " + intent.getComponent());
        }
    }

    /**
     * Runs the main looper until the app is quiet, letting network threads answer meanwhile; the
     * looper's clock moves on with the time waited, so delayed posts run when due.
     */
    public void settle(long millis) {
        // The do-while runs at least one slice even for 0 ms. settle(300) takes roughly fifteen
        // slices of 20 ms of looper time plus 20 ms of real sleep each.
        long end = System.currentTimeMillis() + millis;
        do {
            // the phone's clock moves with the wait, so delayed posts (timers, animations) run
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            followStartedActivities();
            try {
                // The real sleep lets network and worker threads reply and post to the looper
                // between slices.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
        // A final idle runs whatever is due at the current clock without moving it on.
        shadowOf(Looper.getMainLooper()).idle();
        followStartedActivities();
    }

    private void followStartedActivities() {
        List<Intent> started = new ArrayList<>();
        // Repeats because an activity opened here may start others during its own setup.
        do {
            // the shadow hands out the newest first; they open in the order they were started
            started.clear();
            // Inserting at index 0 turns the shadow's newest-first order back into start order.
            for (Intent next; (next = shadowOf(app()).getNextStartedActivity()) != null; ) started.add(0, next);
            for (Intent next : started) open(next);
        } while (!started.isEmpty());
        // activities that finished leave the stack; the one below gets their result and comes back
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).get();
            if (a.isFinishing() || a.isDestroyed()) {
                ActivityController<? extends Activity> c = stack.remove(i);
                // An activity that is finishing but not yet destroyed is driven through the rest
                // of its lifecycle.
                if (!a.isDestroyed()) c.pause().stop().destroy();
                // After the removal, i == stack.size() means the removed activity was on top, and
                // i > 0 means one is below it to resume.
                if (i == stack.size() && i > 0) {
                    try {
                        // receiveResult throws when the finished activity was not started for a
                        // result; the catch then skips straight to resuming.
                        shadowOf(stack.get(i - 1).get()).receiveResult(a.getIntent(), shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
                    } catch (RuntimeException notStartedForResult) {
                        // a plain start: no result to hand back
                    }
                    stack.get(i - 1).resume();
                }
            }
        }
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** The dialogs shown over the foreground screen (those of activities below it are hidden). */
    public List<Dialog> dialogs() {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Context c = d.getContext();
            while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
            // Dialogs whose context is not an activity are always kept; the contains check stops a
            // dialog being listed twice.
            if (d.isShowing() && (c == current() || !(c instanceof Activity)) && !shown.contains(d)) shown.add(d);
        }
        return shown;
    }

    public PopupWindow popup() {
        PopupWindow p = shadowOf(app()).getLatestPopupWindow();
        // A popup that has been dismissed is treated as absent.
        return p != null && p.isShowing() ? p : null;
    }

    /** The top window's views: a popup, else the newest dialog, else the activity. */
    public View top() {
        PopupWindow p = popup();
        if (p != null) return p.getContentView().getRootView();
        List<Dialog> d = dialogs();
        // The last shown dialog counts as the newest, so it is the top window.
        if (!d.isEmpty()) return d.get(d.size() - 1).getWindow().getDecorView();
        Activity a = current();
        return a == null ? null : a.getWindow().getDecorView();
    }

    public View find(String idName) {
        // The top window is searched first, then the activity's own views.
        View v = lookup(id(idName));
        if (v == null) throw new IllegalStateException("no view " + idName + " on " + describe());
        return v;
    }

    private View lookup(int id) {
        View v = top() == null ? null : top().findViewById(id);
        if (v == null && current() != null) v = current().findViewById(id);
        return v;
    }

    /** Runs the main looper in small slices, 5 s at most, until the view with this id is shown. */
    private View findShown(String idName) {
        int id = id(idName);
        long end = System.currentTimeMillis() + 5000;
        // Polls in 50 ms settles for at most 5 s. After the timeout find still returns the view if
        // it exists, even while hidden, and throws only when it is missing.
        for (View v; ((v = lookup(id)) == null || !v.isShown()) && System.currentTimeMillis() < end; ) settle(50);
        return find(idName);
    }

    public void tap(String idName) {
        View v = findShown(idName);
        if (!v.performClick()) v.callOnClick();
        settle(300);
    }

    /** Taps the first visible view on the top window whose text is the given one. */
    public void tapText(String text) {
        long end = System.currentTimeMillis() + 5000;
        while (findText(top(), text) == null && System.currentTimeMillis() < end) settle(50);
        View v = findText(top(), text);
        if (v == null) throw new IllegalStateException("no text '" + text + "' on " + describe());
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        settle(300);
    }

    /** Taps an item of a shown list (RecyclerView or AdapterView), or a view inside it, scrolled to when not bound. */
    public void tapItem(String listId, int position, String childId) {
        View v = item(listId, position, childId);
        // Whole rows of an AdapterView go through performItemClick so the list's item listener
        // fires.
        if (childId == null && v.getParent() instanceof AdapterView) {
            AdapterView<?> a = (AdapterView<?>) v.getParent();
            int p = a.getPositionForView(v);
            a.performItemClick(v, p, a.getItemIdAtPosition(p));
        } else {
            // as a finger on it: the tap goes to the first clickable view from there up to the row
            while (!v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof AdapterView || v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
            if (!v.performClick()) v.callOnClick();
        }
        settle(300);
    }

    /** Row N (from the end when negative) of the shown list LIST_ID or the first one in it, or the view CHILD_ID in it. */
    private View item(String listId, int position, String childId) {
        long end = System.currentTimeMillis() + 5000;
        View row;
        while ((row = row(shownList(id(listId)), position)) == null && System.currentTimeMillis() < end) settle(50);
        if (row == null) throw new IllegalStateException("no row " + position + " of " + listId + " on " + describe());
        return childId == null ? row : row.findViewById(id(childId));
    }

    /** A list's bound row, scrolled to when not bound (null meanwhile). */
    private static View row(ViewGroup list, int n) {
        if (list instanceof RecyclerView) {
            RecyclerView r = (RecyclerView) list;
            // Negative positions count from the end: -1 with 5 items becomes 4.
            if (n < 0) n += r.getAdapter().getItemCount();
            RecyclerView.ViewHolder h = r.findViewHolderForAdapterPosition(n);
            // Only asks for a scroll and returns null; the caller's next settle lays out the row.
            if (h == null && n >= 0 && n < r.getAdapter().getItemCount()) r.scrollToPosition(n);
            return h == null ? null : h.itemView;
        }
        // Reached when the list is not shown yet, or is an AdapterView.
        if (list == null) return null;
        AdapterView<?> a = (AdapterView<?>) list;
        if (n < 0) n += a.getCount();
        // Child indexes are relative to the first visible row: with row 3 first, position 5 is
        // child 2.
        if (n < a.getFirstVisiblePosition() || n > a.getLastVisiblePosition()) a.setSelection(n);
        return a.getChildAt(n - a.getFirstVisiblePosition());
    }

    /** The view a step names: ID, or LIST_ID#N or LIST_ID#N/CHILD_ID as item: takes them. */
    public View view(String name) {
        if (!name.contains("#")) return findShown(name);
        // "rv#2/title" gives list "rv", position 2 and child "title"; the middle regex strips
        // "rv#" and "/title" and leaves "2".
        return item(name.replaceAll("#.*", ""), Integer.parseInt(name.replaceAll(".*#|/.*", "")), name.contains("/") ? name.substring(name.indexOf('/') + 1) : null);
    }

    public void longPress(String name) {
        view(name).performLongClick();
        settle(300);
    }

    /** Puts a finger down on the view's centre, keeps it there for ms of the phone's clock, then lifts it. */
    public void hold(String name, long ms) {
        View v = view(name);
        long t = SystemClock.uptimeMillis();
        // Both events share one down time and so form one gesture; elapse in between moves the
        // looper clock, so long-press timers fire.
        touch(v, t, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f);
        elapse(ms);
        touch(v, t, MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f);
        settle(300);
    }

    /** Draws a finger over a 3x3 pad through the centres of its cells (1..9, row by row). */
    public void draw(String name, String cells) {
        View pad = view(name);
        float w = pad.getWidth() / 3f, h = pad.getHeight() / 3f;
        long t = SystemClock.uptimeMillis();
        // Runs cells.length()+1 steps. For "123": DOWN on cell 1, MOVE to 2, MOVE to 3, then UP on
        // 3 again, because the index is clamped to the last cell.
        for (int i = 0; i <= cells.length(); i++) {
            int c = cells.charAt(Math.min(i, cells.length() - 1)) - '1';
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length() ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Cell c (0-based) sits at column c%3 and row c/3, so '5' lands at the centre (1.5w,
            // 1.5h).
            touch(pad, t, action, (c % 3 + 0.5f) * w, (c / 3 + 0.5f) * h);
        }
        settle(300);
    }

    private static void touch(View v, long downTime, int action, float x, float y) {
        // Event time comes from the looper clock, so elapse() between events shows up in the
        // gesture's timing.
        MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** The shown list (RecyclerView with an adapter) with this id on the top window or the screen. */
    public RecyclerView list(String idName) {
        View v = shownList(id(idName));
        if (!(v instanceof RecyclerView)) throw new IllegalStateException("no list " + idName + " on " + describe());
        return (RecyclerView) v;
    }

    private ViewGroup shownList(int id) {
        ViewGroup v = top() == null ? null : findList(top(), id, false);
        // Falls back to the activity's decor view when the top window, e.g. a dialog, holds no
        // such list.
        if (v == null && current() != null) v = findList(current().getWindow().getDecorView(), id, false);
        return v;
    }

    /** The media picker on top hands these files back to the screen that opened it. */
    public void pick(File... files) {
        ArrayList<LocalMedia> media = new ArrayList<>();
        for (File f : files) {
            // The MIME type follows the extension: .mp4 is a video, anything else a PNG image.
            LocalMedia m = LocalMedia.generateLocalMedia(f.getPath(), f.getName().endsWith(".mp4") ? "video/mp4" : "image/png");
            m.setWidth(1);
            m.setHeight(1);
            media.add(m);
        }
        Activity picker = current();
        if (!picker.getClass().getName().startsWith("com.luck.picture.lib.")) throw new IllegalStateException("no picker open on " + describe());
        // as the picker answers: by the activity result, or to the listener it was opened with
        SelectorConfig config = SelectorProviders.getInstance().getSelectorConfig();
        // The picker replies through its listener only when it is set not to return through the
        // activity result; otherwise the result goes in the finishing activity's result intent.
        if (!config.isActivityResultBack && config.onResultCallListener != null) config.onResultCallListener.onResult(media);
        else picker.setResult(Activity.RESULT_OK, PictureSelector.putIntentResult(media));
        picker.finish();
        // The settle retires the finished picker and delivers its result to the screen below.
        settle(1000);
    }

    /** Lets time pass on the phone's clock, running what the app scheduled meanwhile. */
    public void elapse(long millis) {
        // Moves the looper clock forward by the whole span at once, then settles to open what that
        // work started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle(100);
    }

    private static int id(String idName) {
        int id = app().getResources().getIdentifier(idName, "id", app().getPackageName());
        // getIdentifier returns 0 for an unknown name, so a misspelled id fails here straight
        // away.
        if (id == 0) throw new IllegalArgumentException("no id " + idName);
        return id;
    }

    /** The list with this id, or the first list in the view with this id (a list: RecyclerView or AdapterView with an adapter). */
    private static ViewGroup findList(View v, int id, boolean within) {
        // Hidden subtrees are skipped, so lists on a hidden page are never matched.
        if (!v.isShown()) return null;
        // Once the view with the id is reached, within stays true for its whole subtree, so the
        // first adapter-backed list inside matches.
        within |= v.getId() == id;
        if (within && (v instanceof RecyclerView ? ((RecyclerView) v).getAdapter() : v instanceof AdapterView ? ((AdapterView<?>) v).getAdapter() : null) != null) return (ViewGroup) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ViewGroup found = findList(((ViewGroup) v).getChildAt(i), id, within);
                if (found != null) return found;
            }
        }
        return null;
    }

    public void type(String idName, String text) {
        ((EditText) findShown(idName)).setText(text);
        settle(100);
    }

    public void back() {
        Activity a = current();
        List<Dialog> d = dialogs();
        if (!d.isEmpty()) {
            // The newest dialog takes back first; the activity gets it only when no dialog is
            // shown.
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
            // The shadow gives only the latest toast's text, so earlier plain toasts are reported
            // as "(toast)".
            String text = i == all.size() - 1 ? ShadowToast.getTextOfLatestToast() : "(toast)";
            View v = t.getView();
            if (v != null) {
                List<String> parts = new ArrayList<>();
                collectTexts(v, parts);
                // A toast with its own view reports the texts found in that view instead.
                if (!parts.isEmpty()) text = String.join(" ", parts);
            }
            out.add(text);
        }
        toastsSeen = all.size();
        return out;
    }

    /**
     * Calling this consumes pending toasts just as newToasts does, so toasts it lists are not
     * returned by a later newToasts call.
     */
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
        // Full-screen bitmap on white, so transparent areas come out white in the PNG.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFFFFFFF);
        Canvas canvas = new Canvas(bitmap);
        View screen = current() == null ? null : current().getWindow().getDecorView();
        if (screen != null) screen.draw(canvas);
        if (root != screen) {
            // a dialog or popup window: dimmed screen behind, the window centred on it
            canvas.drawColor(0x66000000);
            // A smaller window is centred on the screen; a larger one is clamped to start at the
            // top-left corner.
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
        // Only VISIBLE views are searched; INVISIBLE and GONE views and everything under them are
        // skipped.
        if (v.getVisibility() != View.VISIBLE) return null;
        // contentEquals compares characters, so styled or spanned text still matches the plain
        // string.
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
