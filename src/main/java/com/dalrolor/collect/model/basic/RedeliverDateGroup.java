/*
 * One selectable date and its list of time strings, shown in a picker and passed between Android
 * components as a Parcelable. The picker shows only the date, and the times are read through the
 * getter.
 */
package com.dalrolor.collect.model.basic;

import android.os.Parcel;
import android.os.Parcelable;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class RedeliverDateGroup implements Parcelable, IPickerViewData {

    /**
     * 某天可改派日期
     */
    private String redeliverDate;
    /**
     * 某天可改派时间详情
     */
    private List<String> redeliverTime;

    public String getRedeliverDate() {
        return redeliverDate;
    }

    public List<String> getRedeliverTime() {
        return redeliverTime;
    }

    public void setRedeliverDate(String redeliverDate) {
        this.redeliverDate = redeliverDate;
    }

    public void setRedeliverTime(List<String> redeliverTime) {
        this.redeliverTime = redeliverTime;
    }

    /**
     * The picker label is the date string alone.
     */
    @Override
    public String getPickerViewText() {
        return getRedeliverDate();
    }

    @Override
    public String toString() {
        return "RedeliverDateGroup{" +
                "redeliverDate='" + redeliverDate + '\'' +
                ", redeliverTime=" + redeliverTime +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor: the date first, then the string list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.redeliverDate);
        dest.writeStringList(this.redeliverTime);
    }

    public RedeliverDateGroup() {
    }

    protected RedeliverDateGroup(Parcel in) {
        this.redeliverDate = in.readString();
        // createStringArrayList returns null when a null list was written, so a null redeliverTime
        // stays null after a round trip.
        this.redeliverTime = in.createStringArrayList();
    }

    /**
     * Used by Parcel, and by TimeSpansByTradeType through createTypedArrayList, to rebuild
     * instances.
     */
    public static final Parcelable.Creator<RedeliverDateGroup> CREATOR = new Parcelable.Creator<RedeliverDateGroup>() {
        @Override
        public RedeliverDateGroup createFromParcel(Parcel source) {
            return new RedeliverDateGroup(source);
        }

        @Override
        public RedeliverDateGroup[] newArray(int size) {
            return new RedeliverDateGroup[size];
        }
    };
}
