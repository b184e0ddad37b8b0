// Stand-in for the carrier's direct billing (Robi charging a subscriber's airtime balance): the
// carrier's service cannot be reached from here, so nobody is charged. charge(..) answers on the
// main thread:
//   - unpaid (the default): onFailure("Payment failed: the daily charge could not be taken");
//   - paid, after a test's own call CarrierBilling.setTestPaid(true): onSuccess(chargeId) with
//     chargeId "dcb_" + the phone + the time, which the backend takes as the proof of payment.
package com.robi.dcb;

import android.os.Handler;
import android.os.Looper;

public final class CarrierBilling {

    /** Receives the charge's outcome. */
    public interface Listener {
        void onSuccess(String chargeId);

        void onFailure(String message);
    }

    private static volatile boolean testPaid;

    private CarrierBilling() {
    }

    public static void charge(String phone, int amount, Listener listener) {
        final boolean paid = testPaid;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (paid) {
                listener.onSuccess("dcb_" + phone + "_" + System.currentTimeMillis());
            } else {
                listener.onFailure("Payment failed: the daily charge could not be taken");
            }
        });
    }

    /** Test hook: true makes the following charges succeed; false (the default) makes them fail. */
    public static void setTestPaid(boolean paid) {
        testPaid = paid;
    }
}
