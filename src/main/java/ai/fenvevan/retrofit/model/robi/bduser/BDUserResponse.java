package ai.fenvevan.retrofit.model.robi.bduser;

import com.google.gson.annotations.SerializedName;

/**
 * The user's status answer of the Bangladesh (Robi) login; data is null when its key is missing.
 */
public class BDUserResponse {

    /**
     * Null data means the answer had no subscription details; check before reading them.
     */
    @SerializedName("data")
    private Data data;

    @SerializedName("message")
    private String message;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
