/*
 * Supplies a pager with the pages in the fragments list: the page count is the list's size, and
 * each position returns the fragment at the same index.
 */
package com.landavik.lanjingyu.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.landavik.lanjingyu.fragment.BaseFragment;

import java.util.ArrayList;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
    public ArrayList<BaseFragment> fragments;

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * Protected, so only subclasses or code in the same package can create it; fragments must be
     * set before the pager asks for pages.
     */
    protected MyFragmentPagerAdapter(FragmentManager fm){
        super(fm);
    }
}
