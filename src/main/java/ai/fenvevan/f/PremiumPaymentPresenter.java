package ai.fenvevan.f;

import ai.fenvevan.b.PremiumPaymentContract.PaymentPresenter;
import ai.fenvevan.b.PremiumPaymentContract.PaymentView;

/**
 * Presenter of the premium payment screen. Skeleton for now: the backend calls (services and
 * coupons, conversion tracking, order creation, free case) are filled in later.
 */
public class PremiumPaymentPresenter implements PaymentPresenter {

    private final PaymentView view;

    public PremiumPaymentPresenter(PaymentView view) {
        this.view = view;
    }

    @Override
    public void loadServices(String userId) {
        // Backend call comes later; until then stop the loading bar the screen started.
        view.setLoading(false);
    }

    @Override
    public void trackEvent(String actionName, String actionUrl, String caseId) {
    }

    @Override
    public void createOrder(Integer amount, String currency, String doctorCountry, String caseId) {
        // Backend call comes later; until then stop the loading bar the screen started.
        view.setLoading(false);
    }

    @Override
    public void createFreeCase(String userId) {
    }
}
