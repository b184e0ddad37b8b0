/*
 * Runs a phone-number sign-in screen built on Facebook Account Kit. onCreate sets up the legal
 * links, the permission check and the language radio group, then sends a user who already holds an
 * Account Kit access token straight to LandingActivity. Otherwise the phone button starts
 * AccountKitActivity under loginRequestCode, and onActivityResult passes the returned token and
 * the stored device token to the presenter. The presenter answers through onSignInSuccess,
 * showError and showProgress. It is attached in onCreate and detached in onDestroy, while EventBus
 * registration spans onStart to onStop, when sticky LoginErrorEvent values are copied into the
 * static message fields.
 */
package ai.fenvevan.view.activity.robi;

import ai.fenvevan.R;
import ai.fenvevan.b.FacebookLoginContract;
import ai.fenvevan.d.LoginErrorEvent;
import ai.fenvevan.f.FacebookLoginPresenterImpl;
import ai.fenvevan.h.LocaleHelper;
import ai.fenvevan.h.PermissionHelper;
import ai.fenvevan.h.SessionManager;
import ai.fenvevan.view.activity.LandingActivity;
import ai.fenvevan.view.activity.PrivacyPolicyActivity;
import ai.fenvevan.view.activity.TermsConditionActivity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.facebook.accountkit.ui.AccountKitConfiguration;
import com.facebook.accountkit.ui.LoginType;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginFacebookSDKActivity extends AppCompatActivity implements FacebookLoginContract.FacebookLoginView,View.OnClickListener {


    /**
     * Public and static, so the value belongs to the class rather than one screen and survives
     * this activity; loginError overwrites it with each LoginErrorEvent it receives.
     */
    public static String loginErrorMessage="";
    public static String loginWarningMessage="";

    private TextView toTheText,termsText,privacyPolicyText;

    private FacebookLoginContract.FacebookLoginPresenter presenter;
    private ProgressBar progressBar;
    private RadioGroup languageGroup;
    private static final String TAG = "LoginFacebookSDKActivity";

    private SessionManager prefs;

    private String updateLoginExtra="";

    /**
     * Tags the Account Kit launch in startPhoneLogin; onActivityResult only handles a result whose
     * request code equals this value.
     */
    public static int loginRequestCode = 999;



    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // getSupportActionBar() returns null under a theme without an action bar; the empty
            // catch lets the rest of setup continue in that case.
            this.getSupportActionBar().hide(); // hide the title bar
        } catch (NullPointerException e) {
        }



        setContentView(R.layout.activity_facebook_sdk_signin);
        this.presenter = new FacebookLoginPresenterImpl(this);
        // This attach is paired with presenter.detach() in onDestroy.
        this.presenter.attach(this);
        prefs = SessionManager.getInstance(this);


        toTheText = findViewById(R.id.toThe);
        termsText = findViewById(R.id.termsConditions);
        privacyPolicyText = findViewById(R.id.privacypolicy);

        termsText.setText(Html.fromHtml("<u>Terms and Conditions</u>"));
        privacyPolicyText.setText(Html.fromHtml("<u>Privacy Policy.</u>"));

        progressBar = findViewById(R.id.login_progress);

        PermissionHelper.checkPermissions(this);
        // Reads prefs, so it must follow the SessionManager lookup above; it also runs before the
        // signed-in check, so the radio group is wired even when the activity is about to finish.
        setupLanguageSelector();


        // A signed-in user goes straight to the landing screen; the rest of the setup is skipped.
        if (AccountKit.getCurrentAccessToken() != null) {
            openLanding();
            return;
        }

        termsText.setOnClickListener(view -> {
            openTermsConditions(view);
        });

        privacyPolicyText.setOnClickListener(view -> {
            openPrivacyPolicy(view);
        });


        // getStringExtra returns null when the launching intent carries no "updateLogin" extra,
        // hence the null test before equals.
        updateLoginExtra = getIntent().getStringExtra("updateLogin");

        if (updateLoginExtra != null) {
            if (updateLoginExtra.equals("updateLogin")) {
                // The dialog cannot be dismissed with back until the update button is tapped;
                // openAppStore then makes it cancelable but leaves it showing.
                final Dialog dialog = new Dialog(this);
                dialog.setContentView(R.layout.item_update_app);
                dialog.setCancelable(false);
                Button updateButton = dialog.findViewById(R.id.update);
                updateButton.setOnClickListener(view -> {
                    openAppStore(dialog, view);
                });
                dialog.show();
            }
        }

    }

    private void openTermsConditions(View view) {
        Intent termsIntent = new Intent(this, TermsConditionActivity.class);
        termsIntent.putExtra("privacyValue", "loginFacebook");
        startActivity(termsIntent);
    }

    private void openPrivacyPolicy(View view) {
        Intent policyIntent = new Intent(this, PrivacyPolicyActivity.class);
        policyIntent.putExtra("privacyValue", "loginFacebook");
        startActivity(policyIntent);
    }

    private void openAppStore(Dialog dialog, View view) {

        // Opens the store through a market: URI for this app's own package name, for example
        // details?id= followed by the package.
        Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no installed app handles market: links, startActivity throws
            // ActivityNotFoundException and the same listing opens as a web page instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
        }

        // After the store has been opened, back can close the dialog, so a user who returns
        // without updating is not stuck behind it.
        dialog.setCancelable(true);
    }








    public void phoneLogin(View view) {
        final LoginType loginType = LoginType.PHONE;
        // Every tap asks for phone-number login; no other LoginType is chosen here.
        startPhoneLogin(loginType);
    }

    /**
     * ResponseType.TOKEN asks Account Kit for an access token rather than an authorization code,
     * which is the value onActivityResult forwards to the presenter.
     */
    private void startPhoneLogin(LoginType loginType) {
        final Intent intent = new Intent(this, AccountKitActivity.class);

        AccountKitConfiguration.AccountKitConfigurationBuilder configurationBuilder =
                new AccountKitConfiguration.AccountKitConfigurationBuilder(loginType,
                        AccountKitActivity.ResponseType.TOKEN);

        intent.putExtra(AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION, configurationBuilder.build());
        startActivityForResult(intent, loginRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == loginRequestCode) {
            // The result is read with the literal extra key "account_kit_log_in_result".
            AccountKitLoginResult loginResult = data.getParcelableExtra("account_kit_log_in_result");

            // Checks run in order: an error is shown first, a cancelled login is dropped without a
            // message, and only a non-null access token reaches the presenter.
            if (loginResult.getError() != null) {
                showError(loginResult.getError().getErrorType().getMessage());
            } else if (!loginResult.wasCancelled()) {
                if (loginResult.getAccessToken() != null) {
                    loginResult.getAccessToken().getToken();
                    // Pairs the Account Kit token with the device token saved in SessionManager;
                    // the presenter reports back through onSignInSuccess or showError.
                    presenter.login(loginResult.getAccessToken().getToken(), prefs.getDeviceToken());
                } else {
                    String.format(
                            "Success:%s...",
                            loginResult.getAuthorizationCode().substring(0, 10));
                }
            }
        }
    }

    /**
     * Pre-checks the button whose label matches the saved language; any other saved value leaves
     * both unchecked. A change sets locale "en" or "bn", saves the label text, and rebuilds the
     * activity.
     */
    private void setupLanguageSelector() {
        languageGroup = findViewById(R.id.radioGroupLanguage);
       RadioButton englishButton = findViewById(R.id.radioButtonEn);
       RadioButton banglaButton = findViewById(R.id.radioButtonBn);
        if (prefs.getLanguage().equals("English")) {
            englishButton.setChecked(true);
        } else if (prefs.getLanguage().equals("বাংলা")) {
            banglaButton.setChecked(true);
        }
        languageGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton checkedRadioButton = group.findViewById(checkedId);

                // RadioGroup reports -1 when the selection is cleared; the guard skips that case
                // and any id not found inside the group.
                if (checkedRadioButton != null && checkedId > -1) {
                    if (checkedRadioButton.getText().equals("English")) {
                        LocaleHelper.setLocale(getApplicationContext(), "en");
                        englishButton.setChecked(true);
                        prefs.setLanguage("English");
                    } else if (checkedRadioButton.getText().equals("বাংলা")) {
                        LocaleHelper.setLocale(getApplicationContext(), "bn");
                        banglaButton.setChecked(true);
                        prefs.setLanguage("বাংলা");
                    }
                    // recreate() runs attachBaseContext again, so the new locale takes effect on
                    // this screen; it runs even when the label matched neither option.
                    recreate();
                }

            }
        });
    }


    private void openLanding() {
       startActivity(new Intent(this, LandingActivity.class));
        // finish() takes the login screen off the back stack, so back from LandingActivity does
        // not return here.
        finish();
    }

    @Override
    public void onSignInSuccess() {
        showProgress(false);
        // Unlike openLanding, this does not call finish(), so the login screen stays beneath
        // LandingActivity.
        startActivity(new Intent(this, LandingActivity.class));
    }

    @Override
    public void showError(String error) {
        Toast.makeText(this, error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showProgress(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Because loginError is a sticky subscriber, a LoginErrorEvent posted before this
        // registration is still delivered right after it.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detach();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {

        }


    }


    /**
     * Delivered on the main thread, and only between onStart and onStop while registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void loginError(LoginErrorEvent loginErrorEvent) {
        loginErrorMessage = loginErrorEvent.getLoginError();
        loginWarningMessage = loginErrorEvent.getWarningMessage();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with register in onStart, so events stop arriving while the screen is not visible.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

}
