// Stand-in for Facebook Account Kit's error (see AccountKit).
package com.facebook.accountkit;

public final class AccountKitError {

    /**
     * Two types only, unlike Account Kit's Type, which has NETWORK_CONNECTION_ERROR, SERVER_ERROR
     * and more.
     */
    public enum Type {
        NO_PHONE_NUMBER(101, "No phone number was entered"),
        LOGIN_INVALIDATED(102, "Nobody is signed in");

        private final int code;
        private final String message;

        Type(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    private final Type errorType;

    public AccountKitError(Type errorType) {
        this.errorType = errorType;
    }

    public Type getErrorType() {
        return errorType;
    }

    public String getUserFacingMessage() {
        return errorType.getMessage();
    }

    public int getDetailErrorCode() {
        return errorType.code;
    }

    public int describeContents() {
        return 0;
    }
}
