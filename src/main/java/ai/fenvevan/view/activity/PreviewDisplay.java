/*
 * Takes the photo path from PhotoCaptureActivity and starts the crop at once; the crop result
 * comes back in onActivityResult. After a successful crop the image is re-encoded and
 * ImageChooser.reset is called, and its callback passes the bytes to sendPhoto. sendPhoto saves or
 * uploads them and then calls navigateAfterUpload. A crop error, or any other result such as a
 * cancel, returns to LandingActivity. The premiumCase and patientChat extras decide both how the
 * photo is sent and which screen follows.
 */
package ai.fenvevan.view.activity;

import ai.fenvevan.R;
import ai.fenvevan.g.a.ImageChooser;
import ai.fenvevan.h.LocaleHelper;
import ai.fenvevan.h.SessionManager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.yalantis.ucrop.UCrop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

/**
 * Crops the captured photo to a square with uCrop and uploads it through ImageChooser. It then
 * routes to the chat, demographic or landing screen depending on the extras received.
 */
public class PreviewDisplay extends AppCompatActivity {

    private SessionManager prefs;
    private ImageView capturedImageView;
    private ImageView backImageView;
    private ImageView cropImageView;
    private ImageButton sendButton;
    private Button retakeButton;
    private Uri sourceUri;
    private Uri croppedUri;
    private Bitmap croppedBitmap;
    /**
     * Replaced in onCreate by getStringExtra, which gives null when the extra is absent; the null
     * checks in sendPhoto and navigateAfterUpload depend on that.
     */
    private String premiumCaseId = "";
    private String patientChatId = "";

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with the "en" locale before any resources are loaded.
        super.attachBaseContext(LocaleHelper.wrap(base, "en"));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            this.getSupportActionBar().hide();
        } catch (NullPointerException e) {
        }

        setContentView(R.layout.activity_image_view);

        prefs = SessionManager.getInstance(PreviewDisplay.this);

        capturedImageView = findViewById(R.id.captured_image);
        backImageView = findViewById(R.id.captured_image_back);
        cropImageView = findViewById(R.id.captured_image_UCrop);
        sendButton = findViewById(R.id.fab_send_photo);
        retakeButton = findViewById(R.id.retakePhoto);
        sendButton = findViewById(R.id.fab_send_photo);

        // Cleared again only on the chat and landing branches of navigateAfterUpload.
        prefs.setPreviewing(true);

        Intent intent = getIntent();
        String photoStringPath = intent.getStringExtra("path");
        premiumCaseId = intent.getStringExtra("premiumCase");
        patientChatId = intent.getStringExtra("patientChat");
        sourceUri = Uri.parse("file://" + photoStringPath);
        // Fixed output file inside the same pictures folder that navigateAfterUpload empties.
        croppedUri = Uri.parse("file:///storage/emulated/0/Android/data/ai.fenvevan/files/Pictures/fenvevan_cropped_new.png");
        startCrop(sourceUri, croppedUri);
    }

    //Implementation of UCrop library

    private void startCrop(Uri src, Uri destination) {

        UCrop.Options options = new UCrop.Options();
        options.setToolbarTitle("Zoom the problem area, and Click continue");

        // Forces a square crop, caps each side at 600 px and launches the crop screen; its result
        // arrives in onActivityResult with UCrop.REQUEST_CROP.
        UCrop.of(src, destination)
                .withAspectRatio(1, 1)
                .withMaxResultSize(600, 600)
                .withOptions(options)
                .start(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            final Uri resultUri = UCrop.getOutput(data);
            try {
                croppedBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), resultUri);

                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // Quality 100 keeps the cropped image at full JPEG quality for sending.
                croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                byte[] byteArray = stream.toByteArray();

                ImageChooser imageChooser = new ImageChooser();

                // The photo is sent only from inside reset's callback, after reset completes.
                imageChooser.reset(isCaptured -> sendPhoto(imageChooser, byteArray, isCaptured));

            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, R.string.try_again_error, Toast.LENGTH_LONG).show();
                returnToLanding(false);
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // A crop error shows the retry toast and returns to the landing screen.
            UCrop.getError(data);
            Toast.makeText(this, R.string.try_again_error, Toast.LENGTH_LONG).show();
            returnToLanding(false);
        } else {

            // Any other result, such as the user leaving the crop screen, still resets
            // ImageChooser before returning to landing.
            ImageChooser imageChooser = new ImageChooser();
            imageChooser.reset(isCaptured -> returnToLanding(isCaptured));
        }
    }

    private void sendPhoto(ImageChooser imageChooser, byte[] byteArray, boolean isCaptured) {
        // A chat photo is sent by the chat itself (ImageUploader); the others go to the case here.
        if (patientChatId != null) {
            imageChooser.saveImage(byteArray, isPackaged -> navigateAfterUpload(isPackaged));
        } else {
            imageChooser.uploadImage(byteArray, isPackaged -> navigateAfterUpload(isPackaged));
        }
    }

    private void navigateAfterUpload(boolean isPackaged) {
        // Cleared after upload; a failure (or no such folder) is only logged, so navigation still happens.
        File pictureDirectory = new File("/storage/emulated/0/Android/data/ai.fenvevan/files/Pictures/");
        try {
            org.apache.commons.io.FileUtils.cleanDirectory(pictureDirectory);
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
        }

        // Routing: a premium case id goes to DemoGraphicActivity; with no case id, a chat id opens
        // PatientChatActivity, and with neither the user returns to LandingActivity.
        if (premiumCaseId == null) {
            if (patientChatId != null) {
                prefs.setFromCamera(true);
                prefs.setPreviewing(false);
                Intent chatIntent = new Intent(PreviewDisplay.this, PatientChatActivity.class);
                chatIntent.putExtra("caseId", patientChatId);
                startActivity(chatIntent);
                finish();

            } else {
                prefs.setFromCamera(true);
                prefs.setPreviewing(false);
                startActivity(new Intent(PreviewDisplay.this, LandingActivity.class));
                finish();
            }
        } else {

            // This branch leaves the SessionManager flags unchanged, unlike the other two.
            Intent demographicIntent = new Intent(PreviewDisplay.this, DemoGraphicActivity.class);
            demographicIntent.putExtra("cameraPremium", "cameraPremium");
            demographicIntent.putExtra("cameraPremiumCaseId", premiumCaseId);
            startActivity(demographicIntent);
            finish();
        }
    }

    private void returnToLanding(boolean isCaptured) {
        // isCaptured is not consulted; the front-camera preference is reset before leaving.
        prefs.setFrontCamera(false);
        startActivity(new Intent(PreviewDisplay.this, LandingActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
