/*
 * Holds a single message string, set through the constructor, the no-arg constructor plus setter,
 * or reflection.
 */
package ai.fenvevan.retrofit.model;

public class UserSignUpResponse {

    private String message;

    public UserSignUpResponse(String message) {
        this.message = message;
    }

    public UserSignUpResponse() {
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
