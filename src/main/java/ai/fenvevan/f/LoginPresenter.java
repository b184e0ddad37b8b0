package ai.fenvevan.f;

import com.facebook.login.LoginResult;

import ai.fenvevan.b.LoginContract;

/**
 * Presenter of the sign-in screen. Skeleton for now: the backend calls are added later.
 */
public class LoginPresenter implements LoginContract.Presenter {

    private LoginContract.View2 view;

    public LoginPresenter(LoginContract.View2 view) {
        this.view = view;
    }

    @Override
    public void attachView(LoginContract.View2 view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void login(String email, String password) {
    }

    @Override
    public void loginWithFacebookToken(String token) {
    }

    @Override
    public void handleFacebookLogin(LoginResult loginResult) {
    }

    @Override
    public void loginWithGoogleToken(String token) {
    }
}
