/*
 * Model of a storehouse and its list of wares, exposed as public fields and through plain getters
 * and setters; the setter stores the given list reference, and the list is null until set.
 */
package com.priberix.wms.picker.houseshelves;

import com.ixlevia.picker.common.model.BaseModel;

import java.util.List;

public class HouseShelves extends BaseModel {

    public final static String TAG = HouseShelves.class.getSimpleName();

    public String storeHouseId;

    public String getStoreHouseId() {
        return storeHouseId;
    }

    public List<HouseWare> getWareList() {
        return wareList;
    }

    public List<HouseWare> wareList;

    public void setStoreHouseId(String storeHouseId) {
        this.storeHouseId = storeHouseId;
    }

    public void setWareList(List<HouseWare> wareList) {
        this.wareList = wareList;
    }
}
