/*
 * Holds an order-creation request: chat and channel ids, a currency with an amount, the doctor's
 * country and a token. The constructor sets all six at once, and plain getters and setters follow.
 * Nothing is validated, so null values pass through unchanged.
 */
package ai.fenvevan.retrofit.model;

public class CreateOrderRequest {
    private String currChatId;
    private String currChannelId;
    private String currency;
    /**
     * Boxed Integer, so it may be null. Assigning getAmount() to an int then throws
     * NullPointerException. This class does not fix the unit of the amount.
     */
    private Integer amount;
    private String doctorCountry;
    private String token;

    public CreateOrderRequest(String currChatId, String currChannelId, String currency, Integer amount, String doctorCountry, String token) {
        this.currChatId = currChatId;
        this.currChannelId = currChannelId;
        this.currency = currency;
        this.amount = amount;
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
