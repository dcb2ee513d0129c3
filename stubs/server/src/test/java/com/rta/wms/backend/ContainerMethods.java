package com.rta.wms.backend;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Methods of the container service (jobs.md C13): the pre-shortage figures of a ware that the batch and
 * order screens of global-select orders show (ContainerPickStatisticsParams {erpStoreId, matnr,
 * statisticalDate yyyyMMdd} -> ContainerPickQueryResponse {pickNum, operateStatus}).
 */
final class ContainerMethods {

    private ContainerMethods() {
    }

    static void register(BackendStandIn s) {
        s.proxy("priberix-container-api-PriberixContainerService-containerPickStatistics", ContainerMethods::containerPickStatistics);
    }

    /**
     * pickNum: pieces of the matnr picked in the caller's store on the asked day (uploaded tasks);
     * operateStatus: 0 for sale when an order of the store has the matnr, -1 (not shown) otherwise.
     */
    static Object containerPickStatistics(ApiCall call) throws ApiError {
        StandInState.Store store = OrderMethods.store(call);
        String matnr = call.arg().getString("matnr");
        String day = call.arg().getString("statisticalDate");
        long pieces = 0;
        int status = -1;
        for (StandInState.Order o : call.state.orders) {
            StandInState.Task t = OrderMethods.task(call.state, o.taskId);
            for (StandInState.OrderWare w : o.wares) {
                if (o.erpStoreId != store.erpStoreId || matnr == null || !matnr.equals(w.matnr)) {
                    continue;
                }
                status = 0;
                if (t != null && t.pickEndTime > 0 && new SimpleDateFormat("yyyyMMdd").format(new Date(t.pickEndTime)).equals(day)) {
                    pieces += t.picked.getOrDefault(w.id, 0);
                }
            }
        }
        JSONObject r = new JSONObject(true);
        r.put("pickNum", pieces);
        r.put("operateStatus", status);
        return r;
    }
}
