/*
 * Reads the device advertising ID from the Google Play services identifier service over a raw
 * binder. fetchAdInfo runs only off the main thread: it confirms the Play Store package is
 * installed, binds with an AdIdServiceConnection and blocks in takeBinder until the binder
 * arrives. It then uses AdIdServiceProxy to ask for the limit-ad-tracking flag, asks for the ID
 * only when that flag is off, and unbinds in every case. getAdvertisingId wraps this and turns
 * every failure into null.
 */
package app.map;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;

public final class AdIdClient {

    public static final class AdIdInfo {

        public final String id;
        public final boolean limitAdTracking;

        public AdIdInfo(String id, final boolean lat) {
            this.id = id;
            this.limitAdTracking = lat;
        }

        /**
         * @return The advertising ID held by the given info.
         */
        public static String getId(AdIdInfo info) {
            return info.id;
        }

        /**
         * @return Whether the user has limit ad tracking enabled.
         */
        public final boolean isLimitAdTracking() {
            return limitAdTracking;
        }
    }

    /**
     * Returns null when called on the main thread of the application.
     */
    public static AdIdInfo fetchAdInfo(Context context) throws Exception {
        // takeBinder waits for onServiceConnected, so a call on the main thread gets null at once
        // instead of blocking.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return null;
        }

        try {
            // getPackageInfo throws when the package is not installed, and that exception reaches
            // the caller unchanged.
            context.getPackageManager().getPackageInfo("com.android.vending",
                    0);
        } catch (Exception e) {
            throw (e);
        }

        AdIdServiceConnection connection = new AdIdServiceConnection();
        Intent intent = new Intent(
                "com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        // A false return means no binding was made, so there is nothing to unbind and the method
        // fails with IOException.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            throw new IOException("Google Play connection failed");
        }

        try {
            AdIdServiceProxy service = new AdIdServiceProxy(connection.takeBinder());
            final boolean lat = service.queryLimitAdTracking();
            // With tracking limited the ID is not queried at all, and an empty string is stored
            // instead.
            final String id = lat ? "" : service.queryId();
            return new AdIdInfo(id, lat);
        } catch (Exception e) {
        	throw(e);
        } finally {
            // Runs after success or after any exception, so the binding does not outlive this
            // call.
            context.unbindService(connection);
        }

    }

    public static final class AdIdServiceConnection
            implements ServiceConnection {

        public boolean bound = false;
        /**
         * Capacity one holds the single binder handed from the connection callback to the waiting
         * caller.
         */
        public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<IBinder>(
                1);

        @Override
        public final void onServiceConnected(ComponentName name, IBinder service) {
            try {
                this.binderQueue.put(service);
            } catch (InterruptedException localInterruptedException) {
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {
        }

        public final IBinder takeBinder() throws InterruptedException {
            // Each connection can be taken from once, since a second takeBinder call throws
            // IllegalStateException; fetchAdInfo therefore creates a fresh connection for each
            // fetch.
            if (this.bound) {
                throw new IllegalStateException();
            }
            this.bound = true;
            return this.binderQueue.take();
        }
    }

    public static final class AdIdServiceProxy implements IInterface {

        public IBinder binder;

        public AdIdServiceProxy(IBinder pBinder) {
            this.binder = pBinder;
        }

        @Override
        public final IBinder asBinder() {
            return this.binder;
        }

        public final String queryId() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String id;
            try {
                data.writeInterfaceToken(
                        "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                this.binder.transact(1, data, reply, 0);
                // readException rethrows any exception the remote side reported, before the result
                // is read.
                reply.readException();
                id = reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }
            return id;
        }

        public final boolean queryLimitAdTracking() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean limitAdTracking;
            try {
                data.writeInterfaceToken(
                        "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                data.writeInt(1);
                this.binder.transact(2, data, reply, 0);
                reply.readException();
                // Any nonzero int in the reply counts as tracking limited.
                limitAdTracking = 0 != reply.readInt();
            } finally {
                reply.recycle();
                data.recycle();
            }
            return limitAdTracking;
        }
    }

    public static String getAdvertisingId(Context context) {
        try {
            AdIdInfo info = fetchAdInfo(context);
            // Null info means the call was on the main thread. Both that and limited tracking
            // yield null, as does any Throwable caught below.
            return info == null || info.isLimitAdTracking() ? null
                    : AdIdInfo.getId(info);
        } catch (Throwable ignore) {
        }
        return null;
    }
}
