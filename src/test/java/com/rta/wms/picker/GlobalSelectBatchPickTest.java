package com.rta.wms.picker;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ixlevia.picker.common.dialog.CommonDialog;
import com.priberix.wms.picker.activity.MainActivity;
import com.priberix.wms.picker.batchscandetail.globalselect.GlobalSelectBatchScanDetailActivity;
import com.priberix.wms.picker.dao.DaoProvider;
import com.priberix.wms.picker.fragment.PickingTaskFragment;
import com.rta.wms.backend.StandInState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A batch of the global-select (production type 21) order 8006001 is started from the picking page and
 * opens the global-select batch screen. Its milk is short (2 ordered, 1 sent by the DC): the pre-shortage figures
 * show the 2 pieces of that milk picked in the store today (order 8000101, uploaded earlier). The noodles, a trunk,
 * are marked picked on their row, the milk is scanned and the batch submitted: the stand-in's task is finished with
 * its picks.
 */
@RunWith(RobolectricTestRunner.class)
public class GlobalSelectBatchPickTest {

    @Test
    public void aGlobalSelectBatchShowsItsShortageAndIsPickedAndUploaded() throws Exception {
        PickingSteps.seedOrder("{orderId:7006001,taskId:8006001,erpStoreId:20001,productionType:21,wares:["
                + "{id:9106101,skuId:310001,wareName:'Fresh Milk 946ml',matnr:'M310001',barCodes:['4891028700012'],quantity:2,dcSendNum:1,price:2590},"
                + "{id:9106102,skuId:360003,wareName:'Instant Noodles 5-pack',matnr:'M360003',barCodes:['4897878000019'],quantity:1,dcSendNum:1,price:1690,eaTag:2}]}");
        StandInState state = AppHost.backend().state();
        synchronized (state) {
            StandInState.Task done = PickingSteps.task(8000101);
            done.pickStatus = 13;
            done.picked.put(9100101L, 2);
            done.pickEndTime = System.currentTimeMillis();
        }
        PickingSteps.seedInBatch(8006001, 7006001, 10, "PB20001-0021", 10, 1);
        MainActivity main = (MainActivity) AppHost.mainScreen("picker01", "Pick@2024");
        PickingTaskFragment picking = PickingSteps.page(main, PickingTaskFragment.class);
        assertTrue(AppHost.await(() -> PickingSteps.row(picking, 8006001) != null, 60000));
        assertTrue(AppHost.clickText(PickingSteps.list(picking), main.getString(R.string.pick_start)));
        Intent intent = AppHost.awaitStart(main, 30000);
        assertEquals(GlobalSelectBatchScanDetailActivity.class.getName(), intent.getComponent().getClassName());
        GlobalSelectBatchScanDetailActivity scan = (GlobalSelectBatchScanDetailActivity) AppHost.start(intent);

        // the short milk's pre-shortage figures (containerPickStatistics)
        View[] lack = new View[1];
        assertTrue(AppHost.await(() -> (lack[0] = lackView(scan, "M310001")) != null, 60000));
        assertTrue(lack[0].performClick());
        CommonDialog[] d = new CommonDialog[1];
        assertTrue(AppHost.await(() -> (d[0] = (CommonDialog) scan.getSupportFragmentManager().findFragmentByTag("CommonDialog")) != null
                && d[0].rootView != null && d[0].rootView.isShown(), 30000));
        assertEquals(scan.getString(R.string.pre_lack_num) + "1 EA", text(d[0].rootView, R.id.ware_lack_num_txt));
        assertEquals(scan.getString(R.string.pre_lack_pick_num) + "2 EA", text(d[0].rootView, R.id.ware_pick_num_txt));
        assertEquals(scan.getString(R.string.pre_lack_state_sale), text(d[0].rootView, R.id.ware_sale_state_txt));
        PickingSteps.confirm(scan, R.string.dialog_positive);

        // the noodles are a trunk: its row's toggle marks it picked, and the list shows the row again with that state
        View[] trunk = new View[1];
        ExpandableListView list = scan.findViewById(R.id.group_list);
        list.setSelection(list.getCount() - 1); // the list shows two rows at a time: to its end
        assertTrue(AppHost.await(() -> (trunk[0] = rowView(scan, "M360003", R.id.pick_success_txt)) != null, 30000));
        trunk[0].performClick();
        assertTrue(AppHost.await(() -> (trunk[0] = rowView(scan, "M360003", R.id.pick_success_txt)) != null
                && scan.getString(R.string.picked).equals(((TextView) trunk[0]).getText().toString()), 30000));

        for (String code : new String[]{"4891028700012", "4891028700012"}) {
            ((TextView) scan.findViewById(R.id.bc_intputcode)).setText(code);
            scan.findViewById(R.id.bc_confirm).performClick();
            AppHost.await(() -> false, 500);
        }
        assertTrue(AppHost.await(() -> DaoProvider.getWareDao().listWareByTaskId(8006001L).stream()
                .allMatch(w -> w.getPickWareCount() == w.getPickNum()), 30000));
        assertTrue(AppHost.await(() -> scan.findViewById(R.id.bc_leftbtn).isEnabled(), 20000));
        scan.findViewById(R.id.bc_leftbtn).performClick();
        assertTrue(AppHost.await(() -> PickingSteps.task(8006001).pickStatus == 13, 60000));
        assertEquals("{9106101=2, 9106102=1}", new java.util.TreeMap<>(PickingSteps.task(8006001).picked).toString());
    }

    /** The lack mark of the shown row of a ware (by matnr), when shown. */
    private static View lackView(GlobalSelectBatchScanDetailActivity scan, String matnr) {
        ExpandableListView list = scan.findViewById(R.id.group_list);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(R.id.pro_id_txt) != null && matnr.equals(text(row, R.id.pro_id_txt))
                    && row.findViewById(R.id.pro_lack_txt).getVisibility() == View.VISIBLE) {
                return row.findViewById(R.id.pro_lack_txt);
            }
        }
        return null;
    }

    /** The shown view (by id) of the shown row of a ware (by matnr), or null. */
    private static View rowView(GlobalSelectBatchScanDetailActivity scan, String matnr, int id) {
        ExpandableListView list = scan.findViewById(R.id.group_list);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(R.id.pro_id_txt) != null && matnr.equals(text(row, R.id.pro_id_txt)) && row.findViewById(id).isShown()) {
                return row.findViewById(id);
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
