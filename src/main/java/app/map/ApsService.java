/*
 * Wraps a ServiceCore in the Android service lifecycle. The constructor builds the core from the
 * application context. onCreate initializes and starts the core, and onBind prepares and binds it
 * with the intent before handing out a Messenger over the core's handler. onDestroy posts message
 * 11 to that same handler, and getStartMode reads the core's settings to pick the restart policy.
 */
package app.map;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Messenger;

import com.autonavi.aps.amapapi.utils.b;
import com.autonavi.aps.amapapi.utils.j;

public final class ApsService {

    public ServiceCore serviceCore = null;
    /**
     * Application Context
     */
    public Context appContext = null;
    public Messenger messenger = null;

    public ApsService(Context context) {
        appContext = context.getApplicationContext();
        serviceCore = new ServiceCore(appContext);
    }

    public final IBinder onBind(Intent intent) {
        serviceCore.prepare(intent);
        serviceCore.bind(intent);
        // A new Messenger is made on every bind, but each one wraps the same core handler, so all
        // clients post into one queue.
        messenger = new Messenger(serviceCore.getHandler());
        return messenger.getBinder();
    }

    public final void onCreate() {
        try {
            ServiceCore.init();
            serviceCore.deviceInfo = j.b();
            serviceCore.networkInfo = j.a();
            serviceCore.start();
        } catch (Throwable th) {
            b.a(th, "ApsServiceCore", "onCreate");
        }
    }

    public final void onDestroy() {
        try {
            if (serviceCore != null) {
                // Shutdown is queued as a message rather than called directly, so it runs after
                // any messages the handler already holds.
                serviceCore.getHandler().sendEmptyMessage(11);
            }
        } catch (Throwable th) {
            b.a(th, "ApsServiceCore", "onDestroy");
        }
    }

    /**
     * START_NOT_STICKY is returned only when a core exists and self-start is disabled; a null core
     * falls through to START_REDELIVER_INTENT.
     */
    public final int getStartMode() {
        if (serviceCore != null && ! serviceCore.settings.isSelfStartServiceEnable())
            return Service.START_NOT_STICKY;
        return Service.START_REDELIVER_INTENT;
    }
}
