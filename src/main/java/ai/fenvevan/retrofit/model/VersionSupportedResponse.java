/*
 * Flag read from the JSON key isSupported; a missing key leaves false, because the field is a
 * primitive boolean.
 */
package ai.fenvevan.retrofit.model;

import com.google.gson.annotations.SerializedName;

public class VersionSupportedResponse {

    @SerializedName("isSupported")
    private boolean isSupported;

    public void setIsSupported(boolean isSupported) {
        this.isSupported = isSupported;
    }

    public boolean isIsSupported() {
        return isSupported;
    }
}
