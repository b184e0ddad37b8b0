package ai.fenvevan.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import ai.fenvevan.R;
import ai.fenvevan.h.SessionManager;

/**
 * Shows the treatment advice the screen is opened for. MedicineActivity opens it from the
 * prescription choice with the extra "pastCaseId" (String, may be empty): the treatment then
 * needs a doctor's prescription. ViewResultActivity opens it with no extras: the general
 * treatment advice for the results is shown. Opening it marks the treatment as viewed in the
 * session.
 */
public class TreatmentActivity extends AppCompatActivity {

    private String pastCaseId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_treatment);

        Intent intent = getIntent();
        pastCaseId = intent.getStringExtra("pastCaseId");

        TextView titleText = findViewById(R.id.treatment_title);
        TextView treatmentText = findViewById(R.id.treatment_text);
        LinearLayout backButton = findViewById(R.id.back_button_treatment);

        if (pastCaseId != null) {
            titleText.setText(R.string.treatment_prescription_title);
            treatmentText.setText(R.string.treatment_prescription_text);
        } else {
            titleText.setText(R.string.treatment_title);
            treatmentText.setText(R.string.treatment_general_text);
        }

        // Seen once: the result screen logs its "get_treatment" event only before this.
        SessionManager.getInstance(this).setViewedTreatment(true);

        backButton.setOnClickListener((View v) -> finish());
    }
}
