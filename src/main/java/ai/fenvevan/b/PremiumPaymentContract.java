package ai.fenvevan.b;

import ai.fenvevan.retrofit.model.CouponsAvailable;
import ai.fenvevan.retrofit.model.ServiceAvailable;

import java.util.List;

/**
 * Contract of the premium payment screen (PremiumConfirmationActivity): choose a paid doctor
 * consultation, apply a coupon and pay.
 */
public interface PremiumPaymentContract {

    /** What the presenter calls back on the screen. */
    interface PaymentView {

        /**
         * A short message to the user, such as the reason a load, an order or a free case failed.
         */
        void showMessage(String message);

        /**
         * true shows the screen's loading state and false hides it. amount in openRazorPay and
         * createOrder is an Integer, so it can be null.
         */
        void setLoading(boolean loading);

        /** An order was created; opens the Razorpay checkout with it. */
        void openRazorPay(Integer amount, String currency, String caseId, String orderId);

        /** The services on offer and the coupon for the user; paymentNotActivated hides payment. */
        void onServicesLoaded(List<ServiceAvailable> services, CouponsAvailable coupons, Boolean paymentNotActivated);

        /** A free case was created. */
        void showPaymentSuccess(String message);
    }

    /** What the screen asks the presenter to do. */
    interface PaymentPresenter {

        /** Fetches the services and coupons; answers with onServicesLoaded. */
        void loadServices(String userId);

        /** Records a user action (conversion) for the case. */
        void trackEvent(String actionName, String actionUrl, String caseId);

        /** Creates a payment order; answers with openRazorPay. */
        void createOrder(Integer amount, String currency, String doctorCountry, String caseId);

        /** Creates a free case; answers with showPaymentSuccess. */
        void createFreeCase(String userId);
    }
}
