/*
 * Registers an in-memory content provider under the media store's authority, fills it with a
 * video, an audio file and later a photo, each backed by a small file on external storage, and
 * opens each picker from a bare host activity. Each picker is started by hand from the intent the
 * host asked to start for a result, has its permission request answered, and is then waited on
 * until its list shows the expected rows. Listener results are kept in one-element arrays, as the
 * lambdas cannot assign locals. Storage is granted once for the video picker, so the audio picker
 * asks only for recording.
 */
package com.rta.wms.picker;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.priberix.media.picker.PickerManager;
import com.priberix.media.picker.SelectMediaListListener;
import com.priberix.media.picker.audio.AudioExtendKt;
import com.priberix.media.picker.config.impl.MediaPickConfigImpl;
import com.priberix.media.picker.image.activity.GAPreviewImageActivity;
import com.priberix.media.picker.media.ScanMediaFileActivity;
import com.priberix.media.picker.model.GAMediaModel;
import com.priberix.media.picker.video.VideoExtendKt;
import com.priberix.media.picker.video.activity.GAVideoPreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * H1: the media picker's videoPick (with videoPreview from its list), audioPick and its media files screen, called from
 * a screen: the phone's media store holds a video, an audio file and a photo; each picker lists them, the picker person
 * ticks one and confirms, and the caller's listener and the result intent get it back.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaPickTest {

    /** The phone's media store (authority "media"): the rows inserted into a table, with the columns a query names. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Rows per table URI in insert order; nothing removes them.
         */
        private final Map<Uri, List<ContentValues>> tables = new HashMap<>();

        /**
         * No-op operations: the test only inserts and queries.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // A URI seen for the first time gets an empty table.
            List<ContentValues> rows = tables.computeIfAbsent(uri, u -> new ArrayList<>());
            rows.add(values);
            // The returned URI ends in the row's 1-based position: the first row of a table gives
            // .../1.
            return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The caller must name its columns: the projection sets the cursor's columns and every
            // row's length.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Selection, arguments and sort order are not used: every row of the table comes back,
            // in insert order.
            for (ContentValues row : tables.getOrDefault(uri, new ArrayList<>())) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // A column the row lacks comes out as null.
                    values[i] = row.get(projection[i]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }
    }

    /** A media file on the phone's storage, entered into the media store's table. */
    private static File mediaFile(Uri table, String name, String mimeType) throws Exception {
        // The name is a path relative to external storage, such as DCIM/Camera/clip.mp4.
        File file = new File(Environment.getExternalStorageDirectory(), name);
        // Creates the folders, DCIM/Camera or Music, before writing.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // 4096 zero bytes: only that the file exists with a size matters.
            out.write(new byte[4096]);
        }
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        // The title is the name up to its first dot: clip.mp4 gives clip.
        row.put(MediaStore.MediaColumns.TITLE, file.getName().replaceAll("\\..*", ""));
        row.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        row.put(MediaStore.MediaColumns.SIZE, file.length());
        row.put(MediaStore.MediaColumns.DATE_ADDED, 1765000000L);
        row.put(MediaStore.MediaColumns.DATE_MODIFIED, 1765000000L);
        // Every file, photo too, gets the same duration, width and height; the media files screen
        // still hides the photo's duration, so that choice is the screen's own.
        row.put(MediaStore.MediaColumns.DURATION, 65000L);
        row.put(MediaStore.MediaColumns.WIDTH, 640);
        row.put(MediaStore.MediaColumns.HEIGHT, 480);
        // Goes through the content resolver, so it reaches MediaStoreProvider only once that
        // provider is registered.
        RuntimeEnvironment.getApplication().getContentResolver().insert(table, row);
        return file;
    }

    /** The list the picker shows once the media store's rows are loaded. */
    private static RecyclerView loadedList(Activity picker, int listId) throws Exception {
        RecyclerView rows = picker.findViewById(listId);
        // Waits for exactly one row, as each picker's table holds one file.
        assertTrue(AppHost.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1, 20000));
        return rows;
    }

    /** The picker person allows what the screen asks for. */
    private static void allow(Activity screen, String... expected) {
        // Checks the exact permissions asked for and their order, grants them, then delivers the
        // result by hand; an int array of zeros means all granted, since PERMISSION_GRANTED is 0.
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Arrays.asList(expected), Arrays.asList(asked.requestedPermissions));
        shadowOf(screen.getApplication()).grantPermissions(asked.requestedPermissions);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[expected.length]);
    }

    /**
     * Depth-first search for the first view of the type, the root included; null if there is none.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        // The loop condition also stops at once for a view that is not a group.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aVideoAndAnAudioFileFromTheMediaStoreReachTheCaller() throws Exception {
        // Registers the provider under the media authority so the resolver's queries and inserts
        // reach it.
        Robolectric.buildContentProvider(MediaStoreProvider.class).create(MediaStore.AUTHORITY);
        File video = mediaFile(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "DCIM/Camera/clip.mp4", "video/mp4");
        File audio = mediaFile(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "Music/note.mp3", "audio/mpeg");
        Activity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PickerManager picker = PickerManager.getInstance();

        // the video: its row opens the preview, its tick and the confirm button hand it back
        List<? extends GAMediaModel>[] videos = new List[1];
        // videoPick makes the host ask to start the picker for a result; the test starts that
        // intent itself next.
        VideoExtendKt.videoPick(host, picker.getVideoPickConfig(), picker.getThemeConfig(), list -> { videos[0] = list; return Unit.INSTANCE; });
        Activity videoPicker = AppHost.start(shadowOf(host).getNextStartedActivityForResult().intent);
        // Both permissions must be asked for, in this order.
        allow(videoPicker, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        View row = AppHost.item(loadedList(videoPicker, R.id.rippleVideoRV), 0);
        // A click on the row itself opens the preview; ticking is a separate view inside the row.
        row.performClick();
        Intent preview = shadowOf(videoPicker).getNextStartedActivity();
        // The preview gets the video as a file URI string of its path.
        assertEquals(Uri.fromFile(video).toString(), preview.getStringExtra("video_url"));
        Activity player = AppHost.start(preview);
        assertTrue(player instanceof GAVideoPreviewActivity);
        // The player's VideoView, found by type in its window, must play that same URI.
        assertEquals(Uri.fromFile(video).toString(), shadowOf(find(player.getWindow().getDecorView(), VideoView.class)).getVideoURIString());
        row.findViewById(R.id.videoItemCheckLayout).performClick();
        TextView videoConfirm = videoPicker.findViewById(R.id.toolbarRightTitle);
        // The confirm text ends with the count of ticked items.
        assertTrue(videoConfirm.getText().toString().endsWith("(1)"));
        videoConfirm.performClick();
        assertEquals(video.getAbsolutePath(), videos[0].get(0).getPath());
        assertTrue(videoPicker.isFinishing() && shadowOf(videoPicker).getResultCode() == Activity.RESULT_OK);
        // The result intent's list must equal the one passed to the listener.
        assertEquals(videos[0], shadowOf(videoPicker).getResultIntent().getSerializableExtra("result_video_list"));

        // the audio file: ticked and confirmed the same way
        List<? extends GAMediaModel>[] audios = new List[1];
        AudioExtendKt.audioPick(host, picker.getAudioPickConfig(), picker.getThemeConfig(), list -> { audios[0] = list; return Unit.INSTANCE; });
        Activity audioPicker = AppHost.start(shadowOf(host).getNextStartedActivityForResult().intent);
        allow(audioPicker, Manifest.permission.RECORD_AUDIO); // storage is allowed already
        AppHost.item(loadedList(audioPicker, R.id.rippleAudioRV), 0).findViewById(R.id.audioItemCheckLayout).performClick();
        TextView audioConfirm = audioPicker.findViewById(R.id.toolbarRightTitle);
        assertTrue(audioConfirm.getText().toString().endsWith("(1)"));
        audioConfirm.performClick();
        assertEquals(audio.getAbsolutePath(), audios[0].get(0).getPath());
        // The parent path is the folder's name, not its full path: Music for Music/note.mp3.
        assertEquals("Music", audios[0].get(0).getParentPath());
        assertTrue(audioPicker.isFinishing() && shadowOf(audioPicker).getResultCode() == Activity.RESULT_OK);
        assertEquals(audios[0], shadowOf(audioPicker).getResultIntent().getSerializableExtra("result_audio_list"));

        // the media files screen (nothing in the app opens it), asked for one item: audio, photo and video in one list; a
        // photo's row opens its preview, its tick and the confirm button hand it back, a second tick is refused
        File photo = mediaFile(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM/Camera/shot.jpg", "image/jpeg");
        // The listener copies the list it is given, so the check below sees it as handed over.
        List<GAMediaModel>[] media = new List[1];
        picker.setSelectMediaListener(new SelectMediaListListener() {
            @Override
            public void selectMediaList(List<? extends GAMediaModel> list) {
                media[0] = new ArrayList<>(list);
            }
        });
        // Started for a result with request code 3 and a config that allows a single item.
        host.startActivityForResult(new Intent(host, ScanMediaFileActivity.class)
                .putExtra(MediaPickConfigImpl.MEDIA_CONFIG_NAME, new MediaPickConfigImpl.Builder().setCount(1).build()), 3);
        Activity files = AppHost.start(shadowOf(host).getNextStartedActivityForResult().intent);
        RecyclerView all = files.findViewById(R.id.scanMediaRV);
        // Three rows: the video, audio file and photo from their separate tables all show in this
        // one list.
        assertTrue(AppHost.await(() -> all.getAdapter() != null && all.getAdapter().getItemCount() == 3, 20000));
        View photoRow = null;
        for (int i = 0; i < 3 && photoRow == null; i++) { // a photo's row shows no duration
            View each = AppHost.item(all, i);
            photoRow = each.findViewById(R.id.mediaItemDuration).getVisibility() == View.GONE ? each : null;
        }
        // If no row hid its duration, photoRow is still null and the test stops here.
        photoRow.performClick();
        // Tapping the photo row opens the image preview rather than ticking it.
        assertEquals(GAPreviewImageActivity.class.getName(), shadowOf(files).getNextStartedActivity().getComponent().getClassName());
        photoRow.findViewById(R.id.mediaItemLayout).performClick();
        TextView filesConfirm = files.findViewById(R.id.toolbarRightTitle);
        assertTrue(filesConfirm.getText().toString().endsWith("(1)"));
        // Ticks a row other than the photo, index 1 if the photo is first and 0 otherwise; with a
        // limit of one, the count stays at (1).
        AppHost.item(all, AppHost.item(all, 0) == photoRow ? 1 : 0).findViewById(R.id.mediaItemLayout).performClick();
        assertTrue(filesConfirm.getText().toString().endsWith("(1)"));
        filesConfirm.performClick();
        // The listener gets the photo, the first tick, not the refused second one.
        assertEquals(photo.getAbsolutePath(), media[0].get(0).getPath());
        assertTrue(files.isFinishing() && shadowOf(files).getResultCode() == Activity.RESULT_OK);
    }
}
