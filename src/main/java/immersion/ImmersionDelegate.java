/*
 * Turns a Fragment's lifecycle and visibility events into calls on that same Fragment, seen as an
 * ImmersionOwner: immersion setup, first-visible, lazy-load and visible/invisible notices. The
 * host Fragment must call each method from its matching lifecycle hook. The user-visible hint
 * gates every callback except onPause. isCreated, set in onActivityCreated, holds back immersion
 * and lazy load in onHiddenChanged until then. The two handled flags are never reset, so
 * onFirstVisible and onLazyLoad run at most once per delegate. After onDestroy both references are
 * null and every method skips its callbacks.
 */
package immersion;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Fragment懒加载和沉浸式的代理
 */
public class ImmersionDelegate {
    public Fragment fragment;
    public boolean isLazyLoaded, isFirstVisibleHandled, isCreated;
    public ImmersionOwner owner;

    /**
     * The Fragment itself must be the owner, otherwise IllegalArgumentException is thrown; a null
     * Fragment fails the instanceof test and is rejected too.
     */
    public ImmersionDelegate(Fragment fragment) {
        this.fragment = fragment;
        if (!(fragment instanceof ImmersionOwner)) {
            throw new IllegalArgumentException("Fragment请实现ImmersionOwner接口");
        }
        this.owner = (ImmersionOwner) fragment;
    }

    /**
     * Activity创建后，页面可见时初始化沉浸并执行一次延迟加载
     */
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        isCreated = true;
        if (fragment != null && fragment.getUserVisibleHint()) {
            if (owner.isImmersionEnabled()) {
                owner.onImmersionInit();
            }
            if (!isLazyLoaded) {
                owner.onLazyLoad();
                isLazyLoaded = true;
            }
        }
    }

    /**
     * Reports invisible whatever the visible hint is, unlike onResume, which needs the hint.
     */
    public void onPause() {
        if (fragment != null) {
            owner.onFragmentInvisible();
        }
    }

    public void onResume() {
        if (fragment != null && fragment.getUserVisibleHint()) {
            owner.onVisible();
        }
    }

    public void onStart(@Nullable Bundle savedInstanceState) {
        if (fragment != null && fragment.getUserVisibleHint() && !isFirstVisibleHandled) {
            owner.onFirstVisible();
            isFirstVisibleHandled = true;
        }
    }

    /**
     * Re-runs immersion setup and onVisible on every configuration change while visible, without
     * touching the once-only flags.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        if (fragment != null && fragment.getUserVisibleHint()) {
            if (owner.isImmersionEnabled()) {
                owner.onImmersionInit();
            }
            owner.onVisible();
        }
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
     * The hidden argument is never read; only the user-visible hint decides, and before
     * onActivityCreated only onFirstVisible can run.
     */
    public void onHiddenChanged(boolean hidden) {
        if (fragment == null) {
            return;
        }
        if (fragment.getUserVisibleHint()) {
            if (!isFirstVisibleHandled) {
                owner.onFirstVisible();
                isFirstVisibleHandled = true;
            }
            if (isCreated && fragment.getUserVisibleHint()) {
                if (owner.isImmersionEnabled()) {
                    owner.onImmersionInit();
                }
                if (!isLazyLoaded) {
                    owner.onLazyLoad();
                    isLazyLoaded = true;
                }
                owner.onVisible();
            }
        } else if (isCreated) {
            owner.onFragmentInvisible();
        }
    }

}
