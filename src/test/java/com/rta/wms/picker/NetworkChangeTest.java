package com.rta.wms.picker;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.priberix.wms.picker.base.LocalDataManager;
import com.priberix.wms.picker.view.StartTakingOrderDialog;
import com.rta.wms.backend.StandInState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A connectivity change reaches the app's receiver; when the network is back, the grab-order list reloads. */
@RunWith(RobolectricTestRunner.class)
public class NetworkChangeTest {

    @Test
    public void theOrderListReloadsWhenTheNetworkComesBack() throws Exception {
        AppHost.mainScreen("picker01", "Pick@2024");
        StandInState state = AppHost.backend().state();
        // Confirming the start dialog puts the picker into taking orders, which the wait below
        // checks through LocalDataManager.canPick.
        AppHost.dialog(StartTakingOrderDialog.class).findViewById(R.id.tv_confirm).performClick(); // taking orders: the list is shown
        assertTrue("not taking orders", AppHost.await(LocalDataManager::canPick, 60000));
        String grabList = "priberix-fulfillment-pick-api-GrabOrderDubbo-grabOrderList";

        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // The original network info is kept above so it can be restored later.
        shadowOf(cm).setActiveNetworkInfo(null); // the network goes: nothing is reloaded
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // This wait always runs its full three seconds, letting any work set off by the broadcast
        // settle before the baseline count is taken.
        AppHost.await(() -> false, 3000);
        int before = state.callsTo(grabList).size();
        AppHost.await(() -> false, 2000);
        assertEquals(before, state.callsTo(grabList).size());

        shadowOf(cm).setActiveNetworkInfo(network); // and comes back
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Any call beyond the baseline counts as the reload.
        assertTrue("no reload", AppHost.await(() -> state.callsTo(grabList).size() > before, 30000));
    }
}
