/*
 * Shows membership price options in a RecyclerView and keeps exactly one option selected. setData
 * replaces the list, resets the selection to -1 and redraws. While binding, the first recommended
 * row (recommend 1 or 2) to be bound becomes selected if nothing is selected yet, and the listener
 * is told. A tap on a row's frame reads the position stored in its tag, reports that item, moves
 * the selection and redraws every row. displayStyle decides whether the struck-through original
 * price is shown.
 */
package com.landavik.lanjingyu.adapter;

import android.content.Context;
import android.graphics.Paint;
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

public class MemberPriceAdapter extends RecyclerView.Adapter<MemberPriceAdapter.MyViewHolder> {
    public List<MemberPrice.ListBean> items;

    public PriceSelectListener listener;

    /**
     * -1 means no selection. That state lets the next bind pick a recommended row.
     */
    public int selectedPosition = -1;

    /**
     * Overwritten by every bound row whose recommend is 1 or 2, so it holds the most recently
     * bound recommended position.
     */
    public int recommendPosition = 0;


    public Context context;

    public MemberPriceAdapter(Context context, PriceSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public MemberPriceAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MemberPriceAdapter.MyViewHolder(View.inflate(parent.getContext(), R.layout.item_member_price, null));
    }

    @Override
    public void onBindViewHolder(@NonNull MemberPriceAdapter.MyViewHolder viewHolder, int position) {
        MemberPrice.ListBean item = items.get(position);

        viewHolder.tvTitle.setText(item.getTitle());

        // Style 1 shows "原价" plus the original price, struck through by the holder's paint flags,
        // and a 20sp member price. Any other value hides the original price and uses 28sp.
        if (displayStyle == 1) {
            viewHolder.tvOriginalPrice.setText("原价" + item.getOriginCashPrice());
            viewHolder.tvOriginalPrice.setVisibility(View.VISIBLE);
            viewHolder.tvMemberPrice.setTextSize(20);
        } else {
            viewHolder.tvOriginalPrice.setVisibility(View.GONE);
            viewHolder.tvMemberPrice.setTextSize(28);
        }

        // A null or empty daily price hides the line; otherwise "3.3" is shown as 3.3元/天.
        if (TextUtils.isEmpty(item.getAverage_day_cash())) {
            viewHolder.mTvCoin.setVisibility(View.GONE);
        } else {
            viewHolder.mTvCoin.setVisibility(View.VISIBLE);
            viewHolder.mTvCoin.setText(item.getAverage_day_cash() + "元/天");
        }

        // ***** 推荐 start *****

        //会员推荐
        if (item.getRecommend() == 1) {
            recommendPosition = position;
            //初始化选中推荐
            if (selectedPosition == -1) {
                // No redraw is needed here, because the selected styling later in this same bind
                // already sees the new selectedPosition.
                selectPosition(position);
            }
        }
        //超级会员推荐
        else if (item.getRecommend() == 2) {
            recommendPosition = position;
            //初始化选中推荐
            if (selectedPosition == -1) {
                selectPosition(position);
            }
        }

        // ***** 推荐 end *****

        //标签
        if (TextUtils.isEmpty(item.getTab())) {
            // INVISIBLE keeps the tag's space, so rows with and without a tag take the same room.
            viewHolder.tvRecommend.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.tvRecommend.setText(item.getTab());
            viewHolder.tvRecommend.setVisibility(View.VISIBLE);
        }

        //选中样式
        if (selectedPosition == position) {
            viewHolder.mFlItem.setSelected(true);
            viewHolder.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.black));
            viewHolder.tvOriginalPrice.setTextColor(ContextCompat.getColor(context, R.color.black));
            viewHolder.tvMemberPrice.setTextColor(ContextCompat.getColor(context, R.color.black));
            viewHolder.mTvCoin.setTextColor(ContextCompat.getColor(context, R.color.color_AD6F34));
        } else { //普通样式
            viewHolder.mFlItem.setSelected(false);
            viewHolder.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.text_66));
            viewHolder.tvOriginalPrice.setTextColor(ContextCompat.getColor(context, R.color.text_66));
            viewHolder.tvMemberPrice.setTextColor(ContextCompat.getColor(context, R.color.text_66));
            viewHolder.mTvCoin.setTextColor(ContextCompat.getColor(context, R.color.text_66));

        }
        viewHolder.llPrice.setBackgroundResource(0);
        viewHolder.tvMemberPrice.setText("¥" + item.getCashPrice());

        // Lets ItemClickListener map a tap back to an item, and is refreshed on every bind.
        viewHolder.mFlItem.setTag(position);

    }


    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * 选中Item
     */
    public final void selectPosition(int position) {
        // Does nothing if the position is already selected or no list is set. The listener is
        // called before the field changes, and nothing is redrawn.
        if (selectedPosition != position && items != null) {
            if (listener != null) {
                listener.onSelected(items.get(position));
            }
            selectedPosition = position;
        }
    }

    public boolean isMember;
    public int displayStyle = 0;//默认0：样式一；1：样式二，显示原价（带删除线）

    /**
     * A null list shows as empty. The reset makes the first recommended row bound afterwards
     * selected again.
     */
    public void setData(List<MemberPrice.ListBean> items, boolean isMember, int displayStyle) {
        selectedPosition = -1;
        this.items = items;
        this.isMember = isMember;
        this.displayStyle = displayStyle;
        notifyDataSetChanged();
    }

    public interface PriceSelectListener {
        void onSelected(MemberPrice.ListBean item);
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        public TextView tvTitle;
        @BindView(R.id.tv_original_price)
        public TextView tvOriginalPrice;
        @BindView(R.id.tv_member_price)
        public TextView tvMemberPrice;
        @BindView(R.id.tv_recommend)
        public TextView tvRecommend;
        @BindView(R.id.ll_price)
        public LinearLayout llPrice;
        @BindView(R.id.fl_item)
        public FrameLayout mFlItem;
        @BindView(R.id.tv_coin)
        public TextView mTvCoin;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mFlItem.setOnClickListener(new ItemClickListener());
            // setFlags replaces all flags, so only strike-through survives the next line;
            // setAntiAlias then adds anti-aliasing back.
            tvOriginalPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);//抗锯齿
            tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中划线
            tvOriginalPrice.getPaint().setAntiAlias(true);
        }
    }

    public class ItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            if (selectedPosition != position && items != null) {
                if (listener != null) {
                    listener.onSelected(items.get(position));
                }
                selectedPosition = position;
                // Both the old and the new selected row change style, hence the full redraw.
                notifyDataSetChanged();
            }
        }
    }


}
