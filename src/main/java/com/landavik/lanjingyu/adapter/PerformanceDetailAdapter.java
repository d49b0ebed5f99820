/*
 * Lists performance detail entries, one row per item in the public details list. Each row shows
 * the entry's source, time and grade. Callers assign context and details directly, and no notify
 * call is made here, so changes to the list are shown only when the caller notifies the adapter.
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
import com.landavik.lanjingyu.bean.PerformanceDetail;

import java.util.List;

/**
 * 绩效列表适配器
 */
public class PerformanceDetailAdapter extends RecyclerView.Adapter<PerformanceDetailAdapter.ViewHolder> {

    /**
     * Must be set before the first row is created, because onCreateViewHolder inflates with it.
     */
    public Context context;
    public List<PerformanceDetail> details;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating against the parent with attach false gives the row the RecyclerView's layout
        // params without adding it twice.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_performance_details, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // A null list simply shows an empty list.
        return details == null ? 0 : details.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PerformanceDetail detail = details.get(position);
        holder.bind(detail);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        public TextView mTvTitle;
        @BindView(R.id.tv_time)
        public TextView mTvTime;
        @BindView(R.id.tv_fraction)
        public TextView mTvFraction;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Maps source to the title, add time to the time and grade to the fraction text.
         */
        public void bind(PerformanceDetail detail) {
            mTvTitle.setText(detail.getSource());
            mTvTime.setText(detail.getAddTime());
            mTvFraction.setText(detail.getGrade());
        }
    }
}
