/*
 * Shows the privacy policy page in a WebView when a network connection is active, or an inline "No
 * Internet Connection" page and a toast when it is not. A WebViewClient keeps link navigation
 * inside the WebView and shows a progress overlay around each page load. A key listener lets the
 * back key step through WebView history. The on-screen back button sends the user to the screen
 * named by the privacyValue extra.
 */
package ai.fenvevan.view.activity;

import ai.fenvevan.R;
import ai.fenvevan.h.LocaleHelper;
import ai.fenvevan.h.SessionManager;
import ai.fenvevan.view.activity.robi.LoginFacebookSDKActivity;
import ai.fenvevan.view.activity.robi.LoginFirebaseSDKActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class PrivacyPolicyActivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout backButton;
    private ProgressBar progressBar;
    private LinearLayout progressLayout;
    private WebView webView;
    /**
     * Loaded only when isNetworkAvailable returns true.
     */
    protected String policyUrl = "https://exampleco.example/privacy-policy/";
    private String privacySource = "";
    private SessionManager prefs;


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.wrap(newBase, "en"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            this.getSupportActionBar().hide();
        } catch (NullPointerException e) {
        }
        setContentView(R.layout.activity_privacy_policy);

        prefs = SessionManager.getInstance(getApplicationContext());

        Intent intent = getIntent();
        // Without the extra, privacySource keeps "" and back returns to LoginActivity.
        if (intent.getStringExtra("privacyValue") != null) {
            privacySource = intent.getStringExtra("privacyValue");
        }

        backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(this);
        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);
        progressLayout = findViewById(R.id.layoutProgress);

        // The WebView stays hidden until onPageFinished, so the progress overlay is what shows
        // first.
        webView.setVisibility(View.GONE);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        // Pinch zoom stays enabled, but the on-screen zoom buttons are hidden.
        webSettings.setDisplayZoomControls(false);

        webView.setWebViewClient(new WebViewClient() {
            // Loading the URL here and returning true keeps every followed link inside this
            // WebView instead of handing it to another app.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            public void onPageFinished(WebView view, String url) {
                // Also runs for the offline page, since loadData goes through the same client
                // callbacks.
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

        if (isNetworkAvailable()) {
            webView.loadUrl(policyUrl);
        } else {
            webView.loadData("<html><body><font color='red'>No Internet Connection</font></body></html>", "text/html", null);
            showToast("No Internet Connection.");
        }

        webView.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    WebView webView = (WebView) v;

                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            // With no history, the listener falls through and returns false, so
                            // the activity handles the back key as usual.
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
    public void onPause() {
        super.onPause();
        // Pauses and resumes the WebView together with the activity.
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, so the result is true
        // only for a connected network.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_button) {

            // Maps the source to a screen: "login", "loginFacebook", "loginFirebase" and "signup"
            // go to their login or sign-up screens, and "profile" goes to LandingActivity; each
            // branch finishes this activity.
            if(privacySource.equals("login")) {
                startActivity(new Intent(PrivacyPolicyActivity.this, LoginActivity.class));
                finish();
            } else if (privacySource.equals("loginFacebook")) {
                startActivity(new Intent(PrivacyPolicyActivity.this, LoginFacebookSDKActivity.class));
                finish();
            } else if (privacySource.equals("loginFirebase")) {
                startActivity(new Intent(PrivacyPolicyActivity.this, LoginFirebaseSDKActivity.class));
                finish();
            } else if (privacySource.equals("signup")) {
                startActivity(new Intent(PrivacyPolicyActivity.this, SignUpActivity.class));
                finish();
            } else if (privacySource.equals("profile")) {
                startActivity(new Intent(PrivacyPolicyActivity.this, LandingActivity.class));
                finish();
            } else {
                startActivity(new Intent(PrivacyPolicyActivity.this, LoginActivity.class));
                finish();
            }
        }
    }
}
