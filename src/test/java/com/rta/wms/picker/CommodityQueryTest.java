package com.rta.wms.picker;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priberix.wms.picker.activity.CommodityQueryActivity;
import com.priberix.wms.picker.activity.MainActivity;
import com.priberix.wms.picker.dialog.CommodityQueryDialog;
import com.rta.wms.backend.StandInState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * With the picker's store chosen for the stock tools, a ware's bar code typed into the
 * commodity lookup shows the ware and the orders of that store that hold it, with the pieces they hold in all.
 */
@RunWith(RobolectricTestRunner.class)
public class CommodityQueryTest {

    @Test
    public void aBarCodeShowsTheWareAndTheStoreOrdersHoldingIt() throws Exception {
        MainActivity main = (MainActivity) AppHost.mainScreen("picker01", "Pick@2024");
        StandInState state = AppHost.backend().state();
        StandInState.OrderWare ware = state.orders.get(0).wares.get(0);
        long store = state.picker(state.account("picker01").userId).erpStoreId;
        int orders = 0;
        int pieces = 0;
        synchronized (state) {
            for (StandInState.Order o : state.orders) {
                for (StandInState.OrderWare w : o.wares) {
                    if (o.erpStoreId == store && w.matnr.equals(ware.matnr)) {
                        orders++;
                        pieces += w.quantity;
                    }
                }
            }
        }
        PickingSteps.chooseStore(main, 9, store); // the store tab's lookup asks for the store the stock tools work in first
        Activity screen = AppHost.started(main, CommodityQueryActivity.class);
        assertTrue(AppHost.await(() -> AppHost.dialog(CommodityQueryDialog.class) != null, 10000));
        CommodityQueryDialog dialog = AppHost.dialog(CommodityQueryDialog.class);

        dialog.getEt_code().setText(ware.barCodes.get(0));
        dialog.findViewById(R.id.tv_query).performClick();
        assertTrue(AppHost.await(() -> screen.findViewById(R.id.rl_commodity_info).getVisibility() == View.VISIBLE, 30000));

        assertFalse(dialog.isShowing());
        assertTrue(((TextView) screen.findViewById(R.id.tv_commodity_name)).getText().toString().contains(ware.wareName));
        assertEquals(String.valueOf(pieces), ((TextView) screen.findViewById(R.id.tv_commodity_buynum)).getText().toString());
        assertEquals(orders, ((RecyclerView) screen.findViewById(R.id.rv_order_list)).getAdapter().getItemCount());
    }
}
