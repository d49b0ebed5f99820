/*
 * Lists the scoring rules for one grade kind, built from two parallel string arrays chosen by the
 * "type" extra and shown as one row per rule. start is the entry point; GradeActivity passes 1 for
 * growth and 2 for wealth.
 */
package com.landavik.lanjingyu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.adapter.GradeRuleAdapter;
import com.landavik.lanjingyu.bean.GradeBean;

import java.util.ArrayList;
import java.util.List;

public class GradeRuleActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.tv_title)
    public TextView mTxtTitle;
    public String[] contents;
    public String[] fractions;

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, GradeRuleActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grade_rule);
        ButterKnife.bind(this);

        // A missing extra defaults to 1. Any value other than 1, such as 2, selects the wealth
        // title and arrays.
        int type = getIntent().getIntExtra("type", 1);
        if (type == 1) {
            mTxtTitle.setText(R.string.grade_rule_title_grow_up);
            contents = getResources().getStringArray(R.array.sentiment_rule_content);
            fractions = getResources().getStringArray(R.array.sentiment_rule_fraction);
        } else {
            mTxtTitle.setText(R.string.grade_rule_title_wealth);
            contents = getResources().getStringArray(R.array.wealth_rule_content);
            fractions = getResources().getStringArray(R.array.wealth_rule_fraction);
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        List<GradeBean> beanList = new ArrayList<>();
        // Entries are paired by index, so each fractions array needs at least as many items as its
        // contents array, or fractions[i] throws. For example, with 3 contents and 3 fractions,
        // rows 0 to 2 each get one of each.
        for (int i = 0; i < contents.length; i++) {
            GradeBean bean = new GradeBean();
            bean.setContent(contents[i]);
            bean.setFraction(fractions[i]);
            beanList.add(bean);
        }
        GradeRuleAdapter adapter = new GradeRuleAdapter(beanList);
        mRecyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.backView)
    public void onViewClicked() {
        onBackPressed();
    }
}
