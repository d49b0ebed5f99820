/*
 * Renders task rows from TaskListBean.ListBean items in two view types, section title rows and
 * task rows, with the item's type picking the layout. A task row shows its title, coin reward, an
 * optional progress count and a status button whose text, color and background follow the item's
 * status. Taps on that button go to the adapter's child-click listener.
 */
package com.landavik.lanjingyu.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.TaskListBean;

public class TaskListAdapter extends BaseMultiItemQuickAdapter<TaskListBean.ListBean, BaseViewHolder> {

    /**
     * Starts with no data. Type 0 maps to the task row layout and type 1 to the section title
     * layout, so each item must report one of these two types.
     */
    public TaskListAdapter() {
        super(null);
        addItemType(0, R.layout.item_task_list);
        addItemType(1, R.layout.item_task_list_title);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, TaskListBean.ListBean item) {
        if (helper.getItemViewType() == 1) {
            helper.setText(R.id.tv_title, item.getTitle());
            return;
        }

        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_coin, "+" + item.getReward() + "币");

        // The progress count shows only for multi-step tasks. Here setGone(id, true) makes the
        // view visible, so current 2 of overall 5 shows "2/5", while an overall of 1 hides the
        // count.
        if (item.getOverallProgress() > 1) {
            helper.setGone(R.id.tv_number, true);
            helper.setText(R.id.tv_number, item.getCurrentProgress() + "/" + item.getOverallProgress());
        } else {
            helper.setGone(R.id.tv_number, false);
        }

        TextView tvButton = helper.getView(R.id.tv_button);
        // Statuses 1 to 4 each set a label, text color and background. Any other status leaves the
        // button as the recycled holder last drew it.
        switch (item.getStatus()) {
            case 1:
                tvButton.setText("去完成");
                tvButton.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                tvButton.setBackgroundResource(R.drawable.shape_task_status_go_complete);
                break;
            case 2:
                tvButton.setText("待领取");
                tvButton.setTextColor(ContextCompat.getColor(mContext, R.color.color_C460F7));
                tvButton.setBackgroundResource(R.drawable.shape_task_status_receive);
                break;
            case 3:
                tvButton.setText("已领取");
                tvButton.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                tvButton.setBackgroundResource(R.drawable.shape_task_status_complete);
                break;
            case 4:
                tvButton.setText("审核中");
                tvButton.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                tvButton.setBackgroundResource(R.drawable.shape_task_status_complete);
                break;
        }

        helper.addOnClickListener(R.id.tv_button);
    }

}
