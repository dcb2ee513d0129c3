package com.rta.wms.picker;

import android.widget.ExpandableListView;

import com.priberix.wms.picker.activity.MainActivity;
import com.priberix.wms.picker.adapter.waitpick.WaitPickAdapter;
import com.priberix.wms.picker.config.ConfigManager;
import com.priberix.wms.picker.dao.DaoProvider;
import com.priberix.wms.picker.model.PickTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The pick tasks tab downloads the picker's tasks with their wares into the local database and shows the
 * waiting ones grouped by store and order type (O2O 8000101, 8000103 and 8000104; back warehouse 8000102);
 * tasks of a group are chosen one by one.
 */
@RunWith(RobolectricTestRunner.class)
public class WaitPickListTest {

    @Test
    public void theAssignedTasksAreStoredAndGroupedByStoreAndType() throws Exception {
        MainActivity main = (MainActivity) AppHost.mainScreen("picker01", "Pick@2024");
        assertTrue(AppHost.await(() -> main.fragments[1].getView() != null, 10000));
        ExpandableListView list = main.fragments[1].getView().findViewById(R.id.pick_list_view);
        assertTrue(AppHost.await(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 2, 60000));

        WaitPickAdapter groups = (WaitPickAdapter) list.getExpandableListAdapter();
        assertEquals("[8000101, 8000103, 8000104]", groups.getGroup(0).items.stream().map(i -> i.task.getTaskId()).collect(Collectors.toList()).toString());
        assertEquals("[8000102]", groups.getGroup(1).items.stream().map(i -> i.task.getTaskId()).collect(Collectors.toList()).toString());
        assertEquals("Kowloon Bay Store", groups.getGroup(1).items.get(0).task.getStoreName());
        assertEquals(4, DaoProvider.getPickTaskDao().listTaskByPickStatus(9).size());
        assertEquals(3, DaoProvider.getWareDao().listWareByTaskId(8000102L).size());
        assertTrue(AppHost.await(() -> ConfigManager.pickStoreConfig != null, 10000));

        // the first two tasks of the O2O group, neither with a trade type, are ticked one after the other: both are chosen
        for (int child = 0; child < 2; child++) {
            long packed = ExpandableListView.getPackedPositionForChild(0, child);
            list.setSelectedChild(0, child, true); // scrolled to
            assertTrue(AppHost.await(() -> list.getChildAt(list.getFlatListPosition(packed) - list.getFirstVisiblePosition()) != null, 10000));
            list.getChildAt(list.getFlatListPosition(packed) - list.getFirstVisiblePosition()).findViewById(R.id.select_box).performClick();
        }
        assertTrue(groups.getGroup(0).items.get(0).selected && groups.getGroup(0).items.get(1).selected);
    }
}
