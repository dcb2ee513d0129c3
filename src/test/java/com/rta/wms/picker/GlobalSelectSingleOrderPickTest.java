package com.rta.wms.picker;

import com.priberix.wms.picker.activity.MainActivity;
import com.priberix.wms.picker.orderconfirm.globalselect.GlobalSelectScanOrderWareDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Single order picking for global-select orders: the global-select (production type 21) order 8006002 (one ware, 2 pieces) is the only
 * order of its batch on the picking page; its row opens the global-select single order scan screen, the ware is
 * counted by scanning its bar code twice, and picking complete uploads the task: the stand-in's task is finished with
 * its picks.
 */
@RunWith(RobolectricTestRunner.class)
public class GlobalSelectSingleOrderPickTest {

    @Test
    public void aGlobalSelectOrderIsPickedByScanningAndUploaded() throws Exception {
        PickingSteps.seedOrder("{orderId:7006002,taskId:8006002,erpStoreId:20001,productionType:21,wares:["
                + "{id:9106201,skuId:310001,wareName:'Fresh Milk 946ml',matnr:'M310001',barCodes:['4891028700012'],quantity:2,dcSendNum:2,price:2590}]}");
        PickingSteps.seedInBatch(8006002, 7006002, 11, "PB20001-0022", 11, 1);
        MainActivity main = (MainActivity) AppHost.mainScreen("picker01", "Pick@2024");
        GlobalSelectScanOrderWareDetailActivity scan = PickingSteps.openOrder(main, 8006002, GlobalSelectScanOrderWareDetailActivity.class);

        PickingSteps.scanAndComplete(scan, "4891028700012", 2);
        assertTrue(AppHost.await(() -> PickingSteps.task(8006002).pickStatus == 13, 60000));
        assertEquals("{9106201=2}", PickingSteps.task(8006002).picked.toString());
        assertTrue(scan.isFinishing());
    }
}
