package com.rta.wms.picker;

import com.priberix.wms.picker.activity.MainActivity;
import com.priberix.wms.picker.dao.DaoProvider;
import com.priberix.wms.picker.fragment.PickingTaskFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Order 8001001 is being picked in batch PB20001-0003 and was changed by the customer (batch status 12); the
 * picker pauses it from the picking page: the stand-in moves it to a new batch of its own, marked paused, and the
 * app keeps it so.
 */
@RunWith(RobolectricTestRunner.class)
public class PauseOrderTest {

    @Test
    public void aPausedOrderMovesToABatchOfItsOwn() throws Exception {
        PickingSteps.seedInBatch(8001001, 7001001, 11, "PB20001-0003", 12, 1);
        MainActivity main = (MainActivity) AppHost.mainScreen("picker01", "Pick@2024");
        PickingTaskFragment picking = PickingSteps.page(main, PickingTaskFragment.class);
        assertTrue(AppHost.await(() -> PickingSteps.row(picking, 8001001) != null
                && PickingSteps.row(picking, 8001001).findViewById(R.id.pick_pause_order).isShown(), 60000));

        PickingSteps.row(picking, 8001001).findViewById(R.id.pick_pause_order).performClick();
        PickingSteps.confirm(main, R.string.dialog_positive);
        assertTrue(AppHost.await(() -> PickingSteps.task(8001001).pickSuspend == 1, 30000));
        assertEquals("PB20001-0004", PickingSteps.task(8001001).batchCode);
        assertTrue(AppHost.await(() -> DaoProvider.getPickTaskDao().getOrderById(8001001).getPickSuspend() == 1, 10000));
        assertEquals("PB20001-0004", DaoProvider.getPickTaskDao().getOrderById(8001001).getBatchCode());
    }
}
