/*
 * Carries a charge request: chat and channel ids, a currency and amount, a charge token, the
 * doctor's country and a token. All seven are set by one constructor, with plain accessors after
 * it. Its fields and parameter order are the same as PaymentRequest's.
 */
package ai.fenvevan.retrofit.model;

public class HeartLandRequest {
    private String currChatId;
    private String currChannelId;
    private String currency;
    private Integer amount;
    /**
     * chargeToken and token are separate values. Both are Strings, and the constructor takes
     * chargeToken fifth and token last, so mixing them up compiles.
     */
    private String chargeToken;
    private String doctorCountry;
    private String token;

    public HeartLandRequest(String currChatId, String currChannelId, String currency, Integer amount, String chargeToken, String doctorCountry, String token) {
        this.currChatId = currChatId;
        this.currChannelId = currChannelId;
        this.currency = currency;
        // Boxed Integer, so null is allowed. Unboxing a null amount throws NullPointerException.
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
