package com.rta.wms.picker;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.priberix.wms.picker.activity.MainActivity;
import com.priberix.wms.picker.batchscandetail.o2omarket.BatchScanDetailActivity;
import com.priberix.wms.picker.dao.DaoProvider;
import com.priberix.wms.picker.fragment.HavePickedFragment;
import com.priberix.wms.picker.model.Task;
import com.priberix.wms.picker.model.TaskStatus;
import com.rta.wms.backend.StandInState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A picked batch (8000101, 8000103) is submitted while the pick service refuses uploads: both tasks stay
 * queued in the app and open on the server; once the service is back, the picked list's reissue button sends
 * them again and both are finished on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadRetryTest {

    private static final String BATCH = "PB20001-0001";

    @Test
    public void aRefusedUploadStaysQueuedAndIsResentFromThePickedList() throws Exception {
        StandInState state = AppHost.backend().state();
        synchronized (state) {
            state.settings.uploadDown = true;
        }
        MainActivity main = PickingSteps.logInWithBatch(BATCH, 8000101L, 8000103L);
        BatchScanDetailActivity scan = PickingSteps.scanWholeBatch(main);
        scan.findViewById(R.id.bc_leftbtn).performClick();

        // refused: both uploads were tried and stay queued; the server still has the tasks open
        assertTrue(AppHost.await(() -> {
            List<Task> queued = DaoProvider.getTaskDao().listTaskByStatus(TaskStatus.NEW);
            return queued.size() == 2 && queued.stream().allMatch(t -> t.getExecuteTimes() >= 1);
        }, 60000));
        assertEquals(11, PickingSteps.task(8000101L).pickStatus);
        assertEquals(11, PickingSteps.task(8000103L).pickStatus);

        // the service is back; the picked list offers the two unsent tasks and its reissue button sends them
        synchronized (state) {
            state.settings.uploadDown = false;
        }
        ViewPager pager = main.fragments[1].getView().findViewById(R.id.pick_viewpager);
        pager.setCurrentItem(2);
        HavePickedFragment[] picked = new HavePickedFragment[1];
        assertTrue(AppHost.await(() -> {
            for (Fragment f : main.fragments[1].getChildFragmentManager().getFragments()) {
                if (f instanceof HavePickedFragment && f.getView() != null) {
                    picked[0] = (HavePickedFragment) f;
                }
            }
            return picked[0] != null;
        }, 20000));
        TextView reissue = picked[0].getView().findViewById(R.id.reissue_btn);
        assertTrue(AppHost.await(() -> main.getString(R.string.pick_reissue_count, 2).equals(reissue.getText().toString()), 20000));
        Thread.sleep(600); // the button drops taps within 500 ms of the submit's (ClickUtil2)
        reissue.performClick();
        assertTrue(AppHost.await(() -> PickingSteps.task(8000101L).pickStatus == 13 && PickingSteps.task(8000103L).pickStatus == 13, 60000));
        assertTrue(AppHost.await(() -> main.getString(R.string.pick_reissue_count, 0).equals(reissue.getText().toString()), 20000));
    }
}
