/*
 * Lets the user change the account password using three input rows. Pressing save reads the
 * current, new and confirm values and runs validateInputs. Only if validation passes does it call
 * changePassword, which subscribes to the ApiService request. A success result reaches
 * PasswordChangeCallback, which shows a toast and finishes the activity through a weak reference.
 * A failure shows the server's message or a fixed fallback, and every outcome is reported with a
 * bottom toast.
 */
package com.landavik.lanjingyu.activity;

import app.util.ToastHelper;

import network.ApiCallback;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.ResultObject;
import com.landavik.lanjingyu.exception.ForestException;
import com.landavik.lanjingyu.widget.EditItemView;

import java.lang.ref.WeakReference;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import app.api.ApiService;

public class ChangePasswordActivity extends BaseActivity {

    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.original_pwd)
    public EditItemView mOriginalPwd;
    @BindView(R.id.new_pwd)
    public EditItemView mNewPwd;
    @BindView(R.id.confirm_pwd)
    public EditItemView mConfirmPwd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        ButterKnife.bind(this);

        mTxtTitle.setText("修改密码");
        mIvImage.setImageResource(R.mipmap.arrow_left_no_padding);
        mIvImage.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.iv_image, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                onBackPressed();
                break;
            case R.id.btn_save: // 保存按钮
                String originalPwd = mOriginalPwd.getText();
                String newPwd = mNewPwd.getText();
                String confirmPwd = mConfirmPwd.getText();
                if (validateInputs(originalPwd, newPwd, confirmPwd)) { // 输入校验
                    changePassword(originalPwd, newPwd, confirmPwd); // 发起修改密码请求
                }
                break;
        }
    }

    /**
     * 输入校验
     *
     * @param originalPwd 原密码
     * @param newPwd      新密码
     * @param confirmPwd  确认密码
     * @return 是否校验通过
     */
    public final boolean validateInputs(String originalPwd, String newPwd, String confirmPwd) {
        // Checks run in a fixed order and stop at the first failure, so only one toast appears:
        // empty current, empty new, empty confirm, new length out of range, then mismatch. For
        // example, new "abc12" fails on length even when confirm matches, and "abc123" with
        // confirm "abc124" fails on the mismatch.
        if (TextUtils.isEmpty(originalPwd)) {
            ToastHelper.showBottom(App.getInstance(), "请输入当前账号密码");
            return false;
        }
        if (TextUtils.isEmpty(newPwd)) {
            ToastHelper.showBottom(App.getInstance(), "请输入新密码");
            return false;
        }
        if (TextUtils.isEmpty(confirmPwd)) {
            ToastHelper.showBottom(App.getInstance(), "请输入确认密码");
            return false;
        }
        // Both bounds are inclusive: 6 and 16 characters pass, 5 and 17 fail. Length is the only
        // format check made here.
        if (newPwd.length() < 6 || newPwd.length() > 16) {
            ToastHelper.showBottom(getApplicationContext(), "密码为6-16位字母或数字");
            return false;
        }
        if (!newPwd.equals(confirmPwd)) {
            ToastHelper.showBottom(getApplicationContext(), "两次输入密码不一致");
            return false;
        }
        return true;
    }

    /**
     * 修改密码
     *
     * @param originalPwd 原密码
     * @param newPwd      新密码
     * @param confirmPwd  确认密码
     */
    public final void changePassword(String originalPwd, String newPwd, String confirmPwd) {
        // No progress dialog is shown for this request. Success is handled by
        // PasswordChangeCallback, and the inline ApiCallback handles only errors.
        Disposable disposable = ApiService.getInstance().changePassword(0, originalPwd, newPwd, confirmPwd)
                .subscribe(new PasswordChangeCallback(ChangePasswordActivity.this),
                        new ApiCallback("/c3/kzpi/mtvhdp-qvzzbx") {
                            @Override
                            public void onError(ForestException e) {
                                String errMsg = e.getMessage();
                                if (TextUtils.isEmpty(errMsg)) {
                                    errMsg = "修改密码失败";
                                }
                                ToastHelper.showBottom(App.getInstance(), errMsg);
                            }
                        });
        // Registered with requestManager alongside the activity's other subscriptions.
        requestManager.add(disposable);
    }

    /**
     * A static nested class holds no implicit reference to the outer activity. Combined with the
     * weak reference, a pending request does not keep a closed screen reachable.
     */
    public static class PasswordChangeCallback implements Consumer<ResultObject> {

        public WeakReference<ChangePasswordActivity> activityRef;

        public PasswordChangeCallback(ChangePasswordActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject object) { // 修改成功
            ToastHelper.showBottom(App.getInstance(), "修改密码成功");
            // If the activity has already been collected, the toast still shows but there is
            // nothing to finish.
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().finish();
            }
        }
    }
}
