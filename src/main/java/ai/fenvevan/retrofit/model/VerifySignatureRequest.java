/*
 * Carries the three Razorpay values (payment id, order id, signature) together with chat id,
 * channel id and token. It only holds them; no verification or hashing takes place in this class.
 * It has no serialization annotations, so a reflective mapper would use the field names as keys.
 */
package ai.fenvevan.retrofit.model;

public class VerifySignatureRequest {
    private String currChatId;
    private String currChannelId;
    private String razorpayPaymentId;
    private String razorpayOrderId;
    private String razorpaySignature;
    private String token;

    /**
     * Six String parameters in a fixed order. The three razorpay arguments sit side by side, and
     * swapping two of them still compiles, so callers must pass payment id, order id, then
     * signature. There is no no-arg constructor.
     */
    public VerifySignatureRequest(String currChatId, String currChannelId, String razorpayPaymentId, String razorpayOrderId, String razorpaySignature, String token) {
        this.currChatId = currChatId;
        this.currChannelId = currChannelId;
        this.razorpayPaymentId = razorpayPaymentId;
        this.razorpayOrderId = razorpayOrderId;
        this.razorpaySignature = razorpaySignature;
        this.token = token;
    }

    public String getCurrChatId() {
        return currChatId;
    }

    public void setCurrChatId(String currChatId) {
        this.currChatId = currChatId;
    }

    public String getCurrChannelId() {
        return currChannelId;
    }

    public void setCurrChannelId(String currChannelId) {
        this.currChannelId = currChannelId;
    }

    public String getRazorpayPaymentId() {
        return razorpayPaymentId;
    }

    public void setRazorpayPaymentId(String razorpayPaymentId) {
        this.razorpayPaymentId = razorpayPaymentId;
    }

    public String getRazorpayOrderId() {
        return razorpayOrderId;
    }

    public void setRazorpayOrderId(String razorpayOrderId) {
        this.razorpayOrderId = razorpayOrderId;
    }

    public String getRazorpaySignature() {
        return razorpaySignature;
    }

    /**
     * Stored as given; no format or null check is made here.
     */
    public void setRazorpaySignature(String razorpaySignature) {
        this.razorpaySignature = razorpaySignature;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
