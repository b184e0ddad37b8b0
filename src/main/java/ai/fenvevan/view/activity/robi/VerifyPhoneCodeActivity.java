package ai.fenvevan.view.activity.robi;

import ai.fenvevan.R;
import ai.fenvevan.contract.FirebaseLoginContract;
import ai.fenvevan.presenter.FirebaseLoginPresenterImpl;
import ai.fenvevan.h.SessionManager;
import ai.fenvevan.view.activity.LandingActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

import java.util.concurrent.TimeUnit;

/*This is an Activity for getting code part who is came from "VerifyPhoneInputActivity" and verifying this code (*firebase part).
    After verifying code, it is requested for getting a unique token, to get token for the specific user */
public final class VerifyPhoneCodeActivity extends AppCompatActivity implements FirebaseLoginContract.FirebaseLoginView, View.OnClickListener {
    /**
     * The flow is sendVerificationCode, then a code entered by hand or read automatically, then a
     * Firebase sign-in, then a fresh ID token, which goes to the presenter.
     */
    private FirebaseLoginContract.FirebaseLoginPresenter presenter;
    /**
     * The verification id from onCodeSent.
     * Sign-in pairs this id with the code.
     */
    private String verificationId;
    private FirebaseAuth firebaseAuth;
    private ProgressBar progressBar;
    private TextInputEditText codeField;

    private Button verifyButton;
    private SessionManager sessionManager;

    /**
     * Firebase delivers these callbacks on the main thread because sendVerificationCode passes
     * TaskExecutors.MAIN_THREAD, so they can touch views directly.
     */
    private final class VerificationCallbacks extends PhoneAuthProvider.OnVerificationStateChangedCallbacks {
        /*Stores the verification id that Firebase sends with the code */
        @Override
        public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken forceResendingToken) {
            super.onCodeSent(verificationId, forceResendingToken);
            storeVerificationId(VerifyPhoneCodeActivity.this, verificationId);
        }

        /*Puts the received SMS code into the code field and verifies it*/
        @Override
        public void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential) {
            String smsCode = phoneAuthCredential.getSmsCode();
            // Without an SMS code the number was verified at once, and the credential itself signs in.
            if (smsCode != null) {
                getCodeInput().setText(smsCode);
                // Signs in at once, without waiting for the button.
                verifyCode(VerifyPhoneCodeActivity.this, smsCode);
            } else {
                signIn(phoneAuthCredential);
            }
        }

        /*If firebase authentication fails for any reason, it is controlled from here and show some toast including error message */
        @Override
        public void onVerificationFailed(FirebaseException firebaseException) {
            Toast.makeText(VerifyPhoneCodeActivity.this, firebaseException.getMessage(), Toast.LENGTH_LONG).show();
            getProgressBar().setVisibility(View.GONE);
        }
    }

    private final VerificationCallbacks callbacks = new VerificationCallbacks();

    public static final void storeVerificationId(VerifyPhoneCodeActivity verifyPhoneCodeActivity, String verificationId) {
        verifyPhoneCodeActivity.verificationId = verificationId;
    }


    /**
     * Static helpers like this let the callback class and the lambdas reach private members.
     */
    public static final void verifyCode(VerifyPhoneCodeActivity verifyPhoneCodeActivity, String code) {
        verifyPhoneCodeActivity.signInWithCode(code);
    }

    public final ProgressBar getProgressBar() {
        return this.progressBar;
    }

    public final TextInputEditText getCodeInput() {
        return this.codeField;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification_code);

        this.presenter = new FirebaseLoginPresenterImpl(this);
        presenter.attachView(this);

        sessionManager = SessionManager.getInstance(this);

        this.firebaseAuth = FirebaseAuth.getInstance();
        this.progressBar = findViewById(R.id.progressbar);
        this.codeField = findViewById(R.id.editTextCode);
        this.verifyButton = findViewById(R.id.buttonSignIn);

        // The number built by VerifyPhoneInputActivity from the country code and the digits.
        // Verification starts at once when the screen opens.
        String phoneNumber = getIntent().getStringExtra("phoneNumber");
        sendVerificationCode(phoneNumber);

        /*The phone number passed from "VerifyPhoneInputActivity" is stored in SharedPreferences*/
        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("USER_PREF", Context.MODE_PRIVATE).edit();
        // Saved under "phoneNumber" in "USER_PREF". The value is stored even if it is null.
        editor.putString("phoneNumber", phoneNumber); //value to store
        editor.apply();

        verifyButton.setOnClickListener(view ->
                onVerifyClick(VerifyPhoneCodeActivity.this, view)
        );

    }

    private static final void onVerifyClick(VerifyPhoneCodeActivity verifyPhoneCodeActivity, View view) {
        TextInputEditText codeField = verifyPhoneCodeActivity.codeField;
        Editable text = codeField.getText();
        CharSequence codeText = text.toString();
        int length = codeText.length();
        int codeEntered = 0;
        int start = 0;
        // start and end are the first and last indexes still kept. The loop first advances start
        // past leading characters up to ' ', then moves end back over trailing ones.
        int end = length - 1;
        boolean startFound = false;
        // trims characters up to ' ' from both ends
        while (start <= end) {
            boolean isWhitespace = codeText.charAt(!startFound ? start : end) <= ' ';
            if (!startFound) {
                if (!isWhitespace) {
                    startFound = true;
                } else {
                    start++;
                }
            } else if (!isWhitespace) {
                break;
            } else {
                end--;
            }
        }

        String code = codeText.subSequence(start, end + 1).toString();
        if (code.length() != 0) {
            codeEntered = 1;
        }
        // Codes shorter than 6 characters after trimming are rejected before any sign-in attempt.
        // Longer codes are passed on as they are.
        if (codeEntered == 0 || code.length() < 6) {
            codeField.setError("Enter code...");
            codeField.requestFocus();
            return;
        }
        verifyPhoneCodeActivity.signInWithCode(code);
    }

    private final void signInWithCode(String code) {
        // String.valueOf turns a null id into the text "null". If the code is entered before
        // onCodeSent has run, the credential is built from that text.
        String id = String.valueOf(this.verificationId);
        // The credential pairs the stored verification id with the entered code. Whether the code
        // is correct is known only when sign-in completes.
        PhoneAuthCredential credential = PhoneAuthProvider.getCredential(id, code);
        signIn(credential);
    }

    /*Signs in to Firebase with the credential; on success the ID token is requested, otherwise the error is shown.*/
    private final void signIn(PhoneAuthCredential phoneAuthCredential) {
        firebaseAuth.signInWithCredential(phoneAuthCredential).addOnCompleteListener(task -> onSignInComplete(this, task));
    }

    /**
     * On failure, shows the exception message as a toast and hides the progress bar.
     */
    private static  void onSignInComplete(VerifyPhoneCodeActivity verifyPhoneCodeActivity, Task task) {
        if (task.isSuccessful()) {
            verifyPhoneCodeActivity.fetchIdToken();
            return;
        }
        Toast.makeText(verifyPhoneCodeActivity, task.getException().getMessage(), Toast.LENGTH_LONG).show();
        verifyPhoneCodeActivity.progressBar.setVisibility(View.GONE);
    }

    private final void fetchIdToken() {
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        // true asks for a freshly issued token rather than a cached one.
        currentUser.getIdToken(true).addOnCompleteListener(task ->
                onTokenReady(this, task));
    }

    /**
     * If the token request fails, its error is shown and the progress bar is hidden.
     */
    private static final void onTokenReady(VerifyPhoneCodeActivity verifyPhoneCodeActivity, Task task) {
        if (task.isSuccessful()) {
            String token = ((GetTokenResult) task.getResult()).getToken();


            // Sends the token along with the stored user id. The presenter reports back through
            // onVerificationSuccess, showMessage or setLoading.
            verifyPhoneCodeActivity.presenter.signInWithToken(token, verifyPhoneCodeActivity.sessionManager.getUserId());
            Log.d("IDTOKEN", "ID token received");
        } else {
            verifyPhoneCodeActivity.showMessage(task.getException().getMessage());
            verifyPhoneCodeActivity.setLoading(false);
        }
    }

    private final void sendVerificationCode(String phoneNumber) {
        progressBar.setVisibility(View.VISIBLE);
        // The request is asynchronous with a 60-second timeout, so the progress bar is hidden
        // again right after it is made, not when a result arrives.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(phoneNumber, 60, TimeUnit.SECONDS, TaskExecutors.MAIN_THREAD, this.callbacks);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onVerificationSuccess() {
        progressBar.setVisibility(View.GONE);
        // Starts LandingActivity without finishing this one, so back returns to the code screen.
        startActivity(new Intent(this, LandingActivity.class));
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void setLoading(boolean loading) {
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onClick(View view) {
    }
}
