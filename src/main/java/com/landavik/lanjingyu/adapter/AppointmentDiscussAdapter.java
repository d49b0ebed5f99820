/*
 * Binds each row of a post's comment list. The header shows the author's avatar, nickname and
 * relative time, and the body is a SpannableStringBuilder whose clickable spans send taps to
 * profile opening, nickname handling or the reply flow. Body taps go through checkReplyPermission,
 * which checks the current user's gender, VIP and verification fields before opening a bottom edit
 * dialog whose delete and reply actions call ApiService. Those requests join the caller's
 * CompositeDisposable, and a zero ret calls the optional OnRefreshListener so the owner can
 * reload. Every handler reads currentUser at tap time, so setCurrentUser affects later taps
 * without a rebind.
 */
package com.landavik.lanjingyu.adapter;

import app.util.ColorTextUtil;
import app.util.MessageUtils;
import app.util.PrefsStore;
import app.util.ToastHelper;

import network.ApiCallback;

import state.GuestState;

import android.app.Activity;
import android.app.Dialog;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.chat.DateUtils;

import app.api.ApiService;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.activity.DynamicDetailActivity;
import com.landavik.lanjingyu.activity.PersonalDetailsActivity;
import com.landavik.lanjingyu.bean.CommentListBean;
import com.landavik.lanjingyu.bean.ResultObject;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.exception.ForestException;
import com.landavik.lanjingyu.widget.InputTextMsgDialog;
import com.landavik.lanjingyu.widget.VerifyDialog;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.request.RequestOptions;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

public class AppointmentDiscussAdapter extends BaseQuickAdapter<CommentListBean, BaseViewHolder> {
    /**
     * Used as the Glide context, the resource source and the dialog host; the instanceof
     * DynamicDetailActivity checks decide whether the guest and pay dialogs can be shown at all.
     */
    public Activity activity;
    /**
     * Assigned the same list object that is passed to the base adapter, so a change made through
     * either reference is seen by both.
     */
    public List<CommentListBean> comments = new ArrayList<>();
    /**
     * Sent as the post id with every reply and delete request.
     */
    public int dynamicId;
    /**
     * Supplied by the caller; this adapter only adds its subscriptions and never disposes them, so
     * their lifetime is the owner's to manage.
     */
    public CompositeDisposable requestHelper;
    /**
     * Values 1 and 2 choose which buttons the edit dialog shows; value 3 maps to the request flag
     * 1 in both sendPlazaComment and the delete call, any other value to 0.
     */
    public int discussType;//讨论类型
    public UserInfo currentUser;
    /**
     * A single instance reused on every bind to colour the replied-to nickname.
     */
    public ForegroundColorSpan colorSpan;
    /**
     * Created on the first unverified tap and then reused, so repeated taps show the same dialog.
     */
    public VerifyDialog verifyDialog;
    public final int flag;
    public OnRefreshListener refreshListener;

    public AppointmentDiscussAdapter(Activity activity, int layoutResId, List<CommentListBean> data, int dynamicId, CompositeDisposable requestHelper, int discussType, UserInfo currentUser, int flag) {
        super(layoutResId, data);
        this.activity = activity;
        this.comments = data;
        this.dynamicId = dynamicId;
        this.requestHelper = requestHelper;
        this.discussType = discussType;
        this.currentUser = currentUser;
        this.flag = flag;
        colorSpan = new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.color_AE36FF));
    }

    @Override
    public void convert(BaseViewHolder helper, CommentListBean item) {
        LinearLayout lyUser = helper.getView(R.id.ll_user);
        RoundedImageView ivUsericon = helper.getView(R.id.iv_user_icoin);
        TextView tvUsername = helper.getView(R.id.tv_user_name);
        TextView tvCommentTime = helper.getView(R.id.tv_comment_time);
        // The placeholder mipmap stays in the view while the avatar loads.
        Glide.with(activity).load(item.getUserInfo().getAvatar()).apply(RequestOptions.placeholderOf(R.mipmap.icon_mrtx)).into(ivUsericon);
        tvUsername.setText(item.getUserInfo().getNickname());
        // createTime is in seconds; multiplying by 1000L gives milliseconds as a long, so large
        // second counts cannot overflow int (90 becomes 90000).
        tvCommentTime.setText(DateUtils.formatRelativeTime(item.getCreateTime()* 1000L));
        // Header taps act on the shown comment author.
        lyUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUserDetail(item);
            }
        });
        TextView tvContent = helper.getView(R.id.tv_content);
        // A transparent highlight stops the tapped span from flashing a background colour under
        // LinkMovementMethod.
        tvContent.setHighlightColor(ContextCompat.getColor(activity, android.R.color.transparent));

        // 1. 点击昵称的回调
        ClickableSpan nicknameClick = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                onNicknameClick(item);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };

        // 2. 普通用户点击的回调
        ClickableSpan commentUserClick = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openUserDetail(item);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };

        // 3. 点击回复的回调
        ClickableSpan replyClick = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                checkReplyPermission(item, helper);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };

        SpannableStringBuilder builder = new SpannableStringBuilder();
        // An empty replied-to nickname marks a top-level comment, so the whole content is one
        // reply span; otherwise the text becomes "answer-label name: content".
        if (TextUtils.isEmpty(item.getBUserInfo().getNickname())) {
            String name = MessageUtils.removeNewlines(item.getUserInfo().getNickname());
            builder.append("");
            builder.append(item.getContent());
            builder.setSpan(colorSpan, 0, 0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(commentUserClick, 0, 0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(replyClick, 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            String answerName = MessageUtils.removeNewlines(item.getUserInfo().getNickname());
            builder.append("");
            String stringBuilder = activity.getResources().getString(R.string.answer) + " ";
            builder.append(stringBuilder);
            String name = MessageUtils.removeNewlines(item.getBUserInfo().getNickname()) + ": ";
            builder.append(name);
            builder.append(item.getContent());
            // The builder starts with "", so the label's length is also the nickname's start
            // offset. For example, a two-character label plus a space gives start 3, and "Bob: "
            // makes endIndex 8. The nickname span then covers [3,8), colon and space included.
            int start = stringBuilder.length();
            int endIndex = start + name.length();
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.color_AE36FF)), 0, 0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(colorSpan, start, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(commentUserClick, 0, 0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(nicknameClick, start, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Taps from the end of "name: " to the end of the text start the reply flow, so the
            // label and the nickname never trigger it.
            builder.setSpan(replyClick, endIndex, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvContent.setText(builder);
        // Without LinkMovementMethod the ClickableSpans receive no touch events.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * 显示回复界面
     *
     * @param item
     */
    public final void showReplyDialog(CommentListBean item) {
        // The input dialog opens first and its send listener is attached afterwards; each call
        // creates a new dialog.
        InputTextMsgDialog inputTextMsgDialog = new InputTextMsgDialog(activity, R.style.dialog_center);
        inputTextMsgDialog.show();
        inputTextMsgDialog.setSendListener(new InputTextMsgDialog.OnSendListener() {
            @Override
            public void onSendMessage(String content) {
                // When shouldShowPrompt returns true, the send stops here and the input dialog
                // stays open so the text can be edited.
                if (ColorTextUtil.shouldShowPrompt(activity, content, "\u53d1\u5e03\u5931\u8d25\uff0c\u8bc4\u8bba\u542b\u6709\u8fdd\u89c4\u4fe1\u606f\uff01")){
                    return;
                }
                // The reply targets the uid of the comment's author, and discussType 3 sends 1 as
                // the last argument while every other type sends 0.
                Disposable subscribe = ApiService.getInstance().sendPlazaComment(dynamicId, content, item.getUserInfo().getUid(), discussType == 3 ? 1 : 0).subscribe(new Consumer<ResultObject>() {

                    @Override
                    public void accept(ResultObject resultObject) throws Exception {
                        // A ret of 0 counts as success: a hint toast appears, then the owner may
                        // reload. Any other value shows the server's msg.
                        if (resultObject.getRet() == 0) {
                            ToastHelper.showBottom(activity, R.string.comment_hint);
                            if (refreshListener != null) {
                                refreshListener.onRefresh();
                            }
                        } else {
                            ToastHelper.showBottom(App.getInstance(), resultObject.getMsg());
                        }
                    }
                }, new ApiCallback("/c3/quvav/mrggpho") {
                    @Override
                    public void onError(ForestException exception) {
                        super.onError(exception);
                        ToastHelper.showBottom(App.getInstance(), exception.getMessage());
                    }
                });
                // The request is registered with the shared container, and the input dialog closes
                // at once without waiting for the response.
                requestHelper.add(subscribe);
                inputTextMsgDialog.dismiss();
            }
        });
    }

    /**
     * 跳转用户详情
     *
     * @param item
     */
    public final void openUserDetail(CommentListBean item) {
        // Same-gender authors are never opened: your own comment gives the self toast, anyone else
        // gives a gender-specific toast. Opposite-gender authors open the profile unless the user
        // is a guest.
        if (item.getUserInfo().getGender() == currentUser.getGender()) {
            if (item.getUserInfo().getUid() == currentUser.getUid()) {
                ToastHelper.showCenter(App.getInstance(), activity.getResources().getString(R.string.sorry_to_see_self_info));
            } else {
                // Gender 1 selects the sorry_to_see_other_ms_info string; any other value selects
                // sorry_to_see_other_men_info.
                if (currentUser.getGender() == 1) {
                    ToastHelper.showCenter(App.getInstance(), activity.getResources().getString(R.string.sorry_to_see_other_ms_info));
                } else {
                    ToastHelper.showCenter(App.getInstance(), activity.getResources().getString(R.string.sorry_to_see_other_men_info));
                }
            }
        } else {
            // A guest always returns here; the expired dialog appears only when the host is
            // DynamicDetailActivity, otherwise the tap does nothing.
            if (GuestState.isGuest) {
                if (activity instanceof DynamicDetailActivity) {
                    ((DynamicDetailActivity) activity).showGuestExpiredDialog();
                }
                return;
            }
            CommentListBean.UserInfoBean userInfo = item.getUserInfo();
            openPersonalDetails(userInfo.getUid(), userInfo.getAvatar(), userInfo.getNickname());
        }
    }

    public final void checkReplyPermission(CommentListBean item, BaseViewHolder helper) {
        // Checks run in order: gender 0 without VIP gets the pay dialog, gender 1 unverified gets
        // the verify dialog, and every other combination reaches the edit dialog.
        if (currentUser.getGender() == 0 && currentUser.getIsVip() == 0) {
            if (activity instanceof DynamicDetailActivity) {
                ((DynamicDetailActivity) activity).showCommentPayDialog();
            }
        } else if (currentUser.getGender() == 1 && currentUser.getVerifyStatus() == 0) {
            if (verifyDialog == null) {
                verifyDialog = new VerifyDialog(activity, 9);
            }
            verifyDialog.show();
        } else {
            showCommentEditDialog(item, helper);
        }
    }

    /**
     * 用户昵称的点击回调
     *
     * @param item
     */
    public final void onNicknameClick(CommentListBean item) {
        // convert attaches this handler only to the replied-to nickname, where that nickname is
        // non-empty. Unlike openUserDetail, the uid is compared before gender, and tapping your
        // own name as the replied-to user returns silently.
        if (TextUtils.isEmpty(item.getBUserInfo().getNickname())) {
            if (item.getUserInfo().getUid() == currentUser.getUid()) {
                ToastHelper.showCenter(App.getInstance(), activity.getResources().getString(R.string.sorry_to_see_self_info));
            } else if (item.getUserInfo().getGender() == currentUser.getGender()) {//同性别
                if (currentUser.getGender() == 1) {
                    ToastHelper.showCenter(App.getInstance(), activity.getResources().getString(R.string.sorry_to_see_other_ms_info));
                } else {
                    ToastHelper.showCenter(App.getInstance(), activity.getResources().getString(R.string.sorry_to_see_other_men_info));
                }
            } else {
                CommentListBean.UserInfoBean userInfo = item.getUserInfo();
                openPersonalDetails(userInfo.getUid(), userInfo.getAvatar(), userInfo.getNickname());
            }
        } else {
            if (item.getBUserInfo().getUid() == currentUser.getUid()) {
                return;
            } else if (item.getBUserInfo().getGender() == currentUser.getGender()) {//同性别
                if (currentUser.getGender() == 1) {
                    ToastHelper.showCenter(App.getInstance(), activity.getResources().getString(R.string.sorry_to_see_other_ms_info));
                } else {
                    ToastHelper.showCenter(App.getInstance(), activity.getResources().getString(R.string.sorry_to_see_other_men_info));
                }
            } else {
                CommentListBean.BUserInfoBean bUserInfo = item.getBUserInfo();
                openPersonalDetails(bUserInfo.getUid(), bUserInfo.getAvatar(), bUserInfo.getNickname());
            }
        }
    }

    /**
     * 编辑窗
     *
     * @param item
     */
    public final void showCommentEditDialog(CommentListBean item, BaseViewHolder helper) {
        // Builds a full-width dialog anchored to the bottom of the window, with its own enter and
        // exit animation.
        View view = View.inflate(activity, R.layout.dialog_comment_edit, null);
        Dialog dialog = new Dialog(activity, R.style.CommonDialogTheme);
        dialog.setContentView(view);

        android.view.Window window = dialog.getWindow();
        window.setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT, android.view.WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);//设置显示位置
        window.setWindowAnimations(R.style.main_menu_anim_style);//设置动画
        dialog.show();

        TextView tvDelete = view.findViewById(R.id.dialog_comment_edit_delete);
        View viewDelete = view.findViewById(R.id.dialog_comment_edit_delete_view);
        TextView tvReply = view.findViewById(R.id.dialog_comment_edit_reply);
        View viewReply = view.findViewById(R.id.dialog_comment_edit_reply_view);
        // Type 1 always shows delete and adds reply only for other users' comments; type 2 shows
        // reply for others' comments and delete for your own. Other types keep the layout's
        // default visibility.
        if (discussType == 1) {
            // The stored uid defaults to 0 when absent and is cast to int before the comparison
            // with the comment author's uid.
            if (item.getUserInfo().getUid() == (int) PrefsStore.getLong2("uid", 0L)) {
                tvDelete.setVisibility(View.VISIBLE);
                viewDelete.setVisibility(View.VISIBLE);
                tvReply.setVisibility(View.GONE);
                viewReply.setVisibility(View.GONE);
            } else {
                tvDelete.setVisibility(View.VISIBLE);
                viewDelete.setVisibility(View.VISIBLE);
                tvReply.setVisibility(View.VISIBLE);
                viewReply.setVisibility(View.VISIBLE);
            }
        } else if (discussType == 2) {
            if (item.getUserInfo().getUid() != (int) PrefsStore.getLong2("uid", 0L)) {
                tvDelete.setVisibility(View.GONE);
                viewDelete.setVisibility(View.GONE);
                tvReply.setVisibility(View.VISIBLE);
                viewReply.setVisibility(View.VISIBLE);
            } else {
                tvDelete.setVisibility(View.VISIBLE);
                viewDelete.setVisibility(View.VISIBLE);
                tvReply.setVisibility(View.GONE);
                viewReply.setVisibility(View.GONE);
            }
        }
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each action starts first and then dismisses the sheet, so the request or reply
                // dialog does not depend on the sheet staying open.
                deleteComment(item);
                dialog.dismiss();
            }
        });
        tvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReplyDialog(item);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.dialog_comment_edit_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 个人详情页
     *
     * @param uid      用户id
     * @param avatar   头像
     * @param nickname 昵称
     */
    public final void openPersonalDetails(int uid, String avatar, String nickname) {
        // With no activity the call returns without navigating.
        if (activity == null) {
            return;
        }
        // The trailing 7 is passed through unchanged to PersonalDetailsActivity.start.
        PersonalDetailsActivity.start(activity, avatar, nickname, uid, 7);
    }

    /**
     * 删除评论
     *
     * @param item
     */
    public final void deleteComment(CommentListBean item) {
        // Sends the post id, the comment id and the same type flag as replies. On ret 0 the owner
        // is asked to reload before the success toast appears; any other ret shows the server's
        // message.
        Disposable subscribe = ApiService.getInstance().toggleCommentLike(dynamicId, item.getCommentId(), discussType == 3 ? 1 : 0)
                .subscribe(new Consumer<ResultObject>() {

                    @Override
                    public void accept(ResultObject resultObject) throws Exception {
                        if (resultObject.getRet() == 0) {
                            if (refreshListener != null) {
                                refreshListener.onRefresh();
                            }
                            ToastHelper.showBottom(App.getInstance(), activity.getResources().getString(R.string.delete_success));
                        } else {
                            ToastHelper.showBottom(App.getInstance(), resultObject.getMsg());
                        }
                    }
                }, new ApiCallback("/c3/quvav/mrggpho-xpu") {
                    @Override
                    public void onError(ForestException exception) {
                        super.onError(exception);
                        ToastHelper.showBottom(App.getInstance(), exception.getMessage());
                    }
                });
        // Registered with the caller's container like the reply request.
        requestHelper.add(subscribe);
    }

    public void setCurrentUser(UserInfo currentUser) {
        this.currentUser = currentUser;
    }

    /**
     * Returns the adapter so it can be chained with construction.
     */
    public AppointmentDiscussAdapter setRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
        return this;
    }

    /**
     * Called after a reply or delete request returns ret 0.
     */
    public interface OnRefreshListener {
        void onRefresh();
    }
}
