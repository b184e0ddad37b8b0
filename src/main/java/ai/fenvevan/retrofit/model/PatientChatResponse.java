/*
 * Reads the "patientChat" list from a response. getPatientChat returns null when the key is
 * absent, so callers should check before iterating.
 */
package ai.fenvevan.retrofit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PatientChatResponse {

    @SerializedName("patientChat")
    @Expose
    private List<PatientChat> patientChat = null;

    public List<PatientChat> getPatientChat() {
        return patientChat;
    }

    public void setPatientChat(List<PatientChat> patientChat) {
        this.patientChat = patientChat;
    }

}
