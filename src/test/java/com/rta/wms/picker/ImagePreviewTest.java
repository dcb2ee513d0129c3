/*
 * Drives the preview through its own views on a bare host activity: the host asks to start the
 * preview for a result, the test starts that intent itself through AppHost, and clicks and the
 * back press go straight to the preview's views. The listener copies each list it gets into left,
 * so each entry there counts one hand-back and keeps what was passed at that moment.
 */
package com.rta.wms.picker;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.priberix.media.picker.PickerManager;
import com.priberix.media.picker.R;
import com.priberix.media.picker.image.extend.PreviewImageExtendKt;
import com.priberix.media.picker.model.GAMediaModel;
import com.priberix.media.picker.model.impl.GAImageImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * H1: the media picker's imagePreviewEdit, as a caller opens it on its photos: the preview pages through them, the
 * delete icon asks first and removes the shown one, and going back hands the caller's listener and the result the
 * photos left.
 */
@RunWith(RobolectricTestRunner.class)
public class ImagePreviewTest {

    @Test
    public void aDeletedPhotoLeavesTheListTheCallerGetsBack() throws Exception {
        Activity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ArrayList<GAMediaModel> photos = new ArrayList<>();
        photos.add(new GAImageImpl("/sdcard/DCIM/camera/a.jpg"));
        photos.add(new GAImageImpl("/sdcard/DCIM/camera/b.jpg"));
        List<List<GAMediaModel>> left = new ArrayList<>();
        // Going by the asserts below, 1 is the index shown first: the second photo, so the title
        // reads 2/2 and deleting it leaves only a.jpg.
        PreviewImageExtendKt.imagePreviewEdit(host, 1, photos, PickerManager.getInstance().getThemeConfig(), list -> { left.add(new ArrayList<>(list)); return Unit.INSTANCE; });

        Activity preview = AppHost.start(shadowOf(host).getNextStartedActivityForResult().intent);
        assertEquals("2/2", ((TextView) preview.findViewById(R.id.toolbarCenterTitle)).getText().toString());
        preview.findViewById(R.id.toolbarRightIcon).performClick(); // delete: the confirmation shows first
        assertEquals(View.VISIBLE, preview.findViewById(R.id.confirmShape).getVisibility());
        // The listener has not run yet: opening the confirmation hands nothing back.
        assertTrue(left.isEmpty());
        preview.findViewById(R.id.dialogConfirm).performClick();
        // Idling the main looper lets work queued by the confirm click run before the visibility
        // is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.GONE, preview.findViewById(R.id.confirmShape).getVisibility());

        // Back is what hands the list over: exactly one listener call, holding only a.jpg, and a
        // RESULT_OK intent whose deleted list has one entry.
        preview.onBackPressed();
        assertEquals(1, left.size());
        assertEquals("/sdcard/DCIM/camera/a.jpg", left.get(0).get(0).getPath());
        assertEquals(1, left.get(0).size());
        assertTrue(preview.isFinishing() && shadowOf(preview).getResultCode() == Activity.RESULT_OK);
        assertEquals(1, ((List<?>) shadowOf(preview).getResultIntent().getSerializableExtra("result_del_img_list")).size());
    }
}
