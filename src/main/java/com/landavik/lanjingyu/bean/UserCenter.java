/*
 * Collects what the signed-in user's own page shows, built around a UserInfo, and passes it
 * between Android components as one JSON string. writeToParcel turns the whole object into text
 * with Gson, and CREATOR parses that text back. The nested beans therefore need no Parcelable
 * code, and UserInfo's field-by-field parcel code is not used on this path. CommentTabBean applies
 * the same scheme by itself, so its list can also be parceled apart from the page.
 */
package com.landavik.lanjingyu.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.landavik.lanjingyu.bean.respond.DetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's own page.
 */
public class UserCenter implements Parcelable {
    private UserInfo userInfo;
    private SubscribeInfoBean subscribeInfo;
    private TrialVipInfoBean trialVipInfo;
    private List<PhotoInfo> photoList;
    /**
     * Declared as ArrayList rather than List, which is the type Bundle.putParcelableArrayList and
     * Intent.putParcelableArrayListExtra accept for a list of the Parcelable CommentTabBean.
     */
    private ArrayList<CommentTabBean> commentTab;
    /**
     * The counters are primitives, so a reply or JSON text that lacks one leaves it at 0 instead
     * of null.
     */
    private int firePhotoLookNum;
    private int historyLookNum;
    private int likeNum;
    /**
     * taskSwitch and visitorUnread are ints taken as received; nothing here interprets them.
     */
    private int taskSwitch;
    /**
     * Typed by DetailBean's nested VideoBean, it crosses the parcel only as part of the Gson text,
     * like every other nested bean here.
     */
    private DetailBean.VideoBean video;
    private VipBannerDescBean vipBannerDesc;
    private int visitorUnread;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public SubscribeInfoBean getSubscribeInfo() {
        return subscribeInfo;
    }

    public void setSubscribeInfo(SubscribeInfoBean subscribeInfo) {
        this.subscribeInfo = subscribeInfo;
    }

    public TrialVipInfoBean getTrialVipInfo() {
        return trialVipInfo;
    }

    public void setTrialVipInfo(TrialVipInfoBean trialVipInfo) {
        this.trialVipInfo = trialVipInfo;
    }

    public List<PhotoInfo> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<PhotoInfo> photoList) {
        this.photoList = photoList;
    }

    public ArrayList<CommentTabBean> getCommentTab() {
        return commentTab;
    }

    public void setCommentTab(ArrayList<CommentTabBean> commentTab) {
        this.commentTab = commentTab;
    }

    public int getFirePhotoLookNum() {
        return firePhotoLookNum;
    }

    public void setFirePhotoLookNum(int firePhotoLookNum) {
        this.firePhotoLookNum = firePhotoLookNum;
    }

    public int getHistoryLookNum() {
        return historyLookNum;
    }

    public void setHistoryLookNum(int historyLookNum) {
        this.historyLookNum = historyLookNum;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getTaskSwitch() {
        return taskSwitch;
    }

    public void setTaskSwitch(int taskSwitch) {
        this.taskSwitch = taskSwitch;
    }

    public DetailBean.VideoBean getVideo() {
        return video;
    }

    public void setVideo(DetailBean.VideoBean video) {
        this.video = video;
    }

    public VipBannerDescBean getVipBannerDesc() {
        return vipBannerDesc;
    }

    public void setVipBannerDesc(VipBannerDescBean vipBannerDesc) {
        this.vipBannerDesc = vipBannerDesc;
    }

    public int getVisitorUnread() {
        return visitorUnread;
    }

    public void setVisitorUnread(int visitorUnread) {
        this.visitorUnread = visitorUnread;
    }

    @Override
    public int describeContents() {
        // 0 means the JSON string carries no file descriptors.
        return 0;
    }

    /**
     * The whole bean travels as its JSON text, nested beans included.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Gson skips static fields, so CREATOR stays out of the text; by default it also leaves
        // null fields out, and they read back as null.
        dest.writeString(new Gson().toJson(this));
    }

    /**
     * Android's required public static factory. Each direction uses a new Gson instance per call,
     * so no state carries over between parcels.
     */
    public static final Creator<UserCenter> CREATOR = new Creator<UserCenter>() {
        @Override
        public UserCenter createFromParcel(Parcel source) {
            // Reads the one string written above. Gson returns null for a null string, so that
            // case yields no UserCenter rather than an empty one.
            return new Gson().fromJson(source.readString(), UserCenter.class);
        }

        @Override
        public UserCenter[] newArray(int size) {
            // Returns an array of nulls of the requested size.
            return new UserCenter[size];
        }
    };

    /**
     * Official account subscription: status 1 when subscribed.
     */
    public static class SubscribeInfoBean {
        private int status;
        /**
         * content and popContent are two separate texts, and nothing here derives either from
         * status.
         */
        private String content;
        private String popContent;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getPopContent() {
            return popContent;
        }

        public void setPopContent(String popContent) {
            this.popContent = popContent;
        }
    }

    /**
     * A tab label with its count. Unlike the other nested beans it is Parcelable by itself, using
     * the same JSON-string scheme as UserCenter.
     */
    public static class CommentTabBean implements Parcelable {
        private String tab;
        private int num;

        public String getTab() {
            return tab;
        }

        public void setTab(String tab) {
            this.tab = tab;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The whole bean travels as its JSON text, nested beans included.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(new Gson().toJson(this));
        }

        public static final Creator<UserCenter.CommentTabBean> CREATOR = new Creator<UserCenter.CommentTabBean>() {
            @Override
            public UserCenter.CommentTabBean createFromParcel(Parcel source) {
                // Parses the JSON written by this bean's writeToParcel. A UserCenter parcel does
                // not use this path, because Gson rebuilds commentTab from the outer text.
                return new Gson().fromJson(source.readString(), UserCenter.CommentTabBean.class);
            }

            @Override
            public UserCenter.CommentTabBean[] newArray(int size) {
                return new UserCenter.CommentTabBean[size];
            }
        };
    }

    /**
     * Not Parcelable: it travels only inside the UserCenter JSON text, and its two strings go
     * through Gson with the rest.
     */
    public static class VipBannerDescBean {
        private String content;
        private String icon;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }

    public static class Contacts {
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
}
