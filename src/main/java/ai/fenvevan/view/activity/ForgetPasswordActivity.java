/*
 * Collects an email address and hands it to ForgetPasswordPresenter, which is built with this
 * activity as its PasswordResetContract.Callback. Each tap of the reset button reads the field and
 * calls resetPassword. The callbacks then report back: an empty or invalid address marks the field
 * with an error and takes focus, messages appear as long toasts, and success opens LoginActivity
 * and closes this screen.
 */
package ai.fenvevan.view.activity;

import ai.fenvevan.R;
import ai.fenvevan.b.PasswordResetContract;
import ai.fenvevan.f.ForgetPasswordPresenter;
import ai.fenvevan.h.LocaleHelper;
import ai.fenvevan.h.SessionManager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class ForgetPasswordActivity extends AppCompatActivity implements PasswordResetContract.Callback, View.OnClickListener {

    private ForgetPasswordPresenter presenter;
    private String email = "";
    private SessionManager preferences;
    private Button resetButton;
    private EditText emailField;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.wrap(base, "en"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            this.getSupportActionBar().hide();
        } catch (NullPointerException ignored) {
        }

        setContentView(R.layout.activity_forget_password);

        presenter = new ForgetPasswordPresenter(this);
        preferences = SessionManager.getInstance(ForgetPasswordActivity.this);

        resetButton = findViewById(R.id.resetButton);
        resetButton.setOnClickListener(this);

        emailField = findViewById(R.id.email);
    }

    @Override
    public void onResetSuccess() {
        Intent intent = new Intent(ForgetPasswordActivity.this, LoginActivity.class);
        startActivity(intent);
        // finish() removes this screen, so Back from the login screen does not return to the reset
        // form.
        finish();
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(ForgetPasswordActivity.this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void setEmailError(boolean isFieldEmpty) {
        // Both error callbacks write the field's single error slot, so passing false here also
        // clears an error set by setInvalidEmailError.
        if (isFieldEmpty) {
            emailField.setError(getString(R.string.please_fill_eamil));
            emailField.requestFocus();
        } else {

            emailField.setError(null);
        }
    }

    @Override
    public void setInvalidEmailError(boolean isInvalidEmail) {
        if (isInvalidEmail) {
            emailField.setError(getString(R.string.error_invalid_email));
            emailField.requestFocus();
        } else {

            emailField.setError(null);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.resetButton:
                // The field is read fresh on each click and passed untrimmed, so surrounding
                // spaces reach the presenter as typed.
                email = emailField.getText().toString();
                presenter.resetPassword(email);
                break;
        }
    }
}
