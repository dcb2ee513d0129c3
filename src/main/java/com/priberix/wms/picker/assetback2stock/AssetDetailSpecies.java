package com.priberix.wms.picker.assetback2stock;

/**
 * One asset category in the return list of AssetBackDetailActivity, with how many scanned assets
 * belong to it.
 */
public class AssetDetailSpecies {
    private String name;
    private int count;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
