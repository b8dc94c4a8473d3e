// Stand-in for Facebook Account Kit's login result (see AccountKit): a token or an authorization
// code, an error, or a cancelled login.
package com.facebook.accountkit;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A concrete class that anyone can construct here, whereas in Account Kit AccountKitLoginResult is
 * an interface.
 */
public final class AccountKitLoginResult implements Parcelable {
    private final AccessToken accessToken;
    private final String authorizationCode;
    private final AccountKitError error;
    private final boolean cancelled;

    public AccountKitLoginResult(AccessToken accessToken, String authorizationCode, AccountKitError error,
                                 boolean cancelled) {
        this.accessToken = accessToken;
        this.authorizationCode = authorizationCode;
        this.error = error;
        this.cancelled = cancelled;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }

    public AccountKitError getError() {
        return error;
    }

    public boolean wasCancelled() {
        return cancelled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(accessToken == null ? null : accessToken.getToken());
        out.writeString(accessToken == null ? null : accessToken.getAccountId());
        out.writeString(authorizationCode);
        out.writeString(error == null ? null : error.getErrorType().name());
        out.writeInt(cancelled ? 1 : 0);
    }

    public static final Creator<AccountKitLoginResult> CREATOR = new Creator<AccountKitLoginResult>() {
        @Override
        public AccountKitLoginResult createFromParcel(Parcel in) {
            String token = in.readString();
            String accountId = in.readString();
            String authorizationCode = in.readString();
            String errorType = in.readString();
            return new AccountKitLoginResult(token == null ? null : new AccessToken(token, accountId),
                    authorizationCode,
                    errorType == null ? null : new AccountKitError(AccountKitError.Type.valueOf(errorType)),
                    in.readInt() == 1);
        }

        @Override
        public AccountKitLoginResult[] newArray(int size) {
            return new AccountKitLoginResult[size];
        }
    };
}
