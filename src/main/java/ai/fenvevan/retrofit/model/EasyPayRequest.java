/*
 * Carries a payment request made of chat and channel ids, currency, the doctor's country, an
 * amount and a token. The constructor sets all six, and plain accessors read or replace them
 * afterwards.
 */
package ai.fenvevan.retrofit.model;

public class EasyPayRequest {
    private String currChatId;
    private String currChannelId;
    private String currency;
    private String doctorCountry;
    /**
     * Boxed Integer, so null is allowed, and unboxing a null throws NullPointerException.
     */
    private Integer amount;
    private String token;

    /**
     * Unlike CreateOrderRequest, this constructor takes doctorCountry before amount. The three
     * leading String parameters sit side by side, so swapping two of them compiles without
     * warning.
     */
    public EasyPayRequest(String currChatId, String currChannelId, String currency, String doctorCountry, Integer amount, String token) {
        this.currChatId = currChatId;
        this.currChannelId = currChannelId;
        this.currency = currency;
        this.doctorCountry = doctorCountry;
        this.amount = amount;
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

    public String getDoctorCountry() {
        return doctorCountry;
    }

    public void setDoctorCountry(String doctorCountry) {
        this.doctorCountry = doctorCountry;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
