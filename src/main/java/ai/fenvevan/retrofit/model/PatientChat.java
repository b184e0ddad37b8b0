package ai.fenvevan.retrofit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One message of a patient-doctor chat. origin is "doctor" or "user"; type is "text" or
 * "image" (content then holds the image path).
 */
public class PatientChat {

    /**
     * For type "image" this is a path or URL, not text to show.
     */
    @SerializedName("content")
    @Expose
    private String content;

    @SerializedName("origin")
    @Expose
    private String origin;

    @SerializedName("type")
    @Expose
    private String type;

    /**
     * A string as the backend sends it; nothing here parses its format.
     */
    @SerializedName("date")
    @Expose
    private String date;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
