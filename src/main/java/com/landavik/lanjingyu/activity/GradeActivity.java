/*
 * Hosts two GradeFragment pages, growth and wealth, in a swipeable pager linked to a TabLayout. A
 * pair of custom text labels with underline views acts as the visible tab headers. initPager
 * builds the titles, fragments and adapter, opens the page named by the "type" extra, and keeps
 * the headers in step through a page-change listener. A tap on a header label swipes the pager,
 * which fires that listener, so updateTabStyle runs on every page switch whether it came from a
 * tap or a swipe. The rule button opens GradeRuleActivity for whichever page is showing.
 */
package com.landavik.lanjingyu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.adapter.CityVpUserlistAdapter;
import com.landavik.lanjingyu.fragment.BaseFragment;
import com.landavik.lanjingyu.fragment.GradeFragment;
import com.landavik.lanjingyu.widget.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

public class GradeActivity extends BaseActivity {

    @BindView(R.id.tl_city_tabLayout)
    public TabLayout tlCityTabLayout;
    @BindView(R.id.vp_city_content)
    public ViewPagerFixed vpCityContent;
    @BindView(R.id.tv_citiy_tab1)
    public TextView tvCitiyTab1;
    @BindView(R.id.v_citiy_tab1)
    public View vCitiyTab1;
    @BindView(R.id.v_citiy_tab0)
    public View vCitiyTab0;
    @BindView(R.id.tv_citiy_tab0)
    public TextView tvCitiyTab0;
    public CityVpUserlistAdapter pagerAdapter;
    /**
     * Fragments and titles are parallel lists handed to the pager adapter: index 0 is growth and
     * index 1 is wealth.
     */
    public List<BaseFragment> fragments;
    public List<String> titles;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grade);
        ButterKnife.bind(this);
        initPager();
    }

    public final void initPager() {
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        titles.add(getString(R.string.grade_grow_up));
        titles.add(getString(R.string.grade_wealth));
        tlCityTabLayout.addTab(tlCityTabLayout.newTab());
        tlCityTabLayout.addTab(tlCityTabLayout.newTab());
        // Fragment arguments 1 and 2 follow the same numbering that GradeRuleActivity uses for its
        // type extra.
        GradeFragment growFragment = GradeFragment.newInstance(1);
        GradeFragment wealthFragment = GradeFragment.newInstance(2);
        fragments.add(growFragment);
        fragments.add(wealthFragment);
        pagerAdapter = new CityVpUserlistAdapter(getSupportFragmentManager(), titles, fragments);
        vpCityContent.setAdapter(pagerAdapter);
        tlCityTabLayout.setupWithViewPager(vpCityContent);

        // The extra is a page index, and page 0 opens when it is missing. getTabAt needs 0 or 1,
        // the two pages set up above.
        int type = getIntent().getIntExtra("type", 0);
        tlCityTabLayout.getTabAt(type).select();
        // The page-change listener is only added further down, so the starting page's header style
        // has to be set by hand here.
        updateTabStyle(type);
        vpCityContent.setCurrentItem(type);

        vpCityContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateTabStyle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The selected label gets size 24, full-colour text and a visible underline. The other label
     * gets size 16, faded text and no underline. Positions other than 0 and 1 leave both
     * unchanged.
     */
    public final void updateTabStyle(int position) {
        switch (position) {
            case 0:
                tvCitiyTab0.setTextSize(24);
                tvCitiyTab1.setTextSize(16);
                tvCitiyTab0.setTextColor(getResources().getColor(R.color.black_222222));
                tvCitiyTab1.setTextColor(getResources().getColor(R.color.black_80222222));
                vCitiyTab0.setVisibility(View.VISIBLE);
                vCitiyTab1.setVisibility(View.GONE);
                break;
            case 1:
                tvCitiyTab0.setTextSize(16);
                tvCitiyTab1.setTextSize(24);
                tvCitiyTab0.setTextColor(getResources().getColor(R.color.black_80222222));
                tvCitiyTab1.setTextColor(getResources().getColor(R.color.black_222222));
                vCitiyTab0.setVisibility(View.GONE);
                vCitiyTab1.setVisibility(View.VISIBLE);
                break;
        }
    }

    @OnClick(value = {R.id.tv_citiy_tab0, R.id.tv_citiy_tab1, R.id.backView, R.id.tv_rule})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_rule:
                // Page index 0 maps to rule type 1 (growth) and index 1 maps to type 2, which
                // GradeRuleActivity treats as wealth.
                GradeRuleActivity.start(this, vpCityContent.getCurrentItem() + 1);
                break;
            case R.id.backView:
                onBackPressed();
                break;
            case R.id.tv_citiy_tab0:
                // Scrolls smoothly to the page, and onPageSelected then restyles the headers.
                vpCityContent.setCurrentItem(0, true);
                break;
            case R.id.tv_citiy_tab1:
                vpCityContent.setCurrentItem(1, true);
                break;
        }
    }
}
