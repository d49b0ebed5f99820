/*
 * Form for sending a packet whose look depends on the int "type" extra. Type 1 switches to purple
 * colours, the coin title, type and unit strings, a coin button background and number-only input.
 * Any other value keeps the red layout. As the amount is typed, the money line mirrors the text
 * after a "¥" prefix.
 */
package com.landavik.lanjingyu.message.chat.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.activity.BaseActivity;

/**
 * 发红包
 */
public class SendRedpacketActivity extends BaseActivity {
    @BindView(R.id.ll_view)
    public RelativeLayout mLlView;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_type)
    public TextView mTvType;
    @BindView(R.id.et_money)
    public EditText mEtMoney;
    @BindView(R.id.tv_units)
    public TextView mTvUnits;
    @BindView(R.id.et_content)
    public EditText mEtContent;
    @BindView(R.id.tv_money)
    public TextView mTvMoney;
    @BindView(R.id.btn_send)
    public Button mBtnSend;
    public int type;

    @Override
    public void initImmersionBar() {
        // The status bar colour follows the same rule as the background: purple for type 1, red
        // otherwise.
        int color = type == 1 ? R.color.purple_8E11D5 : R.color.red_DD3232;
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .keyboardMode(3)
                .statusBarColor(color)
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so any setup the base class runs during that call sees
        // the passed type rather than the default 0.
        type = getIntent().getIntExtra("type", 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_red_packet);
        ButterKnife.bind(this);
        if (type == 1) {
            mLlView.setBackgroundColor(ContextCompat.getColor(this, R.color.purple_8E11D5));
            mTvTitle.setText(R.string.send_coin_title);
            mTvType.setText(R.string.send_coin);
            mTvUnits.setText(R.string.send_coin_units);
            mBtnSend.setBackgroundResource(R.drawable.shape_coin_bt_bg);
            mEtMoney.setHint("0");
            // Coins take whole numbers only; other types keep the input type set in the layout.
            mEtMoney.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        mEtMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged runs after every edit, including deletions, so clearing the
                // field leaves just "¥"; typing 12 shows "¥12".
                mTvMoney.setText("¥"+s.toString());
            }
        });
    }

    @OnClick({R.id.tv_back, R.id.btn_send})
    public void onClick(View view) {
    }
}
