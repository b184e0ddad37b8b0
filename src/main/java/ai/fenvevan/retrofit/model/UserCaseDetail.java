/*
 * One case record filled by Gson from keys given in @SerializedName, which mix snake_case and
 * camelCase. It holds symptom answers, trigger and location strings, two actual conditions, three
 * numbered sets of prediction fields, premium flags and image paths. Every field has a plain
 * getter and setter with no checks, and no method relates one field to another.
 */
package ai.fenvevan.retrofit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserCaseDetail {


    /**
     * Read from the key case_id, not caseId; the Java name and the JSON key differ, so a rename
     * must keep the annotation.
     */
    @Expose
    @SerializedName("case_id")
    private String caseId;
    /**
     * Symptom values are kept as raw strings; nothing here maps them to booleans or validates
     * them.
     */
    @Expose
    @SerializedName("fever")
    private String fever;
    @Expose
    @SerializedName("itch")
    private String itch;
    @Expose
    @SerializedName("burn")
    private String burn;
    @Expose
    @SerializedName("oozing")
    private String oozing;
    @Expose
    @SerializedName("pain")
    private String pain;
    /**
     * Read from patient_details.
     */
    @Expose
    @SerializedName("patient_details")
    private String patientDetails;
    /**
     * The keys trigger_1 and trigger_2 map to trigger1 and trigger2; only the annotation links
     * them.
     */
    @Expose
    @SerializedName("trigger_1")
    private String trigger1;
    @Expose
    @SerializedName("trigger_2")
    private String trigger2;
    @Expose
    @SerializedName("location")
    private String location;
    @Expose
    @SerializedName("userId")
    private String userId;
    /**
     * The date is a raw string; this class neither parses nor checks its format.
     */
    @Expose
    @SerializedName("date")
    private String date;
    @Expose
    @SerializedName("channel")
    private String channel;
    /**
     * Two actual conditions against three predicted ones: the counts differ, and no method pairs
     * them.
     */
    @Expose
    @SerializedName("actualCondition1")
    private String actualCondition1;
    @Expose
    @SerializedName("actualCondition2")
    private String actualCondition2;
    /**
     * The prediction fields come in three numbered sets of condition, confidence, sub-condition
     * and wiki link. Nothing here keeps the sets in step, so a fourth set needs four new keys and
     * accessors.
     */
    @Expose
    @SerializedName("predictedCondition1")
    private String predictedCondition1;
    @Expose
    @SerializedName("predictedCondition2")
    private String predictedCondition2;
    @Expose
    @SerializedName("predictedCondition3")
    private String predictedCondition3;
    /**
     * Primitive double, so a missing key leaves 0.0, which cannot be told apart from a real zero
     * confidence; the String fields become null instead.
     */
    @Expose
    @SerializedName("predictedConfidence1")
    private double predictedConfidence1;
    @Expose
    @SerializedName("predictedConfidence2")
    private double predictedConfidence2;
    @Expose
    @SerializedName("predictedConfidence3")
    private double predictedConfidence3;
    @Expose
    @SerializedName("predictedSubCondition1")
    private String predictedSubCondition1;
    @Expose
    @SerializedName("predictedSubCondition2")
    private String predictedSubCondition2;
    @Expose
    @SerializedName("predictedSubCondition3")
    private String predictedSubCondition3;
    @Expose
    @SerializedName("wikiLink1")
    private String wikiLink1;
    @Expose
    @SerializedName("wikiLink2")
    private String wikiLink2;
    @Expose
    @SerializedName("wikiLink3")
    private String wikiLink3;
    /**
     * The accessors are named getPremium and setPremium, but Gson reads the field, so the JSON key
     * stays isPremium.
     */
    @Expose
    @SerializedName("isPremium")
    private Boolean isPremium;

    /**
     * Boxed Boolean: null when absent, three states in total.
     */
    @Expose
    @SerializedName("isPremiumCharged")
    private Boolean isPremiumCharged;

    /**
     * Null, not empty, when the images key is missing.
     */
    @Expose
    @SerializedName("images")
    private List<String> images = null;

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public String getFever() {
        return fever;
    }

    public void setFever(String fever) {
        this.fever = fever;
    }

    public String getItch() {
        return itch;
    }

    public void setItch(String itch) {
        this.itch = itch;
    }

    public String getBurn() {
        return burn;
    }

    public void setBurn(String burn) {
        this.burn = burn;
    }

    public String getOozing() {
        return oozing;
    }

    public void setOozing(String oozing) {
        this.oozing = oozing;
    }

    public String getPain() {
        return pain;
    }

    public void setPain(String pain) {
        this.pain = pain;
    }

    public String getPatientDetails() {
        return patientDetails;
    }

    public void setPatientDetails(String patientDetails) {
        this.patientDetails = patientDetails;
    }

    public String getTrigger1() {
        return trigger1;
    }

    public void setTrigger1(String trigger1) {
        this.trigger1 = trigger1;
    }

    public String getTrigger2() {
        return trigger2;
    }

    public void setTrigger2(String trigger2) {
        this.trigger2 = trigger2;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getActualCondition1() {
        return actualCondition1;
    }

    public void setActualCondition1(String actualCondition1) {
        this.actualCondition1 = actualCondition1;
    }

    public String getActualCondition2() {
        return actualCondition2;
    }

    public void setActualCondition2(String actualCondition2) {
        this.actualCondition2 = actualCondition2;
    }

    public String getPredictedCondition1() {
        return predictedCondition1;
    }

    public void setPredictedCondition1(String predictedCondition1) {
        this.predictedCondition1 = predictedCondition1;
    }

    public String getPredictedCondition2() {
        return predictedCondition2;
    }

    public void setPredictedCondition2(String predictedCondition2) {
        this.predictedCondition2 = predictedCondition2;
    }

    public String getPredictedCondition3() {
        return predictedCondition3;
    }

    public void setPredictedCondition3(String predictedCondition3) {
        this.predictedCondition3 = predictedCondition3;
    }

    /**
     * Returns 0.0, never null, when the key was absent.
     */
    public double getPredictedConfidence1() {
        return predictedConfidence1;
    }

    public void setPredictedConfidence1(double predictedConfidence1) {
        this.predictedConfidence1 = predictedConfidence1;
    }

    public double getPredictedConfidence2() {
        return predictedConfidence2;
    }

    public void setPredictedConfidence2(double predictedConfidence2) {
        this.predictedConfidence2 = predictedConfidence2;
    }

    public double getPredictedConfidence3() {
        return predictedConfidence3;
    }

    public void setPredictedConfidence3(double predictedConfidence3) {
        this.predictedConfidence3 = predictedConfidence3;
    }

    public String getPredictedSubCondition1() {
        return predictedSubCondition1;
    }

    public void setPredictedSubCondition1(String predictedSubCondition1) {
        this.predictedSubCondition1 = predictedSubCondition1;
    }

    public String getPredictedSubCondition2() {
        return predictedSubCondition2;
    }

    public void setPredictedSubCondition2(String predictedSubCondition2) {
        this.predictedSubCondition2 = predictedSubCondition2;
    }

    public String getPredictedSubCondition3() {
        return predictedSubCondition3;
    }

    public void setPredictedSubCondition3(String predictedSubCondition3) {
        this.predictedSubCondition3 = predictedSubCondition3;
    }

    public String getWikiLink1() {
        return wikiLink1;
    }

    public void setWikiLink1(String wikiLink1) {
        this.wikiLink1 = wikiLink1;
    }

    public String getWikiLink2() {
        return wikiLink2;
    }

    public void setWikiLink2(String wikiLink2) {
        this.wikiLink2 = wikiLink2;
    }

    public String getWikiLink3() {
        return wikiLink3;
    }

    public void setWikiLink3(String wikiLink3) {
        this.wikiLink3 = wikiLink3;
    }

    /**
     * Can return null; if (detail.getPremium()) then throws NullPointerException on unboxing, so
     * callers should test Boolean.TRUE.equals(...).
     */
    public Boolean getPremium() {
        return isPremium;
    }

    public void setPremium(Boolean premium) {
        isPremium = premium;
    }

    /**
     * Same null rule as getPremium.
     */
    public Boolean getPremiumCharged() {
        return isPremiumCharged;
    }

    public void setPremiumCharged(Boolean premiumCharged) {
        isPremiumCharged = premiumCharged;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by a caller alter this object.
     */
    public List<String> getImages() {
        return images;
    }

    /**
     * Stores the given reference without copying; later changes to that list show through here.
     */
    public void setImages(List<String> images) {
        this.images = images;
    }
}
