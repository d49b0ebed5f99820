/*
 * Base activity whose onCreate reports app start to the push agent, sets up the immersive status
 * bar, registers the activity with App and creates the CompositeDisposable. onDestroy releases the
 * subscriptions, dismisses the dialogs and unregisters the activity. It also holds two lazily
 * created dialogs, a hint-text LoadingDialog and an UploadProgressDialog, whose show and dismiss
 * helpers skip work while the activity is finishing. getResources pins the font scale to 1.0.
 */
package com.landavik.lanjingyu.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.landavik.lanjingyu.App;
import com.umeng.message.PushAgent;

import io.reactivex.disposables.CompositeDisposable;

import app.ui.LoadingDialog;
import app.ui.UploadProgressDialog;

public abstract class AppBaseActivity extends AppCompatActivity {

    public LoadingDialog progressDialog;

    public UploadProgressDialog loadingDialog;

    /**
     * Created in onCreate, so subclasses must add subscriptions only after super.onCreate; it is
     * disposed in onDestroy.
     */
    public CompositeDisposable disposable;

    /**
     * 初始化沉浸式
     */
    public void initImmersionBar() {
        // Gives the status bar dark icons and makes the content fit the system windows; keyboard
        // handling is on and the navigation bar is left alone.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .keyboardMode(3)
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && !isFinishing() && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new UploadProgressDialog(this);
        }
        // Progress is reset to 0 on every call, even when the dialog is already showing.
        loadingDialog.setUploadProgress(0);
        if (loadingDialog != null && !isFinishing() && !loadingDialog.isShowing())
            loadingDialog.show();
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        if (null != res) {
            //防止系统字体大小影响
            Configuration config = res.getConfiguration();
            // Example: with the system font scale at 1.3, the configuration is rewritten to 1.0 on
            // this call; at 1.0 nothing is updated.
            if (null != config && config.fontScale != 1.0f) {
                config.fontScale = 1.0f;
                res.updateConfiguration(config, res.getDisplayMetrics());
            }
        }
        return res;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //统计应用启动
        PushAgent.getInstance(this).onAppStart();

        initImmersionBar();
        // Registered here and unregistered at the very end of onDestroy, so App's record covers
        // the activity's whole life.
        App.registerActivity(this);
        disposable = new CompositeDisposable();
    }

    @Override
    public void onDestroy() {

        //释放所有订阅，避免内存泄漏
        if (disposable != null && !disposable.isDisposed()) {
            // Cancels every pending subscription added by subclasses, so their callbacks do not
            // reach a destroyed activity.
            disposable.dispose();
            disposable.clear();
        }

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if (loadingDialog != null && !isFinishing() && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
        App.unregisterActivity(this);
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && !isFinishing() && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Creates the dialog on first use; a call made while it is already showing keeps the old hint.
     */
    public void showProgressDialog(String hintStr) {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
        }
        if (!isFinishing() && !progressDialog.isShowing()) {
            progressDialog.showWithHint(hintStr);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 打开页面
     *
     * @param cls class
     */
    public void openActivity(Class<? extends Activity> cls) {
        // Starts the activity with no extras or flags.
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }

}
