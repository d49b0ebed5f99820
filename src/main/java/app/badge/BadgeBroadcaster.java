/*
 * Delivers a badge-update Intent as one explicit broadcast per matching receiver. sendBadge picks
 * the Intent to send. broadcastToReceivers resolves receivers through queryReceivers and sends
 * each one a package-restricted copy. It throws ShortcutBadgeException when nothing resolves.
 */
package app.badge;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadgeException;

public class BadgeBroadcaster {
    public static List<ResolveInfo> queryReceivers(@NonNull Context context, @NonNull Intent queryIntent) {
        final PackageManager pm = context.getPackageManager();
        final List<ResolveInfo> receivers = pm.queryBroadcastReceivers(queryIntent, 0);
        // A null result from the package manager becomes an empty list, so callers can test its
        // size without a null check.
        return (receivers != null) ? receivers : Collections.<ResolveInfo>emptyList();
    }

    /**
     * Broadcast intent to explicit receivers.
     *
     * @throws ShortcutBadgeException if no receivers for the intent
     */
    public static void broadcastToReceivers(@NonNull Context context, @NonNull Intent intent) throws ShortcutBadgeException {
        final List<ResolveInfo> receivers = queryReceivers(context, intent);
        if (receivers.size() == 0) {
            throw new ShortcutBadgeException("unable to resolve intent: " + intent.toString());
        }

        for (ResolveInfo info : receivers) {
            // Each receiver gets its own copy, so setPackage never changes the caller's Intent or
            // an earlier copy.
            final Intent explicitIntent = new Intent(intent);
            if (info != null) {
                explicitIntent.setPackage(info.resolvePackageName);
                context.sendBroadcast(explicitIntent);
            }
        }
    }

    /**
     * Sends the specified {@link Intent} to broadcast badge updates.
     */
    public static void sendBadge(@NonNull Context context, @NonNull Intent intent) throws ShortcutBadgeException {
        boolean broadcastSent = false;
        // On API 26 and above, a copy carrying the update action is tried first, and the original
        // Intent is sent only if that copy finds no receivers. Below API 26, only the original is
        // sent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final Intent newAction = new Intent(intent);
            newAction.setAction("me.leolin.shortcutbadger.BADGE_COUNT_UPDATE");

            try {
                broadcastToReceivers(context, newAction);
                broadcastSent = true;
            } catch (ShortcutBadgeException e) {
            }
        }

        // This call is not wrapped in a catch, so the exception reaches the caller when neither
        // Intent resolves.
        if (!broadcastSent) {
            broadcastToReceivers(context, intent);
        }
    }
}
