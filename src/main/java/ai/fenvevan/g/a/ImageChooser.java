package ai.fenvevan.g.a;

import ai.fenvevan.FenvevanApplication;

import ai.fenvevan.h.SessionManager;
import ai.fenvevan.retrofit.ApiClient;
import ai.fenvevan.retrofit.api.DiagnosisApi;
import ai.fenvevan.retrofit.model.SuccessResponse;

import android.content.Context;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Holds the image the user picked or took until it is sent. The bytes are kept for the whole
 * process (every instance sees the same image) and written to files/images/chosen_image.jpg in
 * the app's files dir. Each operation reports through its Callback on the calling thread.
 * uploadImage also sends it to the backend; chat images go through ImageUploader.
 */
public class ImageChooser {

    public static final String IMAGE_DIR = "images";
    public static final String IMAGE_FILE = "chosen_image.jpg";

    /** Receives the outcome of an operation: true on success. */
    public interface Callback {
        void onResult(boolean success);
    }

    /**
     * Static so every instance shares it. null means none is held, or the process lost it;
     * getImageBytes then reads the file.
     */
    private static byte[] imageBytes;

    public ImageChooser() {
    }

    /** Forgets the held image and deletes its file, then reports true. */
    public void reset(Callback callback) {
        imageBytes = null;
        File file = getImageFile();
        if (file != null && file.exists()) {
            file.delete();
        }
        // Reports true whatever the delete did.
        report(callback, true);
    }

    /** Forgets any earlier image before a new one is chosen, then reports true. */
    public void prepare(Callback callback) {
        // The callback gets the single report from reset.
        reset(callback);
    }

    /** Called when the user is about to take or pick an image; reports true. */
    public void chooseImage(Callback callback) {
        report(callback, true);
    }

    /**
     * Keeps the bytes and writes them to the image file. Reports true when the file was
     * written; false when it could not be (the bytes are still held).
     */
    public void saveImage(byte[] bytes, Callback callback) {
        // The array is kept, not copied, so later changes by the caller show here. It is held
        // before the write, so a failed write still leaves it for this process.
        imageBytes = bytes;
        report(callback, writeFile(bytes));
    }

    /** Same as saveImage. */
    public void storeImage(byte[] bytes, Callback callback) {
        saveImage(bytes, callback);
    }

    /**
     * Keeps the image as saveImage does and uploads it to the session's case (or the diagnosis in
     * progress); reports true once the backend has it, on the main thread.
     */
    public void uploadImage(byte[] bytes, Callback callback) {
        // A null callback so the save result is not reported; only the upload answers.
        saveImage(bytes, null);
        // The case id is read when the upload starts.
        String caseId = SessionManager.getInstance(FenvevanApplication.getInstance()).getCaseId();
        ApiClient.create(DiagnosisApi.class).uploadImage(caseId,
                Collections.singletonMap("image", Base64.encodeToString(bytes, Base64.NO_WRAP)))
                .enqueue(new retrofit2.Callback<SuccessResponse<String>>() {
                    @Override
                    public void onResponse(Call<SuccessResponse<String>> call, Response<SuccessResponse<String>> response) {
                        // Any non-2xx answer reports false; the body is not read.
                        report(callback, response.isSuccessful());
                    }

                    @Override
                    public void onFailure(Call<SuccessResponse<String>> call, Throwable t) {
                        // A network failure also reports false; the held bytes and the file stay.
                        report(callback, false);
                    }
                });
    }

    /** The held image; read back from the file if the process lost it; an empty array when none. */
    public byte[] getImageBytes() {
        if (imageBytes == null) {
            // Whatever the file gives is kept, so the next call does not read it again.
            imageBytes = readFile();
        }
        // Never null: with no image and no file the caller gets a zero-length array.
        return imageBytes != null ? imageBytes : new byte[0];
    }

    /** The image file in the app's files dir, or null before the application exists. */
    public static File getImageFile() {
        Context context = FenvevanApplication.getInstance();
        // Before the application instance exists there is no files dir, so writes report false and
        // reads find nothing.
        if (context == null) {
            return null;
        }
        return new File(new File(context.getFilesDir(), IMAGE_DIR), IMAGE_FILE);
    }

    private static boolean writeFile(byte[] bytes) {
        File file = getImageFile();
        if (file == null || bytes == null) {
            return false;
        }
        File dir = file.getParentFile();
        // files/images is created on the first write; a failed mkdirs reports false.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static byte[] readFile() {
        File file = getImageFile();
        if (file == null || !file.exists()) {
            return null;
        }
        // The buffer is sized from the length at this moment; the int cast assumes a file under 2
        // GiB.
        byte[] bytes = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int off = 0;
            // read may return fewer bytes than asked, so it loops until the buffer is full.
            while (off < bytes.length) {
                int n = in.read(bytes, off, bytes.length - off);
                // If the file shrank meanwhile, the end comes early and the rest of the array
                // stays zero.
                if (n < 0) {
                    break;
                }
                off += n;
            }
            return bytes;
        } catch (IOException e) {
            return null;
        }
    }

    private static void report(Callback callback, boolean success) {
        // A null callback is allowed and simply gets no report.
        if (callback != null) {
            callback.onResult(success);
        }
    }
}
