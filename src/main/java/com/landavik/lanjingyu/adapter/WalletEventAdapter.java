/*
 * Binds coin bill entries into rows that show a rounded avatar, a colour-formatted title, the
 * creation time and the amount. The unit appended to the amount is set for the whole adapter by
 * the constructor flag.
 */
package com.landavik.lanjingyu.adapter;

import com.bumptech.glide.request.RequestOptions;

import app.util.ColorTextUtil;
import app.util.ImageLoader;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.CoinBillBean;

import app.ui.RoundedCornersTransformation;

public class WalletEventAdapter extends BaseQuickAdapter<CoinBillBean.DetailListBean, BaseViewHolder> {
    /**
     * When true the pay-unit string follows the amount; otherwise the coin string does. It is read
     * on every bind, so a change only affects rows bound afterwards.
     */
    public boolean showPayUnit;

    public WalletEventAdapter(boolean isShowPayUnit) {
        super(R.layout.item_wallet);
        this.showPayUnit = isShowPayUnit;
    }

    @Override
    public void convert(BaseViewHolder helper, CoinBillBean.DetailListBean item) {
        // The default avatar options are applied before the corner transformation with radius 5.
        Glide.with(mContext)
                .asBitmap()
                .load(item.getAvatar())
                .apply(ImageLoader.defaultAvatarOptions())
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(5)))
                .into((ImageView) helper.getView(R.id.avatar));

        helper.setText(R.id.tv_event, ColorTextUtil.buildColoredText(item.getTitle()));
        helper.setText(R.id.tv_time, item.getCreateTime());

        String amount = item.getAmount();
        helper.setText(R.id.tv_money, showPayUnit
                ? amount + mContext.getString(R.string.user_center_privacy_album_pay_unit)
                : amount + mContext.getString(R.string.forest_coin));
    }
}
