/*
 * Shows a doctor's report for one case. onCreate reads the "caseId" extra, asks the presenter to
 * load that case and binds the layout's views. The CaseDetailView callbacks then fill those views.
 * showCaseDetail formats the submission date, shows the predicted conditions, symptoms, report
 * text and last doctor chat message, and loads case images through token-bearing requests.
 * showUnreadStatus marks the chat badge. The chat row's click handler depends on the premium
 * response and the chat-enabled response that those two callbacks store in fields.
 */
package ai.fenvevan.view.activity;

import ai.fenvevan.R;
import ai.fenvevan.b.CaseDetailContract;
import ai.fenvevan.f.CaseDetailPresenterImpl;
import ai.fenvevan.h.LocaleHelper;
import ai.fenvevan.h.PermissionHelper;
import ai.fenvevan.h.SessionManager;
import ai.fenvevan.retrofit.ApiClient;
import ai.fenvevan.retrofit.model.PatientChatEnabledResponse;
import ai.fenvevan.retrofit.model.PremiumCaseResponse;
import ai.fenvevan.retrofit.model.UnreadCase;
import ai.fenvevan.retrofit.model.UnreadMessages;
import ai.fenvevan.retrofit.model.UserCaseDetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ramotion.foldingcell.FoldingCell;

import io.canner.stepsview.StepsView;

import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the view side of the case-detail contract. It also handles clicks for the back button
 * and the chat row, which share one onClick.
 */
public class DoctorsReportActivity extends AppCompatActivity implements CaseDetailContract.CaseDetailView, View.OnClickListener {

    private StepsView stepsView;
    private LinearLayout backButton;
    private TextView itchText, feverText, dateText, countText, symptomsText,
            diseaseNameOne, diseaseNameTwo, diseaseNameThree, patientNameText;
    private ImageView imageViewOne, imageViewTwo, imageViewThree;

    /**
     * Holds the image ids of the single detail record. It is filled only when showCaseDetail
     * receives exactly one record.
     */
    private List<String> imageIds = null;
    /**
     * Stays 0. It selects which detail record supplies the date, itch and fever values.
     */
    private int index = 0;
    private SessionManager session;
    private String caseId;
    private CaseDetailContract.CaseDetailPresenter presenter;
    private FirebaseAnalytics analytics;
    private TextView diagnosisText, recommendationText, prescriptionText, followUpText,
            notesText, dateCompletedText, diseaseDescriptionText, doctorDesignationText,
            doctorNameText, lastChatText;
    private ImageView doctorImage;
    private String token;
    /**
     * Replaced wholesale by showUnreadStatus with the server's list of cases that have unread
     * messages.
     */
    private List<UnreadCase> unreadCases = new ArrayList<>();
    private LinearLayout chatLayout;
    /**
     * Stays null until showCaseDetail runs. onClick treats null as "chat not available" and shows
     * a message.
     */
    private PremiumCaseResponse premiumCaseResponse;
    /**
     * Set by showUnreadStatus. onClick reads it only for cases that are no longer pending.
     */
    private PatientChatEnabledResponse chatEnabledResponse;
    /**
     * Starts empty, so the patient name view shows a blank rather than null if the demographic
     * JSON cannot be parsed.
     */
    private String patientName = "";
    private String patientGender = "";


    @Override
    protected void attachBaseContext(Context base) {
        // Passes the base context through LocaleHelper with "en" before the activity attaches it,
        // so resources for this screen are resolved for English.
        super.attachBaseContext(LocaleHelper.setLocale(base, "en"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //for removing the title bar
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        //for hiding the top status bar of the screen
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN
                , WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The title-bar feature request above must come before setContentView, which is why it
        // precedes super.onCreate and the layout inflation.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_doctors_report);

        session = SessionManager.getInstance(this);
        presenter = new CaseDetailPresenterImpl(this);
        analytics = FirebaseAnalytics.getInstance(getApplicationContext());

        stepsView = findViewById(R.id.stepsView);
        // Draws the initial step state at position 0 ("In Progress") with a grey bar and orange
        // progress. showCaseDetail redraws it with the colours swapped and position 1 once the
        // case is no longer pending.
        stepsView.setLabels(new String[]{"In Progress", "Completed"})
                .setLabelTextSize(10f)
                .setCircleRadius(20f)
                .setBarColorIndicator(getResources().getColor(R.color.material_blue_grey_800))
                .setProgressColorIndicator(getResources().getColor(R.color.orange))
                .setLabelColorIndicator(getResources().getColor(R.color.color_bg))
                .setCompletedPosition(0)
                .drawView();

        Intent intent = getIntent();
        caseId = intent.getStringExtra("caseId");
        // Without a case id no load is requested, and the screen stays at its layout defaults
        // apart from the error toast.
        if (caseId != null) {
            presenter.loadCaseDetail(caseId);
        } else {
            showError("User Case Detail is not available.");
        }

        dateText = findViewById(R.id.date);
        imageViewOne = findViewById(R.id.imageOne);
        imageViewTwo = findViewById(R.id.imageTwo);
        imageViewThree = findViewById(R.id.imageThree);
        itchText = findViewById(R.id.itch);
        feverText = findViewById(R.id.fever);
        diseaseNameOne = findViewById(R.id.diseaseNameOne);
        diseaseNameTwo = findViewById(R.id.diseaseNameTwo);
        diseaseNameThree = findViewById(R.id.diseaseNameThree);
        diagnosisText = findViewById(R.id.DoctorDaigonsis);
        prescriptionText = findViewById(R.id.DoctorPrescriptionRx);
        followUpText = findViewById(R.id.DoctorFollowup);
        notesText = findViewById(R.id.DoctorNotes);
        dateCompletedText = findViewById(R.id.dateCompleted);
        backButton = findViewById(R.id.back_button_doctor_report);
        diseaseDescriptionText = findViewById(R.id.diseaseDescription);
        doctorNameText = findViewById(R.id.doctorName);
        doctorDesignationText = findViewById(R.id.doctorDesignation);
        doctorImage = findViewById(R.id.doctorImage);
        recommendationText = findViewById(R.id.DoctorRecommendation);
        chatLayout = findViewById(R.id.chatLayout);
        lastChatText = findViewById(R.id.lastChat);
        countText = findViewById(R.id.countNumber);
        symptomsText = findViewById(R.id.sympTomsValue);
        patientNameText = findViewById(R.id.patientName);

        // Both listeners route to this activity's onClick, which switches on the view id.
        backButton.setOnClickListener(this);
        chatLayout.setOnClickListener(this);

        final FoldingCell symptomsCell = findViewById(R.id.folding_cell_symptoms);
        final FoldingCell analysisCell = findViewById(R.id.folding_fenvevan_analysis);

        // A tap on either folding cell flips it between its folded and unfolded state.
        symptomsCell.setOnClickListener((View v) -> {
            ((FoldingCell) v).toggle(false);
        });

        analysisCell.setOnClickListener((View v) -> {
            ((FoldingCell) v).toggle(false);
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void showError(String message) {
        Toast.makeText(DoctorsReportActivity.this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Fills the whole report from the detail records and the premium case response. The response
     * is stored first so the chat click handler can use it later.
     */
    @Override
    public void showCaseDetail(List<UserCaseDetail> userCaseDetailsList, PremiumCaseResponse adminCaseResponse) {

        premiumCaseResponse = adminCaseResponse;
        try {
            // The demographic field is a JSON string whose values sit under a "nameValuePairs"
            // object. If parsing fails, the stack trace is printed and name and gender keep their
            // previous values.
            JSONObject demographic = new JSONObject(adminCaseResponse.getPatientDemographic());
            patientName = demographic.getJSONObject("nameValuePairs").getString("patientName");
            patientGender = demographic.getJSONObject("nameValuePairs").getString("patientGender");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String inputPattern = "yyyy-MM-dd";
        String outputPattern = "dd MMMM, yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.ENGLISH);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern, Locale.ENGLISH);

        //date
        Date date = null;
        String formattedDate = null;
        // Only the part before "T" is parsed with yyyy-MM-dd. It is then rewritten as a two-digit
        // day, the full English month name, a comma and the year. The time part is dropped.
        String inputDate = userCaseDetailsList.get(index).getDate();
        String[] dateAndTime = inputDate.split("T");
        String datePart = dateAndTime[0];

        try {
            date = inputFormat.parse(datePart);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        formattedDate = outputFormat.format(date);

        dateText.setText(formattedDate);
        // The predicted conditions always come from the first record. The date, itch and fever use
        // index, which is also 0.
        diseaseNameOne.setText(userCaseDetailsList.get(0).getPredictedCondition1());
        diseaseNameTwo.setText(userCaseDetailsList.get(0).getPredictedCondition2());
        diseaseNameThree.setText(userCaseDetailsList.get(0).getPredictedCondition3());

        // Itch is hidden when it is null or exactly "NA". Otherwise it is shown with an "Itch: "
        // prefix. Fever below follows the same rule.
        if (userCaseDetailsList.get(index).getItch() != null) {
            if (userCaseDetailsList.get(index).getItch().equals("NA")) {
                itchText.setVisibility(View.GONE);
            } else {
                itchText.setVisibility(View.VISIBLE);
                itchText.setText("Itch: " + userCaseDetailsList.get(index).getItch());
            }
        } else {
            itchText.setVisibility(View.GONE);
        }

        if (userCaseDetailsList.get(index).getFever() != null) {
            if (userCaseDetailsList.get(index).getFever().equals("NA")) {
                feverText.setVisibility(View.GONE);
            } else {
                feverText.setVisibility(View.VISIBLE);
                feverText.setText("Fever: " + userCaseDetailsList.get(index).getFever());
            }
        } else {
            feverText.setVisibility(View.GONE);
        }

        doctorNameText.setText(adminCaseResponse.getDoctorName());
        doctorDesignationText.setText(adminCaseResponse.getDoctorDesignation());
        patientNameText.setText(patientName);

        // The recommendation and prescription views both show the medication value. The
        // prescription copy carries an "Rx: " prefix.
        diagnosisText.setText(adminCaseResponse.getDoctorReport().getDoctorsDiagnosis());
        recommendationText.setText(adminCaseResponse.getDoctorReport().getMedication());
        prescriptionText.setText("Rx: " + adminCaseResponse.getDoctorReport().getMedication());
        followUpText.setText(adminCaseResponse.getDoctorReport().getFollowUp());
        notesText.setText(adminCaseResponse.getDoctorReport().getNote());
        diseaseDescriptionText.setText(adminCaseResponse.getDoctorReport().getDiseaseDescription());

        // Only the latest chat message is considered, and it is shown only if it came from
        // "doctor" and has type "text". An empty chat, or any other origin or type, leaves the
        // last-chat text at its layout default.
        int chatSize = adminCaseResponse.getPatientChat().size();
        if (chatSize != 0) {
            if (adminCaseResponse.getPatientChat().get(chatSize - 1).getOrigin().equals("doctor")) {
                if (adminCaseResponse.getPatientChat().get(chatSize - 1).getType().equals("text")) {
                    lastChatText.setText(adminCaseResponse.getPatientChat().get(chatSize - 1).getContent());
                }
            }
        }

        String dateCompleted = adminCaseResponse.getDateCompleted();

        // For a finished case the steps are redrawn at position 1 and the response date is shown
        // through PermissionHelper.formatDate. For a pending case the doctor's name, date and
        // photo are hidden and the designation line becomes a progress notice.
        if (!adminCaseResponse.getPending()) {
            stepsView.setLabels(new String[]{"In Progress", "Completed"})
                    .setLabelTextSize(10f)
                    .setCircleRadius(20f)
                    .setBarColorIndicator(getResources().getColor(R.color.orange))
                    .setProgressColorIndicator(getResources().getColor(R.color.material_blue_grey_800))
                    .setLabelColorIndicator(getResources().getColor(R.color.color_bg))
                    .setCompletedPosition(1)
                    .drawView();

            dateCompletedText.setText("Responded: " + PermissionHelper.formatDate(dateCompleted));
        } else {
            doctorNameText.setVisibility(View.GONE);
            dateCompletedText.setVisibility(View.GONE);
            doctorImage.setVisibility(View.GONE);
            doctorDesignationText.setText("Report in Progress");
            stepsView.setCompletedPosition(0);
        }

        //symptom data display
        String fever = userCaseDetailsList.get(0).getFever();
        String itching = userCaseDetailsList.get(0).getItch();
        String oozing = userCaseDetailsList.get(0).getOozing();

        if (fever != null && itching != null && oozing != null) {
            //all are NA or No... Then symptoms will be NA...
            if ((fever.equals("NA") || fever.equals("No")) && (itching.equals("NA") || itching.equals("No")) &&
                    (oozing.equals("NA") || oozing.equals("No"))) {
                symptomsText.setText("No symptoms available for this case");
            } else if ((fever.equals("NA") || fever.equals("No")) && (!itching.equals("NA") && !itching.equals("No")) &&
                    (!oozing.equals("NA") || !oozing.equals("No"))) {
                symptomsText.setText("Itching: " + itching + ", " + "Oozing: " + oozing);
            } else if ((fever.equals("NA") || fever.equals("No")) && (itching.equals("NA") || itching.equals("No")) &&
                    (!oozing.equals("NA") || !oozing.equals("No"))) {
                symptomsText.setText("Oozing: " + oozing);
            } else if ((!fever.equals("NA") || !fever.equals("No")) && (!itching.equals("NA") || !itching.equals("No")) &&
                    (!oozing.equals("NA") || !oozing.equals("No"))) {
                symptomsText.setText("Fever: " + fever + ", " + "Itching: " + itching + ", " + "Oozing: " + oozing);
            }
        }

        try {
            // The session token is URL-encoded as UTF-8 before it goes into request headers. If
            // encoding throws, the exception is swallowed and token keeps its previous value.
            token = URLEncoder.encode(session.getToken(), "UTF-8");
        } catch (Exception ex) {

        }

        // Case images load only when there is exactly one detail record. With 1, 2 or 3 image ids,
        // that many image views are made visible and filled. Any other count shows none.
        if (userCaseDetailsList.size() == 1) {

            imageIds = userCaseDetailsList.get(0).getImages();

            if (imageIds.size() == 1) {
                imageViewOne.setVisibility(View.VISIBLE);
                String imageStringOne = "";
                // Each image id has the ApiClient.imageUrl() prefix removed. The remainder travels
                // in the "imageId" header, while the request URL is the bare image base URL.
                for (int index = 0; index < imageIds.size(); index++) {
                    imageStringOne = imageIds.get(0).replace(ApiClient.imageUrl(), "");
                }

                // Every image request shares the same URL and differs only in its headers. Glide
                // keys its caches on the URL alone, so caching is turned off here and below.
                // Otherwise all three views could receive whichever image was cached first.
                GlideUrl glideUrl = new GlideUrl(ApiClient.imageUrl(),
                        new LazyHeaders.Builder()
                                .addHeader("Content-Type", "application/json")
                                .addHeader("token", token)
                                .addHeader("imageId", imageStringOne)
                                .build());

                RequestOptions requestOptions = new RequestOptions()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.drawable.loading);

                Glide.with(getApplicationContext())
                        .load(glideUrl)
                        .apply(requestOptions)
                        .into(imageViewOne);
            }

            // Two images: ids at positions 0 and 1 go to the first and second views with identical
            // request options.
            if (imageIds.size() == 2) {
                imageViewOne.setVisibility(View.VISIBLE);
                imageViewTwo.setVisibility(View.VISIBLE);
                String imageStringOne = "";
                for (int index = 0; index < imageIds.size(); index++) {
                    imageStringOne = imageIds.get(0).replace(ApiClient.imageUrl(), "");
                }

                GlideUrl glideUrl = new GlideUrl(ApiClient.imageUrl(),
                        new LazyHeaders.Builder()
                                .addHeader("Content-Type", "application/json")
                                .addHeader("token", token)
                                .addHeader("imageId", imageStringOne)
                                .build());

                RequestOptions requestOptions = new RequestOptions()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.drawable.loading);

                Glide.with(getApplicationContext())
                        .load(glideUrl)
                        .apply(requestOptions)
                        .into(imageViewOne);

                String imageStringTwo = "";
                for (int index = 0; index < imageIds.size(); index++) {
                    imageStringTwo = imageIds.get(1).replace(ApiClient.imageUrl(), "");
                }

                GlideUrl glideUrlTwo = new GlideUrl(ApiClient.imageUrl(),
                        new LazyHeaders.Builder()
                                .addHeader("Content-Type", "application/json")
                                .addHeader("token", token)
                                .addHeader("imageId", imageStringTwo)
                                .build());

                RequestOptions requestOptionsTwo = new RequestOptions()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.drawable.loading);

                Glide.with(getApplicationContext())
                        .load(glideUrlTwo)
                        .apply(requestOptionsTwo)
                        .into(imageViewTwo);
            }

            // Three images: ids at positions 0, 1 and 2 fill the three views in order.
            if (imageIds.size() == 3) {
                imageViewOne.setVisibility(View.VISIBLE);
                imageViewTwo.setVisibility(View.VISIBLE);
                imageViewThree.setVisibility(View.VISIBLE);
                String imageStringOne = "";
                for (int index = 0; index < imageIds.size(); index++) {
                    imageStringOne = imageIds.get(0).replace(ApiClient.imageUrl(), "");
                }

                GlideUrl glideUrl = new GlideUrl(ApiClient.imageUrl(),
                        new LazyHeaders.Builder()
                                .addHeader("Content-Type", "application/json")
                                .addHeader("token", token)
                                .addHeader("imageId", imageStringOne)
                                .build());

                RequestOptions requestOptions = new RequestOptions()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.drawable.loading);

                Glide.with(getApplicationContext())
                        .load(glideUrl)
                        .apply(requestOptions)
                        .into(imageViewOne);

                String imageStringTwo = "";
                for (int index = 0; index < imageIds.size(); index++) {
                    imageStringTwo = imageIds.get(1).replace(ApiClient.imageUrl(), "");
                }

                GlideUrl glideUrlTwo = new GlideUrl(ApiClient.imageUrl(),
                        new LazyHeaders.Builder()
                                .addHeader("Content-Type", "application/json")
                                .addHeader("token", token)
                                .addHeader("imageId", imageStringTwo)
                                .build());

                RequestOptions requestOptionsTwo = new RequestOptions()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.drawable.loading);

                Glide.with(getApplicationContext())
                        .load(glideUrlTwo)
                        .apply(requestOptionsTwo)
                        .into(imageViewTwo);

                String imageStringThree = "";
                for (int index = 0; index < imageIds.size(); index++) {
                    imageStringThree = imageIds.get(2).replace(ApiClient.imageUrl(), "");
                }

                GlideUrl glideUrlThree = new GlideUrl(ApiClient.imageUrl(),
                        new LazyHeaders.Builder()
                                .addHeader("Content-Type", "application/json")
                                .addHeader("token", token)
                                .addHeader("imageId", imageStringThree)
                                .build());

                RequestOptions requestOptionsThree = new RequestOptions()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.drawable.loading);

                Glide.with(getApplicationContext())
                        .load(glideUrlThree)
                        .apply(requestOptionsThree)
                        .into(imageViewThree);
            }
        }

        // The doctor's photo is fetched from its own path with only the token header. An empty
        // path leaves the image view as the layout defines it.
        String doctorImagePath = adminCaseResponse.getDoctorImagePath();

        if (!doctorImagePath.equals("")) {
            GlideUrl profileUrl = new GlideUrl(doctorImagePath,
                    new LazyHeaders.Builder()
                            .addHeader("token", token)
                            .build());

            RequestOptions profileOptions = new RequestOptions()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.loading);

            Glide.with(getApplicationContext())
                    .load(profileUrl)
                    .apply(profileOptions)
                    .into(doctorImage);
        }
    }

    /**
     * Stores the chat-enabled flag for onClick, then scans the unread cases for this caseId. A
     * match shows the badge with the fixed text "1". No match leaves the badge as laid out.
     */
    @Override
    public void showUnreadStatus(UnreadMessages unreadMessages, PatientChatEnabledResponse chatEnabledResponse) {

        this.chatEnabledResponse = chatEnabledResponse;
        unreadCases = unreadMessages.getUnreadCases();
        int size = unreadCases.size();

        for (int index = 0; index < size; index++) {
            if (unreadCases.get(index).getId().equals(caseId)) {
                countText.setVisibility(View.VISIBLE);
                countText.setText("1");
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Back starts the user cases screen without finishing this one. For the chat row, a
        // pending case always opens chat. A finished case opens it only when chatEnabledResponse
        // says enabled, and otherwise shows the chat_enabled string. Any exception in this branch,
        // for example chatEnabledResponse not yet set, is caught and the tap does nothing.
        switch (v.getId()) {
            case R.id.back_button_doctor_report:
                startActivity(new Intent(getApplicationContext(), UserCaseActivity.class));
                break;

            case R.id.chatLayout:
                try {
                    if (premiumCaseResponse != null) {
                        if (premiumCaseResponse.getPending()) {
                            Intent intent = new Intent(DoctorsReportActivity.this, PatientChatActivity.class);
                            intent.putExtra("caseId", caseId);
                            startActivity(intent);
                        } else {
                            if (!chatEnabledResponse.getEnabled()) {
                                showError(getString(R.string.chat_enabled));
                            } else {
                                Intent intent = new Intent(DoctorsReportActivity.this, PatientChatActivity.class);
                                intent.putExtra("caseId", caseId);
                                startActivity(intent);
                            }
                        }
                    } else {
                        showError(getString(R.string.chat_enabled));
                    }
                } catch (Exception ex) {

                }
                break;
        }
    }
}
