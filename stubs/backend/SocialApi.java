// Replacement of the app's backend: people, profiles, follows, blacklist, visitors, appraisals, posts, albums, reports and messages.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SocialApi {
    private SocialApi() {
    }

    static final int PAGE = 20;
    /** Visitors within this many km count as nearby (VisitorBean.distance). */
    static final int NEARBY_KM = 5;

    static void routes(Map<String, Api.Handler> r, Store s) {
        // ---- profiles ----
        r.put("/c3/kzpi/mphopi", c -> {
            Store.User me = c.me;
            int fireLooks = 0;
            for (Store.Photo p : s.album(me)) if (p.fire == 1) fireLooks += p.burnedBy.size();
            java.util.Set<Long> visitors = new java.util.HashSet<>();
            for (long[] v : s.visits) if (v[1] == me.uid) visitors.add(v[0]);
            List<JSONObject> tabs = new ArrayList<>();
            for (Object t : (List<?>) s.detail(me, me, null, null).get("commentTab")) {
                tabs.add(Store.o("tab", ((JSONObject) t).get("tab"), "num", ((JSONObject) t).get("num")));
            }
            return Store.o("userInfo", s.userInfo(me, me), "subscribeInfo", Store.o("status", me.subscribed,
                    "content", me.subscribed == 1 ? "已关注公众号" : "关注公众号，消息不错过", "popContent", "关注公众号，及时接收消息提醒"),
                    "trialVipInfo", null, "photoList", s.photoList(me, me, 100), "commentTab", tabs, "firePhotoLookNum", fireLooks,
                    "historyLookNum", visitors.size(), "likeNum", me.follows.size(), "taskSwitch", 1, "video", Store.o("videoUrl", s.url(me.info.getString("videoPath"))),
                    "vipBannerDesc", Store.o("content", me.vip() ? "会员特权已开启" : "开通会员，畅享特权", "icon", ""),
                    "visitorUnread", me.visitorUnread);
        });
        r.put("/c3/trgp/zpuj-xpovwu", c -> s.detail(c.me, c.me, null, null));
        r.put("/c3/trgp/xpovwu", c -> {
            Store.User t = s.user(c.l("uid"));
            if (t != c.me) {
                s.visits.add(new long[]{c.me.uid, t.uid, Store.now()});
                t.visitorUnread++;
                s.daily("detail", c.me.uid, t.uid);
            }
            return s.detail(t, c.me, c.s("latitude"), c.s("longitude"));
        });
        Api.Handler detail = c -> s.detail(s.user(c.l("uid")), c.me, null, null);
        r.put("/c3/trgp/xpovwu-cwq-urrl", c -> {
            // type 5 (contact) or 3 (album): the viewer spends one of today's free unlocks on the user
            Store.User t = s.user(c.l("uid"));
            int type = c.i("type");
            if ((type == Store.TYPE_CONTACT || type == Store.TYPE_ALBUM) && t != c.me && !s.unlocked(c.me, type, t.uid)) {
                if (!s.dailyHas("chat", c.me.uid, t.uid) && s.daily("chat", c.me.uid, null) >= Store.CHATS_PER_DAY) {
                    throw Api.fail("今天的免费次数已用完");
                }
                s.daily("chat", c.me.uid, t.uid);
                s.unlocks.add(c.me.uid + "|" + type + "|" + t.uid);
            }
            return s.detail(t, c.me, null, null);
        });
        r.put("/c3/trgp/mtvo-xpovwu", detail);
        r.put("/c3/trgp/xpovwu-qvf-urrl", detail);

        // ---- people lists ----
        r.put("/c3/trgp/uwzo", c -> {
            Store.User me = c.me;
            String keyword = c.s("keyword").trim(), city = c.s("searchCity").trim();
            int gender = c.i("gender"), type = c.i("type");
            String lat = c.s("latitude"), lon = c.s("longitude");
            List<Store.User> all = new ArrayList<>();
            for (Store.User u : s.users.values()) {
                if (u.deleted || u == me || u.banned || u.info.getIntValue("isComplete") == 0) continue;
                if (me.blocks.contains(u.uid) || u.blocks.contains(me.uid)) continue;
                if (u.info.getIntValue("privacyStatus") == 4 && keyword.isEmpty()) continue;
                if ((gender == 0 || gender == 1) && u.gender() != gender && keyword.isEmpty()) continue;
                if (!keyword.isEmpty() && !u.info.getString("nickname").contains(keyword)
                        && !String.valueOf(100000 + u.uid).equals(keyword)) continue;
                if (!city.isEmpty() && !u.info.getString("loginCityName").contains(city)) continue;
                if (c.i("isVip") == 1 && !u.vip()) continue;
                all.add(u);
            }
            Comparator<Store.User> order;
            if (type == 5 || type == 6) {
                order = Comparator.comparingLong((Store.User u) -> -u.registered);
            } else if (type == 7 || type == 10 || c.i("isOrde") == 1) {
                order = Comparator.comparingDouble((Store.User u) -> {
                    double d = Store.distanceKm(lat.isEmpty() || "0".equals(lat) ? me.info.getString("latitude") : lat,
                            lon.isEmpty() || "0".equals(lon) ? me.info.getString("longitude") : lon,
                            u.info.getString("latitude"), u.info.getString("longitude"));
                    return d < 0 || "0".equals(u.info.getString("latitude")) ? Double.MAX_VALUE : d;
                });
            } else {
                order = Comparator.comparingLong((Store.User u) -> -u.active);
            }
            all.sort(order.thenComparingLong(u -> u.uid));
            List<JSONObject> list = new ArrayList<>();
            for (Store.User u : Store.page(all, c.i("page"), PAGE)) list.add(s.card(u, me, lat, lon, c.i("getPhoto") > 0 ? c.i("getPhoto") : 0));
            return Store.o("list", list, "next", Store.next(all, c.i("page"), PAGE), "homeIcon", Store.o("img_url", ""), "search_show", 1,
                    "photoPayInfo", Store.o("coinFee", Store.PHOTO_FEE));
        });
        r.put("/c3/trgp/dpo-mtvo-kzpiz", c -> {
            List<JSONObject> list = new ArrayList<>();
            for (Store.User u : s.users.values()) {
                if (list.size() >= 4 || u.deleted || u == c.me || u.gender() == c.me.gender() || u.info.getIntValue("isComplete") == 0
                        || c.me.blocks.contains(u.uid) || c.me.follows.contains(u.uid) || u.info.getIntValue("isOfficial") == 1) continue;
                list.add(Store.o("uid", u.uid, "age", u.info.getIntValue("age"), "avatar", s.smallUser(u).getString("avatar"),
                        "nickname", u.info.getString("nickname"), "tag", Store.stringList(u.info.getString("tag")),
                        "chatContent", "你好呀，可以认识一下吗？", "yunInfo", Store.o("accid", "u" + u.uid)));
            }
            return Store.o("userInfo", list, "intervalTime", 86400, "userJsonStr", JSON.toJSONString(list));
        });

        // ---- follows, blacklist, visitors ----
        r.put("/c3/kzpi/jvcriwop", c -> {
            Store.User t = s.user(c.l("uid"));
            if (t == c.me) throw Api.fail("不能关注自己");
            c.me.follows.add(t.uid);
            return Store.o("favorNum", s.followerCount(t));
        });
        r.put("/c3/kzpi/jvcriwop-xpu", c -> {
            c.me.follows.remove(c.l("uid"));
            Store.User t = s.users.get(c.l("uid"));
            return Store.o("favorNum", t == null ? 0 : s.followerCount(t));
        });
        r.put("/c3/kzpi/jvcriwop-uwzo", c -> {
            List<JSONObject> list = new ArrayList<>();
            List<Long> uids = new ArrayList<>(c.me.follows);
            Collections.reverse(uids);
            for (Long uid : uids) {
                Store.User u = s.users.get(uid);
                if (u != null && !u.deleted) list.add(s.card(u, c.me, null, null, 0));
            }
            return list;
        });
        r.put("/c3/kzpi/cwzwori-uwzo", c -> {
            Map<Long, Long> latest = new LinkedHashMap<>();
            for (int i = s.visits.size() - 1; i >= 0; i--) {
                long[] v = s.visits.get(i);
                if (v[1] == c.me.uid && !latest.containsKey(v[0])) latest.put(v[0], v[2]);
            }
            List<JSONObject> all = new ArrayList<>();
            int nearby = 0;
            for (Map.Entry<Long, Long> e : latest.entrySet()) {
                Store.User u = s.users.get(e.getKey());
                if (u == null || u.deleted) continue;
                JSONObject card = s.card(u, c.me, null, null, 0);
                card.put("visitorList", Store.o("time", e.getValue()));
                all.add(card);
                String km = s.distance(u, c.me, null, null);
                if (!km.isEmpty() && Double.parseDouble(km.replace("km", "")) <= NEARBY_KM) nearby++;
            }
            c.me.visitorUnread = 0;
            int size = c.i("pageSize") > 0 ? c.i("pageSize") : PAGE;
            return Store.o("list", Store.page(all, c.i("page"), size), "nearbyCount", nearby, "distance", NEARBY_KM);
        });
        r.put("/c3/kzpi/nuvml", c -> {
            Store.User t = s.user(c.l("uid"));
            if (t == c.me) throw Api.fail("不能拉黑自己");
            c.me.blocks.add(t.uid);
            c.me.follows.remove(t.uid);
            c.msg = "已加入黑名单";
            return null;
        });
        r.put("/c3/kzpi/nuvml-xpu", c -> {
            c.me.blocks.remove(c.l("uid"));
            c.msg = "已移出黑名单";
            return null;
        });
        r.put("/c3/kzpi/nuvml-uwzo", c -> {
            List<JSONObject> list = new ArrayList<>();
            for (Long uid : c.me.blocks) {
                Store.User u = s.users.get(uid);
                if (u != null && !u.deleted) list.add(s.userInfo(u, c.me));
            }
            return list;
        });

        // ---- appraisals ----
        r.put("/c3/kzpi/zfzopg-uvnpu", c -> c.i("gender") == 1 ? Store.TAGS_FEMALE : Store.TAGS_MALE);
        r.put("/c3/kzpi/kzpi-vqqivwzp-uwzo", c -> {
            List<String> tags = new ArrayList<>();
            for (Store.Appraisal a : s.appraisals) if (a.to == c.l("uid")) for (String t : a.tags) if (!tags.contains(t)) tags.add(t);
            return tags;
        });
        r.put("/c3/kzpi/kzpi-vqqivwzp", c -> {
            Store.User t = s.user(c.l("uid"));
            if (t == c.me) throw Api.fail("不能评价自己");
            List<String> tags = Store.stringList(c.s("content"));
            if (tags.isEmpty()) throw Api.fail("请选择评价标签");
            s.appraisals.removeIf(a -> a.from == c.me.uid && a.to == t.uid);
            Store.Appraisal a = new Store.Appraisal();
            a.from = c.me.uid;
            a.to = t.uid;
            a.tags = tags;
            s.appraisals.add(a);
            s.message(t.uid, 105, c.me.info.getString("nickname") + "评价了你：" + String.join("、", tags), 10502, c.me.uid, "");
            c.msg = "评价成功";
            return null;
        });

        // ---- messages to users, gates, checks ----
        r.put("/c3/trgp/zphx-mrhovmo", c -> {
            Store.User t = s.user(c.l("uid"));
            if (t.blocks.contains(c.me.uid)) throw new Api.Fail(14011, "对方已将你拉黑");
            s.message(t.uid, 101, c.need("content", "内容不能为空"), 10101, c.me.uid, "");
            return null;
        });
        r.put("/c3/trgp/xpovwu-vqquf", c -> {
            Store.User t = s.user(c.l("uid"));
            s.message(t.uid, 101, c.me.info.getString("nickname") + "申请查看你的资料", 10102, c.me.uid, "", s.key(c.s("img")));
            return null;
        });
        r.put("/c3/kzpi/dpo-mtvo-owgpz", c -> {
            Store.User t = s.user(c.l("buid"));
            boolean open = c.me.vip() || c.me.gender() == 1 || t.info.getIntValue("isOfficial") == 1
                    || s.unlocked(c.me, Store.TYPE_CONTACT, t.uid) || s.dailyHas("chat", c.me.uid, t.uid);
            int used = s.daily("chat", c.me.uid, null);
            if (!open && used < Store.CHATS_PER_DAY) {
                s.daily("chat", c.me.uid, t.uid);
                used++;
                open = true;
            }
            int left = Math.max(0, Store.CHATS_PER_DAY - used);
            boolean noAvatar = c.me.info.getString("avatar").isEmpty() || c.me.info.getString("avatar").endsWith(Store.DEFAULT_AVATAR);
            // count: the messages the chat may send (-1 no limit once open, 0 until unlocked); lookCount: free unlocks left
            return Store.o("contactFee", Store.CONTACT_FEE, "count", open ? -1 : 0, "incompleteVerify",
                    c.me.gender() == 1 && c.me.info.getIntValue("verifyStatus") != 2 ? 1 : 0, "lookCount", left,
                    "lookStatus", open ? 1 : 0, "onOff", 1, "strategyId", "", "defaultAvatar", noAvatar ? 1 : 0,
                    "toNonVip", Store.o("content", "", "msgCount", -1));
        });
        // isPopup 1: the user must bind a phone before unlocking a chat (a WeChat account without one)
        r.put("/c3/kzpi/oiwddpi-qrqkq", c -> Store.o("isPopup", c.me.mobile.isEmpty() ? 1 : 0, "content", ""));
        r.put("/c3/kzpi/mtpml-vmmrkho", c -> {
            Store.User t = s.users.get(c.l("uid"));
            if (t == null || t.deleted || t.banned) throw new Api.Fail(20001, "对方账号异常，暂时无法聊天");
            if (t.blocks.contains(c.me.uid)) throw new Api.Fail(14011, "对方已将你拉黑，无法发送消息");
            return new JSONObject();
        });
        r.put("/c3/quvav/mtpml-vmmrkho", c -> {
            if (c.me.banned) throw new Api.Fail(13021, "你的账号已被封禁，暂时无法发布动态");
            return new JSONObject();
        });
        r.put("/c3/trgp/dpo-urmvowrh-zpvimt-qrbpi", c -> {
            // count is the unlock state the map dialog reads (0 locked), distance the free radius in metres,
            // coinUnlock whether coins may unlock the city (order type 17, key = city).
            String city = c.s("searchCity").trim();
            boolean unlocked = c.me.vip() || s.unlocked(c.me, Store.TYPE_CITY, city);
            return Store.o("count", unlocked ? 1 : 0, "distance", 50 * 1000, "content", "开通会员或解锁后可查看" + city + "的用户",
                    "coinUnlock", 1, "unlockPrice", Store.CITY_FEE);
        });
        r.put("/c3/trgp/kzp-urmvowrh-zpvimt-qrbpi", c -> {
            c.me.searchUses++;
            return null;
        });
        Api.Handler record = c -> {
            JSONObject entry = Store.o("path", c.path, "uid", c.me.uid, "time", Store.now());
            entry.putAll(c.p);
            s.logs.add(entry);
            return null;
        };
        r.put("/c3/kzpi/zpo-xpuvf-mtvo-owqz", record);
        r.put("/c3/kzpi/vkor-ipquf", record);

        // ---- posts ----
        r.put("/c3/quvav/quvav-uwzo", c -> {
            int gender = c.i("gender"), ltype = c.i("ltype");
            String city = c.s("meetCityName").trim();
            List<Store.Post> all = new ArrayList<>();
            for (Store.Post p : s.posts.values()) {
                Store.User author = s.users.get(p.uid);
                if (!s.visible(p, c.me) || !p.paid) continue;
                if ((gender == 0 || gender == 1) && author.gender() != gender) continue;
                if (!city.isEmpty() && !author.info.getString("loginCityName").contains(city)) continue;
                if (ltype == 2 && !c.me.follows.contains(p.uid)) continue;
                if (ltype == 1 && !author.info.getString("loginCityName").equals(c.me.info.getString("loginCityName"))) continue;
                all.add(p);
            }
            all.sort((a, b) -> Long.compare(b.id, a.id));
            List<JSONObject> list = new ArrayList<>();
            for (Store.Post p : Store.page(all, c.i("page"), PAGE)) list.add(s.appointment(p, c.me));
            return Store.o("list", list, "next", Store.next(all, c.i("page"), PAGE), "noticeList", new JSONArray(), "selfList", new JSONArray());
        });
        r.put("/c3/kzpi/quvav-vuu-uwzo", c -> {
            long uid = c.l("uid") == 0 ? c.me.uid : c.l("uid");
            List<Store.Post> all = new ArrayList<>();
            for (Store.Post p : s.posts.values()) if (p.uid == uid && s.visible(p, c.me)) all.add(p);
            all.sort((a, b) -> Long.compare(b.id, a.id));
            List<JSONObject> list = new ArrayList<>();
            for (Store.Post p : Store.page(all, c.i("page"), PAGE)) list.add(s.appointment(p, c.me));
            return list;
        });
        Api.Handler postDetail = c -> s.appointment(post(s, c), c.me);
        r.put("/c3/quvav/xpovwu", postDetail);
        r.put("/c3/quvav/nirvx-xpovwu", postDetail);
        r.put("/c3/quvav/xfhvgwm", c -> {
            if (c.me.banned) throw new Api.Fail(13021, "你的账号已被封禁，暂时无法发布动态");
            Store.Post p = new Store.Post();
            p.content = c.s("content").trim();
            for (String k : c.s("img").split(",")) if (!k.trim().isEmpty()) p.imgs.add(s.key(k));
            p.video = s.key(c.s("video"));
            if (p.content.isEmpty() && p.imgs.isEmpty() && p.video.isEmpty()) throw Api.fail("请输入动态内容");
            for (String t : c.s("topic").split(",")) if (!t.trim().isEmpty()) p.topics.add(t.trim());
            p.commentStatus = c.has("commentStatus") ? c.i("commentStatus") : 1;
            p.genderStatus = c.i("genderStatus");
            int fee = publishFee(s, c.me);
            p.id = s.next("post");
            p.uid = c.me.uid;
            p.created = Store.now();
            p.paid = fee == 0;
            s.posts.put(p.id, p);
            return Store.o("plazaId", p.id, "content", Store.o("buttonDesc", "开通会员后可免费发布动态", "payButton", "开通会员免费发布"), "pay", p.paid ? 0 : 1,
                    "paymentInfo", Store.o("coin", fee, "type", Store.TYPE_PUBLISH));
        });
        r.put("/c3/quvav/kzpi-xfhvgwm", c -> {
            int fee = publishFee(s, c.me);
            return Store.o("topic", Store.TOPICS, "publishStatus", c.me.banned ? 0 : 1, "coin", fee, "fee", fee,
                    "msg", fee == 0 ? "" : "今日免费发布次数已用完，本次发布需" + fee + "声币");
        });
        Api.Handler like = c -> {
            Store.Post p = post(s, c);
            p.likes.add(c.me.uid);
            s.daily("like", c.me.uid, p.id);
            c.msg = "点赞成功";
            return Store.o("like_num", p.likes.size());
        };
        Api.Handler unlike = c -> {
            Store.Post p = post(s, c);
            p.likes.remove(c.me.uid);
            c.msg = "已取消点赞";
            return Store.o("like_num", p.likes.size());
        };
        r.put("/c3/quvav/uwlp", like);
        r.put("/c3/quvav/nirvx-uwlp", like);
        r.put("/c3/quvav/ipgrcp-uwlp", unlike);
        r.put("/c3/quvav/ipgrcp-nirvx-uwlp", unlike);
        Api.Handler comment = c -> {
            Store.Post p = post(s, c);
            if (p.commentStatus == 0) throw Api.fail("作者已关闭评论");
            if (s.users.get(p.uid).blocks.contains(c.me.uid)) throw Api.fail("对方已将你拉黑，无法评论");
            Store.Comment m = new Store.Comment();
            m.id = s.next("comment");
            m.uid = c.me.uid;
            m.toUid = s.users.containsKey(c.l("uid")) ? c.l("uid") : 0;
            m.content = c.need("content", "评论内容不能为空");
            m.created = Store.now();
            p.comments.add(m);
            c.msg = "评论成功";
            return Store.o("like_num", p.likes.size());
        };
        r.put("/c3/quvav/mrggpho", comment);
        r.put("/c3/quvav/nirvx-mrggpho", comment);
        Api.Handler uncomment = c -> {
            Store.Post p = post(s, c);
            Store.Comment m = null;
            for (Store.Comment x : p.comments) if (x.id == c.l("commentId")) m = x;
            if (m == null) throw Api.fail("评论不存在");
            if (m.uid != c.me.uid && p.uid != c.me.uid) throw Api.fail("无权删除该评论");
            p.comments.remove(m);
            c.msg = "删除成功";
            return null;
        };
        r.put("/c3/quvav/mrggpho-xpu", uncomment);
        r.put("/c3/quvav/nirvx-mrggpho-xpu", uncomment);
        r.put("/c3/quvav/xpu", c -> {
            Store.Post p = post(s, c);
            if (p.uid != c.me.uid) throw Api.fail("只能删除自己的动态");
            p.deleted = true;
            return null;
        });
        r.put("/c3/quvav/mrggpho-zpo", c -> {
            Store.Post p = post(s, c);
            if (p.uid != c.me.uid) throw Api.fail("只能设置自己的动态");
            p.commentStatus = c.i("type") == 1 ? 1 : 0;
            return null;
        });
        r.put("/c3/quvav/vqquf-uwzo", c -> {
            Store.Post p = post(s, c);
            List<JSONObject> list = new ArrayList<>();
            for (long[] a : p.applies) {
                Store.User u = s.users.get(a[0]);
                if (u == null || u.deleted) continue;
                list.add(Store.o("createTime", a[1], "img", s.url(p.applyImgs.get(a[0])), "userInfo", s.smallUser(u),
                        "yunInfo", Store.o("accid", "u" + u.uid)));
            }
            return list;
        });
        r.put("/c3/quvav/dpo-qrqkq-mrhjwd", c -> Store.o("desc", Store.o("dynamicCommentMan", "评论需完成资料认证",
                "dynamicCommentVip", "开通会员即可评论", "dynamicCommentVipButton", "开通会员")));
        r.put("/c3/nvhhpi/uwzo", c -> Store.o("bannerList", s.banners));

        // ---- album ----
        r.put("/c3/kzpi/vunkg", c -> {
            JSONArray items;
            try {
                items = JSON.parseArray(c.s("content"));
            } catch (Exception e) {
                throw Api.fail("照片格式错误");
            }
            if (items == null || items.isEmpty()) throw Api.fail("请选择照片");
            // the app appends the reply to the album it shows: only the photos added now
            List<JSONObject> added = new ArrayList<>();
            for (Object item : items) {
                JSONObject j = AccountApi.trimmedKeys((JSONObject) item);
                String origin = s.key(j.getString("originPath"));
                if (origin.isEmpty()) continue;
                Store.Photo p = s.addPhoto(c.me, origin, j.getIntValue("type") == 2 || origin.toLowerCase().endsWith(".mp4"));
                if (j.containsKey("narrowPath")) p.narrow = s.key(j.getString("narrowPath"));
                if (j.containsKey("blurPath")) p.blur = s.key(j.getString("blurPath"));
                p.fire = j.getIntValue("fire") == 1 ? 1 : 0;
                added.add(s.photo(p, c.me));
            }
            return Store.o("photoList", added);
        });
        r.put("/c3/kzpi/qtror-zrio", c -> {
            JSONObject order;
            try {
                order = JSON.parseObject(c.s("sort"));
            } catch (Exception e) {
                throw Api.fail("排序格式错误");
            }
            if (order != null) {
                for (Map.Entry<String, Object> e : order.entrySet()) {
                    Store.Photo p = s.photos.get((long) Store.parseInt(e.getKey()));
                    if (p != null && p.uid == c.me.uid) {
                        p.sort = String.valueOf(e.getValue());
                        p.updated = Store.now();
                    }
                }
            }
            return null;
        });
        r.put("/c3/kzpi/qtror-xpu", c -> {
            Store.Photo p = s.photos.get(c.l("pid"));
            if (p == null || p.uid != c.me.uid) throw Api.fail("照片不存在");
            s.photos.remove(p.id);
            return null;
        });
        r.put("/c3/kzpi/qtror-zpo", c -> {
            Store.Photo p = s.photos.get(c.l("pid"));
            if (p == null || p.uid != c.me.uid) throw Api.fail("照片不存在");
            if (c.has("type") && (c.i("type") == 0 || c.i("type") == 1)) p.type = c.i("type");
            if (c.has("fire") && (c.i("fire") == 0 || c.i("fire") == 1)) p.fire = c.i("fire");
            p.updated = Store.now();
            return null;
        });
        r.put("/c3/kzpi/mupvi-jwip-urrl", c -> {
            for (Store.Photo p : s.album(c.me)) p.burnedBy.clear();
            c.msg = "已恢复";
            return null;
        });
        r.put("/c3/trgp/vqquf-qtror", c -> {
            Store.Photo p = s.photos.get(c.l("photoId"));
            if (p == null || (c.l("uid") != 0 && p.uid != c.l("uid"))) throw Api.fail("照片不存在");
            JSONObject view = s.photo(p, c.me);
            if (p.fire == 1 && p.uid != c.me.uid) p.burnedBy.add(c.me.uid);
            return Store.o("photoInfo", view);
        });
        r.put("/c3/kzpi/rzz-dpozoz", c -> Store.o("endPoint", s.base, "bucket", "files", "uploadUrl", s.base + "/upload",
                "ossImageUrl", s.fileBase, "expiration", Store.dateTime(Store.now() + 3600)));

        // ---- system messages, appeals, reports ----
        r.put("/c3/gzd/uwzo", c -> {
            List<JSONObject> all = new ArrayList<>();
            for (int i = s.messages.size() - 1; i >= 0; i--) {
                Store.Msg m = s.messages.get(i);
                if (m.uid != c.me.uid || (c.has("type") && c.i("type") != m.type)) continue;
                all.add(s.notice(m));
            }
            return Store.page(all, c.i("page"), PAGE);
        });
        r.put("/c3/gzd/mtvhdp", c -> {
            for (Store.Msg m : s.messages) {
                if (m.id == c.i("msgId") && m.uid == c.me.uid) {
                    if (m.actionType != 10502) throw Api.fail("该消息不可申诉");
                    m.actionType = 10503;
                    m.appeal = c.s("img");
                    c.msg = "申诉已提交";
                    return null;
                }
            }
            throw Api.fail("消息不存在");
        });
        r.put("/c3/ipqrio/ipqrio-uwzo", c -> Store.REPORT_REASONS);
        Api.Handler report = c -> {
            Store.User t = s.user(c.l("pid"));
            if (t == c.me) throw Api.fail("不能举报自己");
            JSONObject entry = Store.o("from", c.me.uid, "uid", t.uid, "time", Store.now());
            entry.putAll(c.p);
            s.reports.add(entry);
            c.msg = "举报成功，我们会尽快处理";
            return null;
        };
        r.put("/c3/ipqrio/kzpi-ipqrio", report);
        r.put("/c3/ipqrio/ivxwr-ipqrio", report);
    }

    static Store.Post post(Store s, Api.Call c) {
        Store.Post p = s.posts.get(c.l("plazaId"));
        if (p == null || !s.visible(p, c.me)) throw Api.fail("该动态已删除");
        return p;
    }

    /** Coins the next post costs: the first posts of each day are free. */
    static int publishFee(Store s, Store.User u) {
        int today = 0;
        long start = Store.dayStart();
        for (Store.Post p : s.posts.values()) if (p.uid == u.uid && p.created >= start && !p.deleted) today++;
        return today < Store.FREE_POSTS_PER_DAY ? 0 : Store.PUBLISH_FEE;
    }
}
