/*
 * Invite dialog that lists at most nine recommended users in a three-column grid and lets the user
 * tick any of them. initViews creates the adapter and wires the item, confirm and cancel clicks,
 * so it must have run before setUsers, which hands the trimmed list to that adapter. Tapping an
 * item flips its isSelect flag. Confirm turns the ticked users into a comma-separated uid string
 * for InviteListener.onSubmit, and cancel either calls onDismiss or dismisses the dialog itself.
 */
package com.landavik.lanjingyu.widget;

import app.util.DisplayUtils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.adapter.PlayInviteAdapter;
import com.landavik.lanjingyu.bean.PlayRecommendUserBean;

import java.util.ArrayList;
import java.util.List;

import app.ui.BaseDialog;

public class PlayInviteDialog extends BaseDialog {
    @BindView(2131297313)
    public RecyclerView mRecycler;
    @BindView(R.id.confirm)
    public Button mConfirm;
    @BindView(R.id.cancel)
    public View mCancel;

    public PlayInviteAdapter adapter;
    /**
     * Adapter positions index this list, so onItemClick reads the tapped user straight from it.
     */
    public List<PlayRecommendUserBean.UsersBean> users = new ArrayList<>();

    public InviteListener listener;

    public PlayInviteDialog(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_play_invite;
    }

    @Override
    public void initViews() {
        adapter = new PlayInviteAdapter();
        mRecycler.setLayoutManager(new GridLayoutManager(activity, 3));
        mRecycler.setAdapter(adapter);

        adapter.setOnItemClickListener(this::onItemClick);
        mConfirm.setOnClickListener(this::onConfirmClick);
        mCancel.setOnClickListener(this::onCancelClick);

        setWidth(DisplayUtils.dp2px(280.0F));
    }

    public void setListener(InviteListener listener) {
        this.listener = listener;
    }

    public interface InviteListener {

        void onSubmit(String ids);

        void onDismiss();
    }

    public void setUsers(List<PlayRecommendUserBean.UsersBean> users) {
        this.users.clear();
        // A null list leaves the grid empty.
        if (users != null) {
            //最多取9个
            if (users.size() > 9) {
                // Given 12 users, only the first nine are kept.
                this.users.addAll(users.subList(0, 9));
            } else {
                this.users.addAll(users);
            }
        }
        adapter.setNewData(this.users);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        PlayRecommendUserBean.UsersBean user = users.get(position);
        user.isSelect = !user.isSelect;
        this.adapter.notifyItemChanged(position);
    }

    private void onConfirmClick(View view) {
        submitSelection();
    }

    private void onCancelClick(View view) {
        // With a listener set, closing is left to it; the dialog dismisses itself only when none
        // is set.
        if (listener != null) {
            listener.onDismiss();
        } else {
            dismiss();
        }
    }

    /**
     * Example: ticked uids 5 and 8 build ",5,8", and dropping the first character gives "5,8";
     * with no listener nothing is sent and the dialog stays open.
     */
    public final void submitSelection() {
        if (listener != null) {
            StringBuilder builder = new StringBuilder();
            for (PlayRecommendUserBean.UsersBean user : users) {
                if (user.isSelect) {
                    builder.append(",").append(user.uid);
                }
            }
            String ids = builder.toString();
            // No ticked users gives an empty string, which substring(1) would reject, so it is
            // sent as is.
            if (!TextUtils.isEmpty(ids)) {
                ids = ids.substring(1);
            }
            listener.onSubmit(ids);
        }
    }
}
