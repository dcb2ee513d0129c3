package com.rta.wms.picker;

import com.alibaba.fastjson.JSONObject;
import com.rta.wms.backend.StandInState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.rta.wms.picker.PushSender.message;
import static com.rta.wms.picker.PushSender.push;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A push the app handles is reported as the business event "[DF]push-event" (AppEventHelper, app/recordLog), which the backend keeps. */
@RunWith(RobolectricTestRunner.class)
public class EventReportTest {

    @Test
    public void aHandledPushIsReportedToTheBackend() throws Exception {
        AppHost.mainScreen("picker01", "Pick@2024");
        StandInState state = AppHost.backend().state();
        // Works as a plain pause: the condition is always false and the result is ignored.
        AppHost.await(() -> false, 3000);

        push(message(6, "g1-6", "New orders to grab"));
        JSONObject[] event = new JSONObject[1];
        assertTrue("no event kept: " + state.callsTo("app/recordLog"), AppHost.await(() -> {
            synchronized (state) {
                state.eventLogs.stream().filter(e -> "[DF]push-event".equals(e.getString("eventName"))).forEach(e -> event[0] = e);
            }
            return event[0] != null;
        }, 60000));
        assertEquals(state.account("picker01").userId, event[0].getLongValue("opUserId"));
        JSONObject content = event[0].getJSONObject("parameter").getJSONObject("content");
        // The push id "g1-6" given to message() must come back inside the event's extras.
        assertTrue(content.toJSONString(), content.getString("extras").contains("g1-6"));
    }
}
