/*
 * Drives the app on a simulated phone from system properties. It sets up the phone, its permission
 * grants and the backend, opens the launcher or a named activity, then runs each step from -Dsteps
 * in order and reports after every one. The screenshot files are numbered from 00 for the opening
 * screen, so file number n matches the nth step. A relaunch step replaces the shared AppDriver,
 * and every later step and report goes through the new one.
 */
package com.landavik.lanjingyu.host;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (README): runs the app on the host phone from its launcher, or from the
 * activity given by -Dactivity (with -Dextras=name:value,...), then applies -Dsteps, separated by
 * ';': tap:ID, text:VISIBLE TEXT, type:ID=TEXT, code:ID=MOBILE (types the SMS code the backend
 * last sent to MOBILE), coins:MOBILE=N (the backend's operator credits N bought coins to that
 * user), item:LIST_ID#N or item:LIST_ID#N/CHILD_ID (row N, from the end when negative, of a shown
 * list or grid, or of the first one in the view LIST_ID; or a view in the row), long:VIEW (a long
 * press), hold:VIEW=MS (a finger kept down MS ms of the phone's clock), draw:VIEW=CELLS (a finger
 * drawn over a 3x3 pad's cells, 1..9 row by row, e.g. 1236), where VIEW is ID or
 * LIST_ID#N[/CHILD_ID] as in item:, pick:PATH[,PATH] (the open picker hands back these files),
 * back, relaunch (the app starts anew in a new process, from its launcher), wait:MS. Steps that
 * act on a view wait up to 5 s for it to show. The phone's user allows the permissions the app asks
 * for. After each step it prints the screen, its dialogs, toasts and texts, and writes
 * target/start/NN.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartApp {

    @Test
    public void run() throws Exception {
        // Phone, permission grants and backend are all set up before the first AppDriver is made
        // and anything is started.
        AppDriver.phone();
        AppDriver.allowPermissions();
        AppDriver.backend();
        AppDriver d = new AppDriver();
        String activity = System.getProperty("activity", "");
        if (activity.isEmpty()) {
            d.launch();
        } else {
            Intent intent = new Intent().setClassName(AppDriver.app(), activity);
            // Each comma-separated piece is split at its first ':', so a value may hold colons but
            // never commas, and a piece without ':' is skipped. For example, uid:42,tag:a:b gives
            // the int 42 and the string "a:b".
            for (String extra : System.getProperty("extras", "").split(",")) {
                if (!extra.contains(":")) continue;
                String name = extra.substring(0, extra.indexOf(':'));
                String value = extra.substring(extra.indexOf(':') + 1);
                // Up to nine digits, with an optional minus, always fit an int, so they go in as
                // int extras: "0042" becomes 42. Ten or more digits, and anything else, stay
                // strings: "1234567890" is put as text.
                if (value.matches("-?\\d{1,9}")) intent.putExtra(name, Integer.parseInt(value));
                else intent.putExtra(name, value);
            }
            d.start(intent);
        }
        // The opening screen is reported as step 0, so it writes target/start/00.png.
        report(d, 0, "start");
        int n = 0;
        // An empty -Dsteps splits into one empty string, which the isEmpty check skips, so only
        // the start is reported.
        for (String step : System.getProperty("steps", "").split(";")) {
            step = step.trim();
            if (step.isEmpty()) continue;
            // arg is everything after the first ':'. For back and relaunch it is empty and unused.
            // Forms with ID=VALUE split at the first '=', so the value may contain '=' but the ID
            // may not, and a missing '=' throws.
            String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
            // For item:rv#-1/avatar, the id is the text before '#', the row is what remains after
            // removing everything up to '#' and everything from '/' (-1 here), and the child is
            // the text after the first '/', or null. Any unknown step throws and stops the run.
            if (step.startsWith("tap:")) d.tap(arg);
            else if (step.startsWith("text:")) d.tapText(arg);
            else if (step.startsWith("type:")) d.type(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
            else if (step.startsWith("code:")) d.type(arg.substring(0, arg.indexOf('=')), AppDriver.backend().smsCode(arg.substring(arg.indexOf('=') + 1)));
            else if (step.startsWith("coins:")) AppDriver.backend().addCoins(AppDriver.backend().uidOf(arg.substring(0, arg.indexOf('='))), Integer.parseInt(arg.substring(arg.indexOf('=') + 1)));
            else if (step.startsWith("item:")) d.tapItem(arg.replaceAll("#.*", ""), Integer.parseInt(arg.replaceAll(".*#|/.*", "")), arg.contains("/") ? arg.substring(arg.indexOf('/') + 1) : null);
            else if (step.startsWith("long:")) d.longPress(arg);
            else if (step.startsWith("hold:")) d.hold(arg.substring(0, arg.indexOf('=')), Long.parseLong(arg.substring(arg.indexOf('=') + 1)));
            else if (step.startsWith("draw:")) d.draw(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
            else if (step.startsWith("pick:")) d.pick(java.util.Arrays.stream(arg.split(",")).map(File::new).toArray(File[]::new));
            else if (step.equals("back")) d.back();
            else if (step.equals("relaunch")) (d = new AppDriver()).launch();
            else if (step.startsWith("wait:")) d.settle(Long.parseLong(arg));
            else throw new IllegalArgumentException("unknown step " + step);
            // n is incremented before the report, so the first step writes 01.png and the numbers
            // follow the order of the executed steps.
            report(d, ++n, step);
        }
    }

    private static void report(AppDriver d, int n, String step) throws Exception {
        // %02d pads to two digits: step 3 writes target/start/03.png, and from step 100 the names
        // have three digits.
        File png = d.screenshot(new File(String.format("target/start/%02d.png", n)));
        System.out.println("== " + n + " " + step + "\n" + d.describe() + "\npng: " + png);
    }
}
