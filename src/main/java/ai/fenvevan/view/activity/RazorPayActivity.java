/*
 * Runs a Razorpay checkout for a premium case and passes a successful payment to the presenter for
 * verification. onCreate reads amount, currency, case id and order id from the intent and calls
 * startCheckout, which opens Checkout with those values. Checkout reports back through
 * onPaymentSuccess or onPaymentError. On success a non-cancelable progress dialog shows while
 * RazorPayPresenterImpl verifies the payment. The PaymentView methods (hideProgress, showToast,
 * showPaymentSuccess) are not called within this class, and the OK button of the success dialog
 * opens UserCaseActivity.
 */
package ai.fenvevan.view.activity;

import ai.fenvevan.R;
import ai.fenvevan.b.RazorPayContract;
import ai.fenvevan.f.RazorPayPresenterImpl;
import ai.fenvevan.h.SessionManager;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.razorpay.Checkout;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;

import org.json.JSONObject;

public class RazorPayActivity extends AppCompatActivity implements RazorPayContract.PaymentView, View.OnClickListener, PaymentResultWithDataListener {

    private RazorPayContract.PaymentPresenter paymentPresenter;
    private static final String TAG = "RazorPayActivity";
    private LinearLayout backButton;
    private ProgressDialog progressDialog;
    private Dialog successDialog;
    private Button okButton;
    private FirebaseAnalytics analytics;
    /**
     * Overwritten in onCreate by getIntExtra, which gives 0 when the extra is missing.
     */
    private Integer promotionAmount = null;
    private String currency = "";
    private String caseIdPremium = "";
    private String orderId = "";
    private SessionManager prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features and flags are set before super.onCreate and setContentView, because
        // features must be requested before content is added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_razorpay_screen);
        // Prepares Checkout's resources ahead of the open call in startCheckout.
        Checkout.preload(getApplicationContext());

        prefs = SessionManager.getInstance(RazorPayActivity.this);

        // The presenter is given this activity as its PaymentView.
        paymentPresenter = new RazorPayPresenterImpl(RazorPayActivity.this);

        analytics = FirebaseAnalytics.getInstance(getApplicationContext());


        backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(this);

        progressDialog = new ProgressDialog(RazorPayActivity.this);

        Intent intent = getIntent();

        promotionAmount = intent.getIntExtra("promotionAmount", 0);
        currency = intent.getStringExtra("currency");
        caseIdPremium = intent.getStringExtra("caseIdPremium");
        orderId = intent.getStringExtra("orderId");

        startCheckout();
    }

    public void startCheckout() {

        final Checkout checkout = new Checkout();

        try {
            JSONObject options = new JSONObject();
            options.put("name", "ExampleCo");
            options.put("description", "Consultation Fee");
            options.put("image", "https://exampleco.example/wp-content/uploads/2019/03/blue-logo1.png");
            options.put("currency", currency);
            // Razorpay reads amount in the currency's smallest unit, so 50000 with INR means
            // 500.00.
            options.put("amount", promotionAmount);

            // The order id ties the checkout to an order created beforehand, and Razorpay's
            // returned signature covers it.
            options.put("order_id", orderId);

            JSONObject prefill = new JSONObject();
            // Empty email and contact leave both prefill fields blank.
            prefill.put("email", "");
            prefill.put("contact", "");

            options.put("prefill", prefill);

            // Results come back to this activity through its PaymentResultWithDataListener
            // methods.
            checkout.open(RazorPayActivity.this, options);

        } catch (Exception e) {
            // A failure to build or open checkout only shows a toast; the screen stays open.
            Toast.makeText(RazorPayActivity.this, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * The name of the function has to be
     * onPaymentSuccess
     * Wrap your code in try catch, as shown, to ensure that this method runs correctly
     */
    @Override
    public void onPaymentSuccess(String razorpayPaymentID, PaymentData paymentData) {
        try {
            String paymentId = paymentData.getPaymentId();
            String signature = paymentData.getSignature();
            // This local orderId comes from the payment result and hides the field read from the
            // intent.
            String orderId = paymentData.getOrderId();

            showProcessing("Processing");

            // Verification uses the case id from the intent together with the payment id, order id
            // and signature that Checkout returned.
            paymentPresenter.verifyPayment(caseIdPremium, paymentId, orderId, signature);
        } catch (Exception e) {
            Log.e(TAG, "Exception in onPaymentSuccess", e);
        }
    }

    /**
     * The name of the function has to be
     * onPaymentError
     * Wrap your code in try catch, as shown, to ensure that this method runs correctly
     */
    @Override
    public void onPaymentError(int code, String response, PaymentData paymentData) {
        try {
            // Shows Razorpay's error code and response text; nothing else changes, so the user
            // stays on this screen.
            Toast.makeText(RazorPayActivity.this, "Payment failed: " + code + " " + response, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e(TAG, "Exception in onPaymentError", e);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    public void showToast(String message) {
        Toast.makeText(RazorPayActivity.this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_button) {
            // Returns to the confirmation screen with the same case id so it can show that case
            // again.
            Intent intent = new Intent(RazorPayActivity.this, PremiumConfirmationActivity.class);
            intent.putExtra("caseIdPremium", caseIdPremium);
            startActivity(intent);
            finish();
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


    public void showProcessing(String title) {
        progressDialog.setTitle(title);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        // Made non-cancelable after showing, so the user cannot dismiss it while verification
        // runs.
        progressDialog.setCancelable(false);
        // Stretches the dialog to full width while keeping its height to its content.
        progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void hideProgress() {
        // Cancelability is restored before dismissing, undoing showProcessing.
        progressDialog.setCancelable(true);
        progressDialog.dismiss();
    }

    @Override
    public void showPaymentSuccess(String paymentId) {
        successDialog = new Dialog(RazorPayActivity.this, R.style.PauseDialogTitle);
        successDialog.setContentView(R.layout.easypay_custom_dialog);
        successDialog.setTitle(getString(R.string.payment_success));

        okButton = successDialog.findViewById(R.id.paymentOk);
        okButton.setOnClickListener(view -> openUserCases(view));

        // The dialog can only be closed with its OK button.
        successDialog.setCanceledOnTouchOutside(false);
        successDialog.show();
    }

    private void openUserCases(View view) {
        successDialog.dismiss();
        // Re-enables outside-touch cancel on the dismissed dialog before UserCaseActivity opens
        // and this activity finishes.
        successDialog.setCanceledOnTouchOutside(true);
        startActivity(new Intent(RazorPayActivity.this, UserCaseActivity.class));
        finish();
    }
}
