package ai.fenvevan.contract;

/**
 * Contract of the phone-code screen (VerifyPhoneCodeActivity): the Firebase ID token is exchanged
 * with the backend for an app session. Not the same thing as ai.fenvevan.b.FirebaseLoginContract.
 */
public interface FirebaseLoginContract {

    interface FirebaseLoginView {
        void onVerificationSuccess();

        void showMessage(String message);

        /**
         * true while the sign-in runs.
         */
        void setLoading(boolean loading);
    }

    interface FirebaseLoginPresenter {
        /**
         * Call this before signInWithToken, so the result has a screen to reach.
         */
        void attachView(FirebaseLoginView view);

        /**
         * idToken is the Firebase ID token that is exchanged for the app session.
         */
        void signInWithToken(String idToken, String userId);
    }
}
