/*
 * Lists coin recharge options in a RecyclerView and reports the one the user taps. setData
 * installs the option list and redraws every row. Each ViewHolder shows one option's amount,
 * price, description and icon, remembers the bound option, and on a click passes it to the
 * OnCoinSelectListener given at construction.
 */
package com.landavik.lanjingyu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.Wallet;

import java.util.List;

public class RechargeAdapter extends RecyclerView.Adapter<RechargeAdapter.ViewHolder> {
    public Context context;
    /**
     * Null until setData is first called, and getItemCount treats that as an empty list.
     */
    public List<Wallet.CoinPriceConfigBean> coinConfigs;
    public OnCoinSelectListener listener;

    public interface OnCoinSelectListener {
        void onCoinSelected(Wallet.CoinPriceConfigBean coinConfig);
    }

    public RechargeAdapter(Context context, OnCoinSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recharge_list, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Keeps the given list itself rather than a copy, so later changes to it show only after
     * another notify call.
     */
    public void setData(List<Wallet.CoinPriceConfigBean> coinConfigs) {
        this.coinConfigs = coinConfigs;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return coinConfigs == null ? 0 : coinConfigs.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(coinConfigs.get(position), position);
    }

    /**
     * Inner class so it can reach the adapter's context and listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public Wallet.CoinPriceConfigBean coinConfig;
        @BindView(R.id.iv_icon)
        public ImageView ivIcon;
        @BindView(R.id.tv_forest)
        public TextView mTvForest;
        @BindView(R.id.tv_price)
        public TextView mTvPrice;
        @BindView(R.id.tv_content)
        public TextView mTvContent;
        @BindView(R.id.v_line)
        public View mVLine;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Must run before any bind call, since it fills ivIcon and the text fields through the
            // matching binding class.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        public void bind(Wallet.CoinPriceConfigBean coinConfig, int position) {
            // Stored so that a click on this recycled row reports the option bound last, not the
            // one the row was created for.
            this.coinConfig = coinConfig;
            mTvForest.setText(coinConfig.getNum()+"");
            mTvPrice.setText("￥"+coinConfig.getPrice());
            mTvContent.setText(coinConfig.getGiftDesc());
            Glide.with(context)
                    .load(coinConfig.getIcon())
                    .into(ivIcon);
            // The divider is hidden on the first row and shown on every other row. Both branches
            // are needed because a reused view may carry the other state.
            if(position==0){
                mVLine.setVisibility(View.GONE);
            }else {
                mVLine.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onClick(View v) {
            listener.onCoinSelected(coinConfig);
        }
    }
}
