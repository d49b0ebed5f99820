/*
 * Shows a page that closes itself once the user returns to it. onCreate clears isPause; the first
 * onResume leaves the page open and sets the flag, so any later resume schedules finish. Back and
 * the back button both finish the page.
 */
package com.landavik.lanjingyu.activity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landavik.lanjingyu.R;

import java.util.concurrent.TimeUnit;

import io.reactivex.Completable;

/**
 * 分享
 */
public class ShareFuncActivity extends BaseActivity {

    @BindView(R.id.tv_content)
    public TextView mTxtTitle;
    public boolean isPause = false;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_func);
        ButterKnife.bind(this);
        isPause = false;

    }


    @Override
    public void onResume() {
        super.onResume();
        // 从其他页面返回时延时关闭当前页面
        if (isPause) {
            // finish runs from a 5 ms main-thread timer rather than directly inside onResume.
            Completable.timer(5L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .subscribe(this::finish);
        }
        // Set here rather than in onPause, so only the first resume after onCreate leaves the page
        // open.
        isPause = true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        }
    }
}
