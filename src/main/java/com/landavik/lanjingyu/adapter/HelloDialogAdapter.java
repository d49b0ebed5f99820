/*
 * Fills greeting dialog rows with a user's nickname, an age and tag label, and an avatar.
 */
package com.landavik.lanjingyu.adapter;

import app.util.MessageUtils;
import app.util.ImageLoader;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.UsersBean;
import com.landavik.lanjingyu.fragment.CityFragment;

import java.util.List;

public class HelloDialogAdapter extends BaseQuickAdapter<UsersBean.UserInfoBean, BaseViewHolder> {
    public HelloDialogAdapter() {
        super(R.layout.item_hello);
    }

    @Override
    public void convert(BaseViewHolder helper, UsersBean.UserInfoBean item) {
        List<String> tags = item.getTag();
        // The age gets the 岁 suffix only when it is positive; zero or less gives an empty string.
        String ageLabel = item.getAge() > 0 ? (item.getAge() + "岁") : "";
        // A tag is appended only when CityFragment.genderFlag is 1 and the user has tags, using
        // the first one. Age 23 with tags [a, b] gives "23岁丨a", and age 0 gives "丨a".
        if (CityFragment.genderFlag == 1) {
            if (tags != null && !tags.isEmpty()) {
                String label = ageLabel + "丨" + tags.get(0);
                helper.setText(R.id.tv_label, label);
            } else {
                helper.setText(R.id.tv_label, ageLabel);
            }
        } else {
            helper.setText(R.id.tv_label, ageLabel);
        }
        helper.setText(R.id.tv_name, MessageUtils.removeNewlines(item.getNickname()));

        String url = item.getAvatar();
        // mContext is the base adapter's context. The avatar loads as a bitmap with the shared
        // default avatar options.
        Glide.with(mContext).asBitmap().load(url)
                .apply(ImageLoader.defaultAvatarOptions())
                .into((ImageView) helper.getView(R.id.iv_avatar));
    }
}
