package ai.fenvevan.data.source;

import ai.fenvevan.entity.UserDetails;
import ai.fenvevan.retrofit.ApiClient;
import ai.fenvevan.retrofit.api.ProfileService;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Fetches the details shown on the profile view from the backend, for the session's user (its
 * token goes with the call). The callback runs on the main thread and receives null when no
 * profile is saved or the call fails.
 */
public class ProfileApi {

    /** Receives the details, or null when none are found. */
    public interface Callback {
        void onResult(UserDetails userDetails);
    }

    public ProfileApi() {
    }

    /** The key is not sent: the backend knows the user by the session's token. */
    public void fetchUserDetails(String key, Callback callback) {
        ApiClient.create(ProfileService.class).profile().enqueue(new retrofit2.Callback<UserDetails>() {
            @Override
            public void onResponse(Call<UserDetails> call, Response<UserDetails> response) {
                // A non-2xx response also gives null, the same as when no profile is saved.
                callback.onResult(response.isSuccessful() ? response.body() : null);
            }

            @Override
            public void onFailure(Call<UserDetails> call, Throwable t) {
                // A network or parsing failure gives null too, so the caller cannot tell it apart
                // from a missing profile.
                callback.onResult(null);
            }
        });
    }
}
