package com.rta.wms.picker;

import android.app.Activity;
import android.hardware.Camera;
import android.view.ViewGroup;

import com.priberix.wms.picker.activity.MainActivity;
import com.priberix.wms.picker.activity.ZBarScanActivity;
import com.priberix.wms.picker.adapter.waitpick.WaitPickAdapter;
import com.priberix.wms.picker.dao.DaoProvider;
import com.priberix.wms.picker.fragment.WaitPickGroupedFragment;
import com.rta.wms.backend.StandInState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * With no task waiting, the waiting page offers the camera; the camera scan screen decodes the order number
 * (a Code 128 bar code) in a preview frame of the camera, closes, and the waiting page grabs that order: the order
 * becomes the picker's task on the server, and the app downloads it and lists it on the waiting page.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraScanTest {

    @Test
    public void anOrderNumberSeenByTheCameraIsGrabbedOnTheWaitingPage() throws Exception {
        StandInState state = AppHost.backend().state();
        synchronized (state) {
            for (StandInState.Task t : state.tasks) {
                t.pickStatus = t.pickerId == 50001 ? 13 : t.pickStatus; // picker01's tasks are done: nothing waits
            }
        }
        MainActivity main = (MainActivity) AppHost.mainScreen("picker01", "Pick@2024");
        WaitPickGroupedFragment waiting = PickingSteps.page(main, WaitPickGroupedFragment.class);
        ViewGroup empty = waiting.getView().findViewById(R.id.scan_input_empty);
        assertTrue(AppHost.await(() -> empty.isShown() && empty.findViewById(R.id.iv_zxing_scan).isShown(), 60000));

        empty.findViewById(R.id.iv_zxing_scan).performClick();
        Activity scan = AppHost.start(AppHost.awaitStart(main, 10000));
        assertEquals(ZBarScanActivity.class, scan.getClass());
        Camera camera = ReflectionHelpers.getField(((ViewGroup) scan.findViewById(R.id.container)).getChildAt(0), "camera");
        assertTrue(shadowOf(camera).isPreviewing());
        shadowOf(camera).invokePreviewCallback(AppHost.cameraFrame("8001001", 640, 480)); // the camera's preview size

        assertTrue(AppHost.await(scan::isFinishing, 10000));
        assertTrue("grabbed on the server", AppHost.await(() -> {
            synchronized (state) {
                return state.tasks.stream().anyMatch(t -> t.taskId == 8001001L && t.pickerId == 50001L && t.pickStatus == 9);
            }
        }, 60000));
        assertTrue("downloaded", AppHost.await(() -> DaoProvider.getPickTaskDao().findPickTaskById(8001001L) != null, 90000));
        WaitPickAdapter tasks = (WaitPickAdapter) PickingSteps.list(waiting).getExpandableListAdapter();
        assertTrue("listed", AppHost.await(() -> tasks.getGroupCount() == 1 && tasks.getGroup(0).items.get(0).task.getTaskId() == 8001001L, 30000));
    }
}
