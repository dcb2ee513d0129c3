package com.priberix.wms.picker.assetback2stock;

/**
 * One scanned asset in the return list of AssetBackDetailActivity: its code and name.
 */
public class AssetDetailGood {
    private String code;
    private String name;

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
}
