package ai.fenvevan.network.api;

import ai.fenvevan.entity.UserDetails;
import ai.fenvevan.retrofit.ApiClient;
import ai.fenvevan.retrofit.api.ProfileService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reads and saves the user's basic profile on the backend. The token argument names the session
 * whose token the client sends with each call. Callbacks run on the main thread.
 */
public class ProfileApi {

    /** Receives the profile, or null when none is found. */
    public interface ProfileCallback {
        /**
         * Null stands for a refused status, a network or parse failure, and a successful answer
         * with an empty body alike.
         */
        void onProfile(UserDetails userDetails);
    }

    /** Receives whether the profile was saved. */
    public interface SaveCallback {
        void onSaved(boolean success);
    }

    public ProfileApi() {
    }

    public void fetchProfile(String token, ProfileCallback callback) {
        // The service is created on each call. ApiClient shares one Retrofit, and its interceptor
        // adds the stored session token.
        ApiClient.create(ProfileService.class).profile().enqueue(new Callback<UserDetails>() {
            @Override
            public void onResponse(Call<UserDetails> call, Response<UserDetails> response) {
                callback.onProfile(response.isSuccessful() ? response.body() : null);
            }

            @Override
            public void onFailure(Call<UserDetails> call, Throwable t) {
                callback.onProfile(null);
            }
        });
    }

    public void updateProfile(String token, String name, String phone, String dateOfBirth, String occupation,
                              String gender, String bloodGroup, String country, SaveCallback callback) {
        UserDetails details = new UserDetails(name, phone, dateOfBirth, occupation, gender, bloodGroup, country);
        ApiClient.create(ProfileService.class).saveProfile(details).enqueue(new Callback<UserDetails>() {
            @Override
            public void onResponse(Call<UserDetails> call, Response<UserDetails> response) {
                // Only the HTTP status decides success. The answer's body is not read.
                callback.onSaved(response.isSuccessful());
            }

            @Override
            public void onFailure(Call<UserDetails> call, Throwable t) {
                // This covers both a network failure and an answer that could not be converted.
                callback.onSaved(false);
            }
        });
    }
}
