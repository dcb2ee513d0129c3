package com.rta.wms.picker;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priberix.wms.picker.activity.MainActivity;
import com.priberix.wms.picker.fragment.HavePickedFragment;
import com.rta.wms.backend.StandInState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A finished order whose labels were printed (one ambient package) shows its change action on the completed
 * page; one chilled package added in the package popup is kept by the stand-in (the ambient one keeps its code) and
 * the popup opened again shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class PackageCountTest {

    @Test
    public void aChangedPackageCountIsKeptAndShownAgain() throws Exception {
        StandInState state = AppHost.backend().state();
        synchronized (state) {
            state.stores.get(20001L).defaultPrinterId = "PRN2000101";
        }
        MainActivity main = PickingSteps.logInAndFinishTask();
        StandInState.Task task = PickingSteps.task(8001003);
        PickingSteps.printedWithPackages(1); // its labels were printed with one ambient package
        HavePickedFragment done = PickingSteps.donePage(main);
        TextView printer = done.getView().findViewById(R.id.hp_print_default);
        assertTrue(AppHost.await(() -> main.getString(R.string.hp_default_print, "Packing desk").contentEquals(printer.getText()), 30000));
        done.onRefresh(); // the list pulled down
        RecyclerView list = done.getView().findViewById(R.id.pick_list_view);
        assertTrue(AppHost.await(() -> alterAction(list) != null, 60000));

        alterAction(list).performClick();
        ViewGroup rows = packageRows();
        assertEquals("1", count(rows, 1)); // ambient
        assertEquals("0", count(rows, 2)); // chilled
        rows.getChildAt(2).findViewById(R.id.ib_add).performClick();
        rows.getRootView().findViewById(R.id.btn_submit_changes).performClick();
        assertTrue(AppHost.await(() -> {
            synchronized (state) {
                return task.packages.size() == 2 && task.packages.get(0).packageId.equals("8001003-01") && task.packages.get(1).packageType == 2;
            }
        }, 30000));
        assertTrue(AppHost.await(() -> !rows.isShown(), 10000));

        alterAction(list).performClick();
        ViewGroup again = packageRows();
        assertEquals("1", count(again, 1));
        assertEquals("1", count(again, 2));
    }

    /** The shown change-packages action of the order's row on the completed page, or null. */
    private static View alterAction(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView number = list.getChildAt(i).findViewById(R.id.orderid_tv);
            View alter = list.getChildAt(i).findViewById(R.id.print_alter);
            if (number != null && number.getText().toString().replace(" ", "").contains("8001003") && alter != null && alter.isShown()) {
                return alter;
            }
        }
        return null;
    }

    /** The package type rows (title, then types 1-4) of the shown package popup, once its packages are loaded. */
    private static ViewGroup packageRows() throws Exception {
        ViewGroup[] rows = new ViewGroup[1];
        assertTrue(AppHost.await(() -> {
            for (View w : WindowManagerGlobal.getInstance().getWindowViews()) { // the popup's window, not a screen's
                View r = w.getClass().getSimpleName().equals("PopupDecorView") ? w.findViewById(R.id.ll_print_top) : null;
                if (r instanceof ViewGroup && r.isShown() && ((ViewGroup) r).getChildCount() == 5) {
                    rows[0] = (ViewGroup) r;
                }
            }
            return rows[0] != null;
        }, 30000));
        return rows[0];
    }

    private static String count(ViewGroup rows, int type) {
        return ((TextView) rows.getChildAt(type).findViewById(R.id.et_count)).getText().toString();
    }
}
