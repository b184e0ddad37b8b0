package ai.fenvevan.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import ai.fenvevan.R;
import ai.fenvevan.event.ResultEvent;
import ai.fenvevan.h.SessionManager;
import ai.fenvevan.retrofit.ApiClient;
import ai.fenvevan.retrofit.api.DiagnosisApi;
import ai.fenvevan.retrofit.model.MedicinesTreatmentRequest;
import ai.fenvevan.retrofit.model.SuccessResponse;
import ai.fenvevan.retrofit.model.TreatmentOnlineRequest;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * Shows the treatment advice the screen is opened for. MedicineActivity opens it from the
 * prescription choice with the extra "pastCaseId" (String, may be empty): the treatment then
 * needs a doctor's prescription. ViewResultActivity opens it with no extras: the general
 * treatment advice for the results is shown, then the backend's treatment. Opening it marks the
 * treatment as viewed in the session.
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

        // Presence of the extra decides the mode, and an empty value still counts: any value gives
        // the prescription texts, while absence gives the general advice.
        if (pastCaseId != null) {
            titleText.setText(R.string.treatment_prescription_title);
            treatmentText.setText(R.string.treatment_prescription_text);
        } else {
            titleText.setText(R.string.treatment_title);
            treatmentText.setText(R.string.treatment_general_text);
        }

        // The backend's advice replaces the general text: for a case, how a doctor prescribes
        // online; for the results, the treatment of the two most likely conditions.
        SessionManager session = SessionManager.getInstance(this);
        DiagnosisApi api = ApiClient.create(DiagnosisApi.class);
        Call<SuccessResponse<String>> call;
        if (pastCaseId != null) {
            // An empty pastCaseId falls back to the session's case id.
            call = api.treatmentOnline(new TreatmentOnlineRequest(
                    pastCaseId.isEmpty() ? session.getCaseId() : pastCaseId, "android", session.getToken()));
        } else {
            // The results mode needs the sticky ResultEvent posted when the diagnosis ended. Only
            // its two most likely conditions are sent.
            ResultEvent result = EventBus.getDefault().getStickyEvent(ResultEvent.class);
            call = api.treatment(new MedicinesTreatmentRequest(session.getCaseId(), "android",
                    result.getDiseaseNameOne(), result.getDiseaseNameTwo(), session.getToken()));
        }
        // On success the backend's text replaces the local one. On failure the local text stays
        // and a toast shows the message.
        call.enqueue(ApiClient.callback(treatment -> treatmentText.setText(treatment.data),
                message -> Toast.makeText(this, message, Toast.LENGTH_LONG).show()));

        // Seen once: the result screen logs its "get_treatment" event only before this.
        session.setViewedTreatment(true);

        backButton.setOnClickListener((View v) -> finish());
    }
}
