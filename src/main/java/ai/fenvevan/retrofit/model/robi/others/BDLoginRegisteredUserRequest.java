/*
 * Carries a token and a network flag, both set in the constructor. With no @SerializedName, Gson's
 * default naming would use the field names token and isRobiNetwork as the JSON keys.
 */
package ai.fenvevan.retrofit.model.robi.others;

public class BDLoginRegisteredUserRequest {

    private String token;
    private boolean isRobiNetwork;

    public BDLoginRegisteredUserRequest(String token, boolean isRobiNetwork){
        this.token = token;
        this.isRobiNetwork = isRobiNetwork;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isRobiNetwork() {
        return isRobiNetwork;
    }

    public void setRobiNetwork(boolean robiNetwork) {
        isRobiNetwork = robiNetwork;
    }
}
