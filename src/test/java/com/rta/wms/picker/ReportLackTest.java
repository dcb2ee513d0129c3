package com.rta.wms.picker;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.priberix.wms.picker.activity.MainActivity;
import com.priberix.wms.picker.batchscandetail.o2omarket.BatchScanDetailActivity;
import com.rta.wms.backend.StandInState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The store's lead warehouse replenishes the rice (sku 320004) of order 8000101; on the batch scan screen its
 * ware row offers "report shortage"; the picker confirms, the stand-in keeps the report on the task and the reloaded
 * row shows the shortage as being reported.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportLackTest {

    @Test
    public void aWareIsReportedShortToTheLeadWarehouse() throws Exception {
        StandInState state = AppHost.backend().state();
        synchronized (state) {
            state.stores.get(20001L).leadWarehouseSkus.add(320004L);
        }
        MainActivity main = PickingSteps.logInWithBatch("PB20001-0041", 8000101);
        BatchScanDetailActivity scan = PickingSteps.batchScan(main, "PB20001-0041");

        TextView[] lack = new TextView[1];
        assertTrue(AppHost.await(() -> (lack[0] = lackText(scan)) != null && lack[0].isEnabled(), 30000));
        assertEquals(scan.getString(R.string.report_lack), lack[0].getText().toString());
        lack[0].performClick();
        PickingSteps.confirm(scan, R.string.dialog_positive);

        assertTrue(AppHost.await(() -> PickingSteps.task(8000101).lackSkus.contains(320004L), 30000));
        assertTrue(AppHost.await(() -> (lack[0] = lackText(scan)) != null && !lack[0].isEnabled()
                && scan.getString(R.string.report_lacking).equals(lack[0].getText().toString()), 30000));
    }

    /** The shown report-shortage text of a ware row of the batch list, or null (also while the list reloads). */
    private static TextView lackText(BatchScanDetailActivity scan) {
        ExpandableListView list = scan.findViewById(R.id.group_list);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(R.id.pick_report_lack_txt);
            if (v instanceof TextView && v.isShown()) {
                return (TextView) v;
            }
        }
        return null;
    }
}
