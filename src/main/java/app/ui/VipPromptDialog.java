/*
 * Prompt dialog built on MainDialog: the hint becomes its title and the confirm button gets a
 * fixed label. The listener's cancel closes the dialog. Its onProgress ignores the value it
 * receives and opens NewVipActivity from the host Activity.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.activity.NewVipActivity;
import com.landavik.lanjingyu.widget.MainDialog;

import app.callback2.CancelableProgress;

public class VipPromptDialog extends MainDialog {
    public VipPromptDialog(@NonNull Activity activity, String hint) {
        super(activity);
        showTitle(hint);
    }

    @Override
    public void initViews() {
        super.initViews();
        mConfirm.setText(R.string.visitor_empty_male_dialog_bt);
        // Any onProgress call opens the VIP screen, whatever the progress value.
        setListener(new CancelableProgress() {
            @Override
            public void cancel() {
                VipPromptDialog.this.dismiss();
            }

            @Override
            public void onProgress(int progress) {
                Intent intent = new Intent(VipPromptDialog.this.activity, NewVipActivity.class);
                VipPromptDialog.this.activity.startActivity(intent);
            }
        });
    }
}
