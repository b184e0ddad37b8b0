/*
 * Robolectric tests of the photo capture screen, using ShadowCamera to register a back camera (id
 * 0) and a front camera (id 1) and to flag a camera feature before each test. capture taps the
 * button, waits for the toast, then advances the main looper so the timer fires. Because
 * Robolectric's camera delivers no image, tests read the activity's private camera field and the
 * camera's JPEG callback by reflection, feed it bytes, and check the saved image file and the next
 * activity started. Other tests cover flash, switching cameras, going home, a phone with only a
 * front camera, and a phone with no camera.
 */
package ai.fenvevan.view.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.fenvevan.Backend;
import ai.fenvevan.R;
import ai.fenvevan.SignedIn;
import ai.fenvevan.g.a.ImageChooser;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PhotoCaptureActivityTest {

    /**
     * Used both as camera ids and to decide which way each registered camera faces.
     */
    private static final int BACK = 0;
    private static final int FRONT = 1;

    @Before
    public void twoCameras() {
        for (int id : new int[]{BACK, FRONT}) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id == BACK ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
            ShadowCamera.addCameraInfo(id, info);
        }
        // Without this feature flag the activity acts as if the phone had no camera.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
    }

    /** Taps capture and runs the capture task and its timer; the camera then takes the picture. */
    private static Camera capture(PhotoCaptureActivity activity) {
        activity.findViewById(R.id.button_capture).performClick();
        // Capture shows a toast before the picture is taken, so its appearance shows the capture
        // task has run.
        Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // Advancing the main looper 10 ms fires the capture timer, so the camera takes the
        // picture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        // Reads the activity's private camera field by reflection; the field name must match the
        // activity's.
        return ReflectionHelpers.getField(activity, "camera");
    }

    @Test
    public void theCaptureIsSavedAndOpensTheCrop() throws Exception {
        PhotoCaptureActivity activity = Robolectric.buildActivity(PhotoCaptureActivity.class).setup().get();
        Camera camera = capture(activity);
        byte[] picture = SignedIn.jpeg();
        // Robolectric's camera delivers no picture: hand the camera's JPEG callback one.
        Camera.PictureCallback jpeg = ReflectionHelpers.getField(camera, "mJpegCallback");
        jpeg.onPictureTaken(picture, camera);

        // The bytes passed to the callback must be exactly what ImageChooser saved.
        assertArrayEquals(picture, new ImageChooser().getImageBytes());
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewDisplay.class.getName(), preview.getComponent().getClassName());
        // The preview is told the saved file's path through the path extra.
        assertEquals(ImageChooser.getImageFile().getPath(), preview.getStringExtra("path"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void undecodableBytesOpenNoPreview() {
        PhotoCaptureActivity activity = Robolectric.buildActivity(PhotoCaptureActivity.class).setup().get();
        Camera camera = capture(activity);
        // Makes the shadow decoder reject invalid data, so the three bytes below fail to decode.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        Camera.PictureCallback jpeg = ReflectionHelpers.getField(camera, "mJpegCallback");
        jpeg.onPictureTaken(new byte[]{1, 2, 3}, camera);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aCaptureAfterAPauseReopensTheChosenCamera() {
        ActivityController<PhotoCaptureActivity> controller = Robolectric.buildActivity(PhotoCaptureActivity.class).setup();
        // Pausing before capture; the assertion shows that capture opens the camera with id BACK
        // again.
        controller.pause();
        capture(controller.get());
        assertEquals(BACK, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void theFlashAndTheCameraSwitchWork() {
        PhotoCaptureActivity activity = Robolectric.buildActivity(PhotoCaptureActivity.class).setup().get();
        activity.findViewById(R.id.flash_on).performClick();
        Camera back = ReflectionHelpers.getField(activity, "camera");
        // One tap on the flash button sets the back camera to auto flash.
        assertEquals(Camera.Parameters.FLASH_MODE_AUTO, back.getParameters().getFlashMode());

        // Switching opens the front camera and releases the back one.
        activity.findViewById(R.id.swicth_camera).performClick();
        assertEquals(FRONT, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(back).isReleased());
    }

    @Test
    public void goingHomeReturnsToTheLandingScreen() {
        PhotoCaptureActivity activity = Robolectric.buildActivity(PhotoCaptureActivity.class).setup().get();
        activity.findViewById(R.id.go_home).performClick();
        assertEquals(LandingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPhoneWithOnlyAFrontCameraOpensIt() {
        // Clears both cameras and registers one front-facing camera at id 0, so the screen must
        // open id 0 even though no back camera exists.
        ShadowCamera.clearCameraInfo();
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        Robolectric.buildActivity(PhotoCaptureActivity.class).setup();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void withoutACameraTheScreenClosesWithoutOpeningOne() {
        // With no camera info and the feature turned off, the screen toasts, finishes, and leaves
        // its camera field null.
        ShadowCamera.clearCameraInfo();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, false);
        PhotoCaptureActivity activity = Robolectric.buildActivity(PhotoCaptureActivity.class).setup().get();
        assertEquals("Sorry, your phone does not have a camera!", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertNull(ReflectionHelpers.getField(activity, "camera"));
    }
}
