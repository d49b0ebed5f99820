/*
 * Holds one update item's state, progress, local path, lengths and naming data as a record that
 * DbTable and DbColumn map onto the update_item table. Each annotation's value is the stored
 * column name. Its type code matches the field: 2 for int, 5 for long, 6 for String.
 */
package app.map;

/**
 * Column names are set by the annotation values, not the field names, so renaming a Java field
 * leaves storage alone, while editing a value string changes the column that is read and written.
 */
@DbTable("update_item")
public class UpdateItem {
    /**
     * 状态
     */
    @DbColumn(type = 2, value = "mState")
    public int state;

    /**
     * 完成度
     */
    @DbColumn(type = 2, value = "mCompleteCode")
    public int completeCode;

    /**
     * 文件本地路径
     */
    @DbColumn(type = 6, value = "localPath")
    public String localPath;

    /**
     * 标题
     */
    @DbColumn(type = 6, value = "title")
    public String title = null;

    /**
     * 更新地址
     */
    @DbColumn(type = 6, value = "url")
    public String url = null;

    /**
     * 行政区域编码
     */
    @DbColumn(type = 6, value = "mAdcode")
    public String adcode = null;

    /**
     * 文件名
     */
    @DbColumn(type = 6, value = "fileName")
    public String fileName = null;

    /**
     * 版本信息
     */
    @DbColumn(type = 6, value = "version")
    public String version = "";

    /**
     * 文件本地长度
     */
    @DbColumn(type = 5, value = "lLocalLength")
    public long localLength = 0L;

    /**
     * 远程文件的长度
     */
    @DbColumn(type = 5, value = "lRemoteLength")
    public long remoteLength = 0L;

    /**
     * 是否为省份
     */
    @DbColumn(type = 2, value = "isProvince")
    public int province = 0;

    /**
     * 城市编码
     */
    @DbColumn(type = 6, value = "mCityCode")
    public String cityCode = "";

    /**
     * 拼音
     */
    @DbColumn(type = 6, value = "mPinyin")
    public String pinyin = "";

    /**
     * Builds text that matches the mAdcode column name from the annotation, with the value between
     * single quotes as given: "123" gives mAdcode='123'.
     */
    public static String formatAdcode(String adcode) {
        return "mAdcode='" + adcode + "'";
    }

    /**
     * Follows the same pattern for the mPinyin column.
     */
    public static String formatPinyin(String pinyin) {
        return "mPinyin='" + pinyin + "'";
    }

    public final String getTitle() {
        return title;
    }

    public final String getPinyin() {
        return pinyin;
    }

    public final String getUrl() {
        return url;
    }

    public final String getVersion() {
        return version;
    }

    public final void setAdcode(String str) {
        adcode = str;
    }

    public final void setCityCode(String str) {
        cityCode = str;
    }

    public final String getAdcode() {
        return adcode;
    }

    public final int getCompleteCode() {
        return completeCode;
    }
}
