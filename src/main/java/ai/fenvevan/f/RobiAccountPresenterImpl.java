/*
 * loadUserInfo shows the progress indicator and requests the subscription through ProfileService.
 * Either outcome hides the indicator, then shows the received user object or the error message.
 */
package ai.fenvevan.f;

import ai.fenvevan.b.RobiAccountContract;
import ai.fenvevan.retrofit.ApiClient;
import ai.fenvevan.retrofit.api.ProfileService;

/**
 * Presenter of MyAccountRobiActivity: fetches the user's carrier subscription from the backend.
 */
public class RobiAccountPresenterImpl implements RobiAccountContract.RobiAccountPresenter {

    private final RobiAccountContract.RobiAccountView view;

    public RobiAccountPresenterImpl(RobiAccountContract.RobiAccountView view) {
        this.view = view;
    }

    @Override
    public void loadUserInfo() {
        view.showProgress(true);
        // The answer goes to showUserInfo as received, and no field of it is read here.
        ApiClient.create(ProfileService.class).subscription().enqueue(ApiClient.callback(user -> {
            view.showProgress(false);
            view.showUserInfo(user);
        }, message -> {
            view.showProgress(false);
            view.showError(message);
        }));
    }
}
