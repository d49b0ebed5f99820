/*
 * Binds task cards whose layout depends on the listType passed to the constructor. convert fills
 * the shared parts first: poster avatar and name, background, icon, text, coin count and
 * completion count. It shows the countdown by default, then a per-type branch or one of
 * bindLookTask, bindPublishStatus and bindRewardTask hides views and sets labels. Those branches
 * also write clickType on the task bean, where it stays after binding. Only after the branch runs
 * is the countdown text filled, and only if the countdown is still visible.
 */
package com.landavik.lanjingyu.adapter;

import user.UserManager;

import com.bumptech.glide.request.RequestOptions;

import app.util.ImageLoader;
import app.util.PrefsStore;

import app.login.NimLoginHelper;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.PlayListBean;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.fragment.CityFragment;

public class PlayListAdapter extends BaseQuickAdapter<PlayListBean.ListBean, BaseViewHolder> {

    public PlayListAdapter(int type) {
        super(R.layout.item_play_list);
        listType = type;
        // The current user is looked up once from the stored uid (default 0L) and reused as the
        // fallback poster for every row.
        currentUser = UserManager.getInstance().getUserInfo(PrefsStore.getLong2("uid", 0L));
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, PlayListBean.ListBean item) {

        PlayListBean.ListBean.TaskInfoBean taskInfoBean = item.taskInfo;

        PlayListBean.ListBean.UserInfoBean userInfoBean = item.userInfo;

        // A task without poster info is shown with the current user's avatar and nickname; the
        // substitute bean is local and is not saved on the item.
        if (userInfoBean == null) {
            userInfoBean = new PlayListBean.ListBean.UserInfoBean();
            userInfoBean.avatar = currentUser.getAvatar();
            userInfoBean.nickname = currentUser.getNickname();
        }

        // 加载用户头像
        loadImage(R.id.iv_avatar, helper.getView(R.id.iv_avatar), userInfoBean.avatar, ImageLoader.defaultAvatarOptions());
        helper.setText(R.id.tv_name, userInfoBean.nickname);

        // 加载背景图
        Glide.with(mContext).load(taskInfoBean.backgroundImg)
                .apply(RequestOptions.placeholderOf(R.mipmap.my_play_tiem_bg))
                .apply(RequestOptions.errorOf(R.mipmap.my_play_tiem_bg))
                .into((ImageView) helper.getView(R.id.iv_bg));

        // 加载玩乐图标
        Glide.with(mContext).load(taskInfoBean.iconImg)
                .into((ImageView) helper.getView(R.id.iv_type));

        helper.setText(R.id.tv_content, taskInfoBean.content);
        helper.setText(R.id.tv_number, String.valueOf(taskInfoBean.getCoin()));
        // Reads as done over total, for example 已完成人数 3/10.
        helper.setText(R.id.tv_completedNum, "已完成人数 " + taskInfoBean.completedNum + "/" +taskInfoBean.playerNum);

        // 倒计时
        helper.setGone(R.id.tv_time, true);

        // Here setGone(id, true) shows a view and false hides it, so the countdown starts visible
        // and each branch below may hide it.
        switch (listType) {
            case 0:
                // When CityFragment's static genderFlag is 1, the button is shown with clickType 5
                // regardless of expiry.
                if (CityFragment.genderFlag == 1) {
                    taskInfoBean.clickType = 5;
                    helper.setGone(R.id.tv_button, true);
                } else {
                    // expireTime is in seconds, so it is compared with the current time in
                    // seconds; a task counts as expired once the difference is negative.
                    boolean hasExpired = taskInfoBean.expireTime - (System.currentTimeMillis() / 1000) < 0;
                    if (hasExpired) {
                        taskInfoBean.clickType = 0;
                        helper.setGone(R.id.tv_button, false);
                    } else {
                        taskInfoBean.clickType = 1;
                        helper.setGone(R.id.tv_button, true);
                    }
                }
                break;
            // Overwrites the coin text with the raw coin field instead of getCoin().
            case 1:
                // 设置玩乐币数量
                helper.setText(R.id.tv_number, String.valueOf(taskInfoBean.coin));
                // 绑定看任务数据
                bindLookTask(helper, taskInfoBean);
                break;
            case 2:
                // 绑定发布状态
                bindPublishStatus(helper, taskInfoBean);
                break;
            case 3:
                // 隐藏倒计时
                helper.setGone(R.id.tv_time, false);
                bindRewardTask(helper, taskInfoBean);
                break;
        }

        // Must follow the switch, because the remaining-time text is only computed when no branch
        // hid the countdown.
        if (((TextView) helper.getView(R.id.tv_time)).getVisibility() == View.VISIBLE) {
            helper.setText(R.id.tv_time, formatRemainingTime(taskInfoBean.expireTime));
        }

        // Registers the button for the adapter's child-click callback on every bind, whether or
        // not it is visible.
        helper.addOnClickListener(R.id.tv_button);
    }

    public final void loadImage(int tagKey, ImageView imageView, String imageUrl, RequestOptions options) {
        // The URL is stored under tagKey first; the load then runs only with a context whose
        // activity is not destroyed.
        imageView.setTag(tagKey, imageUrl);
        if (mContext != null && imageView.getTag(tagKey) != null
                && imageUrl == imageView.getTag(tagKey)
                && !NimLoginHelper.isActivityDestroyed((Activity) mContext)) {
            Glide.with(mContext).load(imageUrl)
                    .apply(options)
                    .into(imageView);
        }
    }

    public final void bindPublishStatus(BaseViewHolder helper, PlayListBean.ListBean.TaskInfoBean taskInfoBean) {

        TextView button = helper.getView(R.id.tv_button);
        // The button starts hidden and the status label shown; only publishStatus 3 brings the
        // button back, as an edit action with clickType 4.
        button.setVisibility(View.GONE);

        TextView tvStatus = helper.getView(R.id.tv_status);
        tvStatus.setVisibility(View.VISIBLE);

        // Statuses 1 and 3 also hide the countdown; values other than 1 to 4 leave the label's
        // text and background as they were.
        switch (taskInfoBean.publishStatus) {
            case 1:
                // 隐藏倒计时
                helper.setGone(R.id.tv_time, false);
                tvStatus.setText("待审核");
                tvStatus.setBackgroundResource(R.drawable.shape_my_play_wait_bg);
                break;
            case 2:
                tvStatus.setText("待完成");
                tvStatus.setBackgroundResource(R.drawable.shape_my_play_start_bg);
                break;
            case 3:
                taskInfoBean.clickType = 4;
                button.setText("编辑");
                button.setVisibility(View.VISIBLE);

                tvStatus.setText("未过审");
                // 隐藏倒计时
                helper.setGone(R.id.tv_time, false);
                tvStatus.setBackgroundResource(R.drawable.shape_my_play_end_bg);
                break;
            case 4:
                tvStatus.setText("已结束");
                tvStatus.setBackgroundResource(R.drawable.shape_my_play_end_bg);
                break;
        }

    }

    public final void bindLookTask(BaseViewHolder helper, PlayListBean.ListBean.TaskInfoBean taskInfoBean) {
        // Starts from a hidden button, so a button reappears only for lookStatus 0 before expiry
        // and for lookStatus 3 with a grant.
        helper.setGone(R.id.tv_completedNum, false);

        TextView tvStatus = helper.getView(R.id.tv_status);
        TextView button = helper.getView(R.id.tv_button);
        tvStatus.setText(taskInfoBean.lookTag);
        tvStatus.setVisibility(View.VISIBLE);
        button.setVisibility(View.GONE);
        switch (taskInfoBean.lookStatus) {
            case 0:
                // 判断是否已过期，未过期显示去完成
                boolean hasExpired = taskInfoBean.expireTime - (System.currentTimeMillis() / 1000) < 0;
                if (hasExpired) {
                    taskInfoBean.clickType = 0;
                    helper.setGone(R.id.tv_button, false);
                }else {
                    helper.setGone(R.id.tv_button, true);
                    taskInfoBean.clickType = 1;
                    button.setVisibility(View.VISIBLE);
                    button.setText("去完成");
                    button.setBackgroundResource(R.drawable.shape_my_play_bt_bg);
                    tvStatus.setBackgroundResource(R.drawable.shape_my_play_start_bg);
                }
                break;
            case 1:
                // 隐藏倒计时
                helper.setGone(R.id.tv_time, false);
                tvStatus.setBackgroundResource(R.drawable.shape_my_play_end_bg);
                break;
            case 2:
                tvStatus.setBackgroundResource(R.drawable.shape_my_play_wait_bg);
                break;
            case 3:
                // 隐藏倒计时
                helper.setGone(R.id.tv_time, false);
                // 如果已被赏显示感谢他
                if (taskInfoBean.isGrant == 1) {
                    // With isThanks 0 the button gets clickType 2 and full styling; otherwise it
                    // is dimmed and clickType keeps whatever value the bean already had.
                    button.setVisibility(View.VISIBLE);
                    button.setText("感谢他");
                    // 是否感谢过
                    if (taskInfoBean.isThanks == 0) {
                        taskInfoBean.clickType = 2;
                        button.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                        button.setBackgroundResource(R.drawable.shape_my_play_bt_bg);
                    } else {
                        button.setTextColor(ContextCompat.getColor(mContext, R.color.white_50));
                        button.setBackgroundResource(R.drawable.shape_my_play_bt_normal_bg);
                    }
                } else {
                    button.setVisibility(View.GONE);
                }
                tvStatus.setBackgroundResource(R.drawable.shape_my_play_start_bg);
                break;
            case 4:
                tvStatus.setBackgroundResource(R.drawable.shape_my_play_end_bg);
                break;
        }
    }

    public final void bindRewardTask(BaseViewHolder helper, PlayListBean.ListBean.TaskInfoBean taskInfoBean) {
        // Every reward card shows a 查看 button with clickType 3 and a reward label whose text and
        // colours depend only on isGrant.
        helper.setGone(R.id.tv_completedNum, false);

        TextView button = helper.getView(R.id.tv_button);
        button.setVisibility(View.VISIBLE);
        button.setText("查看");
        taskInfoBean.clickType = 3;

        TextView tvReward = helper.getView(R.id.tv_reward);
        tvReward.setVisibility(View.VISIBLE);
        // Both branches register the reward label for child clicks; isGrant 1 only switches it to
        // a dimmed 已赏 look.
        if (taskInfoBean.isGrant == 1) {
            tvReward.setText("已赏");
            tvReward.setBackgroundResource(R.drawable.shape_my_play_no_reward_bg);
            tvReward.setTextColor(ContextCompat.getColor(mContext, R.color.white_59));
            helper.addOnClickListener(R.id.tv_reward);
        } else {
            tvReward.setText("打赏");
            tvReward.setBackgroundResource(R.drawable.shape_my_play_reward_bg);
            tvReward.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            helper.addOnClickListener(R.id.tv_reward);
        }
    }

    /**
     * endTime is in epoch seconds. The remainder is split into hours, minutes and seconds, and
     * hours do not wrap at 24: 3725s left gives 01:02:05 and 100000s gives 27:46:40, while zero or
     * less gives 已结束.
     */
    public String formatRemainingTime(long endTime) {
        long currentTime = System.currentTimeMillis() / 1000;
        long remainingTime = endTime - currentTime;
        if (remainingTime > 0) {
            long minutes = remainingTime / 60;
            long hours = minutes / 60;
            minutes = minutes % 60;
            long seconds = remainingTime % 60;
            return "剩余时间 " + padTwoDigits(hours) + ":" + padTwoDigits(minutes) + ":" + padTwoDigits(seconds);
        } else {
            return "已结束";
        }
    }

    /**
     * Only pads up to two digits: 7 becomes 07, while 123 stays 123.
     */
    public final String padTwoDigits(long number) {
        String s = number < 10 ? "0" : "";
        return s + number;
    }

    /**
     * 0 is also handled in convert, using genderFlag and expiry; any other value binds only the
     * shared parts and the countdown.
     */
    public int listType;// 1 看任务  2 我发布玩乐  3 我的打赏

    /**
     * Fetched once in the constructor and read only as the poster fallback in convert.
     */
    public UserInfo currentUser;
}
