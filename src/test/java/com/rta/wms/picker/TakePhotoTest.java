package com.rta.wms.picker;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;

import com.priberix.media.picker.image.activity.GATakePhotoAgencyActivity;
import com.priberix.media.picker.image.extend.TakePhotoExtendKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.util.Arrays;

import kotlin.Unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * H1: the media picker's takePhoto, as the click & collect photo helper calls it from its screen: the agency screen
 * asks for storage and camera, the picker allows both, the system camera gets a FileProvider address in the phone's
 * DCIM/camera folder and writes the picture there; the caller's listener gets that file and the gallery scans it.
 */
@RunWith(RobolectricTestRunner.class)
public class TakePhotoTest {

    @Test
    public void aPhotoFromTheCameraReachesTheCallersListener() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the phone: storage and a camera
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        Activity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        File[] taken = new File[1];
        TakePhotoExtendKt.takePhoto(host, image -> { taken[0] = image; return Unit.INSTANCE; });

        GATakePhotoAgencyActivity agency = (GATakePhotoAgencyActivity) AppHost.start(shadowOf(host).getNextStartedActivityForResult().intent);
        ShadowActivity.PermissionsRequest asked = shadowOf(agency).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA), Arrays.asList(asked.requestedPermissions));
        shadowOf(app).grantPermissions(asked.requestedPermissions); // the picker taps Allow
        agency.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0});

        ShadowActivity.IntentForResult camera = shadowOf(agency).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(app.getPackageName() + ".provider", output.getAuthority());
        AppHost.cameraSaves(output); // the camera app saves the picture
        shadowOf(agency).receiveResult(camera.intent, Activity.RESULT_OK, null);

        assertTrue(taken[0] != null && taken[0].length() > 0);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "DCIM/camera"), taken[0].getParentFile());
        assertTrue(agency.isFinishing() && shadowOf(agency).getResultCode() == Activity.RESULT_OK);
        assertEquals(taken[0].getAbsolutePath(), shadowOf(agency).getResultIntent().getStringExtra("take_photo_path"));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(taken[0].getAbsolutePath()));
    }
}
