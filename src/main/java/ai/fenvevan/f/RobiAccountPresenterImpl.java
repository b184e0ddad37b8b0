package ai.fenvevan.f;

import ai.fenvevan.b.RobiAccountContract;

/**
 * Presenter of MyAccountRobiActivity. Skeleton for now: the backend call comes later.
 */
public class RobiAccountPresenterImpl implements RobiAccountContract.RobiAccountPresenter {

    private final RobiAccountContract.RobiAccountView view;

    public RobiAccountPresenterImpl(RobiAccountContract.RobiAccountView view) {
        this.view = view;
    }

    @Override
    public void loadUserInfo() {
        // TODO: fetch the user's subscription info (BDUserResponse) and call view.showUserInfo.
    }
}
