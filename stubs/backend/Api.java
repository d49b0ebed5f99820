// Replacement of the app's backend: the request context, the error type and the route table's handler type.
package backend;

import java.util.Map;

public final class Api {
    private Api() {
    }

    /** One endpoint: returns the envelope's data, or throws {@link Fail} for a ret other than 0. */
    public interface Handler {
        Object handle(Call c);
    }

    /** A business refusal: the envelope carries this ret and msg. */
    public static final class Fail extends RuntimeException {
        public final int ret;

        public Fail(int ret, String msg) {
            super(msg);
            this.ret = ret;
        }
    }

    /** Paths that answer without a login. */
    static boolean anonymous(String path) {
        return (path.startsWith("/c3/urdwh/") && !path.equals("/c3/urdwh/rko"))
                || path.startsWith("/c3/durnvu/") || path.startsWith("/c3/nptvcwri/")
                || path.equals("/c3/wg/vqq-mvuunvml") || path.equals("/c3/cpizwrh/mtpml-cpizwrh");
    }

    /** One decrypted request: its fields, the user its token resolves to (or null) and its coordinates. */
    public static final class Call {
        public final String path;
        public final Map<String, String> p;
        public final Store.User me;
        public final String token;
        public final String longitude;
        public final String latitude;
        /** msg of a successful reply. */
        public String msg = "";

        Call(Store store, String path, Map<String, String> params, String authorization, String longitude, String latitude) {
            this.path = path;
            this.p = params;
            this.token = authorization != null && authorization.startsWith("token ") ? authorization.substring(6).trim() : "";
            this.me = store.byToken(authorization);
            this.longitude = longitude == null ? "0" : longitude;
            this.latitude = latitude == null ? "0" : latitude;
            if (me != null) {
                me.active = Store.now();
                if (!"0".equals(this.longitude) && !this.longitude.isEmpty()) {
                    me.info.put("longitude", this.longitude);
                    me.info.put("latitude", this.latitude);
                }
            }
        }

        public boolean has(String k) {
            return p.containsKey(k);
        }

        public String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v;
        }

        public long l(String k) {
            try {
                return (long) Double.parseDouble(s(k).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        public int i(String k) {
            return (int) l(k);
        }

        public float f(String k) {
            try {
                return Float.parseFloat(s(k).trim());
            } catch (NumberFormatException e) {
                return 0f;
            }
        }

        /** A field that must be there and not empty. */
        public String need(String k, String msg) {
            String v = s(k).trim();
            if (v.isEmpty()) throw new Fail(10002, msg);
            return v;
        }
    }

    static Fail fail(String msg) {
        return new Fail(10002, msg);
    }
}
