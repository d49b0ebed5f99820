/*
 * Shows map search suggestions (Tip items), with the name as the title and location details below
 * it.
 */
package com.landavik.lanjingyu.adapter;

import androidx.annotation.NonNull;

import com.amap.api.services.help.Tip;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landavik.lanjingyu.R;

public class MapSearchAdapter extends BaseQuickAdapter<Tip, BaseViewHolder> {

    public MapSearchAdapter() {
        super(R.layout.item_map_search);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, Tip item) {
        helper.setText(R.id.tv_title, item.getName());
        // When the name contains 公交站 or 地铁站, only the district is shown. Otherwise the district
        // and address are joined with no separator.
        if (item.getName().contains("公交站") || item.getName().contains("地铁站")){
            helper.setText(R.id.tv_content, item.getDistrict());
        }else {
            helper.setText(R.id.tv_content, item.getDistrict() + item.getAddress());
        }
    }
}
