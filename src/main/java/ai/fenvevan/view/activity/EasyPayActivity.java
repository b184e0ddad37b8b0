/*
 * Runs a payment page inside a WebView. The start URL and premium case id come from the intent,
 * and navigation stays inside the view behind a progress overlay. The page reports its outcome
 * through a JavaScript alert, and every outcome is sent to the payment presenter with the case id.
 * A success dialog that leads to the user cases screen, or a toast, follows. WebView state is
 * captured in onPause and written out in onSaveInstanceState, so a recreated activity restores the
 * page instead of reloading the URL.
 */
package ai.fenvevan.view.activity;

import ai.fenvevan.R;
import ai.fenvevan.b.PaymentContract;
import ai.fenvevan.f.PaymentPresenterImpl;
import ai.fenvevan.h.LocaleHelper;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class EasyPayActivity extends AppCompatActivity implements PaymentContract.PaymentView, View.OnClickListener {

    private WebView webView;
    private LinearLayout backButton, progressLayout;
    private ProgressDialog progressDialog;
    /**
     * Static, so its value is shared across instances. It is set from the intent and then updated
     * on every in-view navigation.
     */
    public static String currentUrl = "";
    /**
     * Filled with the WebView's state in each onPause. In onCreate it is read back from the saved
     * instance state.
     */
    private Bundle savedState;
    private String caseIdPremium = "";
    private ProgressBar progressBar;
    private PaymentContract.PaymentPresenter paymentPresenter;
    private Dialog successDialog;
    private Button okButton;


    @Override
    protected void attachBaseContext(Context base) {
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
        super.onCreate(savedInstanceState);

        //set the customized layout for the activity
        setContentView(R.layout.activity_easypay_payment_screen);

        paymentPresenter = new PaymentPresenterImpl(this);

        Intent intent = getIntent();
        caseIdPremium = intent.getStringExtra("caseIdPremium");
        currentUrl = intent.getStringExtra("easyPayUrl");

        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);
        progressLayout = findViewById(R.id.layoutProgress);
        backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(this);

        progressDialog = new ProgressDialog(this);
        webView.setVisibility(View.GONE);
        WebSettings webSettings = webView.getSettings();

        //enable JS for the web view
        webSettings.setJavaScriptEnabled(true);

        //if enabled displays the zoom buttons on the screen
        //if disabled, users can use pinch in out zoom
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);


        // Keeps every link inside this WebView and records it as the current URL. It returns true
        // because the page is loaded manually here.
        webView.setWebViewClient(new WebViewClient() {

            public boolean shouldOverrideUrlLoading(WebView wv, String url) {
                currentUrl = url;
                wv.loadUrl(url);
                return true;
            }

            // The WebView stays hidden until the first page finishes, and the progress overlay is
            // hidden on each finish.
            public void onPageFinished(WebView view, String url) {
                webView.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.GONE);
                progressBar.setIndeterminate(false);
                super.onPageFinished(view, url);
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressLayout.setVisibility(View.VISIBLE);
                progressBar.setIndeterminate(true);
                super.onPageStarted(view, url, favicon);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            //js alert in easypay for response when transaction is completed
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

                // After the prefix is stripped, the message must equal one of three exact outcome
                // strings. Anything else takes the error branch. Every branch, success included,
                // calls updatePaymentStatus with "makePayment", an empty string and the case id.
                message = message.replace("Here is a single-use token: ", "");

                if (message.equals("Payment successful")) {

                    paymentPresenter.updatePaymentStatus("makePayment", "", caseIdPremium);
                    showPaymentSuccessDialog(caseIdPremium);

                } else if (message.equals("Payment cancelled")) {

                    paymentPresenter.updatePaymentStatus("makePayment", "", caseIdPremium);
                    showMessage("Payment has been cancelled. Thank you.");

                } else if (message.equals("Payment failed")) {

                    paymentPresenter.updatePaymentStatus("makePayment", "", caseIdPremium);
                    showMessage("Payment failed. Try again later.");

                } else {

                    paymentPresenter.updatePaymentStatus("makePayment", "", caseIdPremium);
                    showMessage("Error in payment processing. Please try again");

                }

                // Confirming the JsResult closes the page's alert. Returning true tells the
                // WebView the alert was handled, so no native alert box appears.
                result.confirm();
                return true;
            }

        });

        // Sets a fixed user-agent string and prefers cached content over the network. It enables
        // DOM storage and turns off file access, including from file URLs.
        webView.getSettings().setUserAgentString("Android_PayClient");
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);

        //loads the url which is needed to open passed by intent value
        if (isNetworkAvailable()) {

            //second time opens the same page with saved state
            if (savedInstanceState != null) {
                savedState = savedInstanceState.getBundle("webViewState");
            }
            if (savedState == null) {
                webView.loadUrl(currentUrl);
            } else {
                webView.restoreState(savedState);
            }

        } else {
            //if not connected to internet
            webView.loadData("<html><body><font color='red'>No Internet Connection</font></body></html>", "text/html", null);
            showToast("No Internet Connection.");
        }

        // The hardware back key first walks the WebView history. Returning false when there is no
        // history lets the activity handle the key as usual.
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    WebView webView = (WebView) v;

                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            if (webView.canGoBack()) {
                                webView.goBack();
                                return true;
                            }
                            break;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Returns to the premium confirmation screen with the same case id and finishes this
            // screen.
            case R.id.back_button:
                Intent intent = new Intent(EasyPayActivity.this, PremiumConfirmationActivity.class);
                intent.putExtra("caseIdPremium", caseIdPremium);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        webView.onPause();
        // A fresh bundle is taken on every pause, so only the latest page state is kept.
        savedState = new Bundle();
        webView.saveState(savedState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the bundle captured in onPause under the key that onCreate reads back.
        outState.putBundle("webViewState", savedState);
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Dismissing here keeps the success dialog's window from outliving the activity.
        if (successDialog != null) {
            successDialog.dismiss();
        }
        super.onDestroy();
    }

    private void showToast(String message) {
        Toast.makeText(EasyPayActivity.this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Returns true only when an active network exists and reports itself connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    public void showMessage(String message) {
        Toast.makeText(EasyPayActivity.this, message, Toast.LENGTH_LONG).show();
    }

    //this dialog will be shown only after the payment is complete and successful
    public void showPaymentSuccessDialog(String caseIdPremium) {
        // Touches outside the dialog do not cancel it, so the OK button is its only exit.
        successDialog = new Dialog(this, R.style.PauseDialogTitle);
        successDialog.setContentView(R.layout.easypay_custom_dialog);
        successDialog.setTitle(getString(R.string.payment_success));

        okButton = successDialog.findViewById(R.id.paymentOk);
        okButton.setOnClickListener(view -> dismissSuccessDialog(view));

        successDialog.setCanceledOnTouchOutside(false);
        successDialog.show();
    }

    //dismisses the success dialog and opens the user cases screen
    private void dismissSuccessDialog(View view) {
        // Closes the dialog, opens the user cases screen and finishes this activity so back does
        // not return to the payment page.
        successDialog.dismiss();
        successDialog.setCanceledOnTouchOutside(true);
        Intent intent = new Intent(EasyPayActivity.this, UserCaseActivity.class);
        startActivity(intent);
        finish();
    }

}
