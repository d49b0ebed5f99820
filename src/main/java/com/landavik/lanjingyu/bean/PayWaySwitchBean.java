/*
 * Holds which pay ways are switched on, one entry per pay type, in a list that Gson fills from the
 * reply.
 */
package com.landavik.lanjingyu.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PayWaySwitchBean {
    private List<PayTypeSwitchBean> payTypeSwitch;

    public List<PayTypeSwitchBean> getPayTypeSwitch() {
        return payTypeSwitch;
    }

    public void setPayTypeSwitch(List<PayTypeSwitchBean> payTypeSwitch) {
        this.payTypeSwitch = payTypeSwitch;
    }

    /**
     * payType is ap, wp, ymd, yplAli or yplWx; switch 1 offers it.
     */
    public static class PayTypeSwitchBean {
        private String payType;
        /**
         * switch is a Java keyword, so the JSON key is mapped onto switchX through this
         * annotation. Without it, switchX would stay 0, which reads as off.
         */
        @SerializedName("switch")
        private int switchX;

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public int getSwitchX() {
            return switchX;
        }

        public void setSwitchX(int switchX) {
            this.switchX = switchX;
        }
    }
}
