// Stand-in for the NetEase IM SDK's MixPushService (push do-not-disturb setting, kept on this device).
package com.netease.nimlib.sdk.mixpush;

import com.netease.nimlib.sdk.InvocationFuture;

public interface MixPushService {
    NoDisturbConfig getPushNoDisturbConfig();

    InvocationFuture<Void> setPushNoDisturbConfig(boolean open, String startTime, String stopTime);

    class NoDisturbConfig {
        private final boolean open;
        private final String startTime;
        private final String stopTime;

        public NoDisturbConfig(boolean open, String startTime, String stopTime) {
            this.open = open;
            this.startTime = startTime;
            this.stopTime = stopTime;
        }

        public boolean isOpen() {
            return open;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getStopTime() {
            return stopTime;
        }
    }
}
