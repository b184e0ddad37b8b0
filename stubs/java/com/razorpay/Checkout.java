// Stand-in for Razorpay Checkout (com.razorpay:checkout): Razorpay's payment service cannot be used
// from here, so no sheet is shown and nobody pays. open(..) answers, posted to the main thread, to
// the activity (a PaymentResultWithDataListener):
//   - unpaid (the default): onPaymentError(0, "The payment was not made", data);
//   - paid, after a test's own call Checkout.setTestPaid(true): onPaymentSuccess(paymentId, data) with
//     a new payment id, the options' "order_id" as order id, and the signature sign(orderId + "|" +
//     paymentId), which the backend replacement checks with the same sign(..).
package com.razorpay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Checkout {

    /** The merchant's key secret, shared by the stand-in and the backend replacement through sign(..). */
    private static final String KEY_SECRET = "fenvevan-razorpay-test-secret";

    private static volatile boolean testPaid;

    /**
     * Empty; Razorpay's preload fetches checkout resources ahead of open(..).
     */
    public static void preload(Context context) {
    }

    public void open(final Activity activity, JSONObject options) {
        // Only order_id is read; the other options, which Razorpay's checkout shows and charges
        // by, are ignored.
        final String orderId = options.optString("order_id", null);
        final boolean paid = testPaid;
        new Handler(Looper.getMainLooper()).post(() -> {
            PaymentResultWithDataListener listener = (PaymentResultWithDataListener) activity;
            if (paid) {
                String paymentId = "payment-" + UUID.randomUUID();
                listener.onPaymentSuccess(paymentId, new PaymentData(paymentId, orderId, sign(orderId + "|" + paymentId)));
            } else {
                listener.onPaymentError(0, "The payment was not made", new PaymentData(null, orderId, null));
            }
        });
    }

    /** Test hook: true makes the following payments succeed; false (the default) makes them fail. */
    public static void setTestPaid(boolean paid) {
        testPaid = paid;
    }

    /** The signature of a paid payment: lowercase hex of HMAC-SHA256 of the message with the key secret. */
    public static String sign(String message) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(KEY_SECRET.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(message.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
