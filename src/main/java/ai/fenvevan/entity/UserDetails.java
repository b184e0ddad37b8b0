/*
 * Holds the user's profile as a Gson model of seven string fields. Each field carries
 * @SerializedName with its own name and @Expose, so JSON keys match the Java names exactly. The
 * same holds when Gson is built to honour only exposed fields.
 */
package ai.fenvevan.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The user's basic profile as the profile screens show and edit it.
 */
public class UserDetails {

    /**
     * The JSON key equals the field name. Renaming the field alone keeps the key, but changing
     * this string changes the wire format.
     */
    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("phone")
    @Expose
    private String phone;

    /**
     * A plain String; no date format is parsed or checked here.
     */
    @SerializedName("dateOfBirth")
    @Expose
    private String dateOfBirth;

    @SerializedName("occupation")
    @Expose
    private String occupation;

    @SerializedName("gender")
    @Expose
    private String gender;

    @SerializedName("bloodGroup")
    @Expose
    private String bloodGroup;

    @SerializedName("country")
    @Expose
    private String country;

    /**
     * Gson can build instances through this no-argument constructor, leaving every field null
     * until the JSON fills it.
     */
    public UserDetails() {
    }

    /**
     * All seven arguments are Strings in the order name, phone, dateOfBirth, occupation, gender,
     * bloodGroup, country. A swapped pair still compiles and silently stores values in the wrong
     * fields.
     */
    public UserDetails(String name, String phone, String dateOfBirth, String occupation, String gender, String bloodGroup, String country) {
        this.name = name;
        this.phone = phone;
        this.dateOfBirth = dateOfBirth;
        this.occupation = occupation;
        this.gender = gender;
        this.bloodGroup = bloodGroup;
        this.country = country;
    }

    public String getName() {
        return name;
    }

    /**
     * Setters store the value as given; null and empty strings are accepted without checks.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBloodGroup() {
        return bloodGroup;
    }

    public void setBloodGroup(String bloodGroup) {
        this.bloodGroup = bloodGroup;
    }

    public String getCountry() {
        return country;
    }

    /**
     * country is stored as any string; no code or format is enforced here.
     */
    public void setCountry(String country) {
        this.country = country;
    }
}
