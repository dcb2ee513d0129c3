package com.priberix.wms.picker.assetback2stock;

import com.ixlevia.picker.common.model.BaseModel;

/**
 * One asset looked up by its code (getAssetsByCode). dcId/dcName name the warehouse the asset is
 * returned to; parentTypeName is the asset category the detail screen counts by.
 */
public class AssetsCard extends BaseModel {
    //资产编码
    private String code;
    //资产名称
    private String name;
    //收货仓ID
    private long dcId;
    //收货仓名称
    private String dcName;
    //资产父类型名称
    private String parentTypeName;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getDcId() {
        return dcId;
    }

    public void setDcId(long dcId) {
        this.dcId = dcId;
    }

    public String getDcName() {
        return dcName;
    }

    public void setDcName(String dcName) {
        this.dcName = dcName;
    }

    public String getParentTypeName() {
        return parentTypeName;
    }

    public void setParentTypeName(String parentTypeName) {
        this.parentTypeName = parentTypeName;
    }
}
