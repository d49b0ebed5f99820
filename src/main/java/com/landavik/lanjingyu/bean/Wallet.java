/*
 * Holds a wallet snapshot as plain ints and nested beans: balances and coin counts, withdrawal
 * figures, recharge price tiers, pay-type switches, a share entrance, description texts and a
 * bound withdrawal account. Gson maps the fields, and the @SerializedName("switch") annotations
 * exist because switch is a Java keyword and cannot name a field. No method relates one value to
 * another, so any total, conversion or limit check is the caller's work. Absent ints read as 0,
 * and absent lists or objects read as null.
 */
package com.landavik.lanjingyu.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Wallet {
    /**
     * All amounts are ints with no unit conversion here, so a 0 cannot be told apart from a
     * missing field.
     */
    private int available;
    private int availableCash;
    /**
     * No invariant ties availableCoin to totalCoin; each is stored independently.
     */
    private int availableCoin;
    private int totalCoin;
    private int incomeBalance;
    private int rechargeBalance;
    /**
     * An int, so no fractional rate fits. A caller that divides by it must guard against 0, which
     * would throw ArithmeticException.
     */
    private int coinToCashRate;
    private int coinWithdrawLimit;
    /**
     * Neither this nor unableWithdraw is checked against available or against the other; both are
     * kept as received.
     */
    private int enableWithdraw;
    private int unableWithdraw;
    /**
     * Uses the same title/content type as newPageDesc; either list may be null.
     */
    private List<NewPageDescBean> incomeDesc;
    /**
     * A single string, unlike the list-based description fields.
     */
    private String withdrawDesc;
    private int orderType;
    /**
     * Entries keep the order in which they were received; nothing sorts them or removes duplicate
     * keys.
     */
    private List<CoinPriceConfigBean> coinPriceConfig;
    /**
     * One entry per pay type, each paired with an int flag.
     */
    private List<PayTypeSwitchBean> payTypeSwitch;
    /**
     * Two levels deep, so reading the share entrance needs a null check here and on
     * getShareEntrance().
     */
    private ExtendEntranceBean extendEntrance;
    private List<NewPageDescBean> newPageDesc;
    /**
     * Null when absent, so check it before reading account, fullName or idCard.
     */
    private WithdrawBindBean withdrawBind;

    public int getAvailable() {
        return available;
    }

    public void setAvailable(int available) {
        this.available = available;
    }

    public int getAvailableCash() {
        return availableCash;
    }

    public void setAvailableCash(int availableCash) {
        this.availableCash = availableCash;
    }

    public int getAvailableCoin() {
        return availableCoin;
    }

    public void setAvailableCoin(int availableCoin) {
        this.availableCoin = availableCoin;
    }

    public int getTotalCoin() {
        return totalCoin;
    }

    public void setTotalCoin(int totalCoin) {
        this.totalCoin = totalCoin;
    }

    public int getIncomeBalance() {
        return incomeBalance;
    }

    public void setIncomeBalance(int incomeBalance) {
        this.incomeBalance = incomeBalance;
    }

    public int getRechargeBalance() {
        return rechargeBalance;
    }

    public void setRechargeBalance(int rechargeBalance) {
        this.rechargeBalance = rechargeBalance;
    }

    public int getCoinToCashRate() {
        return coinToCashRate;
    }

    public void setCoinToCashRate(int coinToCashRate) {
        this.coinToCashRate = coinToCashRate;
    }

    public int getCoinWithdrawLimit() {
        return coinWithdrawLimit;
    }

    public void setCoinWithdrawLimit(int coinWithdrawLimit) {
        this.coinWithdrawLimit = coinWithdrawLimit;
    }

    public int getEnableWithdraw() {
        return enableWithdraw;
    }

    public void setEnableWithdraw(int enableWithdraw) {
        this.enableWithdraw = enableWithdraw;
    }

    public int getUnableWithdraw() {
        return unableWithdraw;
    }

    public void setUnableWithdraw(int unableWithdraw) {
        this.unableWithdraw = unableWithdraw;
    }

    public List<NewPageDescBean> getIncomeDesc() {
        return incomeDesc;
    }

    public void setIncomeDesc(List<NewPageDescBean> incomeDesc) {
        this.incomeDesc = incomeDesc;
    }

    public String getWithdrawDesc() {
        return withdrawDesc;
    }

    public void setWithdrawDesc(String withdrawDesc) {
        this.withdrawDesc = withdrawDesc;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public List<CoinPriceConfigBean> getCoinPriceConfig() {
        return coinPriceConfig;
    }

    public void setCoinPriceConfig(List<CoinPriceConfigBean> coinPriceConfig) {
        this.coinPriceConfig = coinPriceConfig;
    }

    public List<PayTypeSwitchBean> getPayTypeSwitch() {
        return payTypeSwitch;
    }

    public void setPayTypeSwitch(List<PayTypeSwitchBean> payTypeSwitch) {
        this.payTypeSwitch = payTypeSwitch;
    }

    public ExtendEntranceBean getExtendEntrance() {
        return extendEntrance;
    }

    public void setExtendEntrance(ExtendEntranceBean extendEntrance) {
        this.extendEntrance = extendEntrance;
    }

    public List<NewPageDescBean> getNewPageDesc() {
        return newPageDesc;
    }

    public void setNewPageDesc(List<NewPageDescBean> newPageDesc) {
        this.newPageDesc = newPageDesc;
    }

    public WithdrawBindBean getWithdrawBind() {
        return withdrawBind;
    }

    public void setWithdrawBind(WithdrawBindBean withdrawBind) {
        this.withdrawBind = withdrawBind;
    }

    /**
     * One coinPriceConfig entry. key, num and price are independent ints, and nothing checks that
     * any of them is positive or unique.
     */
    public static class CoinPriceConfigBean {
        private int key;
        private int num;
        private int price;
        private String giftDesc;
        private String icon;

        public int getKey() {
            return key;
        }

        public void setKey(int key) {
            this.key = key;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public String getGiftDesc() {
            return giftDesc;
        }

        public void setGiftDesc(String giftDesc) {
            this.giftDesc = giftDesc;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }

    /**
     * Pairs a payType string with an int flag whose JSON key is switch.
     */
    public static class PayTypeSwitchBean {
        private String payType;
        /**
         * Maps the JSON key switch onto switchX. The field may be renamed, but without the
         * annotation it would stay 0 on every parse.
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

    /**
     * A wrapper whose only member is the share entrance.
     */
    public static class ExtendEntranceBean {
        private ShareEntranceBean shareEntrance;

        public ShareEntranceBean getShareEntrance() {
            return shareEntrance;
        }

        public void setShareEntrance(ShareEntranceBean shareEntrance) {
            this.shareEntrance = shareEntrance;
        }

        public static class ShareEntranceBean {
            private String content;
            private String skipUrl;
            /**
             * Same mapping as in PayTypeSwitchBean: the JSON key switch fills switchX.
             */
            @SerializedName("switch")
            private int switchX;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getSkipUrl() {
                return skipUrl;
            }

            public void setSkipUrl(String skipUrl) {
                this.skipUrl = skipUrl;
            }

            public int getSwitchX() {
                return switchX;
            }

            public void setSwitchX(int switchX) {
                this.switchX = switchX;
            }
        }
    }

    /**
     * A title/content pair shared by incomeDesc and newPageDesc, so a change here affects both
     * lists.
     */
    public static class NewPageDescBean {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * Three strings stored as received, with no format checks on account or idCard.
     */
    public static class WithdrawBindBean {
        private String account;
        private String fullName;
        private String idCard;

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }
    }
}
