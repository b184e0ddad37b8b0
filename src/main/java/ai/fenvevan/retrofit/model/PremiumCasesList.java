/*
 * Reads the "premiumCases" list of PremiumCaseDoctor entries. It stays null, not empty, when the
 * key is missing.
 */
package ai.fenvevan.retrofit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PremiumCasesList {

    @SerializedName("premiumCases")
    @Expose
    private List<PremiumCaseDoctor> premiumCases = null;

    public List<PremiumCaseDoctor> getPremiumCases() {
        return premiumCases;
    }

    public void setPremiumCases(List<PremiumCaseDoctor> premiumCases) {
        this.premiumCases = premiumCases;
    }

}
