package com.rta.wms.picker;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlevia.picker.common.dialog.CommonDialog;
import com.priberix.wms.picker.base.LocalDataManager;
import com.rta.wms.backend.StandInState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From the "My" tab a picker taking orders stops, asks to move to another store, sees the request and withdraws it. */
@RunWith(RobolectricTestRunner.class)
public class StoreChangeTest {

    @Test
    public void aStoreChangeRequestIsListedAndCanBeWithdrawn() throws Exception {
        StandInState state = AppHost.backend().state();
        synchronized (state) { // a picker with tasks to pick may not change stores
            state.tasks.removeIf(t -> t.pickerId == state.account("picker01").userId);
        }
        Activity main = AppHost.mainScreen("picker01", "Pick@2024");
        main.findViewById(R.id.radio3).performClick();
        assertTrue(AppHost.await(() -> main.findViewById(R.id.setting_store_change) != null && main.findViewById(R.id.setting_store_change).isShown(), 60000));
        main.findViewById(R.id.setting_store_change).performClick();
        Intent storeChange = AppHost.awaitStart(main, 10000);
        // Android stops the window of a screen another one covers (Activity.performStop); Robolectric leaves it live
        WindowManagerGlobal.getInstance().setStoppedState(main.getActivityToken(), true);
        FragmentActivity changes = (FragmentActivity) AppHost.start(storeChange);
        assertTrue(settle(() -> changes.getString(R.string.no_store_change_record).equals(text(changes.getWindow().getDecorView(), R.id.textView1))));

        tap(changes.findViewById(R.id.add_store_change_request)); // still taking orders since login: asked to stop first
        confirm(changes);
        assertTrue(settle(() -> !LocalDataManager.canPick()));
        tap(changes.findViewById(R.id.add_store_change_request));
        FragmentActivity chooser = (FragmentActivity) AppHost.start(AppHost.awaitStart(changes, 10000));
        ListView stores = chooser.findViewById(R.id.shopList);
        assertTrue(settle(() -> stores.getChildCount() == 2));
        View tsuenWan = stores.getChildAt(1);
        assertEquals("HK0102 Tsuen Wan Store", ((TextView) tsuenWan.findViewById(R.id.title)).getText().toString());
        Thread.sleep(600); // the chooser drops taps within 500 ms of the last one
        stores.performItemClick(tsuenWan, 1, 1);
        confirm(chooser);
        assertTrue(chooser.isFinishing());

        assertTrue(settle(() -> "Tsuen Wan Store".equals(row(changes, R.id.in_store_name))));
        assertEquals("HK0101", row(changes, R.id.out_store_id));
        assertEquals(changes.getString(R.string.store_change_audit_state_checking), row(changes, R.id.audit_state));
        StandInState.StoreChange request = state.storeChanges.get(0);
        assertEquals(1, state.storeChanges.size());
        assertEquals(20002, request.inStoreId);
        assertEquals(1, request.auditState);

        RecyclerView list = changes.findViewById(R.id.store_change_recycler_view);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_cancel).performClick();
        confirm(changes);
        assertTrue(settle(() -> changes.getString(R.string.canceled).equals(row(changes, R.id.audit_state))));
        assertEquals(2, request.auditState);
    }

    /** Lets the app work, frames and short delays included, until the condition holds (30 s at most). */
    private static boolean settle(Callable<Boolean> condition) throws Exception {
        return AppHost.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            return condition.call();
        }, 30000);
    }

    /** A tap the screens' double-tap guard (500 ms) does not drop. */
    private static void tap(View v) throws Exception {
        Thread.sleep(600);
        v.performClick();
    }

    /** Taps the positive button of the CommonDialog the screen shows. */
    private static void confirm(FragmentActivity a) throws Exception {
        Callable<CommonDialog> dialog = () -> (CommonDialog) a.getSupportFragmentManager().findFragmentByTag("CommonDialog");
        assertTrue(settle(() -> dialog.call() != null && dialog.call().rootView != null && dialog.call().rootView.isShown()));
        assertTrue(AppHost.clickText(dialog.call().rootView, a.getString(R.string.dialog_positive)));
    }

    /** A text of the first request in the list, "" while it is not shown. */
    private static String row(Activity a, int id) {
        RecyclerView list = a.findViewById(R.id.store_change_recycler_view);
        RecyclerView.ViewHolder holder = list == null ? null : list.findViewHolderForAdapterPosition(0);
        return holder == null ? "" : text(holder.itemView, id);
    }

    /** The text of a shown TextView under root, "" when there is none. */
    private static String text(View root, int id) {
        View v = root.findViewById(id);
        return v instanceof TextView && v.isShown() ? ((TextView) v).getText().toString() : "";
    }
}
