package ai.fenvevan.view.activity;

import ai.fenvevan.R;
import ai.fenvevan.h.LocaleHelper;
import ai.fenvevan.h.NetworkUtils;
import ai.fenvevan.view.activity.robi.LoginFacebookSDKActivity;
import ai.fenvevan.view.activity.robi.LoginFirebaseSDKActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the terms and conditions in a WebView behind a progress overlay, like
 * PrivacyPolicyActivity. The back button returns to the screen named by the "privacyValue" extra
 * ("login", "loginFacebook", "loginFirebase", "signup", "profile"; anything else: login).
 */
public class TermsConditionActivity extends AppCompatActivity implements View.OnClickListener {

    static final String TERMS_URL = "https://exampleco.example/terms-and-conditions/";

    private LinearLayout backButton;
    private ProgressBar progressBar;
    private LinearLayout progressLayout;
    private WebView webView;
    private String privacySource = "";

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            getSupportActionBar().hide();
        } catch (NullPointerException e) {
        }
        setContentView(R.layout.activity_terms_condition);

        String source = getIntent().getStringExtra("privacyValue");
        privacySource = source != null ? source : "";

        backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(this);
        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);
        progressLayout = findViewById(R.id.layoutProgress);

        webView.setVisibility(View.GONE);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressLayout.setVisibility(View.VISIBLE);
                progressBar.setIndeterminate(true);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                view.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.GONE);
                progressBar.setIndeterminate(false);
                super.onPageFinished(view, url);
            }
        });

        if (NetworkUtils.isConnected(this)) {
            webView.loadUrl(TERMS_URL);
        } else {
            webView.loadData("<html><body><font color='red'>No Internet Connection</font></body></html>", "text/html", null);
            Toast.makeText(this, "No Internet Connection.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_button) {
            startActivity(new Intent(this, targetFor(privacySource)));
            finish();
        }
    }

    /** The screen the back button opens for a privacyValue. */
    static Class<?> targetFor(String source) {
        if ("loginFacebook".equals(source)) {
            return LoginFacebookSDKActivity.class;
        } else if ("loginFirebase".equals(source)) {
            return LoginFirebaseSDKActivity.class;
        } else if ("signup".equals(source)) {
            return SignUpActivity.class;
        } else if ("profile".equals(source)) {
            return LandingActivity.class;
        }
        return LoginActivity.class;
    }
}
