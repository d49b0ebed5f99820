/*
 * Binds each reward entry nested in the share-profit response to a list row. Glide loads the
 * avatar, with separate loading and failure images, and the nickname, creation time and reward
 * amount fill the row's text views.
 */
package com.landavik.lanjingyu.adapter

import com.bumptech.glide.request.RequestOptions
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.landavik.lanjingyu.R
import com.landavik.lanjingyu.bean.respond.ShareProfitListBean

class InviteFriendProfitListAdapter(layoutResId: Int) : BaseQuickAdapter<ShareProfitListBean.ShareListBean, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: ShareProfitListBean.ShareListBean) {
        Glide.with(mContext)
                .load(item.avatar)
                .apply(RequestOptions.placeholderOf(R.mipmap.icon_jzsb2))
                .apply(RequestOptions.errorOf(R.mipmap.icon_jzsb))
                .into(helper.getView<ImageView>(R.id.iv_avatar))
        helper.setText(R.id.tv_name, item.nickname)
        helper.setText(R.id.tv_item, item.createTime)
        // The reward amount goes to setText exactly as the bean holds it, with no formatting.
        helper.setText(R.id.tv_money, item.rewardAmount)
    }
}
