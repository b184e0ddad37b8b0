/*
 * Lets the user pick a dermatologist offer for a case and start paying for it. onCreate takes
 * caseId from the intent, falling back to the session's case id, and asks VerifyDoctorPresenter to
 * load the offers. The presenter answers through showDoctors, which stores the list, labels the
 * radio buttons and preselects an offer into the shared fields amount, currency, currencySymbol,
 * amountToShow and doctorCountry. The radio listener rewrites those same fields when the selection
 * changes. Pay Now then reads them: USD goes to HeartLandActivity and BDT to
 * presenter.initiatePayment. openEasyPay, showToast and hideProgress are the VerifyView methods
 * the presenter can reach through this activity.
 */
package ai.fenvevan.view.activity;

import ai.fenvevan.R;
import ai.fenvevan.contract.VerifyDoctorContract;
import ai.fenvevan.presenter.VerifyDoctorPresenter;
import ai.fenvevan.h.LocaleHelper;
import ai.fenvevan.h.SessionManager;
import ai.fenvevan.retrofit.model.ServiceAvailable;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

public class VerifyDoctorActivity extends AppCompatActivity implements VerifyDoctorContract.VerifyView, View.OnClickListener {

    /**
     * Stays null until showDoctors or the radio listener copies it from a ServiceAvailable entry.
     */
    private Integer amount = null;
    private Integer amountToShow = null;
    /**
     * currency starts as "", which matches neither "USD" nor "BDT", so Pay Now only tracks the
     * event until an offer has been selected. caseId may become null after reading the intent.
     */
    private String currency = "",currencySymbol = "", caseId = "", doctorCountry="",fromFreeCase="";
    /**
     * Size of the last list given to showDoctors; the radio listener picks its branch from this
     * value, and at 0 it changes nothing.
     */
    private int doctorCount=0;

    private VerifyDoctorContract.VerifyPresenter presenter;
    private RadioGroup paymentToggle;
    private RadioButton bangladeshRadio, indiaRadio, usRadio;

    private Button payNowButton;
    private LinearLayout backButton;
    private CheckBox termsCheckBox;
    private TextView termsText;

    private FirebaseAnalytics analytics;
    private SessionManager session;
    private ProgressDialog progressDialog;
    /**
     * Set by showDoctors; the radio listener indexes into it, so the listener relies on
     * showDoctors having run first.
     */
    private List<ServiceAvailable> doctors;

    private AdView adView;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.setLocale(newBase, "en"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, which is why this and the
        // fullscreen flags come before setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_doctor);

        setupAds();
        session = SessionManager.getInstance(this);
        presenter = new VerifyDoctorPresenter(this);
        analytics = FirebaseAnalytics.getInstance(this.getApplicationContext());
        // One dialog instance is shared by showProgress and hideProgress for the whole lifetime of
        // the activity.
        progressDialog = new ProgressDialog(this);

        payNowButton = findViewById(R.id.PayNowButton);
        payNowButton.setOnClickListener(this);
        backButton = findViewById(R.id.back_button);
        termsCheckBox = findViewById(R.id.checkBoxTerms);
        termsText = findViewById(R.id.terms_conditions_payment);
        termsText.setOnClickListener(this);
        // Html.fromHtml turns the <u> tag into underline styling on the terms link text.
        termsText.setText(Html.fromHtml("<u> Terms and Conditions</u>"));
        backButton.setOnClickListener(this);

        //Initializing Toogles
        paymentToggle = findViewById(R.id.togglePaymentButton);
        bangladeshRadio = findViewById(R.id.bdDoctorRadioButton);
        indiaRadio = findViewById(R.id.indiaDoctorRadioButton);
        usRadio = findViewById(R.id.usDoctorRadioButton);

        Intent intent = getIntent();
        // Null when the starting intent carried no "caseId" extra; the load and payment paths then
        // fall back to session.getCaseId().
        caseId = intent.getStringExtra("caseId");
        fromFreeCase = intent.getStringExtra("fromFreeCase");

        if(caseId != null ){
            presenter.loadDoctors(caseId);
        }else {
            presenter.loadDoctors(session.getCaseId());
        }

        // Copies the offer that matches the checked radio into the five payment fields. Which
        // branch runs depends on doctorCount, not on which buttons are visible.
        paymentToggle.setOnCheckedChangeListener((RadioGroup group, int checkedId) -> {
            // With one offer, every radio id maps to entry 0, whatever country that entry names.
            if(doctorCount == 1){
                switch (checkedId){
                    case R.id.bdDoctorRadioButton:
                        amount = doctors.get(0).getAmount();
                        currency = doctors.get(0).getCurrency();
                        currencySymbol = doctors.get(0).getCurrencySymbol();
                        amountToShow = doctors.get(0).getAmountToShow();
                        doctorCountry = doctors.get(0).getDoctorCountry();
                        break;
                    case R.id.indiaDoctorRadioButton:
                        amount = doctors.get(0).getAmount();
                        currency = doctors.get(0).getCurrency();
                        currencySymbol = doctors.get(0).getCurrencySymbol();
                        amountToShow = doctors.get(0).getAmountToShow();
                        doctorCountry = doctors.get(0).getDoctorCountry();
                        break;
                    case R.id.usDoctorRadioButton:
                        amount = doctors.get(0).getAmount();
                        currency = doctors.get(0).getCurrency();
                        currencySymbol = doctors.get(0).getCurrencySymbol();
                        amountToShow = doctors.get(0).getAmountToShow();
                        doctorCountry = doctors.get(0).getDoctorCountry();
                        break;
                }
            }

            // With two offers only the India and USA radios are visible. The non-matching entry is
            // taken to be the other country: for [USA, India], the India radio picks entry 1
            // because entry 0 is not "India", and the USA radio picks entry 0 because entry 1 is
            // not "USA".
            if(doctorCount == 2){
                switch (checkedId){
                    case R.id.bdDoctorRadioButton:
                        amount = doctors.get(0).getAmount();
                        currency = doctors.get(0).getCurrency();
                        currencySymbol = doctors.get(0).getCurrencySymbol();
                        amountToShow = doctors.get(0).getAmountToShow();
                        doctorCountry = doctors.get(0).getDoctorCountry();
                        break;
                    case R.id.indiaDoctorRadioButton:

                        // Country names are compared exactly and case-sensitively, so "india"
                        // would fall through to entry 1.
                        if(doctors.get(0).getDoctorCountry().equals("India")){
                            amount = doctors.get(0).getAmount();
                            currency = doctors.get(0).getCurrency();
                            currencySymbol = doctors.get(0).getCurrencySymbol();
                            amountToShow = doctors.get(0).getAmountToShow();
                            doctorCountry = doctors.get(0).getDoctorCountry();
                        }else {
                            amount = doctors.get(1).getAmount();
                            currency = doctors.get(1).getCurrency();
                            currencySymbol = doctors.get(1).getCurrencySymbol();
                            amountToShow = doctors.get(1).getAmountToShow();
                            doctorCountry = doctors.get(1).getDoctorCountry();
                        }
                        break;
                    case R.id.usDoctorRadioButton:
                        if (doctors.get(1).getDoctorCountry().equals("USA")) {
                            amount = doctors.get(1).getAmount();
                            currency = doctors.get(1).getCurrency();
                            currencySymbol = doctors.get(1).getCurrencySymbol();
                            amountToShow = doctors.get(1).getAmountToShow();
                            doctorCountry = doctors.get(1).getDoctorCountry();
                        }else {

                            amount = doctors.get(0).getAmount();
                            currency = doctors.get(0).getCurrency();
                            currencySymbol = doctors.get(0).getCurrencySymbol();
                            amountToShow = doctors.get(0).getAmountToShow();
                            doctorCountry = doctors.get(0).getDoctorCountry();
                        }
                        break;
                }
            }

            // With three offers, each radio scans entries 0, 1 and 2 for its country and takes the
            // first match. If none matches, the fields keep the values they already had.
            if (doctorCount == 3){
                switch (checkedId){
                    case R.id.bdDoctorRadioButton:
                        if(doctors.get(0).getDoctorCountry().equals("Bangladesh")){
                            amount = doctors.get(0).getAmount();
                            currency = doctors.get(0).getCurrency();
                            currencySymbol = doctors.get(0).getCurrencySymbol();
                            amountToShow = doctors.get(0).getAmountToShow();
                            doctorCountry = doctors.get(0).getDoctorCountry();
                        }else if (doctors.get(1).getDoctorCountry().equals("Bangladesh")){
                            amount = doctors.get(1).getAmount();
                            currency = doctors.get(1).getCurrency();
                            currencySymbol = doctors.get(1).getCurrencySymbol();
                            amountToShow = doctors.get(1).getAmountToShow();
                            doctorCountry = doctors.get(1).getDoctorCountry();
                        }else if(doctors.get(2).getDoctorCountry().equals("Bangladesh")){
                            amount = doctors.get(2).getAmount();
                            currency = doctors.get(2).getCurrency();
                            currencySymbol = doctors.get(2).getCurrencySymbol();
                            amountToShow = doctors.get(2).getAmountToShow();
                            doctorCountry = doctors.get(2).getDoctorCountry();
                        }
                        break;

                    case R.id.indiaDoctorRadioButton:
                        if(doctors.get(0).getDoctorCountry().equals("India")){
                            amount = doctors.get(0).getAmount();
                            currency = doctors.get(0).getCurrency();
                            currencySymbol = doctors.get(0).getCurrencySymbol();
                            amountToShow = doctors.get(0).getAmountToShow();
                            doctorCountry = doctors.get(0).getDoctorCountry();
                        }else if (doctors.get(1).getDoctorCountry().equals("India")){
                            amount = doctors.get(1).getAmount();
                            currency = doctors.get(1).getCurrency();
                            currencySymbol = doctors.get(1).getCurrencySymbol();
                            amountToShow = doctors.get(1).getAmountToShow();
                            doctorCountry = doctors.get(1).getDoctorCountry();
                        }else if(doctors.get(2).getDoctorCountry().equals("India")){
                            amount = doctors.get(2).getAmount();
                            currency = doctors.get(2).getCurrency();
                            currencySymbol = doctors.get(2).getCurrencySymbol();
                            amountToShow = doctors.get(2).getAmountToShow();
                            doctorCountry = doctors.get(2).getDoctorCountry();
                        }
                        break;

                    case R.id.usDoctorRadioButton:
                        if(doctors.get(0).getDoctorCountry().equals("USA")){
                            amount = doctors.get(0).getAmount();
                            currency = doctors.get(0).getCurrency();
                            currencySymbol = doctors.get(0).getCurrencySymbol();
                            amountToShow = doctors.get(0).getAmountToShow();
                            doctorCountry = doctors.get(0).getDoctorCountry();
                        }else if (doctors.get(1).getDoctorCountry().equals("USA")){
                            amount = doctors.get(1).getAmount();
                            currency = doctors.get(1).getCurrency();
                            currencySymbol = doctors.get(1).getCurrencySymbol();
                            amountToShow = doctors.get(1).getAmountToShow();
                            doctorCountry = doctors.get(1).getDoctorCountry();
                        }else if(doctors.get(2).getDoctorCountry().equals("USA")){
                            amount = doctors.get(2).getAmount();
                            currency = doctors.get(2).getCurrency();
                            currencySymbol = doctors.get(2).getCurrencySymbol();
                            amountToShow = doctors.get(2).getAmountToShow();
                            doctorCountry = doctors.get(2).getDoctorCountry();
                        }
                        break;
                }

            }

        });
    }


    /**
     * Builds the ad request and loads it into the layout's view with id adView, since the field is
     * reassigned to that view before loadAd.
     */
    private void setupAds() {
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getString(R.string.test_unit_id_banner));
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Hands the case and payment page URL to EasyPayActivity under "caseIdPremium" and
     * "easyPayUrl". finish() takes this screen off the back stack, so going back from the payment
     * page does not return here.
     */
    @Override
    public void openEasyPay(String caseId, String easyPayUrl) {
        Intent intent = new Intent(this, EasyPayActivity.class);
        intent.putExtra("caseIdPremium", caseId);
        intent.putExtra("easyPayUrl", easyPayUrl);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Long duration, so presenter messages such as payment failures stay readable.
     */
    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Stores the list and its size before any setChecked call, because checking a radio fires the
     * group listener, which reads doctors and doctorCount. The explicit field assignments after
     * each setChecked still matter when the button was already checked and no change event fires.
     */
    @Override
    public void showDoctors(List<ServiceAvailable> doctors) {
        this.doctors = doctors;
        doctorCount = doctors.size();
        // One offer: only the USA radio stays visible and is labelled from entry 0, e.g. symbol
        // "$" and amount 25 give "USA Dermatologist: $ 25".
        if(doctorCount == 1){
            usRadio.setChecked(true);
            bangladeshRadio.setVisibility(View.GONE);
            indiaRadio.setVisibility(View.GONE);

            usRadio.setText("USA Dermatologist: "+ doctors.get(0).getCurrencySymbol() + " " +  doctors.get(0).getAmountToShow());
            amount = doctors.get(0).getAmount();
            currency = doctors.get(0).getCurrency();
            currencySymbol = doctors.get(0).getCurrencySymbol();
            amountToShow = doctors.get(0).getAmountToShow();
            doctorCountry = doctors.get(0).getDoctorCountry();
        }
        // Two offers: the India radio is preselected and Bangladesh hidden. Whichever entry says
        // "India" labels the India button and fills the fields, and the other entry labels the USA
        // button.
        if( doctorCount == 2){
            if(doctors.get(0).getDoctorCountry().equals("India")){
                indiaRadio.setChecked(true);
                bangladeshRadio.setVisibility(View.GONE);
                indiaRadio.setText("India Dermatologist: "+ doctors.get(0).getCurrencySymbol()  + " " + doctors.get(0).getAmountToShow());
                usRadio.setText("USA Dermatologist: "+  doctors.get(1).getCurrencySymbol() + " " + doctors.get(1).getAmountToShow());

                amount = doctors.get(0).getAmount();
                currency = doctors.get(0).getCurrency();
                currencySymbol = doctors.get(0).getCurrencySymbol();
                amountToShow = doctors.get(0).getAmountToShow();
                doctorCountry = doctors.get(0).getDoctorCountry();
            }else {
                indiaRadio.setChecked(true);
                bangladeshRadio.setVisibility(View.GONE);
                indiaRadio.setText("India Dermatologist: "+ doctors.get(1).getCurrencySymbol() + " " + doctors.get(1).getAmountToShow());
                usRadio.setText("USA Dermatologist: "+  doctors.get(0).getCurrencySymbol() + " " +  doctors.get(0).getAmountToShow());

                amount = doctors.get(1).getAmount();
                currency = doctors.get(1).getCurrency();
                currencySymbol = doctors.get(1).getCurrencySymbol();
                amountToShow = doctors.get(1).getAmountToShow();
                doctorCountry = doctors.get(1).getDoctorCountry();
            }

        }
        // Three offers: the USA, India and Bangladesh blocks run in that order and each overwrites
        // the fields. For [USA, India, Bangladesh] the fields go to entry 0, then 1, then 2, so
        // the final selection is the Bangladesh entry, matching the radio checked below.
        if (doctorCount == 3){
            if(doctors.get(0).getDoctorCountry().equals("USA")){
                usRadio.setText("USA Dermatologist: "+ doctors.get(0).getCurrencySymbol() + " " + doctors.get(0).getAmountToShow());
                amount = doctors.get(0).getAmount();
                currency = doctors.get(0).getCurrency();
                currencySymbol = doctors.get(0).getCurrencySymbol();
                amountToShow = doctors.get(0).getAmountToShow();
                doctorCountry = doctors.get(0).getDoctorCountry();
            }else if (doctors.get(1).getDoctorCountry().equals("USA")){
                usRadio.setText("USA Dermatologist: "+  doctors.get(1).getCurrencySymbol() + " " +  doctors.get(1).getAmountToShow());
                amount = doctors.get(1).getAmount();
                currency = doctors.get(1).getCurrency();
                currencySymbol = doctors.get(1).getCurrencySymbol();
                amountToShow = doctors.get(1).getAmountToShow();
                doctorCountry = doctors.get(1).getDoctorCountry();
            }else if(doctors.get(2).getDoctorCountry().equals("USA")){
                usRadio.setText("USA Dermatologist: "+  doctors.get(2).getCurrencySymbol() + " " +  doctors.get(2).getAmountToShow());
                amount = doctors.get(2).getAmount();
                currency = doctors.get(2).getCurrency();
                currencySymbol = doctors.get(2).getCurrencySymbol();
                amountToShow = doctors.get(2).getAmountToShow();
                doctorCountry = doctors.get(2).getDoctorCountry();
            }

            // No radio is checked in this block; its assignment only lasts if no entry names
            // Bangladesh.
            if(doctors.get(0).getDoctorCountry().equals("India")){
                indiaRadio.setText("India Dermatologist: "+ doctors.get(0).getCurrencySymbol() + " " +  doctors.get(0).getAmountToShow());
                amount = doctors.get(0).getAmount();
                currency = doctors.get(0).getCurrency();
                currencySymbol = doctors.get(0).getCurrencySymbol();
                amountToShow = doctors.get(0).getAmountToShow();
                doctorCountry = doctors.get(0).getDoctorCountry();
            }else if (doctors.get(1).getDoctorCountry().equals("India")){
                indiaRadio.setText("India Dermatologist: "+ doctors.get(1).getCurrencySymbol() + " " + doctors.get(1).getAmountToShow());
                amount = doctors.get(1).getAmount();
                currency = doctors.get(1).getCurrency();
                currencySymbol = doctors.get(1).getCurrencySymbol();
                amountToShow = doctors.get(1).getAmountToShow();
                doctorCountry = doctors.get(1).getDoctorCountry();
            }else if(doctors.get(2).getDoctorCountry().equals("India")){
                indiaRadio.setText("India Dermatologist: " + doctors.get(2).getCurrencySymbol() + " " + doctors.get(2).getAmountToShow());
                amount = doctors.get(2).getAmount();
                currency = doctors.get(2).getCurrency();
                currencySymbol = doctors.get(2).getCurrencySymbol();
                amountToShow = doctors.get(2).getAmountToShow();
                doctorCountry = doctors.get(2).getDoctorCountry();
            }


            // Checking this radio also runs the listener's three-offer branch, which selects the
            // same Bangladesh entry again.
            if(doctors.get(0).getDoctorCountry().equals("Bangladesh")){
                bangladeshRadio.setChecked(true);
                bangladeshRadio.setText("Bangladesh Dermatologist: "+ doctors.get(0).getCurrencySymbol() + " " +  doctors.get(0).getAmountToShow());
                amount = doctors.get(0).getAmount();
                currency = doctors.get(0).getCurrency();
                currencySymbol = doctors.get(0).getCurrencySymbol();
                amountToShow = doctors.get(0).getAmountToShow();
                doctorCountry = doctors.get(0).getDoctorCountry();
            }else if (doctors.get(1).getDoctorCountry().equals("Bangladesh")){
                bangladeshRadio.setChecked(true);
                bangladeshRadio.setText("Bangladesh Dermatologist: " + doctors.get(1).getCurrencySymbol() + " " + doctors.get(1).getAmountToShow());
                amount = doctors.get(1).getAmount();
                currency = doctors.get(1).getCurrency();
                currencySymbol = doctors.get(1).getCurrencySymbol();
                amountToShow = doctors.get(1).getAmountToShow();
                doctorCountry = doctors.get(1).getDoctorCountry();
            }else if(doctors.get(2).getDoctorCountry().equals("Bangladesh")){
                bangladeshRadio.setChecked(true);
                bangladeshRadio.setText("Bangladesh Dermatologist: "+ doctors.get(2).getCurrencySymbol() + " " +doctors.get(2).getAmountToShow());
                amount = doctors.get(2).getAmount();
                currency = doctors.get(2).getCurrency();
                currencySymbol = doctors.get(2).getCurrencySymbol();
                amountToShow = doctors.get(2).getAmountToShow();
                doctorCountry = doctors.get(2).getDoctorCountry();
            }

        }
    }


    /**
     * One handler serves Pay Now, the back button and the terms link, dispatched by view id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.PayNowButton:
                // Payment proceeds only with the terms box ticked; otherwise the user just gets a
                // toast.
                if (termsCheckBox.isChecked()) {
                    // The analytics event is sent before the currency check, so it fires even when
                    // neither currency branch runs.
                    presenter.trackEvent("makePayment", "");

                    // USD is paid in-app: the selected amount goes out as both "amount" and
                    // "promotionAmount", and this screen stays open underneath.
                    if(currency.equals("USD")) {
                        Intent paymentIntent = new Intent(this, HeartLandActivity.class);
                        paymentIntent.putExtra("amount",amount);
                        paymentIntent.putExtra("promotionAmount",amount);
                        paymentIntent.putExtra("currency",currency);
                        paymentIntent.putExtra("currencySymbol",currencySymbol);
                        paymentIntent.putExtra("getAmountToShow",amountToShow);
                        paymentIntent.putExtra("doctorCountry", doctorCountry);
                        // The intent's caseId wins; the session's case id is used only when the
                        // extra was absent.
                        if(caseId !=null){  paymentIntent.putExtra("caseIdPremium",caseId); }else{ paymentIntent.putExtra("caseIdPremium",session.getCaseId()); }
                        startActivity(paymentIntent);
                    }
                    else if(currency.equals("BDT")) {
                        showProgress("Processing your payment.");
                        if (caseId != null) {
                            presenter.initiatePayment(amount, currency, doctorCountry, caseId);
                        } else {
                            presenter.initiatePayment(amount, currency, doctorCountry, session.getCaseId());
                        }
                    }
                } else {
                    showToast("Please confirm terms & conditions, age and then proceed");
                }
                break;
            // Unlike the payment paths, this passes caseId exactly as read from the intent, null
            // included, with no session fallback.
            case R.id.back_button:
                    Intent intent = new Intent(this,ViewResultActivity.class);
                    intent.putExtra("caseId", caseId);
                    startActivity(intent);
                    break;
            case R.id.terms_conditions_payment:
                startActivity(new Intent(this, PaymentTermsActivity.class));
                break;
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


    //Shows the dialogue progress
    public void showProgress(String title){
        // The dialog is made non-cancelable until hideProgress, so back cannot dismiss it during
        // payment.
        progressDialog.setTitle(title);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        progressDialog.setCancelable(false);
        // The dialog's window is sized after show(), which is when it is set up; this stretches
        // the dialog to full width.
        progressDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    //Hides the dialogue progress
    @Override
    public void hideProgress(){
        // Restores cancelability before dismissing, so later showProgress calls start from the
        // same state.
        progressDialog.setCancelable(true);
        progressDialog.dismiss();
    }

}
