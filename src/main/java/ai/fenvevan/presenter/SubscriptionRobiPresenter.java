package ai.fenvevan.presenter;

import ai.fenvevan.contract.SubscriptionContract;
import ai.fenvevan.retrofit.ApiClient;
import ai.fenvevan.retrofit.api.ProfileService;
import ai.fenvevan.retrofit.model.robi.bduser.BDUserResponse;
import ai.fenvevan.retrofit.model.robi.bduser.Data;

import retrofit2.Callback;

/**
 * Presenter of SubscriptionRobiActivity: the subscription state and daily charge from the backend,
 * which also subscribes (taking the carrier's daily charge) and unsubscribes the user.
 */
public class SubscriptionRobiPresenter implements SubscriptionContract.SubscriptionPresenter {

    private final SubscriptionContract.SubscriptionView view;
    private final ProfileService service = ApiClient.create(ProfileService.class);

    public SubscriptionRobiPresenter(SubscriptionContract.SubscriptionView view) {
        this.view = view;
    }

    @Override
    public void start() {
        view.setProgressVisible(true);
        // All three calls share answer(), so every one of them ends by showing the state the
        // backend reports.
        service.subscription().enqueue(answer());
    }

    @Override
    public void subscribe() {
        view.setProgressVisible(true);
        service.subscribe().enqueue(answer());
    }

    @Override
    public void unsubscribe() {
        view.setProgressVisible(true);
        service.unsubscribe().enqueue(answer());
    }

    /** Shows the subscription the backend answers with, and its message; a non-user gets the dialog. */
    private Callback<BDUserResponse> answer() {
        return ApiClient.callback(body -> {
            view.setProgressVisible(false);
            // The answer must carry data. The code below reads it without a null check.
            Data state = body.getData();
            // The charge amount must be numeric text. Integer.valueOf throws on anything else,
            // such as "" or "5.5".
            view.updateSubscriptionView(state.isIs_subscribed() ? "subscribe" : "unsubscribe",
                    Integer.valueOf(state.getChargeAmount()), state.getChargeAmount());
            // For a non-user the dialog replaces the backend's message. The message is shown only
            // to a carrier user, and only when it is not null.
            if (!state.isRobiUser()) {
                view.showNonUserDialog();
            } else if (body.getMessage() != null) {
                view.showMessage(body.getMessage());
            }
        }, message -> {
            view.setProgressVisible(false);
            view.showMessage(message);
        });
    }
}
