/*
 * Maps the UserInfo entity to one SQLite table of 73 columns through greenDAO's AbstractDao. On
 * write, each entity field becomes a statement parameter, and on read each cursor column becomes a
 * field again. The Properties ordinals, the column order in createTable, the 1-based bind indexes
 * in both bindValues overloads and the cursor offsets in both readEntity methods all follow one
 * shared order. A column at ordinal N is therefore bound at parameter N+1 and read at offset+N.
 * Three converter instances owned by the DAO turn list fields into one stored string and back. The
 * _id column doubles as the entity's uid, which updateKeyAfterInsert copies back from the insert's
 * row id.
 */
package com.landavik.lanjingyu.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/**
 * DAO for the "USER_INFO" table holding {@link UserInfo} entities.
 */
public class UserInfoDao extends AbstractDao<UserInfo, Long> {

    /**
     * Table name handed to greenDAO. It must equal the quoted "USER_INFO" literal that createTable
     * and dropTable write into their SQL, because those strings are built by hand and do not
     * reference this constant.
     */
    public static final String TABLENAME = "USER_INFO";

    /**
     * Column properties of entity UserInfo.
     */
    public static class Properties {
        /**
         * Each Property takes an ordinal, a Java type, a field name, a primary-key flag and a
         * column name. Uid is the only one flagged as primary key and maps to the "_id" column, so
         * it is bound at parameter 1 and read at cursor column offset+0. Ordinals must stay
         * contiguous and in the same order as the CREATE TABLE column list, since every bind index
         * and cursor offset below is hard-coded from them.
         */
        public final static Property Uid = new Property(0, long.class, "uid", true, "_id");
        /**
         * ShowId is one of three non-key long properties, with TrialVipExpireTime and
         * VipExpiredTime. Each maps to an INTEGER NOT NULL column, written with bindLong and read
         * with getLong, so values beyond the int range are kept.
         */
        public final static Property ShowId = new Property(1, long.class, "showId", false, "SHOW_ID");
        /**
         * Nickname is the first nullable column: a String maps to TEXT without NOT NULL, so a null
         * nickname is stored as SQL NULL and comes back as null. Ordinal 2 gives bind index 3 and
         * cursor column offset+2.
         */
        public final static Property Nickname = new Property(2, String.class, "nickname", false, "NICKNAME");
        /**
         * int properties such as Gender map to INTEGER NOT NULL columns, so they never hold NULL
         * and the read paths call getInt without an isNull check.
         */
        public final static Property Gender = new Property(3, int.class, "gender", false, "GENDER");
        public final static Property IsNew = new Property(4, int.class, "isNew", false, "IS_NEW");
        public final static Property Age = new Property(5, int.class, "age", false, "AGE");
        public final static Property Avatar = new Property(6, String.class, "avatar", false, "AVATAR");
        public final static Property BlurAvatar = new Property(7, String.class, "blurAvatar", false, "BLUR_AVATAR");
        public final static Property Profession = new Property(8, String.class, "profession", false, "PROFESSION");
        public final static Property Bust = new Property(9, String.class, "bust", false, "BUST");
        public final static Property MeetCity = new Property(10, String.class, "meetCity", false, "MEET_CITY");
        public final static Property MeetScene = new Property(11, String.class, "meetScene", false, "MEET_SCENE");
        public final static Property MeetCondition = new Property(12, String.class, "meetCondition", false, "MEET_CONDITION");
        public final static Property Signature = new Property(13, String.class, "signature", false, "SIGNATURE");
        public final static Property Height = new Property(14, String.class, "height", false, "HEIGHT");
        public final static Property Weight = new Property(15, String.class, "weight", false, "WEIGHT");
        public final static Property Longitude = new Property(16, String.class, "longitude", false, "LONGITUDE");
        public final static Property Latitude = new Property(17, String.class, "latitude", false, "LATITUDE");
        public final static Property VerifyStatus = new Property(18, int.class, "verifyStatus", false, "VERIFY_STATUS");
        public final static Property PrivacyStatus = new Property(19, int.class, "privacyStatus", false, "PRIVACY_STATUS");
        public final static Property PhotoLookCash = new Property(20, int.class, "photoLookCash", false, "PHOTO_LOOK_CASH");
        public final static Property LocationStatus = new Property(21, int.class, "locationStatus", false, "LOCATION_STATUS");
        public final static Property AccountStatus = new Property(22, int.class, "accountStatus", false, "ACCOUNT_STATUS");
        public final static Property IsTrialVip = new Property(23, int.class, "isTrialVip", false, "IS_TRIAL_VIP");
        public final static Property TrialVipExpireTime = new Property(24, long.class, "trialVipExpireTime", false, "TRIAL_VIP_EXPIRE_TIME");
        public final static Property IsVip = new Property(25, int.class, "isVip", false, "IS_VIP");
        public final static Property VipExpiredTime = new Property(26, long.class, "vipExpiredTime", false, "VIP_EXPIRED_TIME");
        public final static Property VipExpiredText = new Property(27, String.class, "vipExpiredText", false, "VIP_EXPIRED_TEXT");
        public final static Property LoginLabel = new Property(28, String.class, "loginLabel", false, "LOGIN_LABEL");
        public final static Property UserNewPersonTag = new Property(29, String.class, "userNewPersonTag", false, "USER_NEW_PERSON_TAG");
        public final static Property IsComplete = new Property(30, int.class, "isComplete", false, "IS_COMPLETE");
        public final static Property Adorn = new Property(31, String.class, "adorn", false, "ADORN");
        public final static Property Language = new Property(32, String.class, "language", false, "LANGUAGE");
        public final static Property Marriage = new Property(33, String.class, "marriage", false, "MARRIAGE");
        public final static Property Label = new Property(34, String.class, "label", false, "LABEL");
        public final static Property Temperament = new Property(35, String.class, "temperament", false, "TEMPERAMENT");
        public final static Property Weixin = new Property(36, String.class, "weixin", false, "WEIXIN");
        public final static Property WeixinStatus = new Property(37, int.class, "weixinStatus", false, "WEIXIN_STATUS");
        public final static Property Qq = new Property(38, String.class, "qq", false, "QQ");
        public final static Property QqStatus = new Property(39, int.class, "qqStatus", false, "QQ_STATUS");
        /**
         * Wallet is the only float property and the only REAL column. It is widened to double on
         * write and narrowed with getFloat on read, so a value round-trips: 0.1f is stored as
         * 0.10000000149011612 and narrows back to 0.1f.
         */
        public final static Property Wallet = new Property(40, float.class, "wallet", false, "WALLET");
        public final static Property VirtualCurrency = new Property(41, int.class, "virtualCurrency", false, "VIRTUAL_CURRENCY");
        public final static Property IsTempVip = new Property(42, int.class, "isTempVip", false, "IS_TEMP_VIP");
        public final static Property IsSetPasswd = new Property(43, int.class, "isSetPasswd", false, "IS_SET_PASSWD");
        public final static Property Account = new Property(44, String.class, "account", false, "ACCOUNT");
        public final static Property LoginCityName = new Property(45, String.class, "loginCityName", false, "LOGIN_CITY_NAME");
        public final static Property RegisterTime = new Property(46, String.class, "registerTime", false, "REGISTER_TIME");
        public final static Property VideoPath = new Property(47, String.class, "videoPath", false, "VIDEO_PATH");
        public final static Property AccessType = new Property(48, int.class, "accessType", false, "ACCESS_TYPE");
        /**
         * Tag is a List<String> in the entity but a TEXT column in the table. tagConverter turns
         * the list into one string on write and back into a list on read, and a null list stays
         * SQL NULL because neither direction calls the converter for null.
         */
        public final static Property Tag = new Property(49, String.class, "tag", false, "TAG");
        public final static Property Shape = new Property(50, String.class, "shape", false, "SHAPE");
        /**
         * Character is also a List<String> and uses the same converter class as Tag, but through
         * its own characterConverter instance.
         */
        public final static Property Character = new Property(51, String.class, "character", false, "CHARACTER");
        public final static Property IsVerifyCode = new Property(52, int.class, "isVerifyCode", false, "IS_VERIFY_CODE");
        public final static Property VideoVerifyStatus = new Property(53, int.class, "videoVerifyStatus", false, "VIDEO_VERIFY_STATUS");
        public final static Property LoginStatus = new Property(54, int.class, "loginStatus", false, "LOGIN_STATUS");
        /**
         * MeetCityList stores a list of UserInfo.MeetCityListBean in one TEXT column by way of
         * meetCityListConverter.
         */
        public final static Property MeetCityList = new Property(55, String.class, "meetCityList", false, "MEET_CITY_LIST");
        public final static Property WealthLevel = new Property(56, int.class, "wealthLevel", false, "WEALTH_LEVEL");
        public final static Property GrowthLevel = new Property(57, int.class, "growthLevel", false, "GROWTH_LEVEL");
        public final static Property Internal = new Property(58, int.class, "internal", false, "INTERNAL");
        public final static Property IsRobot = new Property(59, int.class, "isRobot", false, "IS_ROBOT");
        public final static Property FavorNum = new Property(60, int.class, "favorNum", false, "FAVOR_NUM");
        public final static Property DynamicNum = new Property(61, int.class, "dynamicNum", false, "DYNAMIC_NUM");
        public final static Property BackgroundImage = new Property(62, String.class, "backgroundImage", false, "BACKGROUND_IMAGE");
        public final static Property DateStatus = new Property(63, int.class, "dateStatus", false, "DATE_STATUS");
        public final static Property DetailComplete = new Property(64, int.class, "detailComplete", false, "DETAIL_COMPLETE");
        public final static Property Voice = new Property(65, String.class, "voice", false, "VOICE");
        public final static Property VoiceDuration = new Property(66, int.class, "voiceDuration", false, "VOICE_DURATION");
        public final static Property IsOfficial = new Property(67, int.class, "isOfficial", false, "IS_OFFICIAL");
        public final static Property GoddessStatus = new Property(68, int.class, "goddessStatus", false, "GODDESS_STATUS");
        public final static Property RegisterLabel = new Property(69, String.class, "registerLabel", false, "REGISTER_LABEL");
        public final static Property AvatarSim = new Property(70, int.class, "avatarSim", false, "AVATAR_SIM");
        public final static Property Online_status = new Property(71, int.class, "online_status", false, "ONLINE_STATUS");
        /**
         * VideoLookCash has the highest ordinal, 72, so it is the last column and is bound at
         * parameter 73. A new property would take ordinal 73 and bind index 74. It would have to
         * be appended to the CREATE TABLE list, to both bindValues overloads, to both readEntity
         * methods and to the UserInfo constructor arguments, all in the same position.
         */
        public final static Property VideoLookCash = new Property(72, int.class, "videoLookCash", false, "VIDEO_LOOK_CASH");
    }

    /**
     * Converter for the tag field only, used at bind index 50 and cursor column offset+49.
     */
    private final UserInfo.TagConverter tagConverter = new UserInfo.TagConverter();
    /**
     * Separate TagConverter instance for the character field, used at bind index 52 and cursor
     * column offset+51.
     */
    private final UserInfo.TagConverter characterConverter = new UserInfo.TagConverter();
    /**
     * Converter for meetCityList, used at bind index 56 and cursor column offset+55.
     */
    private final UserInfo.MeetCityConverter meetCityListConverter = new UserInfo.MeetCityConverter();

    /**
     * Constructor that takes only the table configuration and passes no DaoSession to AbstractDao.
     */
    public UserInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Constructor that also hands the DaoSession to AbstractDao along with the configuration.
     */
    public UserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Yields "IF NOT EXISTS " with its trailing space, or an empty string. The SQL then reads
        // either CREATE TABLE IF NOT EXISTS "USER_INFO" or CREATE TABLE "USER_INFO", and without
        // the flag SQLite raises an error if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // This column order fixes the table layout that every hard-coded index relies on. String
        // fields become nullable TEXT, int and long fields INTEGER NOT NULL, the float REAL NOT
        // NULL, and list fields TEXT. When ifNotExists is true and the table already exists,
        // SQLite leaves it untouched, so columns added here later never reach an existing table
        // through this method.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: uid
                "\"SHOW_ID\" INTEGER NOT NULL ," + // 1: showId
                "\"NICKNAME\" TEXT," + // 2: nickname
                "\"GENDER\" INTEGER NOT NULL ," + // 3: gender
                "\"IS_NEW\" INTEGER NOT NULL ," + // 4: isNew
                "\"AGE\" INTEGER NOT NULL ," + // 5: age
                "\"AVATAR\" TEXT," + // 6: avatar
                "\"BLUR_AVATAR\" TEXT," + // 7: blurAvatar
                "\"PROFESSION\" TEXT," + // 8: profession
                "\"BUST\" TEXT," + // 9: bust
                "\"MEET_CITY\" TEXT," + // 10: meetCity
                "\"MEET_SCENE\" TEXT," + // 11: meetScene
                "\"MEET_CONDITION\" TEXT," + // 12: meetCondition
                "\"SIGNATURE\" TEXT," + // 13: signature
                "\"HEIGHT\" TEXT," + // 14: height
                "\"WEIGHT\" TEXT," + // 15: weight
                "\"LONGITUDE\" TEXT," + // 16: longitude
                "\"LATITUDE\" TEXT," + // 17: latitude
                "\"VERIFY_STATUS\" INTEGER NOT NULL ," + // 18: verifyStatus
                "\"PRIVACY_STATUS\" INTEGER NOT NULL ," + // 19: privacyStatus
                "\"PHOTO_LOOK_CASH\" INTEGER NOT NULL ," + // 20: photoLookCash
                "\"LOCATION_STATUS\" INTEGER NOT NULL ," + // 21: locationStatus
                "\"ACCOUNT_STATUS\" INTEGER NOT NULL ," + // 22: accountStatus
                "\"IS_TRIAL_VIP\" INTEGER NOT NULL ," + // 23: isTrialVip
                "\"TRIAL_VIP_EXPIRE_TIME\" INTEGER NOT NULL ," + // 24: trialVipExpireTime
                "\"IS_VIP\" INTEGER NOT NULL ," + // 25: isVip
                "\"VIP_EXPIRED_TIME\" INTEGER NOT NULL ," + // 26: vipExpiredTime
                "\"VIP_EXPIRED_TEXT\" TEXT," + // 27: vipExpiredText
                "\"LOGIN_LABEL\" TEXT," + // 28: loginLabel
                "\"USER_NEW_PERSON_TAG\" TEXT," + // 29: userNewPersonTag
                "\"IS_COMPLETE\" INTEGER NOT NULL ," + // 30: isComplete
                "\"ADORN\" TEXT," + // 31: adorn
                "\"LANGUAGE\" TEXT," + // 32: language
                "\"MARRIAGE\" TEXT," + // 33: marriage
                "\"LABEL\" TEXT," + // 34: label
                "\"TEMPERAMENT\" TEXT," + // 35: temperament
                "\"WEIXIN\" TEXT," + // 36: weixin
                "\"WEIXIN_STATUS\" INTEGER NOT NULL ," + // 37: weixinStatus
                "\"QQ\" TEXT," + // 38: qq
                "\"QQ_STATUS\" INTEGER NOT NULL ," + // 39: qqStatus
                "\"WALLET\" REAL NOT NULL ," + // 40: wallet
                "\"VIRTUAL_CURRENCY\" INTEGER NOT NULL ," + // 41: virtualCurrency
                "\"IS_TEMP_VIP\" INTEGER NOT NULL ," + // 42: isTempVip
                "\"IS_SET_PASSWD\" INTEGER NOT NULL ," + // 43: isSetPasswd
                "\"ACCOUNT\" TEXT," + // 44: account
                "\"LOGIN_CITY_NAME\" TEXT," + // 45: loginCityName
                "\"REGISTER_TIME\" TEXT," + // 46: registerTime
                "\"VIDEO_PATH\" TEXT," + // 47: videoPath
                "\"ACCESS_TYPE\" INTEGER NOT NULL ," + // 48: accessType
                "\"TAG\" TEXT," + // 49: tag
                "\"SHAPE\" TEXT," + // 50: shape
                "\"CHARACTER\" TEXT," + // 51: character
                "\"IS_VERIFY_CODE\" INTEGER NOT NULL ," + // 52: isVerifyCode
                "\"VIDEO_VERIFY_STATUS\" INTEGER NOT NULL ," + // 53: videoVerifyStatus
                "\"LOGIN_STATUS\" INTEGER NOT NULL ," + // 54: loginStatus
                "\"MEET_CITY_LIST\" TEXT," + // 55: meetCityList
                "\"WEALTH_LEVEL\" INTEGER NOT NULL ," + // 56: wealthLevel
                "\"GROWTH_LEVEL\" INTEGER NOT NULL ," + // 57: growthLevel
                "\"INTERNAL\" INTEGER NOT NULL ," + // 58: internal
                "\"IS_ROBOT\" INTEGER NOT NULL ," + // 59: isRobot
                "\"FAVOR_NUM\" INTEGER NOT NULL ," + // 60: favorNum
                "\"DYNAMIC_NUM\" INTEGER NOT NULL ," + // 61: dynamicNum
                "\"BACKGROUND_IMAGE\" TEXT," + // 62: backgroundImage
                "\"DATE_STATUS\" INTEGER NOT NULL ," + // 63: dateStatus
                "\"DETAIL_COMPLETE\" INTEGER NOT NULL ," + // 64: detailComplete
                "\"VOICE\" TEXT," + // 65: voice
                "\"VOICE_DURATION\" INTEGER NOT NULL ," + // 66: voiceDuration
                "\"IS_OFFICIAL\" INTEGER NOT NULL ," + // 67: isOfficial
                "\"GODDESS_STATUS\" INTEGER NOT NULL ," + // 68: goddessStatus
                "\"REGISTER_LABEL\" TEXT," + // 69: registerLabel
                "\"AVATAR_SIM\" INTEGER NOT NULL ," + // 70: avatarSim
                "\"ONLINE_STATUS\" INTEGER NOT NULL ," + // 71: online_status
                "\"VIDEO_LOOK_CASH\" INTEGER NOT NULL );"); // 72: videoLookCash
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Builds DROP TABLE "USER_INFO" or DROP TABLE IF EXISTS "USER_INFO". Without the flag,
        // SQLite raises an error when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO\"";
        db.execSQL(sql);
    }

    /**
     * Fills every parameter of a prepared insert or update statement from the entity, using
     * greenDAO's Database statement type. Parameter i carries the column at ordinal i-1, so uid
     * goes to 1 and videoLookCash to 73. This overload must stay in step with the SQLiteStatement
     * overload below, which repeats the same bindings for Android's native statement.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, UserInfo entity) {
        // Clearing first matters because null strings and lists are skipped rather than bound.
        // Cleared parameters read as NULL, whereas a reused statement would otherwise keep the
        // previous entity's value at each skipped index.
        stmt.clearBindings();
 
        // The primary key goes first. Because _id is INTEGER PRIMARY KEY, the bound uid becomes
        // the row's rowid.
        stmt.bindLong(1, entity.getUid());
        // ShowId is a long and binds at full width at index 2, matching ordinal 1.
        stmt.bindLong(2, entity.getShowId());
 
        // Pattern for nullable strings: bind only when non-null and leave the cleared parameter as
        // NULL. The same holds for every TEXT column below, which is how a null field becomes SQL
        // NULL rather than an error from bindString.
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(3, nickname);
        }
        // int getters widen to long for bindLong, and getInt narrows back on read, so any int
        // round-trips unchanged; for example, age 25 is stored as 25 and read as 25.
        stmt.bindLong(4, entity.getGender());
        stmt.bindLong(5, entity.getIsNew());
        stmt.bindLong(6, entity.getAge());
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(7, avatar);
        }
 
        String blurAvatar = entity.getBlurAvatar();
        if (blurAvatar != null) {
            stmt.bindString(8, blurAvatar);
        }
 
        String profession = entity.getProfession();
        if (profession != null) {
            stmt.bindString(9, profession);
        }
 
        String bust = entity.getBust();
        if (bust != null) {
            stmt.bindString(10, bust);
        }
 
        String meetCity = entity.getMeetCity();
        if (meetCity != null) {
            stmt.bindString(11, meetCity);
        }
 
        String meetScene = entity.getMeetScene();
        if (meetScene != null) {
            stmt.bindString(12, meetScene);
        }
 
        String meetCondition = entity.getMeetCondition();
        if (meetCondition != null) {
            stmt.bindString(13, meetCondition);
        }
 
        String signature = entity.getSignature();
        if (signature != null) {
            stmt.bindString(14, signature);
        }
 
        String height = entity.getHeight();
        if (height != null) {
            stmt.bindString(15, height);
        }
 
        String weight = entity.getWeight();
        if (weight != null) {
            stmt.bindString(16, weight);
        }
 
        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(17, longitude);
        }
 
        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(18, latitude);
        }
        // Parameters 19 through 27 are all NOT NULL numeric columns, bound without null checks
        // because their getters return primitives.
        stmt.bindLong(19, entity.getVerifyStatus());
        stmt.bindLong(20, entity.getPrivacyStatus());
        stmt.bindLong(21, entity.getPhotoLookCash());
        stmt.bindLong(22, entity.getLocationStatus());
        stmt.bindLong(23, entity.getAccountStatus());
        stmt.bindLong(24, entity.getIsTrialVip());
        // This long binds at full width at index 25. It is read with getLong, not getInt, so the
        // upper bits are kept.
        stmt.bindLong(25, entity.getTrialVipExpireTime());
        stmt.bindLong(26, entity.getIsVip());
        stmt.bindLong(27, entity.getVipExpiredTime());
 
        String vipExpiredText = entity.getVipExpiredText();
        if (vipExpiredText != null) {
            stmt.bindString(28, vipExpiredText);
        }
 
        String loginLabel = entity.getLoginLabel();
        if (loginLabel != null) {
            stmt.bindString(29, loginLabel);
        }
 
        String userNewPersonTag = entity.getUserNewPersonTag();
        if (userNewPersonTag != null) {
            stmt.bindString(30, userNewPersonTag);
        }
        // IsComplete at index 31 sits between two runs of nullable strings. Its position follows
        // ordinal 30, not the grouping of types.
        stmt.bindLong(31, entity.getIsComplete());
 
        String adorn = entity.getAdorn();
        if (adorn != null) {
            stmt.bindString(32, adorn);
        }
 
        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(33, language);
        }
 
        String marriage = entity.getMarriage();
        if (marriage != null) {
            stmt.bindString(34, marriage);
        }
 
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(35, label);
        }
 
        String temperament = entity.getTemperament();
        if (temperament != null) {
            stmt.bindString(36, temperament);
        }
 
        String weixin = entity.getWeixin();
        if (weixin != null) {
            stmt.bindString(37, weixin);
        }
        // WeixinStatus at 38 directly follows the nullable weixin string at 37; the pair keeps the
        // ordinal order 36, 37.
        stmt.bindLong(38, entity.getWeixinStatus());
 
        String qq = entity.getQq();
        if (qq != null) {
            stmt.bindString(39, qq);
        }
        stmt.bindLong(40, entity.getQqStatus());
        // The float wallet is widened to double for bindDouble, matching the REAL column at
        // ordinal 40.
        stmt.bindDouble(41, entity.getWallet());
        stmt.bindLong(42, entity.getVirtualCurrency());
        stmt.bindLong(43, entity.getIsTempVip());
        stmt.bindLong(44, entity.getIsSetPasswd());
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(45, account);
        }
 
        String loginCityName = entity.getLoginCityName();
        if (loginCityName != null) {
            stmt.bindString(46, loginCityName);
        }
 
        String registerTime = entity.getRegisterTime();
        if (registerTime != null) {
            stmt.bindString(47, registerTime);
        }
 
        String videoPath = entity.getVideoPath();
        if (videoPath != null) {
            stmt.bindString(48, videoPath);
        }
        // AccessType at index 49 is the last plain column before the first converter-backed one.
        stmt.bindLong(49, entity.getAccessType());
 
        // A list goes through the converter only when it is non-null, and the converter's output
        // string is what lands in the TAG column. A null list leaves parameter 50 as NULL.
        List<String> tag = entity.getTag();
        if (tag != null) {
            // Index 50 matches Tag's ordinal 49; the converted string must be readable by
            // tagConverter.convertToEntityProperty on the way back.
            stmt.bindString(50, tagConverter.convertToDatabaseValue(tag));
        }
 
        String shape = entity.getShape();
        if (shape != null) {
            stmt.bindString(51, shape);
        }
 
        // The character list uses its own converter instance. Index 52 corresponds to ordinal 51,
        // the CHARACTER column.
        List<String> character = entity.getCharacter();
        if (character != null) {
            stmt.bindString(52, characterConverter.convertToDatabaseValue(character));
        }
        stmt.bindLong(53, entity.getIsVerifyCode());
        stmt.bindLong(54, entity.getVideoVerifyStatus());
        stmt.bindLong(55, entity.getLoginStatus());
 
        // The converter output for meetCityList is bound at 56 for ordinal 55. A null list leaves
        // that parameter NULL, like the other lists.
        List<UserInfo.MeetCityListBean> meetCityList = entity.getMeetCityList();
        if (meetCityList != null) {
            stmt.bindString(56, meetCityListConverter.convertToDatabaseValue(meetCityList));
        }
        // Indexes 57 through 62 are consecutive NOT NULL integers for ordinals 56 through 61.
        stmt.bindLong(57, entity.getWealthLevel());
        stmt.bindLong(58, entity.getGrowthLevel());
        stmt.bindLong(59, entity.getInternal());
        stmt.bindLong(60, entity.getIsRobot());
        stmt.bindLong(61, entity.getFavorNum());
        stmt.bindLong(62, entity.getDynamicNum());
 
        // BackgroundImage is nullable text at index 63, between the integer counters and the
        // status columns.
        String backgroundImage = entity.getBackgroundImage();
        if (backgroundImage != null) {
            stmt.bindString(63, backgroundImage);
        }
        stmt.bindLong(64, entity.getDateStatus());
        stmt.bindLong(65, entity.getDetailComplete());
 
        String voice = entity.getVoice();
        if (voice != null) {
            stmt.bindString(66, voice);
        }
        // VoiceDuration at 67 follows the nullable voice string at 66. Like every int here, it is
        // widened to long.
        stmt.bindLong(67, entity.getVoiceDuration());
        stmt.bindLong(68, entity.getIsOfficial());
        stmt.bindLong(69, entity.getGoddessStatus());
 
        String registerLabel = entity.getRegisterLabel();
        if (registerLabel != null) {
            stmt.bindString(70, registerLabel);
        }
        stmt.bindLong(71, entity.getAvatarSim());
        stmt.bindLong(72, entity.getOnline_status());
        // The final parameter, 73, equals the column count; every placeholder from 1 to 73 is
        // either bound here or left NULL by clearBindings.
        stmt.bindLong(73, entity.getVideoLookCash());
    }

    /**
     * Same bindings as the DatabaseStatement overload, but on Android's SQLiteStatement. Both
     * overloads must be edited together whenever a column is added, removed or reordered, or the
     * two write paths would put values into different columns.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, UserInfo entity) {
        // As in the other overload, clearing makes skipped nullable parameters NULL on a reused
        // statement.
        stmt.clearBindings();
 
        // Uid at parameter 1 is the rowid alias here too, so both overloads store the key the same
        // way.
        stmt.bindLong(1, entity.getUid());
        stmt.bindLong(2, entity.getShowId());
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(3, nickname);
        }
        stmt.bindLong(4, entity.getGender());
        stmt.bindLong(5, entity.getIsNew());
        stmt.bindLong(6, entity.getAge());
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(7, avatar);
        }
 
        String blurAvatar = entity.getBlurAvatar();
        if (blurAvatar != null) {
            stmt.bindString(8, blurAvatar);
        }
 
        String profession = entity.getProfession();
        if (profession != null) {
            stmt.bindString(9, profession);
        }
 
        String bust = entity.getBust();
        if (bust != null) {
            stmt.bindString(10, bust);
        }
 
        String meetCity = entity.getMeetCity();
        if (meetCity != null) {
            stmt.bindString(11, meetCity);
        }
 
        String meetScene = entity.getMeetScene();
        if (meetScene != null) {
            stmt.bindString(12, meetScene);
        }
 
        String meetCondition = entity.getMeetCondition();
        if (meetCondition != null) {
            stmt.bindString(13, meetCondition);
        }
 
        String signature = entity.getSignature();
        if (signature != null) {
            stmt.bindString(14, signature);
        }
 
        String height = entity.getHeight();
        if (height != null) {
            stmt.bindString(15, height);
        }
 
        String weight = entity.getWeight();
        if (weight != null) {
            stmt.bindString(16, weight);
        }
 
        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(17, longitude);
        }
 
        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(18, latitude);
        }
        // As in the other overload, parameters 19 to 27 are primitive getters bound without null
        // checks.
        stmt.bindLong(19, entity.getVerifyStatus());
        stmt.bindLong(20, entity.getPrivacyStatus());
        stmt.bindLong(21, entity.getPhotoLookCash());
        stmt.bindLong(22, entity.getLocationStatus());
        stmt.bindLong(23, entity.getAccountStatus());
        stmt.bindLong(24, entity.getIsTrialVip());
        stmt.bindLong(25, entity.getTrialVipExpireTime());
        stmt.bindLong(26, entity.getIsVip());
        stmt.bindLong(27, entity.getVipExpiredTime());
 
        String vipExpiredText = entity.getVipExpiredText();
        if (vipExpiredText != null) {
            stmt.bindString(28, vipExpiredText);
        }
 
        String loginLabel = entity.getLoginLabel();
        if (loginLabel != null) {
            stmt.bindString(29, loginLabel);
        }
 
        String userNewPersonTag = entity.getUserNewPersonTag();
        if (userNewPersonTag != null) {
            stmt.bindString(30, userNewPersonTag);
        }
        stmt.bindLong(31, entity.getIsComplete());
 
        String adorn = entity.getAdorn();
        if (adorn != null) {
            stmt.bindString(32, adorn);
        }
 
        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(33, language);
        }
 
        String marriage = entity.getMarriage();
        if (marriage != null) {
            stmt.bindString(34, marriage);
        }
 
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(35, label);
        }
 
        String temperament = entity.getTemperament();
        if (temperament != null) {
            stmt.bindString(36, temperament);
        }
 
        String weixin = entity.getWeixin();
        if (weixin != null) {
            stmt.bindString(37, weixin);
        }
        stmt.bindLong(38, entity.getWeixinStatus());
 
        String qq = entity.getQq();
        if (qq != null) {
            stmt.bindString(39, qq);
        }
        stmt.bindLong(40, entity.getQqStatus());
        // Float widened to double for the REAL column, exactly as in the DatabaseStatement
        // overload.
        stmt.bindDouble(41, entity.getWallet());
        stmt.bindLong(42, entity.getVirtualCurrency());
        stmt.bindLong(43, entity.getIsTempVip());
        stmt.bindLong(44, entity.getIsSetPasswd());
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(45, account);
        }
 
        String loginCityName = entity.getLoginCityName();
        if (loginCityName != null) {
            stmt.bindString(46, loginCityName);
        }
 
        String registerTime = entity.getRegisterTime();
        if (registerTime != null) {
            stmt.bindString(47, registerTime);
        }
 
        String videoPath = entity.getVideoPath();
        if (videoPath != null) {
            stmt.bindString(48, videoPath);
        }
        stmt.bindLong(49, entity.getAccessType());
 
        List<String> tag = entity.getTag();
        if (tag != null) {
            // Uses the same tagConverter instance as the other overload, so both write paths store
            // the same text for the same tag list.
            stmt.bindString(50, tagConverter.convertToDatabaseValue(tag));
        }
 
        String shape = entity.getShape();
        if (shape != null) {
            stmt.bindString(51, shape);
        }
 
        List<String> character = entity.getCharacter();
        if (character != null) {
            // Same characterConverter instance as the other overload, at the same index 52.
            stmt.bindString(52, characterConverter.convertToDatabaseValue(character));
        }
        stmt.bindLong(53, entity.getIsVerifyCode());
        stmt.bindLong(54, entity.getVideoVerifyStatus());
        stmt.bindLong(55, entity.getLoginStatus());
 
        List<UserInfo.MeetCityListBean> meetCityList = entity.getMeetCityList();
        if (meetCityList != null) {
            // Same meetCityListConverter instance and index 56 as the other overload.
            stmt.bindString(56, meetCityListConverter.convertToDatabaseValue(meetCityList));
        }
        stmt.bindLong(57, entity.getWealthLevel());
        stmt.bindLong(58, entity.getGrowthLevel());
        stmt.bindLong(59, entity.getInternal());
        stmt.bindLong(60, entity.getIsRobot());
        stmt.bindLong(61, entity.getFavorNum());
        stmt.bindLong(62, entity.getDynamicNum());
 
        String backgroundImage = entity.getBackgroundImage();
        if (backgroundImage != null) {
            stmt.bindString(63, backgroundImage);
        }
        stmt.bindLong(64, entity.getDateStatus());
        stmt.bindLong(65, entity.getDetailComplete());
 
        String voice = entity.getVoice();
        if (voice != null) {
            stmt.bindString(66, voice);
        }
        stmt.bindLong(67, entity.getVoiceDuration());
        stmt.bindLong(68, entity.getIsOfficial());
        stmt.bindLong(69, entity.getGoddessStatus());
 
        String registerLabel = entity.getRegisterLabel();
        if (registerLabel != null) {
            stmt.bindString(70, registerLabel);
        }
        stmt.bindLong(71, entity.getAvatarSim());
        stmt.bindLong(72, entity.getOnline_status());
        // The last bind is 73, the same as in the other overload.
        stmt.bindLong(73, entity.getVideoLookCash());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first of this entity's columns, _id, and boxes it into a Long.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserInfo readEntity(Cursor cursor, int offset) {
        // Builds a new entity from one cursor row through UserInfo's all-arguments constructor,
        // whose parameter order must match the column order used here. The offset is added to
        // every index, so the mapping works wherever this entity's columns start in the cursor.
        // Nullable TEXT and list columns are checked with isNull so SQL NULL becomes null, while
        // NOT NULL numeric columns are read directly. With offset 0, column 2 yields nickname and
        // column 72 yields videoLookCash.
        UserInfo entity = new UserInfo( //
            cursor.getLong(offset + 0), // uid
            cursor.getLong(offset + 1), // showId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nickname
            cursor.getInt(offset + 3), // gender
            cursor.getInt(offset + 4), // isNew
            cursor.getInt(offset + 5), // age
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // avatar
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // blurAvatar
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // profession
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // bust
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // meetCity
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // meetScene
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // meetCondition
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // signature
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // height
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // weight
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // longitude
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // latitude
            cursor.getInt(offset + 18), // verifyStatus
            cursor.getInt(offset + 19), // privacyStatus
            cursor.getInt(offset + 20), // photoLookCash
            cursor.getInt(offset + 21), // locationStatus
            cursor.getInt(offset + 22), // accountStatus
            cursor.getInt(offset + 23), // isTrialVip
            cursor.getLong(offset + 24), // trialVipExpireTime
            cursor.getInt(offset + 25), // isVip
            cursor.getLong(offset + 26), // vipExpiredTime
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // vipExpiredText
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // loginLabel
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // userNewPersonTag
            cursor.getInt(offset + 30), // isComplete
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // adorn
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // language
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // marriage
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // label
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // temperament
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // weixin
            cursor.getInt(offset + 37), // weixinStatus
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // qq
            cursor.getInt(offset + 39), // qqStatus
            cursor.getFloat(offset + 40), // wallet
            cursor.getInt(offset + 41), // virtualCurrency
            cursor.getInt(offset + 42), // isTempVip
            cursor.getInt(offset + 43), // isSetPasswd
            cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44), // account
            cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45), // loginCityName
            cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46), // registerTime
            cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47), // videoPath
            cursor.getInt(offset + 48), // accessType
            cursor.isNull(offset + 49) ? null : tagConverter.convertToEntityProperty(cursor.getString(offset + 49)), // tag
            cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50), // shape
            cursor.isNull(offset + 51) ? null : characterConverter.convertToEntityProperty(cursor.getString(offset + 51)), // character
            cursor.getInt(offset + 52), // isVerifyCode
            cursor.getInt(offset + 53), // videoVerifyStatus
            cursor.getInt(offset + 54), // loginStatus
            cursor.isNull(offset + 55) ? null : meetCityListConverter.convertToEntityProperty(cursor.getString(offset + 55)), // meetCityList
            cursor.getInt(offset + 56), // wealthLevel
            cursor.getInt(offset + 57), // growthLevel
            cursor.getInt(offset + 58), // internal
            cursor.getInt(offset + 59), // isRobot
            cursor.getInt(offset + 60), // favorNum
            cursor.getInt(offset + 61), // dynamicNum
            cursor.isNull(offset + 62) ? null : cursor.getString(offset + 62), // backgroundImage
            cursor.getInt(offset + 63), // dateStatus
            cursor.getInt(offset + 64), // detailComplete
            cursor.isNull(offset + 65) ? null : cursor.getString(offset + 65), // voice
            cursor.getInt(offset + 66), // voiceDuration
            cursor.getInt(offset + 67), // isOfficial
            cursor.getInt(offset + 68), // goddessStatus
            cursor.isNull(offset + 69) ? null : cursor.getString(offset + 69), // registerLabel
            cursor.getInt(offset + 70), // avatarSim
            cursor.getInt(offset + 71), // online_status
            cursor.getInt(offset + 72) // videoLookCash
        );
        // Returns the fully populated entity; no field is left at a default, since all 73 columns
        // feed the constructor.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserInfo entity, int offset) {
        // Refreshes an existing entity in place from the row, overwriting every field including
        // uid. It uses the same indexes and null handling as the constructor-based readEntity, and
        // the two methods must stay in step.
        entity.setUid(cursor.getLong(offset + 0));
        entity.setShowId(cursor.getLong(offset + 1));
        // A NULL column sets nickname back to null, so stale text from an earlier load does not
        // survive a refresh.
        entity.setNickname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGender(cursor.getInt(offset + 3));
        entity.setIsNew(cursor.getInt(offset + 4));
        entity.setAge(cursor.getInt(offset + 5));
        entity.setAvatar(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBlurAvatar(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setProfession(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBust(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMeetCity(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMeetScene(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setMeetCondition(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSignature(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setHeight(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setWeight(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setLongitude(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setLatitude(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setVerifyStatus(cursor.getInt(offset + 18));
        entity.setPrivacyStatus(cursor.getInt(offset + 19));
        entity.setPhotoLookCash(cursor.getInt(offset + 20));
        entity.setLocationStatus(cursor.getInt(offset + 21));
        entity.setAccountStatus(cursor.getInt(offset + 22));
        entity.setIsTrialVip(cursor.getInt(offset + 23));
        // This long is read with getLong to keep the full value written by bindLong.
        entity.setTrialVipExpireTime(cursor.getLong(offset + 24));
        entity.setIsVip(cursor.getInt(offset + 25));
        entity.setVipExpiredTime(cursor.getLong(offset + 26));
        entity.setVipExpiredText(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setLoginLabel(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setUserNewPersonTag(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setIsComplete(cursor.getInt(offset + 30));
        entity.setAdorn(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setLanguage(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setMarriage(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setLabel(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setTemperament(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setWeixin(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setWeixinStatus(cursor.getInt(offset + 37));
        entity.setQq(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setQqStatus(cursor.getInt(offset + 39));
        // Wallet is narrowed from the stored REAL with getFloat to match the float field.
        entity.setWallet(cursor.getFloat(offset + 40));
        entity.setVirtualCurrency(cursor.getInt(offset + 41));
        entity.setIsTempVip(cursor.getInt(offset + 42));
        entity.setIsSetPasswd(cursor.getInt(offset + 43));
        entity.setAccount(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setLoginCityName(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        entity.setRegisterTime(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        entity.setVideoPath(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
        entity.setAccessType(cursor.getInt(offset + 48));
        // The converter runs only when the column is non-NULL, so a NULL TAG yields a null list
        // rather than a converted value.
        entity.setTag(cursor.isNull(offset + 49) ? null : tagConverter.convertToEntityProperty(cursor.getString(offset + 49)));
        entity.setShape(cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50));
        // Character is read at offset+51 through characterConverter, mirroring bind index 52.
        entity.setCharacter(cursor.isNull(offset + 51) ? null : characterConverter.convertToEntityProperty(cursor.getString(offset + 51)));
        entity.setIsVerifyCode(cursor.getInt(offset + 52));
        entity.setVideoVerifyStatus(cursor.getInt(offset + 53));
        entity.setLoginStatus(cursor.getInt(offset + 54));
        // MeetCityList is decoded from offset+55 by meetCityListConverter, mirroring bind index
        // 56.
        entity.setMeetCityList(cursor.isNull(offset + 55) ? null : meetCityListConverter.convertToEntityProperty(cursor.getString(offset + 55)));
        entity.setWealthLevel(cursor.getInt(offset + 56));
        entity.setGrowthLevel(cursor.getInt(offset + 57));
        entity.setInternal(cursor.getInt(offset + 58));
        entity.setIsRobot(cursor.getInt(offset + 59));
        entity.setFavorNum(cursor.getInt(offset + 60));
        entity.setDynamicNum(cursor.getInt(offset + 61));
        entity.setBackgroundImage(cursor.isNull(offset + 62) ? null : cursor.getString(offset + 62));
        entity.setDateStatus(cursor.getInt(offset + 63));
        entity.setDetailComplete(cursor.getInt(offset + 64));
        entity.setVoice(cursor.isNull(offset + 65) ? null : cursor.getString(offset + 65));
        entity.setVoiceDuration(cursor.getInt(offset + 66));
        entity.setIsOfficial(cursor.getInt(offset + 67));
        entity.setGoddessStatus(cursor.getInt(offset + 68));
        entity.setRegisterLabel(cursor.isNull(offset + 69) ? null : cursor.getString(offset + 69));
        entity.setAvatarSim(cursor.getInt(offset + 70));
        entity.setOnline_status(cursor.getInt(offset + 71));
        // VideoLookCash at offset+72 is the last column, matching bind index 73.
        entity.setVideoLookCash(cursor.getInt(offset + 72));
     }
    
    @Override
    public final Long updateKeyAfterInsert(UserInfo entity, long rowId) {
        // Because _id is INTEGER PRIMARY KEY, the row id SQLite returns is the stored _id. Copying
        // it keeps the entity's uid equal to its row; for example, inserting with uid 1024 returns
        // row id 1024.
        entity.setUid(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserInfo entity) {
        // Returns null only for a null entity. Otherwise the primitive uid is boxed, so the result
        // is never null for a real entity.
        if(entity != null) {
            return entity.getUid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserInfo entity) {
        // Every call throws UnsupportedOperationException. The uid is a primitive long, so there
        // is no null-key state for this method to test.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao update stored UserInfo rows through this DAO.
        return true;
    }
    
}
