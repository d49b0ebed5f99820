/*
 * Lists invitation codes, each showing the formatted code and a relative age in days, hours or
 * minutes. Holders are bound by ButterKnife, and every row stores its raw code as the view tag
 * while sharing one click listener, so the listener tells rows apart by tag. context, codeFormat
 * and clickListener are read when holders are created and bound, so they must be set before the
 * list displays.
 */
package com.landavik.lanjingyu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.InvitationCodeBean;

import java.util.List;
import java.util.Locale;

import app.callback2.GuardedClickListener;

public class InvitationCodeAdapter extends RecyclerView.Adapter<InvitationCodeAdapter.ViewHolder> {

    public List<InvitationCodeBean> codeList;
    public Context context;
    /**
     * A format string with one placeholder, which is filled with the raw code.
     */
    public String codeFormat;
    public GuardedClickListener clickListener;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_invitation_code, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(codeList.get(position));
    }

    @Override
    public int getItemCount() {
        return codeList == null ? 0 : codeList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_invitation_code)
        public TextView mTvInvitationCode;
        @BindView(R.id.tv_time)
        public TextView mTvTime;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The listener is captured when the holder is created, so replacing clickListener
            // later does not reach existing holders.
            itemView.setOnClickListener(clickListener);
        }

        public void bind(InvitationCodeBean codeBean) {
            String code = codeBean.getCode();
            String fullCode = String.format(codeFormat, code);
            mTvInvitationCode.setText(fullCode);
            // The tag holds the raw code, not the formatted text.
            itemView.setTag(code);

            // Elapsed milliseconds. Days, then hours, then minutes are tried in order, and the
            // first nonzero count wins. For example, 90 minutes is 5,400,000 ms, which gives 0
            // days and 1 hour, shown as "1小时前".
            long different = System.currentTimeMillis() - codeBean.getTime();
            long day = different / (24 * 3600 * 1000);
            if (day > 0) {
                mTvTime.setText(String.format(Locale.CHINESE, "%d天前", day));
                return;
            }

            long hour = different / (60 * 60 * 1000);
            if (hour > 0) {
                mTvTime.setText(String.format(Locale.CHINESE, "%d小时前", hour));
                return;
            }

            long minute = different / (60 * 1000);
            // Less than a minute gives zero, and a time in the future gives a negative count. Both
            // are shown as 1 minute.
            if (minute <= 0)
                minute = 1;
            mTvTime.setText(String.format(Locale.CHINESE, "%d分钟前", minute));
        }
    }
}
