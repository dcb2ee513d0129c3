/*
 * One ware entry in a storehouse, with item number, matnr and name, all strings exposed both as
 * public fields and through getters and setters that just read or assign them.
 */
package com.priberix.wms.picker.houseshelves;

import com.ixlevia.picker.common.model.BaseModel;

public class HouseWare extends BaseModel {

    public final static String TAG = HouseWare.class.getSimpleName();

    public String itemNum;
    public String matnr;
    public String wareName;

    public String getItemNum() {
        return itemNum;
    }

    public String getMatnr() {
        return matnr;
    }

    public String getWareName() {
        return wareName;
    }

    public void setItemNum(String itemNum) {
        this.itemNum = itemNum;
    }

    public void setMatnr(String matnr) {
        this.matnr = matnr;
    }

    public void setWareName(String wareName) {
        this.wareName = wareName;
    }
}
