/*
 * Popup showing a delete button from a fixed layout; a click on the root content view dismisses
 * it, and the delete action is whatever listener the caller sets.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.landavik.lanjingyu.R;

public class DeletePopup extends BasePopupWindow {


    public final TextView deleteButton;


    public DeletePopup(Context context) {
        super(context);
        //设置显示主布局
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_delete, null);


        // 查找删除按钮
        deleteButton = contentView.findViewById(R.id.tv_delete);
        setContentView(contentView);
        // 点击空白处关闭
        contentView.setOnClickListener(this::onCloseClick);
    }


    private void onCloseClick(View view) {
        dismiss();
    }

    public void setOnDeleteClickListener(View.OnClickListener listener) {
        // Replaces any earlier listener; it does not dismiss the popup itself.
        deleteButton.setOnClickListener(listener);
    }
}
