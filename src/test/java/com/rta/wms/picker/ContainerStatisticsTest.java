package com.rta.wms.picker;

import android.app.Activity;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.priberix.wms.picker.activity.MainActivity;
import com.priberix.wms.picker.containerstatistics.PicChooseDialog;
import com.priberix.wms.picker.containerstatistics.ReasonDialog;
import com.priberix.wms.picker.containerstatistics.SSExceptionDetailActivity;
import com.priberix.wms.picker.containerstatistics.StatisticsActivity;
import com.rta.wms.backend.StandInState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The turnover-box module shows the counts of the store's boxes sent today and lists those not put away; an
 * exception is reported for one with a reason and a photo, which the list then shows; all boxes are put away, and
 * the module opened again counts them all put away.
 */
@RunWith(RobolectricTestRunner.class)
public class ContainerStatisticsTest {

    @Test
    public void boxesAreCountedReportedAndPutAway() throws Exception {
        StandInState state = AppHost.backend().state();
        StandInState.Store store = state.stores.get(20001L);
        AppHost.cameraApp(); // the phone's camera app

        MainActivity main = (MainActivity) AppHost.mainScreen("picker01", "Pick@2024");
        RecyclerView grid = PickingSteps.storeGrid(main);
        PickingSteps.chooseStore(main, 7, 20001L); // the module asks for the stock store first
        StatisticsActivity stats = AppHost.started(main, StatisticsActivity.class);
        RecyclerView rows = stats.findViewById(R.id.ss_listview);
        assertTrue(AppHost.await(() -> counts(stats, "3", "1") && rows.getAdapter().getItemCount() == 2, 60000));

        View box = row(rows, "ZZ0012002");
        assertEquals(stats.getString(R.string.ss_except_report), ((TextView) box.findViewById(R.id.change_upload)).getText().toString());
        box.findViewById(R.id.change_upload).performClick();
        ActivityController<SSExceptionDetailActivity> screen = Robolectric.buildActivity(SSExceptionDetailActivity.class,
                AppHost.awaitStart(stats, 20000)).setup();
        screen.get().findViewById(R.id.img1_layout).performClick(); // a quick double tap opens one chooser
        screen.get().findViewById(R.id.img1_layout).performClick();
        assertTrue(AppHost.await(() -> PicChooseDialog.instance != null && PicChooseDialog.instance.getDialog() != null, 10000));
        screen.recreate(); // the phone is turned: the chooser comes back with the screen, and cancel closes it
        DialogFragment chooser = (DialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag(screen.get().getLocalClassName());
        chooser.getDialog().findViewById(R.id.pic_cancel).performClick();
        assertTrue(AppHost.await(() -> chooser.getDialog() == null, 10000));
        SSExceptionDetailActivity detail = screen.get();
        assertTrue(AppHost.await(() -> {
            boolean shown = ReasonDialog.sInstance != null && ReasonDialog.sInstance.getDialog() != null;
            if (!shown) {
                detail.findViewById(R.id.ll_exception).performClick(); // a toast until the reasons are loaded
                detail.findViewById(R.id.ll_exception).performClick(); // a quick double tap opens one list
            }
            return shown;
        }, 30000));
        RecyclerView reasons = ReasonDialog.sInstance.getDialog().findViewById(R.id.exception_listview);
        AppHost.item(reasons, 0).findViewById(R.id.tv_reason).performClick();
        assertEquals("Box damaged", ((TextView) detail.findViewById(R.id.tv_reason)).getText().toString());

        detail.findViewById(R.id.img1_layout).performClick(); // a photo of the box
        assertTrue(AppHost.await(() -> PicChooseDialog.instance != null && PicChooseDialog.instance.getDialog() != null, 10000));
        PicChooseDialog.instance.getDialog().findViewById(R.id.pic_camera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(detail.getPackageName() + ".provider", output.getAuthority()); // no file address leaves the app
        AppHost.cameraSaves(output); // the camera app saves the picture
        shadowOf(detail).receiveResult(camera.intent, Activity.RESULT_OK, null);
        detail.findViewById(R.id.ll_submit).performClick();
        assertTrue(AppHost.await(detail::isFinishing, 60000));
        StandInState.Container reported = store.containers.get(1);
        synchronized (state) {
            assertEquals("CE01", reported.reasonCode);
            assertTrue(reported.reportTime > 0 && reported.uploadTime == 0);
            assertTrue(state.uploads.get(reported.imgUrlMap.get("0_ab")).length > 0);
        }
        assertTrue(AppHost.await(() -> row(rows, "ZZ0012002") != null && stats.getString(R.string.ss_except_reason, "Box damaged")
                .contentEquals(((TextView) row(rows, "ZZ0012002").findViewById(R.id.exception_reason)).getText()), 30000));

        stats.findViewById(R.id.btn_all_up).performClick();
        PickingSteps.confirm(stats, R.string.dialog_positive);
        assertTrue(AppHost.await(() -> {
            synchronized (state) {
                return store.containers.stream().allMatch(c -> c.uploadTime > 0);
            }
        }, 30000));
        AppHost.item(grid, 7).performClick(); // opened again: all of today's boxes put away
        StatisticsActivity again = AppHost.started(main, StatisticsActivity.class);
        assertTrue(AppHost.await(() -> counts(again, "3", "3"), 60000));
    }

    /** The screen shows these counts of today's boxes: all and put away (not while it loads them). */
    private static boolean counts(Activity stats, String total, String up) {
        return stats.findViewById(R.id.ss_total_count) != null
                && stats.getString(R.string.ss_total_count, total).contentEquals(((TextView) stats.findViewById(R.id.ss_total_count)).getText())
                && stats.getString(R.string.ss_shelves_count, up).contentEquals(((TextView) stats.findViewById(R.id.ss_uped_count)).getText());
    }

    /** The list's row of a box, or null. */
    private static View row(RecyclerView rows, String containerId) {
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View row = AppHost.item(rows, i);
            if (row != null && rows.getContext().getString(R.string.ss_container_code, containerId)
                    .contentEquals(((TextView) row.findViewById(R.id.container_code)).getText())) {
                return row;
            }
        }
        return null;
    }
}
