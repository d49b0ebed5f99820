/*
 * Lets a caller obtain a device identifier over Binder through a single call. asInterface turns a
 * raw IBinder into this interface: it hands back an in-process implementation when one is
 * registered under the descriptor string, and otherwise wraps the binder in Proxy2, which sends
 * getDeviceId as transaction code 1.
 */
package app.deviceid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface DeviceIdService extends IInterface {

    String getDeviceId() throws RemoteException;

    public static abstract class DeviceIdServiceStub extends Binder implements DeviceIdService {

        public static DeviceIdService asInterface
                (android.os.IBinder iBinder) {
            // A null binder yields null rather than a proxy, so callers must check the result.
            if ((iBinder == null)) {
                return null;
            }
            // This lookup succeeds only for a same-process object; across processes it returns
            // null and the proxy path is taken.
            android.os.IInterface iin = iBinder.queryLocalInterface("com.samsung.android.deviceidservice.IDeviceIdService");
            if (((iin != null) && (iin instanceof DeviceIdService))) {
                return ((DeviceIdService) iin);
            }
            return new DeviceIdService.DeviceIdServiceStub.Proxy2(iBinder);
        }

        public static class Proxy2 implements DeviceIdService {
            public IBinder remote;

            public Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public String getDeviceId() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
                    remote.transact(1, _data, _reply, 0);
                    // Rethrows any exception the service wrote before the result string is read.
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
