/*
 * Calls the owner's onImmersionInit when the activity is created, the Fragment's user-visible hint
 * is true and immersion is enabled. onActivityCreated, onHiddenChanged and onConfigurationChanged
 * all run the same check. onDestroy nulls both references, so later calls do nothing.
 */
package immersion;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class SimpleImmersionDelegate {
    public Fragment fragment;
    public boolean isCreated;
    public SimpleImmersionOwner owner;

    public SimpleImmersionDelegate(Fragment fragment) {
        this.fragment = fragment;
        if (!(fragment instanceof SimpleImmersionOwner)) {
            throw new IllegalArgumentException("Fragment请实现SimpleImmersionOwner接口");
        }
        this.owner = (SimpleImmersionOwner) fragment;
    }

    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        isCreated = true;
        lazyInitImmersion();
    }

    public void onDestroy() {
        fragment = null;
        owner = null;
    }

    public void setHintVisible(boolean isVisibleToUser) {
        if (fragment != null) {
            fragment.setUserVisibleHint(isVisibleToUser);
        }
    }

    /**
     * There is no once-only flag, so setup repeats on each call that passes the checks.
     */
    public final void lazyInitImmersion() {
        if (fragment != null) {
            if (isCreated && fragment.getUserVisibleHint()) {
                if (owner.isImmersionEnabled()) {
                    owner.onImmersionInit();
                }
            }
        }
    }

    /**
     * The hidden argument is not read; only the visible hint and isCreated decide.
     */
    public void onHiddenChanged(boolean hidden) {
        lazyInitImmersion();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        lazyInitImmersion();
    }
}
