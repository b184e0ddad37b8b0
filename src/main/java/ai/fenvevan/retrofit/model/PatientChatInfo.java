/*
 * Pairs message text with a PatientSourceType. Both stay null until their setters run.
 */
package ai.fenvevan.retrofit.model;

public class PatientChatInfo {

    private String message;
    private PatientSourceType type;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public PatientSourceType getType() {
        return type;
    }

    public void setType(PatientSourceType type) {
        this.type = type;
    }

}
