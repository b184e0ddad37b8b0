package ai.fenvevan.presenter;

import ai.fenvevan.FenvevanApplication;
import ai.fenvevan.R;
import ai.fenvevan.contract.ResultContract;
import ai.fenvevan.h.SessionManager;
import ai.fenvevan.retrofit.ApiClient;
import ai.fenvevan.retrofit.api.DiagnosisApi;
import ai.fenvevan.retrofit.model.SuccessResponse;
import ai.fenvevan.retrofit.model.UserIPResponse;
import ai.fenvevan.retrofit.model.UserIpRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter of the diagnosis result screen: the doctor's review of the session's case (the
 * patient's details once the case is premium, else how the review works), and starting over.
 */
public class ResultPresenterImpl implements ResultContract.ResultPresenter {

    private final ResultContract.ResultView view;
    private final SessionManager session = SessionManager.getInstance(FenvevanApplication.getInstance());
    private final DiagnosisApi api = ApiClient.create(DiagnosisApi.class);

    public ResultPresenterImpl(ResultContract.ResultView view) {
        this.view = view;
        // The screen marks the session unregistered when it opens; the backend's answer for the
        // case registers it again, so only the signed-in owner of the case can ask a doctor.
        api.premium(session.getCaseId()).enqueue(ApiClient.callback(premium -> session.setRegistered(true), message -> { }));
    }

    @Override
    public void onVerifyDoctorClicked() {
        String caseId = session.getCaseId();
        api.premium(caseId).enqueue(new Answer<SuccessResponse<Boolean>>() {
            @Override
            void onAnswer(SuccessResponse<Boolean> premium) {
                if (premium.data) {
                    view.openDemographic(caseId);
                } else {
                    view.openServiceNotifications();
                }
            }
        });
    }

    /** Learns the user's country again, then a new diagnosis begins on the landing screen. */
    @Override
    public void onStartOverClicked() {
        api.country(new UserIpRequest(session.getCaseId(), "android", "", session.getToken()))
                .enqueue(new Answer<UserIPResponse>() {
                    @Override
                    void onAnswer(UserIPResponse country) {
                        session.setFromDiagnose(true);
                        view.onVerificationDone(country.getMessage());
                    }
                });
    }

    /** Hands a backend answer on; a refusal or failure reaches the view as its message. */
    private abstract class Answer<T> implements Callback<T> {
        abstract void onAnswer(T body);

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            if (response.isSuccessful()) {
                onAnswer(response.body());
            } else {
                view.showMessage(ApiClient.errorMessage(response));
            }
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            view.showMessage(FenvevanApplication.getInstance().getString(R.string.try_again_error));
        }
    }
}
