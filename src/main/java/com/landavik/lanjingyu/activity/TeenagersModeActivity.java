/*
 * Shows the screen displayed while teenager mode is on, with a white toolbar and a fixed title.
 * The back icon goes through onBackPressed, and the cancel button opens
 * CancelTeenagersPwdActivity.
 */
package com.landavik.lanjingyu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landavik.lanjingyu.R;

public class TeenagersModeActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    TextView mTxtTitle;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teenagers_mode);
        ButterKnife.bind(this);
        mToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        mTxtTitle.setText("青少年模式已开启");
    }


    @OnClick({R.id.iv_image, R.id.btn_cancel_teenagers})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                onBackPressed();
                break;
            case R.id.btn_cancel_teenagers:
                // This screen is not finished here, so it stays on the back stack beneath the
                // password screen.
                Intent intent=new Intent(this,CancelTeenagersPwdActivity.class);
                startActivity(intent);
                break;
        }
    }
}
