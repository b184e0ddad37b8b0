package ai.fenvevan.network.api;

import ai.fenvevan.entity.UserDetails;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads and saves the user's basic profile, keyed by the session token. The backend call comes in
 * a later issue; until then profiles are kept in this process's memory, so a saved profile comes
 * back from fetchProfile. Callbacks run on the calling thread.
 */
public class ProfileApi {

    /** Receives the profile, or null when none is found. */
    public interface ProfileCallback {
        void onProfile(UserDetails userDetails);
    }

    /** Receives whether the profile was saved. */
    public interface SaveCallback {
        void onSaved(boolean success);
    }

    private static final Map<String, UserDetails> PROFILES = new HashMap<>();

    public ProfileApi() {
    }

    public void fetchProfile(String token, ProfileCallback callback) {
        UserDetails details;
        synchronized (PROFILES) {
            details = token == null ? null : PROFILES.get(token);
        }
        if (callback != null) {
            callback.onProfile(details);
        }
    }

    public void updateProfile(String token, String name, String phone, String dateOfBirth, String occupation,
                              String gender, String bloodGroup, String country, SaveCallback callback) {
        boolean saved = false;
        if (token != null && !token.isEmpty()) {
            synchronized (PROFILES) {
                PROFILES.put(token, new UserDetails(name, phone, dateOfBirth, occupation, gender, bloodGroup, country));
            }
            saved = true;
        }
        if (callback != null) {
            callback.onSaved(saved);
        }
    }
}
