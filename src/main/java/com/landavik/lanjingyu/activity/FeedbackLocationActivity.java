/*
 * Fills one FeedbackLocationBean in onCreate with the request coordinates held by ApiService,
 * CityFragment's location status and the fine-location permission, then draws it. Only when
 * permission is granted does a LocationReporter start; its callback adds the live fix and city and
 * redraws through showFeedback. submit sends the bean as JSON text over the IM service and opens
 * the chat, and onDestroy stops the reporter.
 */
package com.landavik.lanjingyu.activity;

import app.api.ApiService;
import app.push.LocationReporter;
import app.util.PrefsStore;
import app.util.ToastHelper;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.FeedbackLocationBean;
import com.landavik.lanjingyu.fragment.CityFragment;
import com.landavik.lanjingyu.message.chat.activity.ChatMessageActivity;

/**
 * 定位反馈: shows what the app knows about the user's position (the position its requests carry,
 * a fresh fix, the permission and the location switch) and sends that report to the customer
 * service chat, which then opens.
 */
public class FeedbackLocationActivity extends BaseActivity {

    public TextView mTxtTitle;
    public TextView mTvContent;
    /**
     * Shared by onCreate, the location callback and submit; its current coordinates stay null
     * until a usable fix arrives.
     */
    public FeedbackLocationBean feedback = new FeedbackLocationBean();
    /**
     * Null when permission was missing, which onDestroy checks before destroying it.
     */
    public LocationReporter locationReporter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_location);
        mTxtTitle = findViewById(R.id.txt_title);
        mTvContent = findViewById(R.id.tv_content);
        mTxtTitle.setText("定位反馈");
        findViewById(R.id.btn_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.btn_confirm).setOnClickListener(v -> submit());

        // The position the requests carry is read before locating, which overwrites it.
        feedback.setHomeLatitude(ApiService.latitude);
        feedback.setHomeLongitude(ApiService.longitude);
        feedback.setLocationStatus(CityFragment.locationStatus);
        boolean granted = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        // Stored as 1 or 0; showFeedback treats only 1 as granted.
        feedback.setHavaLocationPermission(granted ? 1 : 0);
        // Drawn now so the known values show while the fix is pending.
        showFeedback();

        if (granted) {
            locationReporter = new LocationReporter();
            locationReporter.setListener(this::onLocationChanged);
            locationReporter.start();
        }
    }

    public final void onLocationChanged(AMapLocation location) {
        // Error code 0 marks a usable fix; a null location or any other code keeps the previous
        // values, so the live line reads 定位中 until a fix succeeds.
        if (location == null || location.getErrorCode() != 0) {
            return;
        }
        feedback.setCurrentLatitude(String.valueOf(location.getLatitude()));
        feedback.setCurrentLongitude(String.valueOf(location.getLongitude()));
        feedback.setCurrentCityName(location.getCity());
        showFeedback();
    }

    public final void showFeedback() {
        // Example: with permission 1 and a fix at 30.15,120.25 in city X, the last line reads
        // 实时定位：30.15,120.25 X.
        String text = "定位权限：" + (feedback.getHavaLocationPermission() == 1 ? "已开启" : "未开启")
                + "\n定位状态：" + feedback.getLocationStatus()
                + "\n当前使用位置：" + feedback.getHomeLatitude() + "," + feedback.getHomeLongitude()
                + "\n实时定位：" + (feedback.getCurrentLatitude() == null ? "定位中"
                : feedback.getCurrentLatitude() + "," + feedback.getCurrentLongitude() + " " + feedback.getCurrentCityName());
        mTvContent.setText(text);
    }

    /**
     * Sends the report as a text message to the service account and opens that chat.
     */
    public final void submit() {
        // The stored id, or a default when none is stored, is both the message recipient and the
        // chat's session id.
        String serviceId = PrefsStore.getString2("serviceId", "YOUR_SERVICE_ACCOUNT_ID");
        IMMessage message = MessageBuilder.createTextMessage(serviceId, SessionTypeEnum.P2P,
                "定位反馈：" + JSON.toJSONString(feedback));
        // The send is not awaited, so the toast and the chat follow whatever the delivery result.
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        ToastHelper.showBottom(this, "已提交");

        Intent chatIntent = new Intent(this, ChatMessageActivity.class);
        chatIntent.putExtra("sessionId", serviceId);
        chatIntent.putExtra("uid", -4L);
        chatIntent.putExtra(SessionTypeEnum.class.getSimpleName(), SessionTypeEnum.P2P);
        startActivity(chatIntent);
        // Finishing drops this screen, so back from the chat does not return here.
        finish();
    }

    @Override
    public void onDestroy() {
        if (locationReporter != null) {
            locationReporter.destroy();
        }
        super.onDestroy();
    }
}
