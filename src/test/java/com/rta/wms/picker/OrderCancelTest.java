package com.rta.wms.picker;

import android.widget.ListView;

import com.ixlevia.picker.common.dialog.CommonDialog;
import com.priberix.wms.picker.activity.MainActivity;
import com.priberix.wms.picker.orderconfirm.o2omarket.ScanOrderWareDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * From the single order scan screen of order 8001003 the picker cancels the order, picks the vendor's
 * reason "Wrong address" from the reasons the stand-in gives, and confirms: the stand-in's task is cancelled with
 * that reason and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderCancelTest {

    @Test
    public void anOrderIsCancelledWithAReason() throws Exception {
        PickingSteps.seedInBatch(8001003, 7001003, 11, "PB20001-0005", 11, 1);
        MainActivity main = (MainActivity) AppHost.mainScreen("picker01", "Pick@2024");
        ScanOrderWareDetailActivity scan = PickingSteps.openOrder(main, 8001003, ScanOrderWareDetailActivity.class);

        scan.findViewById(R.id.tv_call_order_off).performClick();
        PickingSteps.confirm(scan, R.string.dialog_positive);
        CommonDialog[] d = new CommonDialog[1];
        assertTrue(AppHost.await(() -> (d[0] = (CommonDialog) scan.getSupportFragmentManager().findFragmentByTag("CommonDialog")) != null
                && d[0].rootView != null && d[0].rootView.findViewById(R.id.cancel_reason_listview) != null
                && ((ListView) d[0].rootView.findViewById(R.id.cancel_reason_listview)).getChildCount() == 3, 30000));
        ((ListView) d[0].rootView.findViewById(R.id.cancel_reason_listview)).getChildAt(2).performClick();
        assertTrue(AppHost.clickText(d[0].rootView, scan.getString(R.string.dialog_positive)));
        assertTrue(AppHost.await(() -> PickingSteps.task(8001003).pickStatus == 14, 30000));
        assertEquals("Wrong address", PickingSteps.task(8001003).cancelReason);
        assertTrue(AppHost.await(scan::isFinishing, 10000));
    }
}
