/*
 * Shows the screen for the off state of teenager mode: a white toolbar, a fixed title, and a
 * button that opens SetTeenagersPwdActivity to set a password. The back view simply navigates
 * back.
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

public class SetTeenagersActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.topbarTitle)
    public TextView mTxtTitle;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_teenagers);
        ButterKnife.bind(this);
        // The toolbar colour is set in code after binding, since mToolbar is null until
        // ButterKnife.bind has run.
        mToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        mTxtTitle.setText("青少年模式未开启");
        
    }
    
    
    @OnClick({R.id.back, R.id.btn_set_teenagers})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.btn_set_teenagers:
                // The password screen is started normally, so no result comes back here.
                startActivity(new Intent(this, SetTeenagersPwdActivity.class));
                break;
            default:
                break;
        }
    }
}
