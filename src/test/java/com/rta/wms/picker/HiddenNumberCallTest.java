package com.rta.wms.picker;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.priberix.wms.picker.activity.MainActivity;
import com.priberix.wms.picker.orderconfirm.o2omarket.ScanOrderWareDetailActivity;
import com.rta.wms.backend.StandInState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Order 8001003 calls its customer through a privacy number; on the single order screen (a device with a SIM)
 * a tap on the masked phone has the stand-in bind a privacy number to the customer's phone and hands the dialer
 * that number.
 */
@RunWith(RobolectricTestRunner.class)
public class HiddenNumberCallTest {

    @Test
    public void theCustomerIsCalledThroughAPrivacyNumber() throws Exception {
        StandInState state = AppHost.backend().state();
        StandInState.Order order;
        synchronized (state) {
            order = state.orders.stream().filter(o -> o.orderId == 7001003L).findFirst().get();
            order.hideNumUseType = 1;
        }
        PickingSteps.seedInBatch(8001003, 7001003, 11, "PB20001-0041", 11, 1);
        MainActivity main = (MainActivity) AppHost.mainScreen("picker01", "Pick@2024");
        ScanOrderWareDetailActivity scan = PickingSteps.openOrder(main, 8001003, ScanOrderWareDetailActivity.class);
        // A SIM serial is set, so the screen sees a device with a SIM.
        shadowOf((TelephonyManager) scan.getSystemService(Context.TELEPHONY_SERVICE)).setSimSerialNumber("89852000000000000041");

        // The tappable number view sits inside the detail_phone_txt view.
        scan.findViewById(R.id.detail_phone_txt).findViewById(R.id.user_phone_num).performClick();
        Intent[] dial = new Intent[1];
        assertTrue(AppHost.await(() -> {
            Intent i;
            // Other started screens are skipped, and the last dial or call intent found is kept.
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                dial[0] = Intent.ACTION_DIAL.equals(i.getAction()) || Intent.ACTION_CALL.equals(i.getAction()) ? i : dial[0];
            }
            return dial[0] != null;
        }, 30000));
        synchronized (state) {
            assertEquals("85270000001", order.hideNum);
        }
        // The dialer gets the bound privacy number, not the customer's own phone.
        assertEquals("tel:85270000001", dial[0].getDataString());
    }
}
