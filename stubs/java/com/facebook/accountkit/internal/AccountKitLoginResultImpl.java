// Stand-in for Account Kit's AccountKitLoginResultImpl (the Account Kit service is closed; the SDK
// is not served to this build). A login result: a token, or an authorization code, or cancelled, or an error.
package com.facebook.accountkit.internal;

import android.os.Parcel;

import com.facebook.accountkit.AccessToken;
import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.AccountKitLoginResult;

public final class AccountKitLoginResultImpl implements AccountKitLoginResult {

    private final AccessToken accessToken;
    private final String authorizationCode;
    private final boolean wasCancelled;
    private final AccountKitError error;

    public AccountKitLoginResultImpl(AccessToken accessToken, String authorizationCode, boolean wasCancelled,
                                     AccountKitError error) {
        this.accessToken = accessToken;
        this.authorizationCode = authorizationCode;
        this.wasCancelled = wasCancelled;
        this.error = error;
    }

    @Override
    public AccessToken getAccessToken() {
        return accessToken;
    }

    @Override
    public String getAuthorizationCode() {
        return authorizationCode;
    }

    @Override
    public AccountKitError getError() {
        return error;
    }

    @Override
    public boolean wasCancelled() {
        return wasCancelled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(accessToken, flags);
        dest.writeString(authorizationCode);
        dest.writeInt(wasCancelled ? 1 : 0);
        dest.writeInt(error == null ? -1 : error.getErrorType().ordinal());
    }

    public static final Creator<AccountKitLoginResultImpl> CREATOR = new Creator<AccountKitLoginResultImpl>() {
        @Override
        public AccountKitLoginResultImpl createFromParcel(Parcel source) {
            AccessToken token = source.readParcelable(AccessToken.class.getClassLoader());
            String code = source.readString();
            boolean cancelled = source.readInt() == 1;
            int errorType = source.readInt();
            return new AccountKitLoginResultImpl(token, code, cancelled,
                    errorType < 0 ? null : new AccountKitError(AccountKitError.Type.values()[errorType]));
        }

        @Override
        public AccountKitLoginResultImpl[] newArray(int size) {
            return new AccountKitLoginResultImpl[size];
        }
    };
}
