package com.rta.wms.picker;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priberix.wms.picker.activity.MainActivity;
import com.rta.wms.backend.StandInState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The grab tab lists the store's open orders; a grabbed order leaves the list and becomes the picker's task;
 * a grab past the store's grabOrderNum (5 unfinished tasks) is refused with the server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class GrabOrderTest {

    @Test
    public void aGrabbedOrderBecomesThePickersTaskUntilTheStoreLimit() throws Exception {
        MainActivity main = (MainActivity) AppHost.mainScreen("picker01", "Pick@2024");
        StandInState state = AppHost.backend().state();
        // radio0 selects the grab tab, whose page is fragments[0].
        main.findViewById(R.id.radio0).performClick();
        assertTrue(AppHost.await(() -> main.fragments[0].getView() != null, 10000));
        RecyclerView list = main.fragments[0].getView().findViewById(R.id.recycler_view);
        // Both the adapter count of 3 and at least one laid-out row are needed before rows can be
        // read.
        assertTrue(AppHost.await(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() > 0, 60000));

        assertEquals("8001001", number(list.getChildAt(0)));
        list.getChildAt(0).findViewById(R.id.snatche_action).performClick();
        // After the grab the count drops from 3 to 2 and order 8001002 moves up to the first row.
        assertTrue(AppHost.await(() -> list.getAdapter().getItemCount() == 2 && "8001002".equals(number(list.getChildAt(0))), 60000));
        // The grabbed task must belong to picker 50001 with pickStatus 9.
        assertTrue(state.tasks.stream().anyMatch(t -> t.taskId == 8001001L && t.pickerId == 50001L && t.pickStatus == 9));

        list.getChildAt(0).findViewById(R.id.snatche_action).performClick();
        assertTrue(AppHost.await(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().contains("this store allows at most 5"), 60000));
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(state.tasks.stream().noneMatch(t -> t.taskId == 8001002L));
    }

    /**
     * Reads the order number shown on a grab row.
     */
    private static String number(View row) {
        return ((TextView) row.findViewById(R.id.snatche_ordernumber)).getText().toString();
    }
}
