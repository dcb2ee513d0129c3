/*
 * Stores per-user stock data: shop-right and delete-shelves permission flags, a tip-dialog flag,
 * the store list and the selected store. Every key goes through getUserIdKEY, which joins the user
 * id to the constant with no separator, so user 42 keeps its stores under "42KEY_STORES". Store
 * objects are written with their toJson method and read back through fastjson.
 */
package com.priberix.wms.picker.config;

import com.alibaba.fastjson.JSON;
import com.priberix.wms.picker.base.LocalDataManager;
import com.priberix.wms.picker.model.Store;
import com.priberix.wms.picker.model.Stores;
import com.ixlevia.picker.common.SharedPrefHelper;

public class StockConfig extends SharedPrefHelper {

    private static final String KEY_STORES = "KEY_STORES";

    private static final String KEY_ERP_SHOP_RIGHT = "KEY_ERP_SHOP_RIGHT";

    private static final String KEY_DELETE_SHELVES_PERMISSION = "KEY_DELETE_SHELVES_PERMISSION";

    private static final String KEY_SHOW_TIP_DIALOG = "KEY_SHOW_TIP_DIALOG";

    private static final String KEY_SELECT_STORE = "KEY_SELECT_STORE";


    public StockConfig() {
        super("stock_config", true);
    }

    public void setErpShopRightFlag(boolean haveRightFlag) {
        putBoolean(getUserIdKEY(KEY_ERP_SHOP_RIGHT), haveRightFlag);
    }

    public boolean getErpShopRightFlag() {
        return getBoolean(getUserIdKEY(KEY_ERP_SHOP_RIGHT));
    }

    public void setShopTipDialog(boolean showTipDialog) {
        putBoolean(getUserIdKEY(KEY_SHOW_TIP_DIALOG), showTipDialog);
    }

    public boolean getShopTipDiallog() {
        return getBoolean(getUserIdKEY(KEY_SHOW_TIP_DIALOG));
    }

    public void setStores(Stores stores) {
        // A null argument is ignored, so the earlier list is kept rather than cleared.
        if (stores == null) return;
        putString(getUserIdKEY(KEY_STORES), stores.toJson());
    }

    public Stores getStores() {
        return JSON.parseObject(getValue(getUserIdKEY(KEY_STORES)), Stores.class);
    }

    public void setSelectStore(Store store) {
        // Unlike setStores, this has no null check: store must be non-null, or the toJson call
        // throws NullPointerException.
        putString(getUserIdKEY(KEY_SELECT_STORE), store.toJson());
    }

    public Store getSelectStore() {
        return JSON.parseObject(getValue(getUserIdKEY(KEY_SELECT_STORE)), Store.class);
    }

    public void setHaveDeleteShelvesPermisson(boolean haveDeletePermissionFlag) {
        putBoolean(getUserIdKEY(KEY_DELETE_SHELVES_PERMISSION), haveDeletePermissionFlag);
    }

    public boolean getHaveDeleteShelvesPermisson() {
        return getBoolean(getUserIdKEY(KEY_DELETE_SHELVES_PERMISSION));
    }

    public String getUserIdKEY(String key) {
        // Public, so callers can build the same per-user key, for example to pass to removeValue.
        // The user id is read on every call, so keys follow the current user.
        return String.valueOf(LocalDataManager.getUserId()) + key;
    }

    @Override
    public void removeValue(String key) {
        super.removeValue(key);
    }
}
