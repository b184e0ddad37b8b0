/*
 * Shows the three top results of an assessment, each with a percentage, a name and a description,
 * plus an optional sponsored card, and sends each tap to the next screen. onCreate binds the views
 * and fills the sponsored card from static fields of ResultHolder. The result rows are filled
 * later: onStart registers with EventBus, and the sticky ResultEvent is delivered to ResultInfo on
 * the main thread. Values from that event are also kept in fields so that onClick can pass them on
 * to the wiki, medicine and treatment screens. Verify-doctor and start-over taps go to the
 * presenter, which is built with this activity as its view; the ResultView methods here are the
 * view side of that contract.
 */
package ai.fenvevan.view.activity;

import ai.fenvevan.R;
import ai.fenvevan.contract.ResultContract;
import ai.fenvevan.event.ResetEvent;
import ai.fenvevan.event.ResultEvent;
import ai.fenvevan.d.WikiEvent;
import ai.fenvevan.presenter.ResultHolder;
import ai.fenvevan.presenter.ResultPresenterImpl;
import ai.fenvevan.h.LocaleHelper;
import ai.fenvevan.h.SessionManager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves both as the presenter's view and as the click listener for every tappable view on the
 * screen.
 */
public class ViewResultActivity extends AppCompatActivity implements ResultContract.ResultView, View.OnClickListener {

    /**
     * These are static, so the last terms received carry into any later instance of this activity
     * until a new ResultEvent overwrites them. The wiki clicks post whichever term is stored here.
     */
    private static String wikiTermOne = "";
    private static String wikiTermTwo = "";
    private static String wikiTermThree = "";
    /**
     * Public and static so that it can be read outside this activity. It starts empty and is set
     * to "success" only in onBackPressed.
     */
    public static String exitStatus = "";
    public TextView startOverButton;
    private TextView percentageOne, diseaseNameOne, level2DescOne, wikiLinkOne;
    private TextView percentageTwo, diseaseNameTwo, level2DescTwo, wikiLinkTwo;
    private TextView percentageThree, diseaseNameThree, level2DescThree, wikiLinkThree;
    private LinearLayout backButtonLayout, wikiLinkLayoutOne, wikiLinkLayoutTwo, wikiLinkLayoutThree, sponsoredLayout, sponsoredUrlLayout;
    private TextView treatmentOne, treatmentTwo, treatmentThree;
    private TextView medicineOne, medicineTwo, medicineThree;
    /**
     * Each row's disease name and description, copied from the ResultEvent. The name is what the
     * medicine screen receives as medicineName. Both stay empty until the event arrives, so a tap
     * before then sends empty strings.
     */
    private String medicineNameOne = "", level2DescOneText = "";
    private String medicineNameTwo = "", level2DescTwoText = "";
    private String medicineNameThree = "", level2DescThreeText = "";
    private ImageView sponsoredImage;
    private TextView sponsoredTitle, sponsoredDesc;
    private Button verifyDoctorButton, shopMedicinesButton;
    private ProgressBar verifyDoctorProgress;
    private ResultContract.ResultPresenter presenter;
    private FirebaseAnalytics analytics;
    private SessionManager session;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Runs before onCreate, so the context returned by LocaleHelper.wrap for "en" is already
        // the base context when the layout is inflated.
        super.attachBaseContext(LocaleHelper.wrap(newBase, "en"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title request and the fullscreen flag both come before super.onCreate and
        // setContentView. AppCompat throws if a window feature is requested after the content has
        // been set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_results);

        session = SessionManager.getInstance(this);
        // The presenter gets this activity as its ResultView. It is the only path taken by the
        // verify-doctor and start-over taps.
        presenter = new ResultPresenterImpl(this);
        analytics = FirebaseAnalytics.getInstance(getApplicationContext());


        // label 1 of 3
        percentageOne = findViewById(R.id.text_view_percentage_one);
        diseaseNameOne = findViewById(R.id.diseaseNameOne);
        level2DescOne = findViewById(R.id.Level2DescOne);
        wikiLinkOne = findViewById(R.id.wikiLinkOne);

        // label 2 of 3
        percentageTwo = findViewById(R.id.text_view_percentage_two);
        diseaseNameTwo = findViewById(R.id.diseaseNameTwo);
        level2DescTwo = findViewById(R.id.Level2DescTwo);
        wikiLinkTwo = findViewById(R.id.wikiLinkTwo);

        // label 3 of 3
        percentageThree = findViewById(R.id.text_view_percentage_three);
        diseaseNameThree = findViewById(R.id.diseaseNameThree);
        level2DescThree = findViewById(R.id.Level2DescThree);
        wikiLinkThree = findViewById(R.id.wikiLinkThree);

        // wikiLinks
        wikiLinkLayoutOne = findViewById(R.id.wikiLinkLayoutOne);
        wikiLinkLayoutTwo = findViewById(R.id.wikiLinkLayoutTwo);
        wikiLinkLayoutThree = findViewById(R.id.wikiLinkLayoutThree);

        // Html.fromHtml with u tags underlines the label so that it reads as a link. The
        // start-over text below is styled the same way.
        wikiLinkOne.setText(Html.fromHtml("<u>Learn More</u>"));
        wikiLinkTwo.setText(Html.fromHtml("<u>Learn More</u>"));
        wikiLinkThree.setText(Html.fromHtml("<u>Learn More</u>"));

        // treatment and medicine

        treatmentOne = findViewById(R.id.getTreatmentOne);
        treatmentTwo = findViewById(R.id.getTreatmentTwo);
        treatmentThree = findViewById(R.id.getTreatmentThree);

        medicineOne = findViewById(R.id.getMedicineOne);
        medicineTwo = findViewById(R.id.getMedicineTwo);
        medicineThree = findViewById(R.id.getMedicineThree);
        backButtonLayout = findViewById(R.id.back_button);
        verifyDoctorButton = findViewById(R.id.VerifyDoctorButton);
        shopMedicinesButton = findViewById(R.id.ShopMedicines);
        verifyDoctorProgress = findViewById(R.id.verify_doctor_progress);
        startOverButton = findViewById(R.id.text_view_start_over_again);
        startOverButton.setText(Html.fromHtml("<u>Start Over</u>"));


        //Listeners
        wikiLinkLayoutOne.setOnClickListener(this);
        wikiLinkLayoutTwo.setOnClickListener(this);
        wikiLinkLayoutThree.setOnClickListener(this);
        treatmentOne.setOnClickListener(this);
        treatmentTwo.setOnClickListener(this);
        treatmentThree.setOnClickListener(this);
        medicineOne.setOnClickListener(this);
        medicineTwo.setOnClickListener(this);
        medicineThree.setOnClickListener(this);
        backButtonLayout.setOnClickListener(this);
        verifyDoctorButton.setOnClickListener(this);
        shopMedicinesButton.setOnClickListener(this);
        startOverButton.setOnClickListener(this);


        //sponsored
        sponsoredLayout = findViewById(R.id.sponsoredLayout);
        sponsoredLayout.setOnClickListener(this);
        sponsoredImage = findViewById(R.id.sponsoredImage);
        sponsoredTitle = findViewById(R.id.sponsoredTitle);
        sponsoredDesc = findViewById(R.id.sponsoredDesc);
        sponsoredUrlLayout = findViewById(R.id.sponsoredUrl);
        sponsoredUrlLayout.setOnClickListener(this);

        // Clears the registered flag on every creation. The verify-doctor tap therefore shows the
        // guest message unless the flag is set true again while this screen is open.
        session.setRegistered(false);

        // The card is shown only when ResultHolder holds a non-empty sponsored title. A null or
        // empty title hides the card, and the description and image are then never read.
        if (ResultHolder.sponsoredTitle != null) {

            if (ResultHolder.sponsoredTitle.equals("")) {
                sponsoredLayout.setVisibility(View.GONE);

            } else {
                sponsoredLayout.setVisibility(View.VISIBLE);

                sponsoredTitle.setText(ResultHolder.sponsoredTitle);
                sponsoredDesc.setText(ResultHolder.sponsoredDesc);

                String imageUrl = ResultHolder.sponsoredImageUrl;

                // The image request carries the session token and a JSON content type as HTTP
                // headers, so the server receives the token with every image fetch.
                GlideUrl glideUrl = new GlideUrl(imageUrl, new LazyHeaders.Builder()
                        .addHeader("Content-Type", "application/json")
                        .addHeader("token", session.getToken())
                        .build());

                // Memory and disk caching are both turned off, so each creation fetches the image
                // again with the current token. The loading drawable shows until the image
                // arrives.
                RequestOptions requestOption = new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.loading);
                Glide.with(this).load(glideUrl).apply(requestOption).into(sponsoredImage);
            }
        } else
            sponsoredLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering here delivers the latest sticky ResultEvent at once. By this point onCreate
        // has bound the views that ResultInfo writes to. This call is paired with the unregister
        // in onStop.
        EventBus.getDefault().register(this);
    }

    /**
     * With sticky delivery, an event posted before this screen existed still reaches it, and it
     * arrives again on each onStart. DecimalFormat with "#" keeps no fraction digits and rounds
     * half-even, so 73.6 shows as 74% and 72.5 shows as 72%.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void ResultInfo(ResultEvent event) {

        percentageOne.setText(new DecimalFormat("#").format(event.getPercentageOne()) + "%");
        diseaseNameOne.setText(event.getDiseaseNameOne());
        level2DescOne.setText(event.getLevel2DescOne());
        wikiTermOne = event.getWikiTermOne();
        // The disease name doubles as the medicine name passed to MedicineActivity.
        medicineNameOne = event.getDiseaseNameOne();
        level2DescOneText = event.getLevel2DescOne();

        percentageTwo.setText(new DecimalFormat("#").format(event.getPercentageTwo()) + "%");
        diseaseNameTwo.setText(event.getDiseaseNameTwo());
        level2DescTwo.setText(event.getLevel2DescTwo());
        wikiTermTwo = event.getWikiTermTwo();
        medicineNameTwo = event.getDiseaseNameTwo();
        level2DescTwoText = event.getLevel2DescTwo();

        percentageThree.setText(new DecimalFormat("#").format(event.getPercentageThree()) + "%");
        diseaseNameThree.setText(event.getDiseaseNameThree());
        level2DescThree.setText(event.getLevel2DescThree());
        wikiTermThree = event.getWikiTermThree();
        medicineNameThree = event.getDiseaseNameThree();
        level2DescThreeText = event.getLevel2DescThree();
    }

    @Override
    public void showMessage(String message) {
        // Uses a long toast. It shows presenter messages and also the guest notice from the
        // verify-doctor tap.
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void openServiceNotifications() {
        startActivity(new Intent(this, ServiceNotificationActivity.class));
    }

    @Override
    public void openDemographic(String caseId) {
        // Passes the case id under caseIdPremium and finishes this screen, so pressing back on the
        // demographic screen does not return here.
        Intent intent = new Intent(this, DemoGraphicActivity.class);
        intent.putExtra("caseIdPremium", caseId);
        startActivity(intent);
        finish();
    }

    @Override
    public void onVerificationDone(String country) {

        // The comparison is exact and case-sensitive: "bd" sets the Bangladesh flag, while "BD" or
        // any other code clears it. Apart from that flag, both branches do the same work: mark
        // verification done, clear premium, post a ResetEvent and open LandingActivity without
        // finishing this screen.
        if (country.equals("bd")) {
            session.setBangladeshUser(true);
            session.setVerificationDone(true);
            session.setPremium(false);
            // ResetEvent is posted non-sticky, so only subscribers registered at this moment
            // receive it.
            EventBus.getDefault().post(new ResetEvent());
            startActivity(new Intent(this, LandingActivity.class));
        } else {
            session.setBangladeshUser(false);
            session.setVerificationDone(true);
            session.setPremium(false);
            EventBus.getDefault().post(new ResetEvent());
            startActivity(new Intent(this, LandingActivity.class));
        }
    }

    @Override
    public void onClick(View view) {
        // A new bundle is made for each tap, and only the analytics branches that actually log
        // fill it.
        Bundle bundle = new Bundle();

        switch (view.getId()) {
            case R.id.wikiLinkLayoutOne:
                session.setWikiVisited(true);

                // Posted sticky before LandingActivity starts, so the landing screen receives the
                // term when it registers. A later postSticky of another WikiEvent replaces this
                // one.
                EventBus.getDefault().postSticky(new WikiEvent(wikiTermOne));

                Intent wikiIntentOne = new Intent(this, LandingActivity.class);
                wikiIntentOne.putExtra("endResultWiki", "wikilink");
                startActivity(wikiIntentOne);

                // The analytics parameter carries the term itself. For example, the second row's
                // link logs more_info with the second row's term.
                bundle.putString("more_info_button", wikiTermOne);
                analytics.logEvent("more_info", bundle);

                break;
            case R.id.wikiLinkLayoutTwo:
                // Rows two and three post the event before setting the visited flag, the reverse
                // of row one. Both calls finish before the intent is started, so the order makes
                // no difference to LandingActivity.
                EventBus.getDefault().postSticky(new WikiEvent(wikiTermTwo));
                session.setWikiVisited(true);

                Intent wikiIntentTwo = new Intent(this, LandingActivity.class);
                wikiIntentTwo.putExtra("endResultWiki", "wikilink");
                startActivity(wikiIntentTwo);

                bundle.putString("more_info_button", wikiTermTwo);
                analytics.logEvent("more_info", bundle);

                break;
            case R.id.wikiLinkLayoutThree:
                EventBus.getDefault().postSticky(new WikiEvent(wikiTermThree));
                session.setWikiVisited(true);

                Intent wikiIntentThree = new Intent(this, LandingActivity.class);
                wikiIntentThree.putExtra("endResultWiki", "wikilink");
                startActivity(wikiIntentThree);

                bundle.putString("more_info_button", wikiTermThree);
                analytics.logEvent("more_info", bundle);

                break;
            case R.id.getTreatmentOne:
                // All three treatment links open the same screen with no extras. The event is
                // logged only while the session reports that treatment has not been viewed, and
                // this class never sets that flag.
                startActivity(new Intent(this, TreatmentActivity.class));

                if (!session.hasViewedTreatment()) {
                    bundle.putString("get_treatment_button", "get_treatment");
                    analytics.logEvent("get_treatment", bundle);
                }
                break;
            case R.id.getTreatmentTwo:
                startActivity(new Intent(this, TreatmentActivity.class));

                if (!session.hasViewedTreatment()) {
                    bundle.putString("get_treatment_button", "get_treatment");
                    analytics.logEvent("get_treatment", bundle);
                }
                break;

            case R.id.getTreatmentThree:
                startActivity(new Intent(this, TreatmentActivity.class));

                if (!session.hasViewedTreatment()) {
                    bundle.putString("get_treatment_button", "get_treatment");
                    analytics.logEvent("get_treatment", bundle);
                }
                break;
            case R.id.getMedicineOne:
                // Each medicine link sends its own row's name and description. The row index
                // itself is not passed.
                Intent medicineIntentOne = new Intent(this, MedicineActivity.class);
                medicineIntentOne.putExtra("medicineName", medicineNameOne);
                medicineIntentOne.putExtra("level2Desc", level2DescOneText);
                startActivity(medicineIntentOne);

                if (!session.hasViewedMedicine()) {
                    bundle.putString("get_medicine_button", "get_medicine");
                    analytics.logEvent("get_medicine", bundle);
                }
                break;
            case R.id.getMedicineTwo:
                Intent medicineIntentTwo = new Intent(this, MedicineActivity.class);
                medicineIntentTwo.putExtra("medicineName", medicineNameTwo);
                medicineIntentTwo.putExtra("level2Desc", level2DescTwoText);
                startActivity(medicineIntentTwo);

                if (!session.hasViewedMedicine()) {
                    bundle.putString("get_medicine_button", "get_medicine");
                    analytics.logEvent("get_medicine", bundle);
                }
                break;
            case R.id.getMedicineThree:
                Intent medicineIntentThree = new Intent(this, MedicineActivity.class);
                medicineIntentThree.putExtra("medicineName", medicineNameThree);
                medicineIntentThree.putExtra("level2Desc", level2DescThreeText);
                startActivity(medicineIntentThree);

                if (!session.hasViewedMedicine()) {
                    bundle.putString("get_medicine_button", "get_medicine");
                    analytics.logEvent("get_medicine", bundle);
                }
                break;

            case R.id.back_button:
                // Opens LandingActivity with a marker extra but does not finish this activity, so
                // it stays on the back stack.
                Intent landingIntent = new Intent(this, LandingActivity.class);
                landingIntent.putExtra("backButtonViewResult", "backButtonEndResult");
                startActivity(landingIntent);
                break;
            case R.id.VerifyDoctorButton:

                // A guest sees the registration message, and the presenter is never called.
                if (session.isRegistered()) {
                    presenter.onVerifyDoctorClicked();
                } else {
                    showMessage(getString(R.string.guest_user_registration_message));
                }

                break;
            case R.id.ShopMedicines:
                // Opens the medicine screen with only the shopMedicines marker and no disease name
                // or description.
                Intent intentShopMedicines = new Intent(this, MedicineActivity.class);
                intentShopMedicines.putExtra("shopMedicines", "shopMedicines");
                startActivity(intentShopMedicines);
                break;
            case R.id.text_view_start_over_again:

                // Start-over is handled entirely by the presenter, and nothing here changes state
                // first.
                presenter.onStartOverClicked();

                break;
            case R.id.sponsoredLayout:

                // An empty link makes the tap do nothing. Otherwise the link opens in whatever app
                // handles ACTION_VIEW for that URI. The card and its URL row lead to the same
                // link.
                if (ResultHolder.sponsoredLink.equals("")) {
                } else {
                    Uri sponsoredUri1 = Uri.parse(ResultHolder.sponsoredLink);
                    Intent sponsoredIntent1 = new Intent(Intent.ACTION_VIEW, sponsoredUri1);
                    startActivity(sponsoredIntent1);
                }
                break;
            case R.id.sponsoredUrl:

                if (ResultHolder.sponsoredLink.equals("")) {
                } else {
                    Uri sponsoredUri = Uri.parse(ResultHolder.sponsoredLink);
                    Intent sponsoredIntent = new Intent(Intent.ACTION_VIEW, sponsoredUri);
                    startActivity(sponsoredIntent);
                }
                break;


        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregistering while stopped keeps ResultInfo from writing to a hidden screen. A sticky
        // ResultEvent posted in the meantime is still held by EventBus and is delivered at the
        // next onStart.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Set after the default back handling has begun finishing the activity. Because the field
        // is static, the value remains after this instance is gone.
        exitStatus = "success";

    }
}
