/*
 * Relaunches through UpdateOfferTest's helper with release kind 1. It reads the guide's enter
 * label and then shows that a tap on the enter area starts no screen.
 */
package com.rta.wms.picker;

import android.app.Activity;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.priberix.wms.picker.view.UpdateDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A forced release keeps the guide from going on. */
@RunWith(RobolectricTestRunner.class)
public class ForcedUpdateTest {

    @Test
    public void aForcedUpdateBlocksEntry() throws Exception {
        UpdateDialog offer = UpdateOfferTest.relaunchWithRelease(1);
        Activity guide = offer.getActivity();
        TextSwitcher label = guide.findViewById(R.id.enter_btn);
        // Either child of the TextSwitcher may be the one on show, so both texts are joined and
        // checked with contains.
        String shown = ((TextView) label.getChildAt(0)).getText() + "|" + ((TextView) label.getChildAt(1)).getText();
        assertTrue(shown, shown.contains(guide.getString(R.string.tv_force_update_label)));

        // Empties the queue of started screens, so the assertNull below only sees what the tap
        // starts.
        while (shadowOf(guide).getNextStartedActivity() != null) { // screens the main screen opened before
        }
        guide.findViewById(R.id.enter_layout).performClick();
        // A plain pause, giving the tap time to start a screen if it were going to.
        AppHost.await(() -> false, 1000);
        assertNull(shadowOf(guide).getNextStartedActivity());
    }
}
