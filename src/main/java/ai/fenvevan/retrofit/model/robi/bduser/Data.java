/*
 * Gson model for a user's account and subscription state, with each field bound to a JSON key by
 * @SerializedName. Gson fills the fields directly, so the accessor names, such as isBDUser and
 * setBDUser, play no part in the mapping. The class keeps no logic, and its accessors pass the
 * fields through unchanged.
 */
package ai.fenvevan.retrofit.model.robi.bduser;

import com.google.gson.annotations.SerializedName;

public class Data {
    /**
     * Boolean keys absent from the JSON leave their fields false, so a missing flag reads the same
     * as an explicit false.
     */
    @SerializedName("isBDUser")
    private boolean isBDUser;
    @SerializedName("isOnRobiNetwork")
    private boolean isOnRobiNetwork;
    @SerializedName("isRobiUser")
    private boolean isRobiUser;
    @SerializedName("accessToken")
    private String accessToken;
    /**
     * userPhone and phone are bound to two separate keys and are filled independently; nothing
     * here keeps them equal.
     */
    @SerializedName("userPhone")
    private String userPhone;
    @SerializedName("isUserPremium")
    private boolean isUserPremium;
    /**
     * Stored as the raw JSON string with no date parsing; any parsing is left to callers.
     */
    @SerializedName("first_started")
    private String first_started;
    @SerializedName("is_subscribed")
    private boolean is_subscribed;
    /**
     * Also a raw string, holding whatever the "paid_for" key sends.
     */
    @SerializedName("paid_for")
    private String paid_for;
    @SerializedName("phone")
    private String phone;
    @SerializedName("freeAnalysisCheck")
    private boolean freeAnalysisCheck;
    /**
     * Kept as a string exactly as sent, not as a number.
     */
    @SerializedName("chargeAmount")
    private String chargeAmount;
    /**
     * Boxed Integer: a missing key leaves null, which differs from an explicit 0 and must be
     * checked before unboxing.
     */
    @SerializedName("allowedPremiumCases")
    private Integer allowedPremiumCases;

    public boolean isBDUser() {
        return isBDUser;
    }

    public void setBDUser(boolean BDUser) {
        isBDUser = BDUser;
    }

    public boolean isOnRobiNetwork() {
        return isOnRobiNetwork;
    }

    public void setOnRobiNetwork(boolean onRobiNetwork) {
        isOnRobiNetwork = onRobiNetwork;
    }

    public boolean isRobiUser() {
        return isRobiUser;
    }

    public void setRobiUser(boolean robiUser) {
        isRobiUser = robiUser;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public boolean isUserPremium() {
        return isUserPremium;
    }

    public void setUserPremium(boolean userPremium) {
        isUserPremium = userPremium;
    }

    public String getFirst_started() {
        return first_started;
    }

    public void setFirst_started(String first_started) {
        this.first_started = first_started;
    }

    public boolean isIs_subscribed() {
        return is_subscribed;
    }

    public void setIs_subscribed(boolean is_subscribed) {
        this.is_subscribed = is_subscribed;
    }

    public String getPaid_for() {
        return paid_for;
    }

    public void setPaid_for(String paid_for) {
        this.paid_for = paid_for;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isFreeAnalysisCheck() {
        return freeAnalysisCheck;
    }

    public void setFreeAnalysisCheck(boolean freeAnalysisCheck) {
        this.freeAnalysisCheck = freeAnalysisCheck;
    }


    public String getChargeAmount() {
        return chargeAmount;
    }

    public void setChargeAmount(String chargeAmount) {
        this.chargeAmount = chargeAmount;
    }

    public Integer getAllowedPremiumCases() {
        return allowedPremiumCases;
    }

    public void setAllowedPremiumCases(Integer allowedPremiumCases) {
        this.allowedPremiumCases = allowedPremiumCases;
    }
}
