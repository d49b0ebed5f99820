/*
 * Builds a popup with three sort toggles (online, VIP and distance). Their on/off states are kept
 * in static ints that outside code can read and that reset to 0 on each construction. The current
 * user's gender decides the layout: gender 0 shows distance, online and a divider and hides VIP,
 * while any other value shows only VIP. A click flips one toggle, clears the ones it excludes,
 * restyles the affected buttons, and reports an analytics event with type 1 for on or 2 for off.
 * It then forwards the click to the listener given to setClickListener.
 */
package com.landavik.lanjingyu.widget;

import app.util.PrefsStore;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.fragment.CityFragment;

import java.util.TreeMap;

import app.analytics.UmengAnalytics;
import app.ui.BasePopupWindow;
import user.UserManager;

public class HomeMenuPopup extends BasePopupWindow {
    //在线状态：0:默认，1：选中
    public static int onlineSortState = 0;
    /**
     * Same encoding as onlineSortState: 1 means selected, 0 means default.
     */
    public static int vipSortState = 0;
    public static int distanceSortState = 0;
    /**
     * Copied from the current user at construction; if there is no user, it keeps the previous
     * static value.
     */
    public static int gender = 0;
    @BindView(R.id.v_vipGuide)
    public View mVVipGuide;
    @BindView(R.id.iv_distance)
    public ImageView mIvDistance;
    @BindView(R.id.tv_distance)
    public TextView mTvDistance;
    @BindView(R.id.ll_distance)
    public LinearLayout mLlDistance;
    @BindView(R.id.v_distanceLine)
    public View mVDistanceLine;
    @BindView(R.id.iv_triangles)
    public ImageView mIvTriangle;
    @BindView(R.id.iv_vip)
    public ImageView mIvVip;
    @BindView(R.id.tv_vip)
    public TextView mTvVip;
    @BindView(R.id.fl_vip)
    public View mFlVip;
    @BindView(R.id.iv_online)
    public ImageView mIvOnline;
    @BindView(R.id.tv_online)
    public TextView mTvOnline;
    @BindView(R.id.fl_online)
    public View mFlOnline;
    @BindView(R.id.v_onlineGuide)
    public View mVOnlineGuide;
    public final Activity activity;
    /**
     * Both flags are read from prefs and default to true until the matching toggle is first
     * clicked.
     */
    public boolean showVipGuide;
    public boolean showOnlineGuide;
    public View.OnClickListener clickListener;

    public HomeMenuPopup(Activity activity) {
        super(activity);
        this.activity = activity;
        View root = LayoutInflater.from(activity).inflate(R.layout.popup_home_menu, null);
        ButterKnife.bind(this, root);
        setContentView(root);
        showVipGuide = PrefsStore.getBoolean2("isShowVipGuide", true);
        showOnlineGuide = PrefsStore.getBoolean2("isShowOnlineGuide", true);
        // Only the online guide is turned on here; the VIP guide keeps whatever visibility the
        // layout gives it.
        if (showOnlineGuide) {
            mVOnlineGuide.setVisibility(View.VISIBLE);
        }
        // Every new popup starts with all three shared states at 0.
        onlineSortState = vipSortState = distanceSortState = 0;
        UserInfo userInfo = UserManager.getInstance().getCurrentUser();
        // Without a current user, the four sections keep their layout visibility.
        if (userInfo != null) {
            gender = userInfo.getGender();
            if (userInfo.getGender() == 0) {
                mFlVip.setVisibility(View.GONE);
                mLlDistance.setVisibility(View.VISIBLE);
                mFlOnline.setVisibility(View.VISIBLE);
                mVDistanceLine.setVisibility(View.VISIBLE);
            } else {
                mFlVip.setVisibility(View.VISIBLE);
                mFlOnline.setVisibility(View.GONE);
                mLlDistance.setVisibility(View.GONE);
                mVDistanceLine.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置距离选中状态
     */
    public void setDistanceSelected(int sortState) {
        // Only 1 means selected; any other value falls back to the default style.
        if (sortState == 1) {//选中
            mLlDistance.setBackgroundResource(R.drawable.shape_home_distance_bg);
            mIvDistance.setImageResource(R.mipmap.icon_distance_selector);
            mTvDistance.setTextColor(ContextCompat.getColor(activity, R.color.white));
        } else {//未选中--默认
            mLlDistance.setBackgroundResource(0);
            mIvDistance.setImageResource(R.mipmap.icon_distance_normal);
            mTvDistance.setTextColor(ContextCompat.getColor(activity, R.color.color_black_333333));
        }
    }

    @Override
    public void dismiss() {
        // Dismissal is skipped once the activity is finishing or destroyed, or when the popup is
        // not showing.
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || !isShowing()) {
            return;
        }
        super.dismiss();
    }

    @OnClick({R.id.fl_vip, R.id.fl_online, R.id.ll_distance})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_online:
                //在线优先
                if (showOnlineGuide) {
                    // Persisting false hides the guide in later popups, and the view is hidden
                    // right away here.
                    PrefsStore.putBoolean2("isShowOnlineGuide", false);
                    mVOnlineGuide.setVisibility(View.GONE);
                }
                TreeMap<String, Object> onlineMap = new TreeMap<>();
                // Turning the toggle on reports type 1, and turning it off reports type 2.
                if (onlineSortState == 0) {//默认--->选中
                    onlineSortState = 1;
                    onlineMap.put("type", 1);
                } else {
                    //选中--->取消
                    onlineSortState = 0;
                    onlineMap.put("type", 2);
                }
                // For gender 0, online excludes distance and VIP. For other genders VIP is left
                // alone, so VIP and online can both be 1.
                if (gender == 0) {
                    distanceSortState = 0;
                    //重置距离优先为默认状态
                    setDistanceSelected(distanceSortState);
                    vipSortState = 0;
                    setVipSelected(vipSortState);
                }
                //按钮设置为当前状态
                setOnlineSelected(onlineSortState);

                UmengAnalytics.sendEvent("首页-选择在线优先", 2221, onlineMap);
                break;
            case R.id.fl_vip:
                //vip优先
                if (showVipGuide) {
                    PrefsStore.putBoolean2("isShowVipGuide", false);
                    mVVipGuide.setVisibility(View.GONE);
                }
                TreeMap<String, Object> vipMap = new TreeMap<>();
                if (vipSortState == 0) {//默认--->选中
                    vipSortState = 1;
                    vipMap.put("type", 1);
                } else {
                    //选中--->取消
                    vipSortState = 0;
                    vipMap.put("type", 2);
                }
                // As with online, only gender 0 forces distance and online back to default when
                // VIP is clicked.
                if (gender == 0) {
                    distanceSortState = 0;
                    onlineSortState = 0;
                    //重置距离优先为默认状态
                    setDistanceSelected(0);
                    setOnlineSelected(onlineSortState);
                }
                //按钮设置为当前状态
                setVipSelected(vipSortState);
                UmengAnalytics.sendEvent("首页-选择Vip优先", 2225, vipMap);

                break;
            case R.id.ll_distance:
                //距离优先
                TreeMap<String, Object> distanceMap = new TreeMap<>();
                if (distanceSortState == 0) {//默认--->选中
                    distanceSortState = 1;
                    distanceMap.put("type", 1);
                } else {
                    //选中--->取消
                    distanceSortState = 0;
                    distanceMap.put("type", 2);
                }
                //重置在线优先为取消状态
                onlineSortState = 0;
                setOnlineSelected(onlineSortState);
                vipSortState = 0;
                setVipSelected(vipSortState);
                //距离优先按钮设置为当前状态
                setDistanceSelected(distanceSortState);
                UmengAnalytics.sendEvent("首页-选择距离优先", 2222, distanceMap);
                break;
        }
        // The external listener runs after the static states and styles are updated, so it reads
        // the new values.
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }


    /**
     * 更新城市切换时menu显示数据
     */
    public void updateByCity(int index) {
        // Only gender 1 changes visibility here: the type5 tab shows VIP and hides online, and the
        // type1 and type4 tabs do the reverse. Any other index leaves the views as they are.
        if (gender == 1) {
            //vip优先
            if (index == CityFragment.type5TabIndex) {
                mFlVip.setVisibility(View.VISIBLE);
                mFlOnline.setVisibility(View.GONE);
            } else if (index == CityFragment.type1TabIndex) {
                mFlVip.setVisibility(View.GONE);
                mFlOnline.setVisibility(View.VISIBLE);
            } else if (index == CityFragment.type4TabIndex) {
                mFlVip.setVisibility(View.GONE);
                mFlOnline.setVisibility(View.VISIBLE);
            }
        }
    }



    /**
     * 设置在线选中状态
     */
    public void setOnlineSelected(int sortState) {
        if (sortState == 1) {//选中
            // The selected background depends on gender: a drawable for 1 and a solid color
            // otherwise.
            if (gender == 1) {
                mFlOnline.setBackgroundResource(R.drawable.shape_home_menu_item_bg);
            } else {
                mFlOnline.setBackgroundColor(ContextCompat.getColor(activity,R.color.color_C460F7));
            }
            mIvOnline.setImageResource(R.mipmap.icon_online_selector);
            mTvOnline.setTextColor(ContextCompat.getColor(activity, R.color.white));
        } else {//未选中--默认
            // Color 0 is fully transparent, which removes the selected fill.
            mFlOnline.setBackgroundColor(0);
            mIvOnline.setImageResource(R.mipmap.icon_online_normal);
            mTvOnline.setTextColor(ContextCompat.getColor(activity, R.color.color_black_333333));
        }
    }


    public void setVipSelected(int sortState) {
        if (sortState == 1) {//选中
            if (gender == 1) {
                mFlVip.setBackgroundResource(R.drawable.shape_home_menu_item_bg);
            } else {
                mFlVip.setBackgroundColor(ContextCompat.getColor(activity,R.color.color_C460F7));
            }
            mIvVip.setImageResource(R.mipmap.icon_vip_selector);
            mTvVip.setTextColor(ContextCompat.getColor(activity, R.color.white));
        } else {//未选中--默认
            // Resource id 0 removes the background drawable altogether.
            mFlVip.setBackgroundResource(0);
            mIvVip.setImageResource(R.mipmap.icon_vip_normal);
            mTvVip.setTextColor(ContextCompat.getColor(activity, R.color.color_black_333333));
        }
    }


    /**
     * Only one listener is kept; a new call replaces the old one, and null stops forwarding.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
