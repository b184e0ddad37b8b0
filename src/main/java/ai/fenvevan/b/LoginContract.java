/*
 * Declares both sides of the sign-in screen. The presenter takes an email and password, a Facebook
 * token or LoginResult, or a Google token. It answers through the View's navigation, field-error,
 * message and progress calls; attachView gives it that View and detachView is the counterpart.
 */
package ai.fenvevan.b;

import com.facebook.login.LoginResult;

/**
 * Contract between the sign-in screen (LoginActivity) and its presenter.
 */
public interface LoginContract {

    interface View {
        void navigateToLanding();

        void showEmptyFieldsError(boolean shouldShowError);

        void showInvalidEmailError(boolean shouldShowError);

        void showIncorrectPasswordError(boolean shouldShowError);

        void showMessage(String message);

        void showProgress(boolean shouldShow);
    }

    interface Presenter {
        void attachView(View view);

        void detachView();

        void login(String email, String password);

        void loginWithFacebookToken(String token);

        /**
         * Takes the Facebook SDK's whole LoginResult, while loginWithFacebookToken takes only a
         * bare token string.
         */
        void handleFacebookLogin(LoginResult loginResult);

        void loginWithGoogleToken(String token);
    }
}
