/*
 * Available when the network type is 1, or on any network once the forced flag was set at
 * construction.
 */
package app.map;

import android.content.Context;

public final class FallbackCheck extends BaseCheck {
    public Context context;
    public boolean forced;

    public FallbackCheck(Context context, boolean forced) {
        this.context = context;
        this.forced = forced;
    }

    @Override // app.map.BaseCheck
    public final boolean isAvailable() {
        return NetworkStatus.getNetworkType(this.context) == 1 || this.forced;
    }
}
