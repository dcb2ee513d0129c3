package com.rta.wms.picker;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;

import com.priberix.wms.picker.activity.MainActivity;
import com.priberix.wms.picker.batchscandetail.o2omarket.BatchScanDetailActivity;
import com.priberix.wms.picker.dao.DaoProvider;
import com.priberix.wms.picker.model.TaskStatus;
import com.rta.wms.backend.StandInState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A picked batch (8000101, 8000103) is submitted while the network is gone, and the app is quit (Back twice,
 * "quit still") with both uploads waiting, then opened again: once the network is back, each task is uploaded
 * once and finished on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class QuitWhileUploadingTest {

    private static final String BATCH = "PB20001-0001";
    private static final String UPLOAD = "priberix-fulfillment-pick-api-AllotTaskDubbo-uploadTask";

    @Test
    public void uploadsWaitingAtQuitAreSentOnceAfterTheAppIsOpenedAgain() throws Exception {
        StandInState state = AppHost.backend().state();
        MainActivity main = PickingSteps.logInWithBatch(BATCH, 8000101L, 8000103L);
        BatchScanDetailActivity scan = PickingSteps.scanWholeBatch(main);

        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null); // the network goes: the uploads wait for it
        scan.findViewById(R.id.bc_leftbtn).performClick();
        assertTrue(AppHost.await(() -> DaoProvider.getTaskDao().listTaskByStatus(TaskStatus.NEW).size() == 2, 30000));

        for (int i = 0; i < 2; i++) { // Back twice quits, after the question about the tasks not uploaded
            main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        PickingSteps.confirm(main, R.string.quit_still);
        assertTrue(main.isFinishing());

        AppHost.launch(); // opened again: the session is kept, and the uploads are started again
        AppHost.await(() -> false, 3000);
        shadowOf(cm).setActiveNetworkInfo(network); // the network comes back
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue("not uploaded", AppHost.await(() -> PickingSteps.task(8000101L).pickStatus == 13
                && PickingSteps.task(8000103L).pickStatus == 13, 60000));
        AppHost.await(() -> false, 3000);
        assertEquals(2, state.callsTo(UPLOAD).size());
    }
}
