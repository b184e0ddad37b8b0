/*
 * Reads a payment-options response: a list under "serviceAvailable", an object under
 * "couponsAvailable" and a "message" string. Each field stays null when its key is missing. The
 * list defaults to null rather than an empty list, so callers should check before iterating it.
 */
package ai.fenvevan.retrofit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PaymentCurrencyResponse {

    @SerializedName("serviceAvailable")
    @Expose
    private List<ServiceAvailable> serviceAvailable = null;
    @SerializedName("couponsAvailable")
    @Expose
    private CouponsAvailable couponsAvailable;
    @SerializedName("message")
    @Expose
    private String message;

    public List<ServiceAvailable> getServiceAvailable() {
        return serviceAvailable;
    }

    public void setServiceAvailable(List<ServiceAvailable> serviceAvailable) {
        this.serviceAvailable = serviceAvailable;
    }

    public CouponsAvailable getCouponsAvailable() {
        return couponsAvailable;
    }

    public void setCouponsAvailable(CouponsAvailable couponsAvailable) {
        this.couponsAvailable = couponsAvailable;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
