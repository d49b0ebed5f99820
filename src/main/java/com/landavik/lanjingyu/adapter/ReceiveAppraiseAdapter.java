/*
 * Shows received appraisal tags in the item_receive_appraise row layout, each with its text and a
 * count badge. The rows come from whatever data is set on the adapter.
 */
package com.landavik.lanjingyu.adapter;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.UserCenter;

public class ReceiveAppraiseAdapter extends BaseQuickAdapter<UserCenter.CommentTabBean, BaseViewHolder> {


    public ReceiveAppraiseAdapter() {
        super(R.layout.item_receive_appraise);

    }

    @Override
    public void convert(BaseViewHolder helper, UserCenter.CommentTabBean item) {
        // Counts above 99 are shown as the text 99+, so 150 becomes 99+ while 99 stays 99.
        String number = "" + item.getNum();
        if (item.getNum() > 99) {
            number = "99+";
        }
        TextView numberView = helper.getView(R.id.tv_number);
        numberView.setText(number);
        helper.setText(R.id.tv_content, item.getTab());

        // The badge background and text color are set on every bind, so a recycled row never keeps
        // another item's styling.
        if (item.getNum() > 0) {
            numberView.setBackgroundResource(R.drawable.shape_bg_appraise_item);
            numberView.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_333333));
        } else {
            numberView.setBackgroundResource(R.drawable.shape_bg_appraise_item);
            numberView.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_333333));
        }
    }

}
