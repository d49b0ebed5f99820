/*
 * ShortcutBadger always gets the application context, whatever context the caller passes, so an
 * activity or any other component can call this in the same way.
 */
package badge;

import android.content.Context;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Shows the unread count on the launcher icon, where the launcher supports it; 0 or less clears
 * it.
 */
public class BadgeHelper {

    public static void updateBadge(Context context, int count) {
        if (count > 0) {
            ShortcutBadger.applyCount(context.getApplicationContext(), count);
        } else {
            ShortcutBadger.removeCount(context.getApplicationContext());
        }
    }
}
