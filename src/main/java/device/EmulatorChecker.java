/*
 * Collects emulator markers in one pass and reports them through a Callback. checkEmulator first
 * tests Build fields against fixed patterns and lists. It then reads two system properties through
 * ShellUtils and checks for a fixed list of file paths. Each hit adds a labelled entry to a list;
 * the result flag is whether that list is non-empty, and the detail is the entries joined with
 * semicolons. No state is kept between calls, and the class is reached through a singleton built
 * on first use.
 */
package device;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import util.shell.Callback;
import util.shell.ShellUtils;

/**
 * Tells an emulator from a real phone by the device's build properties, the emulator's system
 * properties and the emulator's device files. The callback gets true when any emulator marker is
 * found, with the markers found as text (empty on a real device).
 */
public class EmulatorChecker {
    /** Files that only the QEMU-based emulators (the SDK emulator, Genymotion and the like) have. */
    private static final String[] EMULATOR_FILES = {
            "/dev/socket/qemud",
            "/dev/qemu_pipe",
            "/dev/goldfish_pipe",
            "/sys/qemu_trace",
            "/system/bin/qemu-props",
            "/system/lib/libc_malloc_debug_qemu.so",
            "/system/bin/nox-prop",
            "/system/bin/ttVM-prop",
    };
    /** Hardware names of emulator kernels. */
    private static final String[] EMULATOR_HARDWARE = {"goldfish", "ranchu", "vbox86", "nox", "ttvm_x86"};
    /** Product names of emulator images. */
    private static final String[] EMULATOR_PRODUCTS = {"sdk", "google_sdk", "sdk_x86", "sdk_google", "vbox86p", "emulator", "simulator"};

    private EmulatorChecker() {
    }

    /**
     * The holder class is initialised on the first call, so the instance is created then, and
     * class initialisation makes that thread-safe.
     */
    public static EmulatorChecker getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final EmulatorChecker INSTANCE = new EmulatorChecker();
    }

    /**
     * Runs on the caller's thread and calls the callback exactly once, after all checks; checks do
     * not stop at the first hit, so every marker found is reported.
     */
    public void checkEmulator(Context context, Callback callback) {
        List<String> markers = new ArrayList<>();
        String fingerprint = lower(Build.FINGERPRINT);
        // Tests the lower-cased value but records the original text, e.g. a fingerprint starting
        // "Generic" matches startsWith("generic") and is reported as written.
        if (fingerprint.startsWith("generic") || fingerprint.startsWith("unknown") || fingerprint.contains("vbox")) {
            markers.add("fingerprint=" + Build.FINGERPRINT);
        }
        String model = lower(Build.MODEL);
        if (model.contains("google_sdk") || model.contains("emulator") || model.contains("android sdk built for")) {
            markers.add("model=" + Build.MODEL);
        }
        if (lower(Build.MANUFACTURER).contains("genymotion")) {
            markers.add("manufacturer=" + Build.MANUFACTURER);
        }
        // Brand and device must both start with generic; either one alone adds nothing.
        if (lower(Build.BRAND).startsWith("generic") && lower(Build.DEVICE).startsWith("generic")) {
            markers.add("brand=" + Build.BRAND + ",device=" + Build.DEVICE);
        }
        String product = lower(Build.PRODUCT);
        // The product must equal a list entry exactly, except the sdk_gphone family, which matches
        // by prefix.
        if (contains(EMULATOR_PRODUCTS, product) || product.startsWith("sdk_gphone")) {
            markers.add("product=" + Build.PRODUCT);
        }
        if (contains(EMULATOR_HARDWARE, lower(Build.HARDWARE))) {
            markers.add("hardware=" + Build.HARDWARE);
        }
        ShellUtils shell = ShellUtils.getInstance();
        // Only the exact string 1 counts; any other reply, including null or empty, adds no
        // marker.
        if ("1".equals(shell.getSystemProperty("ro.kernel.qemu"))) {
            markers.add("ro.kernel.qemu=1");
        }
        // lower turns a missing property into an empty string, which matches neither test.
        String flavor = lower(shell.getSystemProperty("ro.build.flavor"));
        if (flavor.contains("vbox") || flavor.startsWith("sdk_gphone")) {
            markers.add("ro.build.flavor=" + flavor);
        }
        for (String path : EMULATOR_FILES) {
            if (new File(path).exists()) {
                markers.add(path);
            }
        }
        // With two hits the text is e.g. "hardware=ranchu;/dev/qemu_pipe"; with none the flag is
        // false and the text is empty.
        callback.onResult(!markers.isEmpty(), TextUtils.join(";", markers));
    }

    /**
     * Null-safe lower-casing, so a missing Build field never throws and simply matches nothing.
     */
    private static String lower(String value) {
        return value == null ? "" : value.toLowerCase();
    }

    /**
     * Exact, case-sensitive match; callers pass lower-cased input against the lower-case lists.
     */
    private static boolean contains(String[] values, String value) {
        for (String v : values) {
            if (v.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
