package com.rta.wms.picker;

import android.content.Intent;
import android.widget.ExpandableListView;

import com.priberix.wms.picker.activity.MainActivity;
import com.priberix.wms.picker.dao.DaoProvider;
import com.priberix.wms.picker.fragment.WaitPickGroupedFragment;
import com.priberix.wms.picker.model.Ware;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * For a back warehouse: the download keeps each back-warehouse ware's location (a WareHouseCode) in the
 * local database, and a batch of the back-warehouse orders opens the batch scan screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BackHouseBatchTest {

    @Test
    public void aBackWarehouseBatchFetchesItsStorehouseCodesFirst() throws Exception {
        MainActivity main = (MainActivity) AppHost.mainScreen("picker01", "Pick@2024");
        WaitPickGroupedFragment waiting = PickingSteps.page(main, WaitPickGroupedFragment.class);
        ExpandableListView list = PickingSteps.list(waiting);
        // The rows must be drawn as well, since the checkbox clicked later is found among the
        // visible children.
        assertTrue(AppHost.await(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 2
                && list.getChildCount() > 0, 60000));
        long codes = 0;
        for (Ware w : DaoProvider.getWareDao().listWareByTaskId(8000102L)) {
            // This counts WareHouseCode rows per ware, so the sum is the total over all wares of
            // the task.
            codes += DaoProvider.getWareHouseCodeDao().getWareHoseCodeCount(w);
        }
        assertEquals(1, codes);
        // Picks group 0 when its first task has production type 12, and group 1 otherwise.
        int group = ((WaitPickGroupedFragment.GroupItem) list.getExpandableListAdapter().getGroup(0)).items.get(0).task.getProductionType() == 12 ? 0 : 1;
        long packed = ExpandableListView.getPackedPositionForGroup(group);
        list.setSelectedGroup(group); // scrolled to: the store floor's orders may fill the screen
        // The flat position minus the first visible position gives the index among the drawn rows.
        // For example, flat 7 with first visible 4 gives child 3. That child is null until the
        // list has scrolled there, so the lookup is retried.
        assertTrue(AppHost.await(() -> list.getChildAt(list.getFlatListPosition(packed) - list.getFirstVisiblePosition()) != null, 10000));
        // `performClick` returns true only if a click listener handled the tap.
        assertTrue(list.getChildAt(list.getFlatListPosition(packed) - list.getFirstVisiblePosition()).findViewById(R.id.select_box).performClick());
        waiting.getView().findViewById(R.id.create_batch_btn).performClick();

        Intent scan = AppHost.awaitStart(main, 60000);
        assertNotNull(scan);
        assertEquals(11, PickingSteps.task(8000102).pickStatus);
    }
}
