/*
 * Plain bean for one asset type within a return batch: its type id, type name and how many assets
 * of it there are; unset values read as null.
 */
package com.priberix.wms.picker.assetback2stock;

import com.ixlevia.picker.common.model.BaseModel;

public class RefundAssets extends BaseModel {
    //资产个数
    private Integer count;
    //资产类型
    private Long type;
    //资产类型名称
    private String typeName;

    public Integer getCount() {
        return this.count;
    }

    public Long getType() {
        return this.type;
    }

    public String getTypeName() {
        return this.typeName;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setType(Long type) {
        this.type = type;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
