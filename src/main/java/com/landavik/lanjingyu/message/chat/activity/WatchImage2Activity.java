/*
 * Full-screen viewer for one image whose address comes in the "img_url" extra. onCreate reads the
 * address and closes the screen at once when it is empty. onStart loads the image into the
 * zoomable PhotoView with a placeholder, and tapping the image or the back icon closes the screen.
 */
package com.landavik.lanjingyu.message.chat.activity;

import com.bumptech.glide.request.RequestOptions;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.photoview.PhotoView;
import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.activity.BaseActivity;

public class WatchImage2Activity extends BaseActivity {
    @BindView(R.id.photo_view)
    public PhotoView photoView;
    @BindView(R.id.progress)
    public ProgressBar progress;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    public String imgUrl;

    @Override
    public void onCreate(Bundle savedInstanceState){
        // Window flags are added before super.onCreate and setContentView so the status bar is
        // translucent from the first layout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.watch_image2_activity);
        ButterKnife.bind(this);
        imgUrl = getIntent().getStringExtra("img_url");
        if (TextUtils.isEmpty(imgUrl)) {
            // Android skips onStart when finish is called inside onCreate, so the Glide load below
            // never runs with an empty address.
            finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Passing the application to Glide ties the request to the app's lifecycle rather than
        // this activity's. The load runs on every onStart, so it repeats when the screen returns
        // from the background.
        Glide.with(App.getInstance()).load(imgUrl).apply(RequestOptions.placeholderOf(R.mipmap.icon_tupian)).into(photoView);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.iv_back, R.id.photo_view})
    public void onViewClicked(View view) {
        finish();
    }
}
