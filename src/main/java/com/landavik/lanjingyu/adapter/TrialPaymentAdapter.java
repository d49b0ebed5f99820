/*
 * Lists payment methods, each row showing a Payment's name and icon resource, and reports the
 * tapped Payment to the listener given at construction. Data arrives through setData, which swaps
 * the list and redraws everything. Each bound row stores its position as a tag, and the holder's
 * click handler reads that tag back to look the Payment up in the current list.
 */
package com.landavik.lanjingyu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.Payment;

import java.util.List;

/**
 * 开通会员 支付方式适配器
 */
public class TrialPaymentAdapter extends RecyclerView.Adapter<TrialPaymentAdapter.PaymentHolder> {

    public OnPaymentSelectedListener listener;
    public Context context;
    public List<Payment> payments;

    public TrialPaymentAdapter(Context context, OnPaymentSelectedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public PaymentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so it gets no layout params from one; the holder
        // sets full-width, wrap-content params itself.
        View view = View.inflate(context, R.layout.item_trial_pay_type, null);
        return new PaymentHolder(view);
    }

    @Override
    public int getItemCount() {
        // Until setData is called the list is null and the adapter shows no rows.
        if (payments == null) return 0;
        return payments.size();
    }

    public void setData(List<Payment> payments) {
        this.payments = payments;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull PaymentHolder holder, int position) {
        final Payment payment = payments.get(position);
        holder.tvName.setText(payment.getName());
        holder.ivIcon.setImageResource(payment.getIcon());

        holder.itemView.setTag(position);
    }

    public class PaymentHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        public ImageView ivIcon;
        @BindView(R.id.tv_name)
        public TextView tvName;

        public PaymentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));

            // There is one listener per holder. The row to report comes from the tag set in
            // onBindViewHolder, not from the holder's own position.
            itemView.setOnClickListener(view -> onItemClicked(view));

        }

        private void onItemClicked(View view) {
            // With no listener, a tap does nothing.
            if (listener != null) {
                int pos = (int) view.getTag();
                Payment payment = payments.get(pos);

                listener.onPaymentSelected(payment);
            }
        }
    }


    public interface OnPaymentSelectedListener {
        void onPaymentSelected(Payment payment);
    }

}
