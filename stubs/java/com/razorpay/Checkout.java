// Stand-in for Razorpay Checkout (com.razorpay:checkout): Razorpay's payment service cannot be used
// from here, so no sheet is shown and nobody pays. open(..) answers, posted to the main thread, to
// the activity (which must implement PaymentResultWithDataListener):
//   - options without a positive integer "amount": onPaymentError(INVALID_OPTIONS, ..);
//   - unpaid (the default): onPaymentError(PAYMENT_CANCELED, {"error":{..,"description":"Payment failed"..}}, data);
//   - paid, after a test's own call Checkout.setTestPaid(true): onPaymentSuccess(paymentId, data) with
//     paymentId "pay_" + 14 letters/digits, the options' "order_id" as orderId, and
//     signature = lowercase hex of HMAC-SHA256(key = TEST_KEY_SECRET, message = orderId + "|" + paymentId),
//     which is how Razorpay signs a payment with the merchant's key secret; a backend checks it with
//     the same key. Without an "order_id" the order id and signature are null, as with Razorpay.
package com.razorpay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Checkout {

    public static final int PAYMENT_CANCELED = 0;
    public static final int NETWORK_ERROR = 2;
    public static final int INVALID_OPTIONS = 3;

    /** The key secret the stand-in signs paid payments with (HMAC-SHA256 of orderId|paymentId). */
    public static final String TEST_KEY_SECRET = "fenvevan-razorpay-test-secret";

    private static final String ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static volatile boolean testPaid;

    public Checkout() {
    }

    public static void preload(Context context) {
    }

    public void open(final Activity activity, JSONObject options) {
        final int amount = options.optInt("amount", 0);
        final String orderId = options.isNull("order_id") ? null : options.optString("order_id", null);
        final boolean paid = testPaid;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!(activity instanceof PaymentResultWithDataListener)) {
                    return;
                }
                PaymentResultWithDataListener listener = (PaymentResultWithDataListener) activity;
                if (amount <= 0) {
                    listener.onPaymentError(INVALID_OPTIONS, "Field amount is invalid", new PaymentData(null, orderId, null));
                } else if (!paid) {
                    listener.onPaymentError(PAYMENT_CANCELED, "{\"error\":{\"code\":\"BAD_REQUEST_ERROR\","
                            + "\"description\":\"Payment failed\",\"source\":\"customer\","
                            + "\"step\":\"payment_authorization\",\"reason\":\"payment_failed\"}}",
                            new PaymentData(null, orderId, null));
                } else {
                    String paymentId = "pay_" + randomId(14);
                    String signature = orderId == null ? null : sign(orderId + "|" + paymentId);
                    listener.onPaymentSuccess(paymentId, new PaymentData(paymentId, orderId, signature));
                }
            }
        });
    }

    /** Test hook: true makes the following payments succeed; false (the default) makes them fail. */
    public static void setTestPaid(boolean paid) {
        testPaid = paid;
    }

    private static String randomId(int length) {
        StringBuilder id = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            id.append(ID_CHARS.charAt(RANDOM.nextInt(ID_CHARS.length())));
        }
        return id.toString();
    }

    private static String sign(String message) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(TEST_KEY_SECRET.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(message.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
