package com.rta.wms.picker;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlevia.picker.common.view.SelectCountView;
import com.priberix.wms.picker.activity.MainActivity;
import com.priberix.wms.picker.batchscandetail.o2omarket.BatchScanDetailActivity;
import com.priberix.wms.picker.batchscandetail.o2omarket.BatchScanDetailAdapter;
import com.priberix.wms.picker.batchscandetail.o2omarket.WareSortAdapter;
import com.priberix.wms.picker.dao.DaoProvider;
import com.priberix.wms.picker.model.Ware;
import com.rta.wms.backend.StandInState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.stream.Collectors;
import java.util.stream.IntStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A batch of two O2O orders (8000101 and 8000103, begun on the server) is picked on the batch scan screen:
 * its categories are sorted in the store's walking order, wares are counted by bar codes typed into the scan field
 * and by the PDA scanner in keyboard mode (code and Enter), a code of no ware of the batch is refused with the
 * screen's message, and the submitted batch is uploaded: both tasks are finished on the server with their picks.
 * The count's plus in the detail of a ware that no scan has counted yet counts it for its own order, also where that
 * order has the ware on two lines and the other order has it too.
 */
@RunWith(RobolectricTestRunner.class)
public class BatchScanPickTest {

    private static final String BATCH = "PB20001-0001";

    @Test
    public void aBatchIsPickedByScanningAndUploaded() throws Exception {
        StandInState state = AppHost.backend().state();
        synchronized (state) {
            for (StandInState.Task t : state.tasks) {
                if (t.taskId == 8000101L || t.taskId == 8000103L) {
                    t.batchCode = BATCH;
                    t.pickStatus = 11;
                }
            }
            for (StandInState.Order o : state.orders) {
                o.wares.stream().filter(w -> w.skuId == 310001L).forEach(w -> w.matnr = "MLK310001"); // seven characters make a box code
                if (o.orderId == 7000103L) { // a second line of its milk
                    StandInState.OrderWare milk = com.alibaba.fastjson.JSON.parseObject(
                            com.alibaba.fastjson.JSON.toJSONString(o.wares.get(1)), StandInState.OrderWare.class);
                    milk.id = 9100303L;
                    o.wares.add(milk);
                }
            }
        }
        MainActivity main = (MainActivity) AppHost.mainScreen("picker01", "Pick@2024");
        assertTrue(AppHost.await(() -> DaoProvider.getPickTaskDao().getOrdersByBatchIdUnCancelOrder(BATCH).size() == 2, 60000));

        BatchScanDetailActivity.actionToBatchScaleDetailAct(main, BATCH, 10, null);
        BatchScanDetailActivity scan = (BatchScanDetailActivity) AppHost.start(shadowOf(main).getNextStartedActivity());
        assertTrue(AppHost.await(() -> { // the list is out of the screen while the batch loads
            ExpandableListView list = scan.findViewById(R.id.group_list);
            return list != null && list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() > 0;
        }, 60000));

        // the sort column: the batch's categories in the store's walking order (getCategorySorting)
        WareSortAdapter sorts = (WareSortAdapter) ((RecyclerView) scan.findViewById(R.id.sort_recycler)).getAdapter();
        assertEquals("[Shop floor, Noodles, Rice and Grains, Dairy]", IntStream.range(0, sorts.getItemCount())
                .mapToObj(i -> sorts.getItem(i).sortName).collect(Collectors.toList()).toString());

        // a milk of 8000103 (which has it on two lines), shown by its row's picked count: the count's plus counts it
        ExpandableListView list = scan.findViewById(R.id.group_list);
        BatchScanDetailAdapter wares = (BatchScanDetailAdapter) list.getExpandableListAdapter();
        for (int g = 0; g < wares.getGroupCount(); g++) {
            for (int c = 0; c < wares.getRealChildrenCount(g); c++) {
                if (wares.getChild(g, c).getId() == 9100302L) {
                    View row = wares.getRealChildView(g, c, false, null, list);
                    ((BatchScanDetailAdapter.WareHolder) row.getTag()).pickCountLayout.performClick();
                }
            }
        }
        SelectCountView[] count = new SelectCountView[1];
        assertTrue(AppHost.await(() -> (count[0] = scan.findViewById(R.id.bc_detail_bg).findViewById(R.id.select_count_view)) != null
                && count[0].isShown(), 20000));
        count[0].getChildAt(2).performClick();
        assertTrue(AppHost.await(() -> picked(9100302L) + picked(9100303L) == 1, 20000));
        assertEquals(0, picked(9100101L));

        // typed into the scan field: the rice of 8000101
        EditText field = scan.findViewById(R.id.bc_intputcode);
        field.setText("4890008100125");
        scan.findViewById(R.id.bc_confirm).performClick();
        assertTrue(AppHost.await(() -> picked(9100102L) == 1, 20000));

        // a code of no ware of the batch: the screen's own message
        field.setText("4892214250016");
        scan.findViewById(R.id.bc_confirm).performClick();
        assertTrue(AppHost.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), scan.getString(R.string.qp_wrong_scan)), 20000));
        AppHost.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), scan.getString(R.string.dialog_positive));

        // the PDA scanner in keyboard mode (the app's default): it types each code into the field and presses Enter;
        // noodles twice, milk three times (2 for 8000101, 1 for 8000103)
        for (String code : new String[]{"4897878000019", "4897878000019", "4891028700012", "4891028700012", "4891028700012"}) {
            field.setText(code);
            scan.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            scan.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
            AppHost.await(() -> false, 500);
        }
        assertTrue(AppHost.await(() -> picked(9100301L) == 2 && picked(9100101L) + picked(9100302L) == 3, 30000));

        assertTrue(AppHost.await(() -> scan.findViewById(R.id.bc_leftbtn).isEnabled(), 20000));
        scan.findViewById(R.id.bc_leftbtn).performClick();
        assertTrue(AppHost.await(() -> {
            synchronized (state) {
                return state.tasks.stream().filter(t -> BATCH.equals(t.batchCode)).allMatch(t -> t.pickStatus == 13);
            }
        }, 60000));
        synchronized (state) {
            StandInState.Task t = state.tasks.stream().filter(x -> x.taskId == 8000101L).findFirst().get();
            assertEquals("{9100101=2, 9100102=1}", new java.util.TreeMap<>(t.picked).toString());
        }
    }

    /** Pieces counted in the app's database for an order ware of the batch. */
    private static int picked(long orderWareId) {
        for (long taskId : new long[]{8000101L, 8000103L}) {
            for (Ware w : DaoProvider.getWareDao().listWareByTaskId(taskId)) {
                if (w.getId() == orderWareId) {
                    return w.getPickWareCount();
                }
            }
        }
        return -1;
    }

    private static boolean hasText(android.view.View v, String text) {
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (hasText(((android.view.ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
