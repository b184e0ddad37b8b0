package ai.fenvevan.retrofit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Whether a coupon can be used on the payment screen, and its code.
 */
public class CouponsAvailable {

    /**
     * Read together with getIsAvailable rather than on its own.
     */
    @SerializedName("couponCode")
    @Expose
    private String couponCode;

    /**
     * Boxed so that a missing key stays null; getIsAvailable reads null as false.
     */
    @SerializedName("isAvailable")
    @Expose
    private Boolean isAvailable;

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    /** False when the key is missing. */
    public boolean getIsAvailable() {
        return isAvailable != null && isAvailable;
    }

    public void setIsAvailable(Boolean isAvailable) {
        this.isAvailable = isAvailable;
    }
}
