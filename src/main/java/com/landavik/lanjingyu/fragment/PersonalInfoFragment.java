/*
 * Shows a user's profile details in a cached layout. showDetail copies fields into text views and
 * rebuilds three flexbox tag rows. Gender 0 hides the stature and id rows, shows the speciality
 * and program rows, and takes labels from the character list; any other gender takes labels from
 * the tag list. Empty text fields keep whatever text the view already had.
 */
package com.landavik.lanjingyu.fragment;

import app.util.DisplayUtils;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.flexbox.FlexboxLayout;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.bean.respond.DetailBean;

import java.util.List;

public class PersonalInfoFragment extends BaseFragment {

    @BindView(R.id.tv_height)
    TextView mTvHeight;
    @BindView(R.id.tv_weight)
    TextView mTvWeight;
    @BindView(R.id.tv_stature)
    TextView mTvStature;
    @BindView(R.id.fbl_city)
    FlexboxLayout mFblCity;
    @BindView(R.id.fbl_label)
    FlexboxLayout mFblLabel;
    @BindView(R.id.tv_profession)
    TextView mTvProfession;
    @BindView(R.id.tv_singUp)
    TextView mTvSingUp;
    @BindView(R.id.fl_id)
    View mFlId;
    @BindView(R.id.tv_id)
    TextView mTvId;
    @BindView(R.id.fl_stature)
    View mFlStature;
    @BindView(R.id.fl_speciality)
    View mFlSpeciality;
    @BindView(R.id.fbl_speciality)
    FlexboxLayout mFblSpeciality;
    @BindView(R.id.fl_program)
    View mFlProgram;
    @BindView(R.id.tv_program)
    TextView mTvProgram;
    private View rootView;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_personal_info, null);
            ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    @Override
    public void initData() {
    }

    /**
     * A null detail leaves the screen unchanged. A non-null detail must carry user info, because
     * getUserInfo's result is used without a check.
     */
    public void showDetail(DetailBean detail) {
        if (detail == null) {
            return;
        }
        UserInfo userInfo = detail.getUserInfo();
        mTvId.setText(String.valueOf(userInfo.getShowId()));
        String height = userInfo.getHeight();
        // Empty values are skipped instead of cleared, so a view keeps its layout text or the text
        // from an earlier call.
        if (!TextUtils.isEmpty(height)) {
            mTvHeight.setText(height);
        }
        String weight = userInfo.getWeight();
        if (!TextUtils.isEmpty(weight)) {
            mTvWeight.setText(weight);
        }
        String profession = userInfo.getProfession();
        if (!TextUtils.isEmpty(profession)) {
            mTvProfession.setText(profession);
        }
        mFblCity.removeAllViews();
        List<UserInfo.MeetCityListBean> meetCityList = userInfo.getMeetCityList();
        if (meetCityList != null && !meetCityList.isEmpty()) {
            // The flexbox is cleared first, so each call replaces the previous tags.
            for (UserInfo.MeetCityListBean meetCity : meetCityList) {
                TextView textView = createTagView();
                textView.setText(meetCity.getCityName());
                mFblCity.addView(textView);
            }
        } else {
            // With no meet cities, a single tag shows the login city, or 未知 when that is empty
            // too.
            TextView textView = createTagView();
            if (!TextUtils.isEmpty(userInfo.getLoginCityName())) {
                textView.setText(userInfo.getLoginCityName());
            } else {
                textView.setText("未知");
            }
            mFblCity.addView(textView);
        }
        // The else branch changes no visibility, so those rows keep the layout's state or the
        // state left by an earlier gender-0 call.
        if (userInfo.getGender() == 0) {
            mFlStature.setVisibility(View.GONE);
            mFlId.setVisibility(View.GONE);
            mFlSpeciality.setVisibility(View.VISIBLE);
            mFlProgram.setVisibility(View.VISIBLE);
            String meetScene = userInfo.getMeetScene();
            if (!TextUtils.isEmpty(meetScene)) {
                mTvProgram.setText(meetScene);
            }
            List<String> tags = userInfo.getTag();
            // Specialities fall back to 保密, while the character labels fall back to addTags'
            // default text.
            addTags(mFblSpeciality, tags, "保密");
            addTags(mFblLabel, userInfo.getCharacter(), "");
        } else {
            addTags(mFblLabel, userInfo.getTag(), "");
        }
        userInfo.getLabel();
        String signature = userInfo.getSignature();
        if (!TextUtils.isEmpty(signature)) {
            mTvSingUp.setText(signature);
        } else if (userInfo.getGender() == 0) {
            mTvSingUp.setText("小姐姐你好呀！");
        }
        String shape = userInfo.getShape();
        if (!TextUtils.isEmpty(shape)) {
            mTvStature.setText(shape);
        }
    }

    /**
     * Clears the container and then adds one tag per string. A null or empty list adds a single
     * tag instead: otherWords, or 我不需要标签 when otherWords is empty. For example, a null list with
     * 保密 shows one 保密 tag.
     */
    private void addTags(FlexboxLayout flexboxLayout, List<String> tags, String otherWords) {
        flexboxLayout.removeAllViews();
        if (tags == null || tags.isEmpty()) {
            TextView textView = createTagView();
            textView.setText(TextUtils.isEmpty(otherWords) ? "我不需要标签" : otherWords);
            flexboxLayout.addView(textView);
        } else {
            for (String tag : tags) {
                TextView textView = createTagView();
                textView.setText(tag);
                flexboxLayout.addView(textView);
            }
        }
    }

    /**
     * Builds a fresh tag view each time it is called: 12 sp text, colour color_black_333333,
     * wrap-content size, and a 12 dp right margin to separate adjacent tags.
     */
    private TextView createTagView() {
        TextView textView = new TextView(activity);
        textView.setTextColor(ContextCompat.getColor(activity, R.color.color_black_333333));
        textView.setTextSize(12);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.rightMargin = DisplayUtils.dp2px(12.0F);
        textView.setLayoutParams(params);
        return textView;
    }
}
