/*
 * Seeds the backend state with a default printer for store 20001, logs in as picker01, and walks
 * the UI from the completed page through the store tab's grid and the batch list to one batch's
 * detail screen. It then polls the shared state for the print record. Each step waits with
 * AppHost.await because the screens load in the background. Every write and read of the state's
 * fields holds the state's lock.
 */
package com.rta.wms.picker;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priberix.wms.picker.activity.MainActivity;
import com.priberix.wms.picker.activity.PieceCommunityTotalPrint;
import com.priberix.wms.picker.activity.PieceCommunityTotalPrintDatail;
import com.rta.wms.backend.StandInState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * With the store's default printer known on the completed page, the store tab's group leader print module lists
 * today's group-buy batches; a batch opened shows its orders' box codes and its print has the server print the
 * batch's group box labels on that printer.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityPrintTest {

    @Test
    public void aBatchOpenedFromTheModuleIsPrintedOnTheDefaultPrinter() throws Exception {
        StandInState state = AppHost.backend().state();
        // The default is set before the main screen opens, so the completed page's first load can
        // show it.
        synchronized (state) {
            state.stores.get(20001L).defaultPrinterId = "PRN2000101";
        }
        MainActivity main = (MainActivity) AppHost.mainScreen("picker01", "Pick@2024");
        TextView printer = PickingSteps.donePage(main).getView().findViewById(R.id.hp_print_default);
        // Waiting here shows the app knows the default printer before the print is tapped. The
        // name "Packing desk" is what PRN2000101 shows as.
        assertTrue(AppHost.await(() -> main.getString(R.string.hp_default_print, "Packing desk").contentEquals(printer.getText()), 30000));

        main.findViewById(R.id.radio2).performClick();
        // This needs both the fragment's view and at least five laid-out grid items, since
        // getChildAt(2) below reads the third one, group leader print.
        assertTrue(AppHost.await(() -> main.fragments[2].getView() != null
                && ((RecyclerView) main.fragments[2].getView().findViewById(R.id.erpRecycleList)).getChildCount() >= 5, 30000));
        // the grid: receive parcels, hand over parcels, group leader print, delivery check, shelves
        ((RecyclerView) main.fragments[2].getView().findViewById(R.id.erpRecycleList)).getChildAt(2).performClick();
        Activity batches = AppHost.started(main, PieceCommunityTotalPrint.class);
        RecyclerView rows = batches.findViewById(R.id.allRecycleList);
        // Exactly two rows are expected, one for each of today's batches in the state.
        assertTrue(AppHost.await(() -> rows.getChildCount() == 2, 30000));
        assertEquals(main.getString(R.string.pintuan_commander_name, "Ho Ka Wai"),
                ((TextView) rows.getChildAt(0).findViewById(R.id.tvName)).getText().toString());

        rows.getChildAt(0).findViewById(R.id.lin_all).performClick();
        Activity batch = AppHost.started(batches, PieceCommunityTotalPrintDatail.class);
        RecyclerView orders = batch.findViewById(R.id.allRecycleList);
        assertTrue(AppHost.await(() -> orders.getChildCount() == 2, 30000));
        assertEquals("GBX2000100011234", ((TextView) orders.getChildAt(0).findViewById(R.id.tv_box_num)).getText().toString());
        batch.findViewById(R.id.tvPrint).performClick();
        // Only the opened batch may be printed: the first batch once on PRN2000101, and the second
        // batch still at zero.
        assertTrue(AppHost.await(() -> {
            synchronized (state) {
                StandInState.GroupBatch b = state.groupBatches.get(0);
                return b.printCount == 1 && "PRN2000101".equals(b.printedOn) && state.groupBatches.get(1).printCount == 0;
            }
        }, 30000));
    }
}
