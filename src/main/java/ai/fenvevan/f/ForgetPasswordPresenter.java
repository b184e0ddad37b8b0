package ai.fenvevan.f;

import ai.fenvevan.b.PasswordResetContract;
import ai.fenvevan.retrofit.ApiClient;
import ai.fenvevan.retrofit.api.AccountApi;
import ai.fenvevan.retrofit.model.ForgetPasswordRequest;

import java.util.regex.Pattern;

/**
 * Checks the email typed on the forgot-password screen and asks the backend to send the reset
 * mail: its message is shown, and on success the screen returns to login.
 */
public class ForgetPasswordPresenter implements PasswordResetContract.Presenter {

    /** The same shape as android.util.Patterns.EMAIL_ADDRESS. */
    static final Pattern EMAIL_ADDRESS = Pattern.compile(
            "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}" +
            "\\@" +
            "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" +
            "(" +
            "\\." +
            "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}" +
            ")+");

    private final PasswordResetContract.Callback view;

    public ForgetPasswordPresenter(PasswordResetContract.Callback view) {
        this.view = view;
    }

    @Override
    public void resetPassword(String email) {
        // An invalid address has already set its field error, so nothing more is shown.
        if (!isValid(email)) {
            return;
        }
        // The trimmed address is sent, the same text isValid checked.
        ApiClient.create(AccountApi.class).forgotPassword(new ForgetPasswordRequest(email.trim()))
                .enqueue(ApiClient.callback(answer -> {
                    // The backend's message is shown before the screen returns to login.
                    view.showMessage(answer.getMessage());
                    view.onResetSuccess();
                }, view::showMessage));
    }

    /**
     * Sets the field errors for the email: empty (or blank) gives setEmailError(true), a
     * malformed address gives setInvalidEmailError(true); a good address clears both. Returns
     * whether the address is good.
     */
    boolean isValid(String email) {
        String trimmed = email == null ? "" : email.trim();
        if (trimmed.isEmpty()) {
            // An empty field leaves the invalid-address error as it was; only a good address
            // clears it.
            view.setEmailError(true);
            return false;
        }
        view.setEmailError(false);
        if (!EMAIL_ADDRESS.matcher(trimmed).matches()) {
            view.setInvalidEmailError(true);
            return false;
        }
        view.setInvalidEmailError(false);
        return true;
    }
}
