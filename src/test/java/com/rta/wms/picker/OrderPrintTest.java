package com.rta.wms.picker;

import android.view.KeyEvent;

import com.priberix.wms.picker.activity.MainActivity;
import com.priberix.wms.picker.fragment.HavePickedFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/**
 * Order 8001003 is picked and uploaded and ticked on the completed page; the PDA's F2 key prints the page's
 * unprinted orders on the store's default printer: the order label the server built (the order and its picked wares)
 * reaches the LAN printer, and the app reports the order printed to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderPrintTest {

    @Test
    public void theTickedOrdersLabelIsPrintedAndReported() throws Exception {
        HavePickedFragment done = PickingSteps.tickFinishedTaskToPrint();
        MainActivity main = (MainActivity) done.getActivity();
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F2));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_F2));
        assertTrue(AppHost.await(() -> PickingSteps.printed("8001003", "Sliced Bread 450g x2"), 60000));
        assertTrue(AppHost.await(() -> PickingSteps.task(8001003).printStatus == 2, 60000));
    }
}
