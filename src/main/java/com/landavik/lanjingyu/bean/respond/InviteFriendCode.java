/*
 * Holds invite data: strings for the code, two totals and a URL; ints for level, parentId, type
 * and uid; and a nested ListBean. ListBean holds two reward objects, MenRewardBean and
 * LadyRewardBean. These declare the same four int fields with identical accessors but stay
 * separate, unrelated types. Every accessor reads or writes its field directly with no checks, so
 * unset strings and the nested list read as null and unset ints read as 0.
 */
package com.landavik.lanjingyu.bean.respond;

public class InviteFriendCode {

    private String inviteCode;
    /**
     * inviteTotal and validTotal are Strings rather than numbers, so a caller has to parse them
     * before any arithmetic; nothing here checks that they hold digits.
     */
    private String inviteTotal;
    private String validTotal;
    private int level;
    /**
     * parentId, type and uid are plain ints with no range checks, and each reads 0 when never
     * assigned.
     */
    private int parentId;
    private int type;
    private int uid;
    private String urlInvite;
    /**
     * Stays null until setList is called, so getList can return null and callers reaching into the
     * rewards need to check it first.
     */
    private ListBean list;

    public String getInviteCode() {
        return inviteCode;
    }

    public String getInviteTotal() {
        return inviteTotal;
    }

    public int getLevel() {
        return level;
    }

    public ListBean getList() {
        return list;
    }

    public int getParentId() {
        return parentId;
    }

    public int getType() {
        return type;
    }

    public int getUid() {
        return uid;
    }

    public String getUrlInvite() {
        return urlInvite;
    }

    public String getValidTotal() {
        return validTotal;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setInviteTotal(String inviteTotal) {
        this.inviteTotal = inviteTotal;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUrlInvite(String urlInvite) {
        this.urlInvite = urlInvite;
    }

    public void setValidTotal(String validTotal) {
        this.validTotal = validTotal;
    }

    /**
     * Holds one reward object of each kind. Each has its own setter and nothing ties the two
     * together, so either may be null on its own.
     */
    public static class ListBean {

        private MenRewardBean menReward;
        private LadyRewardBean ladyReward;

        public LadyRewardBean getLadyReward() {
            return ladyReward;
        }

        public MenRewardBean getMenReward() {
            return menReward;
        }

        public void setLadyReward(LadyRewardBean ladyReward) {
            this.ladyReward = ladyReward;
        }

        public void setMenReward(MenRewardBean menReward) {
            this.menReward = menReward;
        }

        /**
         * Declares the same four int fields as LadyRewardBean, but the two classes share no
         * supertype, so a value of one cannot be passed where the other is expected.
         */
        public static class MenRewardBean {

            /**
             * cash and senlinbiNum are independent ints; the class sets no relation between them
             * and records no unit for either.
             */
            private int cash;
            private int gender;
            /**
             * gender and rewardType are stored as raw ints, and this class attaches no meaning to
             * their values.
             */
            private int rewardType;
            private int senlinbiNum;

            public int getCash() {
                return cash;
            }

            public int getGender() {
                return gender;
            }

            public int getRewardType() {
                return rewardType;
            }

            public int getSenlinbiNum() {
                return senlinbiNum;
            }

            public void setCash(int cash) {
                this.cash = cash;
            }

            public void setGender(int gender) {
                this.gender = gender;
            }

            public void setRewardType(int rewardType) {
                this.rewardType = rewardType;
            }

            public void setSenlinbiNum(int senlinbiNum) {
                this.senlinbiNum = senlinbiNum;
            }
        }

        /**
         * Has the same fields and accessors as MenRewardBean but is kept as a distinct class, so a
         * change to one does not carry over to the other.
         */
        public static class LadyRewardBean {

            private int cash;
            private int gender;
            private int rewardType;
            private int senlinbiNum;

            public int getCash() {
                return cash;
            }

            public int getGender() {
                return gender;
            }

            public int getRewardType() {
                return rewardType;
            }

            public int getSenlinbiNum() {
                return senlinbiNum;
            }

            public void setCash(int cash) {
                this.cash = cash;
            }

            public void setGender(int gender) {
                this.gender = gender;
            }

            public void setRewardType(int rewardType) {
                this.rewardType = rewardType;
            }

            public void setSenlinbiNum(int senlinbiNum) {
                this.senlinbiNum = senlinbiNum;
            }
        }
    }
}
