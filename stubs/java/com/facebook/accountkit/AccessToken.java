// Stand-in for Account Kit's AccessToken (Facebook closed the Account Kit service in 2020; the SDK
// is not served to this build).
package com.facebook.accountkit;

import android.os.Parcel;
import android.os.Parcelable;

public final class AccessToken implements Parcelable {

    private final String token;

    AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the token is kept; Account Kit's token also held an account id.
        dest.writeString(token);
    }

    public static final Creator<AccessToken> CREATOR = new Creator<AccessToken>() {
        @Override
        public AccessToken createFromParcel(Parcel source) {
            return new AccessToken(source.readString());
        }

        @Override
        public AccessToken[] newArray(int size) {
            return new AccessToken[size];
        }
    };
}
