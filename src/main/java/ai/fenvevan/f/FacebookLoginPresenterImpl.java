package ai.fenvevan.f;

import ai.fenvevan.b.FacebookLoginContract;

import android.content.Context;

/**
 * Presenter of LoginFacebookSDKActivity. Skeleton for now: the backend login comes later.
 */
public class FacebookLoginPresenterImpl implements FacebookLoginContract.FacebookLoginPresenter {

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
        // TODO: send both tokens to the backend login; answer with onSignInSuccess / showError.
    }
}
