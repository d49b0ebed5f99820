/*
 * Builds grid cells in code for a list of ActionItem. Each cell is a vertical LinearLayout with an
 * ImageView at child 0 and a TextView at child 1. A cell the grid recycles is reused, then filled
 * from the item at the position.
 */
package actions;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import app.util.DisplayUtils;

/**
 * One page of the "more" panel's grid: each cell shows an item's icon above its title.
 */
public class ActionItemAdapter extends BaseAdapter {
    private final Context context;
    private final List<ActionItem> items;

    public ActionItemAdapter(Context context, List<ActionItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ActionItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout cell;
        // Any recycled LinearLayout is taken to be a cell built below, so its first two children
        // must stay the icon and then the title.
        if (convertView instanceof LinearLayout) {
            cell = (LinearLayout) convertView;
        } else {
            cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER);
            int padding = DisplayUtils.dp2px(8);
            cell.setPadding(0, padding, 0, padding);
            // AbsListView.LayoutParams, because the cell is a direct child of the grid; the width
            // follows the column and the height the content.
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            int iconSize = DisplayUtils.dp2px(48);
            // Added first so getChildAt(0) finds the icon; the title is added second and sits
            // under it.
            cell.addView(new ImageView(context), new LinearLayout.LayoutParams(iconSize, iconSize));
            TextView title = new TextView(context);
            title.setTextSize(12);
            title.setTextColor(Color.parseColor("#666666"));
            title.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleParams.topMargin = DisplayUtils.dp2px(6);
            cell.addView(title, titleParams);
        }
        // Both views are set on every call, new or recycled, so a reused cell never keeps the
        // previous item's icon or title.
        ActionItem item = items.get(position);
        ((ImageView) cell.getChildAt(0)).setImageResource(item.getIconResId());
        ((TextView) cell.getChildAt(1)).setText(item.getTitleId());
        return cell;
    }
}
