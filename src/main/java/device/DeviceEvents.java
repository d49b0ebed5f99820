/*
 * Gives static no-op hooks for device info and volume changes that ignore the listener and every
 * argument.
 */
package device;

import com.google.android.exoplayer2.device.DeviceInfo;
import com.google.android.exoplayer2.device.DeviceListener;

// Empty handlers for a DeviceListener's events.
public final class DeviceEvents {

    public static void onDeviceInfoChanged(DeviceListener listener, DeviceInfo deviceInfo) {}

    public static void onDeviceVolumeChanged(DeviceListener listener, int volume, boolean muted) {}
}
