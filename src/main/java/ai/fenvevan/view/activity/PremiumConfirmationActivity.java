/*
 * Shows a confirmation screen where the user picks among one, two or three doctor services, each
 * with a card for Bangladesh, India or the USA, may apply a coupon, and starts payment for a case.
 * onCreate binds the views and asks the presenter for services; its callback onServicesLoaded
 * passes them to loadServices, which fills the cards. Every radio selection, whether tapped or set
 * by loadServices, runs the change listener, which copies the matching service into the shared
 * payment fields. The submit handler routes payment by the currency in those fields, and applying
 * a coupon reruns loadServices with the earlier selection.
 */
package ai.fenvevan.view.activity;

import ai.fenvevan.R;
import ai.fenvevan.b.PremiumPaymentContract.PaymentPresenter;
import ai.fenvevan.b.PremiumPaymentContract.PaymentView;
import ai.fenvevan.event.ResultEvent;
import ai.fenvevan.f.PremiumPaymentPresenter;
import ai.fenvevan.h.LocaleHelper;
import ai.fenvevan.h.SessionManager;
import ai.fenvevan.retrofit.model.CouponsAvailable;
import ai.fenvevan.retrofit.model.ServiceAvailable;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.net.URLEncoder;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view side of the payment contract and as the click listener for its own views. The
 * presenter built in onCreate calls back into setLoading, showMessage, onServicesLoaded,
 * showPaymentSuccess and the method that opens an order. Most state lives in plain fields that the
 * change listener, loadServices and onClick read and overwrite in turn, so the order in which
 * those run decides which service the payment uses.
 */
public class PremiumConfirmationActivity extends AppCompatActivity implements PaymentView, View.OnClickListener {

    private LinearLayout backButton;
    /**
     * Holds the three country radio buttons. Its change listener, attached at the end of onCreate,
     * is the point where a selection becomes payment values, and it fires for setChecked calls
     * made in code as well as for taps.
     */
    private RadioGroup paymentToggleGroup;
    private RadioButton bdRadioButton, indiaRadioButton, usRadioButton;
    /**
     * Per-country card texts. The amount text gets a strike-through in onCreate and carries the
     * crossed-out original price, while the separate promotion text carries the headline price.
     * The same title, degree and response-time texts are rewritten by both loadServices and the
     * change listener.
     */
    private TextView bdTitleText, bdAmountText, bdDegreeText, bdResponseTimeText;
    private TextView inTitleText, inAmountText, inDegreeText, inResponseTimeText;
    private TextView usTitleText, usAmountText, usDegreeText, usResponseTimeText;
    private ImageView bdFlag, indiaFlag, usFlag;
    private LinearLayout bdResponseTimeLayout, inResponseTimeLayout, usResponseTimeLayout;
    private TextView bdPromotionText, inPromotionText, usPromotionText;
    private TextView bdDividerText, inDividerText, usDividerText;
    private LinearLayout bdValueLayout, indiaValueLayout, usValueLayout;
    /**
     * Created in onCreate with this activity as its view; it loads services, tracks events and
     * creates orders or free cases, and reports back through the view methods below.
     */
    private PaymentPresenter presenter;
    private LinearLayout guideLineLayout;
    private LinearLayout paymentValueLayout;
    private ProgressDialog progressDialog;
    private SessionManager session;
    private String token;
    private FirebaseAnalytics analytics;
    private Button submitButton;
    /**
     * Read from the "caseIdPremium" intent extra, so it becomes null when that extra is absent
     * even though it starts as an empty string. A null value means no services are requested, and
     * onClick falls back to the session's case id.
     */
    private String caseId = "";
    private String cameraPremium = "";
    private String cameraCaseId = "";
    private ProgressBar loadingProgressBar, secondaryLoadingBar;
    private CheckBox termsCheckBox;
    private TextView termsConditionsText, guidelineText;
    private Dialog paymentSuccessDialog;
    private Button paymentOkButton;
    private List<String> countries = null;
    private String fromFreeCase = "";
    private TextView limitText;
    /**
     * This field and the five below form the payment state that submit reads. They are copied from
     * whichever service was selected or assigned last. Before any service loads, amount is null
     * and currency is empty, so submit reaches the zero-amount check with a null amount and the
     * comparison throws into its catch.
     */
    private Integer amount = null;
    private Integer promotionAmount = null;
    private Integer amountToShow = null;
    private String currency = "";
    private String currencySymbol = "";
    private String doctorCountry = "";
    /**
     * Size of the service list, set at the start of loadServices. Both loadServices and the change
     * listener branch only on 1, 2 and 3, so a list of any other size leaves the cards and payment
     * fields as they were.
     */
    private int doctorCount = 0;
    /**
     * Empty until a coupon is applied, after which it holds "couponApplied". The INR path of
     * submit uses it to choose promotionAmount instead of amount when creating the order.
     */
    private String couponStatus = "";
    /**
     * Uses the codes "BD", "INDIA" and "USA", not the service country strings "Bangladesh",
     * "India" and "USA". It stays empty until the coupon handler or the listener sets it, and the
     * two-service listener branches only update it once it is already non-empty.
     */
    private String selectedCountry = "";
    private LinearLayout couponsLayout;
    private TextView couponsText;
    private Button applyCouponsButton, couponsAppliedButton;
    /**
     * The last result from the presenter, together with the coupon and the payment-hidden flag
     * below; keeping them lets the change listener and the coupon handler rebuild the screen
     * without a new request.
     */
    private List<ServiceAvailable> services;
    private CouponsAvailable coupons;
    private Boolean paymentHidden;

    /**
     * Wraps the base context before the activity uses it, so strings and resources resolve with
     * the "en" locale regardless of the device language.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.wrap(newBase, "en"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature and fullscreen flag are set before super.onCreate and
        // setContentView, because a window feature cannot be requested once content has been
        // installed.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium_confirmation);
        session = SessionManager.getInstance(this);
        // The presenter receives this activity as its view, so its callbacks can touch the views
        // bound below; it must exist before the loadServices call further down.
        presenter = new PremiumPaymentPresenter(this);
        analytics = FirebaseAnalytics.getInstance(this.getApplicationContext());
        progressDialog = new ProgressDialog(this);
        submitButton = findViewById(R.id.submitDoctor);
        loadingProgressBar = findViewById(R.id.image_loading_progress);
        secondaryLoadingBar = findViewById(R.id.image_loading_progress);
        limitText = findViewById(R.id.limitShow);
        paymentValueLayout = findViewById(R.id.PaymentValue);
        paymentToggleGroup = findViewById(R.id.togglePaymentButton);
        bdRadioButton = findViewById(R.id.bdDoctorRadioButton);
        indiaRadioButton = findViewById(R.id.indiaDoctorRadioButton);
        usRadioButton = findViewById(R.id.usDoctorRadioButton);
        backButton = findViewById(R.id.back_button);
        termsCheckBox = findViewById(R.id.checkBoxTerms);
        bdTitleText = findViewById(R.id.countryTitleBd);
        bdAmountText = findViewById(R.id.amountToShowBd);
        bdDegreeText = findViewById(R.id.doctorDegreeBd);
        bdResponseTimeText = findViewById(R.id.responseTimeBd);
        inTitleText = findViewById(R.id.countryTitleIn);
        inAmountText = findViewById(R.id.amountToShowIn);
        inDegreeText = findViewById(R.id.doctorDegreeIn);
        inResponseTimeText = findViewById(R.id.responseTimeIn);
        usTitleText = findViewById(R.id.countryTitleUs);
        usAmountText = findViewById(R.id.amountToShowUs);
        usDegreeText = findViewById(R.id.doctorDegreeUs);
        usResponseTimeText = findViewById(R.id.responseTimeUs);
        bdValueLayout = findViewById(R.id.bdDoctorValueLayout);
        indiaValueLayout = findViewById(R.id.indiaDoctorValueLayout);
        usValueLayout = findViewById(R.id.usDoctorValueLayout);
        bdFlag = findViewById(R.id.flagOne);
        indiaFlag = findViewById(R.id.flagTwo);
        usFlag = findViewById(R.id.flagThree);
        bdDividerText = findViewById(R.id.itemDivider_Bd);
        inDividerText = findViewById(R.id.itemDivider_In);
        usDividerText = findViewById(R.id.itemDivider_Us);
        bdResponseTimeLayout = findViewById(R.id.responseTimeBdLayout);
        inResponseTimeLayout = findViewById(R.id.responseTimeInLayout);
        usResponseTimeLayout = findViewById(R.id.responseTimeUsLayout);
        bdPromotionText = findViewById(R.id.promotionValueBd);
        inPromotionText = findViewById(R.id.promotionValueIn);
        usPromotionText = findViewById(R.id.promotionValueUs);
        // Strike-through on each amount text makes it read as the crossed-out original price
        // beside the promotion text. loadServices later decides whether that struck price is shown
        // at all.
        bdAmountText.setPaintFlags(bdPromotionText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        inAmountText.setPaintFlags(inPromotionText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        usAmountText.setPaintFlags(usPromotionText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        termsConditionsText = findViewById(R.id.terms_conditions_payment);
        termsConditionsText.setOnClickListener(this);
        // Html.fromHtml renders the u tag, so the terms and guideline labels appear underlined.
        // Both are clickable through this activity's onClick, the guideline through its
        // surrounding layout.
        termsConditionsText.setText(Html.fromHtml("<u> Terms and Conditions</u>"));
        guideLineLayout = findViewById(R.id.guideLineText);
        guidelineText = findViewById(R.id.guideline);
        guideLineLayout.setOnClickListener(this);
        guidelineText.setText(Html.fromHtml("<u> Guideline</u>"));
        couponsLayout = findViewById(R.id.coupons_layout);
        couponsText = findViewById(R.id.coupons_text_value);
        applyCouponsButton = findViewById(R.id.applyCoupons);
        couponsAppliedButton = findViewById(R.id.CouponsApplied);
        // Only the coupon, submit and back views, plus the terms text and guideline layout set
        // above, use this activity as click listener; onClick dispatches on their ids.
        applyCouponsButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        Intent intent = getIntent();
        // getStringExtra returns null when the extra is missing, which replaces the empty-string
        // default and drives the null checks here and in onClick.
        caseId = intent.getStringExtra("caseIdPremium");
        fromFreeCase = intent.getStringExtra("fromFreeCase");
        // Stores the case id in the session only when the intent carries one, so an existing
        // session value is kept otherwise. onClick reads that session value whenever caseId is
        // null.
        if(caseId != null) {
            session.setCaseId(caseId);
        }
        cameraPremium = intent.getStringExtra("cameraPremium");
        cameraCaseId = intent.getStringExtra("cameraPremiumCaseId");
        // The progress bar is shown here and hidden at the end of loadServices. With no case id
        // nothing is requested, services and coupons stay null, and the cards keep their layout
        // defaults.
        if (caseId != null) {
            setLoading(true);
            presenter.loadServices(session.getUserId());
        }

        // Refreshes the chosen doctor's card and the payment values when another option is selected
        paymentToggleGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
            // Reads services and coupons, so it relies on onServicesLoaded having run first. It
            // also fires for the setChecked calls inside loadServices, which is why loadServices
            // assigns doctorCount, services and coupons before it checks any button.
            public void onCheckedChanged(RadioGroup group, int checkedId){
                // With one service only the US button id is handled. The card that gets updated is
                // the one matching the single service's country, so this block can write the
                // Bangladesh or India card even though the event came from the US button.
                if(doctorCount == 1 && checkedId == R.id.usDoctorRadioButton){
                    selectedCountry = "USA";
                    if(services.get(0).getDoctorCountry().equals("USA")) {
                        usTitleText.setText(services.get(0).getTitle());
                        usAmountText.setText(services.get(0).getCurrencySymbol() + " " + services.get(0).getAmountToShow());
                        usDegreeText.setText(services.get(0).getSubTitle());
                        usResponseTimeLayout.setVisibility(View.VISIBLE);
                        usResponseTimeText.setText(services.get(0).getResponseTime());
                        // The discount shown is amountToShow minus promotionAmountToShow. For
                        // example, amountToShow 50 and promotionAmountToShow 40 produce the coupon
                        // code followed by the symbol and "10 Discount"; equal values produce "0
                        // Discount".
                        couponsText.setText(coupons.getCouponCode() + ", " + services.get(0).getCurrencySymbol() + " " +
                                (services.get(0).getAmountToShow() - services.get(0).getPromotionAmountToShow()) + " Discount");
                        // These six assignments are what submit reads. Every country branch in
                        // this listener repeats the same group for the service it matched.
                        amount = services.get(0).getAmount();
                        promotionAmount = services.get(0).getPromotionAmount();
                        currency = services.get(0).getCurrency();
                        currencySymbol = services.get(0).getCurrencySymbol();
                        amountToShow = services.get(0).getAmountToShow();
                        doctorCountry = services.get(0).getDoctorCountry();
                    }
                    else if(services.get(0).getDoctorCountry().equals("Bangladesh")) {
                        bdTitleText.setText(services.get(0).getTitle());
                        bdAmountText.setText(services.get(0).getCurrencySymbol() + " " + services.get(0).getAmountToShow());
                        bdDegreeText.setText(services.get(0).getSubTitle());
                        bdResponseTimeLayout.setVisibility(View.VISIBLE);
                        bdResponseTimeText.setText(services.get(0).getResponseTime());
                        couponsText.setText(coupons.getCouponCode() + ", " + services.get(0).getCurrencySymbol() + " " +
                                (services.get(0).getAmountToShow() - services.get(0).getPromotionAmountToShow()) + " Discount");
                        amount = services.get(0).getAmount();
                        promotionAmount = services.get(0).getPromotionAmount();
                        currency = services.get(0).getCurrency();
                        currencySymbol = services.get(0).getCurrencySymbol();
                        amountToShow = services.get(0).getAmountToShow();
                        doctorCountry = services.get(0).getDoctorCountry();
                    }
                    else if(services.get(0).getDoctorCountry().equals("India")){
                        inTitleText.setText(services.get(0).getTitle());
                        inAmountText.setText(services.get(0).getCurrencySymbol() + " " + services.get(0).getAmountToShow());
                        inDegreeText.setText(services.get(0).getSubTitle());
                        inResponseTimeLayout.setVisibility(View.VISIBLE);
                        inResponseTimeText.setText(services.get(0).getResponseTime());
                        couponsText.setText(coupons.getCouponCode() + ", " + services.get(0).getCurrencySymbol() + " " +
                                (services.get(0).getAmountToShow() - services.get(0).getPromotionAmountToShow()) + " Discount");
                        amount = services.get(0).getAmount();
                        promotionAmount = services.get(0).getPromotionAmount();
                        currency = services.get(0).getCurrency();
                        currencySymbol = services.get(0).getCurrencySymbol();
                        amountToShow = services.get(0).getAmountToShow();
                        doctorCountry = services.get(0).getDoctorCountry();
                    }
                }
                // With two services each button id looks for its country among indexes 0 and 1; if
                // neither matches, the card and payment fields keep their previous values.
                if(doctorCount == 2) {
                    switch(checkedId) {

                        case R.id.indiaDoctorRadioButton:
                            // selectedCountry is empty on a first load, so checks made by
                            // loadServices skip this block. Once it is non-empty, the new code is
                            // recorded and the coupon controls return to the unapplied state, with
                            // the apply button and coupon text shown and the applied button
                            // hidden.
                            if(!selectedCountry.equals("")) {
                                selectedCountry = "INDIA";
                                applyCouponsButton.setVisibility(View.VISIBLE);
                                couponsText.setVisibility(View.VISIBLE);
                                couponsAppliedButton.setVisibility(View.GONE);
                                // Checking the button that is already checked does not change its
                                // state, so this call does not fire the listener a second time.
                                indiaRadioButton.setChecked(true);
                            }
                            // Index 0 is tried before index 1, so with two services the first
                            // India entry supplies the card and the payment values.
                            if(services.get(0).getDoctorCountry().equals("India")){
                                inTitleText.setText(services.get(0).getTitle());
                                inAmountText.setText(services.get(0).getCurrencySymbol() + " " + services.get(0).getAmountToShow());
                                inDegreeText.setText(services.get(0).getSubTitle());
                                inResponseTimeLayout.setVisibility(View.VISIBLE);
                                inResponseTimeText.setText(services.get(0).getResponseTime());
                                couponsText.setText(coupons.getCouponCode() + ", " + services.get(0).getCurrencySymbol() + " " +
                                        (services.get(0).getAmountToShow() - services.get(0).getPromotionAmountToShow()) + " Discount");
                                amount = services.get(0).getAmount();
                                promotionAmount = services.get(0).getPromotionAmount();
                                currency = services.get(0).getCurrency();
                                currencySymbol = services.get(0).getCurrencySymbol();
                                amountToShow = services.get(0).getAmountToShow();
                                doctorCountry = services.get(0).getDoctorCountry();
                            }
                            else if(services.get(1).getDoctorCountry().equals("India")){
                                inTitleText.setText(services.get(1).getTitle());
                                inAmountText.setText(services.get(1).getCurrencySymbol() + " " + services.get(1).getAmountToShow());
                                inDegreeText.setText(services.get(1).getSubTitle());
                                inResponseTimeText.setText(services.get(1).getResponseTime());
                                couponsText.setText(coupons.getCouponCode() + ", " + services.get(1).getCurrencySymbol() + " " +
                                        (services.get(1).getAmountToShow() - services.get(1).getPromotionAmountToShow()) + " Discount");
                                amount = services.get(1).getAmount();
                                promotionAmount = services.get(1).getPromotionAmount();
                                currency = services.get(1).getCurrency();
                                currencySymbol = services.get(1).getCurrencySymbol();
                                amountToShow = services.get(1).getAmountToShow();
                                doctorCountry = services.get(1).getDoctorCountry();
                            }
                            break;
                        case R.id.bdDoctorRadioButton:
                            if(!selectedCountry.equals("")) {
                                // Same pattern as the India case: the code is only recorded, and
                                // the coupon controls only reset, after a selection already
                                // exists.
                                selectedCountry = "BD";
                                applyCouponsButton.setVisibility(View.VISIBLE);
                                couponsText.setVisibility(View.VISIBLE);
                                couponsAppliedButton.setVisibility(View.GONE);
                                bdRadioButton.setChecked(true);
                            }
                            // Bangladesh is looked up at index 0 first, then at index 1, matching
                            // on the full country name rather than the "BD" code.
                            if(services.get(0).getDoctorCountry().equals("Bangladesh")) {
                                bdTitleText.setText(services.get(0).getTitle());
                                bdAmountText.setText(services.get(0).getCurrencySymbol() + " " + services.get(0).getAmountToShow());
                                bdDegreeText.setText(services.get(0).getSubTitle());
                                bdResponseTimeLayout.setVisibility(View.VISIBLE);
                                bdResponseTimeText.setText(services.get(0).getResponseTime());
                                couponsText.setText(coupons.getCouponCode() + ", " + services.get(0).getCurrencySymbol() + " " +
                                        (services.get(0).getAmountToShow() - services.get(0).getPromotionAmountToShow()) + " Discount");
                                amount = services.get(0).getAmount();
                                promotionAmount = services.get(0).getPromotionAmount();
                                currency = services.get(0).getCurrency();
                                currencySymbol = services.get(0).getCurrencySymbol();
                                amountToShow = services.get(0).getAmountToShow();
                                doctorCountry = services.get(0).getDoctorCountry();
                            }
                            else if(services.get(1).getDoctorCountry().equals("Bangladesh")) {
                                bdTitleText.setText(services.get(1).getTitle());
                                bdAmountText.setText(services.get(1).getCurrencySymbol() + " " + services.get(1).getAmountToShow());
                                bdDegreeText.setText(services.get(1).getSubTitle());
                                // The index-1 branch again leaves the response-time layout's
                                // visibility unchanged.
                                bdResponseTimeText.setText(services.get(1).getResponseTime());
                                couponsText.setText(coupons.getCouponCode() + ", " + services.get(1).getCurrencySymbol() + " " +
                                        (services.get(1).getAmountToShow() - services.get(1).getPromotionAmountToShow()) + " Discount");
                                amount = services.get(1).getAmount();
                                promotionAmount = services.get(1).getPromotionAmount();
                                currency = services.get(1).getCurrency();
                                currencySymbol = services.get(1).getCurrencySymbol();
                                amountToShow = services.get(1).getAmountToShow();
                                doctorCountry = services.get(1).getDoctorCountry();
                            }
                            break;
                        case R.id.usDoctorRadioButton:
                            if(!selectedCountry.equals("")) {
                                selectedCountry = "USA";
                                applyCouponsButton.setVisibility(View.VISIBLE);
                                couponsText.setVisibility(View.VISIBLE);
                                couponsAppliedButton.setVisibility(View.GONE);
                                usRadioButton.setChecked(true);
                            }
                            // This case checks index 1 before index 0, the reverse of the India
                            // and Bangladesh cases; with a single USA entry in the pair the result
                            // is the same.
                            if(services.get(1).getDoctorCountry().equals("USA")) {
                                usTitleText.setText(services.get(1).getTitle());
                                usAmountText.setText(services.get(1).getCurrencySymbol() + " " + services.get(1).getAmountToShow());
                                usDegreeText.setText(services.get(1).getSubTitle());
                                usResponseTimeLayout.setVisibility(View.VISIBLE);
                                usResponseTimeText.setText(services.get(1).getResponseTime());
                                couponsText.setText(coupons.getCouponCode() + ", " + services.get(1).getCurrencySymbol() + " " +
                                        (services.get(1).getAmountToShow() - services.get(1).getPromotionAmountToShow()) + " Discount");
                                amount = services.get(1).getAmount();
                                promotionAmount = services.get(1).getPromotionAmount();
                                currency = services.get(1).getCurrency();
                                currencySymbol = services.get(1).getCurrencySymbol();
                                amountToShow = services.get(1).getAmountToShow();
                                doctorCountry = services.get(1).getDoctorCountry();
                            }
                            else if(services.get(0).getDoctorCountry().equals("USA")) {
                                usTitleText.setText(services.get(0).getTitle());
                                usAmountText.setText(services.get(0).getCurrencySymbol() + " " + services.get(0).getAmountToShow());
                                usDegreeText.setText(services.get(0).getSubTitle());
                                usResponseTimeLayout.setVisibility(View.VISIBLE);
                                usResponseTimeText.setText(services.get(0).getResponseTime());
                                couponsText.setText(coupons.getCouponCode() + ", " + services.get(0).getCurrencySymbol() + " " +
                                        (services.get(0).getAmountToShow() - services.get(0).getPromotionAmountToShow()) + " Discount");
                                amount = services.get(0).getAmount();
                                promotionAmount = services.get(0).getPromotionAmount();
                                currency = services.get(0).getCurrency();
                                currencySymbol = services.get(0).getCurrencySymbol();
                                amountToShow = services.get(0).getAmountToShow();
                                doctorCountry = services.get(0).getDoctorCountry();
                            }
                            break;
                        default:
                            break;

                    }
                }
                // With three services selectedCountry is set on every event, including those fired
                // by loadServices, so the Bangladesh check during a first load leaves it at "BD".
                if(doctorCount == 3) {
                    switch(checkedId) {

                        case R.id.indiaDoctorRadioButton:
                            selectedCountry = "INDIA";
                            // Each three-service case scans indexes 0, 1 and 2 in order for its
                            // country; the first match fills the card and the payment fields, and
                            // no match leaves both unchanged.
                            if(services.get(0).getDoctorCountry().equals("India")){
                                inTitleText.setText(services.get(0).getTitle());
                                inAmountText.setText(services.get(0).getCurrencySymbol() + " " + services.get(0).getAmountToShow());
                                inDegreeText.setText(services.get(0).getSubTitle());
                                inResponseTimeLayout.setVisibility(View.VISIBLE);
                                inResponseTimeText.setText(services.get(0).getResponseTime());
                                couponsText.setText(coupons.getCouponCode() + ", " + services.get(0).getCurrencySymbol() + " " +
                                        (services.get(0).getAmountToShow() - services.get(0).getPromotionAmountToShow()) + " Discount");
                                amount = services.get(0).getAmount();
                                promotionAmount = services.get(0).getPromotionAmount();
                                currency = services.get(0).getCurrency();
                                currencySymbol = services.get(0).getCurrencySymbol();
                                amountToShow = services.get(0).getAmountToShow();
                                doctorCountry = services.get(0).getDoctorCountry();
                            }
                            else if(services.get(1).getDoctorCountry().equals("India")){
                                inTitleText.setText(services.get(1).getTitle());
                                inAmountText.setText(services.get(1).getCurrencySymbol() + " " + services.get(1).getAmountToShow());
                                inDegreeText.setText(services.get(1).getSubTitle());
                                inResponseTimeLayout.setVisibility(View.VISIBLE);
                                inResponseTimeText.setText(services.get(1).getResponseTime());
                                couponsText.setText(coupons.getCouponCode() + ", " + services.get(1).getCurrencySymbol() + " " +
                                        (services.get(1).getAmountToShow() - services.get(1).getPromotionAmountToShow()) + " Discount");
                                amount = services.get(1).getAmount();
                                promotionAmount = services.get(1).getPromotionAmount();
                                currency = services.get(1).getCurrency();
                                currencySymbol = services.get(1).getCurrencySymbol();
                                amountToShow = services.get(1).getAmountToShow();
                                doctorCountry = services.get(1).getDoctorCountry();
                            }
                            else if(services.get(2).getDoctorCountry().equals("India")){
                                inTitleText.setText(services.get(2).getTitle());
                                inAmountText.setText(services.get(2).getCurrencySymbol() + " " + services.get(2).getAmountToShow());
                                inDegreeText.setText(services.get(2).getSubTitle());
                                inResponseTimeLayout.setVisibility(View.VISIBLE);
                                inResponseTimeText.setText(services.get(2).getResponseTime());
                                couponsText.setText(coupons.getCouponCode() + ", " + services.get(2).getCurrencySymbol() + " " +
                                        (services.get(2).getAmountToShow() - services.get(2).getPromotionAmountToShow()) + " Discount");
                                amount = services.get(2).getAmount();
                                promotionAmount = services.get(2).getPromotionAmount();
                                currency = services.get(2).getCurrency();
                                currencySymbol = services.get(2).getCurrencySymbol();
                                amountToShow = services.get(2).getAmountToShow();
                                doctorCountry = services.get(2).getDoctorCountry();
                            }
                            break;

                        // A tap here replaces the payment fields with the Bangladesh service's
                        // values, whose currency decides the submit route.
                        case R.id.bdDoctorRadioButton:
                            selectedCountry = "BD";
                            if(services.get(0).getDoctorCountry().equals("Bangladesh")) {
                                bdTitleText.setText(services.get(0).getTitle());
                                bdAmountText.setText(services.get(0).getCurrencySymbol() + " " + services.get(0).getAmountToShow());
                                bdDegreeText.setText(services.get(0).getSubTitle());
                                bdResponseTimeLayout.setVisibility(View.VISIBLE);
                                bdResponseTimeText.setText(services.get(0).getResponseTime());
                                couponsText.setText(coupons.getCouponCode() + ", " + services.get(0).getCurrencySymbol() + " " +
                                        (services.get(0).getAmountToShow() - services.get(0).getPromotionAmountToShow()) + " Discount");
                                amount = services.get(0).getAmount();
                                promotionAmount = services.get(0).getPromotionAmount();
                                currency = services.get(0).getCurrency();
                                currencySymbol = services.get(0).getCurrencySymbol();
                                amountToShow = services.get(0).getAmountToShow();
                                doctorCountry = services.get(0).getDoctorCountry();
                            }
                            else if(services.get(1).getDoctorCountry().equals("Bangladesh")) {
                                bdTitleText.setText(services.get(1).getTitle());
                                bdAmountText.setText(services.get(1).getCurrencySymbol() + " " + services.get(1).getAmountToShow());
                                bdDegreeText.setText(services.get(1).getSubTitle());
                                bdResponseTimeLayout.setVisibility(View.VISIBLE);
                                bdResponseTimeText.setText(services.get(1).getResponseTime());
                                couponsText.setText(coupons.getCouponCode() + ", " + services.get(1).getCurrencySymbol() + " " +
                                        (services.get(1).getAmountToShow() - services.get(1).getPromotionAmountToShow()) + " Discount");
                                amount = services.get(1).getAmount();
                                promotionAmount = services.get(1).getPromotionAmount();
                                currency = services.get(1).getCurrency();
                                currencySymbol = services.get(1).getCurrencySymbol();
                                amountToShow = services.get(1).getAmountToShow();
                                doctorCountry = services.get(1).getDoctorCountry();
                            }
                            else if(services.get(2).getDoctorCountry().equals("Bangladesh")) {
                                bdTitleText.setText(services.get(2).getTitle());
                                bdAmountText.setText(services.get(2).getCurrencySymbol() + " " + services.get(2).getAmountToShow());
                                bdDegreeText.setText(services.get(2).getSubTitle());
                                bdResponseTimeLayout.setVisibility(View.VISIBLE);
                                bdResponseTimeText.setText(services.get(2).getResponseTime());
                                couponsText.setText(coupons.getCouponCode() + ", " + services.get(2).getCurrencySymbol() + " " +
                                        (services.get(2).getAmountToShow() - services.get(2).getPromotionAmountToShow()) + " Discount");
                                amount = services.get(2).getAmount();
                                promotionAmount = services.get(2).getPromotionAmount();
                                currency = services.get(2).getCurrency();
                                currencySymbol = services.get(2).getCurrencySymbol();
                                amountToShow = services.get(2).getAmountToShow();
                                doctorCountry = services.get(2).getDoctorCountry();
                            }
                            break;

                        // A tap here puts the USA service's currency into the payment fields;
                        // submit only takes the USD route when that currency is "USD" and the
                        // amount is non-zero.
                        case R.id.usDoctorRadioButton:
                            selectedCountry = "USA";
                            if(services.get(0).getDoctorCountry().equals("USA")) {
                                usTitleText.setText(services.get(0).getTitle());
                                usAmountText.setText(services.get(0).getCurrencySymbol() + " " + services.get(0).getAmountToShow());
                                usDegreeText.setText(services.get(0).getSubTitle());
                                usResponseTimeLayout.setVisibility(View.VISIBLE);
                                usResponseTimeText.setText(services.get(0).getResponseTime());
                                couponsText.setText(coupons.getCouponCode() + ", " + services.get(0).getCurrencySymbol() + " " +
                                        (services.get(0).getAmountToShow() - services.get(0).getPromotionAmountToShow()) + " Discount");
                                amount = services.get(0).getAmount();
                                promotionAmount = services.get(0).getPromotionAmount();
                                currency = services.get(0).getCurrency();
                                currencySymbol = services.get(0).getCurrencySymbol();
                                amountToShow = services.get(0).getAmountToShow();
                                doctorCountry = services.get(0).getDoctorCountry();
                            }
                            else if(services.get(1).getDoctorCountry().equals("USA")) {
                                usTitleText.setText(services.get(1).getTitle());
                                usAmountText.setText(services.get(1).getCurrencySymbol() + " " + services.get(1).getAmountToShow());
                                usDegreeText.setText(services.get(1).getSubTitle());
                                usResponseTimeLayout.setVisibility(View.VISIBLE);
                                usResponseTimeText.setText(services.get(1).getResponseTime());
                                couponsText.setText(coupons.getCouponCode() + ", " + services.get(1).getCurrencySymbol() + " " +
                                        (services.get(1).getAmountToShow() - services.get(1).getPromotionAmountToShow()) + " Discount");
                                amount = services.get(1).getAmount();
                                promotionAmount = services.get(1).getPromotionAmount();
                                currency = services.get(1).getCurrency();
                                currencySymbol = services.get(1).getCurrencySymbol();
                                amountToShow = services.get(1).getAmountToShow();
                                doctorCountry = services.get(1).getDoctorCountry();
                            }
                            else if(services.get(2).getDoctorCountry().equals("USA")) {
                                usTitleText.setText(services.get(2).getTitle());
                                usAmountText.setText(services.get(2).getCurrencySymbol() + " " + services.get(2).getAmountToShow());
                                usDegreeText.setText(services.get(2).getSubTitle());
                                usResponseTimeLayout.setVisibility(View.VISIBLE);
                                usResponseTimeText.setText(services.get(2).getResponseTime());
                                couponsText.setText(coupons.getCouponCode() + ", " + services.get(2).getCurrencySymbol() + " " +
                                        (services.get(2).getAmountToShow() - services.get(2).getPromotionAmountToShow()) + " Discount");
                                amount = services.get(2).getAmount();
                                promotionAmount = services.get(2).getPromotionAmount();
                                currency = services.get(2).getCurrency();
                                currencySymbol = services.get(2).getCurrencySymbol();
                                amountToShow = services.get(2).getAmountToShow();
                                doctorCountry = services.get(2).getDoctorCountry();
                            }
                            break;
                        // Any other id, including one from a hidden button, changes nothing.
                        default:
                            break;

                    }
                }
            }
        });
    }

    /**
     * Only passes the result to the superclass; no request code is handled here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Long toast used by the presenter and by the submit handler for validation and error text.
     */
    @Override
    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Toggles only the progress bar; buttons and radio options stay enabled while loading.
     */
    @Override
    public void setLoading(boolean loading) {
        loadingProgressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    /**
     * Presenter callback that starts the order activity; the amount argument is put under the
     * extra key "promotionAmount", together with the currency, the order id and the case id. This
     * activity is not finished, so it remains underneath.
     */
    @Override
    public void openRazorPay(Integer amount, String currency, String caseId, String orderId){
        Intent intent = new Intent(this,RazorPayActivity.class);
        intent.putExtra("promotionAmount", amount);
        intent.putExtra("currency", currency);
        intent.putExtra("orderId", orderId);
        intent.putExtra("caseIdPremium", caseId);
        startActivity(intent);
    }

    /**
     * Entry point for the presenter's result. The empty message and empty country passed on mark a
     * first load, with no coupon applied and no earlier selection to restore.
     */
    @Override
    public void onServicesLoaded(List<ServiceAvailable> services, CouponsAvailable coupons, Boolean paymentNotActivated) {
        this.services = services;
        this.coupons = coupons;
        paymentHidden = paymentNotActivated;
        loadServices(services, coupons, paymentNotActivated, "", "");
    }

    // message is non-empty once a coupon has been applied; country is the option that was selected at that moment
    private void loadServices(List<ServiceAvailable> services, CouponsAvailable coupons, Boolean paymentNotActivated, String message, String country) {
        this.services = services;
        this.coupons = coupons;
        paymentHidden = paymentNotActivated;
        couponStatus = message;
        // Set before any setChecked below, because those calls fire the change listener, which
        // branches on doctorCount.
        doctorCount = services.size();
        try {
            // The session token is URL-encoded as UTF-8 and sent as a header with each flag image
            // request. If encoding throws, the exception is swallowed and token keeps its previous
            // value, which is null on the first call.
            token = URLEncoder.encode(session.getToken(), "UTF-8");
        } catch (Exception ex) {

        }
        // The coupon row follows the flag as it stands on entry. The coupon handler sets the flag
        // true before calling here, so after applying, the row stays visible with the applied
        // button.
        if(coupons.getIsAvailable()) {
            couponsLayout.setVisibility(View.VISIBLE);
        }
        else {
            couponsLayout.setVisibility(View.GONE);
        }
        // After a coupon is applied the flag is cleared, so the price logic below treats the
        // coupon as used. Example: with amountToShow 50 and promotionAmountToShow 40, a first load
        // with a coupon offered shows 50 without a struck price; after applying it shows 40 beside
        // a struck 50.
        if(!message.equals("")) {
            coupons.setIsAvailable(false);
        }
        // When payment is reported as not activated, the price block and the option group are
        // hidden, but the rest of the method still fills the cards and payment fields.
        if(paymentNotActivated.equals(true)) {
            paymentValueLayout.setVisibility(View.GONE);
            paymentToggleGroup.setVisibility(View.GONE);
        }
        else {
            paymentValueLayout.setVisibility(View.VISIBLE);
            paymentToggleGroup.setVisibility(View.VISIBLE);
        }

        // A single service's country decides which card, button and divider are shown; the other
        // two buttons are hidden, so no other option can be selected.
        if(doctorCount == 1) {
            if(services.get(0).getDoctorCountry().equals("USA")){
                // Checking the US button fires the listener, which for one service copies the same
                // values assigned at the end of this block.
                usRadioButton.setChecked(true);
                usValueLayout.setVisibility(View.VISIBLE);
                bdValueLayout.setVisibility(View.GONE);
                indiaValueLayout.setVisibility(View.GONE);
                usRadioButton.setVisibility(View.VISIBLE);
                bdRadioButton.setVisibility(View.GONE);
                indiaRadioButton.setVisibility(View.GONE);
                usDividerText.setVisibility(View.VISIBLE);
                // The flag image URL is the image endpoint plus the service's flag path, and the
                // request carries the session token in a "token" header. Memory and disk caching
                // are both turned off, so every rebuild fetches the image again while the loading
                // drawable shows.
                String usImageUrl = "https://api.telehealth.example/displayImage/" + services.get(0).getFlagPath();
                GlideUrl glideUrl = new GlideUrl(usImageUrl, new LazyHeaders.Builder()
                        .addHeader("Content-Type", "application/json")
                        .addHeader("token", this.token)
                        .build());
                RequestOptions requestOptions = new RequestOptions()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.drawable.loading);
                Glide.with(getApplicationContext()).load(glideUrl).apply(requestOptions).into(usFlag);
                usTitleText.setText(services.get(0).getTitle());
                // Three outcomes for the struck price: hidden when there is no discount, hidden
                // while a coupon is still offered, and otherwise shown with the full amountToShow.
                if(services.get(0).getAmountToShow().equals(services.get(0).getPromotionAmountToShow())) {
                    usAmountText.setVisibility(View.GONE);
                }
                else if(coupons.getIsAvailable()) {
                    usAmountText.setVisibility(View.GONE);
                }
                else {
                    usAmountText.setVisibility(View.VISIBLE);
                    usAmountText.setText(services.get(0).getCurrencySymbol() + " " + services.get(0).getAmountToShow());
                }
                // The coupon text is always set, even when the coupon row is hidden, so it is
                // ready if the row becomes visible.
                couponsText.setText(coupons.getCouponCode() + ", " + services.get(0).getCurrencySymbol() + " " +
                        (services.get(0).getAmountToShow() - services.get(0).getPromotionAmountToShow()) + " Discount");
                usDegreeText.setText(services.get(0).getSubTitle());
                // While a coupon is offered the headline shows the full amountToShow; once
                // applied, or when none is offered, it shows promotionAmountToShow.
                if(coupons.getIsAvailable()) {
                    usPromotionText.setVisibility(View.VISIBLE);
                    usPromotionText.setText(services.get(0).getCurrencySymbol() + " " + services.get(0).getAmountToShow());
                }
                else {
                    usPromotionText.setVisibility(View.VISIBLE);
                    usPromotionText.setText(services.get(0).getCurrencySymbol() + " " + services.get(0).getPromotionAmountToShow());
                }
                usResponseTimeLayout.setVisibility(View.VISIBLE);
                usResponseTimeText.setText(services.get(0).getResponseTime());
                // These assignments run after the setChecked above, so they settle the payment
                // fields whatever the listener did.
                amount = services.get(0).getAmount();
                promotionAmount = services.get(0).getPromotionAmount();
                currency = services.get(0).getCurrency();
                currencySymbol = services.get(0).getCurrencySymbol();
                amountToShow = services.get(0).getAmountToShow();
                doctorCountry = services.get(0).getDoctorCountry();
            }
            if(services.get(0).getDoctorCountry().equals("Bangladesh")){
                // For a single Bangladesh service this check fires the listener, but with
                // doctorCount 1 it only acts on the US id, so the fields come from the assignments
                // at the end of this block.
                bdRadioButton.setChecked(true);
                usValueLayout.setVisibility(View.GONE);
                bdValueLayout.setVisibility(View.VISIBLE);
                indiaValueLayout.setVisibility(View.GONE);
                bdRadioButton.setVisibility(View.VISIBLE);
                indiaRadioButton.setVisibility(View.GONE);
                usRadioButton.setVisibility(View.GONE);
                bdDividerText.setVisibility(View.VISIBLE);
                String bdImageUrl = "https://api.telehealth.example/displayImage/" + services.get(0).getFlagPath();
                GlideUrl glideUrl = new GlideUrl(bdImageUrl, new LazyHeaders.Builder()
                        .addHeader("Content-Type", "application/json")
                        .addHeader("token", this.token)
                        .build());
                RequestOptions requestOptions = new RequestOptions()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.drawable.loading);
                Glide.with(getApplicationContext()).load(glideUrl).apply(requestOptions).into(bdFlag);
                bdTitleText.setText(services.get(0).getTitle());
                if(services.get(0).getAmountToShow().equals(services.get(0).getPromotionAmountToShow())) {
                    bdAmountText.setVisibility(View.GONE);
                }
                else if(coupons.getIsAvailable()) {
                    bdAmountText.setVisibility(View.GONE);
                }
                else {
                    bdAmountText.setVisibility(View.VISIBLE);
                    bdAmountText.setText(services.get(0).getCurrencySymbol() + " " + services.get(0).getAmountToShow());
                }
                couponsText.setText(coupons.getCouponCode() + ", " + services.get(0).getCurrencySymbol() + " " +
                        (services.get(0).getAmountToShow() - services.get(0).getPromotionAmountToShow()) + " Discount");
                bdDegreeText.setText(services.get(0).getSubTitle());
                if(coupons.getIsAvailable()) {
                    bdPromotionText.setVisibility(View.VISIBLE);
                    bdPromotionText.setText(services.get(0).getCurrencySymbol() + " " + services.get(0).getAmountToShow());
                }
                else {
                    bdPromotionText.setVisibility(View.VISIBLE);
                    bdPromotionText.setText(services.get(0).getCurrencySymbol() + " " + services.get(0).getPromotionAmountToShow());
                }
                bdResponseTimeLayout.setVisibility(View.VISIBLE);
                bdResponseTimeText.setText(services.get(0).getResponseTime());
                amount = services.get(0).getAmount();
                promotionAmount = services.get(0).getPromotionAmount();
                currency = services.get(0).getCurrency();
                currencySymbol = services.get(0).getCurrencySymbol();
                amountToShow = services.get(0).getAmountToShow();
                doctorCountry = services.get(0).getDoctorCountry();
            }
            // The India single-service layout is the same as the other two except for its views;
            // its setChecked likewise leaves the work to this block.
            if(services.get(0).getDoctorCountry().equals("India")){
                indiaRadioButton.setChecked(true);
                usValueLayout.setVisibility(View.GONE);
                bdValueLayout.setVisibility(View.GONE);
                indiaValueLayout.setVisibility(View.VISIBLE);
                bdRadioButton.setVisibility(View.GONE);
                indiaRadioButton.setVisibility(View.VISIBLE);
                usRadioButton.setVisibility(View.GONE);
                inDividerText.setVisibility(View.VISIBLE);
                String indiaImageUrl = "https://api.telehealth.example/displayImage/" + services.get(0).getFlagPath();
                GlideUrl glideUrl = new GlideUrl(indiaImageUrl, new LazyHeaders.Builder()
                        .addHeader("Content-Type", "application/json")
                        .addHeader("token", this.token)
                        .build());
                RequestOptions requestOptions = new RequestOptions()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.drawable.loading);
                Glide.with(getApplicationContext()).load(glideUrl).apply(requestOptions).into(indiaFlag);
                inTitleText.setText(services.get(0).getTitle());
                if(services.get(0).getAmountToShow().equals(services.get(0).getPromotionAmountToShow())) {
                    inAmountText.setVisibility(View.GONE);
                }
                else if(coupons.getIsAvailable()) {
                    inAmountText.setVisibility(View.GONE);
                }
                else {
                    inAmountText.setVisibility(View.VISIBLE);
                    inAmountText.setText(services.get(0).getCurrencySymbol() + " " + services.get(0).getAmountToShow());
                }
                couponsText.setText(coupons.getCouponCode() + ", " + services.get(0).getCurrencySymbol() + " " +
                        (services.get(0).getAmountToShow() - services.get(0).getPromotionAmountToShow()) + " Discount");
                inDegreeText.setText(services.get(0).getSubTitle());
                if(coupons.getIsAvailable()) {
                    inPromotionText.setVisibility(View.VISIBLE);
                    inPromotionText.setText(services.get(0).getCurrencySymbol() + " " + services.get(0).getAmountToShow());
                }
                else {
                    inPromotionText.setVisibility(View.VISIBLE);
                    inPromotionText.setText(services.get(0).getCurrencySymbol() + " " + services.get(0).getPromotionAmountToShow());
                }
                inResponseTimeLayout.setVisibility(View.VISIBLE);
                inResponseTimeText.setText(services.get(0).getResponseTime());
                amount = services.get(0).getAmount();
                promotionAmount = services.get(0).getPromotionAmount();
                currency = services.get(0).getCurrency();
                currencySymbol = services.get(0).getCurrencySymbol();
                amountToShow = services.get(0).getAmountToShow();
                doctorCountry = services.get(0).getDoctorCountry();
            }
        }

        // Two services: the USA and India blocks choose the checked button from country, where
        // "USA" restores the US choice and anything else checks India. The Bangladesh block runs
        // last, so when Bangladesh is one of the two its button ends up checked and the US button
        // and divider are hidden.
        if(doctorCount == 2) {
            if(services.get(0).getDoctorCountry().equals("USA")){
                if(country.equals("USA")) {
                    usRadioButton.setChecked(true);
                }
                else {
                    indiaRadioButton.setChecked(true);
                }
                bdValueLayout.setVisibility(View.GONE);
                // Bangladesh is hidden in this branch; the Bangladesh block further down makes it
                // visible again if a Bangladesh service is in the pair.
                bdRadioButton.setVisibility(View.GONE);
                inDividerText.setVisibility(View.VISIBLE);
                usDividerText.setVisibility(View.VISIBLE);
                String usImageUrl = "https://api.telehealth.example/displayImage/" + services.get(0).getFlagPath();
                GlideUrl glideUrl = new GlideUrl(usImageUrl, new LazyHeaders.Builder()
                        .addHeader("Content-Type", "application/json")
                        .addHeader("token", this.token)
                        .build());
                RequestOptions requestOptions = new RequestOptions()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.drawable.loading);
                Glide.with(getApplicationContext()).load(glideUrl).apply(requestOptions).into(usFlag);
                usTitleText.setText(services.get(0).getTitle());
                if(services.get(0).getAmountToShow().equals(services.get(0).getPromotionAmountToShow())) {
                    usAmountText.setVisibility(View.GONE);
                }
                else if(coupons.getIsAvailable()) {
                    usAmountText.setVisibility(View.GONE);
                }
                else {
                    usAmountText.setVisibility(View.VISIBLE);
                    usAmountText.setText(services.get(0).getCurrencySymbol() + " " + services.get(0).getAmountToShow());
                }
                couponsText.setText(coupons.getCouponCode() + ", " + services.get(0).getCurrencySymbol() + " " +
                        (services.get(0).getAmountToShow() - services.get(0).getPromotionAmountToShow()) + " Discount");
                usDegreeText.setText(services.get(0).getSubTitle());
                if(coupons.getIsAvailable()) {
                    usPromotionText.setVisibility(View.VISIBLE);
                    usPromotionText.setText(services.get(0).getCurrencySymbol() + " " + services.get(0).getAmountToShow());
                }
                else {
                    usPromotionText.setVisibility(View.VISIBLE);
                    usPromotionText.setText(services.get(0).getCurrencySymbol() + " " + services.get(0).getPromotionAmountToShow());
                }
                usResponseTimeLayout.setVisibility(View.VISIBLE);
                usResponseTimeText.setText(services.get(0).getResponseTime());
            }
            else if(services.get(1).getDoctorCountry().equals("USA")) {
                bdValueLayout.setVisibility(View.GONE);
                bdRadioButton.setVisibility(View.GONE);
                inDividerText.setVisibility(View.VISIBLE);
                usDividerText.setVisibility(View.VISIBLE);
                String usImageUrl = "https://api.telehealth.example/displayImage/" + services.get(1).getFlagPath();
                GlideUrl glideUrl = new GlideUrl(usImageUrl, new LazyHeaders.Builder()
                        .addHeader("Content-Type", "application/json")
                        .addHeader("token", this.token)
                        .build());
                RequestOptions requestOptions = new RequestOptions()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.drawable.loading);
                Glide.with(getApplicationContext()).load(glideUrl).apply(requestOptions).into(usFlag);
                usTitleText.setText(services.get(1).getTitle());
                if(services.get(1).getAmountToShow().equals(services.get(1).getPromotionAmountToShow())) {
                    usAmountText.setVisibility(View.GONE);
                }
                else if(coupons.getIsAvailable()) {
                    usAmountText.setVisibility(View.GONE);
                }
                else {
                    usAmountText.setVisibility(View.VISIBLE);
                    usAmountText.setText(services.get(1).getCurrencySymbol() + " " + services.get(1).getAmountToShow());
                }
                couponsText.setText(coupons.getCouponCode() + ", " + services.get(1).getCurrencySymbol() + " " +
                        (services.get(1).getAmountToShow() - services.get(1).getPromotionAmountToShow()) + " Discount");
                usDegreeText.setText(services.get(1).getSubTitle());
                if(coupons.getIsAvailable()) {
                    usPromotionText.setVisibility(View.VISIBLE);
                    usPromotionText.setText(services.get(1).getCurrencySymbol() + " " + services.get(1).getAmountToShow());
                }
                else {
                    usPromotionText.setVisibility(View.VISIBLE);
                    usPromotionText.setText(services.get(1).getCurrencySymbol() + " " + services.get(1).getPromotionAmountToShow());
                }
                usResponseTimeLayout.setVisibility(View.VISIBLE);
                usResponseTimeText.setText(services.get(1).getResponseTime());
            }
            // The checked button depends only on country here, so on a first load India is checked
            // even when USA is listed first.
            if(services.get(0).getDoctorCountry().equals("India")){
                if(country.equals("USA")) {
                    usRadioButton.setChecked(true);
                }
                else {
                    indiaRadioButton.setChecked(true);
                }
                bdValueLayout.setVisibility(View.GONE);
                bdRadioButton.setVisibility(View.GONE);
                inDividerText.setVisibility(View.VISIBLE);
                usDividerText.setVisibility(View.VISIBLE);
                String indiaImageUrl = "https://api.telehealth.example/displayImage/" + services.get(0).getFlagPath();
                GlideUrl glideUrl = new GlideUrl(indiaImageUrl, new LazyHeaders.Builder()
                        .addHeader("Content-Type", "application/json")
                        .addHeader("token", this.token)
                        .build());
                RequestOptions requestOptions = new RequestOptions()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.drawable.loading);
                Glide.with(getApplicationContext()).load(glideUrl).apply(requestOptions).into(indiaFlag);
                inTitleText.setText(services.get(0).getTitle());
                if(services.get(0).getAmountToShow().equals(services.get(0).getPromotionAmountToShow())) {
                    inAmountText.setVisibility(View.GONE);
                }
                else if(coupons.getIsAvailable()) {
                    inAmountText.setVisibility(View.GONE);
                }
                else {
                    inAmountText.setVisibility(View.VISIBLE);
                    inAmountText.setText(services.get(0).getCurrencySymbol() + " " + services.get(0).getAmountToShow());
                }
                couponsText.setText(coupons.getCouponCode() + ", " + services.get(0).getCurrencySymbol() + " " +
                        (services.get(0).getAmountToShow() - services.get(0).getPromotionAmountToShow()) + " Discount");
                inDegreeText.setText(services.get(0).getSubTitle());
                if(coupons.getIsAvailable()) {
                    inPromotionText.setVisibility(View.VISIBLE);
                    inPromotionText.setText(services.get(0).getCurrencySymbol() + " " + services.get(0).getAmountToShow());
                }
                else {
                    inPromotionText.setVisibility(View.VISIBLE);
                    inPromotionText.setText(services.get(0).getCurrencySymbol() + " " + services.get(0).getPromotionAmountToShow());
                }
                inResponseTimeLayout.setVisibility(View.VISIBLE);
                inResponseTimeText.setText(services.get(0).getResponseTime());
            }
            else if(services.get(1).getDoctorCountry().equals("India")) {
                bdValueLayout.setVisibility(View.GONE);
                bdRadioButton.setVisibility(View.GONE);
                inDividerText.setVisibility(View.VISIBLE);
                usDividerText.setVisibility(View.VISIBLE);
                String indiaImageUrl = "https://api.telehealth.example/displayImage/" + services.get(1).getFlagPath();
                GlideUrl glideUrl = new GlideUrl(indiaImageUrl, new LazyHeaders.Builder()
                        .addHeader("Content-Type", "application/json")
                        .addHeader("token", this.token)
                        .build());
                RequestOptions requestOptions = new RequestOptions()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.drawable.loading);
                Glide.with(getApplicationContext()).load(glideUrl).apply(requestOptions).into(indiaFlag);
                inTitleText.setText(services.get(1).getTitle());
                if(services.get(1).getAmountToShow().equals(services.get(1).getPromotionAmountToShow())) {
                    inAmountText.setVisibility(View.GONE);
                }
                else if(coupons.getIsAvailable()) {
                    inAmountText.setVisibility(View.GONE);
                }
                else {
                    inAmountText.setVisibility(View.VISIBLE);
                    inAmountText.setText(services.get(1).getCurrencySymbol() + " " + services.get(1).getAmountToShow());
                }
                couponsText.setText(coupons.getCouponCode() + ", " + services.get(1).getCurrencySymbol() + " " +
                        (services.get(1).getAmountToShow() - services.get(1).getPromotionAmountToShow()) + " Discount");
                inDegreeText.setText(services.get(1).getSubTitle());
                if(coupons.getIsAvailable()) {
                    inPromotionText.setVisibility(View.VISIBLE);
                    inPromotionText.setText(services.get(1).getCurrencySymbol() + " " + services.get(1).getAmountToShow());
                }
                else {
                    inPromotionText.setVisibility(View.VISIBLE);
                    inPromotionText.setText(services.get(1).getCurrencySymbol() + " " + services.get(1).getPromotionAmountToShow());
                }
                inResponseTimeLayout.setVisibility(View.VISIBLE);
                inResponseTimeText.setText(services.get(1).getResponseTime());
            }
            // A Bangladesh service hides the US card, button and divider and checks Bangladesh,
            // replacing any earlier check in this pass.
            if(services.get(0).getDoctorCountry().equals("Bangladesh")){
                bdRadioButton.setChecked(true);
                usValueLayout.setVisibility(View.GONE);
                bdValueLayout.setVisibility(View.VISIBLE);
                usRadioButton.setVisibility(View.GONE);
                bdRadioButton.setVisibility(View.VISIBLE);
                usDividerText.setVisibility(View.GONE);
                inDividerText.setVisibility(View.VISIBLE);
                bdDividerText.setVisibility(View.VISIBLE);
                String bdImageUrl = "https://api.telehealth.example/displayImage/" + services.get(0).getFlagPath();
                GlideUrl glideUrl = new GlideUrl(bdImageUrl, new LazyHeaders.Builder()
                        .addHeader("Content-Type", "application/json")
                        .addHeader("token", this.token)
                        .build());
                RequestOptions requestOptions = new RequestOptions()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.drawable.loading);
                Glide.with(getApplicationContext()).load(glideUrl).apply(requestOptions).into(bdFlag);
                bdTitleText.setText(services.get(0).getTitle());
                if(services.get(0).getAmountToShow().equals(services.get(0).getPromotionAmountToShow())) {
                    bdAmountText.setVisibility(View.GONE);
                }
                else if(coupons.getIsAvailable()) {
                    bdAmountText.setVisibility(View.GONE);
                }
                else {
                    bdAmountText.setVisibility(View.VISIBLE);
                    bdAmountText.setText(services.get(0).getCurrencySymbol() + " " + services.get(0).getAmountToShow());
                }
                couponsText.setText(coupons.getCouponCode() + ", " + services.get(0).getCurrencySymbol() + " " +
                        (services.get(0).getAmountToShow() - services.get(0).getPromotionAmountToShow()) + " Discount");
                bdDegreeText.setText(services.get(0).getSubTitle());
                if(coupons.getIsAvailable()) {
                    bdPromotionText.setVisibility(View.VISIBLE);
                    bdPromotionText.setText(services.get(0).getCurrencySymbol() + " " + services.get(0).getAmountToShow());
                }
                else {
                    bdPromotionText.setVisibility(View.VISIBLE);
                    bdPromotionText.setText(services.get(0).getCurrencySymbol() + " " + services.get(0).getPromotionAmountToShow());
                }
                bdResponseTimeLayout.setVisibility(View.VISIBLE);
                bdResponseTimeText.setText(services.get(0).getResponseTime());
            }
            else if(services.get(1).getDoctorCountry().equals("Bangladesh")) {
                bdRadioButton.setChecked(true);
                usValueLayout.setVisibility(View.GONE);
                bdValueLayout.setVisibility(View.VISIBLE);
                usRadioButton.setVisibility(View.GONE);
                bdRadioButton.setVisibility(View.VISIBLE);
                usDividerText.setVisibility(View.GONE);
                inDividerText.setVisibility(View.VISIBLE);
                bdDividerText.setVisibility(View.VISIBLE);
                String bdImageUrl = "https://api.telehealth.example/displayImage/" + services.get(1).getFlagPath();
                GlideUrl glideUrl = new GlideUrl(bdImageUrl, new LazyHeaders.Builder()
                        .addHeader("Content-Type", "application/json")
                        .addHeader("token", this.token)
                        .build());
                RequestOptions requestOptions = new RequestOptions()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.drawable.loading);
                Glide.with(getApplicationContext()).load(glideUrl).apply(requestOptions).into(bdFlag);
                bdTitleText.setText(services.get(1).getTitle());
                if(services.get(1).getAmountToShow().equals(services.get(1).getPromotionAmountToShow())) {
                    bdAmountText.setVisibility(View.GONE);
                }
                else if(coupons.getIsAvailable()) {
                    bdAmountText.setVisibility(View.GONE);
                }
                else {
                    bdAmountText.setVisibility(View.VISIBLE);
                    bdAmountText.setText(services.get(1).getCurrencySymbol() + " " + services.get(1).getAmountToShow());
                }
                couponsText.setText(coupons.getCouponCode() + ", " + services.get(1).getCurrencySymbol() + " " +
                        (services.get(1).getAmountToShow() - services.get(1).getPromotionAmountToShow()) + " Discount");
                bdDegreeText.setText(services.get(1).getSubTitle());
                if(coupons.getIsAvailable()) {
                    bdPromotionText.setVisibility(View.VISIBLE);
                    bdPromotionText.setText(services.get(1).getCurrencySymbol() + " " + services.get(1).getAmountToShow());
                }
                else {
                    bdPromotionText.setVisibility(View.VISIBLE);
                    bdPromotionText.setText(services.get(1).getCurrencySymbol() + " " + services.get(1).getPromotionAmountToShow());
                }
                bdResponseTimeLayout.setVisibility(View.VISIBLE);
                bdResponseTimeText.setText(services.get(1).getResponseTime());
            }

            // These assignments run after every setChecked above and overwrite whatever the
            // listener copied. Their order decides the result: India first, then USA if
            // selectedCountry is "USA", then Bangladesh. So [USA, India] with no selection takes
            // India's values, and [India, Bangladesh] takes Bangladesh's.
            if(services.get(0).getDoctorCountry().equals("India")){
                amount = services.get(0).getAmount();
                promotionAmount = services.get(0).getPromotionAmount();
                currency = services.get(0).getCurrency();
                currencySymbol = services.get(0).getCurrencySymbol();
                amountToShow = services.get(0).getAmountToShow();
                doctorCountry = services.get(0).getDoctorCountry();
            }
            else if(services.get(1).getDoctorCountry().equals("India")){
                amount = services.get(1).getAmount();
                promotionAmount = services.get(1).getPromotionAmount();
                currency = services.get(1).getCurrency();
                currencySymbol = services.get(1).getCurrencySymbol();
                amountToShow = services.get(1).getAmountToShow();
                doctorCountry = services.get(1).getDoctorCountry();
            }
            // Reads the field, not the country parameter; the coupon handler sets both to the same
            // code before calling, and the two-service listener only changes the field once it is
            // non-empty.
            if(selectedCountry.equals("USA")) {
                if(services.get(0).getDoctorCountry().equals("USA")){
                    amount = services.get(0).getAmount();
                    promotionAmount = services.get(0).getPromotionAmount();
                    currency = services.get(0).getCurrency();
                    currencySymbol = services.get(0).getCurrencySymbol();
                    amountToShow = services.get(0).getAmountToShow();
                    doctorCountry = services.get(0).getDoctorCountry();
                }
                else if(services.get(1).getDoctorCountry().equals("USA")){
                    amount = services.get(1).getAmount();
                    promotionAmount = services.get(1).getPromotionAmount();
                    currency = services.get(1).getCurrency();
                    currencySymbol = services.get(1).getCurrencySymbol();
                    amountToShow = services.get(1).getAmountToShow();
                    doctorCountry = services.get(1).getDoctorCountry();
                }
            }
            // Bangladesh is assigned last, so when it is one of the two services its values always
            // end up in the payment fields.
            if(services.get(0).getDoctorCountry().equals("Bangladesh")){
                amount = services.get(0).getAmount();
                promotionAmount = services.get(0).getPromotionAmount();
                currency = services.get(0).getCurrency();
                currencySymbol = services.get(0).getCurrencySymbol();
                amountToShow = services.get(0).getAmountToShow();
                doctorCountry = services.get(0).getDoctorCountry();
            }
            else if(services.get(1).getDoctorCountry().equals("Bangladesh")){
                amount = services.get(1).getAmount();
                promotionAmount = services.get(1).getPromotionAmount();
                currency = services.get(1).getCurrency();
                currencySymbol = services.get(1).getCurrencySymbol();
                amountToShow = services.get(1).getAmountToShow();
                doctorCountry = services.get(1).getDoctorCountry();
            }

        }

        // Three services: all dividers are shown and each card is filled from the first entry with
        // its country, scanning indexes 0, 1 and 2. Only the Bangladesh block checks a button
        // here.
        if(doctorCount == 3) {
            if(services.get(0).getDoctorCountry().equals("USA")) {
                bdDividerText.setVisibility(View.VISIBLE);
                inDividerText.setVisibility(View.VISIBLE);
                usDividerText.setVisibility(View.VISIBLE);
                String usImageUrl = "https://api.telehealth.example/displayImage/" + services.get(0).getFlagPath();
                GlideUrl glideUrl = new GlideUrl(usImageUrl, new LazyHeaders.Builder()
                        .addHeader("Content-Type", "application/json")
                        .addHeader("token", this.token)
                        .build());
                RequestOptions requestOptions = new RequestOptions()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.drawable.loading);
                Glide.with(getApplicationContext()).load(glideUrl).apply(requestOptions).into(usFlag);
                usTitleText.setText(services.get(0).getTitle());
                // The same three-way rule for the struck price applies, reading the USA entry at
                // index 0.
                if(services.get(0).getAmountToShow().equals(services.get(0).getPromotionAmountToShow())) {
                    usAmountText.setVisibility(View.GONE);
                }
                else if(coupons.getIsAvailable()) {
                    usAmountText.setVisibility(View.GONE);
                }
                else {
                    usAmountText.setVisibility(View.VISIBLE);
                    usAmountText.setText(services.get(0).getCurrencySymbol() + " " + services.get(0).getAmountToShow());
                }
                couponsText.setText(coupons.getCouponCode() + ", " + services.get(0).getCurrencySymbol() + " " +
                        (services.get(0).getAmountToShow() - services.get(0).getPromotionAmountToShow()) + " Discount");
                usDegreeText.setText(services.get(0).getSubTitle());
                if(coupons.getIsAvailable()) {
                    usPromotionText.setVisibility(View.VISIBLE);
                    usPromotionText.setText(services.get(0).getCurrencySymbol() + " " + services.get(0).getAmountToShow());
                }
                else {
                    usPromotionText.setVisibility(View.VISIBLE);
                    usPromotionText.setText(services.get(0).getCurrencySymbol() + " " + services.get(0).getPromotionAmountToShow());
                }
                usResponseTimeLayout.setVisibility(View.VISIBLE);
                usResponseTimeText.setText(services.get(0).getResponseTime());
            }
            else if(services.get(1).getDoctorCountry().equals("USA")) {
                bdDividerText.setVisibility(View.VISIBLE);
                inDividerText.setVisibility(View.VISIBLE);
                usDividerText.setVisibility(View.VISIBLE);
                String usImageUrl = "https://api.telehealth.example/displayImage/" + services.get(1).getFlagPath();
                GlideUrl glideUrl = new GlideUrl(usImageUrl, new LazyHeaders.Builder()
                        .addHeader("Content-Type", "application/json")
                        .addHeader("token", this.token)
                        .build());
                RequestOptions requestOptions = new RequestOptions()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.drawable.loading);
                Glide.with(getApplicationContext()).load(glideUrl).apply(requestOptions).into(usFlag);
                usTitleText.setText(services.get(1).getTitle());
                if(services.get(1).getAmountToShow().equals(services.get(1).getPromotionAmountToShow())) {
                    usAmountText.setVisibility(View.GONE);
                }
                else if(coupons.getIsAvailable()) {
                    usAmountText.setVisibility(View.GONE);
                }
                else {
                    usAmountText.setVisibility(View.VISIBLE);
                    usAmountText.setText(services.get(1).getCurrencySymbol() + " " + services.get(1).getAmountToShow());
                }
                couponsText.setText(coupons.getCouponCode() + ", " + services.get(1).getCurrencySymbol() + " " +
                        (services.get(1).getAmountToShow() - services.get(1).getPromotionAmountToShow()) + " Discount");
                usDegreeText.setText(services.get(1).getSubTitle());
                if(coupons.getIsAvailable()) {
                    usPromotionText.setVisibility(View.VISIBLE);
                    usPromotionText.setText(services.get(1).getCurrencySymbol() + " " + services.get(1).getAmountToShow());
                }
                else {
                    usPromotionText.setVisibility(View.VISIBLE);
                    usPromotionText.setText(services.get(1).getCurrencySymbol() + " " + services.get(1).getPromotionAmountToShow());
                }
                usResponseTimeLayout.setVisibility(View.VISIBLE);
                usResponseTimeText.setText(services.get(1).getResponseTime());
            }
            else  if(services.get(2).getDoctorCountry().equals("USA")) {
                bdDividerText.setVisibility(View.VISIBLE);
                inDividerText.setVisibility(View.VISIBLE);
                usDividerText.setVisibility(View.VISIBLE);
                String usImageUrl = "https://api.telehealth.example/displayImage/" + services.get(2).getFlagPath();
                GlideUrl glideUrl = new GlideUrl(usImageUrl, new LazyHeaders.Builder()
                        .addHeader("Content-Type", "application/json")
                        .addHeader("token", this.token)
                        .build());
                RequestOptions requestOptions = new RequestOptions()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.drawable.loading);
                Glide.with(getApplicationContext()).load(glideUrl).apply(requestOptions).into(usFlag);
                usTitleText.setText(services.get(2).getTitle());
                if(services.get(2).getAmountToShow().equals(services.get(2).getPromotionAmountToShow())) {
                    usAmountText.setVisibility(View.GONE);
                }
                else if(coupons.getIsAvailable()) {
                    usAmountText.setVisibility(View.GONE);
                }
                else {
                    usAmountText.setVisibility(View.VISIBLE);
                    usAmountText.setText(services.get(2).getCurrencySymbol() + " " + services.get(2).getAmountToShow());
                }
                couponsText.setText(coupons.getCouponCode() + ", " + services.get(2).getCurrencySymbol() + " " +
                        (services.get(2).getAmountToShow() - services.get(2).getPromotionAmountToShow()) + " Discount");
                usDegreeText.setText(services.get(2).getSubTitle());
                if(coupons.getIsAvailable()) {
                    usPromotionText.setVisibility(View.VISIBLE);
                    usPromotionText.setText(services.get(2).getCurrencySymbol() + " " + services.get(2).getAmountToShow());
                }
                else {
                    usPromotionText.setVisibility(View.VISIBLE);
                    usPromotionText.setText(services.get(2).getCurrencySymbol() + " " + services.get(2).getPromotionAmountToShow());
                }
                usResponseTimeLayout.setVisibility(View.VISIBLE);
                usResponseTimeText.setText(services.get(2).getResponseTime());
            }
            // India is located the same way, independently of where USA was found.
            if(services.get(0).getDoctorCountry().equals("India")){
                bdDividerText.setVisibility(View.VISIBLE);
                inDividerText.setVisibility(View.VISIBLE);
                usDividerText.setVisibility(View.VISIBLE);
                String indiaImageUrl = "https://api.telehealth.example/displayImage/" + services.get(0).getFlagPath();
                GlideUrl glideUrl = new GlideUrl(indiaImageUrl, new LazyHeaders.Builder()
                        .addHeader("Content-Type", "application/json")
                        .addHeader("token", this.token)
                        .build());
                RequestOptions requestOptions = new RequestOptions()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.drawable.loading);
                Glide.with(getApplicationContext()).load(glideUrl).apply(requestOptions).into(indiaFlag);
                inTitleText.setText(services.get(0).getTitle());
                if(services.get(0).getAmountToShow().equals(services.get(0).getPromotionAmountToShow())) {
                    inAmountText.setVisibility(View.GONE);
                }
                else if(coupons.getIsAvailable()) {
                    inAmountText.setVisibility(View.GONE);
                }
                else {
                    inAmountText.setVisibility(View.VISIBLE);
                    inAmountText.setText(services.get(0).getCurrencySymbol() + " " + services.get(0).getAmountToShow());
                }
                // The coupon text is rewritten by every card block, so after this method it
                // reflects the last block that ran, normally the Bangladesh one.
                couponsText.setText(coupons.getCouponCode() + ", " + services.get(0).getCurrencySymbol() + " " +
                        (services.get(0).getAmountToShow() - services.get(0).getPromotionAmountToShow()) + " Discount");
                inDegreeText.setText(services.get(0).getSubTitle());
                if(coupons.getIsAvailable()) {
                    inPromotionText.setVisibility(View.VISIBLE);
                    inPromotionText.setText(services.get(0).getCurrencySymbol() + " " + services.get(0).getAmountToShow());
                }
                else {
                    inPromotionText.setVisibility(View.VISIBLE);
                    inPromotionText.setText(services.get(0).getCurrencySymbol() + " " + services.get(0).getPromotionAmountToShow());
                }
                inResponseTimeLayout.setVisibility(View.VISIBLE);
                inResponseTimeText.setText(services.get(0).getResponseTime());
            }
            else if(services.get(1).getDoctorCountry().equals("India")) {
                bdDividerText.setVisibility(View.VISIBLE);
                inDividerText.setVisibility(View.VISIBLE);
                usDividerText.setVisibility(View.VISIBLE);
                String indiaImageUrl = "https://api.telehealth.example/displayImage/" + services.get(1).getFlagPath();
                GlideUrl glideUrl = new GlideUrl(indiaImageUrl, new LazyHeaders.Builder()
                        .addHeader("Content-Type", "application/json")
                        .addHeader("token", this.token)
                        .build());
                RequestOptions requestOptions = new RequestOptions()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.drawable.loading);
                Glide.with(getApplicationContext()).load(glideUrl).apply(requestOptions).into(indiaFlag);
                inTitleText.setText(services.get(1).getTitle());
                if(services.get(1).getAmountToShow().equals(services.get(1).getPromotionAmountToShow())) {
                    inAmountText.setVisibility(View.GONE);
                }
                else if(coupons.getIsAvailable()) {
                    inAmountText.setVisibility(View.GONE);
                }
                else {
                    inAmountText.setVisibility(View.VISIBLE);
                    inAmountText.setText(services.get(1).getCurrencySymbol() + " " + services.get(1).getAmountToShow());
                }
                couponsText.setText(coupons.getCouponCode() + ", " + services.get(1).getCurrencySymbol() + " " +
                        (services.get(1).getAmountToShow() - services.get(1).getPromotionAmountToShow()) + " Discount");
                inDegreeText.setText(services.get(1).getSubTitle());
                if(coupons.getIsAvailable()) {
                    inPromotionText.setVisibility(View.VISIBLE);
                    inPromotionText.setText(services.get(1).getCurrencySymbol() + " " + services.get(1).getAmountToShow());
                }
                else {
                    inPromotionText.setVisibility(View.VISIBLE);
                    inPromotionText.setText(services.get(1).getCurrencySymbol() + " " + services.get(1).getPromotionAmountToShow());
                }
                inResponseTimeLayout.setVisibility(View.VISIBLE);
                inResponseTimeText.setText(services.get(1).getResponseTime());
            }
            else if(services.get(2).getDoctorCountry().equals("India")) {
                bdDividerText.setVisibility(View.VISIBLE);
                inDividerText.setVisibility(View.VISIBLE);
                usDividerText.setVisibility(View.VISIBLE);
                String indiaImageUrl = "https://api.telehealth.example/displayImage/" + services.get(2).getFlagPath();
                GlideUrl glideUrl = new GlideUrl(indiaImageUrl, new LazyHeaders.Builder()
                        .addHeader("Content-Type", "application/json")
                        .addHeader("token", this.token)
                        .build());
                RequestOptions requestOptions = new RequestOptions()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.drawable.loading);
                Glide.with(getApplicationContext()).load(glideUrl).apply(requestOptions).into(indiaFlag);
                inTitleText.setText(services.get(2).getTitle());
                if(services.get(2).getAmountToShow().equals(services.get(2).getPromotionAmountToShow())) {
                    inAmountText.setVisibility(View.GONE);
                }
                else if(coupons.getIsAvailable()) {
                    inAmountText.setVisibility(View.GONE);
                }
                else {
                    inAmountText.setVisibility(View.VISIBLE);
                    inAmountText.setText(services.get(2).getCurrencySymbol() + " " + services.get(2).getAmountToShow());
                }
                couponsText.setText(coupons.getCouponCode() + ", " + services.get(2).getCurrencySymbol() + " " +
                        (services.get(2).getAmountToShow() - services.get(2).getPromotionAmountToShow()) + " Discount");
                inDegreeText.setText(services.get(2).getSubTitle());
                if(coupons.getIsAvailable()) {
                    inPromotionText.setVisibility(View.VISIBLE);
                    inPromotionText.setText(services.get(2).getCurrencySymbol() + " " + services.get(2).getAmountToShow());
                }
                else {
                    inPromotionText.setVisibility(View.VISIBLE);
                    inPromotionText.setText(services.get(2).getCurrencySymbol() + " " + services.get(2).getPromotionAmountToShow());
                }
                inResponseTimeLayout.setVisibility(View.VISIBLE);
                inResponseTimeText.setText(services.get(2).getResponseTime());
            }
            // Checking Bangladesh fires the listener with doctorCount 3, which sets
            // selectedCountry to "BD" and copies the Bangladesh service into the payment fields.
            // On a rerun where Bangladesh is already checked the state does not change and the
            // listener stays silent.
            if(services.get(0).getDoctorCountry().equals("Bangladesh")){
                bdRadioButton.setChecked(true);
                bdDividerText.setVisibility(View.VISIBLE);
                inDividerText.setVisibility(View.VISIBLE);
                usDividerText.setVisibility(View.VISIBLE);
                String bdImageUrl = "https://api.telehealth.example/displayImage/" + services.get(0).getFlagPath();
                GlideUrl glideUrl = new GlideUrl(bdImageUrl, new LazyHeaders.Builder()
                        .addHeader("Content-Type", "application/json")
                        .addHeader("token", this.token)
                        .build());
                RequestOptions requestOptions = new RequestOptions()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.drawable.loading);
                Glide.with(getApplicationContext()).load(glideUrl).apply(requestOptions).into(bdFlag);
                bdTitleText.setText(services.get(0).getTitle());
                if(services.get(0).getAmountToShow().equals(services.get(0).getPromotionAmountToShow())) {
                    bdAmountText.setVisibility(View.GONE);
                }
                else if(coupons.getIsAvailable()) {
                    bdAmountText.setVisibility(View.GONE);
                }
                else {
                    bdAmountText.setVisibility(View.VISIBLE);
                    bdAmountText.setText(services.get(0).getCurrencySymbol() + " " + services.get(0).getAmountToShow());
                }
                couponsText.setText(coupons.getCouponCode() + ", " + services.get(0).getCurrencySymbol() + " " +
                        (services.get(0).getAmountToShow() - services.get(0).getPromotionAmountToShow()) + " Discount");
                bdDegreeText.setText(services.get(0).getSubTitle());
                if(coupons.getIsAvailable()) {
                    bdPromotionText.setVisibility(View.VISIBLE);
                    bdPromotionText.setText(services.get(0).getCurrencySymbol() + " " + services.get(0).getAmountToShow());
                }
                else {
                    bdPromotionText.setVisibility(View.VISIBLE);
                    bdPromotionText.setText(services.get(0).getCurrencySymbol() + " " + services.get(0).getPromotionAmountToShow());
                }
                bdResponseTimeLayout.setVisibility(View.VISIBLE);
                bdResponseTimeText.setText(services.get(0).getResponseTime());
            }
            else if(services.get(1).getDoctorCountry().equals("Bangladesh")) {
                bdRadioButton.setChecked(true);
                bdDividerText.setVisibility(View.VISIBLE);
                inDividerText.setVisibility(View.VISIBLE);
                usDividerText.setVisibility(View.VISIBLE);
                String bdImageUrl = "https://api.telehealth.example/displayImage/" + services.get(1).getFlagPath();
                GlideUrl glideUrl = new GlideUrl(bdImageUrl, new LazyHeaders.Builder()
                        .addHeader("Content-Type", "application/json")
                        .addHeader("token", this.token)
                        .build());
                RequestOptions requestOptions = new RequestOptions()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.drawable.loading);
                Glide.with(getApplicationContext()).load(glideUrl).apply(requestOptions).into(bdFlag);
                bdTitleText.setText(services.get(1).getTitle());
                if(services.get(1).getAmountToShow().equals(services.get(1).getPromotionAmountToShow())) {
                    bdAmountText.setVisibility(View.GONE);
                }
                else if(coupons.getIsAvailable()) {
                    bdAmountText.setVisibility(View.GONE);
                }
                else {
                    bdAmountText.setVisibility(View.VISIBLE);
                    bdAmountText.setText(services.get(1).getCurrencySymbol() + " " + services.get(1).getAmountToShow());
                }
                couponsText.setText(coupons.getCouponCode() + ", " + services.get(1).getCurrencySymbol() + " " +
                        (services.get(1).getAmountToShow() - services.get(1).getPromotionAmountToShow()) + " Discount");
                bdDegreeText.setText(services.get(1).getSubTitle());
                if(coupons.getIsAvailable()) {
                    bdPromotionText.setVisibility(View.VISIBLE);
                    bdPromotionText.setText(services.get(1).getCurrencySymbol() + " " + services.get(1).getAmountToShow());
                }
                else {
                    bdPromotionText.setVisibility(View.VISIBLE);
                    bdPromotionText.setText(services.get(1).getCurrencySymbol() + " " + services.get(1).getPromotionAmountToShow());
                }
                bdResponseTimeLayout.setVisibility(View.VISIBLE);
                bdResponseTimeText.setText(services.get(1).getResponseTime());
            }
            else if(services.get(2).getDoctorCountry().equals("Bangladesh")) {
                bdRadioButton.setChecked(true);
                bdDividerText.setVisibility(View.VISIBLE);
                inDividerText.setVisibility(View.VISIBLE);
                usDividerText.setVisibility(View.VISIBLE);
                String bdImageUrl = "https://api.telehealth.example/displayImage/" + services.get(2).getFlagPath();
                GlideUrl glideUrl = new GlideUrl(bdImageUrl, new LazyHeaders.Builder()
                        .addHeader("Content-Type", "application/json")
                        .addHeader("token", this.token)
                        .build());
                RequestOptions requestOptions = new RequestOptions()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.drawable.loading);
                Glide.with(getApplicationContext()).load(glideUrl).apply(requestOptions).into(bdFlag);
                bdTitleText.setText(services.get(2).getTitle());
                if(services.get(2).getAmountToShow().equals(services.get(2).getPromotionAmountToShow())) {
                    bdAmountText.setVisibility(View.GONE);
                }
                else if(coupons.getIsAvailable()) {
                    bdAmountText.setVisibility(View.GONE);
                }
                else {
                    bdAmountText.setVisibility(View.VISIBLE);
                    bdAmountText.setText(services.get(2).getCurrencySymbol() + " " + services.get(2).getAmountToShow());
                }
                couponsText.setText(coupons.getCouponCode() + ", " + services.get(2).getCurrencySymbol() + " " +
                        (services.get(2).getAmountToShow() - services.get(2).getPromotionAmountToShow()) + " Discount");
                bdDegreeText.setText(services.get(2).getSubTitle());
                if(coupons.getIsAvailable()) {
                    bdPromotionText.setVisibility(View.VISIBLE);
                    bdPromotionText.setText(services.get(2).getCurrencySymbol() + " " + services.get(2).getAmountToShow());
                }
                else {
                    bdPromotionText.setVisibility(View.VISIBLE);
                    bdPromotionText.setText(services.get(2).getCurrencySymbol() + " " + services.get(2).getPromotionAmountToShow());
                }
                bdResponseTimeLayout.setVisibility(View.VISIBLE);
                bdResponseTimeText.setText(services.get(2).getResponseTime());
            }
            // For three services, the payment fields come from the Bangladesh entry on a first
            // load; after a coupon, the option chosen before is checked again below.
            if(services.get(0).getDoctorCountry().equals("Bangladesh")){
                // Assigned after the Bangladesh check above, so these values hold on a first load
                // even though the listener already copied the same service.
                amount = services.get(0).getAmount();
                promotionAmount = services.get(0).getPromotionAmount();
                currency = services.get(0).getCurrency();
                currencySymbol = services.get(0).getCurrencySymbol();
                amountToShow = services.get(0).getAmountToShow();
                doctorCountry = services.get(0).getDoctorCountry();
            }
            else if(services.get(1).getDoctorCountry().equals("Bangladesh")){
                amount = services.get(1).getAmount();
                promotionAmount = services.get(1).getPromotionAmount();
                currency = services.get(1).getCurrency();
                currencySymbol = services.get(1).getCurrencySymbol();
                amountToShow = services.get(1).getAmountToShow();
                doctorCountry = services.get(1).getDoctorCountry();
            }
            else if(services.get(2).getDoctorCountry().equals("Bangladesh")){
                amount = services.get(2).getAmount();
                promotionAmount = services.get(2).getPromotionAmount();
                currency = services.get(2).getCurrency();
                currencySymbol = services.get(2).getCurrencySymbol();
                amountToShow = services.get(2).getAmountToShow();
                doctorCountry = services.get(2).getDoctorCountry();
            }
            // Checking it again runs the listener, which takes that option's payment fields.
            if(country.equals("INDIA")) {
                indiaRadioButton.setChecked(true);
            }
            else if(country.equals("USA")) {
                usRadioButton.setChecked(true);
            }
        }

        // After a coupon, only the card chosen before keeps its struck original price visible and
        // the other two are hidden. On a first load country is empty and none of these branches
        // run.
        if(country.equals("BD")) {
            bdAmountText.setVisibility(View.VISIBLE);
            usAmountText.setVisibility(View.GONE);
            inAmountText.setVisibility(View.GONE);
        }
        else if(country.equals("INDIA")) {
            bdAmountText.setVisibility(View.GONE);
            usAmountText.setVisibility(View.GONE);
            inAmountText.setVisibility(View.VISIBLE);
        }
        else if(country.equals("USA")) {
            bdAmountText.setVisibility(View.GONE);
            usAmountText.setVisibility(View.VISIBLE);
            inAmountText.setVisibility(View.GONE);
        }

        // The guideline link is shown only when the final currency is BDT; nothing in this
        // activity hides it again.
        if(currency.equals("BDT")) {
            guideLineLayout.setVisibility(View.VISIBLE);
        }
        // Hides the progress bar shown in onCreate; after a coupon it was already hidden.
        setLoading(false);
    }


    @Override
    public void showPaymentSuccess(String message) {
        // A new dialog is built on every call and kept in a field so onDestroy can dismiss it.
        paymentSuccessDialog = new Dialog(this, R.style.PauseDialogTitle);
        paymentSuccessDialog.setContentView(R.layout.easypay_custom_dialog);
        paymentSuccessDialog.setTitle(getString(R.string.payment_success));
        paymentOkButton = paymentSuccessDialog.findViewById(R.id.paymentOk);
        // The OK button dismisses the dialog, opens the user case screen and finishes this
        // activity, so back navigation does not return to this screen.
        paymentOkButton.setOnClickListener(v -> {
            paymentSuccessDialog.dismiss();
            paymentSuccessDialog.setCanceledOnTouchOutside(true);
            startActivity(new Intent(PremiumConfirmationActivity.this, UserCaseActivity.class));
            finish();
        });
        // Touches outside are ignored, so the OK button is the way out of the dialog.
        paymentSuccessDialog.setCanceledOnTouchOutside(false);
        paymentSuccessDialog.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration here and unregistration in onStop limit event delivery to the time the
        // activity is started. EventBus requires the class to have at least one method annotated
        // with Subscribe, which ResultInfo provides.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onClick(View view) {
        // Dispatches on the view id for the views given this listener in onCreate; other ids fall
        // through.
        switch (view.getId()) {

            case R.id.back_button:
                // Opens the demographic screen with the current case id, which may be null. This
                // activity is not finished, so it stays on the back stack.
                Intent backIntent = new Intent(PremiumConfirmationActivity.this, DemoGraphicActivity.class);
                backIntent.putExtra("caseIdPremium", caseId);
                startActivity(backIntent);
                break;

            case R.id.terms_conditions_payment:
                Intent termsIntent = new Intent(PremiumConfirmationActivity.this, PaymentTermsActivity.class);
                // Falls back to the session's case id when the intent had none.
                if (caseId != null) {
                    termsIntent.putExtra("caseIdPremium", caseId);
                } else {
                    termsIntent.putExtra("caseIdPremium", session.getCaseId());
                }
                startActivity(termsIntent);
                break;

            case R.id.guideLineText:
                Intent guidelineIntent = new Intent(PremiumConfirmationActivity.this, PaymentGuidelineActivity.class);
                // Same case id fallback as the terms link.
                if (caseId != null) {
                    guidelineIntent.putExtra("caseIdPremium", caseId);
                } else {
                    guidelineIntent.putExtra("caseIdPremium", session.getCaseId());
                }
                startActivity(guidelineIntent);
                break;

            case R.id.submitDoctor:
                // The terms box must be checked before any payment route runs. Routes are tried in
                // a fixed order: USD with a non-zero amount, then BDT, then INR, then a zero
                // amount. A USD service priced 0 therefore reaches createFreeCase, and with no
                // services loaded the empty currency and null amount make the last check throw,
                // which the catch reports.
                if (termsCheckBox.isChecked()) {
                    // Any exception inside the payment branch is caught and reported.
                    try {
                        // Tracking runs before routing, so every attempt with the box checked is
                        // recorded, even when the chosen route only shows a notice.
                        presenter.trackEvent("proceedPayment", "", caseId);
                        // amount is an Integer, so this comparison unboxes it; the currency check
                        // comes first, so a null amount is never compared on this line unless the
                        // currency is USD.
                        if(currency.equals("USD") && amount != 0) {
                            // The USD activity receives every payment field plus the case id,
                            // falling back to the session's case id.
                            Intent heartLandIntent = new Intent(PremiumConfirmationActivity.this, HeartLandActivity.class);
                            heartLandIntent.putExtra("amount", amount);
                            heartLandIntent.putExtra("promotionAmount", promotionAmount);
                            heartLandIntent.putExtra("currency", currency);
                            heartLandIntent.putExtra("currencySymbol", currencySymbol);
                            heartLandIntent.putExtra("getAmountToShow", amountToShow);
                            heartLandIntent.putExtra("doctorCountry", doctorCountry);
                            if (caseId != null) {
                                heartLandIntent.putExtra("caseIdPremium", caseId);
                            } else {
                                heartLandIntent.putExtra("caseIdPremium", session.getCaseId());
                            }
                            startActivity(heartLandIntent);
                        }
                        else if(currency.equals("BDT")) {
                            // Bangladesh only shows a notice, and only when a case id is present;
                            // no payment starts.
                            if(caseId != null) {
                                showMessage("Doctor consultation feature is upcoming in Bangladesh.");
                            }
                        }
                        else if(currency.equals("INR")) {
                            // The progress bar stays on until the presenter answers. With a coupon
                            // applied the order uses promotionAmount instead of amount: amount 500
                            // and promotionAmount 400 create an order for 400 only after the
                            // coupon was applied.
                            setLoading(true);
                            if(caseId != null) {
                                if(couponStatus.equals("")) {
                                    presenter.createOrder(amount, currency, doctorCountry, caseId);
                                }
                                else {
                                    presenter.createOrder(promotionAmount, currency, doctorCountry, caseId);
                                }
                            }
                        }
                        else if(amount == 0) {
                            // Reached for any currency not matched above when the amount is 0; the
                            // request uses the user id rather than the case id.
                            presenter.createFreeCase(session.getUserId());
                        }
                    } catch (Exception ex) {
                        showMessage("Error in payment processing. Please try again");
                    }
                } else {
                    showMessage("Please confirm age, terms & conditions and then proceed");
                }
                break;

            case R.id.applyCoupons:
                // Switches the coupon controls to the applied state before the rebuild; the change
                // listener reverses this if another option is chosen later.
                applyCouponsButton.setVisibility(View.GONE);
                couponsAppliedButton.setVisibility(View.VISIBLE);
                couponsText.setVisibility(View.GONE);
                // Setting the flag true keeps the coupon row visible in loadServices, which then
                // clears the flag because the message is non-empty, so the selected card shows its
                // discounted price.
                coupons.setIsAvailable(true);
                // Records the checked button's code so loadServices and the final visibility block
                // restore that same choice.
                if(bdRadioButton.isChecked()) {
                    selectedCountry = "BD";
                }
                else if(indiaRadioButton.isChecked()) {
                    selectedCountry = "INDIA";
                }
                else if(usRadioButton.isChecked()) {
                    selectedCountry = "USA";
                }
                // Passing a non-empty message sets couponStatus, which switches the INR order to
                // promotionAmount.
                loadServices(services, coupons, paymentHidden, "couponApplied", selectedCountry);
                break;

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with the registration in onStart; unregistering once the activity is stopped
        // keeps events from reaching a stopped screen.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when the activity is destroyed would outlive its window, so it is
        // dismissed first.
        if (paymentSuccessDialog != null) {
            paymentSuccessDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Receives ResultEvent on the main thread; being sticky, an event posted before registration
     * in onStart is delivered as soon as registration happens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void ResultInfo(ResultEvent resultEvent) {

    }
}
