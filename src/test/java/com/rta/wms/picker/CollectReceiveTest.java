package com.rta.wms.picker;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrolor.collect.ui.activity.CCReceiveActivity;
import com.dalrolor.collect.ui.activity.CCReceiveDetailActivity;
import com.dalrolor.collect.ui.activity.helper.ScanActivity;
import com.priberix.wms.picker.activity.MainActivity;
import com.rta.wms.backend.StandInState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The store tab's receive module lists the store's 3 click and collect orders waiting to be received; the code of
 * order CC7100001's only parcel, typed and confirmed, receives it: the stand-in holds the order received (status 1)
 * and the list's top row shows it received. Its details show the parcel among the received ones, and the module
 * opened again counts and lists one order less. Its scan button's camera reads order CC7100003's parcel code, which
 * receives that one too.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectReceiveTest {

    @Test
    public void aParcelSearchedByItsCodeIsReceived() throws Exception {
        StandInState state = AppHost.backend().state();
        StandInState.CollectParcel order;
        synchronized (state) {
            order = state.collectParcels.stream().filter(c -> c.orderId.equals("CC7100001")).findFirst().get();
            assertEquals(0, order.status);
        }
        MainActivity main = (MainActivity) AppHost.mainScreen("picker01", "Pick@2024");
        CCReceiveActivity receive = openReceiveModule(main);
        RecyclerView rows = receive.findViewById(R.id.rv);
        TextView count = receive.findViewById(R.id.cc_receive_num_tv);
        // row 0 is the searched order's row, empty (and 0 high) before a search
        assertTrue(AppHost.await(() -> rows.getAdapter().getItemCount() == 4 && "0/3".equals(count.getText().toString()), 60000));
        assertEquals("CC7100001", text(rows.getChildAt(1), R.id.tv_orderno));

        ((TextView) receive.findViewById(R.id.et_pkg_no)).setText("P71000011");
        receive.findViewById(R.id.btn_scan_confirm).performClick();
        assertTrue(AppHost.await(() -> {
            synchronized (state) {
                return order.status == 1 && order.receivedBy == 50001;
            }
        }, 60000));
        assertTrue(AppHost.await(() -> "CC7100001".equals(text(rows.getChildAt(0), R.id.tv_orderno))
                && rows.getChildAt(0).findViewById(R.id.tv_order_received_flag).isShown(), 60000));

        rows.getChildAt(0).performClick();
        Activity details = AppHost.started(receive, CCReceiveDetailActivity.class);
        assertTrue(AppHost.await(() -> "(1)".equals(text(details.getWindow().getDecorView(), R.id.tv_picked_count)), 60000));
        assertEquals("CC7100001", text(details.getWindow().getDecorView(), R.id.tv_orderno));
        assertEquals("(0)", text(details.getWindow().getDecorView(), R.id.tv_tobepicked_count));
        assertTrue(details.findViewById(R.id.ll_bottom).getVisibility() == View.GONE);

        CCReceiveActivity again = openReceiveModule(main);
        RecyclerView left = again.findViewById(R.id.rv);
        TextView leftCount = again.findViewById(R.id.cc_receive_num_tv);
        assertTrue(AppHost.await(() -> left.getAdapter().getItemCount() == 3 && "0/2".equals(leftCount.getText().toString()), 60000));

        // The scan button's camera reads order CC7100003's parcel code, and the parcel is received too
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back); // the phone's back camera
        again.findViewById(R.id.btn_scan).performClick();
        ScanActivity scan = AppHost.started(again, ScanActivity.class);
        SurfaceView surface = scan.findViewById(R.id.surfaceView);
        for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(surface.getHolder()); // the preview surface is up
        }
        Camera camera = scan.captureHelper.getCameraManager().getOpenCamera().getCamera();
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(AppHost.cameraFrame("P71000031", size.width, size.height));
        assertTrue(AppHost.await(scan::isFinishing, 10000));
        shadowOf(again).receiveResult(scan.getIntent(), shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        StandInState.CollectParcel third;
        synchronized (state) {
            third = state.collectParcels.stream().filter(c -> c.orderId.equals("CC7100003")).findFirst().get();
        }
        assertTrue(AppHost.await(() -> {
            synchronized (state) {
                return third.status == 1;
            }
        }, 60000));
    }

    /** The store tab's receive module (101, the grid's first) opened. */
    private static CCReceiveActivity openReceiveModule(MainActivity main) throws Exception {
        main.findViewById(R.id.radio2).performClick();
        RecyclerView[] grid = new RecyclerView[1];
        assertTrue(AppHost.await(() -> main.fragments[2].getView() != null
                && (grid[0] = main.fragments[2].getView().findViewById(R.id.erpRecycleList)).getChildCount() >= 5
                && grid[0].getChildAt(0).isEnabled(), 60000));
        assertEquals(main.getString(R.string.cc_receive), text(grid[0].getChildAt(0), R.id.tv_name));
        grid[0].getChildAt(0).performClick();
        return AppHost.started(main, CCReceiveActivity.class);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
