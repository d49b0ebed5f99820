/*
 * Shows a list of payment methods with exactly one row checked, tracked by selectedPosition. When
 * no list is given, two default methods are created: type 0 with the zhifubao icon and type 1 with
 * the weixin icon. Tapping a row moves selectedPosition and rebinds every row so the old check is
 * cleared. getSelectedType reports the chosen method's type, and setSelectable can move the
 * selection back to the first row.
 */
package com.landavik.lanjingyu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.Payment;

import java.util.ArrayList;
import java.util.List;

public class PaymentAdapter extends RecyclerView.Adapter<PaymentAdapter.PaymentHolder> {

    public Context context;
    public List<Payment> payments;
    public boolean selectable;
    /**
     * 0 means the default item_payment layout is used; any other value is inflated instead, and it
     * must contain iv_icon, tv_name and checkBox.
     */
    public int layoutId;

    public PaymentAdapter(Context context){
        this(context,0);
    }

    public PaymentAdapter(Context context,int layoutId){
        this(context,layoutId,null);
    }

    public PaymentAdapter(Context context,int layoutId,List<Payment> payments){
        this.context = context;
        // A null list from either shorter constructor is replaced by the two default methods, so a
        // new adapter always has rows.
        if(payments == null){
            payments = createDefaultPayments();
        }
        this.payments = payments;
        this.layoutId = layoutId;
    }

    public final List<Payment> createDefaultPayments(){
        List<Payment> payments = new ArrayList<>();
        payments.add(new Payment(0,R.mipmap.icon_payment_zhifubao, App.getInstance().getString(R.string.payment_zhifubao)));
        payments.add(new Payment(1,R.mipmap.icon_payment_weixin, App.getInstance().getString(R.string.payment_weixin)));
        return payments;
    }

    @Override
    public int getItemCount() {
        if(payments == null){
            return 0;
        }
        return payments.size();
    }

    public void setData(List<Payment> payments) {
        this.payments = payments;
        notifyDataSetChanged();
    }

    /**
     * Shared by every holder; it starts at the first row, so a fresh list shows row 0 checked.
     */
    public int selectedPosition = 0;

    @NonNull
    @Override
    public PaymentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the holder sets its own RecyclerView layout params
        // afterwards.
        PaymentHolder holder = new PaymentHolder(View.inflate(context, layoutId == 0 ? R.layout.item_payment : layoutId, null));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull PaymentHolder holder, int position) {
        Payment payment = payments.get(position);
        holder.tvName.setText(payment.getName());
        holder.ivIcon.setImageResource(payment.getIcon());
        holder.checkBox.setChecked(selectedPosition == position);
        // The position tag is what onItemClick reads to know which row was tapped.
        holder.itemView.setTag(position);
    }

    public int getSelectedType(){
      // Returns 0 when there is no list. Otherwise it returns the type at the selected row, for
      // example 1 after the second default row is tapped.
      return payments !=null ? payments.get(selectedPosition).getType() : 0;
    }

    public void setSelectable(boolean selectable) {
        if(payments == null || payments.isEmpty()){
            return;
        }
        this.selectable = selectable;
        // When selection is switched off and the current row has type 2, the selection falls back
        // to row 0.
        if(!selectable){
            Payment payment = payments.get(selectedPosition);
            if(payment.getType() == 2){
                selectedPosition = 0;
            }
        }
        notifyDataSetChanged();
    }


    public class PaymentHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_icon)
        public ImageView ivIcon;
        @BindView(R.id.tv_name)
        public TextView tvName;
        @BindView(R.id.checkBox)
        public CheckBox checkBox;

        public PaymentHolder(View view){
            super(view);
            ButterKnife.bind(this,view);
            // Needed because the view was inflated without a parent; the row fills the width and
            // wraps its height.
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setOnClickListener(this::onItemClick);
        }

        private void onItemClick(View v) {
            //获取条目位置
            int position = (Integer) v.getTag();
            // Tapping the row that is already selected does nothing, so a checked row cannot be
            // unchecked by tapping it.
            if(selectedPosition != position){
                checkBox.setChecked(true);
                selectedPosition = position;
                // A full rebind is what clears the previously checked row, since each checkbox is
                // set from selectedPosition in onBindViewHolder.
                notifyDataSetChanged();
            }
        }
    }



}
