/*
 * Shows the chat for one case as a scrolling list and lets the patient send text and photos.
 * onCreate URL-encodes session values, asks the presenter to load the history for the "caseId"
 * extra, and the presenter calls back showChatHistory, which turns each entry into a typed row and
 * appends it through addMessage. A photo comes either from the camera, which hands off to
 * PreviewDisplay, or from the gallery, where ImageLoadTask reads it into JPEG bytes, stores them
 * through ImageChooser and then calls uploadImage. The upload callback has the presenter save the
 * returned URL. The message list is static, so every instance shares it and onCreate clears it
 * before each load.
 */
package ai.fenvevan.view.activity;

import ai.fenvevan.R;
import ai.fenvevan.contract.ChatContract;
import ai.fenvevan.event.PatientImageEvent;
import ai.fenvevan.presenter.ChatPresenterImpl;
import ai.fenvevan.g.a.ImageChooser;
import ai.fenvevan.util.FileUtils;
import ai.fenvevan.h.LocaleHelper;
import ai.fenvevan.h.NetworkUtils;
import ai.fenvevan.h.PermissionHelper;
import ai.fenvevan.h.SessionManager;
import ai.fenvevan.retrofit.upload.ImageUploader;
import ai.fenvevan.retrofit.model.PatientChatInfo;
import ai.fenvevan.retrofit.model.PatientChatResponse;
import ai.fenvevan.retrofit.model.PatientSourceType;
import ai.fenvevan.retrofit.model.ResponseType;
import ai.fenvevan.view.adapter.ChatMessageView;
import ai.fenvevan.view.adapter.PatientChatAdapter;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PatientChatActivity extends AppCompatActivity
        implements ChatContract.ChatView, ChatMessageView, View.OnClickListener {
    private PatientChatAdapter adapter;
    /**
     * Static, so the list outlives any single activity and is shared by all instances; each change
     * below is followed by notifyDataSetChanged so the adapter redraws.
     */
    private static List<PatientChatInfo> chatMessages = new ArrayList<>();
    private EditText editChatMessage;
    /**
     * Overwritten in onCreate by the "caseId" intent extra, which may be null.
     */
    private String caseId = "";
    private RecyclerView messagesListView;
    private ImageButton imageCapture, buttonSendMsg;
    private ChatContract.ChatPresenterApi presenter;
    private LinearLayout back;
    private SessionManager session;
    /**
     * Row objects that carry only a row type, built once in onCreate.
     */
    private PatientChatInfo patientTemplate;
    private PatientChatInfo doctorTemplate;
    /**
     * Appended by uploadImage as the row shown for an outgoing photo; the same instance is
     * appended on each upload.
     */
    private PatientChatInfo imagePatientTemplate;
    /**
     * Set in onCreate from the session through URLEncoder with UTF-8, and passed to the uploader
     * as they are.
     */
    private String encodedToken;
    private String encodedAppVersion;
    private String encodedUserId;
    private FirebaseAnalytics analytics;
    /**
     * Static fields written by the sticky PatientImageEvent subscriber.
     */
    public static String patientImageName = "";
    public static String patientImageUrl = "";
    private ImageButton galleryButton;
    /**
     * JPEG bytes of the latest gallery pick, written on ImageLoadTask's background thread and read
     * in onPostExecute; null means that pick failed.
     */
    private byte[] imageByte;
    private Bitmap bitmap;
    /**
     * Request code for the gallery pick, matched in onActivityResult; the camera uses 1888, so the
     * two results never clash.
     */
    private static int GALLERY = 1;
    /**
     * Filesystem path read from the MediaStore DATA column of the picked image.
     */
    private String imagePath;
    private String encodedDeviceId;
    /**
     * Created anew for each gallery load in onPreExecute and dismissed in onPostExecute.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Passes the base context through LocaleHelper with "en" before the superclass receives
        // it, so this screen's resources come from the wrapped context.
        super.attachBaseContext(LocaleHelper.wrap(newBase, "en"));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Hides the action bar; if there is none, the NullPointerException is swallowed and
            // setup goes on.
            getSupportActionBar().hide();
        } catch (NullPointerException e) {
        }
        setContentView(R.layout.activity_patient_chat);

        // The presenter receives this activity as its view, so results come back through the
        // ChatView methods below.
        presenter = new ChatPresenterImpl(this);
        session = SessionManager.getInstance(this);
        analytics = FirebaseAnalytics.getInstance(this);

        back = findViewById(R.id.back_button);
        back.setOnClickListener(this);
        editChatMessage = findViewById(R.id.edit_text_chat_msg);
        messagesListView = findViewById(R.id.messages_list_view);
        buttonSendMsg = findViewById(R.id.button_send_msg);
        imageCapture = findViewById(R.id.button_image_capture);
        galleryButton = findViewById(R.id.button_gallery_image);
        buttonSendMsg.setOnClickListener(this);
        imageCapture.setOnClickListener(this);
        galleryButton.setOnClickListener(this);


        try {
            // Each value is encoded once here and reused by every upload. An exception, for
            // example URLEncoder.encode on a null session value, stops the remaining assignments,
            // so later fields stay null.
            encodedUserId = URLEncoder.encode(session.getUserId(), "UTF-8");
            encodedToken = URLEncoder.encode(session.getToken(), "UTF-8");
            encodedAppVersion = URLEncoder.encode("Android1.38", "UTF-8");
            encodedDeviceId = URLEncoder.encode(session.getDeviceId(), "UTF-8");

        } catch (Exception e) {
        }

        caseId = getIntent().getStringExtra("caseId");


        patientTemplate = new PatientChatInfo();
        patientTemplate.setType(PatientSourceType.valueOf("PATIENT"));

        doctorTemplate = new PatientChatInfo();
        doctorTemplate.setType(PatientSourceType.valueOf("DOCTOR"));

        imagePatientTemplate = new PatientChatInfo();
        imagePatientTemplate.setType(PatientSourceType.valueOf("IMAGE_PATIENT"));

        // Without a caseId no history is loaded and the list stays empty. The send and upload
        // paths then pass the null caseId on.
        if (caseId != null) {
            // The shared static list still holds rows from any earlier instance, so it is emptied
            // before the new history arrives.
            chatMessages.clear();
            presenter.loadChat(caseId);
        } else {
            chatMessages.clear();
            showMessage(getString(R.string.chat_availabilitiy));

        }


        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        messagesListView.setLayoutManager(layoutManager);
        messagesListView.setHasFixedSize(true);
        // The adapter gets this activity both as context and as the ChatMessageView.
        adapter = new PatientChatAdapter(chatMessages, this, this);
        messagesListView.setAdapter(adapter);


        // When the session marks an image as pending, the upload starts at once. The session's
        // image, case and chat-pending state are then reset before the asynchronous upload reports
        // back.
        if (session.hasPendingImage()) {
            uploadImage(caseId);
            session.resetImageState();
            session.clearPendingCase();
            session.setChatPending(false);
        }

    }

    /**
     * Appends the placeholder row, takes the bytes from a new ImageChooser, and either drops the
     * row for an oversized image or starts the upload when the device is online.
     */
    private void uploadImage(String caseId) {
        chatMessages.add(imagePatientTemplate);
        adapter.notifyDataSetChanged();
        messagesListView.smoothScrollToPosition(chatMessages.size() - 1);

        ImageChooser imgChooser = new ImageChooser();
        byte[] byteArray = imgChooser.getImageBytes();
        // Example: an image of 16,777,200 bytes is refused, while one of 16,777,199 bytes goes on
        // to the upload.
        if (byteArray.length >= 16777200L) {
            // Nothing is uploaded, so the placeholder row goes again.
            chatMessages.remove(chatMessages.size() - 1);
            adapter.notifyDataSetChanged();
            showMessage("The image size is too big. Please upload small size image.");
        } else {
            // When offline, the placeholder row stays in the list and only a toast is shown.
            if (NetworkUtils.isConnected()) {

                // The callback receives the response type, a flag and the stored image URL; the
                // caseId captured here is forwarded with them.
                new ImageUploader().upload(caseId, encodedToken,
                        encodedAppVersion, byteArray, encodedDeviceId, (responseType, uploadFlag, imageUrl) -> onImageUploaded(caseId, responseType, uploadFlag, imageUrl));


            } else {
                Toast.makeText(this, "Please check connection and try again.", Toast.LENGTH_LONG).show();
            }
            // Cleared whether or not the upload could start.
            session.setChatPending(false);
        }
    }


    /**
     * Runs the upload callback. On success it saves the URL that the upload returned and logs an
     * analytics event. Response types other than the three handled here do nothing.
     */
    private void onImageUploaded(String caseId, ResponseType responseType, Boolean uploadFlag, String imageUrl) {
        if (responseType == ResponseType.Success) {
            // The presenter stores the URL returned by the upload, not the local bytes, against
            // the case.
            presenter.saveImage(imageUrl, caseId);
            Bundle params = new Bundle();
            params.putString("image_uploaded_success", "image_success");
            analytics.logEvent("image_uploaded", params);
        } else if (responseType == ResponseType.Error) {
            showMessage("Uploading photo failed! Please try again.");
        } else if (responseType == ResponseType.Failure) {
            showMessage("Uploading photo failed! Please try again later.");
        }
    }

    @Override
    public void showMessage(String message) {

        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * An empty history shows the availability message. Otherwise each entry becomes a new row:
     * origin "doctor" or "user" combined with type "text" or "image" picks DOCTOR, IMAGE_DOCTOR,
     * PATIENT or IMAGE_PATIENT. For example, origin "user" with type "image" gives IMAGE_PATIENT.
     * An entry that matches none keeps the type a new PatientChatInfo starts with but is still
     * appended. Content goes through String.valueOf, so a null content becomes the text "null".
     */
    @Override
    public void showChatHistory(PatientChatResponse patientChatResponse) {

        if (patientChatResponse.getPatientChat().size() == 0) {
            showMessage(getString(R.string.chat_availabilitiy));
        } else {
            for (int i = 0; i < patientChatResponse.getPatientChat().size(); i++) {
                String message = String.valueOf(patientChatResponse.getPatientChat().get(i).getContent());
                PatientChatInfo info = new PatientChatInfo();
                info.setMessage(message);
                if (patientChatResponse.getPatientChat().get(i).getOrigin().equals("doctor") && patientChatResponse.getPatientChat().get(i).getType().equals("text")) {
                    info.setType(PatientSourceType.valueOf("DOCTOR"));
                } else if (patientChatResponse.getPatientChat().get(i).getOrigin().equals("doctor") && patientChatResponse.getPatientChat().get(i).getType().equals("image")) {
                    info.setType(PatientSourceType.valueOf("IMAGE_DOCTOR"));
                } else if (patientChatResponse.getPatientChat().get(i).getOrigin().equals("user") && patientChatResponse.getPatientChat().get(i).getType().equals("text")) {
                    info.setType(PatientSourceType.valueOf("PATIENT"));
                } else if (patientChatResponse.getPatientChat().get(i).getOrigin().equals("user") && patientChatResponse.getPatientChat().get(i).getType().equals("image")) {
                    info.setType(PatientSourceType.valueOf("IMAGE_PATIENT"));
                }

                addMessage(info);

            }
        }

    }

    /**
     * Appends one row, redraws the whole list and scrolls to the new last position;
     * showChatHistory calls it once per history entry.
     */
    @Override
    public void addMessage(PatientChatInfo info) {
        chatMessages.add(info);
        adapter.notifyDataSetChanged();
        messagesListView.smoothScrollToPosition(chatMessages.size() - 1);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration lasts from onStart until the unregister in onStop, so a stopped activity
        // receives no events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Runs on the main thread; because it is sticky, the last PatientImageEvent posted before
     * registration is delivered as soon as onStart registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void patientImageId(PatientImageEvent event) {
        this.patientImageName = event.getImageName();
        this.patientImageUrl = event.getImageUrl();
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_image_capture:
                openCamera();
                break;
            case R.id.button_gallery_image:
                openGallery();
                break;
            case R.id.back_button:
                // Starts the report screen with the current caseId instead of finishing this one.
                Intent intent = new Intent(PatientChatActivity.this, DoctorsReportActivity.class);
                intent.putExtra("caseId", caseId);
                startActivity(intent);
                break;

            case R.id.button_send_msg:
                // The presenter does not send an empty message.
                presenter.sendMessage(editChatMessage.getText().toString(), caseId);
                // The field is cleared and the keyboard hidden right after the hand-off, before
                // any result from the presenter.
                editChatMessage.setText("");
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editChatMessage.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                break;
        }
    }


    /**
     * Asks Dexter for CAMERA and WRITE_EXTERNAL_STORAGE. When all are granted,
     * ImageChooser.chooseImage's callback launches the camera. The permanent-denial check runs
     * separately, so a report with any permanently denied permission sends the user to the app
     * settings.
     */
    public void openCamera() {
        Dexter.withActivity(PatientChatActivity.this)
                .withPermissions(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                // check if all permissions are granted
                if (report.areAllPermissionsGranted()) {

                    // perform pending action
                    ImageChooser imgChooser = new ImageChooser();
                    imgChooser.chooseImage(granted -> {
                        startCameraIntent(granted);
                    });

                }
                //check for permanent denial of any permission
                if (report.isAnyPermissionPermanentlyDenied()) {
                    // permission is denied permanently, navigate user to app settings
                    PermissionHelper.openAppSettings(PatientChatActivity.this);
                }
            }

            // Launches the camera only if some activity handles ACTION_IMAGE_CAPTURE and an image
            // file could be created; otherwise nothing starts.
            private void startCameraIntent(boolean granted) {
                // Must match the literal 1888 that onActivityResult checks for camera results.
                final int CAMERA_CAPTURE = 1888;
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                // Ensure that there's a camera activity to handle the intent
                if (cameraIntent.resolveActivity(getPackageManager()) != null) {
                    // Create the File where the photo should go
                    File photoFile = null;
                    try {
                        photoFile = FileUtils.createImageFile(PatientChatActivity.this);
                    } catch (IOException ex) {
                        showMessage(getString(R.string.try_again_error));
                    }
                    // Continue only if the File was successfully created
                    if (photoFile != null) {
                        // The authority must match a FileProvider declared for the app, or
                        // getUriForFile throws IllegalArgumentException. The camera writes the
                        // full photo to this URI, so onActivityResult reads no image data from the
                        // result intent.
                        Uri photoURI = FileProvider.getUriForFile(PatientChatActivity.this,
                                "ai.fenvevan.android.fileprovider",
                                photoFile);
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                        startActivityForResult(cameraIntent, CAMERA_CAPTURE);

                    }
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                // Continues the request without showing any rationale UI.
                token.continuePermissionRequest();
            }
        }).withErrorListener(new PermissionRequestErrorListener() {

            @Override
            public void onError(DexterError error) {
                Toast.makeText(getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();

            }
        }).onSameThread()
                .check();

    }

    /**
     * Same flow as openCamera, but asks for READ and WRITE_EXTERNAL_STORAGE and opens the gallery
     * picker once the chooser callback runs.
     */
    public void openGallery() {
        Dexter.withActivity(PatientChatActivity.this)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                // check if all permissions are granted
                if (report.areAllPermissionsGranted()) {

                    // perform pending action
                    ImageChooser imgChooser = new ImageChooser();
                    imgChooser.chooseImage(granted -> startGalleryIntent(granted));

                }
                //check for permanent denial of any permission
                if (report.isAnyPermissionPermanentlyDenied()) {
                    // permission is denied permanently, navigate user to app settings
                    PermissionHelper.openAppSettings(getApplicationContext());
                }
            }

            private void startGalleryIntent(boolean granted) {
                // ACTION_PICK over external MediaStore images returns a content URI, which
                // onActivityResult reads under the GALLERY code.
                Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(galleryIntent, GALLERY);
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                token.continuePermissionRequest();
            }
        }).withErrorListener(new PermissionRequestErrorListener() {

            @Override
            public void onError(DexterError error) {
                Toast.makeText(getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
            }
        }).onSameThread()
                .check();

    }

    /**
     * A gallery result with data starts ImageLoadTask on the returned URI. A successful camera
     * result opens PreviewDisplay with the caseId under "patientChat" and the image path from
     * FileUtils. Any exception in either branch becomes a generic toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == GALLERY) {
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        Uri contentUri = data.getData();
                        new ImageLoadTask(contentUri).execute();
                    }
                }
            }
            // The preview opens only for a photo taken, not after the camera is cancelled.
            if (requestCode == 1888 && resultCode == RESULT_OK) {
                Intent previewIntent = new Intent(PatientChatActivity.this, PreviewDisplay.class);
                previewIntent.putExtra("patientChat", caseId);
                previewIntent.putExtra("path", FileUtils.getImagePath());
                startActivity(previewIntent);

            }
        } catch (Exception e) {
            Toast.makeText(PatientChatActivity.this, "Something went wrong", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Loads a gallery pick off the main thread. doInBackground looks up the file path, decodes it
     * and re-encodes it as JPEG into imageByte. onPostExecute, back on the main thread, checks the
     * size and, through ImageChooser's store callback, starts the upload. Results pass through the
     * outer fields, not the return value.
     */
    private class ImageLoadTask extends AsyncTask<Void, Void, Bitmap> {
        private Uri imageUri;

        ImageLoadTask(Uri uri) {
            this.imageUri = uri;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(PatientChatActivity.this);
            progressDialog.setMessage("Processing. Please wait...");
            progressDialog.setIndeterminate(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            try {
                // Only the DATA column is requested, because it holds the file path that
                // decodeFile needs.
                String[] filePathColumn = {MediaStore.Images.Media.DATA};

                Cursor cursor = getContentResolver().query(imageUri, filePathColumn, null, null, null);
                // If the URI has no DATA column or no rows, an exception is thrown; the catch then
                // clears imageByte, and the failure is shown.
                try {
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);


                    imagePath = cursor.getString(columnIndex);
                } finally {
                    cursor.close();
                }
                // decodeFile returns null for a path it cannot decode; compress then throws, and
                // the catch clears imageByte.
                bitmap = BitmapFactory.decodeFile(imagePath);


                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // Re-encoding at quality 100 means the size limit is checked against this JPEG
                // output, not the original file.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                imageByte = stream.toByteArray();

            } catch (Exception e) {
                imageByte = null;
            }

            // Always null; onPostExecute reads imageByte instead of its parameter.
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // The spinner closes before either branch, so it also closes when the load failed.
            progressDialog.dismiss();
            // imageByte is cleared when this pick fails, so an earlier pick is not uploaded again.
            if (imageByte != null) {
                // The same limit as uploadImage: 16,777,200 bytes or more is refused.
                if (imageByte.length >= 16777200L) {
                    showMessage("The image size is too big. Please upload small size image.");
                } else {
                    ImageChooser imgChooser = new ImageChooser();
                    // The upload starts only from the store callback, and the session's image,
                    // case and pending state are reset right after it starts.
                    imgChooser.storeImage(imageByte, granted -> {
                        uploadImage(caseId);
                        session.resetImageState();
                        session.clearPendingCase();
                        session.setChatPending(false);
                    });
                }
            } else {
                showMessage(getString(R.string.try_again_error));
            }
        }


    }
}
