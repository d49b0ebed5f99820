/*
 * Collects the first entry of a teenager-mode password and hands it to SetTeenagersPwdActivity2
 * for confirmation. onCreate inflates the layout, binds the views through ButterKnife, then
 * installs an input listener that keeps the next button's state and the stored password in step
 * with the typed characters. Tapping next passes password as the "teenagers_pwd" extra and
 * finishes this screen, so backing out of the confirm screen does not return here.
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
import com.landavik.lanjingyu.widget.fourverify.MobileVerifyView;

public class SetTeenagersPwdActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.mvv_password)
    public MobileVerifyView mvvPassword;
    @BindView(R.id.btn_next)
    public TextView btnNext;

    /**
     * Starts empty and is only overwritten once the input reaches four characters, so it holds the
     * value sent on by the next button.
     */
    public String password = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_teenagers_pwd);
        // Binding must come before the toolbar and listener setup below, because those fields stay
        // null until ButterKnife fills them.
        ButterKnife.bind(this);

        mToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        mTxtTitle.setText("设置密码");

        setupTextWatcher();
        setupViews();
    }

    public final void setupViews() {

    }

    @OnClick({R.id.btn_back, R.id.btn_next})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_next:
                Intent intent = new Intent(SetTeenagersPwdActivity.this,
                        SetTeenagersPwdActivity2.class);
                intent.putExtra("teenagers_pwd", password);
                startActivity(intent);
                finish();
                break;
        }
    }


    public final void setupTextWatcher() {
        mvvPassword.setTextWatcher(new MobileVerifyView.InputListener() {
            @Override
            public void onInput(String msg) {
                // At four or more characters, e.g. "1234", the button is enabled with the active
                // background and white text and the text is stored. Shorter input such as "12"
                // only disables and greys the button, leaving password as it was.
                if (msg.length() >= 4) {
                    btnNext.setBackgroundResource(R.drawable.shape_bg_btn_next_true);
                    btnNext.setEnabled(true);
                    btnNext.setTextColor(getResources().getColor(R.color.white));
                    password = msg;
                } else {
                    btnNext.setBackgroundResource(R.drawable.shape_bg_btn_next_false);
                    btnNext.setEnabled(false);
                    btnNext.setTextColor(getResources().getColor(R.color.color_c2c2c2));
                }
            }
        });
    }
}
