// Stand-in for Firebase Auth's PhoneAuthCredential (firebase-auth is not served to this build).
// Pairs a verification id (from PhoneAuthProvider's onCodeSent) with the SMS code typed in.
package com.google.firebase.auth;

public class PhoneAuthCredential extends AuthCredential {

    private final String verificationId;
    private final String smsCode;

    PhoneAuthCredential(String verificationId, String smsCode) {
        this.verificationId = verificationId;
        this.smsCode = smsCode;
    }

    public String getSmsCode() {
        return smsCode;
    }

    String getVerificationId() {
        return verificationId;
    }
}
