/*
 * One entry of a result list, read from JSON by Gson under the keys given in @SerializedName.
 * Every field also carries @Expose, so it is kept even by a Gson instance set to exclude fields
 * without that annotation. The class holds data only, and its getters and setters copy the fields
 * as they are.
 */
package ai.fenvevan.retrofit.model.end;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Result {

    @Expose
    @SerializedName("name")
    private String name;

    /**
     * Boxed Float, so a missing or null "value" key leaves null here and getValue returns null;
     * unboxing that to a float would throw.
     */
    @Expose
    @SerializedName("value")
    private Float value;

    /**
     * Primitive int, unlike value: a missing key leaves 0, so a 0 cannot be told apart from an
     * absent key.
     */
    @Expose
    @SerializedName("priorityValue")
    private int priorityValue;

    @Expose
    @SerializedName("priorityString")
    private String priorityString;

    @Expose
    @SerializedName("priorityDescription")
    private String priorityDescription;

    @Expose
    @SerializedName("level2Desc")
    private String level2Desc;

    @Expose
    @SerializedName("wiki")
    private String wiki;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Float getValue() {
        return value;
    }

    public void setValue(Float value) {
        this.value = value;
    }

    public String getLevel2Desc() {
        return level2Desc;
    }

    public void setLevel2Desc(String level2Desc) {
        this.level2Desc = level2Desc;
    }

    public String getWiki() {
        return wiki;
    }

    public void setWiki(String wiki) {
        this.wiki = wiki;
    }

    public int getPriorityValue() {
        return priorityValue;
    }

    public void setPriorityValue(int priorityValue) {
        this.priorityValue = priorityValue;
    }

    public String getPriorityString() {
        return priorityString;
    }

    public void setPriorityString(String priorityString) {
        this.priorityString = priorityString;
    }

    public String getPriorityDescription() {
        return priorityDescription;
    }

    public void setPriorityDescription(String priorityDescription) {
        this.priorityDescription = priorityDescription;
    }

}
