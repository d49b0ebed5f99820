/*
 * A gift record with an int url, a name, a price and a count that can be passed between Android
 * components through a Parcel. writeToParcel and the Parcel constructor are paired, and CREATOR
 * uses that constructor to rebuild instances.
 */
package com.landavik.lanjingyu.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GiftBean implements Parcelable {
    private int url;
    private String giftName;
    private int price;
    private int num;

    public static final Creator<GiftBean> CREATOR = new Creator<GiftBean>() {
        @Override
        public GiftBean createFromParcel(Parcel in) {
            return new GiftBean(in);
        }

        @Override
        public GiftBean[] newArray(int size) {
            return new GiftBean[size];
        }
    };


    /**
     * Parcel data has no field names, so this write order (int, String, int, int) must match the
     * read order in the Parcel constructor exactly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(url);
        dest.writeString(giftName);
        dest.writeInt(price);
        dest.writeInt(num);
    }


    /**
     * Reads fields back in the order writeToParcel wrote them. Reordering either side would shift
     * every later value into the wrong field.
     */
    public GiftBean(Parcel in) {
        url = in.readInt();
        giftName = in.readString();
        price = in.readInt();
        num = in.readInt();
    }

    public GiftBean() {
    }

    @Override
    public int describeContents() {
        // Returning 0 reports that the parcel holds no file descriptors.
        return 0;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getNum() {
        return num;
    }

    public int getPrice() {
        return price;
    }

    public int getUrl() {
        return url;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setUrl(int url) {
        this.url = url;
    }
}
