/*
 * Holds a single message string, set through the constructor, the no-arg constructor plus setter,
 * or reflection.
 */
package ai.fenvevan.retrofit.model;

public class UserIPResponse {

    private String message;

    public UserIPResponse(String message) {
        this.message = message;
    }

    public UserIPResponse() {
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
