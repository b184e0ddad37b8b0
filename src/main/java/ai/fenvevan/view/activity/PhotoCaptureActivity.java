/*
 * Shows a live camera preview under a rounded-square guide and lets the user switch between front
 * and back cameras, toggle auto flash, and take one photo. onResume opens a camera and builds the
 * picture callback. The switch listener releases that camera before switchCamera opens the other
 * one. Tapping capture hides the controls and runs CaptureTask, whose timer reopens a camera if
 * none is held and calls takePicture. The callback decodes the bytes, saves the raw data through
 * ImageChooser and starts PreviewDisplay with the saved file's path. The fields camera,
 * pictureCallback, frontCamera and flashOn are shared state that these paths read and rewrite.
 */
package ai.fenvevan.view.activity;

import ai.fenvevan.R;
import ai.fenvevan.g.a.ImageChooser;
import ai.fenvevan.h.SessionManager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.ByteArrayOutputStream;

public class PhotoCaptureActivity extends AppCompatActivity {

    /**
     * Set as a side effect whenever findFrontCameraId or findBackCameraId finds a match, so it
     * reflects the facing searched for last; callers rely on the search order to leave it right.
     */
    private boolean frontCamera = false;
    private Camera camera;
    /**
     * Rebuilt each time a camera is opened, alongside cameraPreview.setCamera.
     */
    private Camera.PictureCallback pictureCallback;
    private CameraPreview cameraPreview;
    private FrameLayout cameraFrame;
    private ImageButton captureButton;
    private ImageButton switchCameraButton;
    private Context context;
    private SessionManager prefs;
    private Bitmap capturedBitmap;
    /**
     * Holds a JPEG re-encoding, at quality 50, of the last decoded capture.
     */
    private byte[] capturedBytes;

    private ImageButton flashButton;
    /**
     * Mirrors whether the open camera was last set to auto flash; turnFlashOn and turnFlashOff
     * return early when it already matches, and updateFlashIcon draws the button from it.
     */
    private boolean flashOn;

    View.OnClickListener goHomeListener = new View.OnClickListener() {
        public void onClick(View v) {
            // Records in SessionManager that the user came from the camera before going to
            // LandingActivity.
            prefs.setFromCamera(true);
            Intent landingIntent = new Intent(PhotoCaptureActivity.this, LandingActivity.class);
            startActivity(landingIntent);
            finish();
        }

    };
    View.OnClickListener flashToggleListener =
            (View view) -> {
                toggleFlash(view);
            };

    View.OnClickListener switchCameraListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Flash is turned off while the old camera is still open, because turnFlashOff does
            // nothing once camera is null.
            turnFlashOff();
            if (Camera.getNumberOfCameras() > 1) {
                // The held camera must be released before switchCamera calls Camera.open on the
                // other one; opening a camera that is still held can fail.
                releaseCamera();
                switchCamera();
            } else {

                Toast.makeText(context,
                        "Sorry, your phone has only one camera!",
                        Toast.LENGTH_LONG).show();
            }
        }
    };

    View.OnClickListener captureListener = new View.OnClickListener() {
        public void onClick(View v) {
            // The capture controls are hidden so they cannot be tapped again while the picture is
            // being taken.
            cameraFrame.setVisibility(View.VISIBLE);
            captureButton.setVisibility(View.GONE);
            switchCameraButton.setVisibility(View.GONE);
            flashButton.setVisibility(View.GONE);
            Log.d("one","one");

            // doInBackground does nothing, so the capture itself runs in onPostExecute on the main
            // thread.
            new CaptureTask().execute();
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // getSupportActionBar returns null when the theme has no action bar; the catch lets
            // the screen carry on without hiding it.
            this.getSupportActionBar().hide();
        } catch (NullPointerException e) {
        }
        setContentView(R.layout.photo_capture_activity);

        // Assigned before initViews because the CameraPreview built there takes this context.
        context = this;
        // initViews runs before prefs is set; the listeners it wires read prefs only when clicked.
        initViews();
        prefs = SessionManager.getInstance(this);
    }

    /**
     * Returns the index of the first front-facing camera, or -1 when there is none, and sets
     * frontCamera to true on a match. Example: back at 0 and front at 1 returns 1.
     */
    private int findFrontCameraId() {
        int cameraId = -1;
        int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i;
                frontCamera = true;
                break;
            }
        }
        return cameraId;
    }

    /**
     * Same scan for the first back-facing camera, setting frontCamera to false on a match; with
     * back at 0 and front at 1 it returns 0.
     */
    private int findBackCameraId() {
        int cameraId = -1;
        // Search for the back facing camera
        // get the number of cameras
        int numberOfCameras = Camera.getNumberOfCameras();
        // for every camera check
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraId = i;
                frontCamera = false;
                break;
            }
        }
        return cameraId;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs before this method opens a camera; whenever camera is null (first start, or after
        // onPause released it), turnFlashOn returns without changing anything.
        turnFlashOn();

        if (!hasCamera(context)) {
            Toast toast = Toast.makeText(context,
                    "Sorry, your phone does not have a camera!",
                    Toast.LENGTH_LONG);
            toast.show();
            // The return after finish keeps the code below from trying to open a camera that does
            // not exist.
            finish();
            return;
        }

        // A camera is opened only when none is held, so resuming while one is still open keeps it.
        if (camera == null) {
            // if the front facing camera does not exist
            if (findFrontCameraId() < 0) {
                switchCameraButton.setVisibility(View.GONE);
            }
            // A phone with only a front camera opens that one.
            int backCameraId = findBackCameraId();
            // Example: back at 0 and front at 1 opens camera 0, and frontCamera ends false because
            // the back search ran last. With only a front camera at 0, the back search returns -1
            // and leaves frontCamera true, so the front camera is opened.
            camera = Camera.open(backCameraId >= 0 ? backCameraId : findFrontCameraId());
            pictureCallback = createPictureCallback();
            cameraPreview.setCamera(camera);
        }
    }

    public void initViews() {

        cameraFrame = findViewById(R.id.cameraFrame);

        // camera is still null here; onResume hands the opened camera to the preview later through
        // setCamera.
        cameraPreview = new CameraPreview(context, camera);
        cameraFrame.addView(cameraPreview);

        OverlayView overlayView = new OverlayView(this);

        captureButton = findViewById(R.id.button_capture);
        captureButton.setOnClickListener(captureListener);

        switchCameraButton = findViewById(R.id.swicth_camera);
        switchCameraButton.setOnClickListener(switchCameraListener);

        flashButton = findViewById(R.id.flash_on);
        // flashOn starts false, so the button shows the off drawable until a camera exists and
        // flash is set.
        updateFlashIcon();
        flashButton.setOnClickListener(flashToggleListener);
        findViewById(R.id.go_home).setOnClickListener(goHomeListener);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        // addContentView stacks the guide overlay on top of the inflated layout instead of
        // replacing it.
        addContentView(overlayView,params);

    }

    /**
     * Flips between auto and off; both calls do nothing while no camera is open, so the icon only
     * changes when a camera is held.
     */
    private void toggleFlash(View view) {
        if (flashOn) {
            turnFlashOff();
        } else {
            turnFlashOn();

        }
    }

    private void updateFlashIcon() {
        if(this.flashOn) {
            flashButton.setBackgroundResource(R.drawable.btn_switch_on);
        } else {
            flashButton.setBackgroundResource(R.drawable.btn_switch_off);
        }
    }


    public class CaptureTask extends AsyncTask<Void, Void, Void> {

        protected Void doInBackground(Void... params) {
            return null;
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            Toast.makeText(context,
                    "Capturing picture...", Toast.LENGTH_LONG).show();

            // A countdown of 1 ms defers the capture to onFinish, which runs on the main thread
            // after the toast is queued.
            new CountDownTimer(1, 1) {
                @Override
                public void onTick(long l) {
                }

                @Override
                public void onFinish() {
                    // if the camera is free, reopen the one that was chosen
                    if (camera == null) {
                        // frontCamera picks the facing to reopen; the find call also sets the flag
                        // again to that same value when it finds a match.
                        camera = Camera.open(frontCamera ? findFrontCameraId() : findBackCameraId());
                        pictureCallback = createPictureCallback();
                        cameraPreview.setCamera(camera);
                    }
                    // Only the JPEG callback is given; shutter, raw and postview callbacks are
                    // null.
                    camera.takePicture(null, null, null, pictureCallback);
                    Log.d("five","five");
                }
            }.start();

        }
    }

    /**
     * Opens the camera facing the other way from frontCamera, stores that choice in SessionManager
     * and rebuilds the callback and preview. When no camera of that facing exists, nothing is
     * opened and camera stays as the caller left it.
     */
    public void switchCamera() {
        // if the camera preview is the front
        if (frontCamera) {
            int cameraId = findBackCameraId();
            if (cameraId >= 0) {
                // PreviewDisplay sets this preference back to false when it returns to the landing
                // screen.
                prefs.setFrontCamera(false);
                // open the back facing camera
                camera = Camera.open(cameraId);
                // get the pictureCallback
                pictureCallback = createPictureCallback();
                // refresh the preview
                cameraPreview.setCamera(camera);
            }
        }
        // if the camera preview is the back
        else {
            int cameraId = findFrontCameraId();
            if (cameraId >= 0) {
                prefs.setFrontCamera(true);
                // open the front facing camera
                camera = Camera.open(cameraId);
                // get the pictureCallback
                pictureCallback = createPictureCallback();
                // refresh the preview
                cameraPreview.setCamera(camera);
            }
        }
    }

    /**
     * FEATURE_CAMERA_ANY is true when the device has a camera of any facing, so a phone with only
     * a front camera passes.
     */
    private boolean hasCamera(Context context) {
        // check if the device has camera
        if (context.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA_ANY)) {
            return true;
        } else {
            return false;
        }
    }


    private Camera.PictureCallback createPictureCallback() {

        return new Camera.PictureCallback() {

            @Override
            public void onPictureTaken(byte[] imageData, Camera camera) {

                if (imageData != null) {
                    // decodeByteArray returns null when the bytes cannot be decoded, which the
                    // next line checks.
                    capturedBitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
                    // Nothing is kept, and the preview screen does not open, unless the bytes
                    // decoded into a bitmap.
                    if(capturedBitmap==null) return;
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    capturedBitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
                    capturedBytes = stream.toByteArray();

                    // The raw camera bytes are saved, not the recompressed copy; the completion
                    // callback does nothing.
                    new ImageChooser().saveImage(imageData, isCaptured -> {});

                    try {
                        Intent previewIntent =
                                new Intent(PhotoCaptureActivity.this, PreviewDisplay.class);
                        // The path comes from the file ImageChooser saved to. Any exception here
                        // is swallowed, leaving this activity open, and the code below still runs.
                        previewIntent.putExtra("path", ImageChooser.getImageFile().getPath());
                        startActivity(previewIntent);
                        finish();
                    } catch (Exception ex) {

                    }

                    // Uses the activity's camera field, since the callback's own parameter has the
                    // same name.
                    cameraPreview.setCamera(PhotoCaptureActivity.this.camera);
                    Log.d("four", "four");
                    captureButton.setVisibility(View.GONE);

                }
            }

        };

    }

    private void turnFlashOn() {

        if (flashOn) return;

        if(this.camera == null) return;

        // setParameters followed by startPreview applies auto flash and restarts the preview;
        // onResume, the switch listener and the flash button reach this only while a camera is
        // open.
        Camera.Parameters parameters = this.camera.getParameters();
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
        this.camera.setParameters(parameters);
        this.camera.startPreview();
        flashOn = true;

        updateFlashIcon();

    }

    private void turnFlashOff() {
        if (!flashOn) return;

        if(this.camera == null) return;

        // Same sequence as turnFlashOn, with the flash mode set to off.
        Camera.Parameters parameters = this.camera.getParameters();
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        this.camera.setParameters(parameters);
        this.camera.startPreview();
        flashOn = false;

        updateFlashIcon();

    }


    private void releaseCamera() {
        // stop and release camera
        if (camera != null) {
            camera.release();
            // Clearing the field is what lets onResume and CaptureTask open a camera again.
            camera = null;
        }
    }

    /**
     * Where the magic happens for showing the marker over the camera view.
     */
    public class OverlayView extends View {

        public OverlayView(Context context) {
            super(context);
        }

        /**
         * The guide is a square of side half the view height, centered, with 50 px corner radii.
         * Example: a 1080x1920 view gives center (540, 960), half-size 480, and the rectangle
         * 60,480 to 1020,1440.
         */
        @Override
        protected void onDraw(Canvas canvas) {

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2);
            paint.setColor(Color.WHITE);

            int centerX = getWidth() / 2;
            int centerY = getHeight() / 2;

            int signLength = getHeight() / 4;
            int signHeight = getHeight() / 4;

            canvas.drawRoundRect(new RectF(centerX - signLength, centerY - signHeight, centerX + signLength , centerY + signHeight), 50, 50, paint);

            super.onDraw(canvas);

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    protected void onPause() {
        super.onPause();

        // The flash is turned off while the camera is still open, so flashOn and the icon match the
        // camera that onResume opens again.
        turnFlashOff();
        // Frees the camera when the screen is paused and nulls the field, so onResume opens a
        // fresh one.
        releaseCamera();


    }

    @Override
    protected void onDestroy() {
        // stop and release camera
        if (camera != null) {
            // Releases any camera still held when the activity is destroyed.
            camera.release();
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Exceptions from release are ignored so stopping the activity cannot fail here.
        try {
            if (camera != null) {
                camera.release();
            }
        } catch (Exception e) {
        }
    }
}
