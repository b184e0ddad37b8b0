/*
 * Wraps the single email address of a forgotten-password request. The empty constructor leaves it
 * null until setEmail is called.
 */
package ai.fenvevan.retrofit.model;

public class ForgetPasswordRequest {
    private String email;

    public ForgetPasswordRequest(String email) {
        this.email = email;
    }

    public ForgetPasswordRequest() {
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
