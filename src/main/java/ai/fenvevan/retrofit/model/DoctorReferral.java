/*
 * A Gson model of five free-text strings with matching getters and setters; nothing is parsed or
 * checked, so a missing key stays null.
 */
package ai.fenvevan.retrofit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A doctor the user is referred to.
 */
public class DoctorReferral {

    /**
     * Each SerializedName gives the JSON key, so the Java field names may change freely as long as
     * these stay the same.
     */
    @SerializedName("doctorName")
    @Expose
    private String doctorName;

    @SerializedName("designation")
    @Expose
    private String designation;

    @SerializedName("hospital")
    @Expose
    private String hospital;

    @SerializedName("location")
    @Expose
    private String location;

    /**
     * Kept as a plain string, so a phone number, an email or any other text passes through
     * unvalidated.
     */
    @SerializedName("contact")
    @Expose
    private String contact;

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }
}
