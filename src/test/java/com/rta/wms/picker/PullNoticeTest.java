package com.rta.wms.picker;

import android.os.Looper;

import com.priberix.wms.picker.dao.DaoProvider;
import com.priberix.wms.picker.dao.PickTaskDao;
import com.rta.wms.backend.StandInState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static com.rta.wms.picker.PushSender.message;
import static com.rta.wms.picker.PushSender.push;
import static com.rta.wms.picker.PushSender.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen polls the backend's notices and handles them as pushes; the same message pushed again is dropped. */
@RunWith(RobolectricTestRunner.class)
public class PullNoticeTest {

    @Test
    public void aPolledNoticeIsHandledOnce() throws Exception {
        AppHost.mainScreen("picker01", "Pick@2024");
        StandInState state = AppHost.backend().state();
        long userId = state.account("picker01").userId;
        PickTaskDao dao = DaoProvider.getPickTaskDao();
        // the main screen's own download of the picker's tasks is stored first, so the background check finds nothing to reload
        assertTrue("tasks not downloaded", AppHost.await(() -> dao.findPickTaskById(8000101) != null, 60000));
        String text = "Order 8000101: exception";
        String notice = message(2, "n-2", text, "taskIds", "[\"8000101\"]", "pickStatus", 4);
        StandInState.Notice queued = state.addNotice(userId, 2, notice);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61)); // the poll interval passes on the app's clock
        assertTrue("notice not handled", AppHost.await(() -> dao.findPickTaskById(8000101).getExceptionStatus() == 4, 120000));
        assertTrue(queued.deliveredAt > 0);
        assertEquals(1, shown(text).size());

        push(notice);
        assertFalse("handled twice", AppHost.await(() -> shown(text).size() > 1, 5000));
    }
}
