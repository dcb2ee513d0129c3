/*
 * Decodes barcodes from camera frames. startCamera opens the default camera and starts the preview
 * on the child SurfaceView, with this view as the frame callback. onPreviewFrame runs each frame
 * through one shared zxing MultiFormatReader. The first frame that decodes detaches the callback
 * and posts a Result to the main thread for the current handler. The flash flag mirrors the torch
 * mode last set, and stopCamera both releases the camera and clears that flag.
 */
package zbar.commcon.scan.zbar;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

/**
 * Camera preview that decodes the barcodes it sees (zxing's readers on the preview frames) and hands
 * each one to its result handler; the preview then stops until startCameraPreview is called again.
 */
public class ZBarScannerView extends FrameLayout implements SurfaceHolder.Callback, Camera.PreviewCallback {

    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    private final SurfaceView surfaceView;
    private final MultiFormatReader reader = new MultiFormatReader();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ResultHandler resultHandler;
    private Camera camera;
    private boolean flashOn;

    public ZBarScannerView(Context context) {
        super(context);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    public void startCamera() {
        if (camera == null) {
            try {
                // If the camera cannot be opened, camera stays null, so startPreview and
                // toggleFlash do nothing and no result ever arrives.
                camera = Camera.open();
            } catch (RuntimeException e) {
                camera = null;
            }
        }
        // This can run before the surface exists. surfaceCreated calls startPreview again, so the
        // preview is started once the surface appears.
        startPreview();
    }

    public void stopCamera() {
        if (camera != null) {
            // The callback is cleared before release so that no frame is delivered for a released
            // camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        // Releasing the camera ends its torch, so the flag is reset to match.
        flashOn = false;
    }

    /** Resumes decoding after a result, with the given handler. */
    public void startCameraPreview(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
        startPreview();
    }

    public void toggleFlash() {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        flashOn = !flashOn;
        parameters.setFlashMode(flashOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
    }

    public boolean isFlashOn() {
        return flashOn;
    }

    private void startPreview() {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            // After any failure the callback is detached, so no frames are decoded until
            // startPreview succeeds.
            camera.setPreviewCallback(null);
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The preview size is read per frame. PlanarYUVLuminanceSource uses only the first
        // width*height bytes, the luminance plane of the frame, with the crop set to the whole
        // frame. For a 640x480 frame, bytes 0 to 307199 are scanned and the chroma bytes after
        // them are ignored.
        Camera.Size size = camera.getParameters().getPreviewSize();
        try {
            com.google.zxing.Result decoded = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false))));
            // Detaching here means one code gives one result; frames stop until startCameraPreview
            // attaches the callback again.
            camera.setPreviewCallback(null);
            final Result result = new Result(decoded.getText(), new Result.BarcodeFormat(decoded.getBarcodeFormat().name()));
            // The post runs handleResult on the main looper whatever thread delivers frames.
            // resultHandler is read when the post runs, not when the frame was decoded.
            mainHandler.post(() -> {
                if (resultHandler != null) {
                    resultHandler.handleResult(result);
                }
            });
        } catch (ReaderException e) {
            // nothing readable in this frame
        } finally {
            // decodeWithState keeps reader state between calls, so it is reset after every frame,
            // read or not.
            reader.reset();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the preview stops here; the camera stays open until stopCamera.
        if (camera != null) {
            camera.stopPreview();
        }
    }
}
