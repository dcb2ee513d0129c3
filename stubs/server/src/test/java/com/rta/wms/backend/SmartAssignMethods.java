package com.rta.wms.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Methods of the smart-assign settings job: the picking tools of the caller's store
 * and the update of the picker's own settings (pre-order switch and picking tool). The settings
 * are read back by queryPickerConfig (AccountMethods), which answers StandInState.Picker's
 * preOrderFlag and tool.
 *
 * updatePickerConfig (UpdateSmartAssignConfig): pickerConfigReq {userId, preOrderFlag 0/1,
 * toolId}; a toolId of 0 or below (the app's "please choose" entry is -1) clears the tool.
 * Business codes: 3004 a picker id that is not the caller's, 3007 a store without automatic
 * dispatch, 3011 a tool the store does not have, 3012 pre-orders on in a store that takes none.
 */
final class SmartAssignMethods {

    static final String UPDATE_PICKER_CONFIG = "priberix-fulfillment-intelligence-man-PickerConfigService-updatePickerConfig";
    static final String QUERY_PICK_TOOLS = "priberix-fulfillment-intelligence-man-PickerConfigService-queryPickTools";

    private SmartAssignMethods() {
    }

    static void register(BackendStandIn s) {
        s.proxy(UPDATE_PICKER_CONFIG, SmartAssignMethods::updatePickerConfig);
        s.proxy(QUERY_PICK_TOOLS, SmartAssignMethods::queryPickTools);
    }

    /** PickingTools: the tools of the caller's current store. */
    static Object queryPickTools(ApiCall call) throws ApiError {
        StandInState.Account a = call.account();
        StandInState.Store store = call.state.stores.get(call.state.picker(a.userId).erpStoreId);
        JSONArray tools = new JSONArray();
        if (store != null) {
            for (int i = 0; i < store.pickTools.size(); i++) {
                tools.add(tool(store.pickTools.getJSONObject(i)));
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("toolDtoList", tools);
        return data;
    }

    static Object updatePickerConfig(ApiCall call) throws ApiError {
        StandInState.Account a = call.account();
        JSONObject req = call.param().getJSONObject("pickerConfigReq");
        if (req == null) {
            throw new ApiError("GW1001", "badParam", "pickerConfigReq is missing");
        }
        AccountMethods.checkPicker(call, a, req.getLongValue("userId"));
        Integer preOrder = req.getInteger("preOrderFlag");
        if (preOrder == null || (preOrder != 0 && preOrder != 1)) {
            throw new ApiError("GW1001", "badParam", "preOrderFlag " + preOrder);
        }
        StandInState.Picker p = call.state.picker(a.userId);
        StandInState.Store store = call.state.stores.get(p.erpStoreId);
        if (store == null || store.storeAutoDist != 1) {
            throw new ApiError("3007", "smartAssignOff");
        }
        if (preOrder == 1 && store.storePreOrderFlag != 1) {
            throw new ApiError("3012", call.chinese() ? "該門店不接預售單" : "This store takes no pre-orders");
        }
        long toolId = req.getLongValue("toolId");
        JSONObject chosen = null;
        if (toolId > 0) {
            for (int i = 0; i < store.pickTools.size() && chosen == null; i++) {
                if (store.pickTools.getJSONObject(i).getLongValue("id") == toolId) {
                    chosen = tool(store.pickTools.getJSONObject(i));
                }
            }
            if (chosen == null) {
                throw new ApiError("3011", call.chinese() ? "揀貨工具不存在：%s" : "Picking tool not found: %s", toolId);
            }
        }
        p.preOrderFlag = preOrder;
        p.tool = chosen;
        return null;
    }

    /** A copy of a tool with the fields the app reads (PickingTool). */
    private static JSONObject tool(JSONObject t) {
        JSONObject out = new JSONObject(true);
        out.put("id", t.getLongValue("id"));
        out.put("name", t.getString("name"));
        return out;
    }
}
