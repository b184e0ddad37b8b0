// Stand-in for Razorpay Checkout's PaymentResultWithDataListener (Razorpay's service cannot be used
// from here; see Checkout). The activity that opens Checkout implements it.
package com.razorpay;

public interface PaymentResultWithDataListener {

    void onPaymentSuccess(String razorpayPaymentId, PaymentData paymentData);

    void onPaymentError(int code, String response, PaymentData paymentData);
}
