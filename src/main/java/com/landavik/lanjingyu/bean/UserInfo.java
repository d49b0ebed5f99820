/*
 * Holds one user's profile and moves it along three paths. A server reply fills it through the
 * no-argument constructor and setters. The database rebuilds it through the positional
 * constructor, with TagConverter and MeetCityConverter turning list columns into JSON text.
 * Android passes it between components as a Parcel: writeToParcel writes all 75 fields and CREATOR
 * rebuilds them through the Parcel constructor in the same order. meetCityList uses the same JSON
 * text in the parcel as in the database, while tag and character travel as plain string lists. The
 * constructor, the parcel pair and the column order must change together.
 */
package com.landavik.lanjingyu.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.List;

/**
 * A user's profile, as the server sends it and as UserInfoDao stores it in table USER_INFO (the
 * key is uid). freezeStatusType and freezeEndTime come only from the server and are not stored.
 */
public class UserInfo implements Parcelable {
    /**
     * Always first: it is the first positional parameter, and the first value written to and read
     * from the parcel, as a long of 8 bytes.
     */
    private long uid;
    /**
     * A second long identifier held apart from uid; neither is derived from the other here.
     */
    private long showId;
    private String nickname;
    private int gender;
    /**
     * Flag-like fields such as isNew are ints, not booleans, so whatever number the server sends
     * is kept as is and callers compare numbers rather than test truth.
     */
    private int isNew;
    private int age;
    private String avatar;
    /**
     * Stored independently of avatar; setting one never updates the other.
     */
    private String blurAvatar;
    private String profession;
    /**
     * bust, height and weight are text, not numbers, so no unit or range is checked here; code
     * that computes with them has to parse them and handle null.
     */
    private String bust;
    private String meetCity;
    private String meetScene;
    private String meetCondition;
    private String signature;
    private String height;
    private String weight;
    /**
     * Coordinates are kept as strings and stay null until set, so a caller that needs a number
     * must parse them and check for null first.
     */
    private String longitude;
    private String latitude;
    private int verifyStatus;
    private int privacyStatus;
    private int photoLookCash;
    private int locationStatus;
    private int accountStatus;
    /**
     * isTrialVip and trialVipExpireTime have the same names and types as in TrialVipInfoBean, but
     * nothing here copies one into the other.
     */
    private int isTrialVip;
    private long trialVipExpireTime;
    /**
     * isVip, vipExpiredTime (a long) and vipExpiredText (a string) are three separate values; the
     * text is not derived from the time in this class.
     */
    private int isVip;
    private long vipExpiredTime;
    private String vipExpiredText;
    private String loginLabel;
    private String userNewPersonTag;
    private int isComplete;
    private String adorn;
    private String language;
    private String marriage;
    private String label;
    private String temperament;
    /**
     * weixin and qq each pair a string with an int status. The status is stored by itself and is
     * not computed from whether the string is set.
     */
    private String weixin;
    private int weixinStatus;
    private String qq;
    private int qqStatus;
    /**
     * The only float field. Its parcel calls must stay writeFloat and readFloat, because any other
     * read at that position would interpret the same four bytes as another type.
     */
    private float wallet;
    /**
     * An int kept apart from wallet; no conversion between the two happens here.
     */
    private int virtualCurrency;
    private int isTempVip;
    private int isSetPasswd;
    private String account;
    private String loginCityName;
    /**
     * Text, unlike the long expiry times above, so it cannot be compared as a number without
     * parsing.
     */
    private String registerTime;
    private String videoPath;
    private int accessType;
    /**
     * tag and character are string lists: in a parcel they go as Parcel string lists, in the
     * database as one JSON array through TagConverter. A null list stays null on both paths rather
     * than becoming empty.
     */
    private List<String> tag;
    private String shape;
    private List<String> character;
    private int isVerifyCode;
    private int videoVerifyStatus;
    private int loginStatus;
    /**
     * The only list of beans. MeetCityListBean is not Parcelable, so the parcel carries this list
     * as the same JSON text that MeetCityConverter stores in the database.
     */
    private List<MeetCityListBean> meetCityList;
    private int wealthLevel;
    private int growthLevel;
    private int internal;
    private int isRobot;
    private int favorNum;
    private int dynamicNum;
    private String backgroundImage;
    private int dateStatus;
    private int detailComplete;
    private String voice;
    private int voiceDuration;
    private int isOfficial;
    private int goddessStatus;
    private String registerLabel;
    private int avatarSim;
    private int online_status;
    private int videoLookCash;
    /**
     * freezeStatusType and freezeEndTime are the only fields outside the positional constructor.
     * They still go through the parcel, and are written and read last.
     */
    private int freezeStatusType;
    private long freezeEndTime;

    /**
     * Leaves every field at its Java default: 0 for numbers, 0f for wallet and null for strings
     * and lists. A bean built here and only partly filled still has defined values.
     */
    public UserInfo() {
    }

    /**
     * Parameter order follows the USER_INFO column order; UserInfoDao.readEntity passes the cursor
     * columns 0..72 positionally.
     */
    public UserInfo(long uid, long showId, String nickname, int gender, int isNew, int age, String avatar,
            String blurAvatar, String profession, String bust, String meetCity, String meetScene,
            String meetCondition, String signature, String height, String weight, String longitude,
            String latitude, int verifyStatus, int privacyStatus, int photoLookCash,
            int locationStatus, int accountStatus, int isTrialVip, long trialVipExpireTime,
            int isVip, long vipExpiredTime, String vipExpiredText, String loginLabel,
            String userNewPersonTag, int isComplete, String adorn, String language,
            String marriage, String label, String temperament, String weixin, int weixinStatus,
            String qq, int qqStatus, float wallet, int virtualCurrency, int isTempVip,
            int isSetPasswd, String account, String loginCityName, String registerTime,
            String videoPath, int accessType, List<String> tag, String shape,
            List<String> character, int isVerifyCode, int videoVerifyStatus, int loginStatus,
            List<MeetCityListBean> meetCityList, int wealthLevel, int growthLevel, int internal,
            int isRobot, int favorNum, int dynamicNum, String backgroundImage, int dateStatus,
            int detailComplete, String voice, int voiceDuration, int isOfficial, int goddessStatus,
            String registerLabel, int avatarSim, int online_status, int videoLookCash) {
        this.uid = uid;
        this.showId = showId;
        this.nickname = nickname;
        this.gender = gender;
        this.isNew = isNew;
        this.age = age;
        this.avatar = avatar;
        this.blurAvatar = blurAvatar;
        this.profession = profession;
        this.bust = bust;
        this.meetCity = meetCity;
        this.meetScene = meetScene;
        this.meetCondition = meetCondition;
        this.signature = signature;
        this.height = height;
        this.weight = weight;
        this.longitude = longitude;
        this.latitude = latitude;
        this.verifyStatus = verifyStatus;
        this.privacyStatus = privacyStatus;
        this.photoLookCash = photoLookCash;
        this.locationStatus = locationStatus;
        this.accountStatus = accountStatus;
        this.isTrialVip = isTrialVip;
        this.trialVipExpireTime = trialVipExpireTime;
        this.isVip = isVip;
        this.vipExpiredTime = vipExpiredTime;
        this.vipExpiredText = vipExpiredText;
        this.loginLabel = loginLabel;
        this.userNewPersonTag = userNewPersonTag;
        this.isComplete = isComplete;
        this.adorn = adorn;
        this.language = language;
        this.marriage = marriage;
        this.label = label;
        this.temperament = temperament;
        this.weixin = weixin;
        this.weixinStatus = weixinStatus;
        this.qq = qq;
        this.qqStatus = qqStatus;
        this.wallet = wallet;
        this.virtualCurrency = virtualCurrency;
        this.isTempVip = isTempVip;
        this.isSetPasswd = isSetPasswd;
        this.account = account;
        this.loginCityName = loginCityName;
        this.registerTime = registerTime;
        this.videoPath = videoPath;
        this.accessType = accessType;
        this.tag = tag;
        this.shape = shape;
        this.character = character;
        this.isVerifyCode = isVerifyCode;
        this.videoVerifyStatus = videoVerifyStatus;
        this.loginStatus = loginStatus;
        this.meetCityList = meetCityList;
        this.wealthLevel = wealthLevel;
        this.growthLevel = growthLevel;
        this.internal = internal;
        this.isRobot = isRobot;
        this.favorNum = favorNum;
        this.dynamicNum = dynamicNum;
        this.backgroundImage = backgroundImage;
        this.dateStatus = dateStatus;
        this.detailComplete = detailComplete;
        this.voice = voice;
        this.voiceDuration = voiceDuration;
        this.isOfficial = isOfficial;
        this.goddessStatus = goddessStatus;
        this.registerLabel = registerLabel;
        this.avatarSim = avatarSim;
        this.online_status = online_status;
        // Last positional value. freezeStatusType and freezeEndTime are not assigned, so an entity
        // built from a row holds 0 in both until a setter runs.
        this.videoLookCash = videoLookCash;
    }

    /**
     * Must mirror writeToParcel exactly: same order and the same read call per field.
     */
    protected UserInfo(Parcel in) {
        // uid and showId come first as longs. Reading either with readInt would consume only 4 of
        // its 8 bytes and shift every later value.
        uid = in.readLong();
        showId = in.readLong();
        // readString returns null where writeToParcel wrote null, so a missing nickname, avatar or
        // other string comes back as null.
        nickname = in.readString();
        gender = in.readInt();
        isNew = in.readInt();
        age = in.readInt();
        avatar = in.readString();
        blurAvatar = in.readString();
        profession = in.readString();
        bust = in.readString();
        meetCity = in.readString();
        meetScene = in.readString();
        meetCondition = in.readString();
        signature = in.readString();
        height = in.readString();
        weight = in.readString();
        longitude = in.readString();
        latitude = in.readString();
        verifyStatus = in.readInt();
        privacyStatus = in.readInt();
        photoLookCash = in.readInt();
        locationStatus = in.readInt();
        accountStatus = in.readInt();
        isTrialVip = in.readInt();
        // The two expiry times are longs placed between ints; a readInt here would misread
        // trialVipExpireTime and everything after it.
        trialVipExpireTime = in.readLong();
        isVip = in.readInt();
        vipExpiredTime = in.readLong();
        vipExpiredText = in.readString();
        loginLabel = in.readString();
        userNewPersonTag = in.readString();
        isComplete = in.readInt();
        adorn = in.readString();
        language = in.readString();
        marriage = in.readString();
        label = in.readString();
        temperament = in.readString();
        weixin = in.readString();
        weixinStatus = in.readInt();
        qq = in.readString();
        qqStatus = in.readInt();
        // readFloat pairs with writeFloat and returns the value bit for bit, so a wallet of 12.5f
        // reads back as 12.5f.
        wallet = in.readFloat();
        virtualCurrency = in.readInt();
        isTempVip = in.readInt();
        isSetPasswd = in.readInt();
        account = in.readString();
        loginCityName = in.readString();
        registerTime = in.readString();
        videoPath = in.readString();
        accessType = in.readInt();
        // createStringArrayList pairs with writeStringList: a null list, written as length -1,
        // comes back null, and an empty list comes back empty.
        tag = in.createStringArrayList();
        shape = in.readString();
        character = in.createStringArrayList();
        isVerifyCode = in.readInt();
        videoVerifyStatus = in.readInt();
        loginStatus = in.readInt();
        // Reads the JSON text written by MEET_CITY_CONVERTER.toJson. A null string gives a null
        // list through toList, and text such as [{"cityId":"1","cityName":"a"}] gives one bean.
        meetCityList = MEET_CITY_CONVERTER.toList(in.readString());
        wealthLevel = in.readInt();
        growthLevel = in.readInt();
        internal = in.readInt();
        isRobot = in.readInt();
        favorNum = in.readInt();
        dynamicNum = in.readInt();
        backgroundImage = in.readString();
        dateStatus = in.readInt();
        detailComplete = in.readInt();
        voice = in.readString();
        voiceDuration = in.readInt();
        isOfficial = in.readInt();
        goddessStatus = in.readInt();
        registerLabel = in.readString();
        avatarSim = in.readInt();
        online_status = in.readInt();
        videoLookCash = in.readInt();
        // The freeze pair is read last because writeToParcel writes it last; a new field must go
        // at the same position in both methods.
        freezeStatusType = in.readInt();
        freezeEndTime = in.readLong();
    }

    /**
     * Writes all 75 fields in one fixed order, with a typed call for each. The Parcel constructor
     * reads them back in exactly this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Longs first: the reader expects exactly two 8-byte values before the nickname string.
        dest.writeLong(uid);
        dest.writeLong(showId);
        dest.writeString(nickname);
        dest.writeInt(gender);
        dest.writeInt(isNew);
        dest.writeInt(age);
        dest.writeString(avatar);
        dest.writeString(blurAvatar);
        dest.writeString(profession);
        dest.writeString(bust);
        dest.writeString(meetCity);
        dest.writeString(meetScene);
        dest.writeString(meetCondition);
        dest.writeString(signature);
        dest.writeString(height);
        dest.writeString(weight);
        dest.writeString(longitude);
        dest.writeString(latitude);
        dest.writeInt(verifyStatus);
        dest.writeInt(privacyStatus);
        dest.writeInt(photoLookCash);
        dest.writeInt(locationStatus);
        dest.writeInt(accountStatus);
        dest.writeInt(isTrialVip);
        // Both expiry times are written as longs; changing either to an int here breaks every read
        // that follows in the Parcel constructor.
        dest.writeLong(trialVipExpireTime);
        dest.writeInt(isVip);
        dest.writeLong(vipExpiredTime);
        dest.writeString(vipExpiredText);
        dest.writeString(loginLabel);
        dest.writeString(userNewPersonTag);
        dest.writeInt(isComplete);
        dest.writeString(adorn);
        dest.writeString(language);
        dest.writeString(marriage);
        dest.writeString(label);
        dest.writeString(temperament);
        dest.writeString(weixin);
        dest.writeInt(weixinStatus);
        dest.writeString(qq);
        dest.writeInt(qqStatus);
        dest.writeFloat(wallet);
        dest.writeInt(virtualCurrency);
        dest.writeInt(isTempVip);
        dest.writeInt(isSetPasswd);
        dest.writeString(account);
        dest.writeString(loginCityName);
        dest.writeString(registerTime);
        dest.writeString(videoPath);
        dest.writeInt(accessType);
        // Parcel string lists: a null tag or character list is written as a length of -1 and read
        // back as null.
        dest.writeStringList(tag);
        dest.writeString(shape);
        dest.writeStringList(character);
        dest.writeInt(isVerifyCode);
        dest.writeInt(videoVerifyStatus);
        dest.writeInt(loginStatus);
        // meetCityList goes as one JSON string built by MEET_CITY_CONVERTER, because its bean type
        // has no parcel code; a null list becomes a null string.
        dest.writeString(MEET_CITY_CONVERTER.toJson(meetCityList));
        dest.writeInt(wealthLevel);
        dest.writeInt(growthLevel);
        dest.writeInt(internal);
        dest.writeInt(isRobot);
        dest.writeInt(favorNum);
        dest.writeInt(dynamicNum);
        dest.writeString(backgroundImage);
        dest.writeInt(dateStatus);
        dest.writeInt(detailComplete);
        dest.writeString(voice);
        dest.writeInt(voiceDuration);
        dest.writeInt(isOfficial);
        dest.writeInt(goddessStatus);
        dest.writeString(registerLabel);
        dest.writeInt(avatarSim);
        dest.writeInt(online_status);
        dest.writeInt(videoLookCash);
        // The two freeze fields close the parcel; they exist only here and in the server data, not
        // in the positional constructor.
        dest.writeInt(freezeStatusType);
        dest.writeLong(freezeEndTime);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors; every field is a primitive, a string, a
        // string list or JSON text.
        return 0;
    }

    /**
     * Android rebuilds a UserInfo from a Parcel through this public static CREATOR, which hands
     * the Parcel to the protected constructor.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            // Returns an array of the given size with every slot null, used when a typed array of
            // UserInfo is read.
            return new UserInfo[size];
        }
    };

    /**
     * MeetCityConverter holds no fields, so one static instance serves every parcel read and
     * write. It is reached only from methods that run after class initialization, so its place
     * after CREATOR does not matter.
     */
    private static final MeetCityConverter MEET_CITY_CONVERTER = new MeetCityConverter();

    public long getUid() {
        return uid;
    }

    /**
     * Replaces the key value; nothing in this class keeps an already stored row in step with it.
     */
    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getShowId() {
        return showId;
    }

    public void setShowId(long showId) {
        this.showId = showId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBlurAvatar() {
        return blurAvatar;
    }

    public void setBlurAvatar(String blurAvatar) {
        this.blurAvatar = blurAvatar;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getBust() {
        return bust;
    }

    public void setBust(String bust) {
        this.bust = bust;
    }

    public String getMeetCity() {
        return meetCity;
    }

    public void setMeetCity(String meetCity) {
        this.meetCity = meetCity;
    }

    public String getMeetScene() {
        return meetScene;
    }

    public void setMeetScene(String meetScene) {
        this.meetScene = meetScene;
    }

    public String getMeetCondition() {
        return meetCondition;
    }

    public void setMeetCondition(String meetCondition) {
        this.meetCondition = meetCondition;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public int getVerifyStatus() {
        return verifyStatus;
    }

    public void setVerifyStatus(int verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    public int getPrivacyStatus() {
        return privacyStatus;
    }

    public void setPrivacyStatus(int privacyStatus) {
        this.privacyStatus = privacyStatus;
    }

    public int getPhotoLookCash() {
        return photoLookCash;
    }

    public void setPhotoLookCash(int photoLookCash) {
        this.photoLookCash = photoLookCash;
    }

    public int getLocationStatus() {
        return locationStatus;
    }

    public void setLocationStatus(int locationStatus) {
        this.locationStatus = locationStatus;
    }

    public int getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(int accountStatus) {
        this.accountStatus = accountStatus;
    }

    public int getIsTrialVip() {
        return isTrialVip;
    }

    public void setIsTrialVip(int isTrialVip) {
        this.isTrialVip = isTrialVip;
    }

    public long getTrialVipExpireTime() {
        return trialVipExpireTime;
    }

    public void setTrialVipExpireTime(long trialVipExpireTime) {
        this.trialVipExpireTime = trialVipExpireTime;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public long getVipExpiredTime() {
        return vipExpiredTime;
    }

    public void setVipExpiredTime(long vipExpiredTime) {
        this.vipExpiredTime = vipExpiredTime;
    }

    public String getVipExpiredText() {
        return vipExpiredText;
    }

    public void setVipExpiredText(String vipExpiredText) {
        this.vipExpiredText = vipExpiredText;
    }

    public String getLoginLabel() {
        return loginLabel;
    }

    public void setLoginLabel(String loginLabel) {
        this.loginLabel = loginLabel;
    }

    public String getUserNewPersonTag() {
        return userNewPersonTag;
    }

    public void setUserNewPersonTag(String userNewPersonTag) {
        this.userNewPersonTag = userNewPersonTag;
    }

    public int getIsComplete() {
        return isComplete;
    }

    public void setIsComplete(int isComplete) {
        this.isComplete = isComplete;
    }

    public String getAdorn() {
        return adorn;
    }

    public void setAdorn(String adorn) {
        this.adorn = adorn;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getMarriage() {
        return marriage;
    }

    public void setMarriage(String marriage) {
        this.marriage = marriage;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getTemperament() {
        return temperament;
    }

    public void setTemperament(String temperament) {
        this.temperament = temperament;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public int getWeixinStatus() {
        return weixinStatus;
    }

    public void setWeixinStatus(int weixinStatus) {
        this.weixinStatus = weixinStatus;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public int getQqStatus() {
        return qqStatus;
    }

    public void setQqStatus(int qqStatus) {
        this.qqStatus = qqStatus;
    }

    public float getWallet() {
        return wallet;
    }

    public void setWallet(float wallet) {
        this.wallet = wallet;
    }

    public int getVirtualCurrency() {
        return virtualCurrency;
    }

    public void setVirtualCurrency(int virtualCurrency) {
        this.virtualCurrency = virtualCurrency;
    }

    public int getIsTempVip() {
        return isTempVip;
    }

    public void setIsTempVip(int isTempVip) {
        this.isTempVip = isTempVip;
    }

    public int getIsSetPasswd() {
        return isSetPasswd;
    }

    public void setIsSetPasswd(int isSetPasswd) {
        this.isSetPasswd = isSetPasswd;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getLoginCityName() {
        return loginCityName;
    }

    public void setLoginCityName(String loginCityName) {
        this.loginCityName = loginCityName;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public int getAccessType() {
        return accessType;
    }

    public void setAccessType(int accessType) {
        this.accessType = accessType;
    }

    /**
     * Returns the list object itself, not a copy. Changes made through it show in this profile and
     * in its next parcel or database write.
     */
    public List<String> getTag() {
        return tag;
    }

    /**
     * Keeps the given list by reference, so later changes by the caller change this profile too.
     */
    public void setTag(List<String> tag) {
        this.tag = tag;
    }

    public String getShape() {
        return shape;
    }

    public void setShape(String shape) {
        this.shape = shape;
    }

    public List<String> getCharacter() {
        return character;
    }

    public void setCharacter(List<String> character) {
        this.character = character;
    }

    public int getIsVerifyCode() {
        return isVerifyCode;
    }

    public void setIsVerifyCode(int isVerifyCode) {
        this.isVerifyCode = isVerifyCode;
    }

    public int getVideoVerifyStatus() {
        return videoVerifyStatus;
    }

    public void setVideoVerifyStatus(int videoVerifyStatus) {
        this.videoVerifyStatus = videoVerifyStatus;
    }

    public int getLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(int loginStatus) {
        this.loginStatus = loginStatus;
    }

    /**
     * Also returns the live list; editing it changes the JSON that the next parcel write or
     * database save produces.
     */
    public List<MeetCityListBean> getMeetCityList() {
        return meetCityList;
    }

    public void setMeetCityList(List<MeetCityListBean> meetCityList) {
        this.meetCityList = meetCityList;
    }

    public int getWealthLevel() {
        return wealthLevel;
    }

    public void setWealthLevel(int wealthLevel) {
        this.wealthLevel = wealthLevel;
    }

    public int getGrowthLevel() {
        return growthLevel;
    }

    public void setGrowthLevel(int growthLevel) {
        this.growthLevel = growthLevel;
    }

    public int getInternal() {
        return internal;
    }

    public void setInternal(int internal) {
        this.internal = internal;
    }

    public int getIsRobot() {
        return isRobot;
    }

    public void setIsRobot(int isRobot) {
        this.isRobot = isRobot;
    }

    public int getFavorNum() {
        return favorNum;
    }

    public void setFavorNum(int favorNum) {
        this.favorNum = favorNum;
    }

    public int getDynamicNum() {
        return dynamicNum;
    }

    public void setDynamicNum(int dynamicNum) {
        this.dynamicNum = dynamicNum;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public int getDateStatus() {
        return dateStatus;
    }

    public void setDateStatus(int dateStatus) {
        this.dateStatus = dateStatus;
    }

    public int getDetailComplete() {
        return detailComplete;
    }

    public void setDetailComplete(int detailComplete) {
        this.detailComplete = detailComplete;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public int getVoiceDuration() {
        return voiceDuration;
    }

    public void setVoiceDuration(int voiceDuration) {
        this.voiceDuration = voiceDuration;
    }

    public int getIsOfficial() {
        return isOfficial;
    }

    public void setIsOfficial(int isOfficial) {
        this.isOfficial = isOfficial;
    }

    public int getGoddessStatus() {
        return goddessStatus;
    }

    public void setGoddessStatus(int goddessStatus) {
        this.goddessStatus = goddessStatus;
    }

    public String getRegisterLabel() {
        return registerLabel;
    }

    public void setRegisterLabel(String registerLabel) {
        this.registerLabel = registerLabel;
    }

    public int getAvatarSim() {
        return avatarSim;
    }

    public void setAvatarSim(int avatarSim) {
        this.avatarSim = avatarSim;
    }

    public int getOnline_status() {
        return online_status;
    }

    public void setOnline_status(int online_status) {
        this.online_status = online_status;
    }

    public int getVideoLookCash() {
        return videoLookCash;
    }

    public void setVideoLookCash(int videoLookCash) {
        this.videoLookCash = videoLookCash;
    }

    /**
     * 0 unless the server data or a setter set it; a profile rebuilt from a database row always
     * returns 0.
     */
    public int getFreezeStatusType() {
        return freezeStatusType;
    }

    public void setFreezeStatusType(int freezeStatusType) {
        this.freezeStatusType = freezeStatusType;
    }

    /**
     * Has the same default as freezeStatusType: 0 for a profile built by the positional
     * constructor. The parcel carries it unchanged.
     */
    public long getFreezeEndTime() {
        return freezeEndTime;
    }

    public void setFreezeEndTime(long freezeEndTime) {
        this.freezeEndTime = freezeEndTime;
    }

    /**
     * One element of meetCityList. Its two string properties become the keys cityId and cityName
     * in the JSON that MeetCityConverter writes and reads.
     */
    public static class MeetCityListBean {
        private String cityId;
        private String cityName;

        public String getCityId() {
            return cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }
    }

    /**
     * Stores a list of strings (tag, character) as one JSON array in a TEXT column.
     */
    public static class TagConverter implements PropertyConverter<List<String>, String> {
        /**
         * A NULL column gives a null list rather than an empty one; text such as ["a","b"] gives a
         * two-element list.
         */
        @Override
        public List<String> convertToEntityProperty(String databaseValue) {
            return databaseValue == null ? null : JSON.parseArray(databaseValue, String.class);
        }

        @Override
        public String convertToDatabaseValue(List<String> entityProperty) {
            // A null list is stored as NULL and an empty list as [], so the two stay distinct
            // after a round trip.
            return entityProperty == null ? null : JSON.toJSONString(entityProperty);
        }
    }

    /**
     * Stores the meet cities as one JSON array of {cityId, cityName} in a TEXT column.
     */
    public static class MeetCityConverter implements PropertyConverter<List<MeetCityListBean>, String> {
        @Override
        public List<MeetCityListBean> convertToEntityProperty(String databaseValue) {
            // Delegates to toList so that the database and the parcel read the same JSON format.
            return toList(databaseValue);
        }

        @Override
        public String convertToDatabaseValue(List<MeetCityListBean> entityProperty) {
            // Delegates to toJson, so a list saved to the database and one written to a parcel
            // produce identical text.
            return toJson(entityProperty);
        }

        /**
         * Called from the Parcel constructor as well as from convertToEntityProperty. A null
         * string returns null, and [] gives an empty list.
         */
        List<MeetCityListBean> toList(String json) {
            return json == null ? null : JSON.parseArray(json, MeetCityListBean.class);
        }

        /**
         * Called from writeToParcel and convertToDatabaseValue. A list holding one bean with
         * cityId 1 and cityName a turns into [{"cityId":"1","cityName":"a"}].
         */
        String toJson(List<MeetCityListBean> list) {
            return list == null ? null : JSON.toJSONString(list);
        }
    }
}
