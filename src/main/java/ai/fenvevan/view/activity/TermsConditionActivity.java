package ai.fenvevan.view.activity;

import ai.fenvevan.R;

import android.os.Bundle;
import android.widget.TextView;

/**
 * The terms and conditions: PrivacyPolicyActivity's page with the terms' address and title; its
 * back button returns where the "privacyValue" extra says.
 */
public class TermsConditionActivity extends PrivacyPolicyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the address is in place for the parent's onCreate. The
        // title is set after, because only the parent sets a layout.
        policyUrl = "https://exampleco.example/terms-and-conditions/";
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.pageTitle)).setText(R.string.terms_title);
    }
}
