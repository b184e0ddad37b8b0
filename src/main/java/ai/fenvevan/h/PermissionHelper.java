package ai.fenvevan.h;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Runtime permissions, the app-settings screen, and the date text shown on report screens.
 */
public class PermissionHelper {

    /**
     * Whoever handles the permission result has to compare against this code to recognise the
     * answer to checkPermissions.
     */
    public static final int PERMISSION_REQUEST_CODE = 100;

    /** The permissions the app asks for at login. */
    public static final String[] PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * The patterns are tried in this order, longest first. parse() may stop before the end of the
     * text, so a date-only pattern placed earlier would also accept a full timestamp and drop its
     * time. The 'Z' is matched as a literal letter, so these times are read in the device's
     * default time zone.
     */
    private static final String[] INPUT_DATE_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
            "yyyy-MM-dd'T'HH:mm:ss'Z'",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd"
    };
    private static final String OUTPUT_DATE_PATTERN = "dd MMM yyyy";

    private PermissionHelper() {
    }

    /**
     * Returns true when every permission is granted. Otherwise, if the context is an Activity,
     * asks for the missing ones (request code PERMISSION_REQUEST_CODE) and returns false.
     */
    public static boolean checkPermissions(Context context) {
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            // Every permission is checked, so only the missing ones are requested. Permissions
            // granted earlier are not asked for again.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        // A non-Activity context cannot show the system prompt. The method then only returns false
        // and asks for nothing.
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context,
                    missing.toArray(new String[0]), PERMISSION_REQUEST_CODE);
        }
        return false;
    }

    /** Opens this app's page in the system settings. */
    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        // Starting an activity from a context that is not an Activity, such as the application
        // context, needs NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Formats a server date ("2020-05-01T10:00:00", "2020-05-01 10:00:00" or "2020-05-01") as
     * "01 May 2020". Returns "" for null and the text unchanged when it is in no known format.
     */
    public static String formatDate(String date) {
        if (date == null) {
            return "";
        }
        for (String pattern : INPUT_DATE_PATTERNS) {
            // A new formatter is made on each call because SimpleDateFormat is not thread-safe and
            // cannot be shared between callers.
            SimpleDateFormat input = new SimpleDateFormat(pattern, Locale.US);
            // Strict parsing makes out-of-range fields such as month 13 fail here instead of
            // rolling over into the next year.
            input.setLenient(false);
            try {
                // Surrounding spaces are trimmed before parsing. Text that matches no pattern is
                // returned untrimmed.
                Date parsed = input.parse(date.trim());
                return new SimpleDateFormat(OUTPUT_DATE_PATTERN, Locale.US).format(parsed);
            } catch (ParseException ignored) {
            }
        }
        return date;
    }
}
