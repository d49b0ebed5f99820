/*
 * Robolectric tests that drive the wallet, VIP and payment screens through AppDriver against a
 * local Backend, then check both the screen and the Backend's Store records. Each test starts with
 * mine, which signs in with a mobile no other test uses, lands on the mine tab and returns the uid
 * used to read that user's orders and fields. Balances and withdrawal bindings are written
 * straight into the Store.User the backend returns, before the screen that loads them is opened.
 * The tests later read the same object back to see what the app changed. setUp swaps the JVM-wide
 * ProxySelector, and tearDown restores it and the pay types, so neither leaks into the next test.
 */
package com.landavik.lanjingyu.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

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
 * Wallet, VIP and payments, driven from the mine tab of a signed-in session. Every
 * order the app creates stays unpaid; only Backend.markOrderPaid settles one. The phone has no
 * Alipay or WeChat app and no way to other hosts than this machine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class WalletTest {
    private static final String FEMALE = "13900000002";
    private AppDriver d;
    private Backend backend;
    /**
     * The ProxySelector found in setUp, put back in tearDown because setDefault replaces it for
     * the whole JVM.
     */
    private ProxySelector proxies;

    @Before
    public void setUp() throws Exception {
        AppDriver.phone();
        backend = AppDriver.backend();
        d = new AppDriver();
        proxies = ProxySelector.getDefault();
        // Installed after the driver and backend exist, so every connection opened from here on
        // picks its route through this selector.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // Loopback hosts go direct, which is how the app reaches the local Backend.
                if ("127.0.0.1".equals(uri.getHost()) || "localhost".equals(uri.getHost())) return Collections.singletonList(Proxy.NO_PROXY);
                // Any other host is routed through an HTTP proxy at port 9 on this machine, so no
                // request is sent to the outside host directly.
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 9)));
            }

            // Left empty, so a failed connection through that proxy changes nothing and the next
            // lookup returns the same proxy.
            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
    }

    @After
    public void tearDown() {
        ProxySelector.setDefault(proxies);
        // gatewayAndBrowserPaymentsLeaveTheOrderUnpaid switches to "ymd"/"yplWx". Resetting to
        // "ap"/"wp" after every test keeps the other tests on the pay types they expect, whatever
        // order they run in.
        backend.setPayTypes("ap", "wp");
    }

    /** Signs in, opens the app's main screen, closes its popups and goes to the mine tab. */
    private long mine(String mobile) throws Exception {
        d.signIn(mobile);
        d.start(new Intent(AppDriver.app(), MainActivity.class));
        // Popups shown on start would cover the tab bar, so they are closed before the tab is
        // tapped, and again after it because the mine tab may open its own.
        closeDialogs();
        d.tap("tab_view_mine");
        d.settle(500);
        closeDialogs();
        // The uid is looked up only after signIn, because sign-in is what creates the user for a
        // new mobile.
        return backend.uidOf(mobile);
    }

    private void closeDialogs() {
        // At most three back presses, stopping as soon as no dialog is left. A dialog still open
        // after three presses stays, and the test goes on with it shown.
        for (int i = 0; i < 3 && !d.dialogs().isEmpty(); i++) d.back();
    }

    /** Lets the phone's clock run, so delayed work and timers fire. */
    private void clock(long millis) {
        // Robolectric's paused main looper only runs posted or delayed work when its clock is
        // advanced. Idling it for millis fires timers due in that span, for example a countdown
        // ticking once per second, and settle(300) then lets the UI catch up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        d.settle(300);
    }

    private List<Store.Order> orders(long uid) throws Exception {
        return backend.ordersOf(uid);
    }

    private Store.Order lastOrder(long uid) throws Exception {
        List<Store.Order> all = orders(uid);
        // The last entry is taken as the newest order. An empty list makes get(-1) throw
        // IndexOutOfBoundsException, so callers first make sure an order was created.
        return all.get(all.size() - 1);
    }

    /** Waits for a toast: the pay SDKs answer from their own thread. */
    private void awaitToast(String text) {
        List<String> seen = new java.util.ArrayList<>();
        // Polls up to 50 rounds of settle(100), about 5 seconds of settling. Toasts are collected
        // across rounds, so one that appeared in an earlier round still counts.
        for (int i = 0; i < 50 && !seen.contains(text); i++) {
            d.settle(100);
            seen.addAll(d.newToasts());
        }
        // The failure message lists every toast seen, which shows what the app said instead.
        assertTrue(seen.toString(), seen.contains(text));
    }

    private boolean shows(String text) {
        return d.texts().contains(text);
    }

    /** The WeChat app's answer to a payment, sent back to the app's WXPayEntryActivity as WeChat sends it. */
    private void weChatAnswers(int errCode) {
        PayResp resp = new PayResp();
        // errCode is what the wallet reacts to. These tests send -2, the SDK's user-cancel code,
        // and 0, its success code.
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        // The bundle is delivered as an intent aimed at this app's WXPayEntryActivity, the entry
        // point the WeChat SDK uses for pay results.
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = AppDriver.app().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = bundle;
        MMessageActV2.send(AppDriver.app(), args);
        d.settle(500);
    }

    // ---- buy VIP ----

    @Test
    public void buyVipCreatesAnUnpaidOrder() throws Exception {
        // Each test uses its own mobile, so the user starts fresh, with no orders and no VIP.
        long uid = mine("13916000068");
        d.tap("layout_wallet");
        d.tap("tv_vip");
        d.settle(1000);
        assertTrue(d.current() instanceof NewVipActivity);
        assertTrue(d.describe(), shows("1个月") && shows("¥68") && shows("12个月") && shows("¥488"));
        // Opens the pay-type picker only to check both choices are offered. back closes it without
        // choosing, so the default pay type is used below.
        d.tap("v_pay_type");
        d.settle(500);
        assertTrue(d.describe(), shows("支付宝支付") && shows("微信支付"));
        d.back();

        d.tap("ll_pay_btn");
        d.settle(1500);
        Store.Order order = lastOrder(uid);
        // With no plan tapped, the order is for the 3-month plan.
        assertEquals("vip_3", order.key);
        assertFalse(order.paid);
        assertFalse(backend.user(uid).vip());
        // The pay step fails without leaving the VIP screen, and the unpaid order stays in the
        // Store.
        assertTrue(d.current() instanceof NewVipActivity);

        // another plan's card is chosen, shows chosen, and its price is the one ordered
        d.tapText("12个月");
        // Adapter position 2 is the card for the 12-month plan just tapped. Its fl_item must be
        // the selected view.
        View card = d.list("rv_vip_price").findViewHolderForAdapterPosition(2).itemView;
        assertTrue(card.findViewById(com.landavik.lanjingyu.R.id.fl_item).isSelected());
        d.tap("ll_pay_btn");
        d.settle(1500);
        assertEquals("vip_12", lastOrder(uid).key);
        // The ordered amount is the ¥488 price shown on that card.
        assertEquals(488f, lastOrder(uid).amount, 0f);
    }

    // ---- member centre; markOrderPaid makes VIP ----

    @Test
    public void memberCentreOffersPlansWithCountdownAndPaidOrderMakesVip() throws Exception {
        long uid = mine("13916000069");
        d.tap("fl_vip");
        d.settle(1000);
        assertTrue(d.current() instanceof MemberCenterActivity);
        assertTrue(d.describe(), shows("未开通会员") && shows("新人限时特惠") && shows("3个月") && shows("立即开通 ¥168"));
        // Read before the clock runs, so the comparison below shows the countdown ticked within 2
        // seconds.
        String before = ((android.widget.TextView) d.find("tv_seconds")).getText().toString();
        clock(2000);
        assertFalse(before.equals(((android.widget.TextView) d.find("tv_seconds")).getText().toString()));

        d.tap("tv_pay_now");
        // There is no Alipay app, so the SDK answers with a failure toast, and the order it
        // created is left unpaid.
        awaitToast("支付失败！");
        Store.Order order = lastOrder(uid);
        assertFalse(order.paid);
        assertFalse(backend.user(uid).vip());

        // markOrderPaid settles the order by its tradeNo and turns the user into a VIP in the
        // Store at once, without the app doing anything.
        assertTrue(backend.markOrderPaid(order.tradeNo));
        assertTrue(backend.user(uid).vip());
        // Leaving and switching tabs makes the mine tab and then the member centre load again from
        // the backend, which now reports VIP and offers renewal at the same price.
        d.back();
        d.tap("tab_view_home");
        d.tap("tab_view_mine");
        d.settle(1000);
        d.tap("fl_vip");
        d.settle(1000);
        assertTrue(d.describe(), shows("已开通会员") && shows("立即续费 ¥168"));
    }

    private String text(String id) {
        return ((android.widget.TextView) d.find(id)).getText().toString();
    }

    /** A new user's earned (withdrawable) and bought coins, and cash, as their own wallet would hold them. */
    private Store.User funds(long uid, int income, int coins, float cash) throws Exception {
        Store.User u = backend.user(uid);
        u.income = income;
        u.coins = coins;
        u.cash = cash;
        return u;
    }

    private Store.User bound(Store.User u) {
        // Withdrawal needs this binding: without it the withdraw button only shows a toast asking
        // for the account.
        u.bind = new com.alibaba.fastjson.JSONObject().fluentPut("account", "pay01").fluentPut("fullName", "张三").fluentPut("idCard", "110105199001011234");
        return u;
    }

    // ---- account overview, convert cash to coins; the coin bill shows it ----

    @Test
    public void accountOverviewConvertsCashToCoinsAndTheBillShowsIt() throws Exception {
        long uid = mine("13916000070");
        // income 40, coins 30, cash 5.
        Store.User u = funds(uid, 40, 30, 5);
        d.tap("layout_broadcast");
        d.settle(1000);
        assertTrue(d.current() instanceof MyAccountActivity);
        assertEquals("30", text("tv_balance_count"));
        assertEquals("40", text("tv_income_count"));
        d.tap("ll_account_detail");
        d.tap("tv_accountChange");
        assertTrue(d.describe(), shows("余额转币"));
        d.tap("confirm");
        d.settle(1000);
        // Converting all 5 of cash raised coins from 30 to 80, so each unit of cash gave 10 coins
        // here: 30 + 5 × 10 = 80.
        assertEquals(80, u.coins);
        assertEquals(0f, u.cash, 0.001f);
        // The screen shows the new balance without being reopened.
        assertEquals("80", text("tv_balance_count"));

        d.tap("ll_account_detail");
        d.settle(1000);
        assertTrue(d.current() instanceof AccountDetailsActivity);
        assertTrue(d.describe(), shows("余额兑换声币"));
    }

    // ---- coin wallet and recharge ----

    @Test
    public void coinWalletRechargeCreatesAnUnpaidOrderAndNeedsWeChatForWeChatPay() throws Exception {
        long uid = mine("13916000071");
        // 30 bought coins and no cash.
        funds(uid, 0, 30, 0);
        d.tap("layout_wallet");
        d.settle(1000);
        assertTrue(d.current() instanceof MaleWalletActivity);
        assertEquals("30", text("tv_coin"));
        assertTrue(d.describe(), shows("60声币") && shows("300声币") && shows("980声币"));
        // Picks the second recharge package. The order's key "2" below is that package.
        d.tapItem("rv_recharge", 1, null);
        d.tap("tv_aliPay");
        awaitToast("支付失败！");
        Store.Order order = lastOrder(uid);
        assertEquals("2", order.key);
        assertFalse(order.paid);
        // The failed payment leaves the coin count where funds put it.
        assertEquals(30, backend.user(uid).coins);
        d.tap("tv_weChatPay");
        assertEquals(Collections.singletonList("您还未安装微信，无法使用微信支付！"), d.newToasts());
        // With WeChat missing, the app refuses before creating an order, so only the Alipay order
        // exists.
        assertEquals(1, orders(uid).size());
    }

    @Test
    public void coinWalletConvertsCashFromItsMenuAndTheWaitEnds() throws Exception {
        long uid = mine("13916000171");
        Store.User u = funds(uid, 0, 30, 5);
        d.tap("layout_wallet");
        d.settle(1000);
        d.tap("btn_right");
        d.tap("tv_accountChange");
        d.tap("confirm");
        d.settle(1000);
        assertEquals(80, u.coins);
        // Once the conversion succeeds, no dialog is left open, including any wait dialog shown
        // while the request ran.
        assertTrue(d.describe(), d.dialogs().isEmpty());
    }

    // ---- female wallet ----

    @Test
    public void femaleWalletShowsCoinsAndAsksVerificationBeforeWithdraw() throws Exception {
        long uid = mine("13916000072");
        funds(uid, 250, 30, 0);
        d.start(new Intent(AppDriver.app(), FemaleWalletActivity.class));
        d.settle(1000);
        // tv_coin is the total, 250 earned plus 30 bought = 280. tv_availableCoin is the 250
        // earned coins only.
        assertEquals("280", text("tv_coin"));
        assertEquals("250", text("tv_availableCoin"));
        assertTrue(d.describe(), shows("声币兑换") && shows("提取说明"));
        d.tap("bt_withdraw");
        // The user is not verified, so withdraw opens a dialog instead of the withdraw screen.
        assertFalse(d.describe(), d.dialogs().isEmpty());
        assertTrue(d.current() instanceof FemaleWalletActivity);
    }

    @Test
    public void femaleWalletBackArrowReturnsToTheMineTab() throws Exception {
        mine("13916000078");
        // Started on top of MainActivity, so leaving this screen returns to it.
        d.start(new Intent(AppDriver.app(), FemaleWalletActivity.class));
        d.settle(1000);
        d.tap("iv_back");
        assertTrue(d.current() instanceof MainActivity);
    }

    // ---- income ----

    @Test
    public void incomeShowsWithdrawableAndBoughtCoins() throws Exception {
        long uid = mine("13916000073");
        funds(uid, 250, 30, 0);
        d.tap("layout_broadcast");
        d.tap("ll_my_income");
        d.settle(1000);
        assertTrue(d.current() instanceof IncomeActivity);
        // Here tv_coin holds the earned coins (250) and tv_availableCoin the bought ones (30), the
        // reverse of what the female wallet shows in them.
        assertEquals("250", text("tv_coin"));
        assertEquals("30", text("tv_availableCoin"));
        assertTrue(d.describe(), shows("收益来源"));
    }

    // ---- withdraw cash ----

    @Test
    public void withdrawCashTakesEarnedCoins() throws Exception {
        long uid = mine("13916000074");
        Store.User u = bound(funds(uid, 250, 30, 0));
        d.tap("layout_broadcast");
        d.tap("ll_my_income");
        d.settle(1000);
        d.tap("bt_withdraw");
        d.settle(1000);
        assertTrue(d.current() instanceof WithdrawCashActivity);
        // The 250 earned coins show as 25.0 cash, 10 coins per unit of cash.
        assertEquals("25.0", text("tv_total"));
        d.type("et_money", "20");
        d.tap("confirm");
        d.settle(1000);
        // Withdrawing 20 takes 20 × 10 = 200 of the earned coins, 250 − 200 = 50, and leaves the
        // bought coins alone.
        assertEquals(50, u.income);
        assertEquals(30, u.coins);
        assertTrue(d.describe(), shows("申请已提交"));
        // Closes the success dialog. The app then returns to the income screen, which shows the
        // reduced balance.
        d.tap("confirm");
        d.settle(1000);
        assertTrue(d.current() instanceof IncomeActivity);
        assertEquals("50", text("tv_coin"));
    }

    @Test
    public void withdrawRefusesEmptyTooMuchAndBelowTheMinimumAndUnbinds() throws Exception {
        long uid = mine("13916000174");
        Store.User u = funds(uid, 250, 0, 0);
        d.tap("layout_broadcast");
        d.tap("ll_my_income");
        d.settle(1000);
        d.tap("bt_withdraw");
        // No binding yet, so only the toast appears and the screen does not change.
        assertEquals(Collections.singletonList("请先填写支付宝帐号"), d.newToasts());
        bound(u);
        // After binding in the Store, the income screen is left and reopened so it loads the
        // binding.
        d.back();
        d.tap("ll_my_income");
        d.settle(1000);
        d.tap("bt_withdraw");
        d.settle(1000);
        d.tap("confirm");
        d.type("et_money", "30");
        d.tap("confirm");
        d.type("et_money", "5");
        d.tap("confirm");
        // Empty input, 30 against the 25.0 available, and 5 under the minimum of 10 are refused in
        // that order, one toast each.
        assertEquals(java.util.Arrays.asList("请输入提取金额", "超出可提取额度", "单笔提取金额不得少于10元"), d.newToasts());
        // None of the refused attempts took coins.
        assertEquals(250, u.income);

        d.tap("btn_right");
        // Confirms unbinding from the right-hand menu. The binding is removed from the Store, and
        // the income screen again shows the unbound account label.
        d.tap("confirm");
        d.settle(1000);
        assertEquals(null, u.bind);
        assertTrue(d.current() instanceof IncomeActivity);
        assertTrue(d.describe(), shows("支付宝账号"));
    }

    // ---- bind a withdrawal account ----

    @Test
    public void bindWithdrawAccountFromIncome() throws Exception {
        long uid = mine("13916000075");
        d.tap("layout_broadcast");
        d.tap("ll_my_income");
        d.settle(1000);
        d.tap("ll_aliAccount");
        assertTrue(d.current() instanceof BindWithdrawActivity);
        d.type("et_account", "pay01");
        d.type("et_name", "张三");
        d.type("et_card_id", "1101051990");
        d.tap("bt_bind_confirm");
        // A 10-digit ID number is rejected before any request, and the screen stays on the bind
        // form.
        assertEquals(Collections.singletonList("请输入正确的身份证号"), d.newToasts());
        d.type("et_card_id", "110105199001011234");
        d.tap("bt_bind_confirm");
        d.settle(1000);
        assertEquals("pay01", backend.user(uid).bind.getString("account"));
        assertTrue(d.current() instanceof IncomeActivity);
        // The bound account is shown as account followed by the name in brackets.
        assertTrue(d.describe(), shows("pay01(张三)"));
    }

    // ---- PayHelper: a WeChat order, and WeChat's answer broadcast back to the wallet ----

    @Test
    public void weChatPayResultComesBackToTheWallet() throws Exception {
        android.content.pm.PackageInfo weChat = new android.content.pm.PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new android.content.pm.Signature[0];
        // A package named com.tencent.mm with no signatures is enough for the app to treat WeChat
        // as installed.
        shadowOf(AppDriver.app().getPackageManager()).installPackage(weChat);
        long uid = mine("13916000077");
        d.tap("layout_wallet");
        d.settle(1000);
        // No package is tapped, so the default one is ordered.
        d.tap("tv_weChatPay");
        d.settle(1000);
        Store.Order order = lastOrder(uid);
        // Route 1 is the WeChat order this test answers for.
        assertEquals(1, order.route);
        weChatAnswers(-2);
        assertTrue(d.newToasts().contains("支付取消！"));
        assertFalse(order.paid);

        d.tap("tv_weChatPay");
        d.settle(1000);
        order = lastOrder(uid);
        // The order is settled before the success answer, so the wallet's refresh on success
        // already finds the new coins.
        assertTrue(backend.markOrderPaid(order.tradeNo));
        weChatAnswers(0);
        awaitToast("支付成功！");
        assertTrue(d.current() instanceof MaleWalletActivity);
        // A new user starts with no coins, so 60 is exactly the default package of 60 coins.
        assertEquals("60", text("tv_coin"));
    }

    // ---- the aggregate gateway and the browser: the order leaves the app unpaid ----

    @Test
    public void gatewayAndBrowserPaymentsLeaveTheOrderUnpaid() throws Exception {
        // Changes both pay types for this test only. tearDown puts the usual ones back.
        backend.setPayTypes("ymd", "yplWx");
        long uid = mine("13916000177");
        d.tap("layout_wallet");
        d.settle(1000);
        d.tap("tv_aliPay");
        d.settle(1000);
        d.tap("tv_weChatPay");
        d.settle(1000);
        List<Store.Order> all = orders(uid);
        assertEquals(2, all.size());
        // The Alipay-side order, created first, uses route 3. The WeChat-side one carries the pay
        // type set above.
        assertEquals(3, all.get(0).route);
        assertEquals("yplWx", all.get(1).payType);
        assertFalse(all.get(0).paid || all.get(1).paid);
        // Neither payment leaves the wallet screen, and both orders stay unpaid.
        assertTrue(d.current() instanceof MaleWalletActivity);
    }
}
