/*
 * Bundles a chat id and token with the demographic fields. The fields travel as one string rather
 * than a list, so the caller decides how that string is encoded.
 */
package ai.fenvevan.retrofit.model;

public class DemoGraphicDataRequest {
    private String currChatId;
    private String token;
    private String demographicFields;

    /**
     * All three parameters are Strings, so passing them in the wrong order still compiles.
     */
    public DemoGraphicDataRequest(String currChatId, String token, String demographicFields) {
        this.currChatId = currChatId;
        this.token = token;
        this.demographicFields = demographicFields;
    }

    public String getCurrChatId() {
        return currChatId;
    }

    public void setCurrChatId(String currChatId) {
        this.currChatId = currChatId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDemographicFields() {
        return demographicFields;
    }

    public void setDemographicFields(String demographicFields) {
        this.demographicFields = demographicFields;
    }
}
