/*
 * Holds three string fields of a performance record and carries them between Android components as
 * a Parcel. writeToParcel and the Parcel constructor must handle addTime, source and grade in the
 * same order, and that order differs from the field declaration order.
 */
package com.landavik.lanjingyu.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PerformanceDetail implements Parcelable {
    private String addTime;
    private String grade;
    private String source;

    public PerformanceDetail(){

    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(addTime);
        dest.writeString(source);
        dest.writeString(grade);
    }

    public PerformanceDetail(Parcel in){
        addTime=in.readString();
        source=in.readString();
        grade=in.readString();
    }
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds instances through this field when it reads them back from a Parcel.
     */
    public static final Creator<PerformanceDetail> CREATOR = new Creator<PerformanceDetail>() {
        @Override
        public PerformanceDetail createFromParcel(Parcel in) {
            return new PerformanceDetail(in);
        }

        @Override
        public PerformanceDetail[] newArray(int size) {
            return new PerformanceDetail[size];
        }
    };

    public String getAddTime() {
        return addTime;
    }

    public String getGrade() {
        return grade;
    }

    public String getSource() {
        return source;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
