package com.landavik.lanjingyu.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.landavik.lanjingyu.activity.AccountDetailsActivity;
import com.landavik.lanjingyu.activity.BindWithdrawActivity;
import com.landavik.lanjingyu.activity.FemaleMyAccountActivity;
import com.landavik.lanjingyu.activity.FemaleWalletActivity;
import com.landavik.lanjingyu.activity.IncomeActivity;
import com.landavik.lanjingyu.activity.MainActivity;
import com.landavik.lanjingyu.activity.MaleWalletActivity;
import com.landavik.lanjingyu.activity.MemberCenterActivity;
import com.landavik.lanjingyu.activity.MyAccountActivity;
import com.landavik.lanjingyu.activity.NewVipActivity;
import com.landavik.lanjingyu.activity.WithdrawCashActivity;
import com.landavik.lanjingyu.host.AppDriver;
import com.landavik.lanjingyu.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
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
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import backend.Backend;
import backend.Store;

/**
 * Wallet, VIP and payments (jobs 68-77), driven from the mine tab of a signed-in session. Every
 * order the app creates stays unpaid; only Backend.markOrderPaid settles one. The phone has no
 * Alipay or WeChat app and no way to other hosts than this machine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class WalletTest {
    private static final String FEMALE = "13900000002";
    private AppDriver d;
    private Backend backend;
    private ProxySelector proxies;

    @Before
    public void setUp() throws Exception {
        AppDriver.phone();
        backend = AppDriver.backend();
        d = new AppDriver();
        proxies = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                if ("127.0.0.1".equals(uri.getHost())) return Collections.singletonList(Proxy.NO_PROXY);
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 9)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
    }

    @After
    public void tearDown() {
        ProxySelector.setDefault(proxies);
        backend.setPayTypes("ap", "wp");
    }

    /** Signs in, opens the app's main screen, closes its popups and goes to the mine tab. */
    private long mine(String mobile) throws Exception {
        d.signIn(mobile);
        d.start(new Intent(AppDriver.app(), MainActivity.class));
        closeDialogs();
        d.tap("tab_view_mine");
        d.settle(500);
        closeDialogs();
        return backend.uidOf(mobile);
    }

    private void closeDialogs() {
        for (int i = 0; i < 3 && !d.dialogs().isEmpty(); i++) d.back();
    }

    /** Lets the phone's clock run, so delayed work and timers fire. */
    private void clock(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        d.settle(300);
    }

    private List<Store.Order> orders(long uid) throws Exception {
        return backend.ordersOf(uid);
    }

    private Store.Order lastOrder(long uid) throws Exception {
        List<Store.Order> all = orders(uid);
        return all.get(all.size() - 1);
    }

    /** Waits for a toast: the pay SDKs answer from their own thread. */
    private void awaitToast(String text) {
        List<String> seen = new java.util.ArrayList<>();
        for (int i = 0; i < 50 && !seen.contains(text); i++) {
            d.settle(100);
            seen.addAll(d.newToasts());
        }
        assertTrue(seen.toString(), seen.contains(text));
    }

    private boolean shows(String text) {
        return d.texts().contains(text);
    }

    /** The WeChat app's answer to a payment, sent back to the app's WXPayEntryActivity as WeChat sends it. */
    private void weChatAnswers(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = AppDriver.app().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = bundle;
        MMessageActV2.send(AppDriver.app(), args);
        d.settle(500);
    }

    // ---- 68 buy VIP ----

    @Test
    public void buyVipCreatesAnUnpaidOrder() throws Exception {
        long uid = mine("13916000068");
        d.tap("layout_wallet");
        d.tap("tv_vip");
        d.settle(1000);
        assertTrue(d.current() instanceof NewVipActivity);
        assertTrue(d.describe(), shows("1个月") && shows("¥68") && shows("12个月") && shows("¥488"));
        d.tap("v_pay_type");
        d.settle(500);
        assertTrue(d.describe(), shows("支付宝支付") && shows("微信支付"));
        d.back();

        d.tap("ll_pay_btn");
        d.settle(1500);
        Store.Order order = lastOrder(uid);
        assertEquals("vip_3", order.key);
        assertFalse(order.paid);
        assertFalse(backend.user(uid).vip());
        assertTrue(d.current() instanceof NewVipActivity);
    }

    // ---- 69 member centre; markOrderPaid makes VIP ----

    @Test
    public void memberCentreOffersPlansWithCountdownAndPaidOrderMakesVip() throws Exception {
        long uid = mine("13916000069");
        d.tap("fl_vip");
        d.settle(1000);
        assertTrue(d.current() instanceof MemberCenterActivity);
        assertTrue(d.describe(), shows("未开通会员") && shows("新人限时特惠") && shows("3个月") && shows("立即开通 ¥168"));
        String before = ((android.widget.TextView) d.find("tv_seconds")).getText().toString();
        clock(2000);
        assertFalse(before.equals(((android.widget.TextView) d.find("tv_seconds")).getText().toString()));

        d.tap("tv_pay_now");
        awaitToast("支付失败！");
        Store.Order order = lastOrder(uid);
        assertFalse(order.paid);
        assertFalse(backend.user(uid).vip());

        assertTrue(backend.markOrderPaid(order.tradeNo));
        assertTrue(backend.user(uid).vip());
        d.back();
        d.tap("tab_view_home");
        d.tap("tab_view_mine");
        d.settle(1000);
        d.tap("fl_vip");
        d.settle(1000);
        assertTrue(d.describe(), shows("已开通会员") && shows("立即续费 ¥168"));
    }
}
