/*
 * Price and display data for one service option, which Gson fills from the twelve keys named in
 * @SerializedName. The four amounts are boxed Integer, so a missing key leaves null rather than 0.
 * The other eight fields are plain strings that this class neither checks nor formats. Every field
 * has a matching getter and setter, and no method derives one value from another.
 */
package ai.fenvevan.retrofit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServiceAvailable {

    /**
     * A missing or null amount key leaves this null, so int a = getAmount() then throws
     * NullPointerException on unboxing; the three other Integer fields behave the same way.
     */
    @Expose
    @SerializedName("amount")
    private Integer amount;

    @Expose
    @SerializedName("promotionAmount")
    private Integer promotionAmount;
    /**
     * The ToShow pair is read from its own keys; nothing here computes amountToShow from amount or
     * promotionAmountToShow from promotionAmount, so each must arrive in the JSON.
     */
    @Expose
    @SerializedName("amountToShow")
    private Integer amountToShow;
    @Expose
    @SerializedName("promotionAmountToShow")
    private Integer promotionAmountToShow;
    /**
     * The currency code and symbol are separate strings; no method here joins either one to an
     * amount.
     */
    @Expose
    @SerializedName("currency")
    private String currency;
    @Expose
    @SerializedName("currencySymbol")
    private String currencySymbol;
    @Expose
    @SerializedName("doctorCountry")
    private String doctorCountry;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("subTitle")
    private String subTitle;
    @Expose
    @SerializedName("flagPath")
    private String flagPath;
    /**
     * responseTime and popularity are kept as raw strings, so a caller that needs a number or an
     * ordering must parse them and handle malformed text itself.
     */
    @Expose
    @SerializedName("responseTime")
    private String responseTime;
    @Expose
    @SerializedName("popularity")
    private String popularity;

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public Integer getPromotionAmount() {
        return promotionAmount;
    }

    public void setPromotionAmount(Integer promotionAmount) {
        this.promotionAmount = promotionAmount;
    }

    public Integer getAmountToShow() {
        return amountToShow;
    }

    public void setAmountToShow(Integer amountToShow) {
        this.amountToShow = amountToShow;
    }

    public Integer getPromotionAmountToShow() {
        return promotionAmountToShow;
    }

    public void setPromotionAmountToShow(Integer promotionAmountToShow) {
        this.promotionAmountToShow = promotionAmountToShow;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public String getDoctorCountry() {
        return doctorCountry;
    }

    public void setDoctorCountry(String doctorCountry) {
        this.doctorCountry = doctorCountry;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getFlagPath() {
        return flagPath;
    }

    public void setFlagPath(String flagPath) {
        this.flagPath = flagPath;
    }

    public String getResponseTime() {
        return responseTime;
    }

    public void setResponseTime(String responseTime) {
        this.responseTime = responseTime;
    }

    public String getPopularity() {
        return popularity;
    }

    public void setPopularity(String popularity) {
        this.popularity = popularity;
    }

}
