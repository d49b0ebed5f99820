/*
 * Describes one photo entry as a plain data holder that can be ordered by its sort string, sent
 * between Android components as a Parcel, and stored as a row through PhotoInfoDao. PhotoInfoDao
 * rebuilds an instance from a database cursor through the full constructor or through the setters,
 * while the Parcel constructor rebuilds one from writeToParcel output. The Parcel write and read
 * methods must list the nineteen fields in the same order and with the same long, int or String
 * call, since a Parcel carries no field names.
 */
package com.landavik.lanjingyu.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PhotoInfo implements Comparable<PhotoInfo>,Parcelable {
    public static final long serialVersionUID = 0x2aL;
    private long photoId;
    private int type;
    private int fire;
    private String fileType;
    private String imgBlurUrl;
    private String imgNarrowUrl;
    /**
     * Starts at 1 only for the no-argument constructor; both other constructors overwrite it with
     * the passed or parcelled value.
     */
    private int isShow=1;
    /**
     * Must be non-null on both sides whenever instances are compared, since compareTo calls
     * length() on it directly.
     */
    private String sort;
    private int updateTime;
    private int createTime;
    private int mySelf;
    private String host;
    private String url;
    private int isLook;
    private int reviewStatus;
    private int isHead;
    private int sim;
    private int isAdd;
    private long uid;
    @Override
    public int compareTo(PhotoInfo o) {
        int differentCount=this.sort.length()-o.getSort().length();
        if(differentCount==0){
            return this.sort.compareTo(o.getSort());
        }else{
            return differentCount;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(photoId);
        dest.writeInt(type);
        dest.writeInt(fire);
        dest.writeString(fileType);
        dest.writeString(imgBlurUrl);
        dest.writeString(imgNarrowUrl);
        dest.writeInt(isShow);
        dest.writeString(sort);
        dest.writeInt(updateTime);
        dest.writeInt(createTime);
        dest.writeInt(mySelf);
        dest.writeString(host);
        dest.writeString(url);
        dest.writeInt(isLook);
        dest.writeInt(reviewStatus);
        dest.writeInt(isHead);
        dest.writeInt(sim);
        dest.writeInt(isAdd);
        dest.writeLong(uid);
    }

    public static final Creator<PhotoInfo> CREATOR = new Creator<PhotoInfo>() {
        @Override
        public PhotoInfo createFromParcel(Parcel in) {
            return new PhotoInfo(in);
        }

        @Override
        public PhotoInfo[] newArray(int size) {
            return new PhotoInfo[size];
        }
    };

    /**
     * Reads in the exact order writeToParcel wrote, so isShow takes the parcelled value rather
     * than the default of 1.
     */
    public PhotoInfo(Parcel in) {
        photoId=in.readLong();
        type=in.readInt();
        fire=in.readInt();
        fileType=in.readString();
        imgBlurUrl=in.readString();
        imgNarrowUrl=in.readString();
        isShow=in.readInt();
        sort=in.readString();
        updateTime=in.readInt();
        createTime=in.readInt();
        mySelf=in.readInt();
        host=in.readString();
        url=in.readString();
        isLook=in.readInt();
        reviewStatus=in.readInt();
        isHead=in.readInt();
        sim=in.readInt();
        isAdd=in.readInt();
        uid=in.readLong();
    }

    /**
     * Takes every persisted field in PhotoInfoDao column order, which is the order in which
     * PhotoInfoDao.readEntity passes cursor values.
     */
    public PhotoInfo(long photoId, int type, int fire, String fileType,
            String imgBlurUrl, String imgNarrowUrl, int isShow, String sort,
            int updateTime, int createTime, int mySelf, String host, String url,
            int isLook, int reviewStatus, int isHead, int sim, int isAdd,
            long uid) {
        this.photoId = photoId;
        this.type = type;
        this.fire = fire;
        this.fileType = fileType;
        this.imgBlurUrl = imgBlurUrl;
        this.imgNarrowUrl = imgNarrowUrl;
        this.isShow = isShow;
        this.sort = sort;
        this.updateTime = updateTime;
        this.createTime = createTime;
        this.mySelf = mySelf;
        this.host = host;
        this.url = url;
        this.isLook = isLook;
        this.reviewStatus = reviewStatus;
        this.isHead = isHead;
        this.sim = sim;
        this.isAdd = isAdd;
        this.uid = uid;
    }
    /**
     * Leaves numeric fields at zero except isShow at 1, and leaves all strings null, including
     * sort, which compareTo needs set.
     */
    public PhotoInfo() {
    }

    public int getCreateTime() {
        return this.createTime;
    }
    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }
    public String getFileType() {
        return this.fileType;
    }
    public void setFileType(String fileType) {
        this.fileType = fileType;
    }
    public int getFire() {
        return this.fire;
    }
    public void setFire(int fire) {
        this.fire = fire;
    }
    public String getHost() {
        return this.host;
    }
    public void setHost(String host) {
        this.host = host;
    }
    public String getImgBlurUrl() {
        return this.imgBlurUrl;
    }
    public void setImgBlurUrl(String imgBlurUrl) {
        this.imgBlurUrl = imgBlurUrl;
    }
    public String getImgNarrowUrl() {
        return this.imgNarrowUrl;
    }
    public void setImgNarrowUrl(String imgNarrowUrl) {
        this.imgNarrowUrl = imgNarrowUrl;
    }
    public int getIsAdd() {
        return this.isAdd;
    }
    public void setIsAdd(int isAdd) {
        this.isAdd = isAdd;
    }
    public int getIsHead() {
        return this.isHead;
    }
    public void setIsHead(int isHead) {
        this.isHead = isHead;
    }
    public int getIsLook() {
        return this.isLook;
    }
    public void setIsLook(int isLook) {
        this.isLook = isLook;
    }
    public int getIsShow() {
        return this.isShow;
    }
    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }
    public int getMySelf() {
        return this.mySelf;
    }
    public void setMySelf(int mySelf) {
        this.mySelf = mySelf;
    }
    public long getPhotoId() {
        return this.photoId;
    }
    /**
     * photoId is also the database primary key, and PhotoInfoDao.updateKeyAfterInsert overwrites
     * it with the row id after an insert.
     */
    public void setPhotoId(long photoId) {
        this.photoId = photoId;
    }
    public int getReviewStatus() {
        return this.reviewStatus;
    }
    public void setReviewStatus(int reviewStatus) {
        this.reviewStatus = reviewStatus;
    }
    public int getSim() {
        return this.sim;
    }
    public void setSim(int sim) {
        this.sim = sim;
    }
    public String getSort() {
        return this.sort;
    }
    public void setSort(String sort) {
        this.sort = sort;
    }
    public int getType() {
        return this.type;
    }
    public void setType(int type) {
        this.type = type;
    }
    public long getUid() {
        return this.uid;
    }
    public void setUid(long uid) {
        this.uid = uid;
    }
    public int getUpdateTime() {
        return this.updateTime;
    }
    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }
    public String getUrl() {
        return this.url;
    }
    public void setUrl(String url) {
        this.url = url;
    }
}
