/*
 * Holds the nested extension data of a ware: two lists of rate records plus the matkl and
 * salesCode strings. WareCursor stores it in a single property through WareExtendFieldConverter.
 */
package com.priberix.wms.picker.model;

import com.ixlevia.picker.common.model.BaseModel;

import java.util.List;

public class WareExtends extends BaseModel {
    private static final String TAG = "WareExtends";
    private List<WareRateInfo> ofcWareItemNums;
    private List<WareRateDesInfo> ofcWareSellPackages;
    public String matkl;

    /**
     * salesCode has no getter or setter and can be reached only as a public field.
     */
    public String salesCode;

    public String getMatkl() {
        return matkl;
    }

    public List<WareRateInfo> getOfcWareItemNums() {
        return ofcWareItemNums;
    }

    public List<WareRateDesInfo> getOfcWareSellPackages() {
        return ofcWareSellPackages;
    }

    public void setMatkl(String matkl) {
        this.matkl = matkl;
    }

    public void setOfcWareItemNums(List<WareRateInfo> ofcWareItemNums) {
        this.ofcWareItemNums = ofcWareItemNums;
    }

    public void setOfcWareSellPackages(List<WareRateDesInfo> ofcWareSellPackages) {
        this.ofcWareSellPackages = ofcWareSellPackages;
    }

    @Override
    public String toString() {
        // matkl and salesCode are left out of this text, so two instances that print the same can
        // still differ in those fields.
        return "WareExtends{" +
                "ofcWareItemNums=" + ofcWareItemNums +
                ", ofcWareSellPackages=" + ofcWareSellPackages +
                '}';
    }
}
