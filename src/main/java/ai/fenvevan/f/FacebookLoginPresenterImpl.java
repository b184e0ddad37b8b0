/*
 * Wraps a single backend sign-in. login turns the progress indicator on, sends the Account Kit
 * token in a BDLoginRegisteredUserRequest with the device token as a separate argument, and maps
 * the SignIn outcome onto the view. detach clears the view, so an answer that arrives later is
 * dropped.
 */
package ai.fenvevan.f;

import ai.fenvevan.b.FacebookLoginContract;
import ai.fenvevan.retrofit.ApiClient;
import ai.fenvevan.retrofit.api.AccountApi;
import ai.fenvevan.retrofit.api.PhoneApi;
import ai.fenvevan.retrofit.model.robi.others.BDLoginRegisteredUserRequest;

import android.content.Context;

/**
 * Presenter of LoginFacebookSDKActivity: signs in to the backend with the Account Kit token and
 * the device token.
 */
public class FacebookLoginPresenterImpl implements FacebookLoginContract.FacebookLoginPresenter {

    /**
     * Set by the constructor and cleared by detach. The callbacks read it only when the answer
     * arrives, which is why they check it for null.
     */
    private FacebookLoginContract.FacebookLoginView view;
    private Context context;

    public FacebookLoginPresenterImpl(FacebookLoginContract.FacebookLoginView view) {
        this.view = view;
    }

    @Override
    public void attach(Context context) {
        this.context = context;
    }

    @Override
    public void detach() {
        this.context = null;
        this.view = null;
    }

    @Override
    public void login(String accessKitToken, String deviceToken) {
        // This line uses the view without a null check, so login has to be called before detach.
        view.showProgress(true);
        ApiClient.create(PhoneApi.class)
                .loginWithAccountKit(new BDLoginRegisteredUserRequest(accessKitToken, false), deviceToken)
                .enqueue(new AccountApi.SignIn() {
                    @Override
                    protected void onSignedIn() {
                        // Success leaves the progress indicator as it is and hands over to
                        // onSignInSuccess; only the refusal branch turns it off.
                        if (view != null) {
                            view.onSignInSuccess();
                        }
                    }

                    @Override
                    protected void onRefused(int status, String message) {
                        // Skips an answer that arrives after the screen has detached while the
                        // request was still in flight.
                        if (view != null) {
                            view.showProgress(false);
                            view.showError(message);
                        }
                    }
                });
    }
}
