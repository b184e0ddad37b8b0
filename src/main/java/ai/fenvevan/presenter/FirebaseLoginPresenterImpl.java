package ai.fenvevan.presenter;

import ai.fenvevan.contract.FirebaseLoginContract;

/**
 * Presenter of VerifyPhoneCodeActivity. Skeleton for now: the exchange of the Firebase ID token for
 * an app session comes later.
 */
public class FirebaseLoginPresenterImpl implements FirebaseLoginContract.FirebaseLoginPresenter {

    private FirebaseLoginContract.FirebaseLoginView view;

    public FirebaseLoginPresenterImpl(FirebaseLoginContract.FirebaseLoginView view) {
        this.view = view;
    }

    @Override
    public void attachView(FirebaseLoginContract.FirebaseLoginView view) {
        this.view = view;
    }

    @Override
    public void signInWithToken(String idToken, String userId) {
        // TODO: send the token and user id to the backend; answer with onVerificationSuccess / showMessage.
    }
}
