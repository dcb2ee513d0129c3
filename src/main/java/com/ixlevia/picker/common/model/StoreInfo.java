/*
 * Store record tying a store id and name to a vender id, with bean getters and setters over the
 * same public fields.
 */
package com.ixlevia.picker.common.model;

public class StoreInfo extends BaseModel{
    public int venderId; // 货主id

    public String erpStoreName; // 仓库名称

    public long erpStoreId; // 仓库id

    public long getErpStoreId() { return erpStoreId; }

    public String getErpStoreName() { return erpStoreName; }

    /**
     * UserSession.getVenderId takes the vender id from the first store in a user's list.
     */
    public int getVenderId() { return venderId; }

    public void setErpStoreId(long erpStoreId) { this.erpStoreId = erpStoreId; }

    public void setErpStoreName(String erpStoreName) { this.erpStoreName = erpStoreName; }

    public void setVenderId(int venderId) { this.venderId = venderId; }
}
