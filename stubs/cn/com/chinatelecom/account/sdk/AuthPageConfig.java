// Stand-in for China Telecom one-key login (a sign-in service): the auth page's layout and views (the stand-in shows no page).
package cn.com.chinatelecom.account.sdk;

import android.view.View;

public class AuthPageConfig {
    public static class Builder {
        public Builder setAuthActivityLayoutId(int layoutId) {
            return this;
        }

        public Builder setAuthActivityViewIds(int closeId, int phoneId, int brandId, int loginId, int loadingId,
                int loginTextId, int otherId, int protocolCheckId, int privacyTextId) {
            return this;
        }

        public Builder setPrivacyDialogLayoutId(int layoutId) {
            return this;
        }

        public Builder setPrivacyDialogViewIds(int titleId, int cancelId, int confirmId) {
            return this;
        }

        public Builder setWebviewActivityLayoutId(int layoutId) {
            return this;
        }

        public Builder setWebviewActivityViewIds(int backId, int progressId, int webViewId) {
            return this;
        }

        public Builder setExtendView1(int viewId, View.OnClickListener listener) {
            return this;
        }

        public Builder setExtendView2(int viewId, View.OnClickListener listener) {
            return this;
        }

        public Builder setExtendView3(int viewId, View.OnClickListener listener) {
            return this;
        }

        /**
         * build() returns a config that keeps none of the ids or listeners passed to the setters,
         * which all ignore their arguments; the SDK's builder carries them to the auth page it
         * draws.
         */
        public AuthPageConfig build() {
            return new AuthPageConfig();
        }
    }
}
