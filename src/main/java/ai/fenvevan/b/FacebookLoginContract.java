package ai.fenvevan.b;

import android.content.Context;

/**
 * Contract of the Account Kit sign-in screen (LoginFacebookSDKActivity).
 */
public interface FacebookLoginContract {

    interface FacebookLoginView {
        void onSignInSuccess();

        void showError(String error);

        /**
         * true shows the progress indicator and false hides it.
         */
        void showProgress(boolean show);
    }

    interface FacebookLoginPresenter {
        /**
         * Gives the presenter the screen's context. Pair it with detach when the screen goes away.
         */
        void attach(Context context);

        void detach();

        /**
         * Sends the Account Kit access token and the device token to the backend login.
         */
        void login(String accessKitToken, String deviceToken);
    }
}
