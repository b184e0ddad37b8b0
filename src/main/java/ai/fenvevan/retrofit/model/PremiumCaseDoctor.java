package ai.fenvevan.retrofit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One premium case in the user's list, with the doctor reviewing it.
 */
public class PremiumCaseDoctor {

    @SerializedName("caseId")
    @Expose
    private String caseId;

    @SerializedName("date")
    @Expose
    private String date;

    @SerializedName("doctorName")
    @Expose
    private String doctorName;

    @SerializedName("doctorDesignation")
    @Expose
    private String doctorDesignation;

    @SerializedName("doctorImagePath")
    @Expose
    private String doctorImagePath;

    @SerializedName("pending")
    @Expose
    private Boolean pending;

    @SerializedName("isUserUnread")
    @Expose
    private Boolean isUserUnread;

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDoctorDesignation() {
        return doctorDesignation;
    }

    public void setDoctorDesignation(String doctorDesignation) {
        this.doctorDesignation = doctorDesignation;
    }

    public String getDoctorImagePath() {
        return doctorImagePath;
    }

    public void setDoctorImagePath(String doctorImagePath) {
        this.doctorImagePath = doctorImagePath;
    }

    public Boolean getPending() {
        return pending;
    }

    public void setPending(Boolean pending) {
        this.pending = pending;
    }

    public Boolean getIsUserUnread() {
        return isUserUnread;
    }

    public void setIsUserUnread(Boolean isUserUnread) {
        this.isUserUnread = isUserUnread;
    }
}
