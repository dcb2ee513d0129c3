package com.rta.wms.picker;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.priberix.wms.picker.activity.MainActivity;
import com.priberix.wms.picker.pickup.PackageUpListAct;
import com.rta.wms.backend.StandInState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Order 8001003 is picked and uploaded and its two packages committed; the completed page's pack-up action opens
 * the store's pack-up list (printStrategy 0: PackageUpListAct) with both parcels. The first parcel's code is scanned
 * and the shelf the screen asks for is scanned: the stand-in keeps the parcel on that shelf and the list shows only
 * the other one.
 */
@RunWith(RobolectricTestRunner.class)
public class PackUpTest {

    @Test
    public void aScannedParcelGoesOnTheScannedShelfAndLeavesTheList() throws Exception {
        MainActivity main = PickingSteps.logInAndFinishTask();
        StandInState state = AppHost.backend().state();
        StandInState.Task task = PickingSteps.task(8001003);
        PickingSteps.printedWithPackages(2); // its labels were printed with an ambient and a chilled package
        PackageUpListAct packUp = PickingSteps.packUp(main, PackageUpListAct.class);
        RecyclerView list = packUp.findViewById(R.id.pick_up_list);
        assertTrue(AppHost.await(() -> list.getChildCount() == 2, 30000));

        PickingSteps.scanCode(packUp.findViewById(R.id.scan_input), "8001003-01");
        DialogFragment[] shelf = new DialogFragment[1];
        assertTrue(AppHost.await(() -> (shelf[0] = (DialogFragment) packUp.getSupportFragmentManager().findFragmentByTag("ScanInputDialog")) != null
                && shelf[0].getView() != null && shelf[0].getView().isShown(), 30000));
        PickingSteps.scanCode(shelf[0].getView().findViewById(R.id.scan_input), "PK-A01");

        assertTrue(AppHost.await(() -> {
            synchronized (state) {
                return "PK-A01".equals(task.packages.get(0).shelfCode);
            }
        }, 30000));
        assertTrue(AppHost.await(() -> list.getChildCount() == 1, 30000));
        synchronized (state) {
            assertEquals(50001, task.packages.get(0).packerId);
            assertEquals(null, task.packages.get(1).shelfCode);
        }
    }
}
