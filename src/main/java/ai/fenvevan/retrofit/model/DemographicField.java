package ai.fenvevan.retrofit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One field of the demographic form. type is "text", "select", "date" or "number";
 * options holds the choices of a "select" field.
 */
public class DemographicField {

    @SerializedName("fieldId")
    @Expose
    private String fieldId;

    @SerializedName("uiText")
    @Expose
    private String uiText;

    /**
     * Values other than the four listed may arrive; anything reading the type needs a fallback.
     */
    @SerializedName("type")
    @Expose
    private String type;

    /**
     * Boxed so that a missing key stays null; getRequired reads null as false.
     */
    @SerializedName("required")
    @Expose
    private Boolean required;

    /**
     * Null when the key is missing, as is usual for fields that are not "select".
     */
    @SerializedName("options")
    @Expose
    private List<String> options;

    public String getFieldId() {
        return fieldId;
    }

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    public String getUiText() {
        return uiText;
    }

    public void setUiText(String uiText) {
        this.uiText = uiText;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /** False when the key is missing. */
    public boolean getRequired() {
        return required != null && required;
    }

    public void setRequired(Boolean required) {
        this.required = required;
    }

    public List<String> getOptions() {
        return options;
    }

    public void setOptions(List<String> options) {
        this.options = options;
    }
}
