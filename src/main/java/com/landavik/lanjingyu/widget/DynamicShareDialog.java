/*
 * Bottom dialog for one plaza post that offers sharing to four platforms and, depending on who
 * wrote the post, either deleting the post and switching comments on and off, or reporting it. The
 * constructor inflates and binds the layout, then starts a request whose result is stored in
 * shareUrl for later shares. bind must run before the dialog is shown, because the click paths
 * read appointmentInfo and the uid of its user without null checks. Delete and comment-switch
 * outcomes go back to the list through ActionListener together with the row's viewHolder.
 * dialogType hides either the owner/report row or the platform row.
 */
package com.landavik.lanjingyu.widget;

import app.util.DisplayUtils;
import app.util.PrefsStore;
import app.util.ToastHelper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.activity.ReportActivity;
import com.landavik.lanjingyu.bean.AppointmentInfo;
import com.landavik.lanjingyu.bean.InviteUrlBean;
import com.landavik.lanjingyu.bean.ResultObject;
import com.landavik.lanjingyu.exception.ForestException;

import app.api.ApiService;
import network.ApiCallback;

/**
 * 广场分享框
 */
public class DynamicShareDialog extends Dialog {

    @BindView(R.id.tv_wechat)
    public TextView tvWechat;
    @BindView(R.id.tv_friends)
    public TextView tvFriends;
    @BindView(R.id.tv_qq)
    public TextView tvQq;
    @BindView(R.id.tv_qZone)
    public TextView tvQZone;
    @BindView(R.id.tv1)
    public TextView mTv1;
    @BindView(R.id.tv2)
    public TextView mTv2;

    /**
     * Read once when the dialog is built, with 0 when the key is missing. bind and onClick compare
     * it with the post author's uid to choose between the owner actions and reporting.
     */
    public long uid = PrefsStore.getLong2("uid", 0l);
    /**
     * Null until bind succeeds. The tv1 and tv2 clicks, toggleComment, deleteDynamic and
     * showSharePlatform all read it.
     */
    public AppointmentInfo appointmentInfo;
    /**
     * Only stored and handed back to ActionListener, so the caller can find the list row to
     * update.
     */
    public BaseViewHolder viewHolder;
    public Activity activity;
    /**
     * Set by handleShareConfig when the config request returns a share config. showSharePlatform
     * passes whatever value it holds at click time, which is null if nothing has arrived yet.
     */
    public String shareUrl;
    /**
     * Created on the first share click and reused after that. Each later click rebinds it with the
     * current post and platform.
     */
    public DynamicImageShareDialog imageShareDialog;
    /**
     * Optional. When it is null, a delete success produces neither a callback nor a toast.
     */
    public ActionListener actionListener;
    /**
     * 1.隐藏举报/删除与评论开关 2.隐藏分享平台
     */
    public int dialogType;

    public DynamicShareDialog(@NonNull Activity activity, int dialogType) {
        super(activity, R.style.CommonDialogTheme);
        // The status-bar setup is tied to both the activity and this dialog. dismiss releases it
        // with ImmersionBar.destroy.
        ImmersionBar.with(activity, this)
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.dialog_dynamic_share, null);
        setContentView(inflate);
        // Binding uses the inflated view directly, so the bound TextView fields can be used from
        // here on.
        ButterKnife.bind(this, inflate);
        this.activity = activity;
        this.dialogType = dialogType;

        // Runs before the window setup, so the request starts even if getWindow returns null and
        // the method returns early below.
        loadShareConfig();

        Window dialogWindow = getWindow();
        if (dialogWindow == null) return;
        dialogWindow.setLayout(-1, -2);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.main_menu_anim_style);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DisplayUtils.getScreenWidth();
        dialogWindow.setAttributes(lp);
    }

    /**
     * A response without a share config leaves shareUrl unchanged, which is null on the first
     * load.
     */
    private void handleShareConfig(InviteUrlBean result) throws Exception {
        if (result.getShareConfig() != null) {
            shareUrl = result.getShareConfig().getUrl();
        }
    }

    public final void loadShareConfig() {
        ApiService.getInstance().fetchInviteUrl().subscribe(result -> {
            handleShareConfig(result);
        }, new ApiCallback("/c3/kzpi/ztvip-kiu"));
    }

    @Override
    public void dismiss() {
        // Does nothing if the activity is gone, is finishing, or the dialog is not showing. In
        // that case the ImmersionBar state is not released either.
        if (null != activity && !activity.isFinishing() && isShowing()) {
            ImmersionBar.destroy(activity, this);
            super.dismiss();
        }
    }

    @OnClick({R.id.tv_wechat, R.id.tv_friends, R.id.tv_qq, R.id.tv_qZone, R.id.tv1, R.id.tv2, R.id.click})
    public void onClick(View view) {
        // Every handled click closes this dialog first, including the bare click area, which
        // reaches the default branch and does nothing else. The codes passed below follow
        // showSharePlatform's table: WeChat 3, Moments 4, QQ 1, QZone 2.
        dismiss();
        switch (view.getId()) {
            case R.id.tv_wechat:
                showSharePlatform(3);
                break;
            case R.id.tv_friends:
                showSharePlatform(4);
                break;
            case R.id.tv_qq:
                showSharePlatform(1);
                break;
            case R.id.tv_qZone:
                showSharePlatform(2);
                break;
            case R.id.tv1:
                // The author's uid equals the stored uid for the user's own post, so tv1 deletes;
                // otherwise it opens the report screen.
                if (appointmentInfo.getUserInfo().getUid() == uid) {
                    deleteDynamic();
                } else {
                    Intent intent = new Intent(activity, ReportActivity.class);
                    // The uid extra is put as an int, so ReportActivity must read it as an int
                    // extra.
                    intent.putExtra("uid", (int) appointmentInfo.getUserInfo().getUid());
                    intent.putExtra("plazaId", appointmentInfo.getPlazaInfo().getPlazaId());
                    activity.startActivity(intent);
                }
                break;
            case R.id.tv2:
                toggleComment();
                break;
            default:
                break;
        }
    }

    /**
     * 切换评论状态
     */
    public final void toggleComment() {
        // Sends the opposite of the current status: 0 sends 1, and any other value sends 0. The
        // local status is changed only in handleCommentResult after a successful response.
        ApiService.getInstance()
                .fetchPlazaType(appointmentInfo.getPlazaInfo().getPlazaId(),
                        appointmentInfo.getPlazaInfo().getCommentStatus() == 0 ? 1 : 0)
                .subscribe(this::handleCommentResult,
                        new ApiCallback("/c3/quvav/mrggpho-zpo") {
                            @Override
                            public void onError(ForestException ex) {
                                super.onError(ex);
                                ToastHelper.showBottom(App.getInstance(), ex.getMessage());
                            }
                        });
    }

    /**
     * Only ret 0 counts as success. Any other ret shows the server message and leaves the local
     * status and the button unchanged.
     */
    private void handleCommentResult(ResultObject result) throws Exception {
        if (result.getRet() == 0) {
            ToastHelper.showBottom(App.getInstance(),
                    appointmentInfo.getPlazaInfo().getCommentStatus() == 0 ? activity.getResources().getString(R.string.has_open_comments)
                            : activity.getResources().getString(R.string.has_close_comments));
            appointmentInfo.getPlazaInfo().setCommentStatus(appointmentInfo.getPlazaInfo().getCommentStatus() == 0 ? 1 : 0);
            // Repaints tv2 with the same mapping bind uses: 0 shows the comments icon and
            // allow_commenting, any other value shows the no-comments icon and no_commenting.
            if (appointmentInfo.getPlazaInfo().getCommentStatus() == 0) {
                mTv2.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.icon_dynamic_comments, 0, 0);
                mTv2.setText(R.string.allow_commenting);
            } else {
                mTv2.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.icon_dynamic_no_comments, 0, 0);
                mTv2.setText(R.string.no_commenting);
            }

            // 通知列表更新评论状态
            if (null != actionListener) {
                // Called after the flip, so the listener receives the info object with the new
                // status already set.
                actionListener.onCommentStatusChanged(appointmentInfo, viewHolder);
            }
        } else {
            ToastHelper.showBottom(App.getInstance(), result.getMsg());
        }
    }

    /**
     * 删除当前动态
     */
    public final void deleteDynamic() {
        // The delete request sends only the plaza id. Success goes to handleDeleteResult, and
        // failure shows the error message as a toast.
        ApiService.getInstance().fetchPlazaInfo(appointmentInfo.getPlazaInfo().getPlazaId())
                .subscribe(this::handleDeleteResult,
                        new ApiCallback("/c3/quvav/xpu") {
                            @Override
                            public void onError(ForestException ex) {
                                super.onError(ex);
                                ToastHelper.showBottom(App.getInstance(), ex.getMessage());
                            }
                        });
    }

    private void handleDeleteResult(ResultObject result) throws Exception {
        // The success toast is shown only when a listener exists to remove the row.
        if (null != actionListener) {
            actionListener.onDeleted(viewHolder);
            ToastHelper.showBottom(App.getInstance(), "删除动态成功");
        }
    }

    /**
     * 分享平台：1 QQ，2 QQ空间，3 微信，4 朋友圈
     */
    public final void showSharePlatform(int platform) {
        // The image dialog is built with the host activity, not with this dialog.
        if (null == imageShareDialog) {
            imageShareDialog = new DynamicImageShareDialog(activity);
        }
        imageShareDialog.bindInfo(appointmentInfo, shareUrl, platform);
        imageShareDialog.show();
    }

    @Override
    public void show() {
        // Besides the checks dismiss makes, show also refuses a destroyed activity, and it skips
        // when the dialog is already visible.
        if (null != activity && !activity.isFinishing() && !activity.isDestroyed() && !isShowing()) {
            super.show();
        }
    }

    public void bind(BaseViewHolder viewHolder, AppointmentInfo appointmentInfo) {
        // With a null post or null user info, it returns without storing anything, so any earlier
        // post's data and views stay as they were.
        if (null == appointmentInfo || null == appointmentInfo.getUserInfo()) {
            return;
        }
        this.viewHolder = viewHolder;
        this.appointmentInfo = appointmentInfo;
        // Own post: tv1 becomes delete and tv2 shows the current comment switch. Someone else's
        // post: tv1 becomes report and tv2 is hidden. getPlazaInfo is assumed non-null on the
        // owner path.
        if (appointmentInfo.getUserInfo().getUid() == uid) {
            mTv1.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.icon_dynamic_delete, 0, 0);
            mTv1.setText("删除动态");
            mTv2.setVisibility(View.VISIBLE);
            // 处理是否允许评论状态切换
            if (appointmentInfo.getPlazaInfo().getCommentStatus() == 0) {
                mTv2.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.icon_dynamic_comments, 0, 0);
                mTv2.setText(R.string.allow_commenting);
            } else {
                mTv2.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.icon_dynamic_no_comments, 0, 0);
                mTv2.setText(R.string.no_commenting);
            }
        } else {
            mTv2.setVisibility(View.GONE);
            mTv1.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.icon_report, 0, 0);
            mTv1.setText(R.string.anonymous_reporting);
        }

        // Runs last, so it overrides the visibility set above. Type 1 hides tv1 and tv2 even for
        // the owner, type 2 hides all four share buttons, and any other value keeps the choice
        // made above. Views hidden here are never made visible again by bind.
        if (dialogType == 1) {
            mTv1.setVisibility(View.GONE);
            mTv2.setVisibility(View.GONE);
        } else if (dialogType == 2) {
            tvWechat.setVisibility(View.GONE);
            tvFriends.setVisibility(View.GONE);
            tvQq.setVisibility(View.GONE);
            tvQZone.setVisibility(View.GONE);
        }
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Callbacks to the list hosting the post. onDeleted receives only the holder, and
     * onCommentStatusChanged receives the post with its status already flipped.
     */
    public interface ActionListener {
        void onDeleted(BaseViewHolder baseViewHolder);

        void onCommentStatusChanged(AppointmentInfo appointmentInfo, BaseViewHolder viewHolder);
    }

}
