/*
 * Holds one page of a stock search: category id, ERP store id, current page, page size and the
 * StockWare list, with plain accessors.
 */
package com.priberix.wms.picker.model;

import com.ixlevia.picker.common.model.BaseModel;

import java.util.List;

public class StockSearchWares extends BaseModel {

    private int categoryId;
    /**
     * Page number and size are stored as given; nothing here checks that the size of wares fits
     * pageSize.
     */
    private int currentPage;
    private int erpStoreId;
    private int pageSize;
    private List<StockWare> wares;

    public int getCategoryId() {
        return categoryId;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getErpStoreId() {
        return erpStoreId;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<StockWare> getWares() {
        // Returns the stored list reference, which is null if setWares was never called.
        return wares;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setErpStoreId(int erpStoreId) {
        this.erpStoreId = erpStoreId;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setWares(List<StockWare> wares) {
        this.wares = wares;
    }
}
