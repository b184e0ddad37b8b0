// Stand-in for Account Kit's AccountKitLoginResultImpl (the Account Kit service is closed; the SDK
// is not served to this build). A login result: a token, or an authorization code, or cancelled.
package com.facebook.accountkit.internal;

import android.os.Parcel;

import com.facebook.accountkit.AccessToken;
import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.AccountKitLoginResult;

public final class AccountKitLoginResultImpl implements AccountKitLoginResult {

    private final AccessToken accessToken;
    private final String authorizationCode;
    private final boolean wasCancelled;

    public AccountKitLoginResultImpl(AccessToken accessToken, String authorizationCode, boolean wasCancelled) {
        this.accessToken = accessToken;
        this.authorizationCode = authorizationCode;
        this.wasCancelled = wasCancelled;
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
        return null;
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
    }

    public static final Creator<AccountKitLoginResultImpl> CREATOR = new Creator<AccountKitLoginResultImpl>() {
        @Override
        public AccountKitLoginResultImpl createFromParcel(Parcel source) {
            AccessToken token = source.readParcelable(AccessToken.class.getClassLoader());
            return new AccountKitLoginResultImpl(token, source.readString(), source.readInt() == 1);
        }

        @Override
        public AccountKitLoginResultImpl[] newArray(int size) {
            return new AccountKitLoginResultImpl[size];
        }
    };
}
