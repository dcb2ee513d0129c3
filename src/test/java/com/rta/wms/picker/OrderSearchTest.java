package com.rta.wms.picker;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.priberix.wms.picker.activity.MainActivity;
import com.priberix.wms.picker.activity.PickTaskSearchActivity;
import com.priberix.wms.picker.model.PickTask;
import com.priberix.wms.picker.orderconfirm.o2omarket.ScanOrderWareDetailActivity;
import com.rta.wms.backend.StandInState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * An order whose picking has ended, typed into the abnormal order search by its number, opens
 * in the order screen's abnormal mode with the wares the server holds for it.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderSearchTest {

    @Test
    public void aPickedOrderTypedIntoTheSearchOpensAsAnAbnormalOrder() throws Exception {
        StandInState state = AppHost.backend().state();
        StandInState.Task task = state.tasks.get(state.tasks.size() - 1);
        StandInState.Order order = null;
        synchronized (state) {
            task.pickStatus = 13; // the picker finished this order
            for (StandInState.Order o : state.orders) {
                // Keeps the last order whose id matches the task's order.
                order = o.orderId == task.orderId ? o : order;
            }
        }
        MainActivity main = (MainActivity) AppHost.mainScreen("picker01", "Pick@2024");
        AppHost.item(PickingSteps.storeGrid(main), 8).performClick(); // the store tab's order search
        Activity search = AppHost.started(main, PickTaskSearchActivity.class);

        ((EditText) search.findViewById(R.id.search_input)).setText(String.valueOf(order.orderId));
        search.findViewById(R.id.search).performClick();
        // Waits up to 30 s for the search to start a screen, then starts that screen.
        Activity detail = AppHost.start(AppHost.awaitStart(search, 30000));

        assertEquals(ScanOrderWareDetailActivity.class, detail.getClass());
        PickTask shown = (PickTask) detail.getIntent().getSerializableExtra("order_display_order");
        // The abnormal mode carries the task id negated: a task 5 would arrive as -5.
        assertEquals(-task.taskId, shown.getTaskId());
        assertEquals(order.wares.size(), shown.getWares().size());
        TextView number = detail.findViewById(R.id.detail_number_txt);
        assertTrue(number.getText().toString(), number.getText().toString().contains(String.valueOf(task.taskId)));
    }
}
