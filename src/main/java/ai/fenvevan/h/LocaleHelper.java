package ai.fenvevan.h;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Switches the app's language. setLocale saves the language code and returns a context whose
 * resources use it; onAttach does the same with the saved code (English by default); wrap gives
 * a context its language without saving it.
 */
public class LocaleHelper {

    public static final String PREF_NAME = "fenvevan_locale";
    private static final String KEY_LANGUAGE = "Locale.Helper.Selected.Language";
    public static final String DEFAULT_LANGUAGE = "en";

    private LocaleHelper() {
    }

    /** Applies the saved language (or English) to the given context. */
    public static Context onAttach(Context context) {
        return setLocale(context, getLanguage(context));
    }

    /** The saved language code, "en" when none was saved. */
    public static String getLanguage(Context context) {
        // The code comes back as saved, so a value written elsewhere under this key is used
        // unchecked.
        return prefs(context).getString(KEY_LANGUAGE, DEFAULT_LANGUAGE);
    }

    /** Saves the language code and returns a context whose configuration uses that locale. */
    public static Context setLocale(Context context, String language) {
        // Null or empty falls back to English, and that fallback is what gets saved.
        if (language == null || language.isEmpty()) {
            language = DEFAULT_LANGUAGE;
        }
        // apply() writes in the background, but getLanguage sees the new value at once.
        prefs(context).edit().putString(KEY_LANGUAGE, language).apply();
        return updateResources(context, language);
    }

    /** Returns a context whose configuration uses that language, leaving the saved one as it is. */
    public static Context wrap(Context context, String language) {
        // Unlike setLocale, a null language is not replaced here, and new Locale(null) throws.
        return updateResources(context, language);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private static Context updateResources(Context context, String language) {
        Locale locale = new Locale(language);
        // This also changes the JVM-wide default locale, for wrap as well, so default-locale
        // formatting follows it.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        // A copy, so the original context's configuration is left as it was.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        // Layout direction follows the language, e.g. right-to-left for "ar".
        configuration.setLayoutDirection(locale);
        // A new context is returned; the language takes effect only where that context is used.
        return context.createConfigurationContext(configuration);
    }
}
