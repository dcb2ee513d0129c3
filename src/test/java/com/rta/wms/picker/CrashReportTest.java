package com.rta.wms.picker;

import com.priberix.wms.picker.base.DPApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.sentry.Sentry;
import io.sentry.SentryEvent;
import io.sentry.protocol.SentryId;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The app starts Sentry (crash and performance reporting) with its options: events go out from its "dfuat"
 * environment, and beforeSend drops only those of "production". The hosts file names no Sentry host, so nothing
 * leaves the machine.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

    @Test
    public void onlyProductionEventsAreDropped() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof DPApplication); // started, as Android starts the app
        assertTrue(Sentry.isEnabled());
        assertEquals("dfuat", Sentry.getCurrentHub().getOptions().getEnvironment());
        SentryEvent production = new SentryEvent();
        production.setEnvironment("production");
        assertEquals(SentryId.EMPTY_ID, Sentry.captureEvent(production));
        assertNotEquals(SentryId.EMPTY_ID, Sentry.captureEvent(new SentryEvent())); // the app's own environment
    }
}
