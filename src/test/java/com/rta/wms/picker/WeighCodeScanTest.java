/*
 * Adds a scale-label code rule to vendor 1001 and puts server task 8000102 into batch PB20001-0002
 * with pick status 11. It then logs in and waits until the local database holds that one
 * uncancelled order of the batch. Next it opens the batch scan screen, types a 13-digit label,
 * confirms it and waits for ware 9100201 of the task to reach a picked count of 1. Last, it checks
 * that the server received the weight-code lookup.
 */
package com.rta.wms.picker;

import android.widget.EditText;
import android.widget.ExpandableListView;

import com.alibaba.fastjson.JSONObject;
import com.priberix.wms.picker.activity.MainActivity;
import com.priberix.wms.picker.batchscandetail.o2omarket.BatchScanDetailActivity;
import com.priberix.wms.picker.dao.DaoProvider;
import com.priberix.wms.picker.model.Ware;
import com.rta.wms.backend.StandInState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The vendor's scale label layout (13 digits, "23", PLU, price) makes a scanned label a weigh code; the app asks
 * the server which ware the label names (getMatnrByWeightCode) and counts that ware of the batch: a chicken-wings
 * label of 12.34 on back-warehouse order 8000102.
 */
@RunWith(RobolectricTestRunner.class)
public class WeighCodeScanTest {

    private static final String BATCH = "PB20001-0002";

    @Test
    public void aScaleLabelIsResolvedToItsWareAndCounted() throws Exception {
        StandInState state = AppHost.backend().state();
        synchronized (state) {
            // JSONObject(true) keeps its keys in insertion order.
            JSONObject label = new JSONObject(true);
            label.put("id", 1);
            label.put("venderId", 1001);
            label.put("codeMatchType", 1);
            // Positions count from 1. In the label scanned below, 2300002012345, digits 1-2 are
            // the identifier 23, digits 3-7 the ware code 00002 and digits 8-12 the price 01234.
            // With 2 decimal places, that price is 12.34.
            label.put("identifier", "23");
            label.put("identifierLocal", 1);
            label.put("identifierLength", 2);
            label.put("wareCodeLocal", 3);
            label.put("wareCodeLength", 5);
            label.put("priceLocal", 8);
            label.put("priceLength", 5);
            label.put("priceDecimalPlaces", 2);
            label.put("verifyType", "-1");
            label.put("codeLength", 13);
            label.put("isScale", 1);
            label.put("yn", 1);
            state.vendors.get(1001L).codeConfigList.add(label);
            for (StandInState.Task t : state.tasks) {
                if (t.taskId == 8000102L) {
                    t.batchCode = BATCH;
                    t.pickStatus = 11;
                }
            }
        }
        MainActivity main = (MainActivity) AppHost.mainScreen("picker01", "Pick@2024");
        assertTrue(AppHost.await(() -> DaoProvider.getPickTaskDao().getOrdersByBatchIdUnCancelOrder(BATCH).size() == 1, 60000));

        BatchScanDetailActivity.actionToBatchScaleDetailAct(main, BATCH, 12, null);
        // Robolectric records a started activity without launching it, so the intent is taken from
        // the shadow and started by AppHost.start.
        BatchScanDetailActivity scan = (BatchScanDetailActivity) AppHost.start(shadowOf(main).getNextStartedActivity());
        assertTrue(AppHost.await(() -> { // the list is out of the screen while the batch loads
            ExpandableListView list = scan.findViewById(R.id.group_list);
            return list != null && list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() > 0;
        }, 60000));

        EditText field = scan.findViewById(R.id.bc_intputcode);
        field.setText("2300002012345");
        scan.findViewById(R.id.bc_confirm).performClick();
        // Ware 9100201 must exist on the task; if it is missing, the poll keeps returning false
        // until the 30 s run out.
        assertTrue(AppHost.await(() -> {
            for (Ware w : DaoProvider.getWareDao().listWareByTaskId(8000102L)) {
                if (w.getId() == 9100201L) {
                    return w.getPickWareCount() == 1;
                }
            }
            return false;
        }, 30000));
        assertTrue(state.callsTo("priberix-fulfillment-pick-api-AllotTaskDubbo-getMatnrByWeightCode").size() > 0);
    }
}
