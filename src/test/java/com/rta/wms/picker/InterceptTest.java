package com.rta.wms.picker;

import com.priberix.wms.picker.activity.MainActivity;
import com.priberix.wms.picker.dao.DaoProvider;
import com.priberix.wms.picker.fragment.WaitPickGroupedFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Order 8000101 was intercepted (block code 101, stop picking). Creating a batch with it stops: the app
 * shows the blocked order, the picker gives it up, the stand-in stops it and the app drops it; no batch is made.
 */
@RunWith(RobolectricTestRunner.class)
public class InterceptTest {

    @Test
    public void aBlockedOrderIsStoppedInsteadOfPicked() throws Exception {
        PickingSteps.task(8000101).blockCode = 101;
        MainActivity main = (MainActivity) AppHost.mainScreen("picker01", "Pick@2024");
        WaitPickGroupedFragment waiting = PickingSteps.page(main, WaitPickGroupedFragment.class);
        PickingSteps.selectFirstGroup(waiting);
        waiting.getView().findViewById(R.id.create_batch_btn).performClick();

        PickingSteps.confirm(main, R.string.order_cancel_btn_title);
        assertTrue(AppHost.await(() -> PickingSteps.task(8000101).pickStatus == 14
                && DaoProvider.getPickTaskDao().getOrderById(8000101) == null, 30000));
        for (long id : new long[]{8000103, 8000104}) {
            assertEquals(9, PickingSteps.task(id).pickStatus);
            assertNull(PickingSteps.task(id).batchCode);
        }
    }
}
