/*
 * Stores the signed-in user's session, profile fields, device id, chosen language and many boolean
 * screen flags in one private SharedPreferences file, behind a single shared instance from
 * getInstance. Every string read falls back to "" and every boolean to false, so an absent key and
 * a cleared one look the same to callers. createLoginSession writes the token that checkLogin
 * tests and that ApiClient's interceptor reads for each request. logout wipes the file but writes
 * back the device id and the language. Writes use apply(), so a read straight after sees the new
 * value while the disk write finishes in the background.
 */
package ai.fenvevan.h;

import ai.fenvevan.view.activity.LandingActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The user's session and the app's small flags, kept in one SharedPreferences file. One instance
 * per process, built on the application context.
 */
public class SessionManager {

    public static final String PREF_NAME = "fenvevan_session";

    /**
     * These strings are the keys on disk. Renaming one leaves any value saved under the old key
     * unread on installs that already have it, so its getter falls back to the default.
     */
    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_NAME = "name";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_PROFILE_IMAGE_URL = "profileImageUrl";
    private static final String KEY_DEVICE_ID = "deviceId";
    private static final String KEY_DEVICE_TOKEN = "deviceToken";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_CASE_ID = "caseId";
    private static final String KEY_PENDING_CASE_ID = "pendingCaseId";
    private static final String KEY_REGISTERED = "registered";
    private static final String KEY_SKIP_LOGIN = "skipLogin";
    private static final String KEY_CHAT_PENDING = "chatPending";
    private static final String KEY_FROM_CAMERA = "fromCamera";
    private static final String KEY_FRONT_CAMERA = "frontCamera";
    private static final String KEY_PREVIEWING = "previewing";
    private static final String KEY_ACTIVE_CASE = "activeCase";
    private static final String KEY_FROM_DIAGNOSE = "fromDiagnose";
    private static final String KEY_DIAGNOSE_ACTIVE = "diagnoseActive";
    private static final String KEY_PROFILE_REDIRECT = "profileRedirect";
    private static final String KEY_WIKI_REDIRECT = "wikiRedirect";
    private static final String KEY_VIEWED_MEDICINE = "viewedMedicine";
    private static final String KEY_VIEWED_TREATMENT = "viewedTreatment";
    private static final String KEY_VIEWING_PAST_CASE = "viewingPastCase";
    private static final String KEY_KEEP_FILES = "keepFiles";
    private static final String KEY_DETAILS_VIEWED = "detailsViewed";
    private static final String KEY_BANGLADESH_USER = "bangladeshUser";
    private static final String KEY_VERIFICATION_DONE = "verificationDone";
    private static final String KEY_PREMIUM = "premium";

    /**
     * Read and replaced only inside the synchronized getInstance, so concurrent first calls still
     * end with one instance.
     */
    private static SessionManager instance;

    /**
     * Holds the application context where there is one, so the static instance does not keep an
     * Activity alive; checkLogin starts activities from it.
     */
    private final Context context;
    private final SharedPreferences prefs;

    private SessionManager(Context context) {
        Context app = context.getApplicationContext();
        // getApplicationContext() can return null for some contexts, as in tests; the given
        // context itself is kept then.
        this.context = app != null ? app : context;
        this.prefs = this.context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /** The one instance; a new one is made when the application changes (as between tests). */
    public static synchronized SessionManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        // The contexts are compared by identity. A call from a different Application object builds
        // a new instance with its own preferences handle, while a null application context keeps
        // whatever instance exists.
        if (instance == null || (app != null && instance.context != app)) {
            instance = new SessionManager(context);
        }
        return instance;
    }

    private String getString(String key) {
        // The default is "" rather than null, so callers such as checkLogin can call isEmpty() on
        // the result directly.
        return prefs.getString(key, "");
    }

    private void putString(String key, String value) {
        // SharedPreferences treats putting a null string as removing the key, so the getter then
        // returns "".
        prefs.edit().putString(key, value).apply();
    }

    private boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    private void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    // ---- login ----

    /**
     * When the user is already logged in, opens LandingActivity as a new task (closing the login
     * screen) and returns true; otherwise does nothing and returns false.
     */
    public boolean checkLogin() {
        // A token that is missing, or that logout cleared, reads as "" and counts as logged out.
        if (getToken().isEmpty()) {
            return false;
        }
        Intent intent = new Intent(context, LandingActivity.class);
        // NEW_TASK is needed because the context is normally the application rather than an
        // Activity. CLEAR_TASK drops the activities already in the task, so Back cannot return to
        // the login screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        return true;
    }

    /** Stores the session of a user who has logged in. */
    public void createLoginSession(String userId, String token) {
        // One editor, so the user id, the token and the registered flag are applied together in a
        // single write.
        prefs.edit().putString(KEY_USER_ID, userId).putString(KEY_TOKEN, token)
                .putBoolean(KEY_REGISTERED, true).apply();
    }

    /** Forgets the user and every flag; the device id and the language stay. */
    public void logout() {
        // Read with a null default and before the clear below, so a value that was never stored is
        // told apart and is not written back as a default.
        String deviceId = prefs.getString(KEY_DEVICE_ID, null);
        String language = prefs.getString(KEY_LANGUAGE, null);
        // An Editor runs clear() before its puts on apply(), whatever the call order, so the two
        // values put back survive the wipe.
        SharedPreferences.Editor editor = prefs.edit().clear();
        if (deviceId != null) {
            editor.putString(KEY_DEVICE_ID, deviceId);
        }
        if (language != null) {
            editor.putString(KEY_LANGUAGE, language);
        }
        editor.apply();
    }

    public String getToken() {
        return getString(KEY_TOKEN);
    }

    public String getUserId() {
        return getString(KEY_USER_ID);
    }

    public void saveUserId(String userId) {
        putString(KEY_USER_ID, userId);
    }

    public String getEmail() {
        return getString(KEY_EMAIL);
    }

    public void saveEmail(String email) {
        putString(KEY_EMAIL, email);
    }

    // ---- profile ----

    public String getName() {
        return getString(KEY_NAME);
    }

    public void setName(String name) {
        putString(KEY_NAME, name);
    }

    public String getPhone() {
        return getString(KEY_PHONE);
    }

    public void setPhone(String phone) {
        putString(KEY_PHONE, phone);
    }

    /** The stored profile image (Base64 text, see ImageCodec), "" when none. */
    public String getProfileImageUrl() {
        return getString(KEY_PROFILE_IMAGE_URL);
    }

    public boolean isRegistered() {
        return getBoolean(KEY_REGISTERED);
    }

    public void setRegistered(boolean registered) {
        putBoolean(KEY_REGISTERED, registered);
    }

    public boolean isSkipped() {
        return getBoolean(KEY_SKIP_LOGIN);
    }

    public void setSkipLogin(boolean skipped) {
        putBoolean(KEY_SKIP_LOGIN, skipped);
    }

    public void setDetailsViewed(boolean viewed) {
        putBoolean(KEY_DETAILS_VIEWED, viewed);
    }

    // ---- device ----

    /** A random id made once per installation. */
    public String getDeviceId() {
        String id = prefs.getString(KEY_DEVICE_ID, null);
        // An empty stored id is treated like a missing one. The new UUID is saved, and because
        // logout keeps this key, the same id returns across logins until the app's data is
        // cleared.
        if (id == null || id.isEmpty()) {
            id = UUID.randomUUID().toString();
            putString(KEY_DEVICE_ID, id);
        }
        return id;
    }

    /** The push token of this device, "" when none was stored. */
    public String getDeviceToken() {
        return getString(KEY_DEVICE_TOKEN);
    }

    /** The language chosen on the login screens by its label ("English" or "বাংলা"); "English" by default. */
    public String getLanguage() {
        // Unlike the other strings, this defaults to "English" rather than "". logout keeps this
        // key.
        return prefs.getString(KEY_LANGUAGE, "English");
    }

    public void setLanguage(String language) {
        putString(KEY_LANGUAGE, language);
    }

    // ---- cases ----

    public String getCaseId() {
        return getString(KEY_CASE_ID);
    }

    public void setCaseId(String caseId) {
        putString(KEY_CASE_ID, caseId);
    }

    /** Same as setCaseId. */
    public void saveCaseId(String caseId) {
        setCaseId(caseId);
    }

    public boolean hasActiveCase() {
        return getBoolean(KEY_ACTIVE_CASE);
    }

    public void setActiveCase(boolean active) {
        putBoolean(KEY_ACTIVE_CASE, active);
    }

    public boolean isViewingPastCase() {
        return getBoolean(KEY_VIEWING_PAST_CASE);
    }

    public void clearPendingCase() {
        prefs.edit().remove(KEY_PENDING_CASE_ID).apply();
    }

    public void setChatPending(boolean pending) {
        putBoolean(KEY_CHAT_PENDING, pending);
    }

    // ---- camera and image ----

    public void setFromCamera(boolean fromCamera) {
        putBoolean(KEY_FROM_CAMERA, fromCamera);
    }

    public void setFrontCamera(boolean frontCamera) {
        putBoolean(KEY_FRONT_CAMERA, frontCamera);
    }

    public void setPreviewing(boolean previewing) {
        putBoolean(KEY_PREVIEWING, previewing);
    }

    /** True when a photo came back from the camera preview and waits to be sent. */
    public boolean hasPendingImage() {
        // Reads the same key that setFromCamera writes, so resetImageState also clears it.
        return getBoolean(KEY_FROM_CAMERA);
    }

    /** Clears the camera, front-camera and previewing flags. */
    public void resetImageState() {
        // Applied in one edit, so the three flags change together.
        prefs.edit().putBoolean(KEY_FROM_CAMERA, false).putBoolean(KEY_FRONT_CAMERA, false)
                .putBoolean(KEY_PREVIEWING, false).apply();
    }

    public boolean shouldKeepFiles() {
        return getBoolean(KEY_KEEP_FILES);
    }

    // ---- navigation flags ----

    public boolean isFromDiagnose() {
        return getBoolean(KEY_FROM_DIAGNOSE);
    }

    public void setFromDiagnose(boolean fromDiagnose) {
        putBoolean(KEY_FROM_DIAGNOSE, fromDiagnose);
    }

    public void setDiagnoseActive(boolean active) {
        putBoolean(KEY_DIAGNOSE_ACTIVE, active);
    }

    public boolean isProfileRedirect() {
        return getBoolean(KEY_PROFILE_REDIRECT);
    }

    public void setProfileRedirect(boolean redirect) {
        putBoolean(KEY_PROFILE_REDIRECT, redirect);
    }

    public boolean isWikiRedirect() {
        return getBoolean(KEY_WIKI_REDIRECT);
    }

    public void setWikiRedirect(boolean redirect) {
        putBoolean(KEY_WIKI_REDIRECT, redirect);
    }

    /** A result's wiki link: the landing screen then opens the wiki tab (the wiki redirect). */
    public void setWikiVisited(boolean visited) {
        setWikiRedirect(visited);
    }

    public boolean hasViewedMedicine() {
        return getBoolean(KEY_VIEWED_MEDICINE);
    }

    public boolean hasViewedTreatment() {
        return getBoolean(KEY_VIEWED_TREATMENT);
    }

    public void setViewedTreatment(boolean viewed) {
        putBoolean(KEY_VIEWED_TREATMENT, viewed);
    }

    // ---- result and payment flags ----

    public void setBangladeshUser(boolean bangladeshUser) {
        putBoolean(KEY_BANGLADESH_USER, bangladeshUser);
    }

    public void setVerificationDone(boolean done) {
        putBoolean(KEY_VERIFICATION_DONE, done);
    }

    public void setPremium(boolean premium) {
        putBoolean(KEY_PREMIUM, premium);
    }
}
