/*
 * Carries a charge request made of chat and channel ids, a currency and amount, a charge token,
 * the doctor's country and a token. All seven are set by one constructor, followed by plain
 * accessors. Its fields and parameter order are the same as HeartLandRequest's.
 */
package ai.fenvevan.retrofit.model;

public class PaymentRequest {
    private String currChatId;
    private String currChannelId;
    private String currency;
    /**
     * Boxed Integer, so it may be null. Unboxing a null amount throws NullPointerException.
     */
    private Integer amount;
    /**
     * A separate value from token. Both are Strings, so the constructor accepts them swapped
     * without complaint.
     */
    private String chargeToken;
    private String doctorCountry;
    private String token;

    public PaymentRequest(String currChatId, String currChannelId, String currency, Integer amount, String chargeToken, String doctorCountry, String token) {
        this.currChatId = currChatId;
        this.currChannelId = currChannelId;
        this.currency = currency;
        this.amount = amount;
        this.chargeToken = chargeToken;
        this.doctorCountry = doctorCountry;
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

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public String getChargeToken() {
        return chargeToken;
    }

    public void setChargeToken(String chargeToken) {
        this.chargeToken = chargeToken;
    }

    public String getDoctorCountry() {
        return doctorCountry;
    }

    public void setDoctorCountry(String doctorCountry) {
        this.doctorCountry = doctorCountry;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
