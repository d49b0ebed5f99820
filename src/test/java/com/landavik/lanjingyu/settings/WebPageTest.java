/*
 * Drives the invite web page's native bridge, registered on the web view as "YYNative", after a
 * signed-in user taps the share entry on the mine tab. The first test gets a real order from the
 * backend and passes it to pay twice, first with type 2 and then with type 1. It checks the toast
 * for the first call and the javascript payResult callback for the second, then that startVip
 * opens the VIP screen. The second test calls the page's WebViewClient directly to check which
 * URLs leave the app and which load in place. The type 1 step replaces the JVM-wide default
 * ProxySelector and puts it back in a finally block.
 */
package com.landavik.lanjingyu.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebViewClient;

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

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

import app.api.ApiService;
import user.UserManager;

/** The invite page's pay and VIP calls through the app's JS bridge (its share calls: ShareTest). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class WebPageTest {

    @Test
    public void bridgePaysUnpaidAndOpensVip() throws Exception {
        AppDriver d = SignedIn.atMine("13917170051", 0);
        d.tap("layout_share");
        WebActivity web = (WebActivity) d.current();
        // Reading the bridge from the shadow web view under the script's name lets the test call
        // it exactly as the page script would.
        WebActivity.JSInterface bridge = (WebActivity.JSInterface) shadowOf(web.ll_web).getJavascriptInterface("YYNative");
        RequestOrder request = new RequestOrder();
        request.setType(1);
        request.setKey("vip_1");
        ResponseOrder order = d.await(ApiService.getInstance().createOrder(request));
        order.setPayContent(1);

        order.setType(2);
        // Drains earlier toasts so the assertion below sees only those raised by this pay call.
        d.newToasts();
        bridge.pay(JSON.toJSONString(order));
        d.settle(300);
        assertEquals("[您还未安装微信，无法使用微信支付！]", d.newToasts().toString());

        order.setType(1);
        ProxySelector proxies = ProxySelector.getDefault();
        // Only loopback stays reachable, so any payment traffic to another host fails.
        ProxySelector.setDefault(localOnly());
        try {
            bridge.pay(JSON.toJSONString(order));
            String expected = "javascript:payResult(-1," + order.getTradeNo() + ")";
            // The result arrives asynchronously, so this polls up to 50 times at 100 ms each
            // (about 5 s of settled time) and stops as soon as the URL matches.
            for (int i = 0; i < 50 && !expected.equals(shadowOf(web.ll_web).getLastLoadedUrl()); i++) d.settle(100);
            assertEquals(expected, shadowOf(web.ll_web).getLastLoadedUrl());
        } finally {
            ProxySelector.setDefault(proxies);
        }
        // The failed payment leaves the user without VIP.
        assertEquals(0, UserManager.getInstance().getCurrentUser().getIsVip());

        bridge.startVip();
        d.settle(300);
        assertEquals(NewVipActivity.class, d.current().getClass());
    }

    @Test
    public void anotherSitesPageOpensOutsideTheApp() throws Exception {
        AppDriver d = SignedIn.atMine("13917170052", 0);
        d.tap("layout_share");
        WebActivity web = (WebActivity) d.current();
        WebViewClient client = shadowOf(web.ll_web).getWebViewClient();
        String other = "https://elsewhere.example/pay.html";
        // Calls the client the way the web view does when a link is followed.
        client.shouldOverrideUrlLoading(web.ll_web, other);
        // A foreign URL becomes the data of a started activity instead of loading in the web view.
        assertEquals(other, shadowOf(AppDriver.app()).getNextStartedActivity().getDataString());
        assertNotEquals(other, shadowOf(web.ll_web).getLastLoadedUrl());
        String own = Uri.parse(web.getIntent().getStringExtra("url")).buildUpon().path("/next.html").toString();
        client.shouldOverrideUrlLoading(web.ll_web, own);
        assertEquals(own, shadowOf(web.ll_web).getLastLoadedUrl());
    }

    /** The phone reaches no other host than this machine, and has no Alipay app. */
    private static ProxySelector localOnly() {
        return new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                if ("127.0.0.1".equals(uri.getHost())) return Collections.singletonList(Proxy.NO_PROXY);
                // Every other host goes through an HTTP proxy at port 9 of this machine.
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 9)));
            }

            // Does nothing, so a failed connection never changes how later requests are routed.
            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        };
    }
}
