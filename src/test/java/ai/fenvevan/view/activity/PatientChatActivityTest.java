/*
 * Robolectric tests of the patient chat screen, run against a case that SignedIn creates and that
 * withDoctor fills with two unread doctor messages. Each test builds the case first, opens the
 * activity with the case id through open, then taps views or calls onActivityResult directly. It
 * checks the result by reading the case's premium chat list in the backend store. Two statics are
 * set before the screen opens: Gallery.path, so that a gallery pick resolves to a temporary JPEG,
 * and PatientChatActivity.patientImageUrl.
 */
package ai.fenvevan.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import ai.fenvevan.Backend;
import ai.fenvevan.R;
import ai.fenvevan.SignedIn;
import ai.fenvevan.backend.BackendServer;
import ai.fenvevan.backend.Store;
import ai.fenvevan.g.a.ImageChooser;
import ai.fenvevan.h.SessionManager;
import ai.fenvevan.retrofit.model.PatientChat;
import ai.fenvevan.retrofit.model.PremiumCaseResponse;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PatientChatActivityTest {

    /** The gallery: every picked image is the file at path. */
    public static class Gallery extends ContentProvider {
        /**
         * Static because setupContentProvider constructs the provider itself, so the test can only
         * hand it a file path through the class; it must be set before the activity queries the
         * gallery.
         */
        static String path;

        @Override
        public boolean onCreate() {
            // Returning true tells the framework the provider loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // Uri, projection, selection and order are all ignored, so every image Uri, such as
            // ids 7 and 8 below, resolves to this one row holding path.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every Uri reports the same JPEG type.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported: insert returns null, and delete and update below report
            // zero rows changed.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Reassigned by each withDoctor call, so a test can reach signedIn.backend for the case it
     * just built.
     */
    private SignedIn signedIn;

    /** A case with the doctor's side: one message of the doctor, not yet read. */
    private Store.Case withDoctor() {
        signedIn = new SignedIn();
        Store.Case sent = signedIn.add("Eczema", "Psoriasis", "Acne");
        sent.premium = new PremiumCaseResponse();
        sent.premium.setPatientChat(new ArrayList<>());
        // The doctor's text goes at index 0 and the doctor's image path at index 1;
        // loadsTheCasesChatAndMarksItRead expects view types 1 and 3 for these positions.
        sent.premium.getPatientChat().add(message("doctor", "text", "Please send a photo"));
        sent.premium.getPatientChat().add(message("doctor", "image", "/images/chat/0"));
        // Set to true so the load test can show that opening the screen clears it.
        sent.premium.setIsUserUnread(true);
        return sent;
    }

    private static PatientChat message(String origin, String type, String content) {
        PatientChat message = new PatientChat();
        message.setOrigin(origin);
        message.setType(type);
        message.setContent(content);
        return message;
    }

    private static RecyclerView open(Store.Case shown) {
        // The caseId extra selects the case; setup drives the activity through create, start and
        // resume.
        PatientChatActivity activity = Robolectric.buildActivity(PatientChatActivity.class,
                new Intent().putExtra("caseId", shown.id)).setup().get();
        RecyclerView list = activity.findViewById(R.id.messages_list_view);
        // Waits until the adapter holds at least as many items as the stored chat (2 for
        // withDoctor), so each test starts after the chat has loaded.
        Backend.waitFor(() -> list.getAdapter().getItemCount() >= shown.premium.getPatientChat().size());
        return list;
    }

    @Test
    public void loadsTheCasesChatAndMarksItRead() {
        Store.Case sent = withDoctor();
        RecyclerView list = open(sent);

        assertEquals(2, list.getAdapter().getItemCount());
        // The adapter gives the doctor's text view type 1 and the doctor's image view type 3.
        assertEquals(1, list.getAdapter().getItemViewType(0));
        assertEquals(3, list.getAdapter().getItemViewType(1));
        assertFalse(sent.premium.getIsUserUnread());
    }

    @Test
    public void sendsATypedMessageAndShowsIt() {
        Store.Case sent = withDoctor();
        RecyclerView list = open(sent);
        // The list's context is the activity that inflated it, which gives access to the input
        // views.
        PatientChatActivity activity = (PatientChatActivity) list.getContext();
        ((EditText) activity.findViewById(R.id.edit_text_chat_msg)).setText("It itches at night");
        activity.findViewById(R.id.button_send_msg).performClick();

        // A send adds one item, so the count goes from 2 to 3 and the new message sits at index 2.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 3);
        PatientChat stored = sent.premium.getPatientChat().get(2);
        assertEquals("user", stored.getOrigin());
        assertEquals("It itches at night", stored.getContent());
    }

    @Test
    public void anEmptyMessageIsNotSent() {
        Store.Case sent = withDoctor();
        RecyclerView list = open(sent);
        PatientChatActivity activity = (PatientChatActivity) list.getContext();
        ((EditText) activity.findViewById(R.id.edit_text_chat_msg)).setText("  ");
        activity.findViewById(R.id.button_send_msg).performClick();

        // A condition that is already true only gives pending backend work one chance to run
        // before the count is checked; the chat must still hold 2 messages.
        Backend.waitFor(() -> true);
        assertEquals(2, sent.premium.getPatientChat().size());
    }

    @Test
    public void aCameraPhotoIsSentUnderTheUrlItsUploadReturned() {
        Store.Case sent = withDoctor();
        // A stale value is planted first; the assertion below shows the sent message uses the URL
        // the upload returned, not this one.
        PatientChatActivity.patientImageUrl = "/images/chat/stale";
        // The camera flag plus the saved bytes make the screen send the saved photo as soon as it
        // opens, with no tap needed.
        SessionManager.getInstance(RuntimeEnvironment.getApplication()).setFromCamera(true);
        new ImageChooser().saveImage(new byte[]{1, 2, 3}, null);
        open(sent);

        Backend.waitFor(() -> sent.premium.getPatientChat().size() == 3);
        BackendServer backend = signedIn.backend;
        assertEquals("image", sent.premium.getPatientChat().get(2).getType());
        // The expected URL is the base URL, then images/chat/, then the number of stored chat
        // images; with one stored image it ends in images/chat/1.
        assertEquals(backend.baseUrl() + "images/chat/" + backend.store.chatImages.size(),
                sent.premium.getPatientChat().get(2).getContent());
    }

    @Test
    public void onlyATakenPhotoOpensThePreview() {
        PatientChatActivity activity = (PatientChatActivity) open(withDoctor()).getContext();
        // 1888 is the camera request code: a cancelled result starts nothing, while RESULT_OK
        // starts PreviewDisplay even with null data.
        activity.onActivityResult(1888, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.onActivityResult(1888, Activity.RESULT_OK, null);
        assertEquals(PreviewDisplay.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aGalleryPhotoIsSentAndAnUnreadableOneReported() throws Exception {
        Store.Case sent = withDoctor();
        // A real 8 by 8 JPEG, so the decoder accepts the first pick.
        File picked = File.createTempFile("picked", ".jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Gallery.path = picked.getPath();
        // Registered under the MediaStore authority, so content URIs built from
        // EXTERNAL_CONTENT_URI reach Gallery.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        RecyclerView list = open(sent);
        PatientChatActivity activity = (PatientChatActivity) list.getContext();

        // Request code 1 carries a gallery pick; the id 7 does not matter because Gallery ignores
        // the Uri.
        activity.onActivityResult(1, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
        Backend.waitFor(() -> sent.premium.getPatientChat().size() == 3);
        List<PatientChat> chat = sent.premium.getPatientChat();
        assertEquals("user", chat.get(2).getOrigin());
        assertEquals("image", chat.get(2).getType());

        // A file that is no picture, which the decoder refuses as a device's would.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // Overwrites the same file, so the second pick reads three bytes that are not an image.
        Files.write(picked.toPath(), new byte[]{1, 2, 3});
        activity.onActivityResult(1, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "8")));
        // The failure shows up only as the try_again_error toast, and the chat count stays at 3.
        Backend.waitFor(() -> activity.getString(R.string.try_again_error).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, sent.premium.getPatientChat().size());
    }
}
