/*
 * Reads one premium case from a response as a flat set of fields. Each field takes its value from
 * the JSON key named in its @SerializedName, and any absent key leaves that field null. Dates stay
 * strings, so callers do any parsing and choose the format. The class implements ApiModel, so it
 * can be used wherever that type is expected.
 */
package ai.fenvevan.retrofit.model;

import ai.fenvevan.retrofit.base.ApiModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PremiumCaseResponse implements ApiModel {

    @SerializedName("doctorImagePath")
    @Expose
    private String doctorImagePath;

    @SerializedName("doctorDesignation")
    @Expose
    private String doctorDesignation;
    /**
     * Starts as null rather than an empty list, and stays null when "images" is absent.
     */
    @SerializedName("images")
    @Expose
    private List<String> images = null;
    @SerializedName("date")
    @Expose
    private String date;
    /**
     * Typed ExtraDataResponse, unlike the ExtraData that PremiumCaseRequest sends under the same
     * key.
     */
    @SerializedName("extraData")
    @Expose
    private ExtraDataResponse extraData;
    @SerializedName("patientChat")
    @Expose
    private List<PatientChat> patientChat = null;
    @SerializedName("doctorReport")
    @Expose
    private DoctorReport doctorReport;

    /**
     * A single string here, not the list of fields that DemoGraphicResponse carries.
     */
    @SerializedName("patientDemographic")
    @Expose
    private String patientDemographic;
    @SerializedName("dateCompleted")
    @Expose
    private String dateCompleted;
    @SerializedName("doctorName")
    @Expose
    private String doctorName;

    /**
     * This and the two flags below are Boolean wrappers. Each is null when its key is absent,
     * which is neither true nor false, so a test such as if (getPending()) then throws
     * NullPointerException.
     */
    @SerializedName("pending")
    @Expose
    private Boolean pending;
    /**
     * The getter is named getIsUserUnread, so bean-style tools see a property called isUserUnread.
     */
    @SerializedName("isUserUnread")
    @Expose
    private Boolean isUserUnread;
    @SerializedName("isDoctorUnread")
    @Expose
    private Boolean isDoctorUnread;


    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public ExtraDataResponse getExtraData() {
        return extraData;
    }

    public void setExtraData(ExtraDataResponse extraData) {
        this.extraData = extraData;
    }

    public List<PatientChat> getPatientChat() {
        return patientChat;
    }

    public void setPatientChat(List<PatientChat> patientChat) {
        this.patientChat = patientChat;
    }

    public DoctorReport getDoctorReport() {
        return doctorReport;
    }

    public void setDoctorReport(DoctorReport doctorReport) {
        this.doctorReport = doctorReport;
    }


    public String getPatientDemographic() {
        return patientDemographic;
    }

    public void setPatientDemographic(String patientDemographic) {
        this.patientDemographic = patientDemographic;
    }

    public String getDateCompleted() {
        return dateCompleted;
    }

    public void setDateCompleted(String dateCompleted) {
        this.dateCompleted = dateCompleted;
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

    public Boolean getIsDoctorUnread() {
        return isDoctorUnread;
    }

    public void setIsDoctorUnread(Boolean isDoctorUnread) {
        this.isDoctorUnread = isDoctorUnread;
    }
}
