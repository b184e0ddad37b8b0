/*
 * Reads the "demographicFields" list of a response. The getter returns null rather than an empty
 * list when the key is absent.
 */
package ai.fenvevan.retrofit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DemoGraphicResponse {

    @SerializedName("demographicFields")
    @Expose
    private List<DemographicField> demographicFields = null;

    public List<DemographicField> getDemographicFields() {
        return demographicFields;
    }

    public void setDemographicFields(List<DemographicField> demographicFields) {
        this.demographicFields = demographicFields;
    }
}
