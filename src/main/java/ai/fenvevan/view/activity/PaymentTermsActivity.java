/*
 * Shows the payment terms text, rendered from an HTML string resource under an English locale,
 * with a back button that reopens PremiumConfirmationActivity for the same "caseIdPremium" extra.
 * The case id is held only so it can be passed back.
 */
package ai.fenvevan.view.activity;

import ai.fenvevan.R;
import ai.fenvevan.h.LocaleHelper;
import ai.fenvevan.h.SessionManager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class PaymentTermsActivity extends AppCompatActivity {
    private LinearLayout backButton;
    private SessionManager session;
    private TextView termsTextView;
    private String caseIdPremium = "";

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.wrap(newBase, "en"));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            getSupportActionBar().hide();
        } catch (NullPointerException e) {
        }
        setContentView(R.layout.activity_payment_terms_conditions);


        session = SessionManager.getInstance(getApplicationContext());


        termsTextView = findViewById(R.id.text_view);
        // Html.fromHtml turns the tags in the string resource into styled text for the TextView.
        termsTextView.setText(Html.fromHtml(getString(R.string.sample_string)));

        caseIdPremium = getIntent().getStringExtra("caseIdPremium");

        backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(view -> onBackClicked(view));


    }

    /**
     * Opens a new confirmation screen with the stored case id instead of popping back, then
     * finishes so this page leaves the back stack.
     */
    private void onBackClicked(View view) {
        Intent backToPremiumActivity = new Intent(getApplicationContext(), PremiumConfirmationActivity.class);
        backToPremiumActivity.putExtra("caseIdPremium", caseIdPremium);
        startActivity(backToPremiumActivity);
        finish();
    }
}
