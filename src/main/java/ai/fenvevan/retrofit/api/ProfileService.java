package ai.fenvevan.retrofit.api;

import ai.fenvevan.entity.UserDetails;
import ai.fenvevan.retrofit.model.robi.bduser.BDUserResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;

/** The backend's profile calls, for the signed-in user of the session's token. */
public interface ProfileService {

    @GET("profile")
    Call<UserDetails> profile();

    /**
     * Answers the profile as the backend saved it, which may differ from what was sent.
     */
    @PUT("profile")
    Call<UserDetails> saveProfile(@Body UserDetails details);

    /**
     * Void: only the status tells whether the account was deleted.
     */
    @DELETE("profile")
    Call<Void> deleteAccount();

    /** The carrier subscription: network, phone, state, start date and daily charge. */
    @GET("profile/subscription")
    Call<BDUserResponse> subscription();

    /** Subscribes, the backend taking the carrier's daily charge. */
    @POST("profile/subscription")
    Call<BDUserResponse> subscribe();

    /**
     * Answers the subscription as it stands after the request.
     */
    @DELETE("profile/subscription")
    Call<BDUserResponse> unsubscribe();
}
