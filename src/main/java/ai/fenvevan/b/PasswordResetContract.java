package ai.fenvevan.b;

/**
 * The forgot-password screen and its presenter.
 */
public interface PasswordResetContract {

    /** What the presenter tells the screen. */
    interface Callback {
        /** The reset mail was sent; the screen goes back to login. */
        void onResetSuccess();

        /**
         * A short message to the user, such as why the request failed.
         */
        void showMessage(String message);

        /** true: the email field is empty; false: clear that error. */
        void setEmailError(boolean isFieldEmpty);

        /** true: the email is not a valid address; false: clear that error. */
        void setInvalidEmailError(boolean isInvalidEmail);
    }

    /** What the screen asks of the presenter. */
    interface Presenter {
        /**
         * Problems with the email come back through setEmailError or setInvalidEmailError. Success
         * comes back through onResetSuccess.
         */
        void resetPassword(String email);
    }
}
