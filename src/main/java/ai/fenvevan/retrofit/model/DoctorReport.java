/*
 * Holds a doctor's report as five free-text strings, each read from the JSON key given in its
 * @SerializedName. Any key missing from the payload leaves its field null, so code that displays
 * the report must handle null for each part. @Expose matters only if the Gson instance excludes
 * unannotated fields, and every field here carries it.
 */
package ai.fenvevan.retrofit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DoctorReport {

    @SerializedName("diseaseDescription")
    @Expose
    private String diseaseDescription;
    @SerializedName("doctorsDiagnosis")
    @Expose
    private String doctorsDiagnosis;
    @SerializedName("medication")
    @Expose
    private String medication;
    @SerializedName("followUp")
    @Expose
    private String followUp;
    @SerializedName("note")
    @Expose
    private String note;

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getFollowUp() {
        return followUp;
    }

    public void setFollowUp(String followUp) {
        this.followUp = followUp;
    }

    public String getMedication() {
        return medication;
    }

    public void setMedication(String medication) {
        this.medication = medication;
    }

    public String getDoctorsDiagnosis() {
        return doctorsDiagnosis;
    }

    public void setDoctorsDiagnosis(String doctorsDiagnosis) {
        this.doctorsDiagnosis = doctorsDiagnosis;
    }

    public String getDiseaseDescription() {
        return diseaseDescription;
    }

    public void setDiseaseDescription(String diseaseDescription) {
        this.diseaseDescription = diseaseDescription;
    }
}
