/*
 * Adds release 331 to the backend's version list, opens the version screen from the My tab and
 * waits for it to report a newer release. It saves that screen's state, builds a second copy from
 * the same intent and bundle, and checks the copy shows the update dialog again before tearing it
 * down. Tapping the state text on the first screen downloads the package; the test catches the
 * ACTION_VIEW intent and opens the downloaded file as a zip to read the release's marker entry.
 * Last, the mode switch is confirmed in its dialog and the stored choice type must become 1.
 */
package com.rta.wms.picker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.platform.app.InstrumentationRegistry;

import com.ixlevia.picker.common.dialog.CommonDialog;
import com.priberix.wms.picker.activity.UpdateActivity;
import com.priberix.wms.picker.config.ChooseVersionConfig;
import com.priberix.wms.picker.view.UpdateDialog;
import com.rta.wms.backend.StandInState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.zip.ZipFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The "My" tab's version screen finds a newer release, offers it again when Android restores the killed app at
 * the offer, downloads it for the installer, and switches the picking mode.
 */
@RunWith(RobolectricTestRunner.class)
public class ManualUpdateTest {

    @Test
    public void aNewerReleaseIsDownloadedForTheInstallerAndTheModeSwitches() throws Exception {
        Activity main = AppHost.mainScreen("picker01", "Pick@2024");
        StandInState state = AppHost.backend().state();
        StandInState.AppRelease release = new StandInState.AppRelease();
        release.versionCode = 331;
        release.versionName = "3.3.1";
        release.info = "Scan faster";
        release.downloadPath = "https://api.example/download/wms-picker/3.3.1/wms-picker-3.3.1.apk";
        // The list is changed under the state's lock, as the app is already running and talking to
        // the backend.
        synchronized (state) {
            state.appVersions.add(release);
        }
        main.findViewById(R.id.radio3).performClick();
        assertTrue(AppHost.await(() -> main.findViewById(R.id.setting_update) != null && main.findViewById(R.id.setting_update).isShown(), 60000));
        main.findViewById(R.id.setting_update).performClick();
        FragmentActivity update = (FragmentActivity) AppHost.start(AppHost.awaitStart(main, 10000));
        assertEquals(UpdateActivity.class, update.getClass());
        // The current version line is built from the same string resource, so only the version
        // number is under test.
        assertEquals(update.getString(R.string.update_version_info, "3.2.5"), ((TextView) update.findViewById(R.id.about_cur_version)).getText().toString());

        TextView found = update.findViewById(R.id.about_version_state);
        // Up to two minutes, as finding the release goes through the backend.
        assertTrue("no update found", AppHost.await(found::isShown, 120000));
        assertEquals(update.getString(R.string.update_found_new), found.getText().toString());
        Bundle saved = new Bundle(); // Android kills the app in the background at the offer and later restores the screen
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(update, saved);
        // setup(saved) runs create through resume with the bundle, the way Android brings back a
        // restored screen.
        ActivityController<UpdateActivity> restored = Robolectric.buildActivity(UpdateActivity.class, update.getIntent()).setup(saved);
        assertNotNull(shown(restored.get(), UpdateDialog.class));
        // The restored copy is torn down so only the first screen goes on to download.
        restored.pause().stop().destroy();
        found.performClick(); // a release is known: the tap downloads it

        Intent[] started = new Intent[1]; // the installer's intent names no component: it is handed to the system
        // Started intents are drained until one with ACTION_VIEW turns up; any other start is
        // skipped.
        assertTrue("no install intent", AppHost.await(() -> {
            Intent next = shadowOf(update).getNextStartedActivity();
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) {
                started[0] = next;
            }
            return started[0] != null;
        }, 120000));
        Intent install = started[0];
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The data is a content URI from the app's file provider rather than a file path.
        assertEquals("com.rta.wms.picker.fileprovider", install.getData().getAuthority());
        // The file named after the release in the external cache; its marker entry must carry
        // versionCode=331, so the bytes are this release's.
        try (ZipFile apk = new ZipFile(new File(update.getExternalCacheDir(), "wms-picker-3.3.1.apk"))) {
            String text = new String(apk.getInputStream(apk.getEntry("META-INF/stand-in-release.properties")).readAllBytes(), "UTF-8");
            assertTrue(text, text.contains("versionCode=331"));
        }

        TextView modeSwitch = update.findViewById(R.id.app_version_switch);
        assertEquals(update.getString(R.string.qp_normal_version_switch), modeSwitch.getText().toString());
        modeSwitch.performClick();
        assertTrue(AppHost.await(() -> shown(update, CommonDialog.class) != null, 10000));
        AppHost.clickText(shown(update, CommonDialog.class).getDialog().getWindow().getDecorView(), update.getString(R.string.dialog_positive));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100)); // the local tasks are cleared a second later
        // The stored choice is read back through a new config object; 1 is the value after leaving
        // the normal mode.
        assertTrue(AppHost.await(() -> new ChooseVersionConfig().getChooseType() == 1, 10000));
        assertEquals(update.getString(R.string.qp_scan_version_switch), modeSwitch.getText().toString());
    }

    /**
     * Returns the first fragment of exactly that class whose dialog exists, or null; subclasses do
     * not match.
     */
    static <T extends DialogFragment> T shown(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == type && ((DialogFragment) f).getDialog() != null) {
                return type.cast(f);
            }
        }
        return null;
    }
}
