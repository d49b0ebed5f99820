// Replacement of the app's backend: login, profile, settings, verification, invites and config endpoints.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Fills the given route map with request-path handlers that work on the shared Store. Each handler
 * reads the call's parameters and signed-in user, changes the Store's users, codes, photos or
 * logs, and returns a reply object, a list or null, or throws an Api failure. Several paths share
 * one handler, such as the three SMS paths and the log paths. The logins go through loginReply,
 * which refuses a banned user, records activity and issues a new token.
 */
final class AccountApi {
    private AccountApi() {
    }

    /** Profile keys /c3/kzpi/kqxvop and /c3/kzpi/mrgqupop may set; images are stored as keys. */
    static final List<String> PROFILE = Arrays.asList("avatar", "blurAvatar", "age", "nickname", "profession", "meetCity",
            "weixin", "qq", "height", "weight", "signature", "loginCityName", "tag", "backgroundImage", "shape", "character",
            "meetScene", "wxQrCode", "voice", "gender", "bust", "meetCondition", "marriage", "language", "label", "temperament");
    static final List<String> IMAGES = Arrays.asList("avatar", "blurAvatar", "backgroundImage", "wxQrCode", "voice");

    static void routes(Map<String, Api.Handler> r, Store s) {
        // ---- SMS codes: generated, stored, printed; never sent ----
        Api.Handler sendCode = c -> {
            s.sendCode(c.s("mobile").trim());
            c.msg = "验证码已发送";
            return null;
        };
        r.put("/c3/urdwh/zphx-urdwh-mrxp", sendCode);
        r.put("/c3/urdwh/zphx-zgz", sendCode);
        r.put("/c3/kzpi/zphx-zgz", sendCode);

        // ---- logins ----
        r.put("/c3/urdwh/zgz", c -> {
            String mobile = c.need("mobile", "手机号不能为空");
            s.checkCode(mobile, c.s("code"));
            Store.User u = s.byMobile(mobile);
            int isRegister = 0;
            if (u == null) {
                u = s.newUser(mobile);
                u.parent = s.users.containsKey(c.l("parentId")) ? c.l("parentId") : 0;
                isRegister = 1;
            }
            return loginReply(s, c, u, isRegister);
        });
        r.put("/c3/urdwh/grnwup", c -> {
            Store.User u = s.byMobile(c.need("mobile", "手机号不能为空"));
            if (u == null || u.passwd.isEmpty() || !u.passwd.equals(c.s("passwd"))) throw Api.fail("手机号或密码错误");
            return loginReply(s, c, u, 0);
        });
        // The carrier token cannot be checked here: authCode is taken as the mobile.
        r.put("/c3/urdwh/zpmipo-jipp", c -> {
            String mobile = c.need("authCode", "一键登录失败");
            if (!mobile.matches("1\\d{10}")) throw Api.fail("一键登录失败");
            Store.User u = s.byMobile(mobile);
            int isRegister = 0;
            if (u == null) {
                u = s.newUser(mobile);
                u.parent = s.users.containsKey(c.l("parentId")) ? c.l("parentId") : 0;
                isRegister = 1;
            }
            return loginReply(s, c, u, isRegister);
        });
        // The WeChat code cannot be checked here: one code is one account, created without a mobile.
        r.put("/c3/urdwh/bpwewh", c -> {
            String code = c.need("code", "微信授权失败");
            Store.User u = null;
            for (Store.User x : s.users.values()) if (!x.deleted && code.equals(x.wechatCode)) u = x;
            int isRegister = 0;
            if (u == null) {
                u = s.newUser("");
                u.wechatCode = code;
                u.parent = s.users.containsKey(c.l("parentId")) ? c.l("parentId") : 0;
                isRegister = 1;
            }
            return loginReply(s, c, u, isRegister);
        });
        r.put("/c3/kzpi/mtpml-urdwh", c -> {
            if (c.has("loginCityName") && !c.s("loginCityName").isEmpty()) c.me.info.put("loginCityName", c.s("loginCityName"));
            return s.login(c.me, 0, "");
        });
        r.put("/c3/urdwh/rko", c -> {
            s.tokens.remove(c.token);
            return null;
        });
        // Log-off: the account and its content go, its tokens stop working; the mobile may register again.
        r.put("/c3/kzpi/vmmrkho-urd-rko", c -> {
            c.me.deleted = true;
            s.dropTokens(c.me);
            for (Store.Post p : s.posts.values()) if (p.uid == c.me.uid) p.deleted = true;
            s.photos.values().removeIf(p -> p.uid == c.me.uid);
            return null;
        });

        // ---- passwords and phone binding ----
        r.put("/c3/kzpi/mtvhdp-qvzzbx", c -> {
            String pw = c.need("newPasswd", "请输入新密码");
            if (!pw.equals(c.s("checkNewPasswd"))) throw Api.fail("两次输入的密码不一致");
            if (pw.length() < 6) throw Api.fail("密码至少6位");
            // passwdType 0 changes with the old password; 1 sets it from the signed-in session.
            if (c.i("passwdType") == 0 && !c.me.passwd.isEmpty() && !c.me.passwd.equals(c.s("oldPasswd"))) throw Api.fail("原密码错误");
            c.me.passwd = pw;
            return null;
        });
        r.put("/c3/urdwh/ipzpo-qbx", c -> {
            String mobile = c.need("mobile", "手机号不能为空");
            s.checkCode(mobile, c.s("smsCode"));
            Store.User u = s.byMobile(mobile);
            if (u == null) throw Api.fail("该手机号未注册");
            if (c.s("passwd").length() < 6) throw Api.fail("密码至少6位");
            u.passwd = c.s("passwd");
            return null;
        });
        r.put("/c3/kzpi/nwhx-grnwup", c -> {
            String mobile = c.need("mobile", "手机号不能为空");
            s.checkCode(mobile, c.s("smsCode"));
            Store.User other = s.byMobile(mobile);
            if (other != null && other != c.me) throw Api.fail("该手机号已绑定其他账号");
            c.me.mobile = mobile;
            return null;
        });

        // ---- profile ----
        r.put("/c3/kzpi/mrgqupop", c -> {
            applyProfile(s, c.me, c.p);
            if (c.has("gender")) c.me.info.put("gender", c.i("gender"));
            if (c.me.info.getString("nickname").isEmpty()) throw Api.fail("请填写昵称");
            c.me.info.put("isComplete", 1);
            String code = c.s("inviteCode").trim();
            if (!code.isEmpty()) bindInviteCode(s, c.me, code);
            JSONObject bean = s.login(c.me, 0, "");
            return Store.o("content", "", "token", "", "userInfo", bean.get("userInfo"), "yunInfo", bean.get("yunInfo"));
        });
        r.put("/c3/kzpi/kqxvop", c -> {
            applyProfile(s, c.me, c.p);
            if (c.has("voice_duration")) c.me.info.put("voiceDuration", c.i("voice_duration"));
            return s.login(c.me, 0, "");
        });
        r.put("/c3/xpuvf/vmmrgqvhf-mtvo", c -> {
            c.me.info.put("loginCityName", c.s("login_city"));
            return null;
        });
        r.put("/c3/kzpi/dpo-be-simrxp", c -> Store.o("wxQrCode", s.url(c.me.info.getString("wxQrCode"))));

        // ---- invite codes ----
        r.put("/c3/kzpi/cpiwjf-jipp-mrxp", c -> {
            bindInviteCode(s, c.me, c.need("inviteCode", "请输入邀请码"));
            c.msg = "绑定成功";
            return new JSONObject();
        });
        r.put("/c3/kzpi/vqquf-jipp-mrxp", c -> {
            if (!s.freeCodes.containsValue(c.me.uid)) {
                String code;
                do {
                    code = s.randomCode(6);
                } while (s.freeCodes.containsKey(code) || s.byInviteCode(code) != null);
                s.freeCodes.put(code, c.me.uid);
            }
            c.msg = "申请已提交";
            return new JSONObject();
        });
        r.put("/c3/kzpi/ipmpwcp-jipp-mrxp", c -> {
            for (Map.Entry<String, Long> e : s.freeCodes.entrySet()) {
                if (e.getValue() == c.me.uid) return Store.o("inviteCode", e.getKey());
            }
            throw Api.fail("邀请码正在路上，请耐心等待");
        });

        // ---- settings ----
        r.put("/c3/kzpi/qiwcvmf", c -> {
            for (String k : new String[]{"privacyStatus", "locationStatus", "accountStatus", "videoVerifyStatus"}) {
                if (c.has(k)) c.me.info.put(k, c.i(k));
            }
            if (c.has("money")) c.me.info.put("photoLookCash", c.i("money"));
            if (c.has("goddessVideoMoney")) c.me.info.put("videoLookCash", c.i("goddessVideoMoney"));
            return null;
        });
        r.put("/c3/kzpi/qkzt-uwzo", c -> {
            List<JSONObject> list = new ArrayList<>();
            for (Map.Entry<Integer, Integer> e : c.me.push.entrySet()) list.add(Store.o("type", e.getKey(), "status", e.getValue()));
            return list;
        });
        r.put("/c3/kzpi/qkzt-zpo", c -> {
            if (!c.me.push.containsKey(c.i("type"))) throw Api.fail("未知的通知类型");
            c.me.push.put(c.i("type"), c.i("status") == 1 ? 1 : 0);
            return null;
        });
        r.put("/c3/kzpi/dpo-vkor-ipquf", c -> Store.o("detail", Store.o("content", c.me.autoReply, "switch", c.me.autoReplySwitch)));
        r.put("/c3/kzpi/zpo-vkor-ipquf", c -> {
            c.me.autoReply = c.s("content");
            c.me.autoReplySwitch = c.i("switch") == 1 ? 1 : 0;
            return null;
        });
        r.put("/c3/opphvdpiz/zpoowhd", c -> {
            if (c.s("password").trim().length() < 4) throw Api.fail("请设置4位密码");
            c.me.teenPwd = c.s("password").trim();
            return null;
        });
        r.put("/c3/opphvdpiz/ipuwpcp", c -> {
            if (c.has("smsCode")) {
                s.checkCode(c.me.mobile, c.s("smsCode"));
            } else if (c.me.teenPwd.isEmpty() || !c.me.teenPwd.equals(c.s("password").trim())) {
                throw Api.fail("密码错误");
            }
            c.me.teenPwd = "";
            return null;
        });

        // ---- verification: the face SDK cannot run here; its session parameters are placeholders ----
        r.put("/c3/vkotphowmvop/dpo-vkot-jvmpwx", c -> Store.o("appId", "", "appVersion", "1.0.0", "faceId", "",
                "faceType", c.i("type"), "licence", "", "nonce", s.randomCode(32), "orderNo", "face" + s.next("order"),
                "sign", "", "userId", String.valueOf(c.me.uid)));
        // A face result cannot be checked here, so it is recorded and never counts as verified
        // (only Backend.setVerified does that).
        Api.Handler faceResult = c -> {
            JSONObject entry = Store.o("path", c.path, "uid", c.me.uid, "time", Store.now());
            entry.putAll(c.p);
            s.logs.add(entry);
            return c.path.endsWith("cpiwjf-mvuunvml") ? Store.o("isSuccess", false) : null;
        };
        r.put("/c3/vkotphowmvop/rhpzpuj-mvuunvml", faceResult);
        r.put("/c3/vkotphowmvop/cpiwjf-mvuunvml", faceResult);
        r.put("/c3/vkotphowmvop/cpiwjf-qirdipzz", c -> {
            String real = "";
            for (Store.Photo p : s.photos.values()) if (p.real && p.uid == c.me.uid) real = s.url(p.key);
            // the progress reply counts 1 as passed (a user's verifyStatus 2)
            return Store.o("verifyStatus", c.me.info.getIntValue("verifyStatus") == 2 ? 1 : 0, "remark", "", "imgUrl", real,
                    "wxQrCode", s.url(c.me.info.getString("wxQrCode")), "subscribeStatus", c.me.subscribed);
        });
        r.put("/c3/vkotphowmvop/vkotphowmvop-xpovwuz", c -> Store.o("isGoddess", c.me.goddessApplied == 1 ? c.me.info.getIntValue("goddessStatus")
                        // never applied: 3 offers the application once the real-person check passed, -1 cannot apply yet
                        : c.me.info.getIntValue("verifyStatus") == 2 ? 3 : -1,
                "auditContent", c.me.goddessApplied == 1 ? "审核中" : "", "goddessConfirmTxt", "申请认证女神需完成真人认证", "resultDialog", ""));
        r.put("/c3/kzpi/vqquf-drxxpzz", c -> {
            if (c.me.info.getIntValue("verifyStatus") != 2) throw Api.fail("请先完成真人认证");
            c.me.goddessApplied = 1;
            c.msg = "申请已提交";
            return null;
        });
        r.put("/c3/kzpi/kqurvx-ipvu-qtror", c -> {
            JSONArray items;
            try {
                items = JSON.parseArray(c.s("content"));
            } catch (Exception e) {
                throw Api.fail("图片格式错误");
            }
            if (items == null || items.isEmpty()) throw Api.fail("请上传照片");
            s.photos.values().removeIf(p -> p.real && p.uid == c.me.uid);
            List<JSONObject> list = new ArrayList<>();
            for (Object item : items) {
                Store.Photo p = s.addPhoto(c.me, s.key(trimmedKeys((JSONObject) item).getString("originPath")), false);
                p.real = true;
                list.add(Store.o("photoId", p.id, "url", s.url(p.key), "imgNarrowUrl", s.url(p.narrow), "imgBlurUrl", s.url(p.blur),
                        "isVerified", 0, "createTime", p.created, "updateTime", p.updated));
            }
            return Store.o("photoList", list);
        });
        r.put("/c3/vkotphowmvop/mrggwo-cpiwjf", c -> {
            c.me.subscribed = 1;
            return null;
        });
        r.put("/c3/kzpi/be-qkn-simrxp", c -> Store.o("url", s.base + "/privacy/crazycall/user.html?subscribe=1"));
        r.put("/c3/kzpi/ipuwpcp-be-qkn", c -> {
            if (c.me.subscribed == 0) throw Api.fail("未关注公众号");
            c.me.subscribed = 0;
            c.msg = "解绑成功";
            return null;
        });

        // ---- share and invite ----
        Api.Handler inviteUrl = c -> {
            JSONObject share = s.shareConfig(c.me, false);
            return Store.o("url", share.getString("url"), "type", 1, "shareConfig", share);
        };
        r.put("/c3/kzpi/ztvip-kiu", inviteUrl);
        r.put("/c3/kzpi/ztvip-mrhjwd", inviteUrl);
        r.put("/c3/vmowcwof/ztvip-rcpicwpb", c -> s.shareConfig(c.me, c.i("getPhoto") == 1));
        r.put("/c3/vmowcwof/ztvip-be-zkmmpzz", c -> Store.o("poster", s.url(Store.DEFAULT_AVATAR)));
        r.put("/c3/kzpi/vxx-ztvip-hkg", c -> {
            c.me.shares++;
            return null;
        });
        r.put("/c3/ztvip/ztvip-uwzo", c -> {
            List<JSONObject> all = new ArrayList<>();
            for (Store.User u : s.users.values()) {
                if (u.parent == c.me.uid && !u.deleted) {
                    all.add(Store.o("sid", u.uid, "account", Store.mask(u.mobile), "avatar", s.smallUser(u).getString("avatar"),
                            "gender", String.valueOf(u.gender()), "nickname", u.info.getString("nickname"),
                            "registerTime", Store.dateTime(u.registered), "isValid", u.info.getIntValue("isComplete")));
                }
            }
            return Store.page(all, c.i("page"), SocialApi.PAGE);
        });
        r.put("/c3/ztvip/ztvip-qirjwo-uwzo", c -> {
            List<JSONObject> all = new ArrayList<>();
            float total = 0;
            for (Store.Bill b : s.bills) {
                if (b.uid == c.me.uid && b.sourceType == 7) {
                    Store.User child = s.users.get(b.other);
                    all.add(Store.o("account", child == null ? "" : Store.mask(child.mobile), "avatar", child == null ? "" : s.smallUser(child).getString("avatar"),
                            "createTime", Store.dateTime(b.created), "gender", child == null ? 0 : child.gender(),
                            "nickname", child == null ? "" : child.info.getString("nickname"), "rewardAmount", b.cash));
                    total += b.cash;
                }
            }
            return Store.o("rewardTotalAmount", total, "shareList", Store.page(all, c.i("page"), SocialApi.PAGE));
        });

        // ---- config, update, logs ----
        r.put("/c3/durnvu/whxpe", c -> s.globalConfig(c.me));
        r.put("/c3/durnvu/ovn", c -> Store.o("middleTab", null));
        r.put("/c3/durnvu/qrq-kq", c -> Store.o("version_data", s.update, "popConfig", s.popup, "activitySwitch", s.activitySwitch));
        r.put("/c3/cpizwrh/mtpml-cpizwrh", c -> new JSONObject());
        Api.Handler log = c -> {
            JSONObject entry = Store.o("path", c.path, "uid", c.me == null ? 0 : c.me.uid, "time", Store.now());
            entry.putAll(c.p);
            s.logs.add(entry);
            return null;
        };
        for (String path : new String[]{"/c3/nptvcwri/nptvcwri", "/c3/nptvcwri/nptvcwri-zvf-tpuur", "/c3/nptvcwri/iwzl-xpcwmp",
                "/c3/nptvcwri/urd", "/c3/nptvcwri/vmowcvowrh", "/c3/durnvu/vmowcp", "/c3/wg/vqq-mvuunvml"}) {
            r.put(path, log);
        }
    }

    static JSONObject loginReply(Store s, Api.Call c, Store.User u, int isRegister) {
        if (u.banned) throw new Api.Fail(11015, "该账号已被封禁，如有疑问请联系客服");
        if (c.has("loginCityName") && !c.s("loginCityName").isEmpty()) u.info.put("loginCityName", c.s("loginCityName"));
        u.active = Store.now();
        return s.login(u, isRegister, s.newToken(u));
    }

    static void applyProfile(Store s, Store.User u, Map<String, String> p) {
        for (String k : PROFILE) {
            if (!p.containsKey(k)) continue;
            String v = p.get(k);
            if (k.equals("age") || k.equals("gender")) {
                u.info.put(k, Store.parseInt(v));
            } else {
                u.info.put(k, IMAGES.contains(k) ? s.key(v) : v);
            }
        }
    }

    static void bindInviteCode(Store s, Store.User me, String code) {
        Long free = s.freeCodes.get(code.toUpperCase());
        Store.User parent = s.byInviteCode(code);
        if (free != null) {
            s.freeCodes.remove(code.toUpperCase());
        } else if (parent == null || parent == me) {
            throw Api.fail("邀请码无效");
        } else if (me.parent == 0) {
            me.parent = parent.uid;
        }
        me.info.put("isVerifyCode", 1);
    }

    /** The album JSON carries keys with trailing spaces ("originPathRequestId  "): trim them. */
    static JSONObject trimmedKeys(JSONObject item) {
        JSONObject out = new JSONObject();
        for (Map.Entry<String, Object> e : item.entrySet()) out.put(e.getKey().trim(), e.getValue());
        return out;
    }
}
