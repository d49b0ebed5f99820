/*
 * Shows a three-page intro pager with a row of dot markers and a sliding indicator, then picks the
 * next screen. onCreate fills the pager from parallel image, title and content arrays, builds the
 * dots and wires the listeners; scrolling moves the indicator, and the last page reveals the start
 * button. A click runs resolveNextPage on a new GlobalBean to store a page code, and
 * NextPageCallback turns that code into navigation half a second later.
 */
package com.landavik.lanjingyu.activity;

import user.UserManager;

import app.util.GesturePasswordManager;
import app.util.DisplayUtils;
import app.api.ApiService;
import app.util.PrefsStore;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.GlobalBean;
import com.landavik.lanjingyu.bean.UserInfo;
import network.ApiCallback;
import com.landavik.lanjingyu.exception.ForestException;
import app.push.OneKeyLoginManager;
import com.landavik.lanjingyu.widget.ViewPagerFixed;

import java.lang.ref.WeakReference;

import io.reactivex.Observable;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

/**
 * desc : 欢迎界面
 */

public class WelcomeActivity extends BaseActivity {
    /**
     * Read from string resources in onCreate and indexed by page position alongside welcomeImages,
     * so each array needs at least as many entries as there are images.
     */
    public String[] titles;
    public String[] contents;
    public int[] welcomeImages = {
            R.mipmap.welcome_one,
            R.mipmap.welcome_two,
            R.mipmap.welcome_three
    };
    @BindView(R.id.view_pager)
    public ViewPagerFixed mViewPager;
    @BindView(R.id.button)
    public Button mButton;
    @BindView(R.id.in_ll)
    public LinearLayout mIn_ll;
    @BindView(R.id.iv_light_dots)
    public View mLight_dots;

    /**
     * Pixel distance between neighbouring dots; it stays 0 until the first layout pass measures
     * it, so the indicator does not move before then.
     */
    public int dotSpacing;

    /**
     * Disabling the button stops repeated taps from starting several lookups; navigateTo or the
     * error handler in loadNextPage enables it again.
     */
    private void onButtonClick(View view) {
        mButton.setEnabled(false);
        loadNextPage();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcom);
        ButterKnife.bind(this);

        titles = getResources().getStringArray(R.array.welcome_title);
        contents = getResources().getStringArray(R.array.welcome_content);

        mViewPager.setAdapter(new MyAdapter());
        setupDots();
        bindListeners();
    }

    /**
     * Adds one dot per image, all sharing one 35dp by 4dp layout-params object, then waits for
     * layout to measure the spacing between dots.
     */
    public final void setupDots() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtils.dp2px(35), DisplayUtils.dp2px(4));
        // 这里根据图片个数；动态创建指示点
        View view;
        for (int i = 0; i < welcomeImages.length; i++) {
            view = new View(this);
            view.setBackgroundResource(R.drawable.shape_welcome_normal_line);
            view.setLayoutParams(layoutParams);
            if (i != welcomeImages.length - 1) {
                layoutParams.setMargins(0, 0, DisplayUtils.dp2px(5), 0);
            }
            mIn_ll.addView(view);
        }

        //一级指示点间距 = 第二个点的x坐标 - 第一个点的x坐标
        mLight_dots.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Needs at least two dots: with 35dp width and a 5dp right margin, the second dot
                // starts 40dp after the first, so dotSpacing is 40dp in pixels.
                dotSpacing = mIn_ll.getChildAt(1).getLeft() - mIn_ll.getChildAt(0).getLeft();
                mLight_dots.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    public final void bindListeners() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //只是设置移动的距离；不涉及动画效果
                float offset = dotSpacing * (position + positionOffset);
                // The cast requires the indicator's parent to be a RelativeLayout; for example,
                // page 1 scrolled halfway with 40dp spacing gives 40 × 1.5 = 60dp of left margin.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLight_dots.getLayoutParams();
                layoutParams.leftMargin = (int) offset;
                mLight_dots.setLayoutParams(layoutParams);
            }

            @Override
            public void onPageSelected(int position) {
                //页卡切换后
                mButton.setVisibility(position == welcomeImages.length - 1 ?
                        View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                //页面状态改变
            }
        });
        mButton.setOnClickListener(view -> onButtonClick(view));
    }

    public class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return welcomeImages.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = View.inflate(WelcomeActivity.this, R.layout.item_welcom, null);
            ImageView mWelcom_iv = itemView.findViewById(R.id.welcom_iv);
            TextView mTv_title = itemView.findViewById(R.id.tv_title);
            TextView mTv_content = itemView.findViewById(R.id.tv_content);
            mWelcom_iv.setImageResource(welcomeImages[position]);
            mTv_title.setText(titles[position]);
            mTv_content.setText(contents[position]);
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * 加载下一流程
     */
    public void loadNextPage() {
        // No scheduler is set, so resolveNextPage runs synchronously during subscribe; if it
        // throws, NextPageCallback is skipped and the error callback restores the button and
        // starts one-key login.
        showLoading("");
        Disposable request = Observable.just(new GlobalBean())
                .doOnNext(bean -> {
                    resolveNextPage(bean);
                })
                .subscribe(new NextPageCallback(this), new ApiCallback("/c3/durnvu/whxpe") {
                    @Override
                    public void onError(ForestException error) {
                        hideLoading();
                        mButton.setEnabled(true);
                        OneKeyLoginManager.getInstance().login(WelcomeActivity.this);
                    }
                });
        // The subscription is handed to requestHolder, and fetchGlobalConfig is issued on its own;
        // its result does not affect the page code chosen here.
        requestHolder.add(request);
        ApiService.getInstance().fetchGlobalConfig();
    }

    /**
     * Checks in order: code 0 if the token is empty, the uid is not positive or no user info
     * exists; 3 if the profile is incomplete; 2 if a gesture pattern is set; otherwise 1. These
     * codes must match the switch in navigateTo.
     */
    public static void resolveNextPage(GlobalBean bean) throws Exception {
        String token = PrefsStore.getStringOrEmpty("token");
        long uid = PrefsStore.getLong2("uid", 0L);
        //未登录
        if (TextUtils.isEmpty(token) || uid <= 0) {
            bean.setNextPage(0);
            return;
        }

        UserInfo userInfo = UserManager.getInstance().getUserInfo(uid);
        if (userInfo == null) {//用户不存在，重新登陆
            bean.setNextPage(0);
            return;
        }

        if (userInfo.getIsComplete() == 0) {//未完成
            bean.setNextPage(3);
            return;
        }

        //根据app锁开关，调整跳转界面
        GesturePasswordManager lockManager = new GesturePasswordManager();
        boolean lockEnable = lockManager.hasPattern();
        if (lockEnable) {
            bean.setNextPage(2);//去app锁验证页
        } else {
            bean.setNextPage(1);//去主页
        }
    }

    /**
     * Holds the activity only weakly, so the delayed post does not keep a closed activity alive;
     * if the activity has been collected, nothing happens.
     */
    public static class NextPageCallback implements Consumer<GlobalBean> {
        public WeakReference<WelcomeActivity> pageRef;

        public NextPageCallback(WelcomeActivity act) {
            pageRef = new WeakReference<>(act);
        }

        @Override
        public void accept(final GlobalBean value) {
            // A no-argument Handler uses the looper of the subscribing thread, and the 500 ms
            // delay postpones navigation.
            new Handler().postDelayed(() -> {
                navigateTo(value);
            }, 500);
        }

        private void navigateTo(GlobalBean bean) {
            final WelcomeActivity act;
            if(pageRef!=null && pageRef.get()!=null){
                act = pageRef.get();
            }else{
                return;
            }
            act.hideLoading();
            act.mButton.setEnabled(true);
            int nextPage = bean.getNextPage();
            // Codes 1, 2 and 3 open the next screen and finish this one; code 0 starts login but
            // keeps this activity, and any other code only clears the loading state.
            switch (nextPage) {
                case 1://我们的app
                    act.startActivity(new Intent(act, MainActivity.class));
                    act.finish();
                    break;
                case 2://app锁
                    Intent intent = new Intent(act, AppLockActivity.class);
                    intent.putExtra("from", "SplashActivity");
                    act.startActivity(intent);
                    act.finish();
                    break;
                case 3://去完善资料
                    act.startActivity(new Intent(act, PerfectInfoActivity.class));
                    act.finish();
                    break;
                case 0://登录
                    OneKeyLoginManager.getInstance().login(act);
                    break;
            }
        }
    }
}
