package com.rta.wms.picker;

import android.content.Intent;

import com.priberix.wms.picker.activity.MainActivity;
import com.priberix.wms.picker.batchscandetail.o2omarket.BatchScanDetailActivity;
import com.priberix.wms.picker.dao.DaoProvider;
import com.priberix.wms.picker.fragment.WaitPickGroupedFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The picker ticks the O2O group of the waiting list and creates a batch: the stand-in makes the batch and
 * starts picking its orders in their order, the app keeps them as picking and opens the batch scan screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BatchCreateTest {

    @Test
    public void chosenWaitingOrdersBecomeABatchBeingPicked() throws Exception {
        MainActivity main = (MainActivity) AppHost.mainScreen("picker01", "Pick@2024");
        WaitPickGroupedFragment waiting = PickingSteps.page(main, WaitPickGroupedFragment.class);
        PickingSteps.selectFirstGroup(waiting);
        waiting.getView().findViewById(R.id.create_batch_btn).performClick();

        Intent scan = AppHost.awaitStart(main, 60000);
        assertNotNull(scan);
        assertEquals(BatchScanDetailActivity.class.getName(), scan.getComponent().getClassName());
        String batchCode = scan.getStringExtra("BATCHE_CODE");
        assertEquals("PB20001-0001", batchCode);
        int seq = 0;
        for (long id : new long[]{8000101, 8000103, 8000104}) {
            assertEquals(batchCode, PickingSteps.task(id).batchCode);
            assertEquals(11, PickingSteps.task(id).pickStatus);
            assertEquals(++seq, PickingSteps.task(id).seqNo);
            assertEquals(11, DaoProvider.getPickTaskDao().getOrderById(id).getPickStatus());
        }
        assertEquals(9, PickingSteps.task(8000102).pickStatus);
    }
}
