/*
 * Shows wallet page description entries with a fixed item layout, one title and content text pair
 * per row.
 */
package com.landavik.lanjingyu.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.Wallet;

public class FemaleWalletContentAdapter extends BaseQuickAdapter<Wallet.NewPageDescBean, BaseViewHolder> {
    public FemaleWalletContentAdapter() {
        super(R.layout.item_female_wallet_content);
    }

    /**
     * There is no click handling; each row only mirrors the item's two strings.
     */
    @Override
    public void convert(@NonNull BaseViewHolder helper, Wallet.NewPageDescBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_content, item.getContent());
    }
}
