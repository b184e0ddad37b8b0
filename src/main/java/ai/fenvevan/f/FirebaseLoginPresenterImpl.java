package ai.fenvevan.f;

import ai.fenvevan.b.FirebaseLoginContract;
import ai.fenvevan.retrofit.ApiClient;
import ai.fenvevan.retrofit.api.AccountApi;
import ai.fenvevan.retrofit.api.PhoneApi;
import ai.fenvevan.retrofit.model.robi.others.BDLoginRegisteredUserRequest;

import android.content.Context;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

/**
 * Presenter of LoginFirebaseSDKActivity: on attach, a user already signed in to Firebase is
 * signed in to the backend with their ID token, and the screen goes on to the landing screen. The
 * phone login itself goes through ai.fenvevan.presenter.FirebaseLoginPresenterImpl.
 */
public class FirebaseLoginPresenterImpl implements FirebaseLoginContract.FirebaseLoginPresenter {

    private FirebaseLoginContract.FirebaseLoginView view;
    private Context context;

    public FirebaseLoginPresenterImpl(FirebaseLoginContract.FirebaseLoginView view) {
        this.view = view;
    }

    @Override
    public void attach(Context context) {
        this.context = context;
        // With no Firebase user, attach only keeps the context and the screen stays as it is.
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            return;
        }
        // The token arrives on the main thread after the screen has finished its onCreate.
        user.getIdToken(false).addOnCompleteListener(task -> {
            // The view check drops a token arriving after detach. A failed token fetch is dropped
            // without telling the user.
            if (view != null && task.isSuccessful()) {
                signIn(task.getResult().getToken());
            }
        });
    }

    private void signIn(String idToken) {
        // Called only from the token listener after its view check, so view is set here.
        view.showProgress(true);
        ApiClient.create(PhoneApi.class).loginWithFirebase(new BDLoginRegisteredUserRequest(idToken, false))
                .enqueue(new AccountApi.SignIn() {
                    @Override
                    protected void onSignedIn() {
                        if (view != null) {
                            view.onSignInSuccess();
                        }
                    }

                    @Override
                    protected void onRefused(int status, String message) {
                        if (view != null) {
                            view.showProgress(false);
                            view.showError(message);
                        }
                    }
                });
    }

    @Override
    public void detach() {
        // Pending callbacks become no-ops, but the Firebase listener itself is not removed.
        this.context = null;
        this.view = null;
    }
}
