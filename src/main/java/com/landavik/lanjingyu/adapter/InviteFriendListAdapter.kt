/*
 * Binds each invited-friend entry to a list row: Glide loads the avatar into the row's image, and
 * the nickname and register time fill the two text views.
 */
package com.landavik.lanjingyu.adapter

import com.bumptech.glide.request.RequestOptions
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.landavik.lanjingyu.R
import com.landavik.lanjingyu.bean.respond.ShareListBean

class InviteFriendListAdapter(layoutResId: Int) : BaseQuickAdapter<ShareListBean, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: ShareListBean) {
        // Glide shows one mipmap while the avatar loads and a different one if the load fails.
        Glide.with(mContext)
                .load(item.avatar)
                .apply(RequestOptions.placeholderOf(R.mipmap.icon_jzsb2))
                .apply(RequestOptions.errorOf(R.mipmap.icon_jzsb))
                .into(helper.getView<ImageView>(R.id.iv_avatar))
        helper.setText(R.id.tv_name, item.nickname)
        helper.setText(R.id.tv_item, item.registerTime)
    }
}
