/*
 * Shows a list of cities in a dialog and lets the user pick them. The mode depends on the
 * constructor's selectedCities list. When the list is given, it is edited in place as a
 * multi-selection of up to 4 cities. When it is null, one city is kept in selectedCity. Cities are
 * matched by code, not by object identity. Every change is reported through CitySelectionListener.
 * The "未知" row also shows a location icon that triggers onLocationClick.
 */
package com.landavik.lanjingyu.adapter;

import app.util.ToastHelper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.Province;

import java.util.List;

public class DialogCityAdapter extends RecyclerView.Adapter<DialogCityAdapter.CityViewHolder> {
    public List<Province.City> cities;
    public Context context;
    public CitySelectionListener listener;
    /**
     * Used only when selectedCities is null.
     */
    public Province.City selectedCity; // 保存选中的单选城市
    /**
     * Shared with the caller, so the caller sees additions and removals directly.
     */
    public List<Province.City> selectedCities; // 保存选中的多选城市
    public int selectedColor;

    // 构造函数
    public DialogCityAdapter(Context context, List<Province.City> selectedCities, CitySelectionListener listener) {
        this.context = context;
        this.selectedCities = selectedCities;
        this.listener = listener;
        selectedColor = context.getResources().getColor(R.color.color_C460F7);
    }

    public void setData(List<Province.City> cities) {
        this.cities = cities;
        notifyDataSetChanged();
    }

    // 创建 ViewHolder
    @NonNull
    @Override
    public CityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_dialog_provice_city, parent, false);
        return new CityViewHolder(view);
    }

    // 绑定数据
    @Override
    public void onBindViewHolder(@NonNull CityViewHolder holder, int position) {
        holder.bind(cities.get(position));
    }

    // ViewHolder 内部类
    public class CityViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public View itemView;
        public TextView tvCity;
        public ImageView ivLocation;
        public Province.City city;

        public CityViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            tvCity = itemView.findViewById(R.id.tv_city);
            ivLocation = itemView.findViewById(R.id.iv_loaction);
            itemView.setOnClickListener(this);
        }

        // 绑定数据到视图
        public void bind(Province.City city) {
            this.city = city;
            tvCity.setTag(city);
            // Only the "未知" row gets the location icon and its click handler.
            if ("未知".equals(this.city.getName())) {
                ivLocation.setVisibility(View.VISIBLE);
                ivLocation.setOnClickListener(this);
            } else {
                ivLocation.setVisibility(View.GONE);
            }
            tvCity.setText(this.city.getName());

            // 根据是单选还是多选，设置选中状态
            boolean isSelected = false;

            // Multi mode colors a row if any selected city has the same code; single mode compares
            // against selectedCity.
            if (selectedCities != null) {
                for (Province.City selectedCity : selectedCities) {
                    if (selectedCity.getCode().equals(this.city.getCode())) {
                        isSelected = true;
                        break;
                    }
                }
            } else {
                if (selectedCity != null && city.getCode().equals(selectedCity.getCode())) {
                    isSelected = true;
                }
            }
            tvCity.setTextColor(ContextCompat.getColor(context, isSelected ? R.color.color_C460F7 : R.color.color_black_333333));
        }

        @Override
        public void onClick(View v) {
            // The icon and the whole row share this handler and are told apart by view id.
            if (v.getId() == R.id.iv_loaction) {
                if (listener != null) {
                    listener.onLocationClick();
                }
            } else {
                // 点击选择城市
                if (selectedCities != null) {
                    // 多选逻辑
                    boolean isSelected = false;
                    for (Province.City selectedCity : selectedCities) {
                        if (selectedCity.getCode().equals(city.getCode())) {
                            // The list's own instance replaces the bound one so that remove below
                            // targets the object actually stored in the list.
                            city = selectedCity;
                            isSelected = true;
                            break;
                        }
                    }
                    if (isSelected) {
                        // 取消选择
                        selectedCities.remove(city);
                        tvCity.setTextColor(ContextCompat.getColor(context, R.color.color_black_333333));
                        // The listener is called without a null check here and on every selection,
                        // so one must be passed.
                        listener.onCitySelected(city, false);
                    } else {
                        // 选择城市
                        if (selectedCities.size() < 4) { // 最多选择4个
                            selectedCities.add(city);
                            tvCity.setTextColor(ContextCompat.getColor(context, R.color.color_C460F7));
                            listener.onCitySelected(city, true);
                        } else {
                            // 达到最大选择数量
                            ToastHelper.showBottom(App.getInstance(), "最多选择4个");
                        }
                    }
                } else {
                    // 单选逻辑
                    if (selectedCity != null && city.getCode().equals(selectedCity.getCode())) {
                        // 如果点击的城市已经是选中的城市，直接返回
                        return;
                    }
                    // 选择城市
                    selectedCity = city;
                    tvCity.setTextColor(ContextCompat.getColor(context, R.color.color_C460F7));
                    listener.onCitySelected(city, true);
                    // A full refresh is needed so the previously selected row loses its highlight;
                    // in multi mode only the tapped row changes, so it is recolored directly.
                    notifyDataSetChanged();
                }

            }
        }
    }

    @Override
    public int getItemCount() {
        return cities == null ? 0 : cities.size();
    }

    // 城市选择监听器
    public static abstract class CitySelectionListener {
        public void onLocationClick() {

        }

        public abstract void onCitySelected(Province.City city, boolean isChecked);
    }
}
