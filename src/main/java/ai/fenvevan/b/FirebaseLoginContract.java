package ai.fenvevan.b;

import android.content.Context;

/**
 * Contract of the Firebase sign-in screen (LoginFirebaseSDKActivity). Not the same thing as
 * ai.fenvevan.contract.FirebaseLoginContract, which serves the phone-code screen.
 */
public interface FirebaseLoginContract {

    interface FirebaseLoginView {
        void onSignInSuccess();

        void showError(String error);

        void showProgress(boolean show);
    }

    /**
     * Has only attach and detach and no login method, unlike the Account Kit presenter.
     */
    interface FirebaseLoginPresenter {
        /**
         * Pair with detach when the screen goes away.
         */
        void attach(Context context);

        void detach();
    }
}
