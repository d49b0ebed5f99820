/*
 * Feeds an ExpandableListView with offline-map provinces that have at least one downloaded city as
 * groups, and those cities as children. The constructor copies the given provinces into
 * allProvinces and filters downloadedProvinces from it; removeEmptyProvinces prunes the filtered
 * list, restoreProvinces re-adds from allProvinces, and both reallocate groupExpanded and call
 * notifyDataSetChanged. The adapter's own expand and collapse callbacks keep groupExpanded in
 * step, and getGroupView reads it to choose the group icon. Tapping a city row hands that city to
 * the CityDownloadListener.
 */
package app.map;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.amap.api.maps.offlinemap.OfflineMapProvince;
import com.landavik.lanjingyu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Offline Map city local data adapter
 */
public final class OfflineCityAdapter extends BaseExpandableListAdapter
        implements ExpandableListView.OnGroupCollapseListener, ExpandableListView.OnGroupExpandListener {

    /**
     * One expansion flag per group index; it must be as long as downloadedProvinces, so each
     * change to that list reallocates it, which also resets every group to collapsed.
     */
    public boolean[] groupExpanded;
    /**
     * Full province list, kept so restoreProvinces can bring back entries pruned from the shown
     * list.
     */
    public List<OfflineMapProvince> allProvinces = new ArrayList<OfflineMapProvince>();
    /**
     * Provinces actually shown; their indexes are the group positions used by every getter.
     */
    public List<OfflineMapProvince> downloadedProvinces = new ArrayList<OfflineMapProvince>();
    public CityDownloadListener listener;
    /**
     * Holds only the most recently created row view; each row's own view is reached through its
     * CityViewHolder.
     */
    public OfflineCityItem cityView;
    public OfflineMapManager mapManager;
    public Context context;

    /**
     * 构造函数
     */
    public OfflineCityAdapter(Context context, CityDownloadListener listener,
            OfflineMapManager mapManager, List<OfflineMapProvince> provinceList) {
        this.context = context;
        this.listener = listener;
        this.mapManager = mapManager;
        if (provinceList != null && provinceList.size() > 0) {
            allProvinces.clear();
            allProvinces.addAll(provinceList);
            for (OfflineMapProvince province : allProvinces) {
                if (province != null
                        && province.getDownloadedCityList().size() > 0) {
                    downloadedProvinces.add(province);
                }
            }
        }
        // Sized after filtering so flags line up with downloadedProvinces; with null or empty
        // input it has length zero.
        groupExpanded = new boolean[downloadedProvinces.size()];
    }    

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        return downloadedProvinces.get(groupPosition).getDownloadedCityList()
                .get(childPosition);
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions and hasStableIds returns false, so the list does not keep row
        // identity across data changes.
        return childPosition;
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        return downloadedProvinces.get(groupPosition).getDownloadedCityList()
                .size();
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {
        CityViewHolder cityViewHolder;
        // A recycled row carries its holder as the view tag, so only new rows build an
        // OfflineCityItem.
        if (convertView != null) {
            cityViewHolder = (CityViewHolder) convertView.getTag();
        } else {
            cityViewHolder = new CityViewHolder();
            cityView = new OfflineCityItem(context, mapManager);
            cityView.setMode(2);
            convertView = cityView.getView();
            cityViewHolder.cityView = cityView;
            convertView.setTag(cityViewHolder);
        }
        OfflineMapProvince province = downloadedProvinces.get(groupPosition);
        // A child index past the current downloaded list returns the view without rebinding it or
        // changing its click listener.
        if (childPosition < province.getDownloadedCityList().size()) {
            final OfflineMapCity city = province.getDownloadedCityList().get(childPosition);
            cityViewHolder.cityView.bind(city);
            final View view = convertView;
            // The listener is replaced on every bind so a recycled row always downloads the city
            // it currently shows.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    listener.startDownload(city);
                }
            });
        }
        return convertView;
    }

    @Override
    public final Object getGroup(int groupPosition) {
        return downloadedProvinces.get(groupPosition).getProvinceName();
    }

    @Override
    public final int getGroupCount() {
        return downloadedProvinces.size();
    }

    @Override
    public final long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = (View) ((RelativeLayout) ViewHelper
                    .inflate(context, R.array.edit_info_character));
        }
        TextView groupName = (TextView) convertView
                .findViewById(com.hjq.shape.R.dimen.abc_alert_dialog_button_dimen);
        ImageView groupImg = (ImageView) convertView
                .findViewById(com.hjq.shape.R.dimen.abc_button_inset_horizontal_material);
        groupName.setText(downloadedProvinces.get(groupPosition)
                .getProvinceName());
        // The icon follows groupExpanded, not the isExpanded argument, so it relies on the expand
        // and collapse callbacks having reached this adapter.
        if (groupExpanded[groupPosition]) {
            groupImg.setImageDrawable(ViewHelper.getAppContext()
                    .getDrawable(androidx.appcompat.R.animator.fragment_fade_enter));
        } else {
            groupImg.setImageDrawable(ViewHelper.getAppContext()
                    .getDrawable(androidx.appcompat.R.animator.fragment_fade_exit));
        }
        return convertView;
    }

    @Override
    public final boolean hasStableIds() {
        return false;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public final void onGroupCollapse(int groupPosition) {
        groupExpanded[groupPosition] = false;
    }

    @Override
    public final void onGroupExpand(int groupPosition) {
        // These callbacks only fire if this adapter is registered as the list's expand and
        // collapse listener; otherwise every flag stays false.
        groupExpanded[groupPosition] = true;
    }

    /**
     * Stored as the row view's tag so getChildView can reuse the OfflineCityItem of a recycled
     * row.
     */
    public final class CityViewHolder {
        public OfflineCityItem cityView;
    }

    /**
     * 移除provinceList中无已下载城市的省份
     */
    public final void removeEmptyProvinces() {
        try {
            // Walking from the end means a removal does not shift the indexes still to be visited.
            int j = downloadedProvinces.size();
            while (j > 0) {
                OfflineMapProvince province = downloadedProvinces.get(j - 1);
                if (province.getDownloadedCityList().size() == 0) {
                    downloadedProvinces.remove(province);
                }
                j--;
            }
            // Reallocated because the group count may have dropped; this also collapses every
            // group icon.
            groupExpanded = new boolean[downloadedProvinces.size()];
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 还原provinceList列表，假如被remove过的话。
     */
    public final void restoreProvinces() {
        // Re-adds provinces that now have downloaded cities and are not already shown; restored
        // ones go to the end, so group order can differ from allProvinces.
        for (OfflineMapProvince province : allProvinces) {
            if (province != null
                    && province.getDownloadedCityList().size() > 0
                    && !downloadedProvinces.contains(province)) {
                downloadedProvinces.add(province);
            }
        }
        groupExpanded = new boolean[downloadedProvinces.size()];
        notifyDataSetChanged();
    }

}
