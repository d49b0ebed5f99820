/*
 * Shows a five-level growth table: the sentiment set for type 1 and the wealth set for any other
 * type. createView inflates the layout once and binds its views. initData then reads the type,
 * picks matching icons and string arrays, and relabels the header for wealth. It builds one
 * GradeBean per index from the three arrays, so it needs the views that createView binds.
 */
package com.landavik.lanjingyu.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.adapter.GradeAdapter;
import com.landavik.lanjingyu.bean.GradeBean;
import com.landavik.lanjingyu.widget.LineDecoration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GradeFragment extends BaseFragment {
    /**
     * Stores the type in the arguments; initData reads it back with a default of 1.
     */
    public static GradeFragment newInstance(int type) {
        GradeFragment fragment = new GradeFragment();
        WeakReference<GradeFragment> fragmentWeakReference = new WeakReference<>(fragment);
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragmentWeakReference.get().setArguments(args);
        return fragmentWeakReference.get();
    }

    // 成长类型，1：情感 2：财富
    public int type;

    @BindView(R.id.tv_grade)
    public TextView mTvGrade;
    @BindView(R.id.tv_privilege)
    public TextView mTvPrivilege;
    @BindView(R.id.tv_label)
    public TextView mTvLabel;
    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;
    public View rootView;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_grade, null);
            ButterKnife.bind(this, rootView);
        }

        return rootView;
    }

    public int[] icons;
    public String[] contents;
    public String[] fractions;

    @Override
    public void initData() {
        // This assumes the fragment was created with arguments, as newInstance does; with none,
        // getArguments returns null and this line throws.
        type = getArguments().getInt("type", 1);
        // Only type 1 keeps the layout's own header texts; any other value switches to the wealth
        // set and its labels.
        if (type == 1) {
            //图片
            icons = new int[]{R.mipmap.sentiment_1, R.mipmap.sentiment_2,
                R.mipmap.sentiment_3, R.mipmap.sentiment_4,
                R.mipmap.sentiment_5};
            //升级类型对应名称
            contents = getResources().getStringArray(R.array.sentiment_content);
            //升级类型对应积分
            fractions = getResources().getStringArray(R.array.sentiment_fraction);
        } else {
            //图片
            icons = new int[]{R.mipmap.wealth_1, R.mipmap.wealth_2,
                R.mipmap.wealth_3, R.mipmap.wealth_4,
                R.mipmap.wealth_5};
            //升级类型对应名称
            contents = getResources().getStringArray(R.array.wealth_content);
            //升级类型对应积分
            fractions = getResources().getStringArray(R.array.wealth_fraction);

            mTvGrade.setText(R.string.grade_wealth);
            mTvPrivilege.setText(R.string.grade_noble);
            mTvLabel.setText(R.string.grade_wealth_hint);
            mTvLabel.setBackgroundResource(R.mipmap.icon_wealth_bg);
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        List<GradeBean> mGradeList = new ArrayList<>();
        // The row count comes from icons, so the contents and fractions arrays need at least five
        // entries each. Row 0, for example, pairs the first icon with the first name and the first
        // points value.
        for (int i = 0; i < icons.length; i++) {
            GradeBean bean = new GradeBean();
            bean.setIcon(icons[i]);
            bean.setContent(contents[i]);
            bean.setFraction(fractions[i]);
            mGradeList.add(bean);
        }
        GradeAdapter adapter = new GradeAdapter(mGradeList);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(new LineDecoration());
    }
}
