package com.rta.wms.picker;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;

import com.priberix.wms.picker.activity.MainActivity;
import com.priberix.wms.picker.view.UpdateDialog;
import com.rta.wms.backend.StandInState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A start with a session checks app/appVersion; a newer release is offered, a forced one blocks entry. */
@RunWith(RobolectricTestRunner.class)
public class UpdateOfferTest {

    /**
     * forced is stored as the release's forcedUpdate flag unchanged.
     */
    static UpdateDialog relaunchWithRelease(int forced) throws Exception {
        AppHost.mainScreen("picker01", "Pick@2024");
        StandInState.AppRelease release = new StandInState.AppRelease();
        release.versionCode = 330;
        release.versionName = "3.3.0";
        release.forcedUpdate = forced;
        release.info = "Faster scanning";
        release.downloadPath = "https://api.example/download/picker-3.3.0.apk";
        AppHost.backend().state().appVersions.add(release);

        FragmentActivity guide = (FragmentActivity) AppHost.launch();
        boolean offered = AppHost.await(() -> dialogOf(guide) != null, 180000);
        // On a timeout, the failure message carries the text shown on the enter button and the
        // recorded app/appVersion calls.
        assertTrue("no update offered: " + ((TextView) ((android.widget.TextSwitcher) guide.findViewById(R.id.enter_btn))
                .getCurrentView()).getText() + " " + AppHost.backend().state().callsTo("app/appVersion"), offered);
        return dialogOf(guide);
    }

    /**
     * Returns the first UpdateDialog fragment whose Dialog exists, or null. A fragment that is
     * added but has no Dialog yet does not count, so the poll keeps waiting.
     */
    static UpdateDialog dialogOf(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof UpdateDialog && ((DialogFragment) f).getDialog() != null) {
                return (UpdateDialog) f;
            }
        }
        return null;
    }

    @Test
    public void anOptionalUpdateIsOfferedAndSkippingItGoesOnToTheMainScreen() throws Exception {
        UpdateDialog offer = relaunchWithRelease(0);
        Activity guide = offer.getActivity();
        assertEquals("Faster scanning", ((TextView) offer.getDialog().findViewById(R.id.update_info_text)).getText().toString());
        // The cancel button is found by its label text inside the dialog window's decor view.
        AppHost.clickText(offer.getDialog().getWindow().getDecorView(), guide.getString(R.string.update_dialog_cancel));

        // awaitStart waits up to 10 s for an activity started from the screen the dialog belongs
        // to.
        Intent next = AppHost.awaitStart(guide, 10000);
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
