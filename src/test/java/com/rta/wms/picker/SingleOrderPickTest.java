package com.rta.wms.picker;

import com.priberix.wms.picker.activity.MainActivity;
import com.priberix.wms.picker.orderconfirm.o2omarket.ScanOrderWareDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Order 8001003 (one ware, 2 pieces) is the only order of its batch on the picking page; its row opens the
 * single order scan screen, the ware is counted by scanning its bar code twice, and picking complete uploads the
 * task: the stand-in's task is finished with its picks.
 */
@RunWith(RobolectricTestRunner.class)
public class SingleOrderPickTest {

    @Test
    public void aSingleOrderIsPickedByScanningAndUploaded() throws Exception {
        PickingSteps.seedInBatch(8001003, 7001003, 11, "PB20001-0005", 11, 1);
        MainActivity main = (MainActivity) AppHost.mainScreen("picker01", "Pick@2024");
        ScanOrderWareDetailActivity scan = PickingSteps.openOrder(main, 8001003, ScanOrderWareDetailActivity.class);

        PickingSteps.scanAndComplete(scan, "4892214250016", 2);
        assertTrue(AppHost.await(() -> PickingSteps.task(8001003).pickStatus == 13, 60000));
        assertEquals("{9101301=2}", PickingSteps.task(8001003).picked.toString());
        assertTrue(scan.isFinishing());
    }
}
