// Stand-in for Firebase Auth's phone sign-in (firebase-auth is not served to this build; no SMS can
// be sent from here). A number gets a code only when a test's own call set one:
//     PhoneAuthProvider.setTestCode("+8801700000000", "123456")             // ID token "firebase-phone-token:+8801700000000"
//     PhoneAuthProvider.setTestCode("+8801700000000", "123456", "my-token") // a chosen ID token
//     PhoneAuthProvider.clearTestCodes()
// verifyPhoneNumber: a number without a test code fails ("We could not send a code to this number.");
// a number with one gets onCodeSent with a fresh verification id, and a number whose test code is
// null is verified at once (onVerificationCompleted with a credential that has no SMS code).
// Callbacks run on the Executor the app passes.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider {

    private static final Map<String, String[]> TEST_NUMBERS = new HashMap<>();
    private static final Map<String, String> SENT = new HashMap<>();
    private static PhoneAuthProvider instance;

    private PhoneAuthProvider() {
    }

    public static synchronized PhoneAuthProvider getInstance() {
        if (instance == null) {
            instance = new PhoneAuthProvider();
        }
        return instance;
    }

    /**
     * timeout and unit are ignored, and no code auto-retrieval timeout is ever reported, unlike
     * Firebase Auth, which calls onCodeAutoRetrievalTimeOut once the timeout passes.
     */
    public void verifyPhoneNumber(final String phoneNumber, long timeout, TimeUnit unit, Executor executor,
                                  final OnVerificationStateChangedCallbacks callbacks) {
        final String verificationId;
        final boolean instant;
        synchronized (PhoneAuthProvider.class) {
            if (TEST_NUMBERS.containsKey(phoneNumber)) {
                verificationId = "verification-" + UUID.randomUUID();
                SENT.put(verificationId, phoneNumber);
            } else {
                verificationId = null;
            }
            instant = verificationId != null && TEST_NUMBERS.get(phoneNumber)[0] == null;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (instant) {
                    callbacks.onVerificationCompleted(getCredential(verificationId, null));
                } else if (verificationId != null) {
                    callbacks.onCodeSent(verificationId, new ForceResendingToken());
                } else {
                    // Always a plain FirebaseException here; Firebase Auth sends subclasses such
                    // as FirebaseAuthInvalidCredentialsException for a bad number.
                    callbacks.onVerificationFailed(new FirebaseException("We could not send a code to this number."));
                }
            }
        });
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    /** The user a correct code signs in, or null. */
    static synchronized FirebaseUser userFor(String verificationId, String smsCode) {
        String phone = SENT.get(verificationId);
        String[] codeAndToken = phone == null ? null : TEST_NUMBERS.get(phone);
        if (codeAndToken == null || !Objects.equals(codeAndToken[0], smsCode)) {
            return null;
        }
        return new FirebaseUser(codeAndToken[1]);
    }

    /**
     * Test hook: this number can receive this code (null: it is verified without one); its user's
     * ID token is "firebase-phone-token:" + phone.
     */
    public static void setTestCode(String phoneNumber, String code) {
        setTestCode(phoneNumber, code, "firebase-phone-token:" + phoneNumber);
    }

    /** Test hook: this number can receive this code, and its user's ID token is idToken. */
    public static synchronized void setTestCode(String phoneNumber, String code, String idToken) {
        TEST_NUMBERS.put(phoneNumber, new String[]{code, idToken});
    }

    /** Test hook: no number can receive a code. */
    public static synchronized void clearTestCodes() {
        TEST_NUMBERS.clear();
        SENT.clear();
    }

    public abstract static class OnVerificationStateChangedCallbacks {

        public void onCodeSent(String verificationId, ForceResendingToken forceResendingToken) {
        }

        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException exception);
    }

    public static class ForceResendingToken {

        ForceResendingToken() {
        }
    }
}
