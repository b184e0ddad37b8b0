package ai.fenvevan.presenter;

import ai.fenvevan.contract.ResultContract;

/**
 * Presenter of the diagnosis result screen. Skeleton for now: the backend calls are added later.
 */
public class ResultPresenterImpl implements ResultContract.ResultPresenter {

    private final ResultContract.ResultView view;

    public ResultPresenterImpl(ResultContract.ResultView view) {
        this.view = view;
    }

    @Override
    public void onVerifyDoctorClicked() {
    }

    @Override
    public void onStartOverClicked() {
    }
}
