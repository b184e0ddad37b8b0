/*
 * Takes card details for one payment, confirms the total, turns the card into a Stripe token and
 * gives the token, amount, currency, doctor country and case id to the presenter. The integer
 * "amount" extra is what gets charged; the double "getAmountToShow" extra is only displayed. A
 * processing dialog stays open while the token is made and the presenter works, until
 * hideProcessing closes it or onPaymentSuccess moves to PremiumConfirmationActivity. A banner ad
 * is loaded when the screen is created.
 */
package ai.fenvevan.view.activity;

import ai.fenvevan.R;
import ai.fenvevan.contract.PayNowContract;
import ai.fenvevan.presenter.PayNowPresenterImpl;
import ai.fenvevan.h.SessionManager;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.braintreepayments.cardform.view.CardForm;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.stripe.android.Stripe;
import com.stripe.android.TokenCallback;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

public class PayNowActivity extends AppCompatActivity
        implements PayNowContract.PaymentView, View.OnClickListener {
    private SessionManager session;
    private AlertDialog.Builder dialogBuilder;
    private Card card;
    private Integer amount = null;
    private String currency = "";
    private String currencySymbol = "";
    private PayNowContract.PaymentPresenterApi presenter;
    private Double amountToShow = null;
    private LinearLayout backButton;
    private ProgressDialog progressDialog;
    private String caseIdPremium = "";
    private String doctorCountry = "";
    private FirebaseAnalytics firebaseAnalytics;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features are requested before super.onCreate and setContentView, because a
        // feature request after content is added throws.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_screen);
        setupAds();
        session = SessionManager.getInstance(this);
        presenter = new PayNowPresenterImpl(this);
        firebaseAnalytics = FirebaseAnalytics.getInstance(PayNowActivity.this.getApplicationContext());


        backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(this);
        final CardForm cardForm = findViewById(R.id.card_form);
        final Button buy = findViewById(R.id.btnBuy);
        progressDialog = new ProgressDialog(this);
        Intent intent = getIntent();
        // Missing extras default to 0 and 0.0, so amount is never null after this line.
        amount = intent.getIntExtra("amount",0);
        amountToShow = intent.getDoubleExtra("getAmountToShow",0);
        // Unlike amount, these extras stay null when absent; a null currency is caught after
        // tokenising.
        currency = intent.getStringExtra("currency");
        caseIdPremium = intent.getStringExtra("caseIdPremium");
        doctorCountry = intent.getStringExtra("doctorCountry");
        currencySymbol = intent.getStringExtra("currencySymbol");

        // All three fields must be valid before isValid passes; setup binds the form to this
        // activity.
        cardForm.cardRequired(true)
                .expirationRequired(true)
                .cvvRequired(true)
                .setup(this);
        // The numeric-password type hides the CVV digits as they are typed.
        cardForm.getCvvEditText().setInputType(InputType.TYPE_CLASS_NUMBER |
                InputType.TYPE_NUMBER_VARIATION_PASSWORD);

        buy.setOnClickListener(view -> confirmPayment(cardForm, view));
    }

    /**
     * The confirm dialog shows the symbol and display amount, for example "Total Payment: $ 49.99"
     * for symbol "$" and 49.99. Only Confirm builds the Card and requests a token; an incomplete
     * form shows a toast and no dialog.
     */
    private void confirmPayment(CardForm cardForm, View v) {
        if (cardForm.isValid()) {
            dialogBuilder = new AlertDialog.Builder(PayNowActivity.this);
            dialogBuilder.setTitle("Confirm before pay");
            dialogBuilder.setMessage("Total Payment: " + currencySymbol + " " + amountToShow);
            dialogBuilder.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();


                    // The form gives the year as typed, two or four digits; Card reads "30" as 2030.
                    String expiryMonth = cardForm.getExpirationMonth();

                    String expiryYear = cardForm.getExpirationYear();

                    // Integer.valueOf throws NumberFormatException if the form returns a
                    // non-numeric month or year.
                    card = new Card(cardForm.getCardNumber(), Integer.valueOf(expiryMonth),
                            Integer.valueOf(expiryYear), cardForm.getCvv());

                    // If the card is invalid, number, expiry and CVC are checked in that order and
                    // the first one that fails picks the message.
                    if (card.validateCard()) {

                        // Shown before tokenising and made non-cancelable, so the user cannot
                        // dismiss it while the request runs.
                        showProcessing("We are processing your payment, do not click away from this page.");
                        Stripe stripe = new Stripe(PayNowActivity.this, "");
                        // Token creation runs asynchronously; exactly one of onSuccess or onError
                        // is expected to report back.
                        stripe.createToken(card, new TokenCallback() {
                            @Override
                            public void onSuccess(Token token) {
                                String stripeToken = (String.valueOf(token.getId()));
                                // amount is never null here, so this branch only guards against a
                                // missing currency extra, which closes the processing dialog.
                                if (amount != null && currency != null) {
                                    // The dialog stays open here; closing it is left to the
                                    // presenter's calls back into this view.
                                    presenter.processPayment(stripeToken, amount, currency, doctorCountry, caseIdPremium);
                                } else {
                                    hideProcessing();
                                    showMessage("Error in payment processing. Please try again");
                                }


                            }

                            @Override
                            public void onError(Exception error) {
                                hideProcessing();
                                // The exception's toString, class name included, is shown as it
                                // is.
                                showMessage(error.toString());
                            }
                        });
                    } else if (!card.validateNumber()) {
                        showMessage("The card number that you entered is invalid.");

                    } else if (!card.validateExpiryDate()) {
                        showMessage("The expiration date that you entered is invalid.");
                    } else if (!card.validateCVC()) {
                        showMessage("The CVC code that you entered is invalid.");
                    } else {
                        showMessage("The card details that you entered are invalid.");
                    }
                }


            });
            dialogBuilder.setNegativeButton("Cancel", (dialogInterface, i) -> dismissDialog(dialogInterface, i));
            dialogBuilder.create().show();
        } else {
            Toast.makeText(this, "Please complete the form", Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Static helper for Cancel; it only dismisses the dialog, and no payment state changes.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void setupAds() {
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getString(R.string.test_unit_id_banner));

        adView = findViewById(R.id.adView);
        // The banner in the layout loads with a request built from default options.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_button:

                // Opens the results screen without finishing, so this screen stays on the back
                // stack; the system back key keeps its default.
                Intent intent = new Intent(PayNowActivity.this, ViewResultActivity.class);
                startActivity(intent);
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

    /**
     * setCancelable(false) applies to the dialog that is already showing; the width is widened
     * after show to span the screen.
     */
    public void showProcessing(String title) {
        progressDialog.setTitle(title);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


    }

    @Override
    public void hideProcessing() {

        // Makes the dialog cancelable again so the next showProcessing starts from a known state
        // before locking it.
        progressDialog.setCancelable(true);
        progressDialog.dismiss();

    }

    @Override
    public void onPaymentSuccess(String caseIdPremium) {
        showMessage("Thank you for your payment.");
        Intent confirmation = new Intent(getApplicationContext(), PremiumConfirmationActivity.class);
        confirmation.putExtra("caseIdPremium", caseIdPremium);
        startActivity(confirmation);
        finish();
    }


}
