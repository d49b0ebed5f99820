package com.landavik.lanjingyu.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.landavik.lanjingyu.activity.NewVipActivity;
import com.landavik.lanjingyu.activity.WebActivity;
import com.landavik.lanjingyu.bean.RequestOrder;
import com.landavik.lanjingyu.bean.ResponseOrder;
import com.landavik.lanjingyu.host.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.api.ApiService;

/** The web page with the app's JS bridge, opened from the mine tab's share entry. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class WebPageTest {

    @Test
    public void bridgeSharesPaysAndOpensVip() throws Exception {
        AppDriver d = SignedIn.atMine("13917170051", 0);
        d.tap("layout_share");
        d.settle(500);
        System.out.println("DBG0 " + d.describe());
        assertEquals(WebActivity.class, d.current().getClass());
        WebView web = (WebView) d.find("ll_web");
        String page = shadowOf(web).getLastLoadedUrl();
        System.out.println("DBG page " + page);
        // as the page's own script calls it
        WebActivity.JSInterface bridge = (WebActivity.JSInterface) shadowOf(web).getJavascriptInterface("YYNative");

        bridge.openShare("{\"viewType\":0}");
        d.settle(500);
        System.out.println("DBG1 " + d.describe());

        RequestOrder request = new RequestOrder();
        request.setType(1);
        request.setKey("vip_1");
        ResponseOrder order = d.await(ApiService.getInstance().createOrder(request));
        order.setType(1);
        order.setPayContent(1);
        d.back();
        bridge.pay(JSON.toJSONString(order));
        d.settle(2000);
        System.out.println("DBG2 " + d.describe() + " url=" + shadowOf(web).getLastLoadedUrl());
        order.setType(2);
        bridge.pay(JSON.toJSONString(order));
        d.settle(300);
        System.out.println("DBG3 " + d.describe());

        bridge.startVip();
        d.settle(300);
        assertEquals(NewVipActivity.class, d.current().getClass());
    }
}
