package com.rta.wms.picker;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.priberix.wms.picker.activity.MainActivity;
import com.priberix.wms.picker.pickup.NewUiPackageUpListAct;
import com.rta.wms.backend.StandInState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/**
 * Pack-up, merge codes on the container route: the store packs into containers and merges orders (printStrategy 1,
 * needPackShelves 1, mergeStrategy 1, set here). Another picker's order 8001001 is finished with its package
 * already in container C-01-01; order 8001003 is picked and uploaded and its package committed. On the pack-up list its package's code is
 * scanned and, asked for the order to merge with, 8001001's label code: the stand-in puts the package into 8001001's
 * container at once and the order leaves the list.
 */
@RunWith(RobolectricTestRunner.class)
public class MergePackUpTest {

    @Test
    public void aParcelMergedWithAnOrderInAContainerGoesIntoItAndLeavesTheList() throws Exception {
        StandInState state = AppHost.backend().state();
        synchronized (state) {
            state.stores.get(20001L).config.put("printStrategy", 1);
            state.stores.get(20001L).config.put("needPackShelves", 1);
            state.stores.get(20001L).config.put("mergeStrategy", 1);
        }
        MainActivity main = PickingSteps.logInAndFinishTask();
        StandInState.Task task = PickingSteps.task(8001003);
        PickingSteps.printedWithPackages(1);
        synchronized (state) { // another picker's finished order 8001001, its package packed into C-01-01
            StandInState.Task with = new StandInState.Task();
            with.taskId = 8001001;
            with.orderId = 7001001;
            with.pickerId = 50002;
            with.erpStoreId = 20001;
            with.pickStatus = 13;
            StandInState.Package p = new StandInState.Package();
            p.packageId = "8001001-01";
            p.packageType = 1;
            p.containerCode = "C-01-01";
            p.packTime = System.currentTimeMillis();
            with.packages.add(p);
            state.tasks.add(with);
        }
        NewUiPackageUpListAct packUp = PickingSteps.packUp(main, NewUiPackageUpListAct.class);
        RecyclerView list = packUp.findViewById(R.id.pick_up_list);
        assertTrue(AppHost.await(() -> list.getChildCount() == 1, 60000));

        PickingSteps.scanCode(packUp.findViewById(R.id.scan_input), "8001003-01");
        DialogFragment[] merge = new DialogFragment[1];
        assertTrue(AppHost.await(() -> (merge[0] = (DialogFragment) packUp.getSupportFragmentManager().findFragmentByTag("ScanInputDialogNewUi")) != null
                && merge[0].getView() != null && merge[0].getView().isShown(), 60000));
        PickingSteps.scanCode(merge[0].getView().findViewById(R.id.scan_input), "8001001");

        assertTrue(AppHost.await(() -> {
            synchronized (state) {
                return "C-01-01".equals(task.packages.get(0).containerCode) && "8001001".equals(task.packages.get(0).mergeCode);
            }
        }, 60000));
        assertTrue(AppHost.await(() -> list.getChildCount() == 0, 60000));
    }
}
