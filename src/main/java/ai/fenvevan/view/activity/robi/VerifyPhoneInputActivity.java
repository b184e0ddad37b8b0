/*
 * Reads a country code and a phone number, trims characters up to ' ' from both ends of each, and
 * starts VerifyPhoneCodeActivity with the two joined in the "phoneNumber" extra. Only the phone
 * part is checked: after trimming it must be at least 10 characters long, or the field shows an
 * error and nothing starts. The trimmed country code is used as it is, even when empty.
 */
package ai.fenvevan.view.activity.robi;

import ai.fenvevan.R;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;

/*This is an validation(from input field) class, after valid item this control is goes to next activity 
   (Method: onContinueClick)*/
public final class VerifyPhoneInputActivity extends AppCompatActivity {
    private TextInputEditText countryCodeInput;
    private TextInputEditText phoneInput;
    private Button continueButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_phone_input);
        this.countryCodeInput = findViewById(R.id.editTextCountryCode);
        this.phoneInput = findViewById(R.id.editTextPhone);
        this.continueButton = findViewById(R.id.buttonContinue);

        // The handler is a static method that receives this activity, so it reads the input fields
        // through that reference.
        continueButton.setOnClickListener(
                view -> onContinueClick(VerifyPhoneInputActivity.this, view));

    }

    private static  void onContinueClick(VerifyPhoneInputActivity verifyPhoneInputActivity,
                                         View view) {
        TextInputEditText countryCodeField = verifyPhoneInputActivity.countryCodeInput;
        Editable countryCodeEditable = countryCodeField.getText();
        CharSequence countryCodeText = countryCodeEditable.toString();
        int countryCodeLength = countryCodeText.length();
        boolean phoneEmpty = false;
        int start = 0;
        // For an empty field, end starts at -1, the loop never runs, and subSequence(0, 0) gives
        // an empty string.
        int end = countryCodeLength - 1;
        boolean startFound = false;
        // trims characters up to ' ' from both ends
        while (start <= end) {
            // Same two-ended trim as the code screen: start moves forward past leading characters
            // up to ' ', then end moves back over trailing ones.
            boolean isWhitespace = countryCodeText.charAt(!startFound ? start : end) <= ' ';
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
        // Example: for "  12 ", start moves from 0 to 2, then end moves from 4 to 3, giving "12".
        String countryCode = countryCodeText.subSequence(start, end + 1).toString();
        TextInputEditText phoneField = verifyPhoneInputActivity.phoneInput;
        Editable phoneEditable = phoneField.getText();
        CharSequence phoneText = phoneEditable.toString();
        int phoneLength = phoneText.length();
        int phoneStart = 0;
        int phoneEnd = phoneLength - 1;
        boolean phoneStartFound = false;
        // Applies the same two-ended trim to the phone field, with its own indexes.
        while (phoneStart <= phoneEnd) {
            boolean phoneIsWhitespace = phoneText.charAt(!phoneStartFound ? phoneStart : phoneEnd) <= ' ';
            if (!phoneStartFound) {
                if (!phoneIsWhitespace) {
                    phoneStartFound = true;
                } else {
                    phoneStart++;
                }
            } else if (!phoneIsWhitespace) {
                break;
            } else {
                phoneEnd--;
            }
        }
        String phone = phoneText.subSequence(phoneStart, phoneEnd + 1).toString();
        if (phone.length() == 0) {
            phoneEmpty = true;
        }
        // Only length is checked, not digits: "123456789" (9 characters) fails, and "abcdefghij"
        // passes.
        if (phoneEmpty || phone.length() < 10) {
            phoneField.setError("Valid number is required");
            phoneField.requestFocus();
            return;
        }
        // No separator is added, so "+12" and "3456789012" give "+123456789012". A country code
        // without "+" is passed on as it is.
        String phoneNumber = countryCode + phone;
        Intent intent = new Intent(verifyPhoneInputActivity, VerifyPhoneCodeActivity.class);
        // The key has to match the one VerifyPhoneCodeActivity reads with
        // getStringExtra("phoneNumber").
        intent.putExtra("phoneNumber", phoneNumber);
        verifyPhoneInputActivity.startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
