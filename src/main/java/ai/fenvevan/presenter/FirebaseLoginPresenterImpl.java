package ai.fenvevan.presenter;

import ai.fenvevan.contract.FirebaseLoginContract;
import ai.fenvevan.retrofit.ApiClient;
import ai.fenvevan.retrofit.api.AccountApi;
import ai.fenvevan.retrofit.api.PhoneApi;
import ai.fenvevan.retrofit.model.robi.others.BDLoginRegisteredUserRequest;

/**
 * Presenter of VerifyPhoneCodeActivity: exchanges the Firebase phone user's ID token with the
 * backend for an app session.
 */
public class FirebaseLoginPresenterImpl implements FirebaseLoginContract.FirebaseLoginPresenter {

    /**
     * Not final, so attachView can replace the view. The callbacks use whichever view is attached
     * when the answer arrives.
     */
    private FirebaseLoginContract.FirebaseLoginView view;

    public FirebaseLoginPresenterImpl(FirebaseLoginContract.FirebaseLoginView view) {
        this.view = view;
    }

    @Override
    public void attachView(FirebaseLoginContract.FirebaseLoginView view) {
        this.view = view;
    }

    /** The backend knows the user by the phone in the token; the stored user id is not needed. */
    @Override
    public void signInWithToken(String idToken, String userId) {
        // Loading is switched off in both outcomes below.
        view.setLoading(true);
        ApiClient.create(PhoneApi.class).loginWithFirebase(new BDLoginRegisteredUserRequest(idToken, false))
                .enqueue(new AccountApi.SignIn() {
                    @Override
                    protected void onSignedIn() {
                        view.setLoading(false);
                        view.onVerificationSuccess();
                    }

                    @Override
                    protected void onRefused(int status, String message) {
                        view.setLoading(false);
                        view.showMessage(message);
                    }
                });
    }
}
