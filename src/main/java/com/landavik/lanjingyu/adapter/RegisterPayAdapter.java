/*
 * Shows paid membership plans, each with its title, total price and price per day, and highlights
 * at most one of them as selected. The selection is kept in selectedPosition. When nothing is
 * selected yet, binding picks the first recommended plan.
 */
package com.landavik.lanjingyu.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.MemberPrice;

public class RegisterPayAdapter extends BaseQuickAdapter<MemberPrice.ListBean, BaseViewHolder> {

    /**
     * -1 means no plan is selected. Other code may set this field, and rows only change their look
     * once they are bound again.
     */
    public int selectedPosition = -1;

    public RegisterPayAdapter() {
        super(R.layout.item_register_pay);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MemberPrice.ListBean item) {
        helper.setText(R.id.tv_date, item.getTitle());
        helper.setText(R.id.tv_money, item.getCashPrice() + "元");
        helper.setText(R.id.tv_day, (item.getAverage_day_cash()) + "元/天");

        // Only the first bound row whose recommend value is 1 or 2 is picked, since
        // selectedPosition is no longer -1 afterwards. With values 0, 2, 1 bound top down, the
        // plan at position 1 is chosen.
        if (selectedPosition == -1 && (item.getRecommend() == 1 || item.getRecommend() == 2)) {
            //优先选择推荐
            selectedPosition = helper.getLayoutPosition();
        }
        View itemView = helper.getView(R.id.fl_item);
        if (selectedPosition == helper.getLayoutPosition()) {
            itemView.setSelected(true);
            helper.setTextColor(R.id.tv_date, ContextCompat.getColor(mContext, R.color.white));
            helper.setTextColor(R.id.tv_money, ContextCompat.getColor(mContext, R.color.white));
            helper.setTextColor(R.id.tv_day, ContextCompat.getColor(mContext, R.color.white));
        } else {
            itemView.setSelected(false);
            helper.setTextColor(R.id.tv_date, ContextCompat.getColor(mContext, R.color.text_66));
            helper.setTextColor(R.id.tv_money, ContextCompat.getColor(mContext, R.color.text_66));
            helper.setTextColor(R.id.tv_day, ContextCompat.getColor(mContext, R.color.text_66));
        }
    }
}
