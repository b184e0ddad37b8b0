package ai.fenvevan.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Makes the file a camera photo is written to and remembers its path for the preview screen.
 */
public class FileUtils {

    /**
     * Static, so there is one path for the whole process; each createImageFile overwrites it, and
     * it is lost when the process dies.
     */
    private static String currentPhotoPath;

    private FileUtils() {
    }

    /**
     * Creates an empty, uniquely named JPEG file in the app's Pictures folder (external files
     * dir, or the internal files dir when there is none) and remembers its absolute path.
     */
    public static File createImageFile(Context context) throws IOException {
        // Locale.US keeps the digits ASCII on every device; the name reads
        // JPEG_<yyyyMMdd_HHmmss>_<random>.jpg.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // Null when shared storage is unavailable; this folder needs no storage permission and is
        // removed with the app.
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (storageDir == null) {
            storageDir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        // Checked first because mkdirs returns false when the folder already exists.
        if (!storageDir.exists() && !storageDir.mkdirs()) {
            throw new IOException("Cannot create " + storageDir);
        }
        // createTempFile adds a random part to the name, so two photos taken in the same second
        // still get different files.
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        currentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /** The absolute path of the last file made by createImageFile, or null. */
    public static String getCurrentPhotoPath() {
        return currentPhotoPath;
    }

    /** Same as getCurrentPhotoPath. */
    public static String getImagePath() {
        return currentPhotoPath;
    }
}
