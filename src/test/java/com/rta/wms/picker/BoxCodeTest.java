package com.rta.wms.picker;

import android.view.View;

import com.priberix.wms.picker.activity.MainActivity;
import com.priberix.wms.picker.batchscandetail.o2omarket.BatchScanDetailActivity;
import com.priberix.wms.picker.dao.DaoProvider;
import com.rta.wms.backend.StandInState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Box codes: in a store that picks into boxes (pickStrategy 1) a scanned ware of the batch waits for its
 * order's box; a box another open order holds is refused with the server's message, a free one is bound to
 * the order on the server and in the app.
 */
@RunWith(RobolectricTestRunner.class)
public class BoxCodeTest {

    @Test
    public void aFreeBoxIsBoundAndABoxInUseIsRefused() throws Exception {
        StandInState state = AppHost.backend().state();
        synchronized (state) {
            state.stores.get(20001L).config.put("pickStrategy", 1);
            PickingSteps.task(8000104L).boxCodes.add("B000002");
        }
        MainActivity main = PickingSteps.logInWithBatch("PB20001-0001", 8000101L, 8000103L);
        BatchScanDetailActivity scan = PickingSteps.batchScan(main, "PB20001-0001");
        PickingSteps.scan(scan, "4890008100125"); // the rice of 8000101 is shown until its box is scanned (submit hides)
        assertTrue(AppHost.await(() -> scan.findViewById(R.id.bc_leftbtn).getVisibility() == View.GONE, 20000));
        PickingSteps.scan(scan, "B000002");
        AppHost.await(() -> "Box B000002 is in use by order 8000104".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 20000);
        assertEquals("Box B000002 is in use by order 8000104", String.valueOf(ShadowToast.getTextOfLatestToast()));
        PickingSteps.scan(scan, "B000001");
        assertTrue(AppHost.await(() -> PickingSteps.task(8000101L).boxCodes.contains("B000001")
                && "B000001".equals(DaoProvider.getPickTaskDao().findFirstByPickTaskId(8000101L).getBoxCodes()), 20000));
    }
}
