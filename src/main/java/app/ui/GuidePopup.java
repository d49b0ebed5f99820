/*
 * Guide popup inflated from a fixed layout with an up arrow, a down arrow and a tip text.
 * setTipText selects the up-arrow form, and dismiss runs only while the activity is not finishing
 * and the popup is showing.
 */
package app.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.landavik.lanjingyu.R;

public class GuidePopup extends BasePopupWindow {


    public final Activity activity;
    public ImageView upArrow;
    public ImageView downArrow;
    public TextView tipView;

    public GuidePopup(Activity activity) {
        super(activity);
        this.activity = activity;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_guide, null);
        setContentView(contentView);
        upArrow = contentView.findViewById(R.id.iv_up);
        downArrow = contentView.findViewById(R.id.iv_down);
        tipView = contentView.findViewById(R.id.tip);
    }

    public void setTipText(String text) {
        // Visibility is set on every call, so after any tip the down arrow stays hidden.
        upArrow.setVisibility(View.VISIBLE);
        downArrow.setVisibility(View.GONE);
        tipView.setText(text);
    }

    @Override
    public void dismiss() {
        if (activity != null && !activity.isFinishing()) {
            if (isShowing()) {
                super.dismiss();
            }
        }
    }
}
