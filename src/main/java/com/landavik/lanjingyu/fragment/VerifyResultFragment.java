/*
 * Shows the outcome of a face verification step, using a status code and an optional message
 * passed in the fragment's arguments. createView inflates and binds the layout once, reads the
 * status and calls updateView. updateView picks the icon, title and visible widgets for that
 * status. setVerifyStatus can change the status later and redraw. On success the host activity's
 * result is set to RESULT_OK, and on failure the button asks a FaceAuthenticationActivity host to
 * go back to step 1.
 */
package com.landavik.lanjingyu.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.activity.FaceAuthenticationActivity;

public class VerifyResultFragment extends BaseFragment {

    @BindView(R.id.iv_icon)
    public ImageView mIvIcon;
    @BindView(R.id.iv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_content)
    public TextView mTvContent;
    @BindView(R.id.bt_button)
    public Button mBtButton;

    public View rootView;
    public int verifyStatus;

    /**
     * Both values go into the arguments bundle; msg is read only when the status is 2.
     */
    public static VerifyResultFragment newInstance(int verifyStatus, String msg) {
        VerifyResultFragment fragment = new VerifyResultFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("verifyStatus", verifyStatus);
        bundle.putString("msg", msg);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Writes to the bound views, so it works only after createView has run.
     */
    public void setVerifyStatus(int status) {
        verifyStatus = status;
        updateView();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_verify_result, null);
            ButterKnife.bind(this, rootView);
            // A missing status defaults to 0, which matches no case, so only the content and
            // button get hidden and the layout's own icon and title stay.
            verifyStatus = getArguments().getInt("verifyStatus", 0);
            updateView();
        }
        return rootView;
    }

    public final void updateView() {
        // Both are hidden first so that only the failure case (2) shows them, whatever an earlier
        // status displayed.
        mTvContent.setVisibility(View.GONE);
        mBtButton.setVisibility(View.GONE);
        switch (verifyStatus) {
            case 1:
                // 已通过
                mIvIcon.setImageResource(R.mipmap.icon_real_verify_success_two);
                mTvTitle.setText("认证成功");
                mTvTitle.setTextSize(16);
                activity.setResult(Activity.RESULT_OK);
                break;
            case 2:
                // 失败
                mIvIcon.setImageResource(R.mipmap.icon_real_verify_fail);
                mTvTitle.setText("真颜认证失败，请重新提交审核资料");
                // An absent msg shows as empty text.
                String msg = getArguments().getString("msg", "");
                mTvContent.setText(msg);
                mTvContent.setVisibility(View.VISIBLE);
                mBtButton.setVisibility(View.VISIBLE);
                break;
            case 3:
                // 待审核
                mIvIcon.setImageResource(R.mipmap.icon_real_verify_audit);
                mTvTitle.setText("真颜认证审核中，请耐心等待\n我们将于2个工作日内给你出示结果");
                break;
        }
    }

    @Override
    public void initData() {

    }

    /**
     * Retry after failure: only a FaceAuthenticationActivity host reacts, by returning to step 1;
     * any other host ignores the click.
     */
    @OnClick(R.id.bt_button)
    public void onClick() {
        // 重新认证
        if(activity instanceof FaceAuthenticationActivity) {
            ((FaceAuthenticationActivity) activity).showStep(1);
        }
    }
}
