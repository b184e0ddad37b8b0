/*
 * Shows one past case: the three predicted conditions with their confidence, sub-condition and
 * wiki link, the recorded symptoms, the case date and up to three images. onCreate reads the
 * "caseId", "hideVerify" and "fromFreeBackButton" extras and asks the presenter for the detail,
 * which returns through showDetails. The presenter also drives navigation through openCaseList,
 * openDemoGraphic and openServiceNotification. Tapping a wiki row posts that link as a sticky
 * EventBus event, sets a session flag and opens LandingActivity. The delete and verify buttons
 * pass the case id to the presenter. Images are fetched with Glide from one endpoint, with the
 * image id and session token sent as request headers.
 */
package ai.fenvevan.view.activity;

import ai.fenvevan.R;
import ai.fenvevan.FenvevanApplication;
import ai.fenvevan.b.UserCaseDetailContract;
import ai.fenvevan.d.WikiEvent;
import ai.fenvevan.f.UserCaseDetailPresenter;
import ai.fenvevan.h.LocaleHelper;
import ai.fenvevan.h.SessionManager;
import ai.fenvevan.retrofit.ApiClient;
import ai.fenvevan.retrofit.model.UserCaseDetail;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ramotion.foldingcell.FoldingCell;

import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class UserCaseDetailActivity extends AppCompatActivity implements UserCaseDetailContract.View, MenuItem.OnMenuItemClickListener, View.OnClickListener {

    private ImageView imageOne;
    private ImageView imageTwo;
    private ImageView imageThree;
    private TextView wikiLinkOne;
    private TextView wikiLinkTwo;
    private TextView wikiLinkThree;
    private TextView dateText;
    private TextView symptomsValue;
    private TextView feverText;
    private TextView itchText;
    private TextView percentageOne;
    private TextView percentageTwo;
    private TextView percentageThree;
    private TextView diseaseNameOne;
    private TextView diseaseNameOnePercent;
    private TextView diseaseNameTwo;
    private TextView diseaseNameTwoPercent;
    private TextView diseaseNameThree;
    private TextView diseaseNameThreePercent;
    private TextView levelDescOne;
    private TextView levelDescTwo;
    private TextView levelDescThree;
    private TextView wikiLinkLayoutOne;
    private TextView wikiLinkLayoutTwo;
    private TextView wikiLinkLayoutThree;
    private AdView adView;
    private ImageView deleteButton;
    private LinearLayout backButton;
    private UserCaseDetailContract.Presenter presenter;
    /**
     * These links are static, so every instance of this activity shares the last links written by
     * showDetails. The wiki row clicks read them.
     */
    private static String wikiLink1 = "";
    private static String wikiLink2 = "";
    private static String wikiLink3 = "";
    private String condition1 = "";
    private String subCondition1 = "";
    private String condition2 = "";
    private String subCondition2 = "";
    private String condition3 = "";
    private String subCondition3 = "";
    private FirebaseAnalytics analytics;
    private SessionManager sessionManager;
    private ProgressBar progressBar;
    /**
     * showDetails replaces this list with the case's own image list, which may be null.
     */
    private List<String> imageUrls = new ArrayList<>();
    /**
     * The session token, URL-encoded, sent as the "token" header of every image request. It stays
     * null until showDetails encodes it.
     */
    private String encodedToken;
    private String caseId;
    /**
     * The three extras hold null when absent. hideVerify controls the delete button, and
     * fromFreeBackButton shapes the back navigation.
     */
    private String hideVerify;
    private String fromFreeBackButton;
    private TextView verifyDoctor;


    @Override
    protected void attachBaseContext(Context base) {
        // Forces English resources regardless of the device locale.
        super.attachBaseContext(LocaleHelper.setLocale(base, "en"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_detail_cases);
        // The session singleton from the application, used for the image token and the
        // wiki-visited flag.
        sessionManager = SessionManager.getInstance(FenvevanApplication.getInstance());
        presenter = new UserCaseDetailPresenter(this);
        setupAds();
        Intent intent = getIntent();
        caseId = intent.getStringExtra("caseId");
        hideVerify = intent.getStringExtra("hideVerify");
        fromFreeBackButton = intent.getStringExtra("fromFreeBackButton");
        // Without a case id nothing is requested and only a toast is shown. The views below are
        // still bound.
        if (caseId != null) {
            presenter.loadDetail(caseId);
        } else {
            showToast("User Case Detail is not available.");
        }
        analytics = FirebaseAnalytics.getInstance(getApplicationContext());
        percentageOne = findViewById(R.id.text_view_percentage_one);
        diseaseNameOne = findViewById(R.id.diseaseNameOne);
        diseaseNameOnePercent = findViewById(R.id.diseaseNameOne_percent);
        levelDescOne = findViewById(R.id.Level2DescOne);
        wikiLinkOne = findViewById(R.id.wikiLinkOne);
        percentageTwo = findViewById(R.id.text_view_percentage_two);
        diseaseNameTwo = findViewById(R.id.diseaseNameTwo);
        diseaseNameTwoPercent = findViewById(R.id.diseaseNameTwo_percent);
        levelDescTwo = findViewById(R.id.Level2DescTwo);
        wikiLinkTwo = findViewById(R.id.wikiLinkTwo);
        percentageThree = findViewById(R.id.text_view_percentage_three);
        diseaseNameThree = findViewById(R.id.diseaseNameThree);
        diseaseNameThreePercent = findViewById(R.id.diseaseNameThree_percent);
        levelDescThree = findViewById(R.id.Level2DescThree);
        wikiLinkThree = findViewById(R.id.wikiLinkThree);
        wikiLinkLayoutOne = findViewById(R.id.wikiLinkLayoutOne);
        wikiLinkLayoutTwo = findViewById(R.id.wikiLinkLayoutTwo);
        wikiLinkLayoutThree = findViewById(R.id.wikiLinkLayoutThree);
        backButton = findViewById(R.id.back_button);
        dateText = findViewById(R.id.date);
        imageOne = findViewById(R.id.imageOne);
        imageTwo = findViewById(R.id.imageTwo);
        imageThree = findViewById(R.id.imageThree);
        deleteButton = findViewById(R.id.delete);
        verifyDoctor = findViewById(R.id.verify_doctor);
        symptomsValue = findViewById(R.id.sympTomsValue);
        itchText = findViewById(R.id.itch);
        feverText = findViewById(R.id.fever);
        progressBar = findViewById(R.id.spin_kit);

        wikiLinkLayoutOne.setOnClickListener(this);
        wikiLinkLayoutTwo.setOnClickListener(this);
        wikiLinkLayoutThree.setOnClickListener(this);
        backButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        verifyDoctor.setOnClickListener(this);


        // Both branches make the verify button visible. Only the delete button depends on the
        // extra: it is shown only when "hideVerify" is absent and otherwise keeps its layout
        // visibility.
        if (hideVerify != null) {
            verifyDoctor.setVisibility(View.VISIBLE);
        } else {
            deleteButton.setVisibility(View.VISIBLE);
            verifyDoctor.setVisibility(View.VISIBLE);
        }

        // get our folding cell
        final FoldingCell foldingCell = findViewById(R.id.folding_cell);

        // Any tap on the folding cell folds or unfolds it, animated.
        foldingCell.setOnClickListener(view -> {
            foldingCell.toggle(false);

        });

    }

    private void setupAds() {
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getString(R.string.test_unit_id_banner));
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showDetails(List<UserCaseDetail> cases) {
        // Every field is read from the first element, so the list must not be empty. Images are
        // loaded only when the list holds exactly one case.
        String date = cases.get(0).getDate();
        String finalDate = null;
        // Only the part before "T" is parsed as yyyy-MM-dd. It is then reformatted as a two-digit
        // day, the full English month name and the year. A null date leaves the text blank.
        if (date != null) {
            date = date.split("T")[0];
            Date newDate = null;
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            try {
                newDate = dateFormat.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            dateFormat = new SimpleDateFormat("dd MMMM, yyyy", Locale.ENGLISH);
            finalDate = dateFormat.format(newDate);
        }
        if (finalDate != null)
            dateText.setText(finalDate);
        else
            dateText.setText("");
        // The "#" pattern prints the confidence as a whole number, so 87.6 shows as "88%". The
        // same rounded value feeds the sentence "There is 88% chance of ...".
        percentageOne.setText(new DecimalFormat("#").format(cases.get(0).getPredictedConfidence1()) + "%");
        diseaseNameOne.setText(cases.get(0).getPredictedCondition1());
        diseaseNameOnePercent.setText("There is " + new DecimalFormat("#").format(cases.get(0).getPredictedConfidence1()) + "% chance of " + cases.get(0).getPredictedCondition1());
        levelDescOne.setText(cases.get(0).getPredictedSubCondition1());
        // Each link is stored for the matching wiki row click in onClick.
        wikiLink1 = cases.get(0).getWikiLink1();
        condition1 = cases.get(0).getPredictedCondition1();
        subCondition1 = cases.get(0).getPredictedSubCondition1();
        percentageTwo.setText(new DecimalFormat("#").format(cases.get(0).getPredictedConfidence2()) + "%");
        diseaseNameTwo.setText(cases.get(0).getPredictedCondition2());
        diseaseNameTwoPercent.setText("There is " + new DecimalFormat("#").format(cases.get(0).getPredictedConfidence2()) + "% chance of " + cases.get(0).getPredictedCondition2());
        levelDescTwo.setText(cases.get(0).getPredictedSubCondition2());
        wikiLink2 = cases.get(0).getWikiLink2();
        condition2 = cases.get(0).getPredictedCondition2();
        subCondition2 = cases.get(0).getPredictedSubCondition2();
        percentageThree.setText(new DecimalFormat("#").format(cases.get(0).getPredictedConfidence3()) + "%");
        diseaseNameThree.setText(cases.get(0).getPredictedCondition3());
        diseaseNameThreePercent.setText("There is " + new DecimalFormat("#").format(cases.get(0).getPredictedConfidence3()) + "% chance of " + cases.get(0).getPredictedCondition3());
        levelDescThree.setText(cases.get(0).getPredictedSubCondition3());
        wikiLink3 = cases.get(0).getWikiLink3();
        condition3 = cases.get(0).getPredictedCondition3();
        subCondition3 = cases.get(0).getPredictedSubCondition3();

        // An itch or fever value that is null or "NA" hides its row. Any other value is shown
        // after its label.
        if (cases.get(0).getItch() != null) {
            if (cases.get(0).getItch().equals("NA")) {
                itchText.setVisibility(View.GONE);
            } else {
                itchText.setVisibility(View.VISIBLE);
                itchText.setText("Itch: " + cases.get(0).getItch());
            }
        } else {
            itchText.setVisibility(View.GONE);
        }

        if (cases.get(0).getFever() != null) {
            if (cases.get(0).getFever().equals("NA")) {
                feverText.setVisibility(View.GONE);
            } else {
                feverText.setVisibility(View.VISIBLE);
                feverText.setText("Fever: " + cases.get(0).getFever());
            }
        } else {
            feverText.setVisibility(View.GONE);
        }

        // The verify button is forced visible only for a premium case that has not been charged,
        // and only when both flags are non-null. Other cases keep the visibility set in onCreate.
        if (cases.get(0).getPremium() != null){
            if (cases.get(0).getPremiumCharged() != null){
                if (cases.get(0).getPremium() && !cases.get(0).getPremiumCharged()){
                    verifyDoctor.setVisibility(View.VISIBLE);
                }
            }

        }


        // The symptoms text changes only when fever, itch and oozing are all non-null. Otherwise
        // it keeps its layout text.
        String fever = cases.get(0).getFever();
        String itch = cases.get(0).getItch();
        String oozing = cases.get(0).getOozing();

        if (fever != null && itch != null && oozing != null) {
            // Example: fever "No", itch "NA", oozing "Yes". The outer test passes on oozing and
            // the second test passes because itch is "NA". The third test fails on all three
            // parts, so only "Oozing: Yes" is shown. When all three are "NA" or "No", the outer
            // test fails and the symptoms_availability string is shown.
            if (!fever.equals("NA") && !fever.equals("No") || !itch.equals("NA") && !itch.equals("No") || !oozing.equals("NA") && !oozing.equals("No")) {
                if (!fever.equals("NA") && !fever.equals("No") || (itch.equals("NA") || itch.equals("No")) || oozing.equals("NA") && oozing.equals("No")) {
                    if (!fever.equals("NA") && !fever.equals("No") || !itch.equals("NA") && !itch.equals("No") || oozing.equals("NA") && oozing.equals("No")) {
                        if ((!fever.equals("NA") || !fever.equals("No")) && (!itch.equals("NA") || !itch.equals("No")) && (!oozing.equals("NA") || !oozing.equals("No")))
                            symptomsValue.setText("Fever: " + fever + ", Itching: " + itch + ", Oozing: " + oozing);
                    } else {
                        symptomsValue.setText("Oozing: " + oozing);
                    }
                } else {
                    // Reached when fever is "NA" or "No" and itch holds another value. For
                    // example, fever "No" and itch "Mild" give "Itching: Mild, Oozing: " followed
                    // by the oozing value.
                    symptomsValue.setText("Itching: " + itch + ", Oozing: " + oozing);
                }
            } else {
                symptomsValue.setText(getString(R.string.symptoms_availability));
            }
        }


        try {
            // The token is encoded as UTF-8 for use as a header value. If encoding throws,
            // encodedToken keeps its earlier value.
            encodedToken = URLEncoder.encode(sessionManager.getToken(), "UTF-8");
        } catch (Exception e) {

        }

        // Slots one to three are made visible to match the list size. A null list, or any other
        // size, shows no image. Any exception during loading is swallowed, and slots already
        // started stay as they are.
        if (cases.size() == 1) {
            imageUrls.clear();
            try {
                imageUrls = cases.get(0).getImages();

                if (imageUrls != null && imageUrls.size() == 1) {
                    imageOne.setVisibility(View.VISIBLE);
                    String id = "";
                    for (int i = 0; i < imageUrls.size(); i++) {
                        // The id is the stored URL with the ApiClient.imageUrl() prefix removed.
                        // The request always goes to that base URL, and the id travels in the
                        // "imageId" header.
                        id = imageUrls.get(0).replace(ApiClient.imageUrl(), "");
                    }
                    GlideUrl glideUrl = new GlideUrl(ApiClient.imageUrl(), new LazyHeaders.Builder()
                            .addHeader("Content-Type", "application/json")
                            .addHeader("token", encodedToken)
                            .addHeader("imageId", id)
                            .build());
                    // Memory and disk caching are both off, so each display fetches the image
                    // again. The loading drawable shows while the fetch runs.
                    RequestOptions requestOptions = new RequestOptions()
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .placeholder(R.drawable.loading);
                    Glide.with(getApplicationContext()).load(glideUrl).apply(requestOptions).into(imageOne);
                }

                if (imageUrls != null && imageUrls.size() == 2) {
                    imageOne.setVisibility(View.VISIBLE);
                    imageTwo.setVisibility(View.VISIBLE);
                    String id = "";
                    for (int i = 0; i < imageUrls.size(); i++) {
                        id = imageUrls.get(0).replace(ApiClient.imageUrl(), "");
                    }
                    GlideUrl glideUrl = new GlideUrl(ApiClient.imageUrl(), new LazyHeaders.Builder()
                            .addHeader("Content-Type", "application/json")
                            .addHeader("token", encodedToken)
                            .addHeader("imageId", id)
                            .build());
                    RequestOptions requestOptions = new RequestOptions()
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .placeholder(R.drawable.loading);
                    Glide.with(getApplicationContext()).load(glideUrl).apply(requestOptions).into(imageOne);

                    // Second image: the same request built with the second id and loaded into
                    // imageTwo.
                    String id2 = "";
                    for (int i = 0; i < imageUrls.size(); i++) {
                        id2 = imageUrls.get(1).replace(ApiClient.imageUrl(), "");
                    }
                    GlideUrl glideUrl2 = new GlideUrl(ApiClient.imageUrl(), new LazyHeaders.Builder()
                            .addHeader("Content-Type", "application/json")
                            .addHeader("token", encodedToken)
                            .addHeader("imageId", id2)
                            .build());
                    RequestOptions requestOptions2 = new RequestOptions()
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .placeholder(R.drawable.loading);
                    Glide.with(getApplicationContext()).load(glideUrl2).apply(requestOptions2).into(imageTwo);
                }

                // With three images, the same pattern fills imageOne, imageTwo and imageThree in
                // list order.
                if (imageUrls != null && imageUrls.size() == 3) {
                    imageOne.setVisibility(View.VISIBLE);
                    imageTwo.setVisibility(View.VISIBLE);
                    imageThree.setVisibility(View.VISIBLE);
                    String id = "";
                    for (int i = 0; i < imageUrls.size(); i++) {
                        id = imageUrls.get(0).replace(ApiClient.imageUrl(), "");
                    }
                    GlideUrl glideUrl = new GlideUrl(ApiClient.imageUrl(), new LazyHeaders.Builder()
                            .addHeader("Content-Type", "application/json")
                            .addHeader("token", encodedToken)
                            .addHeader("imageId", id)
                            .build());
                    RequestOptions requestOptions = new RequestOptions()
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .placeholder(R.drawable.loading);
                    Glide.with(getApplicationContext()).load(glideUrl).apply(requestOptions).into(imageOne);

                    String id2 = "";
                    for (int i = 0; i < imageUrls.size(); i++) {
                        id2 = imageUrls.get(1).replace(ApiClient.imageUrl(), "");
                    }
                    GlideUrl glideUrl2 = new GlideUrl(ApiClient.imageUrl(), new LazyHeaders.Builder()
                            .addHeader("Content-Type", "application/json")
                            .addHeader("token", encodedToken)
                            .addHeader("imageId", id2)
                            .build());
                    RequestOptions requestOptions2 = new RequestOptions()
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .placeholder(R.drawable.loading);
                    Glide.with(getApplicationContext()).load(glideUrl2).apply(requestOptions2).into(imageTwo);

                    String id3 = "";
                    for (int i = 0; i < imageUrls.size(); i++) {
                        id3 = imageUrls.get(2).replace(ApiClient.imageUrl(), "");
                    }
                    GlideUrl glideUrl3 = new GlideUrl(ApiClient.imageUrl(), new LazyHeaders.Builder()
                            .addHeader("Content-Type", "application/json")
                            .addHeader("token", encodedToken)
                            .addHeader("imageId", id3)
                            .build());
                    RequestOptions requestOptions3 = new RequestOptions()
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .placeholder(R.drawable.loading);
                    Glide.with(getApplicationContext()).load(glideUrl3).apply(requestOptions3).into(imageThree);
                }
            } catch (Exception e) {
            }

        }
    }

    @Override
    public void openCaseList() {
        // finish() removes this screen from the back stack once the list has been started.
        startActivity(new Intent(this, UserCaseActivity.class));
        finish();
    }

    @Override
    public void openDemoGraphic(String caseId) {
        // The case id is passed under "caseIdPremium", and this screen is finished after the
        // launch.
        Intent intent = new Intent(this, DemoGraphicActivity.class);
        intent.putExtra("caseIdPremium", caseId);
        startActivity(intent);
        finish();
    }

    @Override
    public void openServiceNotification() {
        // Unlike the other navigation callbacks, this one leaves the activity running.
        startActivity(new Intent(this, ServiceNotificationActivity.class));

    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {

        // Returns false, so the menu click is not consumed.
        return false;
    }

    @Override
    public void onClick(View view) {
        // One bundle per click. Only the wiki branches fill it, logging the link under
        // "more_info_button" in a "more_info" event.
        Bundle analyticsBundle = new Bundle();
        switch (view.getId()) {
            case R.id.verify_doctor:
                // The verify button sends only the case id from the intent. The result comes back
                // through the view callbacks.
                presenter.verifyCase(caseId);
                break;
            case R.id.back_button:
                // Forwards "regularCaseBack" when this screen was opened with
                // "fromFreeBackButton", so the case list opens on its free tab. This activity is
                // not finished.
                Intent intent = new Intent(this, UserCaseActivity.class);
                if (fromFreeBackButton != null) {
                    intent.putExtra("regularCaseBack", "regularCaseBack");
                }
                startActivity(intent);
                break;
            case R.id.wikiLinkLayoutOne:
                // The link is posted sticky before the landing screen starts, which takes it when it
                // registers; "pastCaseId" lets that screen return to this case.
                EventBus.getDefault().postSticky(new WikiEvent(wikiLink1));
                // The flag is set and "pastCaseId" is attached on each of the three wiki rows, so
                // the landing screen receives the same data whichever row is tapped.
                sessionManager.setWikiVisited(true);
                Intent wikiIntentOne = new Intent(this, LandingActivity.class);
                wikiIntentOne.putExtra("pastCaseId", caseId);
                startActivity(wikiIntentOne);
                analyticsBundle.putString("more_info_button", wikiLink1);
                analytics.logEvent("more_info", analyticsBundle);
                break;
            case R.id.wikiLinkLayoutTwo:
                // Same as the first row, using the second stored link.
                EventBus.getDefault().postSticky(new WikiEvent(wikiLink2));
                sessionManager.setWikiVisited(true);
                Intent wikiIntentTwo = new Intent(this, LandingActivity.class);
                wikiIntentTwo.putExtra("pastCaseId", caseId);
                startActivity(wikiIntentTwo);
                analyticsBundle.putString("more_info_button", wikiLink2);
                analytics.logEvent("more_info", analyticsBundle);
                break;
            case R.id.wikiLinkLayoutThree:
                // Same as the first row, using the third stored link.
                EventBus.getDefault().postSticky(new WikiEvent(wikiLink3));
                sessionManager.setWikiVisited(true);
                Intent wikiIntentThree = new Intent(this, LandingActivity.class);
                wikiIntentThree.putExtra("pastCaseId", caseId);
                startActivity(wikiIntentThree);
                analyticsBundle.putString("more_info_button", wikiLink3);
                analytics.logEvent("more_info", analyticsBundle);
                break;
            case R.id.delete:
                // Deletion happens only after Ok, which hands the case id to the presenter. No
                // closes the dialog without doing anything.
                new AlertDialog.Builder(this).setMessage("Are you sure you want to delete this case?").setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.deleteCase(caseId);
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
                break;
            default:
                break;
        }
    }
}
