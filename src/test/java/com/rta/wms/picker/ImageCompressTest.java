package com.rta.wms.picker;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.util.Base64;

import com.priberix.compress.image.config.impl.CompressConfig;
import com.priberix.compress.image.config.impl.HD;
import com.priberix.compress.image.extend.MultiTypeCompressExtendKtKt;
import com.priberix.compress.image.model.impl.CompressResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Random;

import kotlin.Unit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * H2: the compression library as the click & collect photo helper calls it (compressImage with the ready-made HD
 * config): a photo over HD's 500 KB threshold is written again as a smaller JPEG of the same pixel size, and the
 * caller gets its path and Base64 on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageCompressTest {

    @Test
    public void aLargePhotoIsWrittenSmaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int[] pixels = new int[1024 * 768]; // a camera photo's worth of detail: noise, which JPEG keeps large
        Random random = new Random(9);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = 0xff000000 | random.nextInt(0x1000000);
        }
        File photo = new File(app.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(pixels, 1024, 768, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        assertTrue(photo.length() > HD.INSTANCE.largestThreshold());

        CompressResult result = compress(photo, new CompressConfig.Builder().create());
        File compressed = new File(result.getPath());
        assertTrue(compressed.length() > 0 && compressed.length() < photo.length());
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(compressed.getPath(), size);
        assertEquals(1024 + "x" + 768, size.outWidth + "x" + size.outHeight);
        assertArrayEquals(Files.readAllBytes(compressed.toPath()), Base64.decode(result.getBase64(), Base64.DEFAULT));

        File into = new File(app.getCacheDir(), "compressed/photo.jpg"); // in a folder not made yet
        assertEquals(into.getPath(), compress(photo, new CompressConfig.Builder().setTargetDir(app.getCacheDir())
                .setTargetPath("compressed/photo.jpg").create()).getPath());
        assertTrue(into.length() > 0);
    }

    /** Compresses the photo as the helper does, and gives the result handed to the main thread. */
    private static CompressResult compress(File photo, CompressConfig config) throws Exception {
        CompressResult[] result = new CompressResult[1];
        MultiTypeCompressExtendKtKt.compressImage(photo.getAbsolutePath(), config, r -> { result[0] = r; return Unit.INSTANCE; });
        for (long end = System.currentTimeMillis() + 60000; result[0] == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no result", result[0] != null);
        return result[0];
    }
}
