/*
 * Pages a caller-supplied list of fragments in a ViewPager, with titles from a parallel list; both
 * lists are kept by reference.
 */
package com.landavik.lanjingyu.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.landavik.lanjingyu.fragment.BaseFragment;

import java.util.List;

public class CityVpUserlistAdapter extends FragmentStatePagerAdapter {

    public List<BaseFragment> fragments;

    public List<String> titles;

    public CityVpUserlistAdapter(FragmentManager fm, List<String> mTitles, List<BaseFragment> fragments) {
        super(fm);
        this.titles = mTitles;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // A null fragment list gives zero pages.
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are indexed by page position, so the list needs at least as many entries as there
        // are fragments.
        return titles.get(position);
    }
}
