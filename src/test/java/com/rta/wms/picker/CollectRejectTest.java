package com.rta.wms.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrolor.collect.ui.activity.CCRejectConfirmActivity;
import com.dalrolor.collect.ui.activity.CCSignDetailActivity;
import com.dalrolor.collect.ui.activity.CCSignTaskActivity;
import com.priberix.wms.picker.activity.MainActivity;
import com.rta.wms.backend.StandInState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** In the store tab's hand-over module, an order the customer refuses is rejected with a reason. */
@RunWith(RobolectricTestRunner.class)
public class CollectRejectTest {

    @Test
    public void aParcelTheCustomerRefusesIsRejectedWithAReason() throws Exception {
        StandInState state = AppHost.backend().state();
        MainActivity main = (MainActivity) AppHost.mainScreen("picker01", "Pick@2024");
        CCSignTaskActivity list = CollectSignTest.signTasks(main).get();
        // The search only starts once the list shows the order's row.
        assertTrue(AppHost.await(() -> CollectSignTest.row(list, "CC7100012") != null, 60000));
        ((EditText) list.findViewById(R.id.et_pkg_no)).setText("P71000121"); // the order's parcel number, searched
        list.findViewById(R.id.btn_scan_confirm).performClick();
        Activity detail = AppHost.started(list, CCSignDetailActivity.class);
        View reject = detail.findViewById(R.id.btn_cc_rejected);
        // The reject button is clicked only after it has become enabled.
        assertTrue(AppHost.await(reject::isEnabled, 60000));
        reject.performClick();
        CCRejectConfirmActivity rejectScreen = (CCRejectConfirmActivity) AppHost.started(detail, CCRejectConfirmActivity.class);

        View reason = rejectScreen.findViewById(R.id.ll_reject_reason);
        assertTrue(AppHost.await(() -> reason.hasOnClickListeners(), 60000)); // the refusal reasons are there
        reason.performClick();
        // Clicking the reason row opens an alert dialog that lists the reasons.
        assertTrue(AppHost.await(() -> AppHost.dialog(AlertDialog.class) != null, 20000));
        ListView reasons = AppHost.dialog(AlertDialog.class).getListView();
        // Every entry is checked and any whose text equals the reason is clicked; if none matches,
        // nothing is clicked and the reason check below fails.
        for (int i = 0; i < reasons.getCount(); i++) {
            if ("Goods damaged".equals(String.valueOf(reasons.getItemAtPosition(i)))) {
                reasons.performItemClick(reasons.getChildAt(i), i, reasons.getItemIdAtPosition(i));
            }
        }
        assertEquals("Goods damaged", ((TextView) rejectScreen.findViewById(R.id.tv_reject_reason)).getText().toString());
        rejectScreen.findViewById(R.id.btn_reject_confirm).performClick();
        assertTrue(AppHost.await(rejectScreen::isFinishing, 60000));
        synchronized (state) {
            StandInState.CollectParcel parcel = state.collectParcels.stream().filter(p -> p.orderId.equals("CC7100012")).findFirst().get();
            assertEquals(3, parcel.status);
            assertEquals(2, parcel.rejectReasonId);
            assertEquals("Goods damaged", parcel.rejectReason);
        }
    }
}
