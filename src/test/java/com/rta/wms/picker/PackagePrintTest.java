package com.rta.wms.picker;

import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.LinearLayout;

import com.priberix.wms.picker.fragment.HavePickedFragment;
import com.rta.wms.backend.StandInState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Order 8001003 is picked and uploaded and ticked on the completed page; its print button opens the package
 * popup, where one ambient and one chilled package are counted and submitted: the server keeps the two packages and
 * the order as printed, and the two package labels it built reach the LAN printer.
 */
@RunWith(RobolectricTestRunner.class)
public class PackagePrintTest {

    @Test
    public void committedPackagesAreKeptAndTheirLabelsPrinted() throws Exception {
        HavePickedFragment done = PickingSteps.tickFinishedTaskToPrint();
        View print = done.getView().findViewById(R.id.print_btn);
        assertTrue(AppHost.await(print::isEnabled, 20000));
        print.performClick();
        View[] popup = new View[1];
        assertTrue(AppHost.await(() -> {
            for (View w : WindowManagerGlobal.getInstance().getWindowViews()) { // the popup's window, not a screen's
                View submit = w.isShown() ? w.findViewById(R.id.btn_print_subit) : null;
                popup[0] = submit != null ? w : popup[0];
            }
            return popup[0] != null;
        }, 30000));
        LinearLayout types = popup[0].findViewById(R.id.ll_print_top); // its title, then the rows of types 1-4
        assertTrue(types.getChildAt(1).findViewById(R.id.ib_add).performClick());
        assertTrue(types.getChildAt(2).findViewById(R.id.ib_add).performClick());
        assertTrue(popup[0].findViewById(R.id.btn_print_subit).performClick());

        assertTrue(AppHost.await(() -> PickingSteps.printed("8001003-01") && PickingSteps.printed("8001003-02"), 60000));
        StandInState.Task t = PickingSteps.task(8001003);
        synchronized (AppHost.backend().state()) {
            assertEquals(2, t.printStatus);
            assertEquals(2, t.packages.size());
            assertEquals(2, t.packages.get(1).packageType);
        }
    }
}
