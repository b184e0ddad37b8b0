package ai.fenvevan.view.activity.robi;

import ai.fenvevan.R;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;

import java.util.LinkedHashMap;
import java.util.Map;

/*This is an validation(from input field) class, after valid item this control is goes to next activity 
   (Method: onContinueClick)*/
public final class VerifyPhoneInputActivity extends AppCompatActivity {
    /**
     * Screen that collects the country code and the phone number, then passes them on to
     * VerifyPhoneCodeActivity.
     */
    private TextInputEditText countryCodeInput;
    private TextInputEditText phoneInput;
    private Button continueButton;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((int) R.layout.activity_verify_phone_input);
        this.countryCodeInput = (TextInputEditText) findViewById(R.id.editTextCountryCode);
        this.phoneInput = (TextInputEditText) findViewById(R.id.editTextPhone);
        this.continueButton = (Button) findViewById(R.id.buttonContinue);

        Button button = this.continueButton;
        button.setOnClickListener(
                view -> onContinueClick(VerifyPhoneInputActivity.this, view));

    }

    private static  void onContinueClick(VerifyPhoneInputActivity verifyPhoneInputActivity,
                                         View view) {
        TextInputEditText textInputEditText = verifyPhoneInputActivity.countryCodeInput;
        Editable text = textInputEditText.getText();
        CharSequence charSequence = text.toString();
        int length = charSequence.length();
        boolean z = false;
        int i = 0;
        int i2 = length - 1;
        boolean z2 = false;
        // trims characters up to ' ' from both ends
        while (i <= i2) {
            // Same two-ended trim as the code screen: i moves forward past leading characters up
            // to ' ', then i2 moves back over trailing ones.
            boolean z3 = charSequence.charAt(!z2 ? i : i2) <= ' ';
            if (!z2) {
                if (!z3) {
                    z2 = true;
                } else {
                    i++;
                }
            } else if (!z3) {
                break;
            } else {
                i2--;
            }
        }
        // The country code is not checked. An empty value is allowed, and the trimmed number is
        // then sent without a prefix.
        String subSequence = charSequence.subSequence(i, i2 + 1).toString();
        TextInputEditText textInputEditText2 = verifyPhoneInputActivity.phoneInput;
        Editable text2 = textInputEditText2.getText();
        CharSequence charSequence2 = text2.toString();
        int length2 = charSequence2.length();
        int i3 = 0;
        int i4 = length2 - 1;
        boolean z5 = false;
        while (i3 <= i4) {
            boolean z4 = charSequence2.charAt(!z5 ? i3 : i4) <= ' ';
            if (!z5) {
                if (!z4) {
                    z5 = true;
                } else {
                    i3++;
                }
            } else if (!z4) {
                break;
            } else {
                i4--;
            }
        }
        String subSequence2 = charSequence2.subSequence(i3, i4 + 1).toString();
        if (subSequence2.length() == 0) {
            z = true;
        }
        // A number needs at least 10 characters after trimming. No check is made on its content,
        // so letters or symbols also pass.
        if (z || subSequence2.length() < 10) {
            textInputEditText2.setError("Valid number is required");
            textInputEditText2.requestFocus();
            return;
        }
        // Plain concatenation with no separator. Example: "+880" and "1712345678" give
        // "+8801712345678", which goes straight to Firebase phone verification.
        String strA = subSequence + subSequence2;
        Intent intent = new Intent((Context) verifyPhoneInputActivity, VerifyPhoneCodeActivity.class);
        intent.putExtra("phoneNumber", strA);
        verifyPhoneInputActivity.startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
