package ai.fenvevan.presenter;

import ai.fenvevan.contract.VerifyDoctorContract;

/**
 * Presenter of VerifyDoctorActivity. Skeleton for now: loading the doctor offers and starting the
 * EasyPay payment come later.
 */
public class VerifyDoctorPresenter implements VerifyDoctorContract.VerifyPresenter {

    private final VerifyDoctorContract.VerifyView view;

    public VerifyDoctorPresenter(VerifyDoctorContract.VerifyView view) {
        this.view = view;
    }

    @Override
    public void loadDoctors(String caseId) {
        // TODO: fetch the offers for the case -> view.showDoctors / view.showToast.
    }

    @Override
    public void trackEvent(String eventName, String value) {
        // TODO: log the analytics event.
    }

    @Override
    public void initiatePayment(Integer amount, String currency, String doctorCountry, String caseId) {
        // TODO: start the EasyPay payment (EasyPayRequest) -> view.hideProgress + view.openEasyPay,
        // or view.hideProgress + view.showToast on error.
    }
}
