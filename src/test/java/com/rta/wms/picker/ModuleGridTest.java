package com.rta.wms.picker;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priberix.wms.picker.activity.MainActivity;
import com.rta.wms.backend.StandInState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The store tab shows the modules the store allows (receive parcels, hand over parcels, group leader print), the
 * first two with the counts of the store's click and collect orders waiting to be received and waiting for hand-over.
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleGridTest {

    @Test
    public void theStoreTabShowsTheModulesWithTheirCounts() throws Exception {
        StandInState state = AppHost.backend().state();
        long toReceive;
        long toHandOver;
        synchronized (state) {
            toReceive = state.collectParcels.stream().filter(c -> c.erpStoreId == 20001 && c.status == 0).count();
            toHandOver = state.collectParcels.stream().filter(c -> c.erpStoreId == 20001 && c.status == 1).count();
        }
        assertTrue(toReceive > 0 && toHandOver > 0);
        MainActivity main = (MainActivity) AppHost.mainScreen("picker01", "Pick@2024");
        main.findViewById(R.id.radio2).performClick();
        RecyclerView[] grid = new RecyclerView[1];
        assertTrue(AppHost.await(() -> main.fragments[2].getView() != null
                && (grid[0] = main.fragments[2].getView().findViewById(R.id.erpRecycleList)).getChildCount() >= 5, 60000));
        assertEquals(10, grid[0].getAdapter().getItemCount()); // module 13 is a right, not a module of the grid
        assertTrue(AppHost.await(() -> String.valueOf(toReceive).equals(text(grid[0].getChildAt(0), R.id.tv_number))
                && String.valueOf(toHandOver).equals(text(grid[0].getChildAt(1), R.id.tv_number)), 60000));
        assertEquals(main.getString(R.string.cc_receive), text(grid[0].getChildAt(0), R.id.tv_name));
        assertEquals(main.getString(R.string.cc_sign), text(grid[0].getChildAt(1), R.id.tv_name));
        assertEquals("Group leader print", text(grid[0].getChildAt(2), R.id.tv_name));
        assertTrue(grid[0].getChildAt(0).findViewById(R.id.tv_number).isShown());
        assertTrue(!grid[0].getChildAt(2).findViewById(R.id.tv_number).isShown());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
