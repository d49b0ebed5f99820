/*
 * Builds a fixed list of membership privilege rows, each with an icon resource, a title and a
 * description, and shows them in a quick-adapter list. The constructor picks one of two privilege
 * sets from the sex argument through createPrivileges and installs it as the adapter data, so the
 * list is built once in the constructor. Two feature flags from AppFeatureHelper adjust the set:
 * one shortens the chat privilege wording and the other drops one row. convert then binds each
 * bean's icon, title and content into the item_power_male row layout.
 */
package com.landavik.lanjingyu.adapter;

import app.util.AppFeatureHelper;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.MemberPrice;

import java.util.ArrayList;
import java.util.List;

public class PowerAdapter extends BaseQuickAdapter<MemberPrice.PrivilegeBean, BaseViewHolder> {

    /**
     * Any sex value other than 0, negative ones included, gets the second set, and both sets use
     * the same row layout.
     */
    public PowerAdapter(int sex) {
        super(R.layout.item_power_male);
        List<MemberPrice.PrivilegeBean> beanList=createPrivileges(sex);
        setNewData(beanList);
    }
    /**
     * Returns a new list on every call, so a caller can change it without affecting another
     * adapter. With sex 0 it holds eight rows, or nine when isAlwaysAllowed() is false. With any
     * other value it holds seven rows.
     */
    public final List<MemberPrice.PrivilegeBean> createPrivileges(int sex) {
        List<MemberPrice.PrivilegeBean> list = new ArrayList<>();
        // One variable is reused for every row. Each row is a new PrivilegeBean assigned to it
        // before being added, so earlier rows are never overwritten.
        MemberPrice.PrivilegeBean bean;
        if(sex==0) {
            bean = new MemberPrice.PrivilegeBean();
            bean.setRes(R.mipmap.icon_power1);
            bean.setTitle("随心畅聊");
            bean.setContent("每日10次免费解锁私聊/微信/私人相册");
            // When this switch is on, the content set just above is replaced by a shorter wording
            // that lists one fewer unlockable item. The row itself stays in place.
            if (AppFeatureHelper.isWxSwitchEnabled()) {
                bean.setContent("每日10次免费解锁私聊/私人相册");
            }
            list.add(bean);
            bean = new MemberPrice.PrivilegeBean();
            bean.setRes(R.mipmap.icon_power2);
            bean.setTitle("特别推荐");
            bean.setContent("优先推荐专属标识");
            list.add(bean);
            bean = new MemberPrice.PrivilegeBean();
            bean.setRes(R.mipmap.icon_power3);
            bean.setTitle("无限查看");
            bean.setContent("无限次数查看个人资料");
            list.add(bean);
            bean = new MemberPrice.PrivilegeBean();
            bean.setRes(R.mipmap.icon_power4);
            bean.setTitle("位置漫游");
            bean.setContent("全国各地随心漫游");
            list.add(bean);
            bean = new MemberPrice.PrivilegeBean();
            bean.setRes(R.mipmap.icon_power5);
            bean.setTitle("谁看过我");
            bean.setContent("缘分不再错过");
            list.add(bean);
            bean = new MemberPrice.PrivilegeBean();
            bean.setRes(R.mipmap.icon_power22);
            bean.setTitle("浏览视频");
            bean.setContent("无限浏览对方发布的视频");
            list.add(bean);
            bean = new MemberPrice.PrivilegeBean();
            bean.setRes(R.mipmap.icon_power7);
            bean.setTitle("发布动态");
            bean.setContent("无限次数发布动态");
            list.add(bean);
            // This row is only added when isAlwaysAllowed() returns false. Adding it shifts the
            // last row down by one position.
            if (!AppFeatureHelper.isAlwaysAllowed()) {
                bean = new MemberPrice.PrivilegeBean();
                bean.setRes(R.mipmap.icon_power6);
                bean.setTitle("阅后即焚");
                bean.setContent("延长时间至6s");
                list.add(bean);
            }
            bean = new MemberPrice.PrivilegeBean();
            bean.setRes(R.mipmap.icon_power10);
            bean.setTitle("尊贵身份");
            bean.setContent("会员专属特权显示");
            list.add(bean);
        }else{
            bean = new MemberPrice.PrivilegeBean();
            bean.setRes(R.mipmap.icon_power1);
            bean.setTitle("随心畅聊");
            bean.setContent("每日最多100次免费解锁私聊/微信/私人相册");
            // Same replacement as in the first set, applied to the wording with the higher daily
            // limit.
            if (AppFeatureHelper.isWxSwitchEnabled()) {
                bean.setContent("每日最多100次免费解锁私聊/私人相册");
            }
            list.add(bean);
            bean = new MemberPrice.PrivilegeBean();
            bean.setRes(R.mipmap.icon_power9);
            bean.setTitle("曝光度");
            bean.setContent("优先展示会员用户");
            list.add(bean);
            bean = new MemberPrice.PrivilegeBean();
            bean.setRes(R.mipmap.icon_power13);
            bean.setTitle("优质新人");
            bean.setContent("优先免费查看");
            list.add(bean);
            bean = new MemberPrice.PrivilegeBean();
            bean.setRes(R.mipmap.icon_power5);
            bean.setTitle("谁看过我");
            bean.setContent("缘分不再错过");
            list.add(bean);
            bean = new MemberPrice.PrivilegeBean();
            bean.setRes(R.mipmap.icon_power12);
            bean.setTitle("隐身模式");
            bean.setContent("保护您的隐私");
            list.add(bean);
            bean = new MemberPrice.PrivilegeBean();
            bean.setRes(R.mipmap.icon_power11);
            bean.setTitle("修改资料");
            bean.setContent("每日可修改1次资料");
            list.add(bean);
            bean = new MemberPrice.PrivilegeBean();
            bean.setRes(R.mipmap.icon_power10);
            bean.setTitle("尊贵身份");
            bean.setContent("会员专属特权显示");
            list.add(bean);
        }
        return list;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MemberPrice.PrivilegeBean item) {
        // getRes holds a drawable resource id, which Glide loads directly into the row icon.
        Glide.with(mContext).load(item.getRes()).into((ImageView) helper.getView(R.id.iv_icon));
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_content, item.getContent());
    }
}
