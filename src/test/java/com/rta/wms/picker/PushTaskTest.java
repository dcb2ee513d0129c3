package com.rta.wms.picker;

import com.alibaba.fastjson.JSONObject;
import com.priberix.wms.picker.dao.DaoProvider;
import com.priberix.wms.picker.dao.PickTaskDao;
import com.priberix.wms.picker.model.PickTask;
import com.rta.wms.backend.StandInState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.rta.wms.picker.PushSender.message;
import static com.rta.wms.picker.PushSender.push;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Pushed exception status (2), block/unblock (8/3), block and intercept data (4) and cancel (9) change the local tasks. */
@RunWith(RobolectricTestRunner.class)
public class PushTaskTest {

    @Test
    public void pushedChangesReachTheDownloadedTasks() throws Exception {
        AppHost.mainScreen("picker01", "Pick@2024");
        StandInState state = AppHost.backend().state();
        PickTaskDao dao = DaoProvider.getPickTaskDao();
        // the main screen's download of the picker's tasks is stored first, so the background check finds nothing to reload
        assertTrue(AppHost.await(() -> dao.findPickTaskById(8000101) != null && dao.findPickTaskById(8000102) != null, 60000));

        push(message(2, "t-2", "Order 8000101: exception", "taskIds", "[\"8000101\"]", "pickStatus", 3));
        assertTrue(AppHost.await(() -> dao.findPickTaskById(8000101).getExceptionStatus() == 3, 30000));
        // Besides the exception status, the type 2 push also sets the stored status code, checked
        // here as 15.
        assertEquals(15, dao.findPickTaskById(8000101).getStatusCode());

        push(message(8, "t-8", "Order 8000102 is blocked", "taskIds", "[\"8000102\"]"));
        assertTrue(AppHost.await(() -> dao.findPickTaskById(8000102).getBlockCode() == 102, 30000));
        push(message(3, "t-3", "Order 8000102 is unblocked", "taskIds", "[\"8000102\"]"));
        assertTrue(AppHost.await(() -> dao.findPickTaskById(8000102).getBlockCode() == 101, 30000));

        JSONObject data = new JSONObject();
        data.put("blockCode", 102);
        data.put("blockReason", "stock check");
        data.put("interceptBlockCode", 1);
        data.put("interceptBlockReason", "customer asked to hold");
        data.put("taskIds", Arrays.asList(8000102L));
        data.put("orderStatus", 5);
        // Unlike the earlier pushes, this one carries its fields as a JSON string under the "data"
        // extra, with the task ids inside that object.
        push(message(4, "t-4", "Order 8000102 is intercepted", "data", data.toJSONString()));
        assertTrue(AppHost.await(() -> dao.findPickTaskById(8000102).getInterceptBlockCode() == 1, 30000));
        // Read once after the await, so the remaining checks all look at the same stored record.
        PickTask blocked = dao.findPickTaskById(8000102);
        assertEquals(102, blocked.getBlockCode());
        assertEquals("customer asked to hold", blocked.getInterceptBlockReason());
        assertEquals(5, blocked.getOrderStatus());

        synchronized (state) {
            PickingSteps.task(8000101).pickStatus = 14; // the backend cancels the order, then tells the picker
        }
        push(message(9, "t-9", "Order 8000101 was cancelled", "taskIds", "[\"8000101\"]"));
        assertTrue(AppHost.await(() -> dao.findPickTaskById(8000101) == null, 30000));
        // The cancel names only 8000101, so the other task must stay in the DAO.
        assertNotNull(dao.findPickTaskById(8000102));
    }
}
