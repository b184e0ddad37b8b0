/*
 * Validates the sign-up form locally, then sends name, email and password to AccountApi.signUp.
 * After that call returns, a new LoginPresenter logs in with the same email and password and
 * reports back through this activity's LoginContract.View methods, such as navigateToLanding and
 * the error setters. The sign-up button is disabled before the request and re-enabled here only by
 * the sign-up error handler. Opening the terms or privacy page finishes this activity, so coming
 * back rebuilds an empty form.
 */
package ai.fenvevan.view.activity;

import ai.fenvevan.R;
import ai.fenvevan.b.LoginContract;
import ai.fenvevan.f.LoginPresenter;
import ai.fenvevan.h.LocaleHelper;
import ai.fenvevan.retrofit.ApiClient;
import ai.fenvevan.retrofit.api.AccountApi;
import ai.fenvevan.retrofit.model.SignInRequest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The sign-up form: name, email and password. The fields are checked here, the backend creates
 * the account (refusing an email already taken), and then the user is signed in through
 * LoginPresenter, which opens the landing screen. The terms and privacy links open their pages with
 * privacyValue "signup", so their back button returns here.
 */
public class SignUpActivity extends AppCompatActivity implements View.OnClickListener, LoginContract.View {

    /**
     * Checked against the untrimmed password: "abcde" (5 characters) fails, and "abcdef" (6)
     * passes.
     */
    static final int MIN_PASSWORD_LENGTH = 6;

    private EditText nameField;
    private EditText emailField;
    private EditText passwordField;
    private Button signUpButton;

    /**
     * Wraps the base context with LocaleHelper before onCreate runs, so every resource this
     * activity inflates comes from the chosen locale.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When there is no action bar, the resulting NullPointerException is caught and ignored.
        try {
            getSupportActionBar().hide();
        } catch (NullPointerException e) {
        }
        setContentView(R.layout.activity_sign_up);

        nameField = findViewById(R.id.sign_up_name);
        emailField = findViewById(R.id.sign_up_email);
        passwordField = findViewById(R.id.sign_up_password);
        signUpButton = findViewById(R.id.sign_up_button);
        TextView termsLink = findViewById(R.id.sign_up_terms);
        TextView privacyLink = findViewById(R.id.sign_up_privacy);

        signUpButton.setOnClickListener(this);
        termsLink.setOnClickListener(this);
        privacyLink.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sign_up_button:
                // signUp runs only after every check passes, so the backend never sees an empty
                // field or an email rejected by the pattern.
                if (validateForm()) {
                    signUp();
                }
                break;
            case R.id.sign_up_terms:
                openPage(TermsConditionActivity.class);
                break;
            case R.id.sign_up_privacy:
                openPage(PrivacyPolicyActivity.class);
                break;
        }
    }

    private void signUp() {
        // The email is trimmed but the password is not, so spaces in a password count toward its
        // length and are sent as typed.
        final String email = emailField.getText().toString().trim();
        final String password = passwordField.getText().toString();
        showProgress(true);
        // The first handler ignores the sign-up answer and starts login with the captured email
        // and password. The second handler re-enables the button and toasts the message it
        // receives.
        ApiClient.create(AccountApi.class)
                .signUp(new SignInRequest(nameField.getText().toString().trim(), email, password))
                .enqueue(ApiClient.callback(answer -> new LoginPresenter(this).login(email, password), message -> {
                    showProgress(false);
                    showMessage(message);
                }));
    }

    @Override
    public void navigateToLanding() {
        startActivity(new Intent(this, LandingActivity.class));
        finish();
    }

    /**
     * LoginPresenter callbacks put their field errors on the email or password field, not the name
     * field.
     */
    @Override
    public void showEmptyFieldsError(boolean shouldShowError) {
        emailField.setError(shouldShowError ? getString(R.string.please_complete_the_form) : null);
    }

    @Override
    public void showInvalidEmailError(boolean shouldShowError) {
        emailField.setError(shouldShowError ? getString(R.string.error_invalid_email) : null);
    }

    @Override
    public void showIncorrectPasswordError(boolean shouldShowError) {
        passwordField.setError(shouldShowError ? getString(R.string.error_incorrect_password) : null);
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /** The button is off while a call runs. */
    @Override
    public void showProgress(boolean shouldShow) {
        signUpButton.setEnabled(!shouldShow);
    }

    /**
     * The page is opened with privacyValue "signup" and this activity finishes. The page's back
     * button therefore starts a new sign-up screen instead of returning through the back stack.
     */
    private void openPage(Class<?> page) {
        Intent intent = new Intent(this, page);
        intent.putExtra("privacyValue", "signup");
        startActivity(intent);
        finish();
    }

    /** Marks the first wrong field with an error and returns false; true when all are good. */
    boolean validateForm() {
        // The name and email are trimmed before checking, so a name of only spaces counts as
        // empty.
        String name = nameField.getText().toString().trim();
        String email = emailField.getText().toString().trim();
        String password = passwordField.getText().toString();

        // Checks run in form order and stop at the first failure. For example, a blank name is
        // reported even when the email and password are also wrong; focus moves to the field in
        // error.
        if (name.isEmpty()) {
            nameField.setError(getString(R.string.fill_name));
            nameField.requestFocus();
            return false;
        }
        // An empty email gets its own message before the pattern check, which would otherwise
        // report it as invalid.
        if (email.isEmpty()) {
            emailField.setError(getString(R.string.please_fill_eamil));
            emailField.requestFocus();
            return false;
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailField.setError(getString(R.string.error_invalid_email));
            emailField.requestFocus();
            return false;
        }
        if (password.isEmpty()) {
            passwordField.setError(getString(R.string.fill_password));
            passwordField.requestFocus();
            return false;
        }
        // For example, "abc12" has length 5, which is less than 6, so it shows short_password.
        if (password.length() < MIN_PASSWORD_LENGTH) {
            passwordField.setError(getString(R.string.short_password));
            passwordField.requestFocus();
            return false;
        }
        return true;
    }
}
