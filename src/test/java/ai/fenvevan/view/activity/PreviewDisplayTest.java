/*
 * Tests of the preview screen, which starts uCrop for the photo path it is given and then acts on
 * the crop result. crop opens the activity and captures the crop request. cropped writes a real
 * JPEG and returns it as uCrop's output, then waits for the next screen. A plain crop uploads to
 * the case and returns to the landing screen, a premiumCase extra leads to the demographic form,
 * and a cancelled crop returns to the landing screen.
 */
package ai.fenvevan.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import ai.fenvevan.Backend;
import ai.fenvevan.SignedIn;
import ai.fenvevan.backend.Store;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PreviewDisplayTest {

    private PreviewDisplay activity;
    private Intent cropping;

    private void crop(Intent intent) {
        // The path extra is fixed; the activity starts uCrop for a result as soon as it is set up.
        activity = Robolectric.buildActivity(PreviewDisplay.class, intent.putExtra("path", "/tmp/photo.jpg")).setup().get();
        // Keeps the request intent so receiveResult can answer this exact request.
        cropping = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Drains the same start from the plain started queue, so later getNextStartedActivity
        // calls see only what follows the crop.
        shadowOf(activity).getNextStartedActivity();
        assertEquals("com.yalantis.ucrop.UCropActivity", cropping.getComponent().getClassName());
    }

    /** uCrop answers with the cropped photo. */
    private void cropped() throws Exception {
        File cropped = File.createTempFile("cropped", ".jpg");
        // Real JPEG bytes, so the cropped file decodes and uploads.
        Files.write(cropped.toPath(), SignedIn.jpeg());
        shadowOf(activity).receiveResult(cropping, Activity.RESULT_OK,
                new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(cropped)));
        // Peeks without consuming, so each test can still take the started intent and check it.
        Backend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
    }

    @Test
    public void theCroppedPhotoIsUploadedToTheCase() throws Exception {
        Store.Case shown = new SignedIn().add("Eczema", "Psoriasis", "Acne");
        crop(new Intent());
        cropped();

        assertEquals(LandingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // After the upload the case holds three images.
        assertEquals(3, shown.detail.getImages().size());
    }

    @Test
    public void aPremiumCasesPhotoReturnsToTheDemographicForm() throws Exception {
        Store.Case shown = new SignedIn().add("Eczema", "Psoriasis", "Acne");
        // The premiumCase extra makes the screen pass the case id on as cameraPremiumCaseId to the
        // demographic form.
        crop(new Intent().putExtra("premiumCase", shown.id));
        cropped();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DemoGraphicActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(shown.id, next.getStringExtra("cameraPremiumCaseId"));
    }

    @Test
    public void aCancelledCropReturnsToTheLandingScreen() {
        crop(new Intent());
        // A cancelled crop carries no data, yet still leads to the landing screen.
        shadowOf(activity).receiveResult(cropping, Activity.RESULT_CANCELED, null);
        assertEquals(LandingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
