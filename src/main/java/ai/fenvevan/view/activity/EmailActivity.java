/*
 * Lets the user write a support email. The subject and body come from the data-bound layout, and
 * the send button hands them to an ACTION_SEND chooser addressed to a fixed support address. A
 * toast appears instead when either field is empty or no app can handle the intent. The back
 * button opens the landing screen.
 */
package ai.fenvevan.view.activity;

import ai.fenvevan.R;
import ai.fenvevan.databinding.ActivityUserEmailBinding;
import ai.fenvevan.h.LocaleHelper;
import ai.fenvevan.h.SessionManager;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

public class EmailActivity extends AppCompatActivity implements View.OnClickListener {

    private ActivityUserEmailBinding binding;
    private SessionManager sessionManager;
    private String subject = "";
    private String body = "";

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.setLocale(base, "en"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // getSupportActionBar can return null, and the caught NullPointerException then simply
            // skips hiding it.
            getSupportActionBar().hide();
        } catch (NullPointerException e) {

        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_user_email);
        sessionManager = SessionManager.getInstance(this);

        binding.backButton.setOnClickListener(this);
        binding.sendEmail.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_button:
                startActivity(new Intent(EmailActivity.this, LandingActivity.class));
                break;

            case R.id.sendEmail:
                // The fields are read at click time, so the latest typed text is sent.
                subject = binding.emailSubject.getText().toString();
                body = binding.emailBody.getText().toString();

                String to[] = {"support@skinapp.example"};
                // The CC array holds a single empty string.
                String[] cc = {""};

                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                //shall show only email apps
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, to);
                emailIntent.putExtra(Intent.EXTRA_CC, cc);
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                emailIntent.putExtra(Intent.EXTRA_TEXT, body);
                try {

                    // Both subject and body must be non-empty. The intent is built first but only
                    // launched when this check passes.
                    if (subject.equals("") || body.equals("")) {
                        Toast.makeText(this, getString(R.string.email_info_fill_up_ino), Toast.LENGTH_SHORT).show();

                    } else {
                        // The chooser lets the user pick the mail app. If no activity can take the
                        // intent, the ActivityNotFoundException is caught and a toast is shown.
                        startActivity(Intent.createChooser(emailIntent, "Choose Mail App..."));
                    }

                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(this, "There is no email client installed.", Toast.LENGTH_SHORT).show();
                }


                break;
        }
    }
}
