/*
 * The fields carry no SerializedName, so with Gson the JSON keys are the field names; the object
 * cannot change after construction, having getters only.
 */
package ai.fenvevan.retrofit.model;

/** Email sign-in (email, password) and sign-up (name too). */
public class SignInRequest {
    private String name;
    private String email;
    private String password;

    public SignInRequest(String name, String email, String password) {
        this.name = name;
        this.email = email;
        this.password = password;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }
}
