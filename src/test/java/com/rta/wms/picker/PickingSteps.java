package com.rta.wms.picker;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.ixlevia.picker.common.dialog.CommonDialog;
import com.priberix.wms.picker.activity.MainActivity;
import com.priberix.wms.picker.batchscandetail.o2omarket.BatchScanDetailActivity;
import com.priberix.wms.picker.dao.DaoProvider;
import com.priberix.wms.picker.fragment.PickingTaskFragment;
import com.priberix.wms.picker.fragment.WaitPickGroupedFragment;
import com.priberix.wms.picker.model.Ware;
import com.rta.wms.backend.StandInState;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The picking tests' steps on the pick tasks tab (waiting and picking pages) and the stand-in's tasks. */
final class PickingSteps {

    private PickingSteps() {
    }

    /**
     * Taps a module of the store tab's grid that reads the stock store while none is chosen: the app opens
     * ShopChooseActivity first, where the store is chosen (StockConfig's select store); the module's next tap opens it.
     */
    static void chooseStore(MainActivity main, int module, long erpStoreId) throws Exception {
        AppHost.item(storeGrid(main), module).performClick();
        android.app.Activity chooser = AppHost.started(main, com.priberix.wms.picker.activity.ShopChooseActivity.class);
        android.widget.ListView shops = chooser.findViewById(R.id.shopList);
        assertTrue(AppHost.await(() -> shops.getChildCount() > 0, 30000));
        int row = 0;
        while (((com.priberix.wms.picker.model.Store) shops.getAdapter().getItem(row)).getErpStoreId() != erpStoreId) {
            row++;
        }
        Thread.sleep(600); // the chooser drops taps within 500 ms of the last one
        shops.performItemClick(shops.getChildAt(row), row, row);
        assertTrue(chooser.isFinishing());
        AppHost.item(storeGrid(main), module).performClick();
    }

    /** The store tab's module grid, once it shows its modules. */
    static androidx.recyclerview.widget.RecyclerView storeGrid(MainActivity main) throws Exception {
        main.findViewById(R.id.radio2).performClick();
        assertTrue(AppHost.await(() -> main.fragments[2].getView() != null
                && ((androidx.recyclerview.widget.RecyclerView) main.fragments[2].getView().findViewById(R.id.erpRecycleList)).getChildCount() >= 5, 60000));
        return main.fragments[2].getView().findViewById(R.id.erpRecycleList);
    }

    /** Gives the picker01 task of an order to the stand-in as a task in a batch (before the download). */
    static void seedInBatch(long taskId, long orderId, int pickStatus, String batchCode, int batchStatus, int seqNo) throws Exception {
        StandInState state = AppHost.backend().state();
        synchronized (state) {
            StandInState.Task t = new StandInState.Task();
            t.taskId = taskId;
            t.orderId = orderId;
            t.pickerId = 50001;
            t.erpStoreId = 20001;
            t.pickStatus = pickStatus;
            t.batchCode = batchCode;
            t.batchStatus = batchStatus;
            t.seqNo = seqNo;
            t.allotTime = System.currentTimeMillis();
            state.tasks.add(t);
        }
    }

    /** Gives the stand-in an order of store 20001 (its JSON), to be shipped in an hour. */
    static void seedOrder(String json) throws Exception {
        StandInState state = AppHost.backend().state();
        synchronized (state) {
            StandInState.Order o = com.alibaba.fastjson.JSON.parseObject(json, StandInState.Order.class);
            o.shipmentBeginTime = System.currentTimeMillis() + 3600000L;
            o.shipmentEndTime = o.shipmentBeginTime + 1800000L;
            state.orders.add(o);
        }
    }

    /** The stand-in's task. */
    static StandInState.Task task(long taskId) throws Exception {
        StandInState state = AppHost.backend().state();
        synchronized (state) {
            for (StandInState.Task t : state.tasks) {
                if (t.taskId == taskId) {
                    return t;
                }
            }
        }
        return null;
    }

    /** A page of the pick tasks tab (WaitPickGroupedFragment or PickingTaskFragment), shown and with its tasks loaded. */
    static <T extends Fragment> T page(MainActivity main, Class<T> type) throws Exception {
        assertTrue(AppHost.await(() -> main.fragments[1].getView() != null, 10000));
        ViewPager pager = main.fragments[1].getView().findViewById(R.id.pick_viewpager);
        pager.setCurrentItem(type == PickingTaskFragment.class ? 1 : 0); // the tab strip's tap
        Fragment[] found = new Fragment[1];
        assertTrue(AppHost.await(() -> {
            for (Fragment f : main.fragments[1].getChildFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        }, 10000));
        return type.cast(found[0]);
    }

    /** The list of a page. */
    static ExpandableListView list(Fragment page) {
        return page.getView().findViewById(R.id.pick_list_view);
    }

    /** The shown row of a task in a page's list (its order number text names the task), or null. */
    static View row(Fragment page, long taskId) {
        ExpandableListView list = list(page);
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(R.id.order_number_txt);
            if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(String.valueOf(taskId))) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Taps the button of the shown CommonDialog whose text is the given one. */
    static void confirm(FragmentActivity a, int button) throws Exception {
        CommonDialog[] d = new CommonDialog[1];
        assertTrue(AppHost.await(() -> (d[0] = (CommonDialog) a.getSupportFragmentManager().findFragmentByTag("CommonDialog")) != null
                && d[0].rootView != null && d[0].rootView.isShown(), 10000));
        assertTrue(AppHost.clickText(d[0].rootView, a.getString(button)));
    }

    /** Ticks the select box of the first group (the O2O orders 8000101, 8000103, 8000104) of the waiting page. */
    static void selectFirstGroup(WaitPickGroupedFragment waiting) throws Exception {
        ExpandableListView list = list(waiting);
        assertTrue(AppHost.await(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 2
                && list.getChildCount() > 0, 60000));
        assertTrue(list.getChildAt(0).findViewById(R.id.select_box).performClick());
    }

    /**
     * Opens the single order scan screen of a task from its row on the picking page: the row's confirm button (hidden
     * by the row's binding, the fragment's only way to that screen) goes through the intercept check.
     */
    static <T extends android.app.Activity> T openOrder(MainActivity main, long taskId, Class<T> screen) throws Exception {
        PickingTaskFragment picking = page(main, PickingTaskFragment.class);
        assertTrue(AppHost.await(() -> row(picking, taskId) != null, 60000));
        assertTrue(row(picking, taskId).findViewById(R.id.confirm_modify_btn).performClick());
        android.content.Intent started;
        do {
            started = AppHost.awaitStart(main, 20000);
        } while (started != null && !started.getComponent().getClassName().equals(screen.getName()));
        T scan = screen.cast(AppHost.start(started));
        assertTrue(AppHost.await(() -> ((androidx.recyclerview.widget.RecyclerView) scan.findViewById(R.id.wares_recycleview)).getChildCount() > 0, 30000));
        return scan;
    }

    /** Puts picker01's tasks into a begun batch (11) on the stand-in, logs in and waits for the batch's download. */
    static MainActivity logInWithBatch(String batchCode, long... taskIds) throws Exception {
        for (long id : taskIds) {
            synchronized (AppHost.backend().state()) {
                task(id).batchCode = batchCode;
                task(id).pickStatus = 11;
            }
        }
        MainActivity main = (MainActivity) AppHost.mainScreen("picker01", "Pick@2024");
        assertTrue(AppHost.await(() -> DaoProvider.getPickTaskDao().getOrdersByBatchIdUnCancelOrder(batchCode).size() == taskIds.length, 60000));
        return main;
    }

    /** Opens the batch scan screen of an O2O batch (as the picking page's row does) and waits for its wares. */
    static BatchScanDetailActivity batchScan(MainActivity main, String batchCode) throws Exception {
        BatchScanDetailActivity.actionToBatchScaleDetailAct(main, batchCode, 10, null);
        BatchScanDetailActivity scan = (BatchScanDetailActivity) AppHost.start(shadowOf(main).getNextStartedActivity());
        assertTrue(AppHost.await(() -> { // the list is out of the screen while the batch loads
            ExpandableListView list = scan.findViewById(R.id.group_list);
            return list != null && list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() > 0;
        }, 60000));
        return scan;
    }

    /** Opens batch PB20001-0001 (8000101, 8000103: six pieces) and scans every piece, up to where it can be submitted. */
    static BatchScanDetailActivity scanWholeBatch(MainActivity main) throws Exception {
        BatchScanDetailActivity scan = batchScan(main, "PB20001-0001");
        for (String code : new String[]{"4890008100125", "4897878000019", "4897878000019", "4891028700012", "4891028700012", "4891028700012"}) {
            scan(scan, code);
        }
        assertTrue(AppHost.await(() -> DaoProvider.getWareDao().listWareByTaskId(8000101L).stream().mapToInt(Ware::getPickWareCount).sum()
                + DaoProvider.getWareDao().listWareByTaskId(8000103L).stream().mapToInt(Ware::getPickWareCount).sum() == 6, 30000));
        assertTrue(AppHost.await(() -> scan.findViewById(R.id.bc_leftbtn).isEnabled(), 20000));
        return scan;
    }

    /** The PDA scanner in keyboard mode (the app's default): types a code into the scan field and presses Enter. */
    static void scan(BatchScanDetailActivity scan, String code) throws Exception {
        ((android.widget.EditText) scan.findViewById(R.id.bc_intputcode)).setText(code);
        scan.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        scan.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        AppHost.await(() -> false, 500);
    }

    /** Types a code into a single order screen's field and confirms it the given times, then taps picking complete. */
    static void scanAndComplete(android.app.Activity scan, String code, int times) throws Exception {
        android.widget.EditText field = scan.findViewById(R.id.bc_intputcode);
        for (int i = 0; i < times; i++) {
            field.setText(code);
            scan.findViewById(R.id.bc_confirm).performClick();
            AppHost.await(() -> false, 500);
        }
        assertTrue(AppHost.await(() -> scan.findViewById(R.id.tv_picking_complete).isShown(), 20000));
        scan.findViewById(R.id.tv_picking_complete).performClick();
    }

    /** The completed tasks page (HavePickedFragment) of the pick tasks tab, opened by the tab strip and shown. */
    static com.priberix.wms.picker.fragment.HavePickedFragment donePage(MainActivity main) throws Exception {
        main.findViewById(R.id.radio1).performClick();
        assertTrue(AppHost.await(() -> main.fragments[1].getView() != null, 10000));
        ((ViewPager) main.fragments[1].getView().findViewById(R.id.pick_viewpager)).setCurrentItem(2);
        com.priberix.wms.picker.fragment.HavePickedFragment[] found = new com.priberix.wms.picker.fragment.HavePickedFragment[1];
        assertTrue(AppHost.await(() -> {
            for (Fragment f : main.fragments[1].getChildFragmentManager().getFragments()) {
                if (f instanceof com.priberix.wms.picker.fragment.HavePickedFragment && f.getView() != null && f.getView().isShown()) {
                    found[0] = (com.priberix.wms.picker.fragment.HavePickedFragment) f;
                }
            }
            return found[0] != null;
        }, 20000));
        return found[0];
    }

    /** Logs in and picks and uploads order 8001003 (a batch of its own) until the stand-in's task is finished (13). */
    static MainActivity logInAndFinishTask() throws Exception {
        seedInBatch(8001003, 7001003, 11, "PB20001-0005", 11, 1);
        MainActivity main = (MainActivity) AppHost.mainScreen("picker01", "Pick@2024");
        scanAndComplete(openOrder(main, 8001003, com.priberix.wms.picker.orderconfirm.o2omarket.ScanOrderWareDetailActivity.class), "4892214250016", 2);
        assertTrue(AppHost.await(() -> task(8001003).pickStatus == 13, 60000));
        return main;
    }

    /** Sets the store's default printer PRN2000101 ("Packing desk") on the stand-in and puts the PDA on the store's Wi-Fi. */
    static void onWifiWithDefaultPrinter() throws Exception {
        StandInState state = AppHost.backend().state();
        synchronized (state) {
            state.stores.get(20001L).defaultPrinterId = "PRN2000101";
        }
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(android.net.ConnectivityManager.TYPE_WIFI, org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
    }

    /** Marks the stand-in's finished task 8001003 as printed with packages 8001003-01.. of types 1.. (ambient, chilled, ...). */
    static void printedWithPackages(int count) throws Exception {
        StandInState state = AppHost.backend().state();
        StandInState.Task task = task(8001003);
        synchronized (state) {
            for (int type = 1; type <= count; type++) {
                StandInState.Package p = new StandInState.Package();
                p.packageId = "8001003-0" + type;
                p.packageType = type;
                task.packages.add(p);
            }
            task.packageSeq = count;
            task.printStatus = 2;
        }
    }

    /** Taps the completed page's pack-up action (in its option panel) and starts the pack-up screen it opens. */
    static <T extends android.app.Activity> T packUp(MainActivity main, Class<T> screen) throws Exception {
        View done = donePage(main).getView();
        if (!done.findViewById(R.id.pick_up_package).isShown()) { // pending uploads may have expanded the panel already
            done.findViewById(R.id.btn_expand_option).performClick();
        }
        assertTrue(AppHost.await(() -> done.findViewById(R.id.pick_up_package).isShown(), 10000));
        done.findViewById(R.id.pick_up_package).performClick();
        return AppHost.started(main, screen);
    }

    /** The PDA scanner's code typed into a pack-up scan field (CommonScanInput) and confirmed. */
    static void scanCode(com.priberix.wms.picker.common.CommonScanInput input, String code) {
        input.setInputText(code);
        assertTrue(input.findViewById(R.id.tv_confirm).performClick());
    }

    /**
     * With the store's default printer PRN2000101 ("Packing desk") set on the stand-in and the PDA on the store's Wi-Fi
     * (the label printers' LAN), picks and uploads order 8001003, opens the completed page and, once the page shows the
     * printer, ticks the order there (the page's single choice for printing).
     */
    static com.priberix.wms.picker.fragment.HavePickedFragment tickFinishedTaskToPrint() throws Exception {
        onWifiWithDefaultPrinter();
        MainActivity main = logInAndFinishTask();
        com.priberix.wms.picker.fragment.HavePickedFragment done = donePage(main);
        TextView printer = done.getView().findViewById(R.id.hp_print_default);
        assertTrue(AppHost.await(() -> main.getString(R.string.hp_default_print, "Packing desk").contentEquals(printer.getText()), 30000));
        androidx.recyclerview.widget.RecyclerView list = done.getView().findViewById(R.id.pick_list_view);
        android.widget.CheckBox[] box = new android.widget.CheckBox[1];
        assertTrue(AppHost.await(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView number = list.getChildAt(i).findViewById(R.id.orderid_tv);
                if (number != null && number.isShown() && number.getText().toString().replace(" ", "").contains("8001003")) {
                    box[0] = list.getChildAt(i).findViewById(R.id.print_select_box);
                }
            }
            return box[0] != null;
        }, 60000));
        if (!box[0].isChecked()) {
            assertTrue(box[0].performClick());
        }
        return done;
    }

    /** The stand-in's label printer received a job whose text holds all the texts. */
    static boolean printed(String... texts) throws Exception {
        StandInState state = AppHost.backend().state();
        synchronized (state) {
            for (byte[] job : state.printerJobs) {
                String label = new String(job, java.nio.charset.StandardCharsets.UTF_8);
                if (java.util.Arrays.stream(texts).allMatch(label::contains)) {
                    return true;
                }
            }
        }
        return false;
    }

    static ViewGroup root(FragmentActivity a) {
        return (ViewGroup) a.getWindow().getDecorView();
    }
}
