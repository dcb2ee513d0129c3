package com.rta.wms.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The asset return: a store sends its returnable assets (StandInState.assets: crates, cages...) back to
 * their warehouse. Scanned codes are looked up (getAssetsByCode) and made into a return batch with its refund order
 * (createAssetsRefundOrder), all of one warehouse; the store's batches not yet handed over are listed
 * (unDeliverAssetsBatchList) and handed over (deliverAssetsRefundOrder); handed-over batches are on their way to the
 * warehouse (unDeliverAssetsRefundOrderList) and their transfer orders are printed by the server on a store printer
 * (printAssertReturn, printAssertOrder), each print kept on the batch.
 *
 * Business codes: 3006 a store the account does not work in; 3004 a userId not the caller's; 3111 a printer the
 * store does not have; 14004 an asset or batch the store does not have; 14005 an asset in a return batch already;
 * 14006 assets of more than one warehouse; 14007 a batch handed over already; 14008 a batch not handed over yet.
 */
final class AssetMethods {

    static final String GET_ASSETS_BY_CODE = "priberix-assets-api-AssetsInfoService-getAssetsByCode";
    static final String CREATE_REFUND_ORDER = "priberix-assets-api-AssetsInfoService-createAssetsRefundOrder";
    static final String UNDELIVERED_BATCHES = "priberix-assets-api-AssetsInfoService-unDeliverAssetsBatchList";
    static final String DELIVER = "priberix-assets-api-AssetsInfoService-deliverAssetsRefundOrder";
    static final String DELIVERED_ORDERS = "priberix-assets-api-AssetsInfoService-unDeliverAssetsRefundOrderList";
    static final String PRINT_ORDER = "priberix-fulfillment-print-api-PrintService-printAssertOrder";
    static final String PRINT_RETURN = "priberix-fulfillment-print-api-PrintService-printAssertReturn";

    private AssetMethods() {
    }

    static void register(BackendStandIn s) {
        s.proxy(GET_ASSETS_BY_CODE, AssetMethods::getAssetsByCode);
        s.proxy(CREATE_REFUND_ORDER, AssetMethods::createRefundOrder);
        s.proxy(UNDELIVERED_BATCHES, AssetMethods::undeliveredBatches);
        s.proxy(DELIVER, AssetMethods::deliver);
        s.proxy(DELIVERED_ORDERS, AssetMethods::deliveredOrders);
        s.proxy(PRINT_ORDER, AssetMethods::print);
        s.proxy(PRINT_RETURN, AssetMethods::print);
    }

    /** AssetsCard of a store asset not yet in a return batch (GetAssetInfoParams: assetsCode). */
    static Object getAssetsByCode(ApiCall call) throws ApiError {
        return card(free(call, OrderMethods.store(call), call.arg().getString("assetsCode")));
    }

    /** Makes the assets (assetsCodeList, all of one warehouse) a return batch of the store (storeId); AssetsOrderInfo. */
    static Object createRefundOrder(ApiCall call) throws ApiError {
        JSONObject req = call.arg();
        StandInState.Account a = call.account();
        StandInState.Store store = AccountMethods.storeOf(call, a, req.getLongValue("storeId"));
        JSONArray codes = req.getJSONArray("assetsCodeList");
        List<StandInState.Asset> assets = new ArrayList<>();
        for (int i = 0; codes != null && i < codes.size(); i++) {
            StandInState.Asset asset = free(call, store, codes.getString(i));
            if (!assets.isEmpty() && asset.dcId != assets.get(0).dcId) {
                throw new ApiError("14006", call.text("Asset %s goes back to another warehouse", "資產%s屬於其他倉"), asset.code);
            }
            assets.add(asset);
        }
        if (assets.isEmpty()) {
            throw new ApiError("14004", call.text("No assets to return", "沒有退還的資產"));
        }
        int n = call.state.assetBatches.size() + 1;
        StandInState.AssetBatch b = new StandInState.AssetBatch();
        b.batchNo = String.format("RB%d%03d", store.erpStoreId, n);
        b.refundOrderId = String.format("RO%d%03d", store.erpStoreId, n);
        b.erpStoreId = store.erpStoreId;
        b.dcId = assets.get(0).dcId;
        b.dcName = assets.get(0).dcName;
        b.creator = a.userId;
        b.creatorName = a.realName;
        b.created = System.currentTimeMillis();
        for (StandInState.Asset asset : assets) {
            asset.batchNo = b.batchNo;
            b.codes.add(asset.code);
        }
        call.state.assetBatches.add(b);
        JSONObject r = new JSONObject(true);
        r.put("refundOrderId", b.refundOrderId);
        return r;
    }

    /** AssetsRefundBatch: the store's (storeId) batches not handed over yet, with their assets. */
    static Object undeliveredBatches(ApiCall call) throws ApiError {
        StandInState.Store store = AccountMethods.storeOf(call, call.account(), call.arg().getLongValue("storeId"));
        JSONArray list = new JSONArray();
        for (StandInState.AssetBatch b : call.state.assetBatches) {
            if (b.erpStoreId == store.erpStoreId && b.delivered == 0) {
                JSONObject j = new JSONObject(true);
                j.put("batchNo", b.batchNo);
                j.put("refundOrder", b.refundOrderId);
                j.put("destName", b.dcName);
                j.put("created", b.created);
                j.put("creatorName", b.creatorName);
                JSONArray details = new JSONArray();
                for (String code : b.codes) {
                    details.add(card(asset(call, store, code)));
                }
                j.put("details", details);
                list.add(j);
            }
        }
        JSONObject r = new JSONObject(true);
        r.put("assetsRefundBatchList", list);
        return r;
    }

    /** Hands the store's batches (batchNos) over for the warehouse; BaseDto. */
    static Object deliver(ApiCall call) throws ApiError {
        StandInState.Account a = call.account();
        StandInState.Store store = OrderMethods.store(call);
        JSONArray nums = call.arg().getJSONArray("batchNos");
        List<StandInState.AssetBatch> batches = new ArrayList<>();
        for (int i = 0; nums != null && i < nums.size(); i++) {
            StandInState.AssetBatch b = batch(call, store, nums.getString(i));
            if (b.delivered != 0) {
                throw new ApiError("14007", call.text("Batch %s has been handed over already", "批次%s已交接"), b.batchNo);
            }
            batches.add(b);
        }
        for (StandInState.AssetBatch b : batches) {
            b.delivered = System.currentTimeMillis();
            b.deliveredBy = a.userId;
        }
        JSONObject r = new JSONObject(true);
        r.put("code", "0000");
        r.put("result", String.valueOf(batches.size()));
        return r;
    }

    /** AssetsRefundOrder: the store's (storeId) handed-over batches on their way to the warehouse, assets counted by type. */
    static Object deliveredOrders(ApiCall call) throws ApiError {
        StandInState.Store store = AccountMethods.storeOf(call, call.account(), call.arg().getLongValue("storeId"));
        JSONArray list = new JSONArray();
        for (StandInState.AssetBatch b : call.state.assetBatches) {
            if (b.erpStoreId == store.erpStoreId && b.delivered != 0) {
                Map<Long, JSONObject> types = new LinkedHashMap<>();
                for (String code : b.codes) {
                    StandInState.Asset asset = asset(call, store, code);
                    JSONObject t = types.computeIfAbsent(asset.type, k -> new JSONObject(true));
                    t.put("type", asset.type);
                    t.put("typeName", asset.typeName);
                    t.put("count", t.getIntValue("count") + 1);
                }
                JSONObject j = new JSONObject(true);
                j.put("batchNo", b.batchNo);
                j.put("created", b.created);
                j.put("creator", b.creator);
                j.put("creatorName", b.creatorName);
                j.put("destId", b.dcId);
                j.put("destName", b.dcName);
                j.put("destType", 1);
                j.put("printStatus", b.printCount > 0 ? 1 : 0);
                j.put("refundAssets", new JSONArray(new ArrayList<>(types.values())));
                j.put("refundOrders", new JSONArray(List.of(b.refundOrderId)));
                list.add(j);
            }
        }
        JSONObject r = new JSONObject(true);
        r.put("unDeliverAssetsRefundOrderList", list);
        return r;
    }

    /** Prints the transfer orders of handed-over batches on a store printer (AssetPrintOrdersParams: deviceId, userId, printIdList); BaseDto. */
    static Object print(ApiCall call) throws ApiError {
        JSONObject req = call.arg();
        AccountMethods.checkPicker(call, call.account(), req.getLongValue("userId"));
        StandInState.Store store = OrderMethods.store(call);
        String deviceId = req.getString("deviceId");
        CompletedMethods.storePrinter(call, store, deviceId);
        JSONArray nums = req.getJSONArray("printIdList");
        List<StandInState.AssetBatch> batches = new ArrayList<>();
        for (int i = 0; nums != null && i < nums.size(); i++) {
            StandInState.AssetBatch b = batch(call, store, nums.getString(i));
            if (b.delivered == 0) {
                throw new ApiError("14008", call.text("Batch %s has not been handed over yet", "批次%s尚未交接"), b.batchNo);
            }
            batches.add(b);
        }
        for (StandInState.AssetBatch b : batches) {
            b.printCount++;
            b.printedOn = deviceId;
        }
        JSONObject r = new JSONObject(true);
        r.put("code", "0000");
        r.put("result", String.valueOf(batches.size()));
        return r;
    }

    private static StandInState.Asset asset(ApiCall call, StandInState.Store store, String code) throws ApiError {
        for (StandInState.Asset asset : call.state.assets) {
            if (asset.erpStoreId == store.erpStoreId && asset.code.equals(code)) {
                return asset;
            }
        }
        throw new ApiError("14004", call.text("Asset code %s not found in this store", "本門店沒有資產編碼%s"), code);
    }

    /** The store's asset, not yet in a return batch. */
    private static StandInState.Asset free(ApiCall call, StandInState.Store store, String code) throws ApiError {
        StandInState.Asset asset = asset(call, store, code);
        if (asset.batchNo != null) {
            throw new ApiError("14005", call.text("Asset %s is in return batch %s already", "資產%s已在退還批次%s中"), code, asset.batchNo);
        }
        return asset;
    }

    private static StandInState.AssetBatch batch(ApiCall call, StandInState.Store store, String batchNo) throws ApiError {
        for (StandInState.AssetBatch b : call.state.assetBatches) {
            if (b.erpStoreId == store.erpStoreId && b.batchNo.equals(batchNo)) {
                return b;
            }
        }
        throw new ApiError("14004", call.text("Batch %s not found in this store", "本門店沒有批次%s"), batchNo);
    }

    private static JSONObject card(StandInState.Asset asset) {
        JSONObject j = new JSONObject(true);
        j.put("code", asset.code);
        j.put("name", asset.name);
        j.put("dcId", asset.dcId);
        j.put("dcName", asset.dcName);
        j.put("parentTypeName", asset.typeName);
        return j;
    }
}
