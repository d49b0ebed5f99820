/*
 * Supplies the four main-screen tab fragments and remembers each tab's instance as it is
 * instantiated, so callers can reach the home and plaza fragments later. notifyDataSetChanged also
 * tells the observer registered with setSwapperObserver, which lets a container other than a
 * ViewPager refresh.
 */
package adapter;

import android.database.DataSetObserver;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.landavik.lanjingyu.fragment.CityFragment;
import com.landavik.lanjingyu.fragment.MessageFragment;
import com.landavik.lanjingyu.fragment.PiazzaFragment;
import com.landavik.lanjingyu.fragment.UserFragment;

/**
 * The main screen's four tabs for ViewSwapper: home (city), dates (plaza), messages and mine.
 * ViewSwapper shows one page at a time, so the page it instantiates becomes the primary one: that
 * fragment gets setUserVisibleHint(true) and the page shown before it false.
 */
public class PagerAdapter2 extends FragmentPagerAdapter {
    /**
     * Filled only by instantiateItem, so an entry is null until that tab has been instantiated;
     * the array's length fixes the tab count at four.
     */
    private final Fragment[] fragments = new Fragment[4];
    private DataSetObserver swapperObserver;

    public PagerAdapter2(FragmentManager fm) {
        super(fm);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the fragment manager holds no fragment for the
        // position yet; any position past 2 gets the user tab.
        switch (position) {
            case 0:
                return CityFragment.newInstance("");
            case 1:
                return PiazzaFragment.newInstance(0);
            case 2:
                return new MessageFragment();
            default:
                return UserFragment.newInstance("");
        }
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    /**
     * Keeps the fragment of each tab, also one the fragment manager restored.
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments[position] = fragment;
        // Made primary at once, so the page just instantiated gets the visible hint and the
        // previous primary page loses it.
        setPrimaryItem(container, position, fragment);
        return fragment;
    }

    public void setSwapperObserver(DataSetObserver observer) {
        this.swapperObserver = observer;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (swapperObserver != null) {
            swapperObserver.onChanged();
        }
    }

    public CityFragment getHomeFragment() {
        // Null until the first tab has been instantiated, so callers need to check.
        return (CityFragment) fragments[0];
    }

    public PiazzaFragment getPiazzaFragment() {
        return (PiazzaFragment) fragments[1];
    }
}
