/*
 * Binds strings into rows with black titles and visible dividers, except the row at the last index
 * of items, which is highlighted with no divider; tapping a title passes its string and position
 * to listener.
 */
package com.landavik.lanjingyu.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landavik.lanjingyu.R;

import java.util.List;

public class ReportSelectAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * context, items and listener are public and assigned nowhere here, yet convert dereferences
     * all three, so they must be set before any row is bound.
     */
    public Context context;
    public List<String> items;
    public OnItemClickListener listener;

    public interface OnItemClickListener {
        public void onItemClick(String title, int position);
    }

    protected ReportSelectAdapter() {
        super(0);
    }


    @Override
    public void convert(BaseViewHolder helper, String item) {
        TextView tvTitle = helper.getView(R.id.tv_item_title);
        // the last entry is highlighted and has no divider line
        if (helper.getAdapterPosition() == items.size() - 1) {
            tvTitle.setTextColor(context.getResources().getColor(R.color.purple_sing));
        } else {
            tvTitle.setTextColor(context.getResources().getColor(R.color.black));
        }
        tvTitle.setText(item);

        // Compares against items rather than the adapter's own data list, so both must hold the
        // same count: with three entries only position 2 loses its divider.
        if (helper.getAdapterPosition() == items.size() - 1) {
            helper.getView(R.id.view_item_line).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.view_item_line).setVisibility(View.VISIBLE);
        }
        helper.getView(R.id.tv_item_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is read when tapped, not when bound, so it reflects where the row sits
                // at click time.
                listener.onItemClick(item, helper.getAdapterPosition());
            }
        });
    }
}
