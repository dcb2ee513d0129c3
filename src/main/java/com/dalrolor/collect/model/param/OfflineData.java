/*
 * Holds one waybill status update gathered on the device: status code, store, redelivery slot,
 * location, reason, consignee, photos, signature, driver, recycle bags, coupon phone and package
 * checks. OfflineDataParam places an instance into its upload list.
 */
package com.dalrolor.collect.model.param;

import com.dalrolor.collect.model.BaseRequestData;
import com.dalrolor.collect.response.PackageCheckInfo;
import com.dalrolor.collect.response.RecycleBag;

import java.util.List;

public class OfflineData extends BaseRequestData{

    public int waybillStatusCode;
    public long erpStoreId;
    public String redeliveryTime;
    public String redeliveryDate;
    /**
     * Boxed coordinates, so either may be null; toString then prints null for it.
     */
    public Double longitude;
    public Double latitude;
    /**
     * Boxed like the coordinates, so a missing reason id stays null rather than 0.
     */
    public Integer reasonId;
    public String reason;
    public boolean isOffline;
    public int consignee;
    public String consigneeComment;
    public List<String> deliveredPhotos;
    public String deliveredSignature;
    public long driverId;
    public List<RecycleBag> recycleBags;
    public String couponRecipientPhone;
    public List<String> recyclePhotos;
    public List<PackageCheckInfo> packageCheckInfoList;

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and lists print through their own toString, so a
        // null field shows as null.
        return "OfflineData{" +
                "waybillStatusCode=" + waybillStatusCode +
                ", erpStoreId=" + erpStoreId +
                ", redeliveryTime='" + redeliveryTime + '\'' +
                ", redeliveryDate='" + redeliveryDate + '\'' +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", reasonId=" + reasonId +
                ", reason='" + reason + '\'' +
                ", isOffline=" + isOffline +
                ", consignee=" + consignee +
                ", consigneeComment='" + consigneeComment + '\'' +
                ", deliveredPhotos=" + deliveredPhotos +
                ", deliveredSignature='" + deliveredSignature + '\'' +
                ", driverId=" + driverId +
                ", recycleBags=" + recycleBags +
                ", couponRecipientPhone='" + couponRecipientPhone + '\'' +
                '}';
    }
}
