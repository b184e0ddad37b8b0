package ai.fenvevan.f;

import ai.fenvevan.b.RobiAccountContract;
import ai.fenvevan.retrofit.ApiClient;
import ai.fenvevan.retrofit.api.ProfileService;
import ai.fenvevan.retrofit.model.robi.bduser.BDUserResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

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
        ApiClient.create(ProfileService.class).subscription().enqueue(new Callback<BDUserResponse>() {
            @Override
            public void onResponse(Call<BDUserResponse> call, Response<BDUserResponse> response) {
                view.showProgress(false);
                if (response.isSuccessful()) {
                    view.showUserInfo(response.body());
                } else {
                    view.showError(ApiClient.errorMessage(response));
                }
            }

            @Override
            public void onFailure(Call<BDUserResponse> call, Throwable t) {
                view.showProgress(false);
                view.showError(t.getMessage());
            }
        });
    }
}
