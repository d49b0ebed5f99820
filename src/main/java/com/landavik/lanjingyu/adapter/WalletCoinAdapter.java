/*
 * Binds coin price options into a list in which the row whose adapter position equals
 * selectedPosition is highlighted with selected background state and white text, while the other
 * rows get grey text. Each row shows the coin count with a suffix, the price after a yuan sign,
 * and an optional gift description.
 */
package com.landavik.lanjingyu.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.Wallet;

public class WalletCoinAdapter extends BaseQuickAdapter<Wallet.CoinPriceConfigBean, BaseViewHolder> {
    /**
     * Defaults to 0, so the first row starts highlighted. After it changes, the affected rows must
     * be rebound before the new state shows.
     */
    public int selectedPosition;

    public WalletCoinAdapter() {
        super(R.layout.item_wallet_coin);
    }
    @Override
    public void convert(@NonNull BaseViewHolder helper, Wallet.CoinPriceConfigBean item) {
        LinearLayout layout = helper.getView(R.id.ll_item);
        if (selectedPosition == helper.getAdapterPosition()) {
            layout.setSelected(true);
        } else {
            layout.setSelected(false);
        }
        if (selectedPosition == helper.getAdapterPosition()) {
            helper.setTextColor(R.id.tv_number, mContext.getResources().getColor(R.color.white));
            helper.setTextColor(R.id.tv_money, mContext.getResources().getColor(R.color.white));
        } else {
            helper.setTextColor(R.id.tv_number, mContext.getResources().getColor(R.color.text_66));
            helper.setTextColor(R.id.tv_money, mContext.getResources().getColor(R.color.text_66));
        }

        helper.setText(R.id.tv_number,"" + item.getNum() + "声币");
        helper.setText(R.id.tv_money,"¥"+item.getPrice());
        TextView tv_activity = helper.getView(R.id.tv_activity);

        if (!TextUtils.isEmpty(item.getGiftDesc())) {
            tv_activity.setVisibility(View.VISIBLE);
            tv_activity.setText(item.getGiftDesc());
        }else{
            // INVISIBLE rather than GONE keeps the label's space in the layout, so rows with and
            // without a gift description are laid out alike.
            tv_activity.setVisibility(View.INVISIBLE);
        }
    }

}
