package com.rta.wms.picker;

import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priberix.wms.picker.activity.MainActivity;
import com.priberix.wms.picker.fragment.HavePickedFragment;
import com.priberix.wms.picker.orderconfirm.o2omarket.ScanOrderWareDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/**
 * Order 8001003 is picked and uploaded; the pick tasks tab's completed page lists it and its header counts it for
 * today; the time range chosen in the header's popup changes the count (yesterday none, the last 7 days it again).
 */
@RunWith(RobolectricTestRunner.class)
public class CompletedListTest {

    @Test
    public void anUploadedTaskIsListedAndCountedInTheChosenRange() throws Exception {
        PickingSteps.seedInBatch(8001003, 7001003, 11, "PB20001-0005", 11, 1);
        MainActivity main = (MainActivity) AppHost.mainScreen("picker01", "Pick@2024");
        ScanOrderWareDetailActivity scan = PickingSteps.openOrder(main, 8001003, ScanOrderWareDetailActivity.class);
        PickingSteps.scanAndComplete(scan, "4892214250016", 2);
        assertTrue(AppHost.await(() -> PickingSteps.task(8001003).pickStatus == 13, 60000));

        HavePickedFragment done = PickingSteps.donePage(main);
        RecyclerView list = done.getView().findViewById(R.id.pick_list_view);
        TextView orders = done.getView().findViewById(R.id.hp_order_count);
        assertTrue(AppHost.await(() -> listed(list, "8001003"), 60000));
        assertTrue(AppHost.await(() -> main.getString(R.string.hp_total_order_count, "1").contentEquals(orders.getText()), 30000));

        chooseRange(done, 1); // yesterday
        assertTrue(AppHost.await(() -> main.getString(R.string.hp_total_order_count, "0").contentEquals(orders.getText()), 30000));
        chooseRange(done, 2); // the last 7 days
        assertTrue(AppHost.await(() -> main.getString(R.string.hp_total_order_count, "1").contentEquals(orders.getText()), 30000));
    }

    /** Opens the header's time popup and taps its option at the position. */
    private static void chooseRange(HavePickedFragment done, int position) throws Exception {
        done.getView().findViewById(R.id.pick_daytime_layout).performClick();
        RecyclerView[] options = new RecyclerView[1];
        assertTrue(AppHost.await(() -> {
            for (View w : WindowManagerGlobal.getInstance().getWindowViews()) { // the popup's window, not a screen's
                View r = w.getClass().getSimpleName().equals("PopupDecorView") ? w.findViewById(R.id.recycler_view) : null;
                if (r instanceof RecyclerView && r.isShown() && ((RecyclerView) r).getChildCount() > position) {
                    options[0] = (RecyclerView) r;
                }
            }
            return options[0] != null;
        }, 30000));
        assertTrue(options[0].getChildAt(position).findViewById(R.id.tv_title).performClick());
    }

    /** A shown row of the list names the task (its order number, grouped by fours). */
    private static boolean listed(RecyclerView list, String taskId) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View number = list.getChildAt(i).findViewById(R.id.orderid_tv);
            if (number instanceof TextView && number.isShown() && ((TextView) number).getText().toString().replace(" ", "").contains(taskId)) {
                return true;
            }
        }
        return false;
    }
}
