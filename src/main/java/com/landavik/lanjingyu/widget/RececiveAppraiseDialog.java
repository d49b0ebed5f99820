/*
 * Shows a list of comment tabs as a three-column grid in a dialog that closes from iv_close or an
 * outside touch. The show() and dismiss() calls are ignored while the host activity is finishing.
 */
package com.landavik.lanjingyu.widget;

import app.util.DisplayUtils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.adapter.ReceiveAppraiseAdapter;
import com.landavik.lanjingyu.bean.UserCenter;

import java.util.List;

/**
 * 用户评价 弹出框
 */
public class RececiveAppraiseDialog extends Dialog {

    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    public Activity activity;

    public ReceiveAppraiseAdapter adapter;
    public List<UserCenter.CommentTabBean> commentTabs;

    public RececiveAppraiseDialog(@NonNull Activity activity, List<UserCenter.CommentTabBean> tabs) {
        super(activity, R.style.CommonDialogTheme);
        this.activity = activity;
        this.commentTabs = tabs;
        setContentView(R.layout.dialog_receive_appraise);
        // Binding must follow setContentView, because views are looked up in the dialog's window;
        // before it, mRecyclerView would be null at the next lines.
        ButterKnife.bind(this);
        adapter = new ReceiveAppraiseAdapter();
        mRecyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        mRecyclerView.setAdapter(adapter);
        // The same list reference is kept in commentTabs and handed to the adapter unchanged.
        adapter.setNewData(commentTabs);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Leaves a 40dp margin on each side; for example, a 1080px screen at density 3 gives
            // 1080 - 120*2 = 840px.
            params.width = DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(40) * 2;
        }
    }

    @OnClick(R.id.iv_close)
    public void onViewClicked(View view) {
        // Only iv_close is bound to this method, so it is the only id handled.
        switch (view.getId()) {
            case R.id.iv_close:
                cancel();
                break;
        }
    }

    @Override
    public void dismiss() {
        // Calls while the activity is null or finishing, or while the dialog is hidden, do
        // nothing, so repeated dismisses are harmless.
        if (activity != null && !activity.isFinishing() && isShowing()) {
            super.dismiss();
        }
    }

    @Override
    public void show() {
        // Prevents showing twice or attaching a window to a finishing activity.
        if (activity != null && !activity.isFinishing() && !isShowing()) {
            super.show();
        }
    }
}
