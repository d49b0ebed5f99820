/*
 * Spreads a copied list of ActionItem entries across a ViewPager, eight per page, with each page a
 * GridView whose taps call perform on the matching item. The page count is fixed at construction,
 * so later changes to the caller's list never show. columnCount is read only when a page is built.
 */
package com.landavik.lanjingyu.message.chat.actions;

import actions.ActionItem;
import actions.ActionItemAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.landavik.lanjingyu.R;

import java.util.ArrayList;
import java.util.List;

public class ActionsPagerAdapter extends PagerAdapter {
    public final Context context;
    public final List<ActionItem> items;
    public final int pageCount;
    public final ViewPager pager;
    public final int itemsPerPage = 8;
    public int columnCount = 5;

    public ActionsPagerAdapter(ViewPager pager, List<ActionItem> items) {
        this.context = pager.getContext();
        this.items = new ArrayList<>(items);
        this.pager = pager;
        // This is ceiling division: 17 items give (17 + 7) / 8 = 3 pages, 16 give 2, and an empty
        // list gives 0.
        this.pageCount = ((items.size() + 8) - 1) / 8;
    }

    @Override
    public int getCount() {
        return this.pageCount;
    }

    @Override
    public int getItemPosition(Object object) {
        // -2 is PagerAdapter.POSITION_NONE, so every page is destroyed and rebuilt on
        // notifyDataSetChanged.
        return -2;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        // For page 2 of 17 items, limit is 24, which is clamped to 17, so subList(16, 17) holds
        // only the last item.
        int limit = (position + 1) * 8;
        if (limit > this.items.size()) {
            limit = this.items.size();
        }
        List<ActionItem> subItems = this.items.subList(position * 8, limit);
        GridView view = new GridView(this.context);
        ActionItemAdapter gridAdapter = new ActionItemAdapter(this.context, subItems);
        view.setAdapter(gridAdapter);
        view.setNumColumns(this.columnCount);
        // Runs once for each instantiated page, setting the pager height to half of
        // message_bottom_function_viewpager_height.
        container.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams params = ActionsPagerAdapter.this.pager.getLayoutParams();
                params.height = ActionsPagerAdapter.this.context.getResources().getDimensionPixelOffset(R.dimen.message_bottom_function_viewpager_height) / 2;
                ActionsPagerAdapter.this.pager.setLayoutParams(params);
            }
        });
        view.setSelector(R.color.transparent);
        view.setHorizontalSpacing(0);
        view.setVerticalSpacing(0);
        view.setGravity(17);
        // The page index is stored as the tag so the click listener can map a grid position back
        // to the full list.
        view.setTag(Integer.valueOf(position));
        view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view2, int pos, long id) {
                // On page 1, grid position 3 maps to index 1 * 8 + 3 = 11.
                int index = (((Integer) parent.getTag()).intValue() * 8) + pos;
                ActionsPagerAdapter.this.items.get(index).perform();
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Existing grids keep their old column count until they are rebuilt, for example by
     * notifyDataSetChanged.
     */
    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }
}
