package com.rta.wms.picker;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.ixlevia.picker.common.dialog.CommonDialog;
import com.priberix.wms.picker.activity.MainActivity;
import com.priberix.wms.picker.assetback2stock.AssetBack2StockActivity;
import com.priberix.wms.picker.assetback2stock.AssetBackDetailActivity;
import com.priberix.wms.picker.view.SwitchButton.PrintChooseDialog;
import com.rta.wms.backend.StandInState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * In the store tab's asset return, scanned assets of one warehouse make a return batch (an asset of another
 * warehouse is refused); the batch is listed, handed over and its transfer order printed on the printer chosen in
 * the print prompt; the transfer tab then lists it with its assets by type.
 */
@RunWith(RobolectricTestRunner.class)
public class AssetReturnTest {

    @Test
    public void scannedAssetsAreReturnedHandedOverAndPrinted() throws Exception {
        StandInState state = AppHost.backend().state();
        MainActivity main = (MainActivity) AppHost.mainScreen("picker01", "Pick@2024");
        PickingSteps.chooseStore(main, 5, 20001L); // the module asks for the stock store first
        FragmentActivity stock = AppHost.started(main, AssetBack2StockActivity.class);
        stock.findViewById(R.id.create_task_btn).performClick();
        FragmentActivity scan = AppHost.started(stock, AssetBackDetailActivity.class);
        ListView codes = scan.findViewById(R.id.code_listview);
        for (String code : new String[]{"AS0001", "AS0003", "AS0004"}) {
            ((TextView) scan.findViewById(R.id.et_input)).setText(code);
            // The row count is taken before the click so the wait can tell a newly added row apart
            // from the rows already there. For example, counts go 0→1 and 1→2, then stay at 2 for
            // AS0004 while the dialog appears.
            int listed = codes.getAdapter().getCount();
            scan.findViewById(R.id.tv_confirm).performClick();
            // A refused code adds no row, so for AS0004 only the refusal dialog (looked up by its
            // tag) can end the wait.
            assertTrue(AppHost.await(() -> codes.getAdapter().getCount() > listed
                    || scan.getSupportFragmentManager().findFragmentByTag("CommonDialog") != null, 30000));
        }
        CommonDialog refusal = (CommonDialog) scan.getSupportFragmentManager().findFragmentByTag("CommonDialog");
        // The message is read from the first child of the root view's second child, so this
        // assertion depends on the dialog's layout order.
        assertEquals(scan.getString(R.string.tv_not_right_addr_asset, "AS0004", "Tsing Yi DC"), // the message's view
                ((TextView) ((ViewGroup) ((ViewGroup) refusal.rootView).getChildAt(1)).getChildAt(0)).getText().toString());
        PickingSteps.confirm(scan, R.string.dialog_positive);
        // Only the two accepted codes are listed, and each falls under its own species row.
        assertEquals(2, codes.getAdapter().getCount());
        assertEquals(2, ((ListView) scan.findViewById(R.id.species_recycler_view)).getAdapter().getCount());
        scan.findViewById(R.id.summit_btn).performClick();
        assertTrue(AppHost.await(scan::isFinishing, 30000));
        synchronized (state) {
            // Batch 0 holds the accepted codes in scan order, and the asset at index 3 is left
            // without a batch.
            assertEquals(Arrays.asList("AS0001", "AS0003"), state.assetBatches.get(0).codes);
            assertNull(state.assets.get(3).batchNo);
        }

        ListView batches = stock.findViewById(R.id.back_refund_listview);
        // Back on the stock screen, the new batch must be the only row.
        assertTrue(AppHost.await(() -> batches.getChildCount() == 1, 30000));
        assertEquals(stock.getString(R.string.tv_asset_back_order_num, "RO20001001"),
                ((TextView) batches.getChildAt(0).findViewById(R.id.tvOrderNum)).getText().toString());
        batches.getChildAt(0).findViewById(R.id.send).performClick();
        PickingSteps.confirm(stock, R.string.dialog_positive);
        assertTrue(AppHost.await(() -> state.assetBatches.get(0).delivered != 0 && batches.getChildCount() == 0, 30000));

        // One-element arrays let the lambdas store the fragment they find, since a lambda can only
        // capture effectively final locals.
        CommonDialog[] prompt = new CommonDialog[1];
        // Waits until the prompt is actually shown, not just added to the fragment manager, so its
        // text can be clicked.
        assertTrue(AppHost.await(() -> (prompt[0] = (CommonDialog) stock.getSupportFragmentManager().findFragmentByTag("CommonDialog")) != null
                && prompt[0].rootView != null && prompt[0].rootView.isShown(), 30000));
        assertTrue(AppHost.clickText(prompt[0].rootView, stock.getString(R.string.hp_default_set_print)));
        PrintChooseDialog[] chooser = new PrintChooseDialog[1];
        assertTrue(AppHost.await(() -> (chooser[0] = (PrintChooseDialog) stock.getSupportFragmentManager().findFragmentByTag("PrintChooseDialog")) != null
                && chooser[0].getView() != null && ((ListView) chooser[0].getView().findViewById(R.id.print_choose_list)).getChildCount() == 2, 30000));
        ListView printers = chooser[0].getView().findViewById(R.id.print_choose_list);
        printers.performItemClick(printers.getChildAt(0), 0, 0);
        assertTrue(AppHost.await(() -> "PRN2000101".equals(state.stores.get(20001L).defaultPrinterId) // and the app knows it
                && ShadowToast.showedToast(stock.getString(R.string.hp_udapte_default_set_print)), 30000));
        assertTrue(AppHost.clickText(prompt[0].rootView, stock.getString(R.string.print_right_now)));
        // Printing from the same prompt records that default printer on batch 0.
        assertTrue(AppHost.await(() -> "PRN2000101".equals(state.assetBatches.get(0).printedOn), 30000));

        ((ViewPager) stock.findViewById(R.id.back_stock_viewpager)).setCurrentItem(1);
        // The transfer list sits on page 1 of the pager.
        ListView transfers = stock.findViewById(R.id.transfer_listview);
        assertTrue(AppHost.await(() -> transfers.getChildCount() == 1, 30000));
        assertEquals(stock.getString(R.string.tv_transfer_num, "RB20001001"),
                ((TextView) transfers.getChildAt(0).findViewById(R.id.tvTransferNum)).getText().toString());
        // Each species is written as "name:count" plus a newline, here two species with one asset
        // each.
        assertEquals("Crate:1\nCage:1\n", ((TextView) transfers.getChildAt(0).findViewById(R.id.tvSpecies)).getText().toString());
    }
}
