/*
 * Lets the user pick tags from preset string arrays and returns them as a JSON string array.
 * Callers start it for a result with gender, a type and the current selection as a JSON array.
 * onCreate picks one or two label sets from those, marks the preset items already chosen, and
 * shows the count against a limit of 6. Both LabelViews receive the same selectedLabels list and
 * report back through onResult. Confirming sets RESULT_OK with the list under "data".
 */
package com.landavik.lanjingyu.activity;

import app.util.ToastHelper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.widget.LabelView;

import java.util.ArrayList;
import java.util.List;

import app.callback2.ResultCallback;

/**
 * 标签页面
 */
public class LabelActivity extends BaseActivity implements ResultCallback {

    @BindView(R.id.txtTitle)
    public TextView mTxtTitle;
    @BindView(R.id.btn_right)
    public TextView mTvRight;
    @BindView(R.id.tv_selectedNum)
    public TextView mTvSelectedNum;
    @BindView(R.id.tv_daily)
    public TextView mTvDaily;
    @BindView(R.id.lv_daily)
    public LabelView mLvDaily;
    @BindView(R.id.v_line)
    public View mVLine;
    @BindView(R.id.lv_shape)
    public LabelView mLvShape;
    public int gender;
    public int type;
    public String[] dailyLabels;
    public String[] shapeLabels;
    /**
     * Selection handed to both label views; onResult and the confirm button read its size and
     * contents.
     */
    public List<String> selectedLabels;

    /**
     * selectedLabelStr is a JSON array of strings and may be null or empty. The result reaches the
     * caller's onActivityResult under the given requestCode.
     */
    public static void startForResult(Activity activity, int gender, int type, String selectedLabelStr, int requestCode) {
        Intent starter = new Intent(activity, LabelActivity.class);
        starter.putExtra("gender", gender);
        starter.putExtra("type", type);
        starter.putExtra("select", selectedLabelStr);
        activity.startActivityForResult(starter, requestCode);
    }

    public static void startFromFragment(Fragment fragment, int gender, int type, String selectedLabelStr, int requestCode) {
        Intent starter = new Intent(fragment.getContext(), LabelActivity.class);
        starter.putExtra("gender", gender);
        starter.putExtra("type", type);
        starter.putExtra("select", selectedLabelStr);
        fragment.startActivityForResult(starter, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_label);
        ButterKnife.bind(this);

        selectedLabels = new ArrayList<>();

        mTvRight.setText("确定");
        mTvRight.setTextColor(ContextCompat.getColor(this, R.color.color_black_333333));

        gender = getIntent().getIntExtra("gender", 0);
        // A missing type defaults to 16, the single-set mode.
        type = getIntent().getIntExtra("type", 16);
        String selectJson = getIntent().getStringExtra("select");

        List<String> selectList = new ArrayList<>();
        // A null or empty extra leaves selectList empty, so nothing is preselected.
        if (!TextUtils.isEmpty(selectJson)) {
            selectList.addAll(JSON.parseArray(selectJson, String.class));
        }

        mLvShape.setOnSelectListener(this);
        mLvDaily.setOnSelectListener(this);

        // Type 16 shows only the character set and hides the daily heading, divider and list. Any
        // other type shows both sets, picked by gender: 0 gives the male arrays, anything else the
        // female ones.
        if (type == 16) {
            mTxtTitle.setText("喜欢的女生特质");
            mTvDaily.setVisibility(View.GONE);
            mVLine.setVisibility(View.GONE);
            mLvDaily.setVisibility(View.GONE);
            shapeLabels = getResources().getStringArray(R.array.edit_info_character);
        } else {
            mTxtTitle.setText("个性标签");
            if (gender == 0) {
                dailyLabels = getResources().getStringArray(R.array.edit_info_male_daily);
                shapeLabels = getResources().getStringArray(R.array.edit_info_male_lable);
            } else {
                dailyLabels = getResources().getStringArray(R.array.edit_info_female_daily);
                shapeLabels = getResources().getStringArray(R.array.edit_info_female_lable);
            }

            // Only items present in the current arrays survive, in array order, daily set first.
            // E.g. prior ["b","x"] with shapeLabels ["a","b"] keeps just ["b"].
            addSelectedLabels(selectList, dailyLabels);
        }

        addSelectedLabels(selectList, shapeLabels);

        // dailyLabels stays null for type 16, so the hidden daily view gets no data.
        if (dailyLabels != null) {
            mLvDaily.setDataWithSelection(dailyLabels, selectedLabels);
        }
        mLvShape.setDataWithSelection(shapeLabels, selectedLabels);

        mTvSelectedNum.setText(String.format("%s/%s", selectedLabels.size(), 6));
    }

    @OnClick({R.id.back, R.id.btn_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.btn_right:
                // An empty selection is refused with a hint worded for the type, and the screen
                // stays open.
                if (selectedLabels == null || selectedLabels.isEmpty()) {
                    ToastHelper.showBottom(this, type == 16 ? "请选择您喜欢的特质" : "请选择您的个性标签");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("data", JSON.toJSONString(selectedLabels));
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * Appends each entry of allData that appears in selectData; returns at once when nothing was
     * preselected.
     */
    public final void addSelectedLabels(List<String> selectData, String[] allData) {
        if (selectData.isEmpty()) {
            return;
        }
        for (String item : allData) {
            if (selectData.contains(item)) {
                selectedLabels.add(item);
            }
        }
    }

    @Override
    public void onResult(boolean select, String label) {
        mTvSelectedNum.setText(String.format("%s/%s", selectedLabels.size(), 6));
    }
}
