package ai.fenvevan.presenter;

import ai.fenvevan.contract.SubscriptionContract;
import ai.fenvevan.retrofit.ApiClient;
import ai.fenvevan.retrofit.api.ProfileService;
import ai.fenvevan.retrofit.model.robi.bduser.BDUserResponse;
import ai.fenvevan.retrofit.model.robi.bduser.Data;

import com.robi.dcb.CarrierBilling;

import java.util.Collections;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter of SubscriptionRobiActivity: the subscription state and daily charge from the backend;
 * subscribing takes the daily charge through the carrier's billing first, then tells the backend.
 */
public class SubscriptionRobiPresenter implements SubscriptionContract.SubscriptionPresenter {

    private final SubscriptionContract.SubscriptionView view;
    private final ProfileService service = ApiClient.create(ProfileService.class);
    private Data state;

    public SubscriptionRobiPresenter(SubscriptionContract.SubscriptionView view) {
        this.view = view;
    }

    @Override
    public void start() {
        view.setProgressVisible(true);
        service.subscription().enqueue(new Answer());
    }

    @Override
    public void subscribe() {
        if (state == null) {
            return;
        }
        view.setProgressVisible(true);
        CarrierBilling.charge(state.getPhone(), Integer.parseInt(state.getChargeAmount()), new CarrierBilling.Listener() {
            @Override
            public void onSuccess(String chargeId) {
                service.subscribe(Collections.singletonMap("chargeId", chargeId)).enqueue(new Answer());
            }

            @Override
            public void onFailure(String message) {
                view.setProgressVisible(false);
                view.showMessage(message);
            }
        });
    }

    @Override
    public void unsubscribe() {
        view.setProgressVisible(true);
        service.unsubscribe().enqueue(new Answer());
    }

    /** Shows the subscription the backend answers with, and its message; a non-user gets the dialog. */
    private class Answer implements Callback<BDUserResponse> {
        @Override
        public void onResponse(Call<BDUserResponse> call, Response<BDUserResponse> response) {
            view.setProgressVisible(false);
            if (!response.isSuccessful()) {
                view.showMessage(ApiClient.errorMessage(response));
                return;
            }
            state = response.body().getData();
            view.updateSubscriptionView(state.isIs_subscribed() ? "subscribe" : "unsubscribe",
                    Integer.valueOf(state.getChargeAmount()), state.getChargeAmount());
            if (!state.isRobiUser()) {
                view.showNonUserDialog();
            } else if (response.body().getMessage() != null) {
                view.showMessage(response.body().getMessage());
            }
        }

        @Override
        public void onFailure(Call<BDUserResponse> call, Throwable t) {
            view.setProgressVisible(false);
            view.showMessage(t.getMessage());
        }
    }
}
