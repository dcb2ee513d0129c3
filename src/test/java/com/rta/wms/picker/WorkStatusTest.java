package com.rta.wms.picker;

import android.app.Dialog;

import com.priberix.wms.picker.base.LocalDataManager;
import com.priberix.wms.picker.view.StartTakingOrderDialog;
import com.rta.wms.backend.StandInState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A9: the dialog after login asks whether to take orders; declining stops work and smart assignment on the server. */
@RunWith(RobolectricTestRunner.class)
public class WorkStatusTest {

    @Test
    public void decliningToTakeOrdersStopsWorkOnTheServer() throws Exception {
        AppHost.mainScreen("picker01", "Pick@2024");
        StandInState state = AppHost.backend().state();
        StandInState.Picker picker = state.picker(state.account("picker01").userId);
        Dialog dialog = AppHost.dialog(StartTakingOrderDialog.class);
        assertTrue(dialog != null);

        dialog.findViewById(R.id.tv_cancel).performClick();
        assertTrue(AppHost.await(() -> "200".equals(picker.workStatus)
                && !state.callsTo("priberix-fulfillment-intelligence-man-PickerConfigService-togglePickerWorkFlag").isEmpty(), 30000));
        assertTrue(AppHost.await(() -> !LocalDataManager.canPick(), 5000));
        assertFalse(dialog.isShowing());
    }
}
