package com.rta.wms.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The warehouse shelves: the store's location codes with the wares kept on each (Store.shelves), a page
 * at a time, and the deletion of all of them, which needs the delete-shelves right: module 13 among the store's
 * modules (getAppModule; the app keeps it out of the grid and makes it that right).
 *
 * Business codes: 3006 a store the account does not work in; 3931 no delete-shelves right.
 */
final class ShelfMethods {

    static final String SEARCH_BY_PAGE = "priberix-fulfillment-pick-api-WumartContainerDubbo-searchByPage";
    static final String DELETE_BY_STORE = "priberix-fulfillment-pick-api-WumartContainerDubbo-deleteByStore";

    private ShelfMethods() {
    }

    static void register(BackendStandIn s) {
        s.proxy(SEARCH_BY_PAGE, ShelfMethods::searchByPage);
        s.proxy(DELETE_BY_STORE, ShelfMethods::deleteByStore);
    }

    /** BasePage of HouseShelves (ShelvesListParams: erpStoreId, pageNum from 1, pageSize). */
    static Object searchByPage(ApiCall call) throws ApiError {
        JSONObject req = call.arg();
        StandInState.Store store = AccountMethods.storeOf(call, call.account(), req.getLongValue("erpStoreId"));
        int pageNum = Math.max(1, req.getIntValue("pageNum"));
        int pageSize = req.getIntValue("pageSize") > 0 ? req.getIntValue("pageSize") : 15;
        int from = Math.min(store.shelves.size(), (pageNum - 1) * pageSize);
        JSONObject page = new JSONObject(true);
        page.put("curPage", pageNum);
        page.put("pageSize", pageSize);
        page.put("amount", store.shelves.size());
        page.put("data", new JSONArray(new java.util.ArrayList<>(store.shelves.subList(from, Math.min(store.shelves.size(), from + pageSize)))));
        return page;
    }

    /** Deletes every location code of the store (erpStoreId); BaseDto. */
    static Object deleteByStore(ApiCall call) throws ApiError {
        StandInState.Store store = AccountMethods.storeOf(call, call.account(), call.arg().getLongValue("erpStoreId"));
        if (store.modules.stream().noneMatch(m -> ((JSONObject) m).getLongValue("moduleId") == 13)) {
            throw new ApiError("3931", call.text("No right to delete the shelves of this store", "沒有刪除本門店庫位的權限"));
        }
        int deleted = store.shelves.size();
        store.shelves.clear();
        JSONObject r = new JSONObject(true);
        r.put("code", "0000");
        r.put("result", String.valueOf(deleted));
        return r;
    }
}
