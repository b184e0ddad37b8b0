package ai.fenvevan.presenter;

import ai.fenvevan.contract.SubscriptionContract;

/**
 * Presenter of SubscriptionRobiActivity. Skeleton for now: the backend calls come later.
 */
public class SubscriptionRobiPresenter implements SubscriptionContract.SubscriptionPresenter {

    private final SubscriptionContract.SubscriptionView view;

    public SubscriptionRobiPresenter(SubscriptionContract.SubscriptionView view) {
        this.view = view;
    }

    @Override
    public void start() {
        // TODO: fetch the subscription state and daily charge; call view.updateSubscriptionView,
        // or view.showNonUserDialog for a non-Robi user.
    }

    @Override
    public void subscribe() {
        // TODO: backend subscribe; report through the view.
    }

    @Override
    public void unsubscribe() {
        // TODO: backend unsubscribe; report through the view.
    }
}
