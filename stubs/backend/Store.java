// Replacement of the app's backend: its in-memory state, seed data and the JSON views of that state.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.local.LocalIm;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/** All state, guarded by the Backend's lock on this object. */
public class Store {
    // ---- fees, quotas and order types (the client reads them back through the config replies) ----
    static final int TYPE_VIP = 1, TYPE_RECHARGE = 2, TYPE_PHOTO = 4, TYPE_CONTACT = 5, TYPE_ALBUM = 3,
            TYPE_VIDEO = 7, TYPE_PUBLISH = 8, TYPE_CITY = 17;
    static final int CONTACT_FEE = 50, PHOTO_FEE = 10, ALBUM_FEE = 30, VIDEO_FEE = 20, CITY_FEE = 20, PUBLISH_FEE = 10, FREE_POSTS_PER_DAY = 1, DETAILS_PER_DAY = 20, CHATS_PER_DAY = 3,
            COIN_TO_CASH = 10, WITHDRAW_MIN = 100, PLAY_HOURS = 24;
    /** Share of a coin payment credited to the paid user as earned (withdrawable) coins; the inviter of the payer gets 10% as cash. */
    static final float INCOME_SHARE = 0.5f;
    static final String DEFAULT_AVATAR = "public/default-head.png";
    /** City codes of the app's region list (the city picker sends codes as meetCity) to their names. */
    static final Map<String, String> CITY_NAMES = new HashMap<>();

    static {
        try {
            JSONArray provinces = JSON.parseArray(new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("src/main/assets/region.json")), StandardCharsets.UTF_8));
            for (Object p : provinces) {
                for (Object c : ((JSONObject) p).getJSONArray("cities")) CITY_NAMES.put(((JSONObject) c).getString("code"), ((JSONObject) c).getString("name"));
            }
        } catch (java.io.IOException e) {
            // without the list, meetCity entries are shown as stored
        }
    }

    final String base;
    final String fileBase;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Long> seq = new HashMap<>();

    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, Long> tokens = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<Long, Photo> photos = new LinkedHashMap<>();
    final Map<Long, Post> posts = new LinkedHashMap<>();
    final Map<Long, Play> plays = new LinkedHashMap<>();
    final Map<Long, Join> joins = new LinkedHashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Set<String> unlocks = new HashSet<>();
    final List<Bill> bills = new ArrayList<>();
    final List<long[]> visits = new ArrayList<>();
    final List<Appraisal> appraisals = new ArrayList<>();
    final List<Msg> messages = new ArrayList<>();
    final List<JSONObject> reports = new ArrayList<>();
    final List<JSONObject> withdrawals = new ArrayList<>();
    final List<JSONObject> logs = new ArrayList<>();
    final List<JSONObject> banners = new ArrayList<>();
    final Map<String, Long> freeCodes = new HashMap<>();
    /** Per-day counters: "kind|uid|yyyyMMdd" → set of targets or count. */
    final Map<String, Set<String>> daily = new HashMap<>();
    /** Pay ways switched on in the pay switch replies: Alipay and WeChat until a test sets others. */
    List<String> payOn = Arrays.asList("ap", "wp");
    /** version_data of /c3/durnvu/qrq-kq; status 0 until a test sets an update. */
    JSONObject update = o("status", 0);
    /** 1: registration is paid instead of unlocked by an invitation code (the login reply's registerPay). */
    int registerPay;
    /** popConfig of /c3/durnvu/qrq-kq; none until a test sets one. */
    JSONObject popup;
    /** activitySwitch of /c3/durnvu/qrq-kq: the type 10 one offers a reward for sharing to Moments; none until a test opens it. */
    JSONArray activitySwitch = new JSONArray();

    public static final class User {
        public long uid;
        public String mobile = "";
        String passwd = "";
        public final JSONObject info = new JSONObject(true);
        public String inviteCode;
        public long parent;
        public boolean banned, deleted;
        String wechatCode = "";
        /** Coins: bought or rewarded (not withdrawable) and earned from others (withdrawable); cash in yuan. */
        public int coins, income;
        public float cash;
        public JSONObject bind;
        String teenPwd = "";
        String autoReply = "";
        int autoReplySwitch;
        final Map<Integer, Integer> push = new TreeMap<>();
        long active, registered, vipUntil;
        int visitorUnread, subscribed, searchUses, shares, goddessApplied;
        /** 1: every login of this user asks for face verification (the login reply's oneselfSwitch). */
        int faceAuth;
        String yunToken;
        final Set<Long> follows = new LinkedHashSet<>();
        final Set<Long> blocks = new LinkedHashSet<>();
        final Set<String> claimed = new HashSet<>();

        int gender() {
            return info.getIntValue("gender");
        }

        public boolean vip() {
            return vipUntil > now();
        }

        public int totalCoins() {
            return coins + income;
        }

        /** Spends bought coins first, then earned ones; false when short. */
        boolean spend(int n) {
            if (n > totalCoins()) return false;
            int fromCoins = Math.min(n, coins);
            coins -= fromCoins;
            income -= n - fromCoins;
            return true;
        }
    }

    public static final class Photo {
        long id, uid, created, updated;
        String key, narrow, blur, sort;
        int type, fire;
        boolean video, real;
        final Set<Long> burnedBy = new HashSet<>();
    }

    public static final class Post {
        long id, uid, created;
        /** 1 program, 2 dynamic (what the app publishes), 3 broadcast. */
        int type = 2, commentStatus = 1, genderStatus;
        String content = "", video = "";
        List<String> imgs = new ArrayList<>(), topics = new ArrayList<>();
        boolean deleted, paid = true;
        final Set<Long> likes = new LinkedHashSet<>();
        final List<Comment> comments = new ArrayList<>();
        final List<long[]> applies = new ArrayList<>();
        final Map<Long, String> applyImgs = new HashMap<>();
    }

    static final class Comment {
        long id, uid, toUid, created;
        String content;
    }

    public static final class Play {
        long id, uid, created, expire;
        int type, coin, playerNum, publicStatus, escrow;
        String content = "", cityName = "";
        boolean closed;
    }

    public static final class Join {
        long id, play, uid, created, submittedAt;
        String works = "";
        int duration;
        boolean submitted, granted, claimed, thanked;
    }

    public static final class Order {
        public String tradeNo, key = "", payType = "";
        public long uid, buid, photoId, plazaId, videoId, created;
        public int type, route;
        public float amount;
        public boolean paid;
    }

    static final class Bill {
        long uid, created, other;
        int type, sourceType;
        String title, amount, orderId = "";
        float cash;
    }

    static final class Msg {
        int id, type, actionType;
        long uid, from, time;
        String title, image = "", postId = "", appeal = "";
    }

    static final class Appraisal {
        long from, to;
        List<String> tags;
    }

    Store(String base) {
        this.base = base;
        this.fileBase = base + "/files/";
        seed();
    }

    // ---- seed data: everything a fresh install's server has ----

    static final List<String> REPORT_REASONS = Arrays.asList("色情低俗", "广告骚扰", "政治敏感", "欺诈骗钱", "虚假资料", "其他");
    static final List<String> TAGS_MALE = Arrays.asList("阳光", "幽默", "稳重", "绅士", "有趣", "大方", "靠谱", "健身");
    static final List<String> TAGS_FEMALE = Arrays.asList("温柔", "可爱", "知性", "御姐", "甜美", "爱笑", "高冷", "文艺");
    static final List<String> TOPICS = Arrays.asList("周末去哪儿", "今日穿搭", "美食分享", "旅行日记", "健身打卡");
    /** Growth tasks: viewType (1 novice, 2 daily), type, title, reward coins, goal. */
    static final Object[][] GROWTH = {
            {1, 1, "上传头像", 10, 1}, {1, 2, "填写个性签名", 10, 1}, {1, 3, "上传相册照片", 10, 1},
            {1, 5, "完成真人认证", 20, 1}, {1, 6, "发布第一条动态", 10, 1},
            {2, 1, "发布一条动态", 5, 1}, {2, 4, "给3条动态点赞", 5, 3}, {2, 6, "评论1条动态", 5, 1}};
    /** VIP plans: key, title, months, price (yuan), original price. */
    static final Object[][] VIP_PLANS = {{"vip_1", "1个月", 1, 68, 98}, {"vip_3", "3个月", 3, 168, 294}, {"vip_12", "12个月", 12, 488, 1176}};
    /** Coin packages: key (a number, as the app's bean reads it), coins, price (yuan). */
    static final Object[][] COIN_PACKS = {{"1", 60, 6}, {"2", 300, 30}, {"3", 980, 98}};
    /** The notification switches the push settings screen shows, by the types it reads. */
    static final int[] PUSH_TYPES = {101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 120, 121};

    private void seed() {
        putFile(DEFAULT_AVATAR, png(0x9e9e9e));
        putFile("public/avatar-male.png", png(0x4a90d9));
        putFile("public/avatar-female.png", png(0xe88bb3));
        // A few users so that lists are not empty on a fresh install; uid 10000 is the service account.
        Object[][] seedUsers = {
                {"客服小蓝", 1, 25, "有问题随时找我", 0x2f80ed},
                {"晴天", 1, 23, "喜欢旅行和摄影", 0xf2994a},
                {"小鹿", 1, 26, "周末一起喝咖啡吗", 0xbb6bd9},
                {"阿杰", 0, 28, "健身爱好者", 0x27ae60},
                {"老周", 0, 31, "认真找个聊得来的人", 0x56ccf2}};
        for (int n = 0; n < seedUsers.length; n++) {
            Object[] s = seedUsers[n];
            User u = newUser("1390000000" + n);
            String avatar = "public/seed/" + u.uid + ".png";
            putFile(avatar, png((Integer) s[4]));
            u.info.fluentPut("nickname", s[0]).fluentPut("gender", s[1]).fluentPut("age", s[2]).fluentPut("signature", s[3])
                    .fluentPut("avatar", "thumbnail/" + avatar).fluentPut("blurAvatar", avatar).fluentPut("isComplete", 1)
                    .fluentPut("isVerifyCode", 1).fluentPut("verifyStatus", 2).fluentPut("loginCityName", "北京市")
                    .fluentPut("tag", JSON.toJSONString(((Integer) s[1] == 1 ? TAGS_FEMALE : TAGS_MALE).subList(0, 2)));
            if (n == 0) u.info.put("isOfficial", 1);
            Photo p = addPhoto(u, avatar, false);
            p.created = p.updated = u.registered;
            if (n == 2) {
                // one album that shows every kind of photo: a red-envelope one and a burn-after-reading one
                addPhoto(u, avatar, false).type = 1;
                addPhoto(u, avatar, false).fire = 1;
            }
        }
        // A few posts and a banner so that the plaza is not empty either.
        Object[][] seedPosts = {{10001L, "周末去爬山，有人一起吗？", "周末去哪儿"}, {10002L, "今天的咖啡很好喝", "美食分享"},
                {10004L, "健身打卡第30天", "健身打卡"}};
        for (Object[] s : seedPosts) {
            Post p = new Post();
            p.id = next("post");
            p.uid = (Long) s[0];
            p.content = (String) s[1];
            p.topics.add((String) s[2]);
            p.imgs.add("public/seed/" + p.uid + ".png");
            p.created = now() - 3600 * (4 - p.id % 1000);
            posts.put(p.id, p);
        }
        posts.get(1002L).applies.add(new long[]{10001, now()});
        for (User u : users.values()) yunInfo(u);
        putFile("public/banner.png", png(0x6c5ce7));
        banners.add(o("bannerId", "1", "bannerUrl", url("public/banner.png"), "isJump", 1, "jumpType", "1",
                "jumpUrl", base + "/activity/somePlay/man.html", "internalUrl", "", "jumpNum", "0", "createTime", dateTime(now()), "param", null));
    }

    // ---- ids, time, tokens ----

    long next(String kind) {
        long v = seq.getOrDefault(kind, kind.equals("user") ? 10000L : 1000L);
        seq.put(kind, v + 1);
        return v;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static long dayStart() {
        return java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
    }

    static String day() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    static String dateTime(long sec) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(sec * 1000));
    }

    String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    String randomCode(int n) {
        String abc = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(abc.charAt(random.nextInt(abc.length())));
        return sb.toString();
    }

    String newToken(User u) {
        String t = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(t, u.uid);
        return t;
    }

    void dropTokens(User u) {
        tokens.values().removeIf(v -> v == u.uid);
    }

    User byToken(String authorization) {
        if (authorization == null || !authorization.startsWith("token ")) return null;
        Long uid = tokens.get(authorization.substring(6).trim());
        User u = uid == null ? null : users.get(uid);
        return u == null || u.deleted ? null : u;
    }

    User byMobile(String mobile) {
        for (User u : users.values()) if (!u.deleted && !mobile.isEmpty() && mobile.equals(u.mobile)) return u;
        return null;
    }

    User byInviteCode(String code) {
        for (User u : users.values()) if (!u.deleted && code.equalsIgnoreCase(u.inviteCode)) return u;
        return null;
    }

    /** A live user, or Fail 10002. */
    User user(long uid) {
        User u = users.get(uid);
        if (u == null || u.deleted) throw Api.fail("用户不存在");
        return u;
    }

    User newUser(String mobile) {
        User u = new User();
        u.uid = next("user");
        u.mobile = mobile;
        u.registered = u.active = now();
        u.yunToken = Long.toHexString(random.nextLong());
        do {
            u.inviteCode = randomCode(6);
        } while (byInviteCode(u.inviteCode) != null);
        for (String k : new String[]{"nickname", "avatar", "blurAvatar", "profession", "bust", "meetCity", "meetScene",
                "meetCondition", "signature", "height", "weight", "vipExpiredText", "userNewPersonTag", "adorn", "language",
                "marriage", "label", "temperament", "weixin", "qq", "loginCityName", "videoPath", "shape", "backgroundImage",
                "voice", "registerLabel", "wxQrCode"}) {
            u.info.put(k, "");
        }
        u.info.fluentPut("longitude", "0").fluentPut("latitude", "0").fluentPut("gender", 0).fluentPut("age", 0)
                .fluentPut("privacyStatus", 1).fluentPut("isComplete", 0).fluentPut("isVerifyCode", 0)
                .fluentPut("tag", "[]").fluentPut("character", "[]");
        for (int t : PUSH_TYPES) u.push.put(t, 1);
        users.put(u.uid, u);
        return u;
    }

    /** An SMS code for the mobile: generated, stored and printed (no SMS gateway). */
    String sendCode(String mobile) {
        if (!mobile.matches("1\\d{10}")) throw Api.fail("请填写正确的手机号");
        String code = randomDigits(6);
        smsCodes.put(mobile, code);
        System.out.println("[backend] SMS code for " + mobile + ": " + code);
        return code;
    }

    void checkCode(String mobile, String code) {
        String sent = smsCodes.get(mobile);
        if (sent == null || !sent.equals(code.trim())) throw Api.fail("验证码错误");
        smsCodes.remove(mobile);
    }

    /** Counts a target once per user and day; returns how many distinct targets today. */
    int daily(String kind, long uid, Object target) {
        Set<String> set = daily.computeIfAbsent(kind + "|" + uid + "|" + day(), k -> new HashSet<>());
        if (target != null) set.add(String.valueOf(target));
        return set.size();
    }

    boolean dailyHas(String kind, long uid, Object target) {
        Set<String> set = daily.get(kind + "|" + uid + "|" + day());
        return set != null && set.contains(String.valueOf(target));
    }

    boolean unlocked(User viewer, int type, Object target) {
        return viewer != null && unlocks.contains(viewer.uid + "|" + type + "|" + target);
    }

    // ---- files ----

    void putFile(String key, byte[] data) {
        files.put(key, data);
    }

    String storeUpload(String type, String filename, byte[] data, User owner) {
        String dir = type.trim().isEmpty() ? "file" : type.trim().toLowerCase().replaceAll("[^a-z0-9_]", "");
        String ext = filename != null && filename.lastIndexOf('.') > 0 ? filename.substring(filename.lastIndexOf('.')).toLowerCase() : "";
        String key = dir + "/" + day() + "/" + (owner == null ? 0 : owner.uid) + "-" + next("file") + ext.replaceAll("[^a-z0-9.]", "");
        putFile(key, data);
        return key;
    }

    /** A stored file; thumbnail/ and blur/ keys serve the original, a missing video still a placeholder. */
    byte[] file(String key) {
        byte[] data = files.get(key);
        if (data != null) return data;
        for (String prefix : new String[]{"thumbnail/", "blur/"}) {
            if (key.startsWith(prefix)) {
                String origin = key.substring(prefix.length());
                data = files.get(origin);
                if (data != null) return data;
                if (origin.endsWith(".png") && files.containsKey(origin.substring(0, origin.length() - 4) + ".mp4")) {
                    return png(0x333333);
                }
            }
        }
        return null;
    }

    /** Absolute URL of a stored key; values already absolute or empty pass through. */
    String url(String key) {
        if (key == null || key.isEmpty() || key.startsWith("http")) return key == null ? "" : key;
        return fileBase + key;
    }

    /** The key of a value the client sends back, which may be an absolute URL of ours. */
    String key(String value) {
        return value != null && value.startsWith(fileBase) ? value.substring(fileBase.length()) : value == null ? "" : value.trim();
    }

    static String mime(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".gif")) return "image/gif";
        if (p.endsWith(".webp")) return "image/webp";
        if (p.endsWith(".mp4")) return "video/mp4";
        if (p.endsWith(".mp3")) return "audio/mpeg";
        if (p.endsWith(".aac") || p.endsWith(".m4a")) return "audio/aac";
        if (p.endsWith(".amr")) return "audio/amr";
        if (p.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }

    /** A 16×16 PNG of one colour, for seed avatars and video stills. */
    static byte[] png(int rgb) {
        int size = 16;
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0, i = 0; y < size; y++) {
            raw[i++] = 0;
            for (int x = 0; x < size; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] buf = new byte[raw.length + 64];
        byte[] idat = Arrays.copyOf(buf, deflater.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2).put((byte) 0)
                .put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array(), 0, 4);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
    }

    /** Parts of a multipart/form-data body: name → {filename, bytes}. */
    static Map<String, Object[]> multipart(String contentType, byte[] body) {
        Map<String, Object[]> parts = new HashMap<>();
        if (contentType == null || !contentType.contains("boundary=")) return parts;
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int nextDelim = indexOf(body, delim, start);
            if (headersEnd < 0 || nextDelim < 0) break;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, nextDelim - 2));
            String name = headerParam(headers, "name");
            if (name != null) parts.put(name, new Object[]{headerParam(headers, "filename"), content});
            pos = nextDelim;
        }
        return parts;
    }

    private static String headerParam(String headers, String param) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + param + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** The plain HTML pages the app opens under the base URL. */
    static String page(String path) {
        String title = path.endsWith("/user.html") ? "用户协议" : path.endsWith("/policy.html") ? "隐私政策"
                : path.endsWith("/member.html") ? "会员服务协议" : path.endsWith("/sdk.html") ? "第三方SDK目录"
                : path.endsWith("/personal-info/index.html") ? "个人信息收集清单" : path.contains("/somePlay/") ? "点玩玩法说明" : "说明";
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h1>" + title + "</h1><p>本页由本机服务提供。</p></body></html>";
    }

    // ---- state changes shared by several endpoints ----

    Photo addPhoto(User u, String originKey, boolean video) {
        Photo p = new Photo();
        p.id = next("photo");
        p.uid = u.uid;
        p.key = originKey;
        p.video = video;
        String still = video ? originKey.substring(0, originKey.lastIndexOf('.')) + ".png" : originKey;
        p.narrow = "thumbnail/" + still;
        p.blur = "blur/" + still;
        p.created = p.updated = now();
        int max = 0;
        for (Photo q : album(u)) max = Math.max(max, parseInt(q.sort));
        p.sort = String.valueOf(max + 1);
        photos.put(p.id, p);
        return p;
    }

    List<Photo> album(User u) {
        List<Photo> list = new ArrayList<>();
        for (Photo p : photos.values()) if (p.uid == u.uid && !p.real) list.add(p);
        list.sort((a, b) -> a.sort.equals(b.sort) ? Long.compare(a.id, b.id) : Integer.compare(parseInt(a.sort), parseInt(b.sort)));
        return list;
    }

    static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    void bill(User u, int type, String title, String amount, String orderId, long other, int sourceType, float cash) {
        Bill b = new Bill();
        b.uid = u.uid;
        b.type = type;
        b.title = title;
        b.amount = amount;
        b.orderId = orderId;
        b.other = other;
        b.sourceType = sourceType;
        b.cash = cash;
        b.created = now();
        bills.add(b);
    }

    Msg message(long uid, int type, String title, int actionType, long from, String postId) {
        return message(uid, type, title, actionType, from, postId, "");
    }

    /** Records a notice; the system account also sends it to the user's IM session "sysmsg_" + (type + 900). */
    Msg message(long uid, int type, String title, int actionType, long from, String postId, String image) {
        Msg m = new Msg();
        m.id = (int) next("msg");
        m.uid = uid;
        m.type = type;
        m.title = title;
        m.actionType = actionType;
        m.from = from;
        m.postId = postId;
        m.image = image;
        m.time = now();
        messages.add(m);
        LocalIm.get().putSystemMessage("u" + uid, "sysmsg_" + (type + 900), o("type", type, "data", notice(m)).toJSONString());
        return m;
    }

    /** A play message (PlayAttachment) the server sends for one user to another in their chat: 10003 invitation, 10004 works, 10005 reward. */
    void playMessage(User from, User to, int actionType, Play p, Join j) {
        LocalIm.get().putMessage("u" + from.uid, "u" + to.uid, o("type", 6, "data", o("actionType", actionType, "taskId", String.valueOf(j.id),
                "title", p.content, "coin", p.coin, "actionImg", "", "avatar", smallUser(from).getString("avatar"), "taskType", p.type,
                "works", url(j.works), "duration", j.duration)).toJSONString());
    }

    /** A notice as the app's SystemMessageAttachment reads it. */
    JSONObject notice(Msg m) {
        User from = users.get(m.from);
        return o("type", m.type, "msgId", m.id, "user", from == null ? null : o("userID", String.valueOf(from.uid),
                "nickName", from.info.getString("nickname"), "avatar", smallUser(from).getString("avatar"), "gender", from.gender()),
                "title", m.title, "time", m.time, "actionType", m.actionType, "image", url(m.image), "post_id", m.postId,
                "account", "", "skip", from == null ? null : o("url", "", "title", "", "content", "", "internal_url", "",
                        "param", o("uid", from.uid)));
    }

    /** Coin price of an order the server can price, or the client's amount. */
    int price(Order o) {
        switch (o.type) {
            case TYPE_PHOTO:
                return PHOTO_FEE;
            case TYPE_CONTACT:
                return CONTACT_FEE;
            case TYPE_ALBUM: {
                User t = users.get(o.buid);
                int cash = t == null ? 0 : t.info.getIntValue("photoLookCash");
                return cash > 0 ? cash : ALBUM_FEE;
            }
            case TYPE_VIDEO: {
                User t = users.get(o.buid);
                int cash = t == null ? 0 : t.info.getIntValue("videoLookCash");
                return cash > 0 ? cash : VIDEO_FEE;
            }
            case TYPE_PUBLISH:
                return PUBLISH_FEE;
            case TYPE_CITY:
                return CITY_FEE;
            default:
                return Math.round(o.amount);
        }
    }

    /** Marks an order paid and applies what it bought. */
    void settle(Order o) {
        o.paid = true;
        User u = users.get(o.uid);
        if (u == null) return;
        switch (o.type) {
            case TYPE_VIP: {
                for (Object[] plan : VIP_PLANS) {
                    if (plan[0].equals(o.key)) {
                        u.vipUntil = Math.max(u.vipUntil, now()) + 30L * 86400 * (Integer) plan[2];
                        bill(u, 3, "开通会员" + plan[1], "-" + plan[3] + "元", o.tradeNo, 0, 3, 0);
                    }
                }
                break;
            }
            case TYPE_RECHARGE: {
                for (Object[] pack : COIN_PACKS) {
                    if (pack[0].equals(o.key)) {
                        u.coins += (Integer) pack[1];
                        bill(u, 1, "充值声币", "+" + pack[1], o.tradeNo, 0, 1, 0);
                    }
                }
                break;
            }
            case TYPE_PHOTO:
                unlocks.add(u.uid + "|" + TYPE_PHOTO + "|" + o.photoId);
                break;
            case TYPE_PUBLISH: {
                Post p = posts.get(o.plazaId);
                if (p != null) p.paid = true;
                break;
            }
            case TYPE_CITY:
                unlocks.add(u.uid + "|" + TYPE_CITY + "|" + o.key);
                break;
            default:
                unlocks.add(u.uid + "|" + o.type + "|" + o.buid);
        }
    }

    // ---- JSON views ----

    static JSONObject o(Object... kv) {
        JSONObject j = new JSONObject(true);
        for (int i = 0; i + 1 < kv.length; i += 2) j.put((String) kv[i], kv[i + 1]);
        return j;
    }

    static List<String> stringList(String value) {
        List<String> list = new ArrayList<>();
        if (value == null || value.trim().isEmpty()) return list;
        try {
            for (Object x : JSON.parseArray(value)) list.add(String.valueOf(x));
        } catch (Exception e) {
            for (String s : value.split(",")) if (!s.trim().isEmpty()) list.add(s.trim());
        }
        return list;
    }

    static String loginLabel(long active) {
        long ago = now() - active;
        if (ago < 600) return "在线";
        if (ago < 3600) return (ago / 60) + "分钟前在线";
        if (ago < 86400) return (ago / 3600) + "小时前在线";
        return Math.min(ago / 86400, 30) + "天前在线";
    }

    int postCount(User u) {
        int n = 0;
        for (Post p : posts.values()) if (p.uid == u.uid && !p.deleted && p.paid) n++;
        return n;
    }

    int followerCount(User u) {
        int n = 0;
        for (User x : users.values()) if (!x.deleted && x.follows.contains(u.uid)) n++;
        return n;
    }

    /** UserInfo; contact fields and the wallet only for the user's own view. */
    JSONObject userInfo(User u, User viewer) {
        boolean self = viewer != null && viewer.uid == u.uid;
        JSONObject j = o("uid", u.uid, "showId", 100000 + u.uid);
        j.putAll(u.info);
        for (String k : new String[]{"avatar", "blurAvatar", "backgroundImage", "voice", "videoPath", "wxQrCode"}) {
            j.put(k, url(u.info.getString(k)));
        }
        if (u.info.getString("avatar").isEmpty()) j.put("avatar", url(DEFAULT_AVATAR));
        j.put("tag", stringList(u.info.getString("tag")));
        j.put("character", stringList(u.info.getString("character")));
        List<JSONObject> cities = new ArrayList<>();
        for (String c : stringList(u.info.getString("meetCity"))) {
            cities.add(o("cityId", CITY_NAMES.containsKey(c) ? c : String.valueOf(cities.size() + 1), "cityName", CITY_NAMES.getOrDefault(c, c)));
        }
        j.put("meetCityList", cities);
        j.put("weixinStatus", u.info.getString("weixin").isEmpty() ? 0 : 1);
        j.put("qqStatus", u.info.getString("qq").isEmpty() ? 0 : 1);
        j.put("isVip", u.vip() ? 1 : 0);
        j.put("vipExpiredTime", u.vip() ? u.vipUntil : 0);
        j.put("vipExpiredText", u.vip() ? new SimpleDateFormat("yyyy-MM-dd").format(new Date(u.vipUntil * 1000)) + "到期" : "");
        j.put("isTrialVip", 0);
        j.put("trialVipExpireTime", 0);
        j.put("isTempVip", 0);
        j.put("isSetPasswd", u.passwd.isEmpty() ? 0 : 1);
        j.put("registerTime", dateTime(u.registered));
        j.put("loginLabel", loginLabel(u.active));
        j.put("online_status", now() - u.active < 600 ? 1 : 0);
        j.put("loginStatus", now() - u.active < 600 ? 1 : 0);
        j.put("favorNum", followerCount(u));
        j.put("dynamicNum", postCount(u));
        j.put("detailComplete", u.info.getString("signature").isEmpty() || u.info.getString("height").isEmpty() ? 0 : 1);
        j.put("freezeStatusType", u.banned ? 1 : 0);
        if (self) {
            j.put("account", u.mobile);
            j.put("virtualCurrency", u.totalCoins());
            j.put("wallet", u.cash);
        } else {
            for (String k : new String[]{"weixin", "qq", "wxQrCode", "longitude", "latitude"}) j.remove(k);
            j.put("account", "");
        }
        return j;
    }

    JSONObject yunInfo(User u) {
        // the IM account's profile, as this server registers it with the IM server
        LocalIm.get().putProfile("u" + u.uid, u.info.getString("nickname"), url(u.info.getString("avatar")), o("uid", u.uid).toJSONString());
        return o("accid", "u" + u.uid, "token", u.yunToken, "name", u.info.getString("nickname"));
    }

    /** LoginBean (also the shape of RegisterBean and of the profile update reply). */
    JSONObject login(User u, int isRegister, String token) {
        List<JSONObject> photoList = new ArrayList<>();
        for (Photo p : album(u)) photoList.add(photo(p, u));
        return o("isRegister", isRegister, "token", token, "userInfo", userInfo(u, u), "yunInfo", yunInfo(u),
                "photoInfo", photoList, "oneselfSwitch", u.faceAuth, "teenagersSwitch", u.teenPwd.isEmpty() ? 0 : 1,
                "registerPay", registerPay, "hidePop", 0, "touristStatus", 0, "content", "");
    }

    JSONObject photo(Photo p, User viewer) {
        boolean mine = viewer != null && viewer.uid == p.uid;
        boolean locked = p.type == 1 && !mine && !unlocked(viewer, TYPE_PHOTO, p.id);
        return o("photoId", p.id, "uid", p.uid, "type", p.type, "fire", p.fire, "fileType", p.video ? "video" : "",
                "imgBlurUrl", url(p.blur), "imgNarrowUrl", url(locked ? p.blur : p.narrow), "isShow", 1,
                "sort", p.sort, "createTime", p.created, "updateTime", p.updated, "mySelf", mine ? 1 : 0, "host", "",
                "url", url(locked ? p.blur : p.key), "isLook", viewer != null && p.burnedBy.contains(viewer.uid) ? 1 : 0,
                "reviewStatus", 1, "isHead", 0, "sim", 0, "isAdd", 0);
    }

    List<JSONObject> photoList(User u, User viewer, int max) {
        List<JSONObject> list = new ArrayList<>();
        for (Photo p : album(u)) if (list.size() < max) list.add(photo(p, viewer));
        return list;
    }

    static double distanceKm(String lat1, String lon1, String lat2, String lon2) {
        try {
            double a1 = Math.toRadians(Double.parseDouble(lat1)), a2 = Math.toRadians(Double.parseDouble(lat2));
            double d1 = a2 - a1, d2 = Math.toRadians(Double.parseDouble(lon2) - Double.parseDouble(lon1));
            double h = Math.sin(d1 / 2) * Math.sin(d1 / 2) + Math.cos(a1) * Math.cos(a2) * Math.sin(d2 / 2) * Math.sin(d2 / 2);
            return 6371 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
        } catch (Exception e) {
            return -1;
        }
    }

    /** Distance text from the viewer's position, "" when either side has none or hides it. */
    String distance(User t, User viewer, String lat, String lon) {
        if (viewer == null || t.info.getIntValue("locationStatus") == 1) return "";
        if (lat == null || "0".equals(lat) || lat.isEmpty()) {
            lat = viewer.info.getString("latitude");
            lon = viewer.info.getString("longitude");
        }
        String tl = t.info.getString("latitude");
        if ("0".equals(lat) || "0".equals(tl) || tl == null || tl.isEmpty()) return "";
        double km = distanceKm(lat, lon, tl, t.info.getString("longitude"));
        return km < 0 ? "" : String.format("%.2fkm", km);
    }

    JSONObject homeInfo(User t, User viewer, String lat, String lon) {
        boolean appraised = false;
        for (Appraisal a : appraisals) appraised |= viewer != null && a.from == viewer.uid && a.to == t.uid;
        return o("appraiseStatus", appraised ? 1 : 0, "blackStatus", viewer != null && viewer.blocks.contains(t.uid) ? 1 : 0,
                "distance", distance(t, viewer, lat, lon), "favoriteStatus", viewer != null && viewer.follows.contains(t.uid) ? 1 : 0,
                "onlineStatus", now() - t.active < 600 ? 1 : 0, "showDetailStatus", 1, "photoNum", String.valueOf(album(t).size()));
    }

    /** CityForestListBean: a user card. */
    JSONObject card(User t, User viewer, String lat, String lon, int photos) {
        return o("id", t.uid, "itemType", 0, "sortId", t.uid, "userInfo", userInfo(t, viewer),
                "homeInfo", homeInfo(t, viewer, lat, lon), "photoList", photoList(t, viewer, photos), "taskGameSwitch", 0);
    }

    JSONObject paymentInfo(User t) {
        int album = t.info.getIntValue("photoLookCash") > 0 ? t.info.getIntValue("photoLookCash") : ALBUM_FEE;
        int video = t.info.getIntValue("videoLookCash") > 0 ? t.info.getIntValue("videoLookCash") : VIDEO_FEE;
        return o("album", o("coinFee", album, "fee", album, "type", TYPE_ALBUM),
                "contact", o("coinFee", CONTACT_FEE, "fee", CONTACT_FEE, "type", TYPE_CONTACT),
                "photo", o("coinFee", PHOTO_FEE, "fee", PHOTO_FEE, "type", TYPE_PHOTO),
                "goddessVideo", o("coinFee", video, "fee", video, "type", TYPE_VIDEO));
    }

    static JSONObject unlockDesc() {
        return o("unlockAlbum", "解锁TA的相册，需支付" + ALBUM_FEE + "声币", "unlockAlbumButton", "立即解锁",
                "unlockAlbumVip", "会员可免费查看相册", "unlockAlbumVipButton", "开通会员",
                "unlockChatButton", "解锁私聊", "unlockChatButtonWoman", "解锁私聊", "unlockChatMan", "解锁与TA私聊",
                "unlockChatVerify", "完成认证后可私聊", "unlockChatVerifyButton", "去认证", "unlockChatVip", "会员可免费私聊",
                "unlockChatVipButton", "开通会员", "unlockChatWoman", "解锁与TA私聊", "unlockChatWomanPay", "支付" + CONTACT_FEE + "声币解锁私聊",
                "unlockChatWomanPower", "今日免费次数已用完", "unlockContact", "解锁TA的社交账号，需支付" + CONTACT_FEE + "声币",
                "unlockContactAfter", "已解锁TA的社交账号", "unlockContactButton", "立即解锁", "unlockContactHide", "TA未公开社交账号",
                "unlockContactVip", "会员可免费解锁", "unlockContactVipButton", "开通会员");
    }

    static String mask(String s) {
        return s.isEmpty() ? "" : s.substring(0, Math.min(2, s.length())) + "****";
    }

    /** DetailBean of user t as seen by the viewer. */
    JSONObject detail(User t, User viewer, String lat, String lon) {
        boolean self = viewer.uid == t.uid;
        boolean contactOpen = self || unlocked(viewer, TYPE_CONTACT, t.uid);
        String weixin = t.info.getString("weixin"), qq = t.info.getString("qq");
        // free unlocks left today (3 uses one, 4 means pay coins)
        int freeLeft = Math.max(0, CHATS_PER_DAY - daily("chat", viewer.uid, null));
        int contactShow = contactOpen ? 1 : weixin.isEmpty() && qq.isEmpty() ? 2 : freeLeft > 0 ? 3 : 4;
        boolean albumOpen = self || t.info.getIntValue("privacyStatus") != 2 || unlocked(viewer, TYPE_ALBUM, t.uid);
        int limit = viewer.vip() ? 9999 : DETAILS_PER_DAY;
        JSONObject lookInfo = o("accountStatus", t.info.getIntValue("accountStatus") == 1 ? 2 : 1,
                "albumUseShowStatus", albumOpen ? 1 : 0, "videoUseShowStatus", self || unlocked(viewer, TYPE_VIDEO, t.uid) ? 1 : 0,
                "contactShowStatus", contactShow, "detailCount", limit,
                "useDetailCount", Math.max(0, limit - daily("detail", viewer.uid, null)), "useLookCount", freeLeft,
                "contactInfo", o("weixin", contactOpen ? weixin : "", "qq", contactOpen ? qq : "", "showWx", contactOpen ? weixin : mask(weixin)));
        Map<String, int[]> tabs = new LinkedHashMap<>();
        for (String tag : t.gender() == 1 ? TAGS_FEMALE : TAGS_MALE) tabs.put(tag, new int[2]);
        for (Appraisal a : appraisals) {
            if (a.to != t.uid) continue;
            for (String tag : a.tags) {
                int[] c = tabs.computeIfAbsent(tag, k -> new int[2]);
                c[0]++;
            }
        }
        // select is the dialog's own pick, whose +1 it takes back on reopening: the counts are all in num
        List<JSONObject> commentTab = new ArrayList<>();
        for (Map.Entry<String, int[]> e : tabs.entrySet()) commentTab.add(o("tab", e.getKey(), "num", e.getValue()[0], "select", false));
        return o("userInfo", userInfo(t, viewer), "homeInfo", homeInfo(t, viewer, lat, lon), "lookInfo", lookInfo,
                "paymentInfo", paymentInfo(t), "unlockDesc", unlockDesc(), "photoList", photoList(t, viewer, 100),
                "video", o("videoUrl", url(t.info.getString("videoPath")), "videoBgimg", url(t.info.getString("avatar"))),
                "yunInfo", o("accid", "u" + t.uid, "name", t.info.getString("nickname")), "commentTab", commentTab,
                "lastOnlineTag", loginLabel(t.active), "lookAccountSwitch", 1, "url", "");
    }

    JSONObject smallUser(User u) {
        return o("uid", u.uid, "avatar", url(u.info.getString("avatar").isEmpty() ? DEFAULT_AVATAR : u.info.getString("avatar")),
                "nickname", u.info.getString("nickname"), "gender", u.gender(), "isVip", u.vip() ? 1 : 0);
    }

    JSONObject plazaInfo(Post p, User viewer) {
        List<JSONObject> likeList = new ArrayList<>();
        for (Long uid : p.likes) if (users.containsKey(uid)) likeList.add(smallUser(users.get(uid)));
        List<JSONObject> comments = new ArrayList<>();
        boolean commented = false;
        for (Comment c : p.comments) {
            User cu = users.get(c.uid), to = users.get(c.toUid);
            commented |= viewer != null && c.uid == viewer.uid;
            comments.add(o("commentId", c.id, "content", c.content, "createTime", c.created, "userInfo", smallUser(cu),
                    "bUserInfo", to == null ? new JSONObject() : smallUser(to)));
        }
        boolean applied = false;
        for (long[] a : p.applies) applied |= viewer != null && a[0] == viewer.uid;
        return o("plazaId", p.id, "type", p.type, "ptype", p.video.isEmpty() ? 1 : 2, "typeName", p.video.isEmpty() ? "图文" : "视频",
                "content", p.content, "imgList", urls(p.imgs), "video", url(p.video), "topic", p.topics, "createTime", p.created,
                "meetCityName", users.get(p.uid).info.getString("loginCityName"), "meetDate", 0, "meetTimeName", "",
                "likeNum", p.likes.size(), "likeStatus", viewer != null && p.likes.contains(viewer.uid) ? 1 : 0, "likeList", likeList,
                "commentNum", p.comments.size(), "commentStatus", p.commentStatus, "isComment", commented ? 1 : 0,
                "commentList", comments, "applyNum", p.applies.size(), "applyStatus", applied ? 1 : 0, "isApply", applied ? 1 : 0,
                "genderStatus", p.genderStatus, "authorUser", smallUser(users.get(p.uid)));
    }

    List<String> urls(List<String> keys) {
        List<String> list = new ArrayList<>();
        for (String k : keys) list.add(url(k));
        return list;
    }

    /** AppointmentInfo. */
    JSONObject appointment(Post p, User viewer) {
        User author = users.get(p.uid);
        return o("type", viewer != null && viewer.uid == p.uid ? 1 : 2, "userInfo", userInfo(author, viewer),
                "plazaInfo", plazaInfo(p, viewer), "taskGameSwitch", viewer != null && viewer.gender() == 0 && author.gender() == 1 ? 1 : 0);
    }

    /** Feed visibility: live, paid, not by or of a blocked user. */
    boolean visible(Post p, User viewer) {
        User author = users.get(p.uid);
        if (p.deleted || author == null || author.deleted) return false;
        if (viewer != null && viewer.uid == p.uid) return true;
        return p.paid && (viewer == null || (!viewer.blocks.contains(p.uid) && !author.blocks.contains(viewer.uid)));
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (Math.max(page, 1) - 1) * size);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static int next(List<?> all, int page, int size) {
        return Math.max(page, 1) * size < all.size() ? Math.max(page, 1) + 1 : 0;
    }

    // ---- plays ----

    boolean playOpen(Play p) {
        return !p.closed && p.expire > now() && completed(p) < p.playerNum;
    }

    int completed(Play p) {
        int n = 0;
        for (Join j : joins.values()) if (j.play == p.id && j.submitted) n++;
        return n;
    }

    Join join(Play p, User u) {
        for (Join j : joins.values()) if (j.play == p.id && j.uid == u.uid) return j;
        return null;
    }

    /** TaskInfoBean of a play, or of one player's row of it when join is given. */
    JSONObject task(Play p, Join join, User viewer) {
        int status = p.closed || p.expire <= now() ? 4 : 2;
        JSONObject j = o("id", join == null ? p.id : join.id, "parentId", p.id, "type", p.type, "content", p.content,
                "coin", p.coin, "playerNum", p.playerNum, "completedNum", completed(p), "playerFUll", completed(p) >= p.playerNum ? 1 : 0,
                "publishStatus", status, "publicStatus", p.publicStatus, "cityName", p.cityName, "expireTime", p.expire,
                "createTime", dateTime(p.created), "backgroundImg", "", "iconImg", "", "clickType", 0);
        boolean open = playOpen(p);
        if (join != null) {
            int look = join.granted ? 3 : join.submitted ? (status == 2 ? 2 : 4) : open ? 0 : 1;
            String[] tags = {"待完成", "已结束", "待打赏", "已打赏", "未获赏"};
            j.fluentPut("lookStatus", look).fluentPut("lookTag", tags[look]).fluentPut("selfLookStatus", look)
                    .fluentPut("selfLookTag", tags[look]).fluentPut("works", url(join.works)).fluentPut("duration", join.duration)
                    .fluentPut("isGrant", join.granted ? 1 : 0).fluentPut("isThanks", join.thanked ? 1 : 0)
                    .fluentPut("isAward", join.claimed ? 1 : 0);
        } else {
            Join mine = viewer == null ? null : join(p, viewer);
            j.fluentPut("lookStatus", mine != null && mine.submitted ? 2 : 0).fluentPut("lookTag", mine != null && mine.submitted ? "待打赏" : "待完成");
            j.put("clickType", viewer != null && viewer.gender() == users.get(p.uid).gender() ? 5 : open ? 1 : 0);
        }
        return j;
    }

    JSONObject playRow(Play p, Join join, User viewer, User shown) {
        return o("taskInfo", task(p, join, viewer), "userInfo", o("uid", shown.uid, "avatar", smallUser(shown).getString("avatar"),
                "nickname", shown.info.getString("nickname")));
    }

    // ---- config replies ----

    JSONObject shareConfig(User u, boolean photos) {
        JSONObject j = o("title", "快来一起玩", "content", "输入我的邀请码 " + u.inviteCode + " 注册",
                "url", base + "/privacy/crazycall/user.html?inviteCode=" + u.inviteCode, "img_url", url(DEFAULT_AVATAR),
                "inviteCode", u.inviteCode, "type", 1, "viewType", 1, "poster", url(DEFAULT_AVATAR), "posterContent", "扫码下载，填写邀请码 " + u.inviteCode);
        if (photos) {
            List<JSONObject> list = new ArrayList<>();
            for (Photo p : album(u)) list.add(o("fileType", p.video ? "video" : "image", "imgUrl", url(p.key)));
            j.put("photoList", list);
        }
        return j;
    }

    JSONObject globalConfig(User viewer) {
        List<String> avatars = Arrays.asList("public/avatar-male.png", "public/avatar-female.png");
        JSONObject j = o("urlPact", base + "/privacy/crazycall/user.html", "urlPolicy", base + "/privacy/crazycall/policy.html",
                "urlMember", base + "/privacy/crazycall/member.html", "destroySwitchXm", 1, "wxSwitchOppo", 1, "animation", 0,
                "baffle", 0, "chatTopContent", "请文明聊天，谨防诈骗", "customerServiceUid", Arrays.asList(10000),
                "ossSts", o("endPoint", base, "bucket", "files"), "yunXinService", Arrays.asList(o("accid", "u10000", "title", "在线客服")),
                "indexTab", o("man", Arrays.asList(o("tabName", "附近", "type", 7), o("tabName", "活跃", "type", 1), o("tabName", "新人", "type", 6)),
                        "woman", Arrays.asList(o("tabName", "活跃", "type", 1), o("tabName", "附近", "type", 10), o("tabName", "新人", "type", 5))),
                "womanVerifyWx", "", "ossImageUrl", fileBase, "defaultAvatar", DEFAULT_AVATAR, "defaultAvatars", avatars, "nextPage", 0);
        if (viewer != null) j.put("shareConfig", shareConfig(viewer, false));
        return j;
    }

    JSONObject wallet(User u) {
        List<JSONObject> packs = new ArrayList<>();
        for (Object[] c : COIN_PACKS) packs.add(o("key", Integer.valueOf((String) c[0]), "num", c[1], "price", c[2], "giftDesc", "", "icon", ""));
        return o("available", u.totalCoins(), "availableCoin", u.income, "totalCoin", u.totalCoins(), "availableCash", (int) u.cash,
                "incomeBalance", u.income, "rechargeBalance", u.coins, "coinToCashRate", COIN_TO_CASH, "coinWithdrawLimit", WITHDRAW_MIN,
                "enableWithdraw", u.income, "unableWithdraw", u.coins,
                "incomeDesc", Arrays.asList(o("title", "收益来源", "content", "他人解锁你的内容和点玩奖励"), o("title", "提取", "content", "收益声币可提取")), "withdrawDesc", "满" + WITHDRAW_MIN + "声币可提取，1-3个工作日到账",
                "orderType", TYPE_RECHARGE, "coinPriceConfig", packs, "payTypeSwitch", payTypes(),
                "extendEntrance", o("shareEntrance", o("content", "邀请好友", "skipUrl", "", "switch", 0)),
                "newPageDesc", Arrays.asList(o("title", "声币兑换", "content", COIN_TO_CASH + "声币=1元"),
                        o("title", "提取说明", "content", "只有收益声币可以提取")),
                "withdrawBind", u.bind == null ? o("account", "", "fullName", "", "idCard", "") : u.bind);
    }

    List<JSONObject> payTypes() {
        List<JSONObject> list = new ArrayList<>();
        for (String t : new String[]{"ap", "wp", "ymd", "yplAli", "yplWx"}) list.add(o("payType", t, "switch", payOn.contains(t) ? 1 : 0));
        return list;
    }

    JSONObject memberPrice(User u) {
        List<JSONObject> list = new ArrayList<>();
        for (Object[] p : VIP_PLANS) {
            int months = (Integer) p[2], price = (Integer) p[3], origin = (Integer) p[4];
            list.add(o("key", p[0], "title", p[1], "num", months, "cashPrice", String.valueOf(price), "originCashPrice", String.valueOf(origin),
                    "average_day_cash", String.format("%.1f", price / (30.0 * months)), "average_month_cash", String.valueOf(price / months),
                    "origin_average_month_cash", String.valueOf(origin / months), "recommend", months == 3 ? 1 : 0, "tab", months == 3 ? "推荐" : "",
                    "rechargeButtonBottomDesc", ""));
        }
        // A limited-time offer with a countdown for users in their first day who are not VIP yet.
        long offerEnd = u.registered + 86400;
        boolean offer = !u.vip() && offerEnd > now();
        return o("type", TYPE_VIP, "list", list, "trialList", new JSONArray(),
                "activity", o("content", offer ? "新人限时特惠" : "", "endTime", offer ? offerEnd : 0, "is_limit_time", offer ? 1 : 0,
                        "finish", offer ? 0 : 1), "vipBanner", o("content", u.vip() ? "会员有效期至" + dateTime(u.vipUntil).substring(0, 10) : "您还未开通会员"),
                "privilege", Arrays.asList(o("title", "无限私聊", "content", "不限次数与任何人私聊", "res", ""),
                        o("title", "免费看相册", "content", "免费查看所有相册", "res", ""), o("title", "隐身访问", "content", "访问他人不留痕迹", "res", "")));
    }
}
