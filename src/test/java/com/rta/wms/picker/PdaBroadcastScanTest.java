package com.rta.wms.picker;

import android.content.Intent;
import android.widget.ExpandableListView;

import com.priberix.wms.picker.activity.MainActivity;
import com.priberix.wms.picker.batchscandetail.o2omarket.BatchScanDetailActivity;
import com.priberix.wms.picker.config.ConfigManager;
import com.priberix.wms.picker.dao.DaoProvider;
import com.priberix.wms.picker.model.Ware;
import com.rta.wms.backend.StandInState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A PDA set to deliver scans by broadcast: the scan screen's receiver takes the scanner service's result
 * ("com.android.scanservice.scancontext", text) and the ScanDevice's ("scan.rcv.message", bytes and length).
 */
@RunWith(RobolectricTestRunner.class)
public class PdaBroadcastScanTest {

    private static final String BATCH = "PB20001-0003";

    @Test
    public void theScannersBroadcastsAreScansOfTheShownScreen() throws Exception {
        // The task is moved before login so the batch comes down with the first download.
        StandInState state = AppHost.backend().state();
        synchronized (state) {
            for (StandInState.Task t : state.tasks) {
                if (t.taskId == 8000103L) {
                    t.batchCode = BATCH;
                    t.pickStatus = 11;
                }
            }
        }
        MainActivity main = (MainActivity) AppHost.mainScreen("picker01", "Pick@2024");
        ConfigManager.getGlobalConfig().setScanDeviceType(0); // the device's scan mode: broadcast
        // Waits up to 60 s until the batch's one uncancelled order is stored locally.
        assertTrue(AppHost.await(() -> DaoProvider.getPickTaskDao().getOrdersByBatchIdUnCancelOrder(BATCH).size() == 1, 60000));

        BatchScanDetailActivity.actionToBatchScaleDetailAct(main, BATCH, 10, null);
        BatchScanDetailActivity scan = (BatchScanDetailActivity) AppHost.start(shadowOf(main).getNextStartedActivity());
        assertTrue(AppHost.await(() -> { // the list is out of the screen while the batch loads
            ExpandableListView list = scan.findViewById(R.id.group_list);
            return list != null && list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() > 0;
        }, 60000));

        // Sixteen bytes: the 13-character code and three NUL pads; the length extra of 13 tells
        // the receiver to read only the code.
        byte[] noodles = "4897878000019\0\0\0".getBytes("UTF-8");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("scan.rcv.message").putExtra("barocode", noodles).putExtra("length", 13));
        assertTrue(AppHost.await(() -> picked(9100301L) == 1, 20000));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.android.scanservice.scancontext").putExtra("Scan_context", "4891028700012"));
        assertTrue(AppHost.await(() -> picked(9100302L) == 1, 20000));
        // The text scan left the first ware's count at one.
        assertEquals(1, picked(9100301L));
    }

    private static int picked(long orderWareId) {
        for (Ware w : DaoProvider.getWareDao().listWareByTaskId(8000103L)) {
            if (w.getId() == orderWareId) {
                return w.getPickWareCount();
            }
        }
        // -1 when the task has no ware with that id.
        return -1;
    }
}
