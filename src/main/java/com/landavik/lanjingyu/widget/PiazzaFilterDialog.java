/*
 * Full-width filter dialog in which the user picks a gender and an area and gets them back through
 * FilterListener on confirm. The constructor inflates the layout, binds the views through
 * ButterKnife, then registers the dialog as the checked-change listener of both radio groups. From
 * then on onCheckedChanged keeps the gender and area fields in step with the checked buttons.
 * Preselecting the gender sets the field only because it runs after the listeners are registered.
 * Each show() rechecks ApiService.cityName to show, relabel or hide the location button, and the
 * close and confirm buttons both go through onClick, which reports only on confirm and then
 * dismisses.
 */
package com.landavik.lanjingyu.widget;

import app.util.DisplayUtils;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.fragment.CityFragment;

import app.api.ApiService;

/**
 * 信息筛选弹窗
 */
public class PiazzaFilterDialog extends Dialog implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.rg_area)
    public RadioGroup mRgArea;
    @BindView(R.id.rg_gender)
    public RadioGroup mRgGender;
    @BindView(R.id.rb_location)
    public RadioButton mRgLocation;

    public FilterListener listener;
    public Activity activity;

    /**
     * An empty string means no area filter; otherwise it holds the city name copied from
     * ApiService.cityName.
     */
    public String area = "";
    /**
     * -1 all, 0 male, 1 female; stays 0 until some gender button is checked.
     */
    public int gender;

    public PiazzaFilterDialog(Activity activity) {
        super(activity, R.style.CommonDialogTheme);
        this.activity = activity;
        View rootView = LayoutInflater.from(activity).inflate(R.layout.dialog_piazza_filter, null);
        setContentView(rootView);
        ButterKnife.bind(this, rootView);
        setListeners();
        setCanceledOnTouchOutside(false);

        Window dialogWindow = getWindow();
        // With no window the constructor stops here, so no gender is preselected and the location
        // button keeps its layout state.
        if (dialogWindow == null) {
            return;
        }
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值

        lp.width = DisplayUtils.getScreenWidth();
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.main_menu_anim_style);

        // check() fires onCheckedChanged, which copies the choice into gender; a flag outside -1,
        // 0 and 1 checks nothing and gender keeps 0.
        selectGender(CityFragment.genderFlag);

        // An empty city name and the literal 未知 both count as no known city, so the location
        // option is hidden.
        if (!TextUtils.isEmpty(ApiService.cityName) && !"未知".equals(ApiService.cityName)) {
            mRgLocation.setVisibility(View.VISIBLE);
            mRgLocation.setText(ApiService.cityName);
        } else {
            mRgLocation.setVisibility(View.GONE);
        }
    }

    public final void setListeners() {
        // One listener serves both groups; onCheckedChanged tells them apart by button id alone.
        mRgArea.setOnCheckedChangeListener(this);
        mRgGender.setOnCheckedChangeListener(this);
    }

    @Override
    public void dismiss() {
        if (activity != null && !activity.isFinishing() && isShowing()) {
            super.dismiss();
        }
    }

    @OnClick({R.id.confirm, R.id.iv_close})
    public void onClick(View v) {
        // Both buttons land here; only confirm reports the current gender and area, and either one
        // then dismisses.
        if (v.getId() == R.id.confirm) {
            if (listener != null) {
                listener.onConfirm(gender, area);
            }
        }
        dismiss();
    }

    /**
     * 选择筛选结果监听器
     */
    public interface FilterListener {

        void onConfirm(int gender, String area);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Button ids from both groups share this switch; an id not listed leaves both fields
        // unchanged.
        switch (checkedId) {
            //性别
            case R.id.rb_genderAll:
                gender = -1;
                break;
            case R.id.rb_male:
                gender = 0;
                break;
            case R.id.rb_female:
                gender = 1;
                break;
            //地区
            case R.id.rb_areaAll:
                area = "";
                break;
            case R.id.rb_location:
                area = ApiService.cityName;
                break;
        }
    }

    @Override
    public void show() {
        if (activity != null && !activity.isFinishing() && !isShowing()) {

            if (!TextUtils.isEmpty(ApiService.cityName) && !"未知".equals(ApiService.cityName)) {
                mRgLocation.setVisibility(View.VISIBLE);
                mRgLocation.setText(ApiService.cityName);
                // The city may have changed since the location button was checked, so area is
                // refreshed to the current name.
                if (mRgLocation.isChecked()) {
                    area = ApiService.cityName;
                }
            } else {
                mRgLocation.setVisibility(View.GONE);
                if (mRgLocation.isChecked()) {
                    // Switching to the all-areas button fires onCheckedChanged, which resets area
                    // to an empty string so a hidden city is not reported.
                    mRgArea.check(R.id.rb_areaAll);
                }
            }

            super.show();
        }
    }

    /**
     * 选择性别
     *
     * @param gender -1全部；0男；1女
     */
    public void selectGender(int gender) {
        switch (gender) {
            case -1:
                mRgGender.check(R.id.rb_genderAll);
                break;
            case 1:
                mRgGender.check(R.id.rb_female);
                break;
            case 0:
                mRgGender.check(R.id.rb_male);
                break;
        }
    }

    /**
     * 选择筛选结果监听器
     */
    public void setListener(FilterListener listener) {
        // With no listener set, confirm only dismisses.
        this.listener = listener;
    }
}
