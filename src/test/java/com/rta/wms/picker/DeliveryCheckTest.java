package com.rta.wms.picker;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.priberix.wms.picker.activity.MainActivity;
import com.priberix.wms.picker.dmscheck.DmsReissueDetailActivity;
import com.priberix.wms.picker.dmscheck.DmscheckMainActivity;
import com.priberix.wms.picker.dmscheck.DmscheckOrderDetailActivity;
import com.rta.wms.backend.StandInState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * In the store tab's delivery check a scanned waybill names its courier; once confirmed, the courier's waybills
 * are listed and the scanned one is checked and shown with its wares' pictures. Leaving while offline keeps the check
 * for re-issue; back online, the re-issue screen uploads it and the stand-in keeps it on the waybill.
 */
@RunWith(RobolectricTestRunner.class)
public class DeliveryCheckTest {

    @Test
    public void aCheckMadeOfflineIsReissuedOnline() throws Exception {
        StandInState state = AppHost.backend().state();
        MainActivity main = (MainActivity) AppHost.mainScreen("picker01", "Pick@2024");
        PickingSteps.chooseStore(main, 3, 20001L); // the module asks for the stock store first
        FragmentActivity check = AppHost.started(main, DmscheckMainActivity.class);
        ((TextView) check.findViewById(R.id.code_input)).setText("3300000001");
        check.findViewById(R.id.sure).performClick();
        DialogFragment[] courier = new DialogFragment[1];
        assertTrue(AppHost.await(() -> (courier[0] = (DialogFragment) check.getSupportFragmentManager().findFragmentByTag("DmserDialog")) != null
                && courier[0].getView() != null, 60000));
        courier[0].getView().findViewById(R.id.tv_confirm).performClick();
        Activity detail = AppHost.started(check, DmscheckOrderDetailActivity.class);
        assertEquals(detail.getString(R.string.order_num_param, "3300000001"),
                ((TextView) detail.findViewById(R.id.tv_order_num)).getText().toString());
        ListView wares = detail.findViewById(R.id.dms_order_detail_list); // each ware row shows its picture, here the default one
        assertTrue(AppHost.await(() -> wares.getChildCount() > 0
                && ((ImageView) wares.getChildAt(0).findViewById(R.id.imgIcon)).getDrawable() != null, 30000));
        assertEquals("Chan Tai Man", ((TextView) check.findViewById(R.id.tvDmsName)).getText().toString());
        assertEquals(2, ((ListView) check.findViewById(R.id.dms_check_list)).getAdapter().getCount());

        ConnectivityManager cm = check.getSystemService(ConnectivityManager.class);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null); // offline: leaving keeps the checked waybill for re-issue
        check.findViewById(R.id.relBottomBack).performClick();
        assertTrue(check.isFinishing());
        shadowOf(cm).setActiveNetworkInfo(network);

        Activity again = openModule(main);
        assertTrue(AppHost.await(() -> again.findViewById(R.id.relEissue).isShown(), 30000));
        again.findViewById(R.id.relEissue).performClick();
        Activity reissue = AppHost.started(again, DmsReissueDetailActivity.class);
        reissue.findViewById(R.id.bc_rightbtn).performClick();
        assertTrue(AppHost.await(() -> {
            synchronized (state) {
                return state.waybills.get(0).reviewStatus == 1;
            }
        }, 60000));
        synchronized (state) {
            assertEquals(50001, state.waybills.get(0).reviewerId);
            assertEquals(-1, state.waybills.get(1).reviewStatus);
        }
    }

    /** The delivery check module of the grid, opened. */
    private static Activity openModule(MainActivity main) throws Exception {
        ((RecyclerView) main.fragments[2].getView().findViewById(R.id.erpRecycleList)).getChildAt(3).performClick();
        return AppHost.started(main, DmscheckMainActivity.class);
    }
}
