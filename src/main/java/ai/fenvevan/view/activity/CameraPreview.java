package ai.fenvevan.view.activity;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Live preview of an android.hardware.Camera on a SurfaceView. The camera may be given at
 * construction (possibly null) or later through setCamera; the preview starts once both the
 * surface and a camera are there. Releasing the camera stays with the owner (PhotoCaptureActivity).
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = "CameraPreview";

    private final SurfaceHolder holder;
    private Camera camera;
    /**
     * True only between surfaceCreated and surfaceDestroyed. setPreviewDisplay needs a live
     * surface, so no preview starts outside that window.
     */
    private boolean surfaceReady;

    public CameraPreview(Context context, Camera camera) {
        super(context);
        this.camera = camera;
        holder = getHolder();
        holder.addCallback(this);
    }

    /**
     * Switches the preview to the given camera (null stops showing a preview).
     */
    public void setCamera(Camera camera) {
        // The previous camera is left as it is; stopping and releasing it stays with the owner.
        this.camera = camera;
        startPreview();
    }

    private void startPreview() {
        if (camera == null || !surfaceReady) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.d(TAG, "Error starting camera preview: " + e.getMessage());
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        surfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // On a size or format change the preview is stopped and started again, so it uses the new
        // surface.
        if (camera == null || surfaceHolder.getSurface() == null) {
            return;
        }
        try {
            // stopPreview throws when the preview is not running, which is expected before the
            // first start.
            camera.stopPreview();
        } catch (RuntimeException e) {
            // the preview was not running
        }
        startPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Cleared first, so a setCamera after this point does not draw on a surface that is gone.
        surfaceReady = false;
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (RuntimeException e) {
                // the camera was already released by its owner
            }
        }
    }
}
