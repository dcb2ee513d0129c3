/*
 * Request data that takes the user's first store as erpStoreId at construction, leaving it null
 * when the session has no user or no stores.
 */
package com.dalrolor.collect.model.param;

import com.dalrolor.collect.model.BaseRequestData;
import com.ixlevia.picker.common.session.UserSession;
import com.ixlevia.picker.common.model.StoreInfo;
import com.ixlevia.picker.common.model.UserInfo;

import java.util.List;

public class ReceiveNumberParam extends BaseRequestData {

    public Long erpStoreId;

    public ReceiveNumberParam() {
        UserInfo userInfo = UserSession.getUserInfo();
        // A null userInfo makes the field read throw; the catch swallows it, so construction still
        // succeeds with erpStoreId null.
        try {
            List<StoreInfo> stores = userInfo.stores;
            if (stores != null && stores.size() > 0) {
                // Only the first store is used; for example, stores [A, B] gives A's erpStoreId.
                erpStoreId = userInfo.stores.get(0).erpStoreId;
            }
        } catch (Exception e) {
        }
    }

    public Long getErpStoreId() {
        return erpStoreId;
    }

    public void setErpStoreId(Long erpStoreId) {
        this.erpStoreId = erpStoreId;
    }
}
