/*
 * Logs in and taps the default printer text on the completed page. It waits for the printer
 * chooser to list both of the store's printers and taps the second. It then checks the new default
 * three ways: the store's defaultPrinterId in the backend state, the page's text, and the page of
 * a freshly started main screen.
 */
package com.rta.wms.picker;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.priberix.wms.picker.activity.MainActivity;
import com.priberix.wms.picker.view.SwitchButton.PrintChooseDialog;
import com.rta.wms.backend.StandInState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * On the completed tasks page the default printer text lists the store's printers; the one chosen becomes the
 * store's default on the server, and the page of a main screen opened again shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class DefaultPrinterTest {

    @Test
    public void aChosenDefaultPrinterIsKeptAndShownAgain() throws Exception {
        MainActivity main = (MainActivity) AppHost.mainScreen("picker01", "Pick@2024");
        TextView printer = PickingSteps.donePage(main).getView().findViewById(R.id.hp_print_default);
        printer.performClick();
        PrintChooseDialog[] dialog = new PrintChooseDialog[1];
        // The dialog is found by its fragment tag on each poll. A one-slot array holds it because
        // the lambda can only capture effectively final locals.
        assertTrue(AppHost.await(() -> (dialog[0] = (PrintChooseDialog) main.getSupportFragmentManager().findFragmentByTag("PrintChooseDialog")) != null
                && dialog[0].getView() != null && ((ListView) dialog[0].getView().findViewById(R.id.print_choose_list)).getChildCount() == 2, 30000));
        ListView printers = dialog[0].getView().findViewById(R.id.print_choose_list);
        assertEquals("Back office", printers.getAdapter().getItem(1));
        // This passes position 1 and id 1, as a tap on the second row would.
        printers.performItemClick(printers.getChildAt(1), 1, 1);

        StandInState state = AppHost.backend().state();
        assertTrue(AppHost.await(() -> "PRN2000102".equals(state.stores.get(20001L).defaultPrinterId), 30000));
        assertTrue(AppHost.await(() -> main.getString(R.string.hp_default_print, "Back office").contentEquals(printer.getText()), 30000));

        // A new MainActivity builds its page anew, so "Back office" here must come from the
        // default kept on the server, not from the first screen's view.
        MainActivity again = (MainActivity) AppHost.start(new Intent(main, MainActivity.class));
        TextView shown = PickingSteps.donePage(again).getView().findViewById(R.id.hp_print_default);
        assertTrue(AppHost.await(() -> main.getString(R.string.hp_default_print, "Back office").contentEquals(shown.getText()), 30000));
    }
}
