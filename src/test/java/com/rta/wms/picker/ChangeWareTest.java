package com.rta.wms.picker;

import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlevia.picker.common.view.SelectCountView;
import com.priberix.wms.picker.activity.MainActivity;
import com.priberix.wms.picker.batchscandetail.o2omarket.BatchScanDetailActivity;
import com.priberix.wms.picker.changeware.o2omarket.AddWareFragment;
import com.priberix.wms.picker.changeware.o2omarket.ScanChangeOrderWareActivity;
import com.priberix.wms.picker.dao.DaoProvider;
import com.priberix.wms.picker.dialog.OosReasonDialog;
import com.priberix.wms.picker.model.Ware;
import com.priberix.wms.picker.util.StringUtil;
import com.rta.wms.backend.StandInState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Order 8000101 (milk 2 x 25.90, rice 89.00; paid 140.80) is picked in a batch; the rice is short (marked out
 * of stock on its row). From the
 * batch scan screen the order's change screen opens (add mode, as the order header's wait-scan count opens it);
 * the picker scans sliced bread (14.50, a ware the store sells); the stand-in's price trial leaves 74.50 to return
 * to the customer, which the add tab shows; the change is saved and the batch submitted: the upload's order change
 * gives the stand-in's order a bread line, picked once.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeWareTest {

    private static final String BATCH = "PB20001-0071";

    @Test
    public void aShortWareIsReplacedWithinThePriceTrialAndUploaded() throws Exception {
        MainActivity main = PickingSteps.logInWithBatch(BATCH, 8000101);
        BatchScanDetailActivity scan = PickingSteps.batchScan(main, BATCH);
        PickingSteps.scan(scan, "4891028700012");
        PickingSteps.scan(scan, "4891028700012");
        assertTrue(AppHost.await(() -> pickedMilk() == 2, 30000));
        // the rice row's out-of-stock text: the vendor's first reason
        View[] rice = new View[1];
        assertTrue(AppHost.await(() -> (rice[0] = riceOutOfStock(scan)) != null, 30000));
        rice[0].performClick();
        assertTrue(AppHost.await(() -> ShadowDialog.getLatestDialog() instanceof OosReasonDialog && ShadowDialog.getLatestDialog().isShowing()
                && ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_oos_reason)).getChildCount() > 0, 30000));
        ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_oos_reason)).getChildAt(0).findViewById(R.id.cb).performClick();
        assertTrue(AppHost.await(() -> DaoProvider.getWareDao().listWareByTaskId(8000101L).stream()
                .anyMatch(w -> w.getId() == 9100102L && w.getWareStatus() == 1), 30000));

        // the milk's change screen (replace mode, left unsaved): its source row's minus at 2 lowers the count to 1
        Ware[] milk = new Ware[1];
        assertTrue(AppHost.await(() -> (milk[0] = listedWare(scan, 9100101L)) != null, 30000));
        ScanChangeOrderWareActivity.actionToScanChangeOrderWareAct(scan, milk[0], "20001", "1001");
        ScanChangeOrderWareActivity replace = (ScanChangeOrderWareActivity) AppHost.start(AppHost.awaitStart(scan, 20000));
        SelectCountView[] stepper = new SelectCountView[1];
        assertTrue(AppHost.await(() -> (stepper[0] = replace.findViewById(R.id.select_count_view)) != null && stepper[0].isShown()
                && stepper[0].getCurrentNum() == 2, 60000));
        stepper[0].getChildAt(0).performClick(); // minus
        assertTrue(AppHost.await(() -> replace.transCurSourceWare().getModifiedWareCount() == 1, 10000));
        replace.finish();

        scan.waitScanClick(8000101L, "20001", "1001", 0);
        ScanChangeOrderWareActivity change = (ScanChangeOrderWareActivity) AppHost.start(AppHost.awaitStart(scan, 20000));
        TextView[] money = new TextView[1];
        assertTrue(AppHost.await(() -> (money[0] = refund(change)) != null && money[0].isShown()
                && change.getString(R.string.order_return_money, StringUtil.getFenToYuan(8900)).equals(money[0].getText().toString()), 60000));

        ((EditText) change.findViewById(R.id.bc_intputcode)).setText("4892214250016");
        change.findViewById(R.id.bc_confirm).performClick();
        PickingSteps.confirm(change, R.string.dialog_add_right_title);
        assertTrue(AppHost.await(() -> change.getString(R.string.order_return_money, StringUtil.getFenToYuan(8900 - 1450))
                .equals(money[0].getText().toString()), 60000));

        change.findViewById(R.id.right_men1).performClick();
        assertTrue(AppHost.await(() -> change.isFinishing() && DaoProvider.getWareDao().listAllRefWares(8000101L).size() == 1, 30000));

        assertTrue(AppHost.await(() -> scan.findViewById(R.id.bc_leftbtn).isEnabled(), 30000));
        scan.findViewById(R.id.bc_leftbtn).performClick();
        PickingSteps.confirm(scan, R.string.dialog_positive); // submit with the rice out of stock
        assertTrue(AppHost.await(() -> PickingSteps.task(8000101L).pickStatus == 13, 60000));
        StandInState state = AppHost.backend().state();
        synchronized (state) {
            StandInState.Order o = state.orders.stream().filter(x -> x.orderId == 7000101L).findFirst().get();
            StandInState.OrderWare bread = o.wares.stream().filter(w -> w.skuId == 370005L).findFirst().get();
            assertEquals(1, bread.quantity);
            assertEquals(Integer.valueOf(1), PickingSteps.task(8000101L).picked.get(bread.id));
        }
    }

    /** The shown out-of-stock text of the rice's row in the batch list, or null. */
    private static View riceOutOfStock(BatchScanDetailActivity scan) {
        ExpandableListView list = scan.findViewById(R.id.group_list);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.pro_name_view);
            View oos = list.getChildAt(i).findViewById(R.id.pick_modify_txt);
            if (name != null && name.getText().toString().contains("Jasmine Rice") && oos != null && oos.isShown()) {
                return oos;
            }
        }
        return null;
    }

    /** The ware of the batch list (as its rows hand it on, with its attach info) with this id, or null. */
    private static Ware listedWare(BatchScanDetailActivity scan, long id) {
        ExpandableListView list = scan.findViewById(R.id.group_list);
        ExpandableListAdapter adapter = list == null ? null : list.getExpandableListAdapter();
        for (int g = 0; adapter != null && g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                if (adapter.getChild(g, c) instanceof Ware && ((Ware) adapter.getChild(g, c)).getId() == id) {
                    return (Ware) adapter.getChild(g, c);
                }
            }
        }
        return null;
    }

    /** The add tab's return-money text, or null before the tab is shown. */
    private static TextView refund(ScanChangeOrderWareActivity change) {
        for (Fragment f : change.getSupportFragmentManager().getFragments()) {
            if (f instanceof AddWareFragment && f.getView() != null) {
                return f.getView().findViewById(R.id.return_money);
            }
        }
        return null;
    }

    private static int pickedMilk() {
        for (Ware w : DaoProvider.getWareDao().listWareByTaskId(8000101L)) {
            if (w.getId() == 9100101L) {
                return w.getPickWareCount();
            }
        }
        return -1;
    }
}
