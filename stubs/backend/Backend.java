// Replacement of the app's backend: an in-process HTTP server on loopback speaking the app's transport.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The server. {@code Backend server = Backend.start(0); server.url(); server.stop();}
 * <p>
 * Transport: every API call is a POST under /c3/; the form field
 * {@code params} holds hex(AES/CBC/PKCS5Padding("k1=v1&k2=v2")) with key, IV and the sign salt
 * read from src/main/assets/server.properties (aes_key, aes_iv, sign_salt). Without
 * {@code params} the plain form fields are used. The {@code sign} header is checked and a
 * mismatch is only logged. Every reply is HTTP 200 {@code {"mxtDl":"<hex AES of the envelope>"}}
 * with the envelope {@code {"ret","msg","data"}}; ret 0 is success and {@link #RET_TOKEN} means a
 * missing or unknown token on a path that needs one.
 * <p>
 * Files. Upload contract: {@code POST /upload}, multipart/form-data with a file part named
 * {@code file} (its filename gives the extension) and an optional text part {@code type} (the
 * UploadFileType name, used as the key's first directory). No token is needed; a valid
 * {@code Authorization: token <t>} header records the owner. The reply is
 * {@code {"ret":0,"msg":"","data":{"key":"album/20240101/1005.jpg","url":"<base>/files/album/..."}}}
 * in plain JSON, and the same envelope also encrypted under {@code mxtDl}, so the app's own
 * client with its decrypting interceptor reads it too. Stored files are served by
 * {@code GET /files/<key>}; {@code /files/thumbnail/<key>} and {@code /files/blur/<key>} serve
 * the original, and a video still ({@code <base>.png} of an uploaded {@code <base>.mp4}) serves
 * a placeholder PNG. The global config gives {@code ossImageUrl = <base>/files/}.
 * <p>
 * Pages: GET /privacy/... and /activity/somePlay/... answer plain HTML.
 */
public class Backend {
    /** ret of every call that needs a login and carries no known token. */
    public static final int RET_TOKEN = 10001;
    public static final String SETTINGS = "src/main/assets/server.properties";

    private final HttpServer http;
    private final ExecutorService pool;
    private final byte[] aesKey;
    private final byte[] aesIv;
    private final String salt;
    final Store store;
    final Map<String, Api.Handler> routes = new HashMap<>();

    public static Backend start(int port) throws IOException {
        return start(port, SETTINGS);
    }

    public static Backend start(int port, String settingsPath) throws IOException {
        return new Backend(port, settingsPath);
    }

    public Backend(int port, String settingsPath) throws IOException {
        Properties settings = new Properties();
        try (InputStream in = new FileInputStream(settingsPath)) {
            settings.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        aesKey = settings.getProperty("aes_key").trim().getBytes(StandardCharsets.UTF_8);
        aesIv = settings.getProperty("aes_iv").trim().getBytes(StandardCharsets.UTF_8);
        salt = settings.getProperty("sign_salt").trim();
        // Without it every reply waits out the delayed ACK of its last packet (about 40 ms).
        System.setProperty("sun.net.httpserver.nodelay", "true");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        store = new Store(url(http.getAddress().getPort()));
        AccountApi.routes(routes, store);
        SocialApi.routes(routes, store);
        WalletApi.routes(routes, store);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
    }

    private static String url(int port) {
        return "http://127.0.0.1:" + port;
    }

    /** "http://127.0.0.1:port", no trailing slash. */
    public String url() {
        return url(http.getAddress().getPort());
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Runs the server alone: args [port [settings path]]; the port defaults to base_url's. */
    public static void main(String[] args) throws Exception {
        String settingsPath = args.length > 1 ? args[1] : SETTINGS;
        int port = 8080;
        if (args.length > 0) {
            port = Integer.parseInt(args[0]);
        } else {
            Properties settings = new Properties();
            try (InputStream in = new FileInputStream(settingsPath)) {
                settings.load(in);
            }
            Matcher m = Pattern.compile(":(\\d+)$").matcher(settings.getProperty("base_url", ""));
            if (m.find()) port = Integer.parseInt(m.group(1));
        }
        Backend server = start(port, settingsPath);
        System.out.println("[backend] listening on " + server.url());
        Thread.currentThread().join();
    }

    // ---- state a test may set; no HTTP path reaches these ----

    /** Settles an unpaid order as paid (recharge credits coins, VIP sets the membership, unlocks unlock). */
    public boolean markOrderPaid(String tradeNo) {
        synchronized (store) {
            Store.Order order = store.orders.get(tradeNo);
            if (order == null || order.paid) return false;
            store.settle(order);
            return true;
        }
    }

    /** Offers an update in /c3/durnvu/qrq-kq (status 1); mandatory 1 forces it; a null description withdraws it. */
    public void setUpdate(String description, String downloadUrl, int mandatory) {
        setUpdate(description, downloadUrl, mandatory, "");
    }

    /** As above, sending the user to the given app market's package instead when it is not empty. */
    public void setUpdate(String description, String downloadUrl, int mandatory, String marketPackage) {
        synchronized (store) {
            store.update = description == null ? Store.o("status", 0) : Store.o("status", 1, "version", Store.o(
                    "description", Arrays.asList(description.split("\n")), "downloadURL", downloadUrl,
                    "mandatoryUpdate", mandatory, "marketPackage", marketPackage));
        }
    }

    /** Offers the daily popup ad in /c3/durnvu/qrq-kq (h5Type 10 opens the share posters); a null image withdraws it. */
    public void setPopup(String imageUrl, int h5Type, String internalUrl, String url) {
        synchronized (store) {
            store.popup = imageUrl == null ? null : Store.o("img_url", imageUrl, "h5Type", h5Type, "internal_url", internalUrl, "url", url);
        }
    }

    /** Opens the reward for sharing to Moments in /c3/durnvu/qrq-kq with the text its offers show; null closes it. */
    public void setShareReward(String text) {
        synchronized (store) {
            store.activitySwitch = new JSONArray();
            if (text != null) store.activitySwitch.add(Store.o("type", 10, "open", 1, "content", text));
        }
    }

    /** The pay ways the pay switch replies turn on ("ap", "wp", "ymd", "yplAli", "yplWx"). */
    public void setPayTypes(String... on) {
        synchronized (store) {
            store.payOn = java.util.Arrays.asList(on);
        }
    }

    /** The last SMS code generated for a mobile, or null. */
    public String smsCode(String mobile) {
        synchronized (store) {
            return store.smsCodes.get(mobile);
        }
    }

    /** Bans or unbans a user (login refused with 11015, publishing with 13021, chat peers get 20001). */
    public void setBanned(long uid, boolean banned) {
        synchronized (store) {
            store.user(uid).banned = banned;
        }
    }

    /** Marks a user's real-person verification done (verifyStatus 2); the face SDK cannot do it here. */
    public void setVerified(long uid) {
        synchronized (store) {
            store.user(uid).info.put("verifyStatus", 2);
        }
    }

    /** Asks (or stops asking) a user for face verification at login (oneselfSwitch 1). */
    public void setFaceAuth(long uid, boolean on) {
        synchronized (store) {
            store.user(uid).faceAuth = on ? 1 : 0;
        }
    }

    /** Makes registration paid instead of unlocked by an invitation code (registerPay 1 at login). */
    public void setRegisterPay(boolean on) {
        synchronized (store) {
            store.registerPay = on ? 1 : 0;
        }
    }

    /** Credits bought coins to a user, as a recharge paid outside the app would. */
    public void addCoins(long uid, int coins) {
        synchronized (store) {
            store.user(uid).coins += coins;
        }
    }

    /**
     * Adds a system message from no user (/c3/gzd/uwzo), e.g. type 101 actionType 10104, with the key
     * of a picture the backend serves (e.g. "public/banner.png" for type 106 actionType 10610) or "";
     * returns its msgId.
     */
    public int addNotice(long uid, int type, int actionType, String title, String image) {
        synchronized (store) {
            return store.message(uid, type, title, actionType, 0, "", image).id;
        }
    }

    /** The uid of the user logged in with a mobile, or 0. */
    public long uidOf(String mobile) {
        synchronized (store) {
            Store.User u = store.byMobile(mobile);
            return u == null ? 0 : u.uid;
        }
    }

    /** A user's own invitation code (the one others type to register under them). */
    public String inviteCodeOf(long uid) {
        synchronized (store) {
            return store.user(uid).inviteCode;
        }
    }

    /** A user's state (coins, earned coins, cash, VIP), for tests that check it. */
    public Store.User user(long uid) {
        synchronized (store) {
            return store.user(uid);
        }
    }

    /** The orders a user created, oldest first. */
    public java.util.List<Store.Order> ordersOf(long uid) {
        synchronized (store) {
            java.util.List<Store.Order> list = new java.util.ArrayList<>();
            for (Store.Order o : store.orders.values()) if (o.uid == uid) list.add(o);
            return list;
        }
    }

    /** The in-memory state, for tests that need to look at it. */
    public Store store() {
        return store;
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            byte[] body = readAll(ex.getRequestBody());
            if ("POST".equals(method) && path.startsWith("/c3/")) {
                api(ex, path, new String(body, StandardCharsets.UTF_8));
            } else if ("POST".equals(method) && path.equals("/scan/v2/transReq")) {
                // the aggregate pay gateway takes the order (ApiService.openAlipay); paying is left to the Alipay app
                send(ex, 200, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
            } else if ("POST".equals(method) && path.equals("/upload")) {
                upload(ex, body);
            } else if ("GET".equals(method) && path.startsWith("/files/")) {
                byte[] data;
                synchronized (store) {
                    data = store.file(path.substring("/files/".length()));
                }
                send(ex, data == null ? 404 : 200, Store.mime(path), data == null ? new byte[0] : data);
            } else if ("GET".equals(method) && (path.startsWith("/privacy/") || path.startsWith("/activity/somePlay/"))
                    && path.endsWith(".html")) {
                send(ex, 200, "text/html; charset=utf-8", Store.page(path).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Throwable t) {
            t.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String path, String body) throws Exception {
        Map<String, String> form = parseForm(body.trim());
        Map<String, String> params;
        if (form.containsKey("params")) {
            String plain = crypt(hexToBytes(form.get("params")), false);
            params = splitParams(plain == null ? "" : plain);
        } else {
            params = form;
        }
        String timestamp = ex.getRequestHeaders().getFirst("timestamp");
        String sign = ex.getRequestHeaders().getFirst("sign");
        String expected = sign(path, params, timestamp);
        if (sign == null || !sign.equalsIgnoreCase(expected)) {
            System.out.println("[backend] sign mismatch on " + path + ": got " + sign + ", expected " + expected);
        }
        Api.Handler handler = routes.get(path);
        if (handler == null) {
            send(ex, 404, "text/plain", "unknown path".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JSONObject envelope = new JSONObject(true);
        synchronized (store) {
            Api.Call call = new Api.Call(store, path, params, ex.getRequestHeaders().getFirst("Authorization"),
                    ex.getRequestHeaders().getFirst("longitude"), ex.getRequestHeaders().getFirst("latitude"));
            try {
                if (call.me == null && !Api.anonymous(path)) {
                    throw new Api.Fail(RET_TOKEN, "请先登录");
                }
                Object data = handler.handle(call);
                envelope.put("ret", 0);
                envelope.put("msg", call.msg);
                envelope.put("data", data);
            } catch (Api.Fail f) {
                envelope.put("ret", f.ret);
                envelope.put("msg", f.getMessage());
            }
        }
        JSONObject reply = new JSONObject(true);
        reply.put("mxtDl", encryptEnvelope(envelope));
        send(ex, 200, "application/json; charset=utf-8", reply.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private String encryptEnvelope(JSONObject envelope) {
        String json = JSON.toJSONString(envelope, SerializerFeature.DisableCircularReferenceDetect);
        return bytesToHex(cryptBytes(json.getBytes(StandardCharsets.UTF_8), true));
    }

    private void upload(HttpExchange ex, byte[] body) throws IOException {
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        Map<String, Object[]> parts = Store.multipart(contentType, body);
        Object[] file = parts.get("file");
        JSONObject envelope = new JSONObject(true);
        if (file == null) {
            envelope.put("ret", 10002);
            envelope.put("msg", "缺少文件");
        } else {
            Object[] type = parts.get("type");
            synchronized (store) {
                Store.User owner = store.byToken(ex.getRequestHeaders().getFirst("Authorization"));
                String key = store.storeUpload(type == null ? "file" : new String((byte[]) type[1], StandardCharsets.UTF_8),
                        (String) file[0], (byte[]) file[1], owner);
                envelope.put("ret", 0);
                envelope.put("msg", "");
                envelope.put("data", Store.o("key", key, "url", store.url(key)));
            }
        }
        JSONObject reply = new JSONObject(true);
        reply.putAll(envelope);
        reply.put("mxtDl", encryptEnvelope(envelope));
        send(ex, 200, "application/json; charset=utf-8", reply.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(data);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---- codec: the app's AES, hex, form and signature rules ----

    byte[] cryptBytes(byte[] src, boolean encrypt) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE,
                    new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(aesIv));
            return cipher.doFinal(src);
        } catch (Exception e) {
            System.out.println("[backend] AES failed: " + e);
            return null;
        }
    }

    private String crypt(byte[] src, boolean encrypt) {
        byte[] out = src == null || src.length == 0 ? null : cryptBytes(src, encrypt);
        return out == null ? null : new String(out, StandardCharsets.UTF_8);
    }

    static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(Character.forDigit((b >> 4) & 15, 16)).append(Character.forDigit(b & 15, 16));
        return sb.toString();
    }

    static byte[] hexToBytes(String hex) {
        hex = hex.trim();
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) (Character.digit(hex.charAt(2 * i), 16) * 16 + Character.digit(hex.charAt(2 * i + 1), 16));
        }
        return out;
    }

    static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        if (body.isEmpty()) return form;
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            form.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return form;
    }

    private static final Pattern FIELD = Pattern.compile("(?:^|&)([A-Za-z_][A-Za-z0-9_]*)=");

    /** Splits the decrypted "k1=v1&k2=v2" only before "&name=", so values may hold other '&'. */
    static Map<String, String> splitParams(String plain) {
        Map<String, String> params = new LinkedHashMap<>();
        Matcher m = FIELD.matcher(plain);
        String key = null;
        int valueStart = 0;
        while (m.find()) {
            if (key != null) params.put(key, plain.substring(valueStart, m.start()));
            key = m.group(1);
            valueStart = m.end();
        }
        if (key != null) params.put(key, plain.substring(valueStart));
        return params;
    }

    /** MD5 hex of encode(path + "&k=v"... sorted, or "&") + timestamp + salt, as the app signs. */
    String sign(String path, Map<String, String> params, String timestamp) {
        StringBuilder base = new StringBuilder(path);
        if (params.isEmpty()) {
            base.append('&');
        } else {
            for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
                base.append('&').append(e.getKey()).append('=').append(e.getValue());
            }
        }
        StringBuilder enc = new StringBuilder();
        for (byte b : base.toString().getBytes(StandardCharsets.UTF_8)) {
            char c = (char) (b & 0xff);
            if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || "-_.~".indexOf(c) >= 0) {
                enc.append(c);
            } else {
                enc.append('%').append(Character.toUpperCase(Character.forDigit((b >> 4) & 15, 16)))
                        .append(Character.toUpperCase(Character.forDigit(b & 15, 16)));
            }
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            return bytesToHex(md5.digest((enc + String.valueOf(timestamp) + salt).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }
}
