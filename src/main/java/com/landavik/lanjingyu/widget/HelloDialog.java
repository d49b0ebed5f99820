/*
 * Shows up to six nearby users as avatars in a three-column grid. Tapping an avatar toggles that
 * user's selection flag, and confirming sends each selected user's own chat content as a P2P text
 * message through the NIM message service. bindData must run before show: it fills the users list
 * that the adapter renders, toggleSelect flips and sendGreetings reads. Both buttons dismiss the
 * dialog first; confirm then goes through confirmSend to sendGreetings. Showing, toggling,
 * confirming and cancelling each report an analytics event.
 */
package com.landavik.lanjingyu.widget;

import app.util.DisplayUtils;
import app.util.ToastHelper;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.adapter.HelloDialogAdapter;
import com.landavik.lanjingyu.bean.UsersBean;
import com.landavik.lanjingyu.fragment.CityFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.analytics.UmengAnalytics;
import app.callback2.GuardedClickListener;

public class HelloDialog extends Dialog {


    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.recycler)
    public RecyclerView mRecycler;

    @BindView(R.id.confirm)
    public Button mConfirm;
    @BindView(R.id.cancel)
    public View mCancel;


    public Activity activity;
    public HelloDialogAdapter adapter;
    public String userJsonStr;
    public List<UsersBean.UserInfoBean> users;
    /**
     * The cap limits both the rows shown and the rows sendGreetings scans, so the two always cover
     * the same prefix of users.
     */
    public final int maxShowCount = 6;
    /**
     * Seven days in milliseconds: 7*24*60*60*1000 = 604,800,000; bindData replaces it only when
     * given a positive interval.
     */
    public long intervalMillis = 7 * 24 * 60 * 60 * 1000L;

    public HelloDialog(Activity activity) {
        super(activity, R.style.CommonDialogTheme);
        this.activity = activity;

        // Captured so the anonymous listener below can dismiss this dialog.
        HelloDialog dialog = this;
        View root = LayoutInflater.from(activity).inflate(R.layout.dialog_hello, null);
        setContentView(root);
        // Binding must come before mRecycler, mConfirm and mCancel are used below, or those fields
        // are still null.
        ButterKnife.bind(this, root);
        GuardedClickListener clickListener = new GuardedClickListener() {
            @Override
            public void onGuardedClick(View v) {
                // Either button closes the dialog first, so the send runs after the dialog is
                // gone.
                dialog.dismiss();
                if (v.getId() == R.id.confirm) {
                    confirmSend(HelloDialog.this);
                } else if (v.getId() == R.id.cancel) {
                    UmengAnalytics.reportSimpleEvent("一键打招呼-取消", 2108);
                }
            }
        };
        adapter = new HelloDialogAdapter();
        mRecycler.setLayoutManager(new GridLayoutManager(activity, 3));
        mRecycler.setAdapter(adapter);
        mConfirm.setOnClickListener(clickListener);
        mCancel.setOnClickListener(clickListener);

        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (null == window) {
            // Returning here also skips the item-click registration at the end of the constructor,
            // so avatar taps would not toggle.
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        // Leaves a 40dp margin across the screen width; e.g. 1080px at density 3 gives 1080 - 120
        // = 960px. A fixed 290dp is used when the width is not positive.
        if (DisplayUtils.getScreenWidth() > 0) {
            params.width = DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(40.0F);
        } else {
            params.width = DisplayUtils.dp2px(290.0F);
        }
        window.setAttributes(params);

        //点击头像选中
        adapter.setOnItemClickListener((adapter, view, position) -> toggleSelect(adapter, view, position));
    }

    private void toggleSelect(BaseQuickAdapter adapter, View view, int position) {
        // The position maps straight into users because the adapter shows the leading prefix of
        // that list.
        UsersBean.UserInfoBean usersBean = users.get(position);
        if (usersBean.isSelect()) {
            UmengAnalytics.reportSimpleEvent("一键打招呼-点击头像取消", 2103);
        } else {
            UmengAnalytics.reportSimpleEvent("一键打招呼-点击头像选中", 2104);
        }
        // The flag changes on the shared bean, so the adapter sees it; notifyItemChanged redraws
        // only that cell.
        usersBean.setSelect(!usersBean.isSelect());
        this.adapter.notifyItemChanged(position);
    }

    @Override
    public void dismiss() {
        // Dismissal happens only while the owning activity is alive and the dialog is on screen.
        if (activity != null && !activity.isFinishing() && isShowing()) {
            super.dismiss();
        }
    }

    @Override
    public void show() {
        super.show();
        UmengAnalytics.reportSimpleEvent("一键打招呼弹窗", 2101);
    }



    public final void sendGreetings() {
        UmengAnalytics.reportSimpleEvent("一键打招呼-确定", 2105);
        // The raw user JSON is attached to a second event only when it is non-empty.
        if (!TextUtils.isEmpty(userJsonStr)) {
            UmengAnalytics.reportTypedEvent("打招呼触发", 5101, userJsonStr);
        }
        // With no bound data, nothing is sent and no toast is shown.
        if (users == null) {
            return;
        }
        // Scans only the first min(size, 6) users; with 9 users that is indices 0–5.
        for (UsersBean.UserInfoBean user : users.subList(0, Math.min(users.size(), maxShowCount))) {
            // Users who are unselected or lack yun info are skipped.
            if (user.isSelect() && user.getYunInfo() != null) {
                String uid = user.getYunInfo().getAccid();
                String message = user.getChatContent();
                IMMessage textMessage = MessageBuilder.createTextMessage(uid, SessionTypeEnum.P2P, message);
                Map<String, Object> payload = new HashMap<>();
                // Each message carries the same fixed push payload entry.
                payload.put("vivoField", "{ \"classification\":1}");
                textMessage.setPushPayload(payload);
                // false sends this as a new message rather than a resend.
                NIMClient.getService(MsgService.class).sendMessage(textMessage, false);
            }
        }
        // The toast appears once after the loop, whatever number of messages went out.
        ToastHelper.showBottom(activity, "打招呼成功");
    }


    /**
     * data and its user list must be non-null, since users.size() is called directly. Example: 8
     * users puts the first 6 in the adapter and the title says 6; 4 users shows all 4.
     */
    public void bindData(UsersBean data, long interval) {
        if (interval > 0) {
            intervalMillis = interval;
        }
        users = data.getUserInfo();
        userJsonStr = data.getUserJsonStr();

        int showCount = users.size();
        if (users.size() > maxShowCount) {
            adapter.setNewData(users.subList(0, maxShowCount));
            showCount = maxShowCount;
        } else {
            adapter.setNewData(users);
        }
        // Reads CityFragment's static gender flag: 0 picks the first label, any other value picks
        // the second.
        String manOrWomen = CityFragment.genderFlag == 0 ? "男士" : "女神";
        mTvTitle.setText("可免费向附近" + showCount + "位" + manOrWomen + "搭讪");
    }

    /**
     * Static entry point used by the confirm click path.
     */
    public static void confirmSend(HelloDialog dialog) {
        dialog.sendGreetings();

    }

}
