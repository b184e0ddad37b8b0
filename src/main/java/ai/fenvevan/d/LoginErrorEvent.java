package ai.fenvevan.d;

/**
 * A failed login, posted sticky on EventBus: a short message and a longer detail. The login
 * screens read them as message/detail (LoginActivity) or loginError/warningMessage (the robi
 * login screens).
 */
public class LoginErrorEvent {

    /**
     * Both fields are final, so a screen that reads the sticky event later sees the values it was
     * posted with.
     */
    private final String message;
    private final String detail;

    public LoginErrorEvent(String message, String detail) {
        this.message = message;
        this.detail = detail;
    }

    public String getMessage() {
        return message;
    }

    public String getDetail() {
        return detail;
    }

    /** Same as getMessage. */
    public String getLoginError() {
        return message;
    }

    /** Same as getDetail. */
    public String getWarningMessage() {
        return detail;
    }
}
