/*
 * Shows appraisal tags the user can give, each with its text and a count badge. Tags the user has
 * picked get a distinct badge style.
 */
package com.landavik.lanjingyu.adapter;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.respond.DetailBean;

public class SendAppraiseAdapter extends BaseQuickAdapter<DetailBean.CommentTab, BaseViewHolder> {


    public SendAppraiseAdapter() {
        super(R.layout.item_send_appraise);

    }

    @Override
    public void convert(BaseViewHolder helper, DetailBean.CommentTab item) {
        // Counts above 99 are capped to the text 99+.
        String number = "" + item.getNum();
        if (item.getNum() > 99) {
            number = "99+";
        }
        TextView numberView = helper.getView(R.id.tv_number);
        numberView.setText(number);
        helper.setText(R.id.tv_content, item.getTab());
        // The select flag wins over the count, so a selected tag gets the add style with white
        // text whatever its count.
        if (item.isSelect()) {
            numberView.setBackgroundResource(R.drawable.shape_bg_appraise_add_item);
            numberView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        } else if (item.getNum() > 0) {
            numberView.setBackgroundResource(R.drawable.shape_bg_appraise_item);
            numberView.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_333333));
        } else {
            numberView.setBackgroundResource(R.drawable.shape_bg_appraise_item);
            numberView.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_333333));
        }

    }
}
