/*
 * Runs onGuardedClick unless ClickGuard has seen the same view id clicked within the last second.
 */
package app.callback2;

import android.view.View;

public abstract class GuardedClickListener implements View.OnClickListener {

    public abstract void onGuardedClick(View view);

    @Override
    public void onClick(View view) {
        if (ClickGuard.isRapidRepeat(view.getId())) {
            return;
        }
        onGuardedClick(view);
    }
}
