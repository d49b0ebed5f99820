/*
 * Shows a titled screen that hosts a MalePlayFragment in the fragment_piazza container, with a
 * back button that finishes the activity. start launches it from any Context.
 */
package com.landavik.lanjingyu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.fragment.MalePlayFragment;

public class MyPlayActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    public TextView txtTitle;

    public static void start(Context c) {
        c.startActivity(new Intent(c, MyPlayActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_play);
        // Binding runs after setContentView so tv_title exists before its text is set.
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);

        txtTitle.setText("我的点玩");

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // A new fragment is created on each onCreate and replaces any fragment already in the
        // container.
        ft.replace(R.id.fragment_piazza, new MalePlayFragment());
        ft.commit();
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        // Only the back button is bound here, so no other id reaches this switch.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
