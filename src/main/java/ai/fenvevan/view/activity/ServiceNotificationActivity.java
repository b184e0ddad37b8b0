package ai.fenvevan.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import ai.fenvevan.R;

/**
 * Tells the user how the doctor's review of a case works before the doctor is chosen and paid.
 * Opened with the optional extras "caseId" (String) and "fromFreeCase" (String, present when the
 * user came from a free case); "Continue" hands both on to VerifyDoctorActivity, which reads them
 * (and falls back to the session's case id when "caseId" is absent).
 */
public class ServiceNotificationActivity extends AppCompatActivity implements View.OnClickListener {

    private String caseId;
    private String fromFreeCase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_service_notification);

        Intent intent = getIntent();
        // Either extra may be null. A null extra is not passed on, so VerifyDoctorActivity sees it
        // as absent and falls back to the session's case id.
        caseId = intent.getStringExtra("caseId");
        fromFreeCase = intent.getStringExtra("fromFreeCase");

        LinearLayout backButton = findViewById(R.id.back_button_service_notification);
        Button continueButton = findViewById(R.id.service_notification_continue);
        backButton.setOnClickListener(this);
        continueButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.service_notification_continue:
                Intent intent = new Intent(this, VerifyDoctorActivity.class);
                if (caseId != null) {
                    intent.putExtra("caseId", caseId);
                }
                if (fromFreeCase != null) {
                    intent.putExtra("fromFreeCase", fromFreeCase);
                }
                startActivity(intent);
                // Finished, so back from VerifyDoctorActivity skips this notice.
                finish();
                break;
            case R.id.back_button_service_notification:
                // Back only closes the screen and passes nothing on.
                finish();
                break;
        }
    }
}
