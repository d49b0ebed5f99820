/*
 * Pages through a fixed list of album fragments copied at construction, so later changes to the
 * caller's list do not reach the pager. FragmentStatePagerAdapter saves the state of pages that
 * leave its range and calls getItem to supply them again.
 */
package com.landavik.lanjingyu.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.landavik.lanjingyu.fragment.BaseAlbumFragment;

import java.util.ArrayList;
import java.util.List;

public class AlbumPreviewAdapter<T extends BaseAlbumFragment> extends FragmentStatePagerAdapter {

    private List<T> fragments = new ArrayList<>();

    public AlbumPreviewAdapter(FragmentManager fm, List<T> fragments) {
        super(fm);
        this.fragments.addAll(fragments);
    }

    @Override
    public int getCount() {
        return null == fragments ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }
}
