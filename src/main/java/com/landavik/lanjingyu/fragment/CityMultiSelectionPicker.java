/*
 * Shows a dialog where the user picks several cities grouped by province: the province list on one
 * side loads that province's cities into the city list, and each chosen city also appears as a
 * tappable chip in mLayoutSelected. The chips and the shared selectedCities list are kept in step
 * through updateSelectedCity and removeSelectedView. The confirm button hands that same list to
 * the listener, which is expected to be set with setListener before confirm is tapped.
 */
package com.landavik.lanjingyu.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.adapter.DialogCityAdapter;
import com.landavik.lanjingyu.adapter.DialogProvinceAdapter;
import com.landavik.lanjingyu.bean.Province;
import com.landavik.lanjingyu.widget.LineDecoration;

import java.util.List;

import app.callback2.CityListHolder;

public class CityMultiSelectionPicker extends BaseDialogFragment {


    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.recycler_province)
    public RecyclerView mRecyclerProvince;
    @BindView(R.id.recycler_city)
    public RecyclerView mRecyclerCity;
    @BindView(R.id.layout_selected)
    public LinearLayout mLayoutSelected;

    /**
     * Data for the province list; initView shows the first province's cities at start, and a null
     * or empty list leaves the city list empty.
     */
    public List<Province> provinces;
    /**
     * Shared with DialogCityAdapter and returned on confirm; removeSelectedView edits it directly.
     * A null value marks a picker the system recreated, which onCreate closes.
     */
    public List<Province.City> selectedCities;
    public DialogCityAdapter cityAdapter;
    public CityListHolder listener;

    /**
     * For the system, which recreates the picker without its lists or listener.
     */
    public CityMultiSelectionPicker() {
    }

    /**
     * Keeps both lists by reference, so the caller's selectedCities is the very list that gets
     * edited and handed back.
     */
    public CityMultiSelectionPicker(List<Province> list, List<Province.City> selectedCities) {
        this.provinces = list;
        this.selectedCities = selectedCities;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated picker has nothing to show, so it closes before its view is made.
        if (selectedCities == null) {
            dismiss();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_city_multi_selection;
    }


    /**
     * Looks these three views up from rootView by id so initView can use them; mToolbar is not
     * looked up here.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mRecyclerProvince = rootView.findViewById(R.id.recycler_province);
        mRecyclerCity = rootView.findViewById(R.id.recycler_city);
        mLayoutSelected = rootView.findViewById(R.id.layout_selected);
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .titleBar(mToolbar)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorPrimary)
                .navigationBarEnable(false)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    /**
     * Adapters are built before the first province's cities are loaded, and chips for already
     * chosen cities are added last, once mLayoutSelected exists.
     */
    @Override
    public void initView() {
        //设置布局管理器
        mRecyclerProvince.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mRecyclerCity.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        //设置分隔线
        mRecyclerProvince.addItemDecoration(new LineDecoration());
        mRecyclerCity.addItemDecoration(new LineDecoration());

        //设置Adapter
        DialogProvinceAdapter provinceAdapter = new DialogProvinceAdapter(getContext(), provinces, (province, city) -> selectProvince(province, city));
        cityAdapter = new DialogCityAdapter(getContext(), selectedCities, new DialogCityAdapter.CitySelectionListener() {
            @Override
            public void onCitySelected(Province.City city, boolean isSelected) {
                updateSelectedCity(city, isSelected);
            }
        });
        mRecyclerProvince.setAdapter(provinceAdapter);
        mRecyclerCity.setAdapter(cityAdapter);

        // A null first entry is skipped as well, leaving the city list empty until a province is
        // tapped.
        if (provinces != null && !provinces.isEmpty() && provinces.get(0) != null) {
            cityAdapter.setData(provinces.get(0).getCities());
        }
        // Each entry adds one chip, so a city listed twice gives two chips.
        for (Province.City city : selectedCities) {
            updateSelectedCity(city, true);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        //设置弹窗动画
        dialogWindow.setWindowAnimations(R.style.anim_top_to_bottom_style);
    }

    /**
     * Return closes without telling the listener; confirm closes first and then passes the current
     * selectedCities.
     */
    @OnClick({R.id.iv_return, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                dismiss();
                break;
            case R.id.tv_confirm:
                this.dismiss();
                listener.showCities(selectedCities);
                break;
        }
    }

    /**
     * The row is found by its tag, so if no visible row carries that province nothing is
     * recoloured and only the city list changes.
     */
    private void selectProvince(Province province, Province topProvince) {
        //显示该省的城市列表
        cityAdapter.setData(topProvince.getCities());
        //重置另一省份条目的文字颜色和背景
        TextView textView = mRecyclerProvince.findViewWithTag(province);
        if (textView != null) {
            textView.setTextColor(Color.parseColor("#1F1F1F"));
            textView.setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * Changes only the chip row, not selectedCities. Removal finds the chip whose tag equals the
     * city, so matching depends on Province.City equality; each add inflates a new chip, even for
     * a city already shown.
     */
    public final void updateSelectedCity(Province.City city, boolean isSelected) {
        if (!isSelected) {
            mLayoutSelected.removeView(mLayoutSelected.findViewWithTag(city));
        } else {
            // Inflated with no parent, so the chip's size and margin come from the params built
            // below.
            TextView cityView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.picker_multi_selected, null);
            cityView.setText(city.getName());
            cityView.setTag(city);

            cityView.setOnClickListener(view -> removeSelectedView(view));

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The 13 is in pixels, giving a gap to the right of each chip.
            lp.setMargins(0, 0, 13, 0);
            mLayoutSelected.addView(cityView, lp);
        }
    }

    /**
     * Tapping a chip removes it, drops its city from the shared list, then redraws the city list
     * so that city no longer shows as picked.
     */
    private void removeSelectedView(View view) {
        mLayoutSelected.removeView(view);
        Province.City city = (Province.City) view.getTag();
        selectedCities.remove(city);
        cityAdapter.notifyDataSetChanged();
    }

    public void setListener(CityListHolder listener) {
        this.listener = listener;
    }
}
