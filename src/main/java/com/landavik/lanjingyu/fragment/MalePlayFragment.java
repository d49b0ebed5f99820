/*
 * Builds a three-tab pager of PlayFragments once per fragment instance. createView inflates the
 * layout only while rootView is null, finds the tab layout and pager, and calls initTabs. initTabs
 * pairs the titles with the child fragments, sets the adapter and links the tabs to the pager.
 * Because the cached rootView is reused, the tabs and child fragments are never rebuilt for the
 * same instance.
 */
package com.landavik.lanjingyu.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.widget.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的点玩: the user's own play lists in three tabs, each a PlayFragment of its list type: 1 the
 * plays joined, 2 the plays published, 3 the works received.
 */
public class MalePlayFragment extends BaseFragment {

    public TabLayout mTabLayout;
    public ViewPagerFixed vpContent;
    public View rootView;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // Later createView calls return the cached root, so initTabs runs only once.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_male_play, container, false);
            mTabLayout = rootView.findViewById(R.id.tabLayout);
            vpContent = rootView.findViewById(R.id.vp_content);
            initTabs();
        }
        return rootView;
    }

    public final void initTabs() {
        List<String> titles = new ArrayList<>();
        titles.add("我参与的");
        titles.add("我发布的");
        titles.add("我收到的");
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(PlayFragment.newInstance(1));
        fragments.add(PlayFragment.newInstance(2));
        fragments.add(PlayFragment.newInstance(3));
        // A limit of 2 keeps all three pages alive: from any page, the other two are at most two
        // positions away.
        vpContent.setOffscreenPageLimit(2);
        // Titles and fragments are matched by index, so both lists must keep the same length and
        // order.
        vpContent.setAdapter(new MessageFragment.MyPagerAdapter(getChildFragmentManager(), titles, fragments));
        // Called after setAdapter, so the TabLayout builds its tabs from the adapter's page
        // titles.
        mTabLayout.setupWithViewPager(vpContent);
    }

    @Override
    public void initData() {
    }
}
