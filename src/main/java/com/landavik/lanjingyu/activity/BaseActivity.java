/*
 * Adds shortcuts on top of AppBaseActivity: the loading methods forward to its progress and
 * loading dialogs, and onPayFinished is an empty hook for subclasses. The container fields are
 * filled only in onCreate, after AppBaseActivity.onCreate has set disposable, so they are null
 * before that.
 */
package com.landavik.lanjingyu.activity;

import android.os.Bundle;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The base of the app's screens: AppBaseActivity plus the loading shortcuts and the payment hook.
 * The subscription container of AppBaseActivity is also reachable under the other names the
 * screens use for it; all of them are the one container created in onCreate.
 */
public abstract class BaseActivity extends AppBaseActivity {

    public CompositeDisposable compositeDisposable, requestManager, disposables, mCompositeDisposable,
            requestDisposable, disposableContainer, cancelDisposable, requestHolder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The chained assignment makes every field the same object, so adding to or disposing
        // through any one name affects them all.
        compositeDisposable = requestManager = disposables = mCompositeDisposable = requestDisposable
                = disposableContainer = cancelDisposable = requestHolder = disposable;
    }

    public void showLoading(String hint) {
        showProgressDialog(hint);
    }

    public void showLoading() {
        showProgressDialog(null);
    }

    /**
     * Same as dismissLoading; both close the progress dialog.
     */
    public void hideLoading() {
        dismissProgressDialog();
    }

    public void dismissLoading() {
        dismissProgressDialog();
    }

    public void showUploadProgress() {
        showLoadingDialog();
    }

    /**
     * Called after a payment dialog on this screen reports its result; screens that refresh on
     * payment override it.
     */
    public void onPayFinished() {
    }
}
