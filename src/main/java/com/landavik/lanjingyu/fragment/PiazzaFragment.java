/*
 * Shows a tabbed feed screen: a pager of three DynamicFragment feeds, plus a play tasks page when
 * the page type is 0, with custom text tabs above it. createView inflates and binds the layout
 * once, reads the page type from the arguments, runs the account check unless the type is 1, and
 * builds the pages through initTabs. Clicks on the tab labels move the pager. The pager's page
 * change listener records the position in currentTab and restyles the labels, and the filter
 * button uses currentTab to pick which feed opens its filter dialog. The account check result is
 * written to static fields of BannedClickListener, so the result reaches code beyond this
 * fragment.
 */
package com.landavik.lanjingyu.fragment;

import app.util.ToastHelper;
import app.util.PrefsStore;

import network.ApiCallback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.activity.MainActivity;
import com.landavik.lanjingyu.activity.MyPlayActivity;
import com.landavik.lanjingyu.bean.respond.CheckAccountBean;
import com.landavik.lanjingyu.exception.ForestException;
import com.landavik.lanjingyu.widget.MainDialog;
import com.landavik.lanjingyu.widget.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import app.callback2.ClickGuard;
import app.callback2.BannedClickListener;

import app.api.ApiService;

public class PiazzaFragment extends BaseFragment {


    @BindView(R.id.fl_title)
    public FrameLayout mFlTitle;
    @BindView(R.id.tabLayout)
    public TabLayout mTabLayout;
    @BindView(R.id.vp_content)
    public ViewPagerFixed vpContent;
    @BindView(R.id.fl_content)
    public FrameLayout mFlContent;
    /**
     * Cached inflated layout; createView inflates and sets up the screen only while this is null,
     * so later calls return the same view with its pages and listeners intact.
     */
    public View rootView;
    @BindView(R.id.iv_filter)
    public View mIvFilter;
    @BindView(R.id.iv_publish)
    public View mIvPublish;
    @BindView(R.id.tv_myPlay)
    public View mTvMyPlay;
    public Unbinder unbinder;
    /**
     * Page type from the "ARG_TYPE" argument; 1 hides the title bar and the publish button
     * and skips the account check.
     */
    public int pageType = 0;
    @BindView(R.id.tv_dynamic)
    public TextView tvDynamic;
    @BindView(R.id.tv_nearby)
    public TextView tvNearby;
    @BindView(R.id.tv_care)
    public TextView tvCare;
    @BindView(R.id.view_tab1)
    public View viewTab1;
    @BindView(R.id.view_tab2)
    public View viewTab2;
    @BindView(R.id.view_tab3)
    public View viewTab3;
    /**
     * Last pager position reported by onPageSelected, starting at 0 to match the first page; tab
     * clicks do not set it directly, it changes only once the pager reports the new page.
     */
    public int currentTab=0;

    /**
     * The fragment must be created here or otherwise given arguments, because createView reads
     * ARG_TYPE from getArguments() and would throw a NullPointerException if no arguments were
     * set.
     */
    public static PiazzaFragment newInstance(int type) {
        PiazzaFragment fragment = new PiazzaFragment();
        Bundle args = new Bundle();
        args.putInt("ARG_TYPE", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_piazza, null);
            ButterKnife.bind(this, rootView);
            pageType = getArguments().getInt("ARG_TYPE", 0);
            if (pageType == 1) {
                mFlTitle.setVisibility(View.GONE);
                mIvPublish.setVisibility(View.GONE);
            }else{
                requestAccountCheck();
            }
            // initTabs needs the bound views, so it must run after ButterKnife.bind, and after
            // pageType is read, because pageType decides the page count and is passed to each
            // feed.
            initTabs();
        }
        return rootView;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 8 refreshes the play page; playFragment is
        // created only when pageType is 0, so for other types this does nothing.
        if (8 == requestCode && Activity.RESULT_OK == resultCode) {
            if (null != playFragment) {
                playFragment.onRefresh();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= super.onCreateView(inflater, container, savedInstanceState);
        // Keeps the Unbinder so that onDestroyView can release the bound views and click
        // listeners; onDestroyView unbinds only when this was set.
        unbinder=ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(unbinder!=null){
            unbinder.unbind();
        }
    }

    /**
     * These fields hold the same page instances that initTabs hands to the pager adapter, so
     * clicks and activity results can call into the pages; playFragment stays null unless pageType
     * is 0.
     */
    public PlayFragment playFragment;
    public DynamicFragment dynamicFragment;
    public DynamicFragment nearbyFragment;
    public DynamicFragment careFragment;

    @OnClick({R.id.tv_dynamic, R.id.tv_nearby, R.id.tv_care, R.id.iv_filter, R.id.iv_publish,R.id.tv_myPlay})
    public void onViewClicked(View view) {
        // Repeated clicks on the same view id in quick succession are dropped before any action,
        // on top of the listener debouncing set up by the binding class.
        if(ClickGuard.isRapidRepeat(view.getId())){
            return;
        }
        switch (view.getId()) {
            case R.id.tv_dynamic:
                // The tab clicks only select a page with smooth scroll; the page change listener
                // then restyles the labels and updates currentTab, so the same path handles both
                // clicks and swipes.
                vpContent.setCurrentItem(0, true);
                break;
            case R.id.tv_nearby:
                vpContent.setCurrentItem(1, true);
                break;
            case R.id.tv_care:
                vpContent.setCurrentItem(2, true);
                break;
            case R.id.iv_filter:
                // currentTab is the pager position. By the page order in initTabs, position 1 is
                // nearbyFragment and 2 is careFragment. Any other value does nothing.
                switch (currentTab){
                    case 0:
                        if(dynamicFragment!=null){
                            dynamicFragment.showFilterDialog();
                        }
                        break;
                    case 1:
                        if(nearbyFragment!=null){
                            nearbyFragment.showFilterDialog();
                        }

                        break;
                    case 2:
                        if(careFragment!=null){
                            careFragment.showFilterDialog();
                        }
                        break;
                }
                break;
            case R.id.iv_publish:
                // Publishing is handed to the host activity and does nothing when the fragment is
                // hosted by any other activity.
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).publish();
                }
                break;
            case R.id.tv_myPlay:
                MyPlayActivity.start(activity);
                break;
        }
    }

    public final void initTabs() {
        // titles and fragments are parallel lists: the adapter takes the page count from fragments
        // and the tab title at each position from titles, so both must grow together; with
        // pageType 0 each holds four entries, otherwise three.
        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        titles.add("动态");
        titles.add("附近");
        titles.add("关注");

        // pageType is passed to every page. The second argument is the feed: 0 all, 1 nearby, 2 followed.
        dynamicFragment = DynamicFragment.newInstance(pageType,0);
        careFragment = DynamicFragment.newInstance(pageType,2);
        nearbyFragment = DynamicFragment.newInstance(pageType,1);
        // Page order follows the titles: dynamicFragment, nearbyFragment, careFragment.
        fragments.add(dynamicFragment);
        fragments.add(nearbyFragment);
        fragments.add(careFragment);
        // The play tasks page; onActivityResult refreshes it after a play is published.
        if (pageType == 0) {
            titles.add("点玩");
            playFragment = PlayFragment.newInstance(0);
            fragments.add(playFragment);
            // Every page keeps its view, so the refresh reaches the play page before it was shown.
            vpContent.setOffscreenPageLimit(fragments.size() - 1);
        }
        // The adapter uses the child fragment manager, so the pages belong to this fragment rather
        // than to the activity.
        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getChildFragmentManager(), titles, fragments);
        vpContent.setAdapter(myPagerAdapter);
        // Set up tabs.
        mTabLayout.setupWithViewPager(vpContent);

        // The starting label styles match page 0 being selected: the active label is dark at 20 sp
        // and the others use text_66 at 16 sp, since setTextSize with one argument takes scaled
        // pixels.
        tvDynamic.setTextColor(activity.getResources().getColor(R.color.color_black_333333));
        tvDynamic.getPaint();
        tvDynamic.setTextSize(20);

        tvNearby.setTextColor(activity.getResources().getColor(R.color.text_66));
        tvNearby.getPaint();
        tvNearby.setTextSize(16);

        tvCare.setTextColor(activity.getResources().getColor(R.color.text_66));
        tvCare.getPaint();
        tvCare.setTextSize(16);
        // All three indicator views are set invisible here and in every case of onPageSelected.
        viewTab1.setVisibility(View.INVISIBLE);
        viewTab2.setVisibility(View.INVISIBLE);
        viewTab3.setVisibility(View.INVISIBLE);

        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // currentTab is recorded before the restyling so that the filter button follows
                // the page actually shown.
                currentTab=position;
                // Position 3, the play page, has no case, so the labels keep the style of the
                // previously selected feed while currentTab becomes 3.
                switch (position){
                    case 0:
                        tvDynamic.setTextColor(activity.getResources().getColor(R.color.color_black_333333));
                        tvDynamic.getPaint();
                        tvDynamic.setTextSize(20);

                        tvNearby.setTextColor(activity.getResources().getColor(R.color.text_66));
                        tvNearby.getPaint();
                        tvNearby.setTextSize(16);

                        tvCare.setTextColor(activity.getResources().getColor(R.color.text_66));
                        tvCare.getPaint();
                        tvCare.setTextSize(16);

                        viewTab1.setVisibility(View.INVISIBLE);
                        viewTab2.setVisibility(View.INVISIBLE);
                        viewTab3.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        tvDynamic.setTextColor(activity.getResources().getColor(R.color.text_66));
                        tvDynamic.getPaint();
                        tvDynamic.setTextSize(16);

                        tvNearby.setTextColor(activity.getResources().getColor(R.color.color_black_333333));
                        tvNearby.getPaint();
                        tvNearby.setTextSize(20);

                        tvCare.setTextColor(activity.getResources().getColor(R.color.text_66));
                        tvCare.getPaint();
                        tvCare.setTextSize(16);

                        viewTab1.setVisibility(View.INVISIBLE);
                        viewTab2.setVisibility(View.INVISIBLE);
                        viewTab3.setVisibility(View.INVISIBLE);
                        break;
                    case 2:
                        tvDynamic.setTextColor(activity.getResources().getColor(R.color.text_66));
                        tvDynamic.getPaint();
                        tvDynamic.setTextSize(16);

                        tvNearby.setTextColor(activity.getResources().getColor(R.color.text_66));
                        tvNearby.getPaint();
                        tvNearby.setTextSize(16);

                        tvCare.setTextColor(activity.getResources().getColor(R.color.color_black_333333));
                        tvCare.getPaint();
                        tvCare.setTextSize(20);

                        viewTab1.setVisibility(View.INVISIBLE);
                        viewTab2.setVisibility(View.INVISIBLE);
                        viewTab3.setVisibility(View.INVISIBLE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initData() {

    }

    public static class MyPagerAdapter extends FragmentStatePagerAdapter {
        public List<String> titles;
        public List<Fragment> fragments;

        public MyPagerAdapter(FragmentManager fragmentManager, List<String> titles, List<Fragment> fragments) {
            super(fragmentManager);
            this.titles = titles;
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            // A null list yields zero pages instead of throwing.
            return null != fragments ? fragments.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance at that position instead of creating a new one, so the
            // fragment's page fields point to the pages the pager receives.
            return fragments.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Relies on titles having an entry for every position in fragments.
            return titles.get(position);
        }
    }

    // Checks the account; error 13021 shows a dialog and marks the account as banned.
    public final void requestAccountCheck() {
        // The user id comes from PrefsStore under "uid" and defaults to 0 when none is stored;
        // success goes to handleAccountCheck and failures go to the ApiCallback's onError.
        Disposable disposable = ApiService.getInstance().fetchCheckAccount("/c3/quvav/mtpml-vmmrkho", PrefsStore.getLong2("uid", 0L))
                .subscribe(bean -> handleAccountCheck(bean), new ApiCallback("/c3/quvav/mtpml-vmmrkho") {
                    @Override
                    public void onError(ForestException ex) {
                        ex.printStackTrace();
                        // dismissTip also runs on the success path, so the tip is cleared whether
                        // the check succeeds or fails.
                        dismissTip();
                        String message = ex.getMessage();
                        if (ex.getErrorCode() == 13021) {
                            showErrorDialog(message);
                            BannedClickListener.banned = true;
                            BannedClickListener.bannedMessage = message;
                        } else if (!TextUtils.isEmpty(message)) {
                            ToastHelper.showBottom(activity, message);
                        }
                    }
                });
        // The subscription is added to the inherited disposables collection rather than kept in a
        // local field.
        disposables.add(disposable);
    }
    /**
     * The response contents are not read; any successful check clears the shared banned flag and
     * undoes an earlier 13021 result.
     */
    private void handleAccountCheck(CheckAccountBean bean) throws Exception {
        dismissTip();
        BannedClickListener.banned = false;
    }

    public MainDialog mainDialog;

    /**
     * The dialog is built once and titled with the first error passed in; later calls reuse it
     * without changing the title, and they return early while it is already showing, so it is
     * never shown twice.
     */
    public final void showErrorDialog(String error) {
        if (mainDialog == null) {
            mainDialog = new MainDialog(activity);
            mainDialog.showTitle(error);
        }
        if (mainDialog.isShowing()) {
            return;
        }
        mainDialog.show();
    }
}
