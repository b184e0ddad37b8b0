package ai.fenvevan.retrofit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Whether the patient may chat with the doctor on a case.
 */
public class PatientChatEnabledResponse {

    /**
     * Boxed so that a missing key stays null; getEnabled reads null as false.
     */
    @SerializedName("enabled")
    @Expose
    private Boolean enabled;

    /**
     * Text to show alongside the flag; null when its key is missing.
     */
    @SerializedName("message")
    @Expose
    private String message;

    /** False when the key is missing. */
    public boolean getEnabled() {
        return enabled != null && enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
