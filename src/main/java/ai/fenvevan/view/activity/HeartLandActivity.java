/*
 * Shows a payment page bundled in the app's assets in a full-screen WebView and turns that page's
 * JavaScript alert into a charge request. Amount, currency, case and country details arrive as
 * intent extras. When the bundled page raises an alert, the text left after a fixed prefix is
 * removed goes to PaymentPresenter.processPayment behind a progress dialog. The outcome comes back
 * through the HeartLandContract.View methods hideProcessing, showMessage and showSuccessDialog,
 * whose OK button opens UserCaseActivity.
 */
package ai.fenvevan.view.activity;

import ai.fenvevan.R;
import ai.fenvevan.b.HeartLandContract;
import ai.fenvevan.f.PaymentPresenter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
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

import com.google.android.gms.ads.AdView;

public class HeartLandActivity extends AppCompatActivity implements HeartLandContract.View, View.OnClickListener {

    private WebView webView;
    /**
     * isPaymentPage compares scheme and path against this address, so only alerts raised by this
     * page start a charge.
     */
    private static final String PAYMENT_PAGE_URL = "file:///android_asset/heartland.html";
    /**
     * The last followed URL of this payment; a new payment opens the bundled page again.
     */
    public String currentUrl = PAYMENT_PAGE_URL;

    private HeartLandContract.Presenter presenter;
    private Bundle savedState;
    private LinearLayout progressLayout, cardLogoLayout, backButtonLayout, guideLine;
    private ProgressBar progressBar;
    private ProgressDialog progressDialog;
    private Dialog successDialog;
    private Button successOkButton;
    private AdView adView;

    private Integer amount = null;
    private Integer promotionAmount = null;
    private Double amountToShow = null;
    private String currency = "";
    private String currencySymbol = "";
    private String caseId = "";
    private String doctorCountry = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heartland_payment_screen);

        presenter = new PaymentPresenter(this);

        Intent intent = getIntent();
        amount = intent.getIntExtra("amount", 0);
        // promotionAmount, not amount, is the value sent to processPayment; a missing int extra
        // becomes 0.
        promotionAmount = intent.getIntExtra("promotionAmount", 0);
        amountToShow = intent.getDoubleExtra("getAmountToShow", 0);
        currency = intent.getStringExtra("currency");
        caseId = intent.getStringExtra("caseIdPremium");
        doctorCountry = intent.getStringExtra("doctorCountry");

        currencySymbol = intent.getStringExtra("currencySymbol");
        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);
        progressLayout = findViewById(R.id.layoutProgress);
        cardLogoLayout = findViewById(R.id.cardLogoLayout);

        backButtonLayout = findViewById(R.id.back_button);
        guideLine = findViewById(R.id.GuideLine);

        backButtonLayout.setOnClickListener(this);
        progressDialog = new ProgressDialog(HeartLandActivity.this);


        // configure web settings
        webView.setVisibility(View.GONE);
        // JavaScript must be on for the bundled page to run and raise the alert that carries the
        // token; pinch zoom works while the on-screen zoom buttons stay hidden.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setDisplayZoomControls(false);

        // set webview client to show web results on same page
        webView.setWebViewClient(new WebViewClient() {
            // Loading the URL here and returning true keeps every link inside this WebView instead
            // of handing it to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Records every followed link of this payment.
                currentUrl = url;
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The WebView starts hidden behind the card logo and progress layout; a finished
                // page reveals it, hides both, and stops the spinner.
                webView.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.GONE);
                cardLogoLayout.setVisibility(View.GONE);
                guideLine.setVisibility(View.VISIBLE);
                progressBar.setIndeterminate(false);
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressLayout.setVisibility(View.VISIBLE);
                progressBar.setIndeterminate(true);
                super.onPageStarted(view, url, favicon);
            }
        });

        // set webview chrome client
        webView.setWebChromeClient(new WebChromeClient() {

            // the payment page hands over the single-use token through a JS alert
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {

                // Alerts from any other page are confirmed and ignored, so pages reached by
                // following links cannot start a charge; returning true suppresses the system
                // alert dialog.
                if (!isPaymentPage(url)) {
                    result.confirm();
                    return true;
                }

                // Text without the prefix passes through unchanged and is still sent as the token.
                String chargeToken = message.replace("Here is a single-use token: ", "");
                if (message != null) {
                    showProcessing("We are processing your payment, do not click away from this page.");
                    presenter.processPayment(chargeToken, promotionAmount, currency, doctorCountry, caseId);
                } else {
                    showMessage("Error in payment processing. Please try again");
                }
                // Confirming the JsResult releases the page's blocked alert() call; without it the
                // page script would stay waiting.
                result.confirm();
                return true;
            }
        });

        webView.getSettings().setUserAgentString("Android_SampleApp");
        // Cached copies are used even when stale, falling back to the network; DOM storage is on
        // for the page's scripts, and scripts in file URLs may not read content from other
        // origins.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);

        // Connectivity is checked once, at creation; offline, an inline red notice and a toast
        // replace the payment page, and nothing in this class loads it later.
        if (isNetworkAvailable()) {
            // savedState is the page state kept in onPause; a recreated activity gets it back
            // through onSaveInstanceState, a new payment starts with it null and loads currentUrl.
            if (savedInstanceState != null) {
                savedState = savedInstanceState.getBundle("webViewState");
            }
            if (savedState == null) {
                webView.loadUrl(currentUrl);
            } else {
                webView.restoreState(savedState);
            }
        } else {
            webView.loadData("<html><body><font color='red'>No Internet Connection</font></body></html>", "text/html", null);
            showToast("No Internet Connection.");

        }

        webView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down Back is handled: it steps back in WebView history when possible
                // and consumes the event, otherwise false lets the activity handle Back.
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
    public void onClick(View v) {
        switch (v.getId()) {

            // The on-screen back control returns to PremiumConfirmationActivity with the case id
            // and finishes this screen, unlike the hardware Back key.
            case R.id.back_button:
                Intent intent = new Intent(this, PremiumConfirmationActivity.class);
                intent.putExtra("caseIdPremium", caseId);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();

        // A fresh Bundle is filled on each pause, so savedState holds the page state from the
        // latest pause when onSaveInstanceState stores it under webViewState.
        savedState = new Bundle();
        webView.saveState(savedState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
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

        if (adView != null) {
            adView.destroy();
        }
        // Dismissing a showing success dialog before super.onDestroy keeps it from outliving the
        // activity's window.
        if (successDialog != null) {
            successDialog.dismiss();
        }

        super.onDestroy();
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Only scheme and path are compared, so the bundled page with a query or fragment still
     * matches; a null url never does.
     */
    private static boolean isPaymentPage(String url) {
        if (url == null) {
            return false;
        }
        Uri page = Uri.parse(PAYMENT_PAGE_URL);
        Uri uri = Uri.parse(url);
        return page.getScheme().equals(uri.getScheme()) && page.getPath().equals(uri.getPath());
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return (activeNetworkInfo != null && activeNetworkInfo.isConnected());
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * setCancelable(false) keeps Back from dismissing the dialog while the charge runs; the dialog
     * is then widened to the full screen width.
     */
    public void showProcessing(String title) {
        progressDialog.setTitle(title);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    }

    @Override
    public void hideProcessing() {
        progressDialog.setCancelable(true);
        progressDialog.dismiss();

    }

    private void closeSuccessDialog(View view) {
        // Finishing after starting UserCaseActivity means Back from there does not return to the
        // payment page.
        successDialog.dismiss();
        successDialog.setCanceledOnTouchOutside(true);
        Intent intent = new Intent(this, UserCaseActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void showSuccessDialog(String msg) {
        // Each call builds a new Dialog and replaces the field, so onDestroy dismisses only the
        // latest; outside touches are blocked so the OK button is the way out.
        successDialog = new Dialog(this, R.style.PauseDialogTitle);
        successDialog.setContentView(R.layout.easypay_custom_dialog);
        successDialog.setTitle(getString(R.string.payment_success));
        successOkButton = successDialog.findViewById(R.id.paymentOk);
        successOkButton.setOnClickListener(v -> closeSuccessDialog(v));
        successDialog.setCanceledOnTouchOutside(false);
        successDialog.show();

    }
}
