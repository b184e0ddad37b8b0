package ai.fenvevan.retrofit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One premium case in the user's list, with the doctor reviewing it: the case's premium details
 * (of which the list uses the date, the doctor and the unread flag) under its case id.
 */
public class PremiumCaseDoctor extends PremiumCaseResponse {

    /**
     * The only field added to the inherited premium details; it identifies the case in the list.
     */
    @SerializedName("caseId")
    @Expose
    private String caseId;

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }
}
