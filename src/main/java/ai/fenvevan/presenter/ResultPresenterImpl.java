package ai.fenvevan.presenter;

import ai.fenvevan.FenvevanApplication;
import ai.fenvevan.contract.ResultContract;
import ai.fenvevan.h.SessionManager;
import ai.fenvevan.retrofit.ApiClient;
import ai.fenvevan.retrofit.api.DiagnosisApi;
import ai.fenvevan.retrofit.model.UserIpRequest;

/**
 * Presenter of the diagnosis result screen: the doctor's review of the session's case (the
 * patient's details once the case is premium, else how the review works), and starting over.
 */
public class ResultPresenterImpl implements ResultContract.ResultPresenter {

    private final ResultContract.ResultView view;
    /**
     * Built on the application instance, so the presenter never holds an Activity for the session.
     */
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
        // The id is read once, so the screen that opens uses the same case that was asked about.
        String caseId = session.getCaseId();
        api.premium(caseId).enqueue(ApiClient.callback(premium -> {
            // Only a true data flag opens the demographic form. Every other answer shows how the
            // review works.
            if (premium.data) {
                view.openDemographic(caseId);
            } else {
                view.openServiceNotifications();
            }
        }, view::showMessage));
    }

    /** Learns the user's country again, then a new diagnosis begins on the landing screen. */
    @Override
    public void onStartOverClicked() {
        // The session token is sent in the body as well as in the header.
        api.country(new UserIpRequest(session.getCaseId(), "android", "", session.getToken()))
                .enqueue(ApiClient.callback(country -> {
                    // The flag is set only when the backend answers, so a failed call leaves the
                    // landing screen's state unchanged.
                    session.setFromDiagnose(true);
                    view.onVerificationDone(country.getMessage());
                }, view::showMessage));
    }
}
