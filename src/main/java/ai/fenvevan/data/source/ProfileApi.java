package ai.fenvevan.data.source;

import ai.fenvevan.entity.UserDetails;

/**
 * Fetches the details shown on the profile view. The backend call comes in a later issue; until
 * then nothing is found and the callback receives null (on the calling thread).
 */
public class ProfileApi {

    /** Receives the details, or null when none are found. */
    public interface Callback {
        void onResult(UserDetails userDetails);
    }

    public ProfileApi() {
    }

    public void fetchUserDetails(String key, Callback callback) {
        if (callback != null) {
            callback.onResult(null);
        }
    }
}
