// Stand-in for Account Kit's AccountKitError (the Account Kit service is closed; the SDK is not
// served to this build). The stand-in login fails with LOGIN_FAILED for a test account without a token.
package com.facebook.accountkit;

public final class AccountKitError {

    private final Type errorType;

    public AccountKitError(Type errorType) {
        this.errorType = errorType;
    }

    public Type getErrorType() {
        return errorType;
    }

    public enum Type {
        LOGIN_FAILED;

        public String getMessage() {
            return "The login failed";
        }
    }
}
