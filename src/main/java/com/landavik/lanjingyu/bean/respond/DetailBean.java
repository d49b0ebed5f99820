/*
 * Response model for a user's detail page: profile, home and look info, unlock prices and dialog
 * texts, photos, a video, comment tabs and a few display values. It crosses component boundaries
 * as a Parcelable whose parcel holds a single JSON string. writeToParcel serializes the whole
 * object graph with Gson and CREATOR parses it back, so the nested beans and the unshown info
 * types need no parcel code of their own. The nested types are plain holders. CommentTab adds a
 * client-side selection flag and uses the same JSON-based parceling.
 */
package com.landavik.lanjingyu.bean.respond;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.landavik.lanjingyu.bean.HomeInfo;
import com.landavik.lanjingyu.bean.LookInfo;
import com.landavik.lanjingyu.bean.PhotoInfo;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.bean.YunInfo;

import java.util.List;

/**
 * A user's detail page as the viewer may see it.
 */
public class DetailBean implements Parcelable {
    private UserInfo userInfo;
    private HomeInfo homeInfo;
    private LookInfo lookInfo;
    private PaymentInfoBean paymentInfo;
    private UnlockDescBean unlockDesc;
    private List<PhotoInfo> photoList;
    private VideoBean video;
    private YunInfo yunInfo;
    /**
     * When a DetailBean is rebuilt, the tabs are read by the parent's Gson as plain CommentTab
     * objects, not through CommentTab's CREATOR. A tab's select flag is therefore false unless the
     * JSON text carries it.
     */
    private List<CommentTab> commentTab;
    private String lastOnlineTag;
    /**
     * An int switch that this class stores without interpreting it. It is 0 when the response
     * omits it.
     */
    private int lookAccountSwitch;
    private String url;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public HomeInfo getHomeInfo() {
        return homeInfo;
    }

    public void setHomeInfo(HomeInfo homeInfo) {
        this.homeInfo = homeInfo;
    }

    public LookInfo getLookInfo() {
        return lookInfo;
    }

    public void setLookInfo(LookInfo lookInfo) {
        this.lookInfo = lookInfo;
    }

    public PaymentInfoBean getPaymentInfo() {
        return paymentInfo;
    }

    public void setPaymentInfo(PaymentInfoBean paymentInfo) {
        this.paymentInfo = paymentInfo;
    }

    public UnlockDescBean getUnlockDesc() {
        return unlockDesc;
    }

    public void setUnlockDesc(UnlockDescBean unlockDesc) {
        this.unlockDesc = unlockDesc;
    }

    public List<PhotoInfo> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<PhotoInfo> photoList) {
        this.photoList = photoList;
    }

    public VideoBean getVideo() {
        return video;
    }

    public void setVideo(VideoBean video) {
        this.video = video;
    }

    public YunInfo getYunInfo() {
        return yunInfo;
    }

    public void setYunInfo(YunInfo yunInfo) {
        this.yunInfo = yunInfo;
    }

    public List<CommentTab> getCommentTab() {
        return commentTab;
    }

    public void setCommentTab(List<CommentTab> commentTab) {
        this.commentTab = commentTab;
    }

    public String getLastOnlineTag() {
        return lastOnlineTag;
    }

    public void setLastOnlineTag(String lastOnlineTag) {
        this.lastOnlineTag = lastOnlineTag;
    }

    public int getLookAccountSwitch() {
        return lookAccountSwitch;
    }

    public void setLookAccountSwitch(int lookAccountSwitch) {
        this.lookAccountSwitch = lookAccountSwitch;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        // The parcel holds only a string and no file descriptors, so no content flags are
        // reported.
        return 0;
    }

    /**
     * The whole bean travels as its JSON text, nested beans included.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Exactly one string is written here, and createFromParcel reads exactly one string back,
        // so the write and the read must stay paired. Gson reaches fields by reflection, so a
        // field added to this bean or to a nested bean travels without any change here. A field
        // marked transient would be dropped.
        dest.writeString(new Gson().toJson(this));
    }

    /**
     * Android looks up this public static CREATOR field by name when it unparcels the class.
     * Removing or renaming it stops a DetailBean from being read back, for example from Intent
     * extras.
     */
    public static final Creator<DetailBean> CREATOR = new Creator<DetailBean>() {
        @Override
        public DetailBean createFromParcel(Parcel source) {
            // Parses the JSON into a new object graph, so the receiver gets a separate copy rather
            // than the instance that was written.
            return new Gson().fromJson(source.readString(), DetailBean.class);
        }

        @Override
        public DetailBean[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new DetailBean[size];
        }
    };

    /**
     * Coin fees of the album, contact, photo and goddess video unlocks.
     */
    public static class PaymentInfoBean {
        /**
         * All four unlocks share ContactBean's shape, a coinFee plus a type code. A caller tells
         * album, contact, photo and goddess video apart only by the field it reads.
         */
        private ContactBean album;
        private ContactBean contact;
        private ContactBean photo;
        private ContactBean goddessVideo;

        public ContactBean getAlbum() {
            return album;
        }

        public void setAlbum(ContactBean album) {
            this.album = album;
        }

        public ContactBean getContact() {
            return contact;
        }

        public void setContact(ContactBean contact) {
            this.contact = contact;
        }

        public ContactBean getPhoto() {
            return photo;
        }

        public void setPhoto(ContactBean photo) {
            this.photo = photo;
        }

        public ContactBean getGoddessVideo() {
            return goddessVideo;
        }

        public void setGoddessVideo(ContactBean goddessVideo) {
            this.goddessVideo = goddessVideo;
        }

        /**
         * Price entry: coinFee and type are both ints. This class does not interpret type, and
         * both are 0 when absent.
         */
        public static class ContactBean {
            private int coinFee;
            private int type;

            public int getCoinFee() {
                return coinFee;
            }

            public void setCoinFee(int coinFee) {
                this.coinFee = coinFee;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }

    /**
     * Texts of the unlock dialogs.
     */
    public static class UnlockDescBean {
        /**
         * Each field is a separate text, and each field ending in Button holds the text paired
         * with the matching dialog. Any text the response leaves out stays null, so a caller that
         * shows these texts must handle null.
         */
        private String unlockAlbum;
        private String unlockAlbumButton;
        private String unlockAlbumVip;
        private String unlockAlbumVipButton;
        private String unlockChatButton;
        private String unlockChatButtonWoman;
        private String unlockChatMan;
        private String unlockChatVerify;
        private String unlockChatVerifyButton;
        private String unlockChatVip;
        private String unlockChatVipButton;
        private String unlockChatWoman;
        private String unlockChatWomanPay;
        private String unlockChatWomanPower;
        private String unlockContact;
        private String unlockContactAfter;
        private String unlockContactButton;
        private String unlockContactHide;
        private String unlockContactVip;
        private String unlockContactVipButton;

        public String getUnlockAlbum() {
            return unlockAlbum;
        }

        public void setUnlockAlbum(String unlockAlbum) {
            this.unlockAlbum = unlockAlbum;
        }

        public String getUnlockAlbumButton() {
            return unlockAlbumButton;
        }

        public void setUnlockAlbumButton(String unlockAlbumButton) {
            this.unlockAlbumButton = unlockAlbumButton;
        }

        public String getUnlockAlbumVip() {
            return unlockAlbumVip;
        }

        public void setUnlockAlbumVip(String unlockAlbumVip) {
            this.unlockAlbumVip = unlockAlbumVip;
        }

        public String getUnlockAlbumVipButton() {
            return unlockAlbumVipButton;
        }

        public void setUnlockAlbumVipButton(String unlockAlbumVipButton) {
            this.unlockAlbumVipButton = unlockAlbumVipButton;
        }

        public String getUnlockChatButton() {
            return unlockChatButton;
        }

        public void setUnlockChatButton(String unlockChatButton) {
            this.unlockChatButton = unlockChatButton;
        }

        public String getUnlockChatButtonWoman() {
            return unlockChatButtonWoman;
        }

        public void setUnlockChatButtonWoman(String unlockChatButtonWoman) {
            this.unlockChatButtonWoman = unlockChatButtonWoman;
        }

        public String getUnlockChatMan() {
            return unlockChatMan;
        }

        public void setUnlockChatMan(String unlockChatMan) {
            this.unlockChatMan = unlockChatMan;
        }

        public String getUnlockChatVerify() {
            return unlockChatVerify;
        }

        public void setUnlockChatVerify(String unlockChatVerify) {
            this.unlockChatVerify = unlockChatVerify;
        }

        public String getUnlockChatVerifyButton() {
            return unlockChatVerifyButton;
        }

        public void setUnlockChatVerifyButton(String unlockChatVerifyButton) {
            this.unlockChatVerifyButton = unlockChatVerifyButton;
        }

        public String getUnlockChatVip() {
            return unlockChatVip;
        }

        public void setUnlockChatVip(String unlockChatVip) {
            this.unlockChatVip = unlockChatVip;
        }

        public String getUnlockChatVipButton() {
            return unlockChatVipButton;
        }

        public void setUnlockChatVipButton(String unlockChatVipButton) {
            this.unlockChatVipButton = unlockChatVipButton;
        }

        public String getUnlockChatWoman() {
            return unlockChatWoman;
        }

        public void setUnlockChatWoman(String unlockChatWoman) {
            this.unlockChatWoman = unlockChatWoman;
        }

        public String getUnlockChatWomanPay() {
            return unlockChatWomanPay;
        }

        public void setUnlockChatWomanPay(String unlockChatWomanPay) {
            this.unlockChatWomanPay = unlockChatWomanPay;
        }

        public String getUnlockChatWomanPower() {
            return unlockChatWomanPower;
        }

        public void setUnlockChatWomanPower(String unlockChatWomanPower) {
            this.unlockChatWomanPower = unlockChatWomanPower;
        }

        public String getUnlockContact() {
            return unlockContact;
        }

        public void setUnlockContact(String unlockContact) {
            this.unlockContact = unlockContact;
        }

        public String getUnlockContactAfter() {
            return unlockContactAfter;
        }

        public void setUnlockContactAfter(String unlockContactAfter) {
            this.unlockContactAfter = unlockContactAfter;
        }

        public String getUnlockContactButton() {
            return unlockContactButton;
        }

        public void setUnlockContactButton(String unlockContactButton) {
            this.unlockContactButton = unlockContactButton;
        }

        public String getUnlockContactHide() {
            return unlockContactHide;
        }

        public void setUnlockContactHide(String unlockContactHide) {
            this.unlockContactHide = unlockContactHide;
        }

        public String getUnlockContactVip() {
            return unlockContactVip;
        }

        public void setUnlockContactVip(String unlockContactVip) {
            this.unlockContactVip = unlockContactVip;
        }

        public String getUnlockContactVipButton() {
            return unlockContactVipButton;
        }

        public void setUnlockContactVipButton(String unlockContactVipButton) {
            this.unlockContactVipButton = unlockContactVipButton;
        }
    }

    /**
     * Video address and background image, both kept as strings. Nothing in this class creates one,
     * so the getVideo value on the detail bean can be null.
     */
    public static class VideoBean {
        private String videoUrl;
        private String videoBgimg;

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getVideoBgimg() {
            return videoBgimg;
        }

        public void setVideoBgimg(String videoBgimg) {
            this.videoBgimg = videoBgimg;
        }
    }

    /**
     * Comment filter tab with its label and count. It is also Parcelable on its own, using the
     * same single-JSON-string scheme as the parent.
     */
    public static class CommentTab implements Parcelable {
        private String tab;
        private int num;
        /**
         * Client-side selection, not sent by the server.
         */
        private boolean select;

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

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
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
            // Gson writes the select flag as well, because that field is not transient. A
            // selection made on the client therefore survives a parcel round trip through either
            // this method or the parent's.
            dest.writeString(new Gson().toJson(this));
        }

        /**
         * Typed on the nested class. The framework uses it only when a CommentTab itself is read
         * from a parcel, not when it arrives inside a DetailBean.
         */
        public static final Creator<DetailBean.CommentTab> CREATOR = new Creator<DetailBean.CommentTab>() {
            @Override
            public DetailBean.CommentTab createFromParcel(Parcel source) {
                // Must read the same single string that writeToParcel wrote. Reading anything else
                // first would shift the parcel and break the parse.
                return new Gson().fromJson(source.readString(), DetailBean.CommentTab.class);
            }

            @Override
            public DetailBean.CommentTab[] newArray(int size) {
                return new DetailBean.CommentTab[size];
            }
        };
    }
}
