package com.rta.wms.picker;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.priberix.wms.picker.activity.MainActivity;
import com.priberix.wms.picker.base.LocalDataManager;
import com.priberix.wms.picker.view.StartTakingOrderDialog;
import com.rta.wms.backend.StandInState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The dialog after login asks whether to take orders; declining stops work and smart assignment on the server,
 * the grab tab's start button starts both again.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkStatusTest {

    @Test
    public void decliningToTakeOrdersStopsWorkOnTheServer() throws Exception {
        MainActivity main = (MainActivity) AppHost.mainScreen("picker01", "Pick@2024");
        StandInState state = AppHost.backend().state();
        StandInState.Picker picker = state.picker(state.account("picker01").userId);
        Dialog dialog = AppHost.dialog(StartTakingOrderDialog.class);
        assertTrue(dialog != null);

        dialog.findViewById(R.id.tv_cancel).performClick();
        assertTrue(AppHost.await(() -> "200".equals(picker.workStatus)
                && !state.callsTo("priberix-fulfillment-intelligence-man-PickerConfigService-togglePickerWorkFlag").isEmpty(), 30000));
        assertTrue(AppHost.await(() -> !LocalDataManager.canPick(), 5000));
        assertFalse(dialog.isShowing());

        // the grab tab's start button takes orders again: work, smart assignment and the store's open orders
        main.findViewById(R.id.radio0).performClick();
        assertTrue(AppHost.await(() -> main.fragments[0].getView() != null, 30000));
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) main.fragments[0]).onRefresh(); // pulled down
        assertTrue(AppHost.await(() -> AppHost.clickText(main.fragments[0].getView(), main.getString(R.string.mission_start)), 30000));
        assertTrue(AppHost.await(() -> "201".equals(picker.workStatus) && picker.workFlag == 1 && LocalDataManager.canPick(), 30000));
        RecyclerView list = main.fragments[0].getView().findViewById(R.id.recycler_view);
        assertTrue(AppHost.await(() -> list.getAdapter().getItemCount() == 3, 60000));
    }
}
