package com.rta.wms.picker;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.priberix.wms.picker.activity.MainActivity;
import com.rta.wms.backend.StandInState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * From the grab-orders tab's "Smart assign" menu the picker turns pre-orders on and chooses a
 * picking tool; the server keeps both and a new main screen shows them again.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartAssignTest {

    @Test
    public void preOrderSwitchAndPickingToolAreKeptAndShownAgain() throws Exception {
        MainActivity main = (MainActivity) AppHost.mainScreen("picker01", "Pick@2024");
        StandInState state = AppHost.backend().state();
        StandInState.Picker picker = state.picker(state.account("picker01").userId);
        Dialog sheet = openSettings(main);
        TextView tool = sheet.findViewById(R.id.tv_picking_tool);
        CompoundButton preOrder = sheet.findViewById(R.id.sw_assign_status);
        // Both starting values are checked first, so the final checks can only pass if the submit
        // changed them.
        assertEquals("Please choose", tool.getText().toString());
        assertFalse(preOrder.isChecked());

        preOrder.performClick();
        sheet.findViewById(R.id.lay_picking_tool).performClick();
        Dialog[] tools = new Dialog[1];
        // The tool chooser is a second bottom sheet, told apart by its recycler_view, and the wait
        // holds until all 4 rows are laid out.
        assertTrue(AppHost.await(() -> (tools[0] = shown(R.id.recycler_view)) != null
                && ((RecyclerView) tools[0].findViewById(R.id.recycler_view)).getChildCount() == 4, 30000));
        RecyclerView list = tools[0].findViewById(R.id.recycler_view);
        // If no row reads "Picking cart", nothing is clicked and the check on the tool text below
        // fails.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if ("Picking cart".contentEquals(((TextView) row.findViewById(R.id.tv_name)).getText())) {
                row.performClick();
            }
        }
        tools[0].findViewById(R.id.btn_submit).performClick();
        assertEquals("Picking cart", tool.getText().toString());
        sheet.findViewById(R.id.btn_submit).performClick();
        assertTrue(AppHost.await(() -> !sheet.isShowing(), 30000));
        assertEquals("Setting changed", ShadowToast.getTextOfLatestToast());
        synchronized (state) {
            assertEquals(1, picker.preOrderFlag);
            assertEquals(2L, picker.tool.getLongValue("id"));
        }

        // A new MainActivity is started, so the reopened sheet's values cannot come from the first
        // screen's views.
        MainActivity again = (MainActivity) AppHost.start(new Intent(main, MainActivity.class));
        Dialog reopened = openSettings(again);
        assertEquals("Picking cart", ((TextView) reopened.findViewById(R.id.tv_picking_tool)).getText().toString());
        assertTrue(((CompoundButton) reopened.findViewById(R.id.sw_assign_status)).isChecked());
    }

    /** Taps the "Smart assign" menu of the main screen's grab-orders tab; the settings sheet once shown. */
    private static Dialog openSettings(MainActivity main) throws Exception {
        main.findViewById(R.id.radio0).performClick();
        // The condition is polled until the fragment has a view and clickText reports that it
        // found and clicked the "Smart assign" text.
        assertTrue(AppHost.await(() -> main.fragments[0] != null && main.fragments[0].getView() != null
                && AppHost.clickText(main.fragments[0].getView(), "Smart assign"), 10000));
        Dialog[] sheet = new Dialog[1];
        assertTrue(AppHost.await(() -> (sheet[0] = shown(R.id.sw_assign_status)) != null, 30000));
        return sheet[0];
    }

    /** The showing bottom sheet that holds the view, or null. */
    private static Dialog shown(int viewId) {
        // Robolectric's list of shown dialogs can still hold dialogs that were dismissed, so
        // isShowing is checked as well.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof BottomSheetDialog && d.isShowing() && d.findViewById(viewId) != null) {
                return d;
            }
        }
        // Returning null keeps the callers' await polling until the sheet appears.
        return null;
    }
}
