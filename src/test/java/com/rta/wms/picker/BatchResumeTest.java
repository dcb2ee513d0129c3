package com.rta.wms.picker;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.priberix.wms.picker.activity.MainActivity;
import com.priberix.wms.picker.activity.PickTaskDetailActivity;
import com.priberix.wms.picker.batchscandetail.o2omarket.BatchScanDetailActivity;
import com.priberix.wms.picker.fragment.PickingTaskFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A batch made earlier (orders 8001001 and 8001003, not begun) is on the picking page. A long press
 * on an order opens its detail from the stand-in; the picker takes 8001003 out of the batch (it waits again),
 * then starts the batch: the stand-in begins picking 8001001 and the batch scan screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class BatchResumeTest {

    @Test
    public void aBatchMadeEarlierIsShownTrimmedAndBegun() throws Exception {
        PickingSteps.seedInBatch(8001001, 7001001, 10, "PB20001-0007", 10, 1);
        PickingSteps.seedInBatch(8001003, 7001003, 10, "PB20001-0007", 10, 2);
        MainActivity main = (MainActivity) AppHost.mainScreen("picker01", "Pick@2024");
        PickingTaskFragment picking = PickingSteps.page(main, PickingTaskFragment.class);
        assertTrue(AppHost.await(() -> PickingSteps.row(picking, 8001001) != null && PickingSteps.row(picking, 8001003) != null, 60000));

        assertTrue(PickingSteps.row(picking, 8001001).performLongClick());
        Intent detailIntent = AppHost.awaitStart(main, 10000);
        assertEquals(PickTaskDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        Activity detail = AppHost.start(detailIntent);
        TextView[] status = new TextView[1]; // the loading view stands in for the details until their answer
        assertTrue(AppHost.await(() -> (status[0] = detail.findViewById(R.id.tv_order_status_desc)) != null
                && "In a batch".equals(status[0].getText().toString()), 30000));
        assertEquals("Kowloon Bay Store", ((TextView) detail.findViewById(R.id.shop_name_txt)).getText().toString());
        detail.finish();

        PickingSteps.row(picking, 8001003).findViewById(R.id.delete_btn).performClick();
        PickingSteps.confirm(main, R.string.dialog_positive);
        assertTrue(AppHost.await(() -> PickingSteps.task(8001003).pickStatus == 9 && PickingSteps.row(picking, 8001003) == null, 30000));
        assertNull(PickingSteps.task(8001003).batchCode);

        assertTrue(AppHost.clickText(PickingSteps.list(picking), main.getString(R.string.pick_start)));
        Intent scan = AppHost.awaitStart(main, 30000);
        assertNotNull(scan);
        assertEquals(BatchScanDetailActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("PB20001-0007", scan.getStringExtra("BATCHE_CODE"));
        assertEquals(11, PickingSteps.task(8001001).pickStatus);
    }
}
