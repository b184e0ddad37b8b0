/*
 * Holds the list read from the JSON key referrals. The list stays null, not empty, when that key
 * is absent or null in the response.
 */
package ai.fenvevan.retrofit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Referral {

    @Expose
    @SerializedName("referrals")
    private List<DoctorReferral> referrals = null;

    public List<DoctorReferral> getReferrals() {
        return referrals;
    }

    public void setReferrals(List<DoctorReferral> referrals) {
        this.referrals = referrals;
    }

}
