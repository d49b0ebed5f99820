/*
 * Runs the member center screen. initView reads the launch extras, reports an entry event, and
 * fills the header from the cached user. initViewPager hosts a single MemberCenterFragment, built
 * from those extras, in a ViewPager. It also asks the server for the VIP discount status and shows
 * a promotion dialog when it is open. initToolbarScroll fades the toolbar from transparent to
 * white as the app bar collapses. updateVipBanner is public so the hosted page can pass in the
 * banner text.
 */
package com.landavik.lanjingyu.activity;

import app.analytics.UmengAnalytics;

import user.UserManager;

import app.util.ImageLoader;
import app.util.PrefsStore;

import app.api.ApiService;
import network.ApiCallback;

import io.reactivex.disposables.Disposable;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.adapter.ViewPageAdapter;
import com.landavik.lanjingyu.bean.MemberPrice;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.bean.respond.CheckVipDiscountStatusBean;
import com.landavik.lanjingyu.fragment.MemberCenterFragment;
import com.landavik.lanjingyu.widget.ViewPagerFixed;
import com.landavik.lanjingyu.widget.VipDialog;

import java.util.ArrayList;
import java.util.List;

public class MemberCenterActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    public ImageView mIvImage;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;


    @BindView(R.id.iv_vipBg)
    public ImageView mIvVipBg;
    @BindView(R.id.iv_head)
    public ImageView mIvHead;
    @BindView(R.id.tv_name)
    public TextView mTvName;
    @BindView(R.id.viewPager)
    public ViewPagerFixed mViewPager;
    @BindView(R.id.tv_vip)
    public TextView mTvVip;
    @BindView(R.id.tv_timeContent)
    public TextView mTvTimeContent;
    @BindView(R.id.appBarLayout)
    public AppBarLayout mAppBarLayout;

    public Unbinder unbinder;
    /**
     * Defaults are eventCode 1 and rechargeCode 0 when the extras are missing. initView sets both,
     * and initViewPager passes them to the fragment.
     */
    public int eventCode, rechargeCode;
    public int buildCode;

    public final void initView() {
        mTvTitle.setText(getString(R.string.member_center_title));
        mToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        Intent intent = getIntent();
        eventCode = intent.getIntExtra("eventCode", 1);
        rechargeCode = intent.getIntExtra("rechargeCode", 0);
        // Read as a long under the key "buidCode" and then narrowed to int. A sender must use that
        // exact key with a long value, or the default 0 is used. Values outside the int range are
        // cut to their low 32 bits.
        buildCode = (int) intent.getLongExtra("buidCode", 0);

        //上报事件
        UmengAnalytics.reportEntryEvent("进入会员中心", 6501, eventCode, buildCode);

        // With no stored uid the id is 0. If no user is found, the header keeps its layout
        // defaults and no new-user or returning-user event is sent.
        long uId = PrefsStore.getLong2("uid", 0);
        UserInfo userInfo = UserManager.getInstance().getUserInfo(uId);
        if (userInfo != null) {

            // isNew == 1 picks the new-user event name; any other value counts as a returning
            // user.
            if(userInfo.getIsNew() == 1){
                UmengAnalytics.reportUmengSimpleEvent(MemberCenterActivity.this, "new_male_enter_member_center_view");
            }else{
                UmengAnalytics.reportUmengSimpleEvent(MemberCenterActivity.this, "male_enter_member_center_view");
            }


            mTvName.setText(userInfo.getNickname());
            Glide.with(this).load(userInfo.getAvatar()).apply(ImageLoader.defaultAvatarOptions()).into(mIvHead);
            if (userInfo.getIsVip() == 1) {
                mTvVip.setText("已开通会员");
            } else {
                mTvVip.setText("未开通会员");
            }

        }
    }

    public final void initViewPager() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(MemberCenterFragment.newInstance(eventCode, rechargeCode, buildCode));
        ViewPageAdapter viewPageAdapter = new ViewPageAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(viewPageAdapter);

        // Only a successful response reaches showVipDialog. Failures go to ApiCallback with an
        // empty tag.
        Disposable disposable = ApiService.getInstance().fetchVipDiscountStatus()
                .subscribe(this::showVipDialog, new ApiCallback(""));
        mCompositeDisposable.add(disposable);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_center);
        unbinder = ButterKnife.bind(this);
        // initView must run before initViewPager, because the fragment is built from the codes
        // that initView reads.
        initView();
        initViewPager();
        initToolbarScroll();
    }


    @Override
    public void onDestroy() {
        // Clears the bound view fields before the base class finishes destroying the activity.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    private void showVipDialog(CheckVipDiscountStatusBean checkVipDiscountStatusBean) throws Exception {

        // Only openStatus 1 shows the promotion dialog; any other value shows nothing.
        if(checkVipDiscountStatusBean.openStatus == 1){
            VipDialog dialog = new VipDialog(this);
            dialog.setBgImageResource(R.mipmap.member_plus_image);
            dialog.setConfirmText("立即享受");
            dialog.show();
        }
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }


    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(false).keyboardEnable(false).transparentStatusBar()
                .statusBarDarkFont(true).navigationBarEnable(false).init();
    }

    public final void initToolbarScroll() {

        // The toolbar becomes fully white after scrolling 60% of the header height
        final int bannerHeight = (int) (getResources().getDimension(R.dimen.member_center_bg_height) * 0.6);
        // The listener is called again on every app bar offset change, so the toolbar color
        // follows the scroll continuously.
        mAppBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, offset) -> {
            updateToolbarAlpha(bannerHeight, appBarLayout, offset);
        });
    }


    /**
     * AppBarLayout gives offsets of zero or below as it collapses, so the absolute value is used.
     * For example, with maxOffset 180 and offset -90 the blend fraction is 0.5, giving half-opaque
     * white. Offsets past 180 use fraction 1, which is solid white.
     */
    private void updateToolbarAlpha(int maxOffset, AppBarLayout appBarLayout, int offset) {
        int currentOffset = Math.abs(offset);
        if (currentOffset <= maxOffset) {
            int color = ColorUtils.blendARGB(Color.TRANSPARENT, ContextCompat.getColor(this, R.color.white),
                    (float) currentOffset / maxOffset);
            mToolbar.setBackgroundColor(color);
        } else {
            int color = ColorUtils.blendARGB(Color.TRANSPARENT, ContextCompat.getColor(this, R.color.white), 1f);
            mToolbar.setBackgroundColor(color);
        }
    }


    public void updateVipBanner(MemberPrice.VipBannerBean vipBannerBean) {
        // Content that starts with the not-activated prefix is replaced with a fixed call to
        // activate. Any other content is shown exactly as given.
        if(vipBannerBean.getContent().startsWith("您还未开通")){
            mTvTimeContent.setText("立即开通，尊享多项特权");
        }else{
            mTvTimeContent.setText(vipBannerBean.getContent());
        }
    }
}
