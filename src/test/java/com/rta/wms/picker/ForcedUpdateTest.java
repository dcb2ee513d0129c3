package com.rta.wms.picker;

import android.app.Activity;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.priberix.wms.picker.view.UpdateDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A1: a forced release keeps the guide from going on. */
@RunWith(RobolectricTestRunner.class)
public class ForcedUpdateTest {

    @Test
    public void aForcedUpdateBlocksEntry() throws Exception {
        UpdateDialog offer = UpdateOfferTest.relaunchWithRelease(1);
        Activity guide = offer.getActivity();
        TextView label = (TextView) ((TextSwitcher) guide.findViewById(R.id.enter_btn)).getCurrentView();
        assertEquals(guide.getString(R.string.tv_force_update_label), label.getText().toString());

        guide.findViewById(R.id.enter_layout).performClick();
        AppHost.await(() -> false, 1000);
        assertNull(shadowOf(guide).getNextStartedActivity());
    }
}
