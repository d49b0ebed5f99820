/*
 * Adapts the agreement dialog's progress-style listener to a plain click listener, so the caller
 * tells the two buttons apart by the view it receives.
 */
package dialog;

import android.app.Activity;
import android.view.View;

import app.callback2.CancelableProgress;

import com.landavik.lanjingyu.widget.UserAgreementDialog2;

/**
 * The privacy and user agreement dialog (UserAgreementDialog2) reporting its buttons to a click
 * listener: confirm and cancel each arrive as a click on that button's view.
 */
public class UserAgreementDialog extends UserAgreementDialog2 {

    public UserAgreementDialog(Activity activity, View.OnClickListener clickListener) {
        super(activity);
        // Every onProgress call becomes a click on mConfirm, whatever its value, and cancel
        // becomes a click on mCancel.
        setListener(new CancelableProgress() {
            @Override
            public void onProgress(int progress) {
                clickListener.onClick(mConfirm);
            }

            @Override
            public void cancel() {
                clickListener.onClick(mCancel);
            }
        });
    }
}
