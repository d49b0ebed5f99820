/*
 * Asks the user to start verification. Cancel dismisses the dialog. Confirm starts VerifyActivity
 * with the event code and request code 373 from the hosting Fragment or Activity, so the result
 * returns to that host. Clicks arrive through VerifyDialog_ViewBinding, which is why initViews is
 * empty.
 */
package com.landavik.lanjingyu.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.ui.BaseDialog;

import butterknife.OnClick;

import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.activity.VerifyActivity;

public class VerifyDialog extends BaseDialog {
    public Activity activity3;
    public Fragment fragment;
    public int eventCode;

    public VerifyDialog(@NonNull Activity activity, int eventCode) {
        super(activity);
        this.activity3 = activity;
        this.eventCode = eventCode;
    }

    public VerifyDialog(@NonNull Fragment fragment, int eventCode) {
        // The activity is taken from the fragment at construction time, so the fragment must
        // already be attached.
        super(fragment.getActivity());
        this.fragment = fragment;
        this.activity3 = fragment.getActivity();
        this.eventCode = eventCode;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_verify;
    }

    @Override
    public void initViews() {

    }

    @OnClick({R.id.confirm, R.id.cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.confirm:
                Intent intent = new Intent(activity3, VerifyActivity.class);
                intent.putExtra("eventCode", eventCode);
                // Only the Fragment constructor sets fragment. Starting from the fragment sends
                // the result to the fragment's own onActivityResult.
                if (fragment == null) {
                    activity3.startActivityForResult(intent, 373);
                } else {
                    fragment.startActivityForResult(intent, 373);
                }

                break;
        }
    }
}
