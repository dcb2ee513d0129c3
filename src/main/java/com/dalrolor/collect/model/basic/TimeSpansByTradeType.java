/*
 * Groups a trade type with its selectable redelivery dates and times. It is Parcelable, so the
 * whole nested structure, each RedeliverDateGroup included, can pass between Android components.
 */
package com.dalrolor.collect.model.basic;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Objects;

public class TimeSpansByTradeType implements Parcelable {

    /**
     * 交易类型
     */
    public String tradeType;

    /**
     * 可选改派日期和时间
     */
    public List<RedeliverDateGroup> timeSpans;

    /**
     * Equality looks only at tradeType, so two entries with the same type but different timeSpans
     * are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TimeSpansByTradeType redeliverTime = (TimeSpansByTradeType) o;
        // Objects.equals is used only on KitKat and newer, and older devices compare with
        // String.equals directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return Objects.equals(tradeType, redeliverTime.tradeType);
        } else {
            return tradeType.equals(redeliverTime.tradeType);
        }
    }

    @Override
    public int hashCode() {
        // Kept in step with equals by hashing only tradeType, so entries collide in hash sets
        // exactly when their types match.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return Objects.hash(tradeType);
        } else {
            return tradeType.hashCode();
        }
    }


    @Override
    public String toString() {
        return "TimeSpansByTradeType{" +
                "tradeType='" + tradeType + '\'' +
                ", timeSpans=" + timeSpans +
                '}';
    }
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor: the trade type, then the typed list,
     * which writes each RedeliverDateGroup through its own writeToParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tradeType);
        dest.writeTypedList(this.timeSpans);
    }

    public TimeSpansByTradeType() {
    }

    protected TimeSpansByTradeType(Parcel in) {
        this.tradeType = in.readString();
        // Rebuilds each date group through RedeliverDateGroup.CREATOR.
        this.timeSpans = in.createTypedArrayList(RedeliverDateGroup.CREATOR);
    }

    public static final Parcelable.Creator<TimeSpansByTradeType> CREATOR = new Parcelable.Creator<TimeSpansByTradeType>() {
        @Override
        public TimeSpansByTradeType createFromParcel(Parcel source) {
            return new TimeSpansByTradeType(source);
        }

        @Override
        public TimeSpansByTradeType[] newArray(int size) {
            return new TimeSpansByTradeType[size];
        }
    };
}
