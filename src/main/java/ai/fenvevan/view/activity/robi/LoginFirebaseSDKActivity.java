/*
 * Runs a phone-number sign-in screen whose phone button opens VerifyPhoneInputActivity rather than
 * launching a login activity for a result. onCreate still asks Account Kit for a current access
 * token and, when one exists, moves straight to LandingActivity and finishes. The click and
 * language listeners delegate to private static helpers that receive the activity explicitly and
 * call back into it. The presenter reports through onSignInSuccess, showError and showProgress; it
 * is attached in onCreate and detached in onDestroy, and EventBus registration spans onStart to
 * onStop.
 */
package ai.fenvevan.view.activity.robi;

import ai.fenvevan.R;
import ai.fenvevan.b.FirebaseLoginContract;
import ai.fenvevan.d.LoginErrorEvent;
import ai.fenvevan.f.FirebaseLoginPresenterImpl;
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

import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class LoginFirebaseSDKActivity extends AppCompatActivity implements FirebaseLoginContract.FirebaseLoginView,View.OnClickListener {

    /**
     * Static, so one value is shared by every instance; each LoginErrorEvent delivered to
     * loginError overwrites it.
     */
    private static String loginErrorMessage="";
    private static String loginWarningMessage="";

    private TextView toTheText,termsText,privacyPolicyText;

    private FirebaseLoginContract.FirebaseLoginPresenter presenter;
    private ProgressBar progressBar;
    private RadioGroup languageGroup;
    /**
     * Taken from the class's simple name, so it follows the class if it is renamed.
     */
    private static final String TAG = LoginFirebaseSDKActivity.class.getSimpleName();

    private SessionManager prefs;

    private String updateLoginExtra="";

    private static int loginRequestCode = 999;



    @Override
    protected void attachBaseContext(Context base) {
        // The locale wrapper is applied before any resource loads, so a language change has to
        // rebuild the activity to take effect.
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // getSupportActionBar() is null when the theme has no action bar. hide() then throws,
            // and the catch swallows it.
            this.getSupportActionBar().hide();
        } catch (NullPointerException e) {
        }



        setContentView(R.layout.activity_firebase_sdk_signin);
        this.presenter = new FirebaseLoginPresenterImpl(this);
        // Paired with presenter.detach() in onDestroy.
        presenter.attach(this);
        prefs = SessionManager.getInstance(this);


        toTheText = findViewById(R.id.toThe);
        this.termsText = findViewById(R.id.termsConditions);
        this.privacyPolicyText = findViewById(R.id.privacypolicy);

        termsText.setText(Html.fromHtml("<u>Terms and Conditions</u>"));
        privacyPolicyText.setText(Html.fromHtml("<u>Privacy Policy.</u>"));

        progressBar = findViewById(R.id.login_progress);

        PermissionHelper.checkPermissions(this);
        // Needs prefs from the SessionManager lookup above; it runs before the signed-in check, so
        // the selector is wired even when the screen is about to close.
        setupLanguageSelector();


        // A signed-in user goes straight to the landing screen; the rest of the setup is skipped.
        if (AccountKit.getCurrentAccessToken() != null) {
            openLanding();
            return;
        }

        termsText.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // The static helpers receive the activity explicitly because they have
                // no instance of their own.
                LoginFirebaseSDKActivity.openTermsConditions(LoginFirebaseSDKActivity.this,view);
            }
        });
        privacyPolicyText.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                LoginFirebaseSDKActivity.openPrivacyPolicy(LoginFirebaseSDKActivity.this, view);
            }
        });


        this.updateLoginExtra = this.getIntent().getStringExtra("updateLogin");
        // A missing extra gives null and fails the test; only the exact value "updateLogin" shows
        // the update dialog.
        if (this.updateLoginExtra != null && Objects.equals(this.updateLoginExtra, "updateLogin")) {
            final Dialog dialog =new Dialog(this);
            dialog.setContentView(R.layout.item_update_app);
            // Back cannot close the dialog until openAppStore has run.
            dialog.setCancelable(false);

            final Button updateButton = dialog.findViewById(R.id.update);
            updateButton.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    LoginFirebaseSDKActivity.openAppStore(LoginFirebaseSDKActivity.this,dialog, view);
                }
            });
            dialog.show();
        }

    }

    private static final void openTermsConditions(LoginFirebaseSDKActivity activity, View view) {
        Intent termsIntent = new Intent(activity, TermsConditionActivity.class);
        termsIntent.putExtra("privacyValue", "loginFirebase");
        activity.startActivity(termsIntent);
    }

    private static final void openPrivacyPolicy(LoginFirebaseSDKActivity activity, View view) {
        Intent policyIntent = new Intent(activity, PrivacyPolicyActivity.class);
        policyIntent.putExtra("privacyValue", "loginFirebase");
        activity.startActivity(policyIntent);
    }

    private static final void openAppStore(LoginFirebaseSDKActivity activity, Dialog dialog, View view) {
        // Tries the market: URI for this app's package first.
        Uri uri = Uri.parse("market://details?id=" + activity.getApplicationContext().getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When nothing handles market: links, ActivityNotFoundException triggers the web
            // listing for the same package.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getApplicationContext().getPackageName())));
        }

        // Once the store has been opened, the dialog can be dismissed with back, but it is not
        // dismissed here.
        dialog.setCancelable(true);
    }



    //==========================================================================firebase login


    public final void phoneLogin(View view) {
        // Phone verification happens in VerifyPhoneInputActivity; this screen is neither finished
        // nor waiting for a result.
        startActivity(new Intent(this, VerifyPhoneInputActivity.class));
    }

    /**
     * Pre-checks the button matching the saved language, leaving both unchecked for any other
     * value; Objects.equals also returns false when the saved language is null.
     */
    private final void setupLanguageSelector() {
        languageGroup = findViewById(R.id.radioGroupLanguage);
       RadioButton englishButton = findViewById(R.id.radioButtonEn);
       RadioButton banglaButton = findViewById(R.id.radioButtonBn);
        if (Objects.equals(prefs.getLanguage(), "English")) {
            englishButton .setChecked(true);
        } else {
            if (Objects.equals(prefs.getLanguage(), "বাংলা")) {
                banglaButton.setChecked(true);
            }
        }
        languageGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public final void onCheckedChanged(RadioGroup group, int checkedId) {
                // The two buttons are local variables of setupLanguageSelector, so they are passed
                // along to the static handler.
                LoginFirebaseSDKActivity.onLanguageChanged(LoginFirebaseSDKActivity.this, englishButton, banglaButton, group, checkedId);
            }
        });
    }
    /**
     * Reaches prefs through the activity field, so it relies on onCreate having assigned prefs
     * first. The label text picks locale "en" or "bn", and that same label is saved as the
     * language.
     */
    private static final void onLanguageChanged(LoginFirebaseSDKActivity activity, RadioButton englishButton, RadioButton banglaButton, RadioGroup group, int checkedId) {
        RadioButton checkedRadioButton = group.findViewById(checkedId);
        // RadioGroup passes -1 when the selection is cleared; the guard skips that and ids missing
        // from the group.
        if(checkedRadioButton!=null && checkedId >-1){
            if (Objects.equals(checkedRadioButton.getText(), "English")) {
                LocaleHelper.setLocale(activity.getApplicationContext(), "en");
                englishButton.setChecked(true);
                activity.prefs.setLanguage("English");
            } else if (Objects.equals(checkedRadioButton.getText(), "বাংলা")) {
                LocaleHelper.setLocale(activity.getApplicationContext(), "bn");
                banglaButton.setChecked(true);
                activity.prefs.setLanguage("বাংলা");
            }

            // Rebuilds the activity so attachBaseContext applies the new locale; it runs even when
            // the label matched neither option.
            activity.recreate();
        }

    }

    private final void openLanding() {
       startActivity(new Intent(this, LandingActivity.class));
        // finish() removes the login screen, so back from LandingActivity does not return here.
        finish();
    }


    @Override
    public void onSignInSuccess() {
        showProgress(false);
        // Does not finish, so this screen remains beneath LandingActivity.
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
        // Being a sticky subscriber, loginError also receives a LoginErrorEvent posted before this
        // registration.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter attached in onCreate.
        presenter.detach();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    public void onClick(View view) {
        view.getId();
    }


    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public final void loginError(LoginErrorEvent loginErrorEvent) {
        loginErrorMessage = loginErrorEvent.getLoginError();
        loginWarningMessage = loginErrorEvent.getWarningMessage();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with register in onStart.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }
  
}
