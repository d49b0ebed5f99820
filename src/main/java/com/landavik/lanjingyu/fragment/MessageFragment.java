package com.landavik.lanjingyu.fragment;

import app.analytics.UmengAnalytics;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.activity.MessagePushActivity;
import com.landavik.lanjingyu.message.chat.conversation.ChatConversationFragment;
import com.landavik.lanjingyu.message.system.conversation.SystemConversationFragment;
import com.landavik.lanjingyu.widget.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.landavik.lanjingyu.bean.event.UnreadCountBean;

import app.callback2.ClickGuard;

/**
 * 消息列表
 */
public class MessageFragment extends BaseFragment {
    @BindView(R.id.tabLayout)
    public TabLayout mTabLayout;
    @BindView(R.id.vp_message)
    public ViewPagerFixed vpMessage;
    @BindView(R.id.tv_message)
    public TextView tvMessage;
    @BindView(R.id.v_message)
    public View vMessage;
    @BindView(R.id.tv_system)
    public TextView tvSystem;
    @BindView(R.id.v_chat_unread_point)
    public View tvChatUnreadNum;
    @BindView(R.id.v_system_unread_point)
    public View tvSystemUnreadNum;
    @BindView(R.id.v_system)
    public View vSystem;

    /**
     * Kept across createView calls so the layout is inflated, bound and set up only once per
     * fragment instance.
     */
    public View rootView;
    /**
     * Fragment当前状态是否可见
     */
    public boolean userVisible;
    /**
     * 界面是否已创建完成
     */
    public boolean viewCreated;

    /**
     * 是否已被加载过一次
     */
    public boolean dataLoaded;

    // Marks the page as loaded once the view exists and it is visible to the user
    public final void tryLazyLoad() {
        // Called from both createView and setUserVisibleHint, because the visibility hint may
        // arrive before the view exists. dataLoaded turns true at most once.
        if (viewCreated && !dataLoaded && userVisible) {
            dataLoaded = true;
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // Later calls return the cached rootView, so binding, EventBus registration and the
        // analytics event happen only once.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_message, null);
            ButterKnife.bind(this, rootView);
            // Set before tryLazyLoad below so the check can pass when the page is already visible.
            viewCreated = true;
            TabLayout.Tab tab = mTabLayout.newTab();
            mTabLayout.addTab(tab);
            TabLayout.Tab tab1 = mTabLayout.newTab();
            mTabLayout.addTab(tab1);
            // titles needs an entry for every fragment. getCount counts fragments, and
            // getPageTitle indexes titles at the same position.
            List<String> titles = new ArrayList<>();
            titles.add(getString(R.string.message_all));
            titles.add(getString(R.string.message_system));
            List<Fragment> fragments = new ArrayList<>();
            Fragment chatFragment = ChatConversationFragment.newInstance("");
            Fragment squareFragment = SystemConversationFragment.newInstance("");
            // This order fixes the page indexes: 0 is chat and 1 is system, matching onViewClicked
            // and updateTabState.
            fragments.add(chatFragment);
            fragments.add(squareFragment);
            vpMessage.setAdapter(new MyPagerAdapter(getChildFragmentManager(), titles, fragments));
            mTabLayout.setupWithViewPager(vpMessage);
            // The page listener added in initData does not fire for the starting page, so the
            // first tab's styling is applied here.
            updateTabState(0);
            tryLazyLoad();
            // Paired with unregister in onDestroy. Because createView registers only once, there
            // is a single registration to undo.
            EventBus.getDefault().register(this);
            UmengAnalytics.reportSimpleEvent("消息页", 5001);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public static class MyPagerAdapter extends FragmentStatePagerAdapter {
        public List<String> titles;
        public List<Fragment> fragments;

        public MyPagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
            super(fm);
            this.titles = titles;
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            // With no list, the pager shows no pages.
            return fragments != null ? fragments.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            // position comes from the pager and stays below getCount.
            return fragments.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    @OnClick({R.id.iv_pushSetting,R.id.ll_message,R.id.ll_system})
    public void onViewClicked(View view) {
        // A rapid repeat on the same view id is ignored.
        if (ClickGuard.isRapidRepeat(view.getId())) {
            return;
        }
        switch (view.getId()){
            case R.id.iv_pushSetting:{
                Intent intent = new Intent(activity, MessagePushActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.ll_message:{
                // Smooth-scrolls to the page, and the page listener then restyles the tabs.
                vpMessage.setCurrentItem(0,true);
                break;
            }
            case R.id.ll_system:{
                vpMessage.setCurrentItem(1,true);
                break;
            }
        }
    }

    /**
     * Any position other than 0 or 1 leaves the tabs unchanged. Text sizes are in sp.
     */
    public final void updateTabState(int position) {
        switch (position) {
            case 0:
                tvMessage.setTextSize(18);
                tvSystem.setTextSize(14);
                tvMessage.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvSystem.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                vMessage.setVisibility(View.VISIBLE);
                vSystem.setVisibility(View.INVISIBLE);
                break;
            case 1:
                tvMessage.setTextSize(14);
                tvSystem.setTextSize(18);
                tvSystem.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvMessage.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                vMessage.setVisibility(View.INVISIBLE);
                vSystem.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * The dot of a tab shows while its conversation list has unread messages.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnreadCount(UnreadCountBean bean) {
        View point = bean.isSystem() ? tvSystemUnreadNum : tvChatUnreadNum;
        point.setVisibility(bean.getCount() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        userVisible = isVisibleToUser;
        tryLazyLoad();
    }

    @Override
    public void initData() {
        vpMessage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                updateTabState(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }
}
