package ai.fenvevan.retrofit.api;

import ai.fenvevan.retrofit.model.SignInResponse;
import ai.fenvevan.retrofit.model.robi.others.BDLoginRegisteredUserRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/** The phone sign-in calls: a Firebase phone user's ID token, or an Account Kit token. */
public interface PhoneApi {

    /**
     * The Firebase ID token goes in the body; no device header is sent.
     */
    @POST("phone/firebase")
    Call<SignInResponse> loginWithFirebase(@Body BDLoginRegisteredUserRequest request);

    /**
     * Retrofit leaves out a header whose value is null, so a null deviceToken sends no
     * Device-Token header.
     */
    @POST("phone/accountkit")
    Call<SignInResponse> loginWithAccountKit(@Body BDLoginRegisteredUserRequest request,
                                             @Header("Device-Token") String deviceToken);
}
