// Stand-in for Razorpay Checkout's PaymentData (Razorpay's service cannot be used from here; see
// Checkout for how the signature is made).
package com.razorpay;

public class PaymentData {

    private final String paymentId;
    private final String orderId;
    private final String signature;

    PaymentData(String paymentId, String orderId, String signature) {
        this.paymentId = paymentId;
        this.orderId = orderId;
        this.signature = signature;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSignature() {
        return signature;
    }
}
