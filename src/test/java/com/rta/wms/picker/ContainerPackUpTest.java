package com.rta.wms.picker;

import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.priberix.wms.picker.activity.MainActivity;
import com.priberix.wms.picker.pickup.NewUiPackageUpListAct;
import com.rta.wms.backend.StandInState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Pack-up, the container route: the store packs into containers (printStrategy 1, needPackShelves 1, set here); order
 * 8001003 is picked and uploaded and its package committed; the completed page's pack-up action opens the container
 * pack-up list (NewUiPackageUpListAct) with the order. The package's code and the container the screen asks for are
 * scanned: the stand-in keeps the package in that container and the order leaves the list.
 */
@RunWith(RobolectricTestRunner.class)
public class ContainerPackUpTest {

    @Test
    public void aScannedParcelGoesIntoTheScannedContainerAndItsOrderLeavesTheList() throws Exception {
        StandInState state = AppHost.backend().state();
        synchronized (state) {
            state.stores.get(20001L).config.put("printStrategy", 1);
            state.stores.get(20001L).config.put("needPackShelves", 1);
        }
        MainActivity main = PickingSteps.logInAndFinishTask();
        StandInState.Task task = PickingSteps.task(8001003);
        PickingSteps.printedWithPackages(1);
        NewUiPackageUpListAct packUp = PickingSteps.packUp(main, NewUiPackageUpListAct.class);
        RecyclerView list = packUp.findViewById(R.id.pick_up_list);
        assertTrue(AppHost.await(() -> list.getChildCount() == 1, 60000));
        assertEquals("8001003", ((TextView) list.getChildAt(0).findViewById(R.id.tv_order_number)).getText().toString());
        java.util.ArrayList<android.view.View> labels = new java.util.ArrayList<>(); // the counts' header names its total column
        list.getChildAt(0).findViewsWithText(labels, packUp.getString(R.string.quantity_sum), android.view.View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, labels.size());

        PickingSteps.scanCode(packUp.findViewById(R.id.scan_input), "8001003-01");
        DialogFragment[] container = new DialogFragment[1];
        assertTrue(AppHost.await(() -> (container[0] = (DialogFragment) packUp.getSupportFragmentManager().findFragmentByTag("ScanInputDialogNewUi")) != null
                && container[0].getView() != null && container[0].getView().isShown(), 60000));
        PickingSteps.scanCode(container[0].getView().findViewById(R.id.scan_input), "C-01-01");

        assertTrue(AppHost.await(() -> {
            synchronized (state) {
                return "C-01-01".equals(task.packages.get(0).containerCode);
            }
        }, 60000));
        assertTrue(AppHost.await(() -> list.getChildCount() == 0, 60000));
        synchronized (state) {
            assertEquals(50001, task.packages.get(0).packerId);
        }
    }
}
