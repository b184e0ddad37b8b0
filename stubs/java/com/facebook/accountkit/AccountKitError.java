// Stand-in for Account Kit's AccountKitError (the Account Kit service is closed; the SDK is not
// served to this build). The stand-in login never fails with an error: it succeeds or is cancelled.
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
        NETWORK_CONNECTION_ERROR("A request failed due to a network error"),
        SERVER_ERROR("Server generated an error");

        private final String message;

        Type(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }
}
