/*
 * Shows membership price options in one of two layouts chosen by priceMode and keeps one option
 * selected, reporting it to the listener. setData resets the selection and redraws. While rows
 * bind, a default is picked through selectPosition, which notifies the listener without redrawing.
 * A tap on a row's item frame goes through PriceClickListener, which uses the position tag set
 * during binding, records the new selection and redraws every row.
 */
package com.landavik.lanjingyu.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.MemberPrice;

import java.util.List;

/**
 *开通会员 价格按钮适配器
 */
public class TrialVipPriceAdapter extends RecyclerView.Adapter<TrialVipPriceAdapter.BaseViewHolder> {
    public OnPriceSelectedListener listener;
    public Context context;
    public List<MemberPrice.ListBean> prices;
    public boolean recommendEnabled;
    /**
     * -1 means nothing is selected yet, and binding picks a default only while it holds.
     */
    public int selectedPosition =-1;
    /**
     * Holds the position of the last bound row whose recommend value is 1 or 2.
     */
    public int recommendPosition = 0;
    public int priceMode = 1;//价格样式 1.试用价格布局 0.会员价格布局(显示日均价)


    public TrialVipPriceAdapter(Context context, OnPriceSelectedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        // The layout follows priceMode at creation time, not viewType. The casts in
        // onBindViewHolder hold only for holders created while priceMode was 0.
        if (priceMode == 0){
            View view = View.inflate(parent.getContext(), R.layout.item_vip_set,null);
            holder=new MyViewHolder(view);
        }else {
            View view = View.inflate(parent.getContext(), R.layout.item_trial_vip_set,null);
            holder=new BaseViewHolder(view);
        }
        return holder;
    }

    @Override
    public int getItemCount() {
        if (prices==null) return 0;
        return prices.size();
    }

    /**
     * Clearing the selection first lets the coming rebind choose a default again, and the listener
     * then gets a call for it.
     */
    public void setData(List<MemberPrice.ListBean> prices,boolean recommendEnabled,int priceMode) {
        selectedPosition =-1;
        this.prices = prices;
        this.recommendEnabled = recommendEnabled;
        this.priceMode = priceMode;
        notifyDataSetChanged();


    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, @SuppressLint("RecyclerView") int position) {
        final MemberPrice.ListBean price = prices.get(position);
        holder.tvTitle.setText(price.getTitle());
        if (priceMode == 0){
            if (TextUtils.isEmpty(price.getAverage_day_cash())){
                ((MyViewHolder)holder).mTvCoin.setVisibility(View.GONE);
            }else {
                ((MyViewHolder)holder).mTvCoin.setVisibility(View.VISIBLE);
                ((MyViewHolder)holder).mTvCoin.setText(price.getAverage_day_cash()+"元/天");
            }
        }
        // In trial mode, the first row bound while nothing is selected becomes selected. After
        // that, the recommend check below no longer changes the selection.
        if (priceMode == 1){//试用价格默认选中第一个
            if (selectedPosition == -1){
        selectPosition(0);
    }
        }

        // Recommend values 1 and 2 are handled alike: the position is recorded, and if nothing is
        // selected yet this row is chosen. In member mode, rows 0 and 1 plain and row 2
        // recommended gives selection 2.
        if (price.getRecommend() == 1) {//推荐标签位置
            recommendPosition = position;
            if (selectedPosition == -1){//确保只执行一次
                selectPosition(position);
            }
        }else if (price.getRecommend() == 2){//推荐标签位置
            recommendPosition = position;
            if (selectedPosition == -1){//确保只执行一次
                selectPosition(position);
            }
        }
        // INVISIBLE rather than GONE keeps the tag's space whether or not a row has a tab.
        if (TextUtils.isEmpty(price.getTab())) {
            holder.tvRecommend.setVisibility(View.INVISIBLE);
        } else {
            holder.tvRecommend.setText(price.getTab());
            holder.tvRecommend.setVisibility(View.VISIBLE);
        }

        // The frame's selected state drives the selector backgrounds. Title and price colors are
        // the same either way; only the daily-price color changes, in member mode.
        if (selectedPosition == position) {
            holder.mFlItem.setSelected(true);
            holder.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.color_black_333333));
            holder.tvMemberPrice.setTextColor(ContextCompat.getColor(context, R.color.color_black_333333));
            if (priceMode == 0){
                ((MyViewHolder)holder).mTvCoin.setTextColor(ContextCompat.getColor(context, R.color.color_AD6F34));
            }
        } else {
            holder.mFlItem.setSelected(false);
            holder.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.color_black_333333));
            holder.tvMemberPrice.setTextColor(ContextCompat.getColor(context, R.color.color_black_333333));
            if (priceMode == 0){
                ((MyViewHolder)holder).mTvCoin.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
            }
        }

        if (priceMode == 1){
            holder.llPrice.setBackgroundResource(R.drawable.selector_item_trial_price);
        }else {
            holder.llPrice.setBackgroundResource(R.drawable.selector_item_member_price);
        }
        holder.tvMemberPrice.setText("¥" + price.getCashPrice());
        // PriceClickListener reads this tag to learn which row was tapped.
        holder.mFlItem.setTag(position);

    }

    /**
     * Does nothing if the position is already selected or no data is set. The listener hears of
     * the choice before selectedPosition changes, and no redraw is requested.
     */
    public final void selectPosition(int position) {
        if (selectedPosition!=position&&prices!=null){
            if (listener!=null){
                listener.onPriceSelected(prices.get(position));
            }
            selectedPosition=position;

        }

    }
    public class BaseViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        public TextView tvTitle;
        @BindView(R.id.tv_member_price)
        public TextView tvMemberPrice;
        @BindView(R.id.tv_recommend)
        public TextView tvRecommend;
        @BindView(R.id.ll_price)
        public LinearLayout llPrice;
        @BindView(R.id.fl_item)
        public FrameLayout mFlItem;
        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            // Click handling is attached once per holder; the row comes from the frame's tag,
            // which is refreshed on each bind.
            mFlItem.setOnClickListener(new PriceClickListener());
        }
    }

    public class MyViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_coin)
        public TextView mTvCoin;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public class PriceClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            int position = (int) view.getTag();
            // Uses the same guard as selectPosition, then does a full redraw so the old and new
            // rows swap their selected look.
            if (selectedPosition != position && prices != null) {
                if (listener != null) {
                    listener.onPriceSelected(prices.get(position));
                }
                selectedPosition=position;
                notifyDataSetChanged();
            }
        }
    }

    public interface OnPriceSelectedListener {
        void onPriceSelected(MemberPrice.ListBean selPrice);
    }

}
