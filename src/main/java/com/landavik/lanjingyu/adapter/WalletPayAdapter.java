/*
 * Binds each wallet pay-type item to one row, picking an icon and label from its pay type and
 * checking the row whose adapter position equals selectedPosition.
 */
package com.landavik.lanjingyu.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.Wallet;

/**
 * 钱包支付方式
 */
public class WalletPayAdapter extends BaseQuickAdapter<Wallet.PayTypeSwitchBean, BaseViewHolder> {
    /**
     * Adapter position of the checked row; it starts at 0, and convert reads it only while
     * binding, so changing it needs a list refresh.
     */
    public int selectedPosition;

    public WalletPayAdapter() {
        super(R.layout.item_wallet_pay);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, Wallet.PayTypeSwitchBean item) {
        // Any other pay type, including null, takes the 支付宝 branch.
        if ("wp".equals(item.getPayType())) {
            helper.setImageResource(R.id.iv_icon, R.mipmap.icon_payment_weixin);
            helper.setText(R.id.tv_name, "微信支付");
        } else {
            helper.setImageResource(R.id.iv_icon, R.mipmap.icon_payment_zhifubao);
            helper.setText(R.id.tv_name, "支付宝");
        }
        // Rebinding a recycled holder also clears its check unless its position matches.
        helper.setChecked(R.id.checkBox, selectedPosition == helper.getAdapterPosition());
    }
}
