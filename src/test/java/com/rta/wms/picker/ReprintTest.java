package com.rta.wms.picker;

import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priberix.wms.picker.activity.MainActivity;
import com.priberix.wms.picker.fragment.HavePickedFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A finished order whose labels were printed (an ambient and a chilled package) shows its reprint action on the
 * completed page; in the reprint popup the chilled package is chosen and reprinted: the label the server built for
 * that package (and not the other one) reaches the LAN printer.
 */
@RunWith(RobolectricTestRunner.class)
public class ReprintTest {

    @Test
    public void theChosenPackagesLabelIsPrintedAgain() throws Exception {
        PickingSteps.onWifiWithDefaultPrinter();
        MainActivity main = PickingSteps.logInAndFinishTask();
        PickingSteps.printedWithPackages(2); // its labels were printed with an ambient and a chilled package
        HavePickedFragment done = PickingSteps.donePage(main);
        TextView printer = done.getView().findViewById(R.id.hp_print_default);
        assertTrue(AppHost.await(() -> main.getString(R.string.hp_default_print, "Packing desk").contentEquals(printer.getText()), 30000));
        done.onRefresh(); // the list pulled down
        RecyclerView list = done.getView().findViewById(R.id.pick_list_view);
        View[] reprint = new View[1];
        boolean shown = AppHost.await(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView number = list.getChildAt(i).findViewById(R.id.orderid_tv);
                View r = list.getChildAt(i).findViewById(R.id.hp_repeat_print);
                if (number != null && number.getText().toString().replace(" ", "").contains("8001003") && r != null && r.isShown()) {
                    reprint[0] = r;
                }
            }
            return reprint[0] != null;
        }, 60000);
        if (!shown) { // which rows the list holds, and what the app asked for meanwhile
            StringBuilder rows = new StringBuilder();
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView number = list.getChildAt(i).findViewById(R.id.orderid_tv);
                View r = list.getChildAt(i).findViewById(R.id.hp_repeat_print);
                rows.append(number == null ? "-" : number.getText()).append(r != null && r.isShown() ? " (reprint) " : " ");
            }
            throw new AssertionError("no reprint on 8001003; rows: " + rows + "; calls: " + AppHost.backend().state().calls);
        }
        assertTrue(reprint[0].performClick());

        View[] chilled = new View[1];
        assertTrue(AppHost.await(() -> {
            for (View w : WindowManagerGlobal.getInstance().getWindowViews()) { // the popup's window, not a screen's
                RecyclerView rows = w.isShown() ? w.findViewById(R.id.rv_pkg) : null;
                for (int i = 0; rows != null && i < rows.getChildCount(); i++) {
                    if ("8001003-02".contentEquals(((TextView) rows.getChildAt(i).findViewById(R.id.tv_pkgId)).getText())) {
                        chilled[0] = rows.getChildAt(i);
                    }
                }
            }
            return chilled[0] != null;
        }, 30000));
        android.widget.CheckBox box = chilled[0].findViewById(R.id.cb);
        box.performClick(); // the box has no click listener: its change listener keeps the choice
        assertTrue(box.isChecked());
        assertTrue(chilled[0].getRootView().findViewById(R.id.btn_reprint).performClick());

        assertTrue(AppHost.await(() -> PickingSteps.printed("8001003-02"), 60000));
        assertFalse(PickingSteps.printed("8001003-01"));
    }
}
