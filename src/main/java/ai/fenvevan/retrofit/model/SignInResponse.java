package ai.fenvevan.retrofit.model;

/** The backend's answer to a sign-in: the user and the session token; or a message alone. */
public class SignInResponse {
    /**
     * Null on a refusal; only a message comes then.
     */
    private String userId;
    private String email;
    private String token;
    /**
     * Set when the backend refuses; on success the other fields carry the answer.
     */
    private String message;

    public SignInResponse(String userId, String email, String token, String message) {
        this.userId = userId;
        this.email = email;
        this.token = token;
        this.message = message;
    }

    public String getUserId() {
        return userId;
    }

    public String getEmail() {
        return email;
    }

    public String getToken() {
        return token;
    }

    public String getMessage() {
        return message;
    }
}
