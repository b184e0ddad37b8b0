package ai.fenvevan.f;

import com.facebook.login.LoginResult;

import ai.fenvevan.FenvevanApplication;
import ai.fenvevan.b.LoginContract;
import ai.fenvevan.h.SessionManager;
import ai.fenvevan.retrofit.ApiClient;
import ai.fenvevan.retrofit.api.AccountApi;
import ai.fenvevan.retrofit.model.SignInRequest;
import ai.fenvevan.retrofit.model.robi.others.BDLoginRegisteredUserRequest;

/**
 * Presenter of the sign-in screen: checks the form, signs in with the backend (email and
 * password, or a Google or Facebook token) and opens the landing screen once signed in.
 */
public class LoginPresenter implements LoginContract.Presenter {

    private LoginContract.View view;
    private final AccountApi api = ApiClient.create(AccountApi.class);

    public LoginPresenter(LoginContract.View view) {
        this.view = view;
    }

    @Override
    public void attachView(LoginContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void login(String email, String password) {
        // Neither email nor password may be null; a null throws here or on the next line.
        email = email.trim();
        // The password is not trimmed, so one made only of spaces counts as filled.
        boolean empty = email.isEmpty() || password.isEmpty();
        // Each error flag is set on every try, so a corrected field clears its old error.
        view.showEmptyFieldsError(empty);
        if (empty) {
            return;
        }
        boolean invalid = !ForgetPasswordPresenter.EMAIL_ADDRESS.matcher(email).matches();
        view.showInvalidEmailError(invalid);
        if (invalid) {
            return;
        }
        // A wrong-password mark from an earlier try is cleared before the new request.
        view.showIncorrectPasswordError(false);
        view.showProgress(true);
        // Answer(true) lets a 401 mark the password field. Token logins pass false.
        api.login(new SignInRequest(null, email, password)).enqueue(new Answer(true));
    }

    @Override
    public void loginWithFacebookToken(String token) {
        // Token logins show no progress and do not check the form.
        api.loginWithFacebook(new BDLoginRegisteredUserRequest(token, false)).enqueue(new Answer(false));
    }

    /** Keeps the Facebook user id until the backend's answer brings the app's own. */
    @Override
    public void handleFacebookLogin(LoginResult loginResult) {
        SessionManager.getInstance(FenvevanApplication.getInstance())
                .saveUserId(loginResult.getAccessToken().getUserId());
    }

    @Override
    public void loginWithGoogleToken(String token) {
        api.loginWithGoogle(new BDLoginRegisteredUserRequest(token, false)).enqueue(new Answer(false));
    }

    /** Signed in: the landing screen; refused: a wrong password marks its field, else the message. */
    private class Answer extends AccountApi.SignIn {

        private final boolean withPassword;

        Answer(boolean withPassword) {
            this.withPassword = withPassword;
        }

        @Override
        protected void onSignedIn() {
            // view is null after detachView, and the answer is then dropped.
            if (view != null) {
                view.showProgress(false);
                view.navigateToLanding();
            }
        }

        @Override
        protected void onRefused(int status, String message) {
            if (view == null) {
                return;
            }
            view.showProgress(false);
            // Only for the password login does 401 mean a wrong password. For token logins a 401
            // shows the backend's message like any refusal.
            if (withPassword && status == 401) {
                view.showIncorrectPasswordError(true);
            } else {
                view.showMessage(message);
            }
        }
    }
}
