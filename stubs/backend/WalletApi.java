// Replacement of the app's backend: wallet, bills, withdrawals, VIP prices, orders, plays and growth tasks.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Registers request handlers into the shared route map, each a lambda that reads the caller (c.me)
 * and request parameters and changes the shared Store, usually pairing a balance change with a
 * Store.bill entry and rejecting bad input by throwing an Api failure, with code 10004 for too few
 * coins. Card and app payment routes only record an unpaid order and return payment strings whose
 * signing fields are empty; only the coin route deducts coins, credits the content owner a share
 * and the inviter a cash reward, and calls settle. Publishing a play moves coin times player count
 * into escrow, a join then goes from submitted to granted to claimed, and closePlay refunds the
 * escrow that no granted but unclaimed join still owes. Growth tasks count the user's posts,
 * comments, likes and profile fields, and store claims under keys that renew each day for
 * non-novice tasks.
 */
final class WalletApi {
    private WalletApi() {
    }

    static void routes(Map<String, Api.Handler> r, Store s) {
        // ---- wallet ----
        Api.Handler wallet = c -> s.wallet(c.me);
        for (String path : new String[]{"/c3/kzpi/bvuupo", "/c3/kzpi/bvuupo-gvh", "/c3/kzpi/bwotxivb-qvdp",
                "/c3/kzpi/whmrgp-rcpicwpb", "/c3/kzpi/mrwh-nvuvhmp"}) {
            r.put(path, wallet);
        }
        r.put("/c3/kzpi/nvuvhmp", c -> Store.o("available", c.me.totalCoins()));
        r.put("/c3/kzpi/nvuvhmp-zbwomt-mrwh", c -> {
            int coins = (int) Math.floor(c.me.cash * Store.COIN_TO_CASH);
            if (coins <= 0) throw Api.fail("暂无可兑换的余额");
            float cash = coins / (float) Store.COIN_TO_CASH;
            c.me.cash -= cash;
            c.me.coins += coins;
            s.bill(c.me, 2, "余额兑换声币", "+" + coins, "", 0, 5, -cash);
            c.msg = "兑换成功";
            return Store.o("num", coins);
        });
        r.put("/c3/kzpi/mrwh-nwuu", c -> {
            List<JSONObject> all = new ArrayList<>();
            for (int i = s.bills.size() - 1; i >= 0; i--) {
                Store.Bill b = s.bills.get(i);
                if (b.uid != c.me.uid) continue;
                Store.User other = s.users.get(b.other);
                all.add(Store.o("uid", b.other, "type", b.type, "title", b.title, "createTime", Store.dateTime(b.created),
                        "amount", b.amount, "orderId", b.orderId, "avatar", other == null ? "" : s.smallUser(other).getString("avatar"),
                        "totalAmount", 0, "receiptAmount", 0, "cashOutStatus", b.sourceType == 6 ? "审核中" : "",
                        "cash", String.valueOf(b.cash), "sourceType", b.sourceType));
            }
            return Store.o("next", Store.next(all, c.i("page"), SocialApi.PAGE), "detailList", Store.page(all, c.i("page"), SocialApi.PAGE));
        });
        r.put("/c3/kzpi/zphuwhnw-bwotxivb", c -> {
            int amount = Math.round(c.f("amount"));
            if (c.me.bind == null) throw Api.fail("请先绑定提现账户");
            if (amount < Store.WITHDRAW_MIN) throw Api.fail("单次提取不能少于" + Store.WITHDRAW_MIN + "声币");
            if (amount > c.me.income) throw Api.fail("可提取声币不足");
            c.me.income -= amount;
            float cash = amount / (float) Store.COIN_TO_CASH;
            s.withdrawals.add(Store.o("uid", c.me.uid, "coins", amount, "cash", cash, "account", c.me.bind, "status", "pending", "time", Store.now()));
            s.bill(c.me, 4, "提取", "-" + amount, "", 0, 6, cash);
            c.msg = "提现申请已提交";
            return null;
        });
        r.put("/c3/kzpi/vuwqvf-vmmrkho", c -> {
            c.me.bind = Store.o("account", c.need("account", "请输入账号"), "fullName", c.need("accountName", "请输入姓名"),
                    "idCard", c.s("idCard"));
            c.msg = "绑定成功";
            return null;
        });
        r.put("/c3/kzpi/khnwhx-kzpi-vmmrkho", c -> {
            c.me.bind = null;
            c.msg = "已解除绑定";
            return null;
        });
        r.put("/c3/kzpi/gpgnpi-mphopi", c -> s.memberPrice(c.me));
        r.put("/c3/qvfgpho/qvf-bvf-zbwomt", c -> Store.o("payTypeSwitch", s.payTypes()));
        r.put("/c3/kzpi/mtpml-cwq-xwzmrkho-zovokz", c -> Store.o("openStatus", 0));

        // ---- orders: created unpaid; only the coin route settles ----
        r.put("/c3/qvfgpho/vuwqvf-rixpi", c -> {
            Store.Order o = order(s, c, 0);
            return Store.o("tradeNo", o.tradeNo, "type", o.type, "appId", "",
                    "payStr", "out_trade_no=" + o.tradeNo + "&total_amount=" + o.amount + "&subject=order", "payContent", 0);
        });
        r.put("/c3/qvfgpho/be-rixpi", c -> {
            Store.Order o = order(s, c, 1);
            String payStr = Store.o("partnerId", "", "prepayId", "prepay" + o.tradeNo, "packageValue", "Sign=WXPay",
                    "nonceStr", s.randomCode(16), "timeStamp", String.valueOf(Store.now()), "sign", "").toJSONString();
            return Store.o("tradeNo", o.tradeNo, "type", o.type, "appId", c.s("appid"), "payStr", payStr, "payContent", 0);
        });
        r.put("/c3/qvfgpho/fgx-rixpi", c -> {
            Store.Order o = order(s, c, 3);
            return Store.o("data", Store.o("merchantNo", "", "merchantOrderNo", o.tradeNo, "payType", c.s("ymdPayType"),
                    "amount", String.valueOf(o.amount), "subject", "order", "desc", "order", "companyNo", "",
                    "randomStr", s.randomCode(16), "adviceUrl", "", "subAppid", "", "userId", String.valueOf(o.uid),
                    "subMerchantType", "", "payWay", "", "signInfo", ""));
        });
        r.put("/c3/qvfgpho/bpn-rixpi", c -> {
            Store.Order o = order(s, c, 4);
            o.payType = c.s("payType");
            return Store.o("tradeNo", o.tradeNo, "type", o.type, "appId", "",
                    "payStr", s.base + "/privacy/crazycall/pay.html?tradeNo=" + o.tradeNo, "payContent", 0);
        });
        r.put("/c3/qvfgpho/zphuwh-mrwh-rixpi", c -> {
            if (c.i("type") == Store.TYPE_VIP || c.i("type") == Store.TYPE_RECHARGE) throw Api.fail("该商品不支持声币支付");
            Store.Order o = order(s, c, 2);
            int price = s.price(o);
            if (!c.me.spend(price)) {
                s.orders.remove(o.tradeNo);
                throw new Api.Fail(10004, "声币不足，请先充值");
            }
            o.amount = price;
            s.bill(c.me, 3, "声币支付", "-" + price, o.tradeNo, o.buid, 3, 0);
            Store.User paid = s.users.get(o.buid);
            if (o.type == Store.TYPE_PHOTO && s.photos.containsKey(o.photoId)) paid = s.users.get(s.photos.get(o.photoId).uid);
            if (paid != null && paid != c.me && !paid.deleted) {
                int income = Math.round(price * Store.INCOME_SHARE);
                paid.income += income;
                s.bill(paid, 5, "解锁收益", "+" + income, o.tradeNo, c.me.uid, 4, 0);
            }
            Store.User parent = s.users.get(c.me.parent);
            if (parent != null && !parent.deleted) {
                float reward = price * 0.1f / Store.COIN_TO_CASH;
                parent.cash += reward;
                s.bill(parent, 5, "邀请奖励", "+" + reward + "元", o.tradeNo, c.me.uid, 7, reward);
            }
            s.settle(o);
            return Store.o("tradeNo", o.tradeNo, "type", o.type, "appId", "", "payStr", "", "payContent", 0);
        });

        // ---- plays: coins go to escrow when published and to the player when claimed ----
        r.put("/c3/ovzl-dvgpz/qknuwm-uwzo", c -> {
            List<Store.Play> all = new ArrayList<>();
            for (Store.Play p : s.plays.values()) {
                Store.User owner = s.users.get(p.uid);
                if (s.playOpen(p) && !owner.deleted && !c.me.blocks.contains(p.uid)) all.add(p);
            }
            all.sort((a, b) -> Long.compare(b.id, a.id));
            List<JSONObject> list = new ArrayList<>();
            for (Store.Play p : Store.page(all, c.i("page"), SocialApi.PAGE)) list.add(s.playRow(p, null, c.me, s.users.get(p.uid)));
            int received = 0, completed = 0, award = 0;
            long start = Store.dayStart();
            for (Store.Join j : s.joins.values()) {
                Store.Play p = s.plays.get(j.play);
                if (j.submitted && j.submittedAt >= start && p.uid == c.me.uid) received++;
                if (j.submitted && j.submittedAt >= start && j.uid == c.me.uid) completed++;
                if (j.claimed && j.submittedAt >= start && j.uid == c.me.uid) award += p.coin;
            }
            return Store.o("list", list, "next", Store.next(all, c.i("page"), SocialApi.PAGE),
                    "todayData", Store.o("todayReceive", received, "todayComplete", completed, "todayAward", award));
        });
        r.put("/c3/ovzl-dvgpz/yrwh-uwzo", c -> {
            List<Store.Join> all = new ArrayList<>();
            for (Store.Join j : s.joins.values()) if (j.uid == c.me.uid) all.add(j);
            all.sort((a, b) -> Long.compare(b.id, a.id));
            List<JSONObject> list = new ArrayList<>();
            for (Store.Join j : Store.page(all, c.i("page"), SocialApi.PAGE)) {
                Store.Play p = s.plays.get(j.play);
                list.add(s.playRow(p, j, c.me, s.users.get(p.uid)));
            }
            return Store.o("list", list, "next", Store.next(all, c.i("page"), SocialApi.PAGE));
        });
        r.put("/c3/ovzl-dvgpz/qknuwzt-uwzo", c -> {
            List<Store.Play> all = new ArrayList<>();
            for (Store.Play p : s.plays.values()) if (p.uid == c.me.uid) all.add(p);
            all.sort((a, b) -> Long.compare(b.id, a.id));
            List<JSONObject> list = new ArrayList<>();
            for (Store.Play p : Store.page(all, c.i("page"), SocialApi.PAGE)) list.add(s.playRow(p, null, c.me, c.me));
            return Store.o("list", list, "next", Store.next(all, c.i("page"), SocialApi.PAGE));
        });
        r.put("/c3/ovzl-dvgpz/ipmpwcp-uwzo", c -> {
            List<Store.Join> all = new ArrayList<>();
            for (Store.Join j : s.joins.values()) if (j.submitted && s.plays.get(j.play).uid == c.me.uid) all.add(j);
            all.sort((a, b) -> Long.compare(b.id, a.id));
            List<JSONObject> list = new ArrayList<>();
            for (Store.Join j : Store.page(all, c.i("page"), SocialApi.PAGE)) {
                list.add(s.playRow(s.plays.get(j.play), j, c.me, s.users.get(j.uid)));
            }
            return Store.o("list", list, "next", Store.next(all, c.i("page"), SocialApi.PAGE));
        });
        r.put("/c3/ovzl-dvgpz/qknuwzt-mrhjwd", c -> Store.o(
                "imageDescArr", java.util.Arrays.asList("晒一张今天的自拍", "分享一张你喜欢的风景"),
                "voiceDescArr", java.util.Arrays.asList("用语音说一句晚安", "唱一段你喜欢的歌"),
                "videoDescArr", java.util.Arrays.asList("拍一段你的日常", "录一段才艺展示"),
                "imageDefaultDesc", "晒一张今天的自拍", "voiceDefaultDesc", "用语音说一句晚安", "videoDefaultDesc", "拍一段你的日常",
                "imageRewardCoins", java.util.Arrays.asList(10, 20, 50), "voiceRewardCoins", java.util.Arrays.asList(10, 20, 50),
                "videoRewardCoins", java.util.Arrays.asList(20, 50, 100)));
        r.put("/c3/ovzl-dvgpz/ipmrggphx-kzpi", c -> {
            List<Store.User> all = new ArrayList<>();
            for (Store.User u : s.users.values()) {
                if (!u.deleted && u != c.me && u.gender() != c.me.gender() && u.info.getIntValue("isComplete") == 1
                        && u.info.getIntValue("isOfficial") == 0 && !c.me.blocks.contains(u.uid)) all.add(u);
            }
            String city = c.s("cityName");
            all.sort((a, b) -> Boolean.compare(!a.info.getString("loginCityName").equals(city), !b.info.getString("loginCityName").equals(city)));
            List<JSONObject> users = new ArrayList<>();
            for (Store.User u : Store.page(all, 1, 12)) users.add(Store.o("uid", u.uid, "avatar", s.smallUser(u).getString("avatar")));
            return Store.o("users", users);
        });
        r.put("/c3/ovzl-dvgpz/qknuwzt", c -> {
            int coin = c.i("coin"), players = c.i("playerNum");
            if (c.s("content").trim().isEmpty()) throw Api.fail("请填写玩乐内容");
            if (coin <= 0 || players <= 0) throw Api.fail("请设置奖励和人数");
            if (c.me.totalCoins() < coin * players) throw new Api.Fail(10004, "声币不足，请先充值");
            Store.Play p = new Store.Play();
            p.id = s.next("play");
            p.uid = c.me.uid;
            p.type = c.i("type");
            p.content = c.s("content").trim();
            p.coin = coin;
            p.playerNum = players;
            p.publicStatus = c.i("publicStatus");
            p.cityName = c.s("cityName");
            p.created = Store.now();
            p.expire = p.created + Store.PLAY_HOURS * 3600L;
            p.escrow = coin * players;
            c.me.spend(p.escrow);
            s.bill(c.me, 3, "发布玩乐", "-" + p.escrow, "", 0, 8, 0);
            s.plays.put(p.id, p);
            return Store.o("taskId", p.id);
        });
        r.put("/c3/ovzl-dvgpz/pxwo", c -> {
            Store.Play p = play(s, c.l("taskId"));
            if (p.uid != c.me.uid) throw Api.fail("只能修改自己发布的玩乐");
            if (!c.s("content").trim().isEmpty()) p.content = c.s("content").trim();
            if (c.has("cityName")) p.cityName = c.s("cityName");
            if (c.has("publicStatus")) p.publicStatus = c.i("publicStatus");
            if (c.has("type") && c.i("type") > 0) p.type = c.i("type");
            return s.task(p, null, c.me);
        });
        r.put("/c3/ovzl-dvgpz/whcwop", c -> {
            Store.Play p = null;
            if (c.l("taskId") != 0) {
                p = play(s, c.l("taskId"));
            } else {
                for (Store.Play x : s.plays.values()) if (x.uid == c.me.uid && s.playOpen(x)) p = x;
            }
            if (p == null) return Store.o("todo_publish", 1);
            if (p.uid != c.me.uid) throw Api.fail("只能邀请别人参加自己发布的玩乐");
            for (String id : c.s("uid").split(",")) {
                Store.User u = s.users.get((long) Store.parseInt(id));
                if (u == null || u.deleted || u == c.me || s.join(p, u) != null) continue;
                Store.Join j = newJoin(s, p, u);
                s.message(u.uid, 106, c.me.info.getString("nickname") + "邀请你参加点玩", 10606, c.me.uid, String.valueOf(j.id));
                s.playMessage(c.me, u, 10003, p, j);
            }
            c.msg = "邀请已发送";
            return Store.o("todo_publish", 0, "taskId", p.id);
        });
        r.put("/c3/ovzl-dvgpz/xpovwu", c -> {
            long id = c.l("taskId");
            Store.Join j = s.joins.get(id);
            Store.Play p = j != null ? s.plays.get(j.play) : play(s, id);
            Store.Join mine = j != null && j.uid == c.me.uid ? j : s.join(p, c.me);
            return s.playRow(p, mine, c.me, s.users.get(p.uid));
        });
        r.put("/c3/ovzl-dvgpz/mtpml-yrwh", c -> {
            Store.Play p = play(s, c.l("taskId"));
            Store.Join j = s.join(p, c.me);
            return Store.o("repeatJoin", j != null && j.submitted ? 1 : 0);
        });
        r.put("/c3/ovzl-dvgpz/mrggwo-brilz", c -> {
            Store.Join invited = s.joins.get(c.l("taskId"));
            Store.Play p = invited != null ? s.plays.get(invited.play) : play(s, c.l("taskId"));
            Store.User owner = s.users.get(p.uid);
            if (p.uid == c.me.uid) throw Api.fail("不能参加自己发布的玩乐");
            if (owner.gender() == c.me.gender()) throw Api.fail("同性别用户不能完成");
            if (p.closed || p.expire <= Store.now()) throw Api.fail("该玩乐已结束");
            Store.Join j = s.join(p, c.me);
            if (j != null && j.submitted) throw Api.fail("你已经完成过了");
            if (s.completed(p) >= p.playerNum) throw Api.fail("参与人数已满");
            String works = s.key(c.need("works", "请上传作品"));
            if (j == null) j = newJoin(s, p, c.me);
            j.works = works;
            j.duration = c.i("duration");
            j.submitted = true;
            j.submittedAt = Store.now();
            s.playMessage(c.me, owner, 10004, p, j);
            return s.playRow(p, j, c.me, owner);
        });
        r.put("/c3/ovzl-dvgpz/otvhlz", c -> {
            Store.Join j = s.joins.get(c.l("taskId"));
            if (j != null && j.uid == c.me.uid) {
                if (!j.granted) throw Api.fail("还未获得打赏");
                j.thanked = true;
                c.msg = "感谢已送达";
                return null;
            }
            Store.Play p = play(s, c.l("taskId"));
            if (p.uid != c.me.uid) throw Api.fail("无权操作");
            closePlay(s, p);
            return null;
        });
        r.put("/c3/ovzl-dvgp/divho", c -> {
            Store.Join j = joinOf(s, c.l("taskId"), c.me, true);
            if (j.granted) return Store.o("repeatGrant", 1);
            if (!j.submitted) throw Api.fail("对方还未完成");
            j.granted = true;
            s.message(j.uid, 106, c.me.info.getString("nickname") + "打赏了你的作品", 10606, c.me.uid, String.valueOf(j.id));
            s.playMessage(c.me, s.users.get(j.uid), 10005, s.plays.get(j.play), j);
            return Store.o("repeatGrant", 0);
        });
        r.put("/c3/ovzl-dvgp/vbvix", c -> {
            Store.Join j = joinOf(s, c.l("taskId"), c.me, false);
            if (j.claimed) return Store.o("repeatAward", 1);
            if (!j.granted) throw Api.fail("奖励还未发放");
            Store.Play p = s.plays.get(j.play);
            p.escrow -= p.coin;
            c.me.income += p.coin;
            j.claimed = true;
            s.bill(c.me, 1, "点玩奖励", "+" + p.coin, "", p.uid, 9, 0);
            return Store.o("repeatAward", 0);
        });

        // ---- growth tasks ----
        r.put("/c3/ovzl/uwzo", c -> {
            List<JSONObject> novice = new ArrayList<>(), dailyList = new ArrayList<>();
            for (Object[] t : Store.GROWTH) {
                int progress = Math.min(progress(s, c.me, t), (Integer) t[4]);
                boolean claimed = claimed(s, c.me, t);
                int status = claimed ? 3 : progress >= (Integer) t[4] ? 2 : 1;
                ((Integer) t[0] == 1 ? novice : dailyList).add(Store.o("type", t[1], "title", t[2], "reward", t[3], "status", status,
                        "currentProgress", progress, "overallProgress", t[4], "itemType", 0, "viewType", t[0]));
            }
            return Store.o("noviceList", novice, "dailyList", dailyList);
        });
        r.put("/c3/ovzl/vbvix", c -> {
            for (Object[] t : Store.GROWTH) {
                if ((Integer) t[0] != c.i("bigType") || (Integer) t[1] != c.i("type")) continue;
                if (claimed(s, c.me, t)) throw Api.fail("奖励已领取");
                if (progress(s, c.me, t) < (Integer) t[4]) throw Api.fail("任务还未完成");
                c.me.claimed.add(claimKey(t));
                c.me.coins += (Integer) t[3];
                s.bill(c.me, 1, "任务奖励：" + t[2], "+" + t[3], "", 0, 10, 0);
                c.msg = "领取成功";
                return null;
            }
            throw Api.fail("任务不存在");
        });
    }

    static Store.Order order(Store s, Api.Call c, int route) {
        Store.Order o = new Store.Order();
        o.tradeNo = "T" + Store.day() + s.next("order");
        o.uid = c.me.uid;
        o.type = c.i("type");
        o.key = c.s("key");
        o.buid = c.l("buid");
        o.photoId = c.l("photoId");
        o.plazaId = c.l("plazaId");
        o.videoId = c.l("videoId");
        o.amount = c.f("amount");
        o.route = route;
        o.created = Store.now();
        if (o.type == Store.TYPE_VIP || o.type == Store.TYPE_RECHARGE) {
            boolean known = false;
            for (Object[] item : o.type == Store.TYPE_VIP ? Store.VIP_PLANS : Store.COIN_PACKS) known |= item[0].equals(o.key);
            if (!known) throw Api.fail("商品不存在");
        }
        s.orders.put(o.tradeNo, o);
        return o;
    }

    static Store.Play play(Store s, long id) {
        Store.Play p = s.plays.get(id);
        if (p == null) throw Api.fail("玩乐不存在");
        return p;
    }

    static Store.Join newJoin(Store s, Store.Play p, Store.User u) {
        Store.Join j = new Store.Join();
        j.id = s.next("play");
        j.play = p.id;
        j.uid = u.uid;
        j.created = Store.now();
        s.joins.put(j.id, j);
        return j;
    }

    /** A player's row by its id; for a play id, the caller's own row (player) or the only submitted row (publisher). */
    static Store.Join joinOf(Store s, long id, Store.User me, boolean asPublisher) {
        Store.Join j = s.joins.get(id);
        if (j == null) {
            Store.Play p = play(s, id);
            if (!asPublisher) j = s.join(p, me);
        }
        if (j == null) throw Api.fail("记录不存在");
        Store.Play p = s.plays.get(j.play);
        if (asPublisher ? p.uid != me.uid : j.uid != me.uid) throw Api.fail("无权操作");
        return j;
    }

    /** Ends a play and returns to the publisher what no granted player will claim. */
    static void closePlay(Store s, Store.Play p) {
        if (p.closed) return;
        p.closed = true;
        int owed = 0;
        for (Store.Join j : s.joins.values()) if (j.play == p.id && j.granted && !j.claimed) owed += p.coin;
        int refund = p.escrow - owed;
        if (refund > 0) {
            Store.User owner = s.users.get(p.uid);
            owner.coins += refund;
            p.escrow -= refund;
            s.bill(owner, 1, "玩乐结束退回", "+" + refund, "", 0, 8, 0);
        }
    }

    /** Novice tasks are claimed once, daily tasks once a day. */
    static String claimKey(Object[] t) {
        return (Integer) t[0] == 1 ? "novice" + t[1] : "daily" + t[1] + "|" + Store.day();
    }

    static boolean claimed(Store s, Store.User u, Object[] t) {
        return u.claimed.contains(claimKey(t));
    }

    static int progress(Store s, Store.User u, Object[] t) {
        int view = (Integer) t[0], type = (Integer) t[1];
        long start = view == 1 ? 0 : Store.dayStart();
        int posts = 0, likes = s.daily("like", u.uid, null), comments = 0;
        for (Store.Post p : s.posts.values()) {
            if (p.uid == u.uid && !p.deleted && p.created >= start) posts++;
            for (Store.Comment m : p.comments) if (m.uid == u.uid && m.created >= start) comments++;
        }
        if (view == 1) {
            switch (type) {
                case 1:
                    return u.info.getString("avatar").isEmpty() || u.info.getString("avatar").endsWith(Store.DEFAULT_AVATAR) ? 0 : 1;
                case 2:
                    return u.info.getString("signature").isEmpty() ? 0 : 1;
                case 3:
                    return s.album(u).size();
                case 5:
                    return u.info.getIntValue("verifyStatus") == 2 ? 1 : 0;
                default:
                    return posts;
            }
        }
        return type == 1 ? posts : type == 4 ? likes : comments;
    }
}
