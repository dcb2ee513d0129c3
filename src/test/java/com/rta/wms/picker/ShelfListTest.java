package com.rta.wms.picker;

import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.priberix.wms.picker.activity.MainActivity;
import com.priberix.wms.picker.houseshelves.WareHouseShelvesActivity;
import com.rta.wms.backend.StandInState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The store tab's warehouse shelves module lists the store's location codes with their ware counts; a long-click
 * shows a location's wares; with the delete-shelves right (module 13) the delete button deletes all the store's
 * location codes.
 */
@RunWith(RobolectricTestRunner.class)
public class ShelfListTest {

    @Test
    public void theStoresShelvesAreListedAndDeleted() throws Exception {
        StandInState state = AppHost.backend().state();
        MainActivity main = (MainActivity) AppHost.mainScreen("picker01", "Pick@2024");
        PickingSteps.chooseStore(main, 4, 20001L); // the module asks for the stock store first
        FragmentActivity shelves = AppHost.started(main, WareHouseShelvesActivity.class);
        ListView[] list = new ListView[1]; // in its refresh layout, which the loading view stands in for until the answer
        assertTrue(AppHost.await(() -> (list[0] = shelves.findViewById(R.id.house_code_list)) != null && list[0].getChildCount() == 2, 60000));
        ListView rows = list[0];
        assertEquals(shelves.getString(R.string.o2o_house_shelves_number, "A-01-01"),
                ((TextView) rows.getChildAt(0).findViewById(R.id.house_number)).getText().toString());

        rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(0), 0, 0);
        DialogFragment[] detail = new DialogFragment[1];
        assertTrue(AppHost.await(() -> (detail[0] = (DialogFragment) shelves.getSupportFragmentManager().findFragmentByTag("WareHouseDetailDialog")) != null
                && detail[0].getView() != null, 30000));
        assertEquals(shelves.getString(R.string.house_detail_count, "2"),
                ((TextView) detail[0].getView().findViewById(R.id.house_detail_count)).getText().toString());
        detail[0].getView().findViewById(R.id.tv_confirm).performClick();

        DialogFragment[] delete = new DialogFragment[1];
        assertTrue(AppHost.await(() -> {
            delete[0] = (DialogFragment) shelves.getSupportFragmentManager().findFragmentByTag("ShelvesDeleteDialog");
            if (delete[0] == null) {
                shelves.findViewById(R.id.bc_leftbtn).performClick(); // the bar ignores a second tap within a second
            }
            return delete[0] != null && delete[0].getView() != null;
        }, 30000));
        delete[0].getView().findViewById(R.id.tv_confirm).performClick();
        assertTrue(AppHost.await(() -> {
            synchronized (state) {
                return state.stores.get(20001L).shelves.isEmpty();
            }
        }, 60000));
        assertTrue("the empty view alone, in the list's place", AppHost.await(() -> !rows.isShown() && shelves.findViewById(R.id.textView1) != null
                && shelves.getString(R.string.scan_change_no_data).equals(((TextView) shelves.findViewById(R.id.textView1)).getText().toString()), 60000));
    }
}
