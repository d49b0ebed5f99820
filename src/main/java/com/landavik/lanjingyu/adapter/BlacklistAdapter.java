/*
 * Lists users in a blacklist screen, each row with an avatar, nickname, status icon and one option
 * button. blockedIds holds the uids whose button is in the blocked state: block and unblock edit
 * that set and rebind only the given row, and setNewData empties it so a fresh list starts with no
 * row marked. convert reads the set on every bind to choose the button's text, color and
 * background.
 */
package com.landavik.lanjingyu.adapter;

import app.util.MessageUtils;
import app.util.ImageLoader;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.UserInfo;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BlacklistAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {
  public final String deleteText;

  public Context context;
  /**
   * Uids switched to the blocked state since the last setNewData; rows not in the set show the
   * delete button.
   */
  public Set<Long> blockedIds = new HashSet<>();

  public BlacklistAdapter(Context context) {
    super(R.layout.item_blacklist);
    this.context = context;
    // Read once here so convert does not look up the string resource on every bind.
    deleteText = context.getResources().getString(R.string.blacklist_del);
  }

  @Override
  public void setNewData(@Nullable List<UserInfo> data) {
    blockedIds.clear();
    super.setNewData(data);
  }

  /**
   * The caller passes both the uid and the adapter position, because only that row is rebound
   * through notifyItemChanged.
   */
  public void unblock(Long id, int position) {
    blockedIds.remove(id);
    notifyItemChanged(position);
  }

  public void block(Long id, int position) {
    blockedIds.add(id);
    notifyItemChanged(position);
  }

  @Override
  public void convert(BaseViewHolder helper, UserInfo item) {
    boolean isMe = item.getGender() == 1;
    Glide.with(context)
        .asBitmap()
        .load(item.getAvatar())
        .apply(ImageLoader.defaultAvatarOptions())
        .thumbnail(0.4f)
        .into((RoundedImageView) helper.getView(R.id.avatar));
    helper.setText(R.id.nick_name, MessageUtils.removeNewlines(item.getNickname()));
    long uid = item.getUid();
    // The primitive uid is boxed to Long for the lookup, matching the Long ids stored by block.
    if (blockedIds.contains(uid)) {
      helper.setText(R.id.option, isMe ? "对她屏蔽" : "对他屏蔽");
      helper.setTextColor(R.id.option, ContextCompat.getColor(context, R.color.red_FB3F4E));
      helper.setBackgroundRes(R.id.option, R.drawable.shape_add_black_bg);
    } else {
      helper.setText(R.id.option, deleteText);
      helper.setTextColor(R.id.option, ContextCompat.getColor(context, R.color.white));
      helper.setBackgroundRes(R.id.option, R.drawable.shape_del_black_bg);
    }

    // Gender 1 gets a verified or unverified icon from verifyStatus; other genders get the VIP
    // icon or an explicit null drawable, which clears any icon left from an earlier binding of
    // this recycled row.
    if (item.getGender() == 1) {
      if (item.getVerifyStatus() == 0) {
        helper.setImageResource(R.id.iv_type, R.mipmap.icon_unverify);
      } else {
        helper.setImageResource(R.id.iv_type, R.mipmap.home_icon_verify);
      }
    } else {
      if (item.getIsVip() == 1) {
        helper.setImageResource(R.id.iv_type, R.mipmap.home_icon_vip);
      } else {
        helper.setImageDrawable(R.id.iv_type, null);
      }
    }
    // Registered on every bind so the option button's clicks reach the adapter's child-click
    // listener.
    helper.addOnClickListener(R.id.option);
  }

}
