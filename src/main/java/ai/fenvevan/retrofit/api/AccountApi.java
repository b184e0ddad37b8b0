package ai.fenvevan.retrofit.api;

import ai.fenvevan.FenvevanApplication;
import ai.fenvevan.d.LoginErrorEvent;
import ai.fenvevan.h.SessionManager;
import ai.fenvevan.retrofit.ApiClient;
import ai.fenvevan.retrofit.model.ForgetPasswordRequest;
import ai.fenvevan.retrofit.model.SignInRequest;
import ai.fenvevan.retrofit.model.SignInResponse;
import ai.fenvevan.retrofit.model.UserSignUpResponse;
import ai.fenvevan.retrofit.model.robi.others.BDLoginRegisteredUserRequest;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The account calls: email sign-in and sign-up, password reset, Google and Facebook sign-in. */
public interface AccountApi {

    /**
     * Email and password sign-in; the request's name is not needed here.
     */
    @POST("account/login")
    Call<SignInResponse> login(@Body SignInRequest request);

    /**
     * The same request as login, with the name filled in.
     */
    @POST("account/signup")
    Call<UserSignUpResponse> signUp(@Body SignInRequest request);

    @POST("account/forgot-password")
    Call<SignInResponse> forgotPassword(@Body ForgetPasswordRequest request);

    @POST("account/google")
    Call<SignInResponse> loginWithGoogle(@Body BDLoginRegisteredUserRequest request);

    @POST("account/facebook")
    Call<SignInResponse> loginWithFacebook(@Body BDLoginRegisteredUserRequest request);

    /**
     * The answer of any sign-in: a success keeps the session (user id, email, token); a refusal or
     * a failed call is posted as a sticky LoginErrorEvent and handed on with its message and status
     * (0 when no answer came).
     */
    abstract class SignIn implements Callback<SignInResponse> {

        protected abstract void onSignedIn();

        protected abstract void onRefused(int status, String message);

        @Override
        public void onResponse(Call<SignInResponse> call, Response<SignInResponse> response) {
            // A 2xx answer with no body counts as a refusal, so onSignedIn runs only after a
            // session has been stored.
            if (response.isSuccessful() && response.body() != null) {
                SignInResponse body = response.body();
                SessionManager session = SessionManager.getInstance(FenvevanApplication.getInstance());
                // The session is written before onSignedIn, so whatever onSignedIn opens already
                // finds the user signed in.
                session.createLoginSession(body.getUserId(), body.getToken());
                // An answer without an email leaves any saved email as it was.
                if (body.getEmail() != null) {
                    session.saveEmail(body.getEmail());
                }
                onSignedIn();
            } else {
                refuse(response.code(), ApiClient.errorMessage(response));
            }
        }

        @Override
        public void onFailure(Call<SignInResponse> call, Throwable t) {
            // A failed call has no HTTP status, so 0 stands for it; the throwable's message may be
            // null.
            refuse(0, t.getMessage());
        }

        private void refuse(int status, String message) {
            // Sticky, so a screen that registers after the refusal still gets the last error; it
            // is posted before onRefused runs.
            EventBus.getDefault().postSticky(new LoginErrorEvent(message, "status " + status));
            onRefused(status, message);
        }
    }
}
