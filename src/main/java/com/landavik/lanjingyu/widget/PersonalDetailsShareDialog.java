/*
 * A bottom sheet for a personal detail page that offers four image-share entries, two menu actions
 * and one further entry. Construction inflates and binds the layout, starts an asynchronous
 * request for the share link, and docks the window at the bottom at screen width. Callers set
 * detailBean and the blacklist state before showing the sheet. A click dismisses the sheet, then
 * either reports to the ShareActionListener or opens a reused image-share dialog with the detail,
 * the fetched link and a type code.
 */
package com.landavik.lanjingyu.widget;

import app.util.DisplayUtils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.InviteUrlBean;
import com.landavik.lanjingyu.bean.respond.DetailBean;

import app.api.ApiService;
import network.ApiCallback;

/**
 * 个人详情页分享/更多 弹窗处理
 */
public class PersonalDetailsShareDialog extends Dialog {

        @BindView(R.id.tv1)
        public TextView mTv1;
        @BindView(R.id.tv2)
        public TextView mTv2;

        public PersonalImageShareDialog imageShareDialog;
        public Activity activity;
        public ShareActionListener listener;

        public DetailBean detailBean;//详情
        public String shareUrl;//分享链接

        public PersonalDetailsShareDialog(@NonNull Activity context, ShareActionListener listener) {
                super(context, R.style.CommonDialogTheme);
                // The status-bar setup is registered against this dialog, and dismiss releases it
                // through ImmersionBar.destroy.
                ImmersionBar.with(context, this).statusBarDarkFont(true)
                        .navigationBarEnable(false)
                        .init();

                View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_personal_share, null);
                setContentView(view);
                ButterKnife.bind(this, view);

                this.activity = context;
                this.listener = listener;

                // The request is sent on every construction, before the window check below. Until
                // the response arrives, shareUrl stays null, and an image share opened before then
                // receives null.
                requestInviteUrl();

                Window window = getWindow();
                if (window == null) {
                        return;
                }
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.main_menu_anim_style);
                WindowManager.LayoutParams lp = window.getAttributes();
                // Replaces the MATCH_PARENT width set above with the value from
                // DisplayUtils.getScreenWidth().
                lp.width = DisplayUtils.getScreenWidth();
                window.setAttributes(lp);
        }

        private void onInviteUrlLoaded(InviteUrlBean bean) throws Exception{
                // A response without a share config leaves shareUrl unchanged, which is null on
                // the first load.
                if (bean.getShareConfig()!=null){
                        shareUrl=bean.getShareConfig().getUrl();
                }
        }

        public final void showImageShare(int type) {
                // One image-share dialog is created lazily and then reused. Each call rebinds it,
                // so it shows the current detailBean and shareUrl.
                if (imageShareDialog == null) {
                        imageShareDialog = new PersonalImageShareDialog(activity);
                }
                imageShareDialog.bindDetail(detailBean, shareUrl, type);
                imageShareDialog.show();
        }

        @Override
        public void dismiss() {
                // When the activity is null or finishing, or the dialog is not showing, both the
                // ImmersionBar teardown and the dismissal are skipped, so repeat calls do nothing.
                if (activity != null && !activity.isFinishing() && isShowing()) {
                        ImmersionBar.destroy(activity, this);
                        super.dismiss();
                }
        }

        @OnClick({R.id.tv_qq, R.id.tv_wechat, R.id.tv_qZone, R.id.tv_friends, 2131297604, R.id.tv1, R.id.tv2})
        public void onClick(View v) {
                // The sheet closes before any branch runs, so every entry, share entries included,
                // leaves this dialog dismissed.
                dismiss();
                switch (v.getId()) {
                        case R.id.tv1:
                                listener.onTv1Click();
                                break;
                        case R.id.tv2:
                                // Reads the Boolean stored by setBlackState and passes the current
                                // state, not the toggled one.
                                listener.onBlackListToggle((boolean) v.getTag());
                                break;
                        // Only this raw-id entry reaches cancel. The share entries map to type
                        // codes 4, 2, 1 and 3 below.
                        case 2131297604:
                                listener.cancel();
                                break;
                        case R.id.tv_friends:
                                showImageShare(4);
                                break;
                        case R.id.tv_qZone:
                                showImageShare(2);
                                break;
                        case R.id.tv_qq:
                                showImageShare(1);
                                break;
                        case R.id.tv_wechat:
                                showImageShare(3);
                                break;
                }
        }

        @Override
        public void show() {
                // Ignores show calls while the activity is finishing or destroyed, and when the
                // dialog is already showing.
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && !isShowing()) {
                        super.show();
                }
        }

        public void setDetailBean(DetailBean detailBean) {
                this.detailBean = detailBean;
        }

        public void setBlackState(boolean black) {
                // The flag is kept as the view's tag so that onClick can read it back. The label
                // switches between the remove and add strings.
                mTv2.setTag(black);
                mTv2.setText(getContext().getString(black ? R.string.dialog_personal_detail_more_black_del : R.string.dialog_personal_detail_more_black_add));
        }

        public final void requestInviteUrl() {
                // Success goes to onInviteUrlLoaded, and failures go to the ApiCallback instance.
                ApiService.getInstance().fetchInviteUrl()
                        .subscribe(this::onInviteUrlLoaded, new ApiCallback("/c3/kzpi/ztvip-kiu"));
        }

        /**
         * Callbacks for the non-share entries. Each one is called only after the sheet has been
         * dismissed.
         */
        public interface ShareActionListener {
                //弹窗第一位点击事件
                void onTv1Click();

                //黑名单 加入/移除
                void onBlackListToggle(boolean isBlack);

                void cancel();
        }
}
