/*
 * Looks up an HTTP proxy for a fixed REST host through the system default ProxySelector. Any
 * failure is reported with a tag pair and turned into null, so callers treat null as a direct
 * connection.
 */
package app.map;

import android.content.Context;

import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.util.List;

public final class ProxyResolver {

    public static Proxy getProxy(Context context) {
        try {
            return selectProxy(context, new URI("http://restsdk.amap.com"));
        } catch (Throwable e) {
            ErrorReporter.report(e, "pu", "gp");
            return null;
        }
    }

    /**
     * Only the first entry of the selector's list is used. An empty list, or a first entry that is
     * null or DIRECT, yields null.
     */
    public static Proxy selectProxy(Context context, URI uri) {
        // A proxy is only looked up when the network type is 0
        if (isStatusOk(context)) {
            try {
                List<Proxy> select = ProxySelector.getDefault().select(uri);
                if (select != null && !select.isEmpty()) {
                    Proxy proxy = select.get(0);
                    if (proxy == null || proxy.type() == Proxy.Type.DIRECT) {
                        return null;
                    }
                    return proxy;
                }
                return null;
            } catch (Throwable e) {
                ErrorReporter.report(e, "pu", "gpsc");
                return null;
            }
        }
        return null;
    }

    public static boolean isStatusOk(Context context) {
        return NetworkStatus.getNetworkType(context) == 0;
    }
}
