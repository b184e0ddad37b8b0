/*
 * Carries chat and channel ids, a primary and a secondary condition, and a token. There are no
 * accessors, so values come only from the five-argument constructor, and the empty constructor
 * leaves all of them null.
 */
package ai.fenvevan.retrofit.model;

public class MedicinesTreatmentRequest {
    private String currChatId;
    private String currChannelId;
    private String primaryCondition;
    private String secondaryCondition;
    private String token;

    public MedicinesTreatmentRequest() {
    }

    public MedicinesTreatmentRequest(String currChatId, String currChannelId, String primaryCondition, String secondaryCondition, String token) {
        this.currChatId = currChatId;
        this.currChannelId = currChannelId;
        this.primaryCondition = primaryCondition;
        this.secondaryCondition = secondaryCondition;
        this.token = token;
    }
}
