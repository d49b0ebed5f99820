/*
 * One class serves both as a row of the multi-type home list adapter and as a greenDAO cache row.
 * The adapter reads getItemType to choose a layout. The DAO writes the scalar fields directly and
 * sends userInfo, homeInfo and photoList through the three nested converters, which turn them into
 * fastjson text on write and parse them back on read.
 */
package com.landavik.lanjingyu.bean;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.List;

/**
 * One card of the home lists: a user card (item type 0/1, 3 for the grid variant) or a banner
 * card (item type 2). Stored by CityForestListBeanDao as the cached first page; userInfo,
 * homeInfo and photoList are kept as JSON text. visitorList comes only from the server.
 */
public class CityForestListBean implements MultiItemEntity {
    /**
     * Boxed Long, so unlike the primitive uid key of BizcardReceivedTime it can hold null.
     */
    private Long id;
    private UserInfo userInfo;
    private HomeInfo homeInfo;
    private String bannerUrl;
    private String bannerType;
    private String bannerWeb;
    /**
     * A card made with the no-argument constructor and never given a type reports 0, so it is laid
     * out as a user card.
     */
    private int itemType;
    private int sortId;
    private int taskGameSwitch;
    private List<PhotoInfo> photoList;
    /**
     * Left out of the persistence constructor, so a card rebuilt by readEntity always comes back
     * with null here.
     */
    private VisitorListBean visitorList;

    public CityForestListBean() {
    }

    /**
     * Parameter order follows the CITY_FOREST_LIST_BEAN column order, as
     * CityForestListBeanDao.readEntity passes them.
     */
    public CityForestListBean(Long id, UserInfo userInfo, HomeInfo homeInfo, String bannerUrl,
            String bannerType, String bannerWeb, int itemType, int sortId, int taskGameSwitch,
            List<PhotoInfo> photoList) {
        this.id = id;
        this.userInfo = userInfo;
        this.homeInfo = homeInfo;
        this.bannerUrl = bannerUrl;
        this.bannerType = bannerType;
        this.bannerWeb = bannerWeb;
        this.itemType = itemType;
        this.sortId = sortId;
        this.taskGameSwitch = taskGameSwitch;
        this.photoList = photoList;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getBannerType() {
        return bannerType;
    }

    public void setBannerType(String bannerType) {
        this.bannerType = bannerType;
    }

    public String getBannerWeb() {
        return bannerWeb;
    }

    public void setBannerWeb(String bannerWeb) {
        this.bannerWeb = bannerWeb;
    }

    /**
     * Required by MultiItemEntity; the multi-type list adapter calls it for each position to pick
     * the layout registered for that type.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getSortId() {
        return sortId;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    public int getTaskGameSwitch() {
        return taskGameSwitch;
    }

    public void setTaskGameSwitch(int taskGameSwitch) {
        this.taskGameSwitch = taskGameSwitch;
    }

    public List<PhotoInfo> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<PhotoInfo> photoList) {
        this.photoList = photoList;
    }

    public VisitorListBean getVisitorList() {
        return visitorList;
    }

    public void setVisitorList(VisitorListBean visitorList) {
        this.visitorList = visitorList;
    }

    /**
     * The visit on a visitor-list card; time is in seconds.
     */
    public static class VisitorListBean {
        private long time;

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }

    /**
     * greenDAO calls convertToDatabaseValue when writing the column and convertToEntityProperty
     * when reading it. Null maps to null in both directions, so a card with no userInfo stores SQL
     * NULL and reads back as null instead of being parsed.
     */
    public static class UserInfoConverter implements PropertyConverter<UserInfo, String> {
        @Override
        public UserInfo convertToEntityProperty(String databaseValue) {
            return databaseValue == null ? null : JSON.parseObject(databaseValue, UserInfo.class);
        }

        @Override
        public String convertToDatabaseValue(UserInfo entityProperty) {
            return entityProperty == null ? null : JSON.toJSONString(entityProperty);
        }
    }

    /**
     * Same null-preserving fastjson round trip for HomeInfo; this cached text is separate from the
     * Gson JSON that HomeInfo writes into its own Parcel.
     */
    public static class HomeInfoConverter implements PropertyConverter<HomeInfo, String> {
        @Override
        public HomeInfo convertToEntityProperty(String databaseValue) {
            return databaseValue == null ? null : JSON.parseObject(databaseValue, HomeInfo.class);
        }

        @Override
        public String convertToDatabaseValue(HomeInfo entityProperty) {
            return entityProperty == null ? null : JSON.toJSONString(entityProperty);
        }
    }

    /**
     * Stores the whole list as one JSON array string; for example, two photos become a two-element
     * array that parseArray turns back into two PhotoInfo objects. An empty list stores [] and
     * reads back as an empty list, which is different from a stored null.
     */
    public static class PhotoInfoConverter implements PropertyConverter<List<PhotoInfo>, String> {
        @Override
        public List<PhotoInfo> convertToEntityProperty(String databaseValue) {
            return databaseValue == null ? null : JSON.parseArray(databaseValue, PhotoInfo.class);
        }

        @Override
        public String convertToDatabaseValue(List<PhotoInfo> entityProperty) {
            return entityProperty == null ? null : JSON.toJSONString(entityProperty);
        }
    }
}
