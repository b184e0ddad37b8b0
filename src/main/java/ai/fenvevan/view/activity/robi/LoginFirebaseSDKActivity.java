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

/**
 * Sign-in screen whose phone login goes through VerifyPhoneInputActivity. It still jumps to the
 * landing screen when an Account Kit access token exists.
 */
public final class LoginFirebaseSDKActivity extends AppCompatActivity implements FirebaseLoginContract.FirebaseLoginView,View.OnClickListener {

    /**
     * Static, so the values are shared by all instances and survive recreate(). Each
     * LoginErrorEvent overwrites both.
     */
    private static String loginErrorMessage="";
    private static String loginWarningMessage="";

    private TextView toTheText,termsText,privacyPolicyText;

    private FirebaseLoginContract.FirebaseLoginPresenter presenter;
    private ProgressBar progressBar;
    private RadioGroup languageGroup;
    private static final String TAG = LoginFirebaseSDKActivity.class.getSimpleName();

    private SessionManager prefs;

    private String updateLoginExtra="";

    private static int loginRequestCode = 999;



    @Override
    protected void attachBaseContext(Context base) {
        // The base context comes from LocaleHelper.onAttach. recreate() after a language switch
        // passes through here again, so the rebuilt screen picks up the new language.
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // actionBar is null when the theme has no action bar. hide() then throws, and the
            // catch swallows it.
            androidx.appcompat.app.ActionBar actionBar = this.getSupportActionBar();
            actionBar.hide();
        } catch (NullPointerException e) {
        }



        setContentView(R.layout.activity_firebase_sdk_signin);
        this.presenter = (FirebaseLoginContract.FirebaseLoginPresenter) (new FirebaseLoginPresenterImpl((FirebaseLoginContract.FirebaseLoginView) this));
        FirebaseLoginContract.FirebaseLoginPresenter loginPresenter = this.presenter;
        // Paired with loginPresenter.detach() in onDestroy.
        loginPresenter.attach((Context) this);
        // prefs must be set before setupLanguageSelector, which reads the saved language.
        prefs = SessionManager.getInstance((Context) this);


        toTheText = findViewById(R.id.toThe);
        this.termsText = findViewById(R.id.termsConditions);
        this.privacyPolicyText = findViewById(R.id.privacypolicy);

        TextView termsView = this.termsText;
        termsView.setText(Html.fromHtml("<u>Terms and Conditions</u>"));
        TextView privacyView = this.privacyPolicyText;
        privacyView.setText(Html.fromHtml("<u>Privacy Policy.</u>"));

        progressBar = findViewById(R.id.login_progress);

        PermissionHelper.checkPermissions((Context) this);
        setupLanguageSelector();


        // A signed-in user goes straight to the landing screen; the rest of the setup is skipped.
        if (AccountKit.getCurrentAccessToken() != null) {
            openLanding();
            return;
        }

        TextView termsClickView = this.termsText;
        termsClickView.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            public final void onClick(View view) {
                // The static helpers receive the activity explicitly because they have
                // no instance of their own.
                LoginFirebaseSDKActivity.openTermsConditions(LoginFirebaseSDKActivity.this,view);
            }
        }));
        TextView privacyClickView = this.privacyPolicyText;
        privacyClickView.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            public final void onClick(View view) {
                LoginFirebaseSDKActivity.openPrivacyPolicy(LoginFirebaseSDKActivity.this, view);
            }
        }));


        this.updateLoginExtra = this.getIntent().getStringExtra("updateLogin");
        // Only the exact value "updateLogin" shows the dialog. A missing extra or any other value
        // skips it.
        if (this.updateLoginExtra != null && Objects.equals(this.updateLoginExtra, "updateLogin")) {
            final Dialog dialog =new Dialog((Context) this);
            dialog.setContentView(R.layout.item_update_app);
            // The prompt stays undismissable until openAppStore has run once.
            dialog.setCancelable(false);

            final Button updateButton = (Button) dialog.findViewById(R.id.update);
            updateButton.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
                public final void onClick(View view) {
                    LoginFirebaseSDKActivity.openAppStore(LoginFirebaseSDKActivity.this,dialog, view);
                }
            }));
            dialog.show();
        }

    }

    private static final void openTermsConditions(LoginFirebaseSDKActivity activity, View view) {
        Intent termsIntent = new Intent((Context) activity, TermsConditionActivity.class);
        termsIntent.putExtra("privacyValue", "loginFirebase");
        activity.startActivity(termsIntent);
    }

    private static final void openPrivacyPolicy(LoginFirebaseSDKActivity activity, View view) {
        Intent policyIntent = new Intent((Context) activity, PrivacyPolicyActivity.class);
        policyIntent.putExtra("privacyValue", "loginFirebase");
        activity.startActivity(policyIntent);
    }

    private static final void openAppStore(LoginFirebaseSDKActivity activity, Dialog dialog, View view) {
        // The market scheme opens the store app. When nothing handles it, the http link in the
        // catch is used.
        Uri uri = Uri.parse("market://details?id=" + activity.getApplicationContext().getPackageName());
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getApplicationContext().getPackageName())));
        }

        // After one attempt to open the store, the user may dismiss the prompt.
        dialog.setCancelable(true);
    }



    //==========================================================================firebase login


    public final void phoneLogin(View view) {
        // No result is awaited here. The phone flow continues in its own activity.
        startActivity(new Intent((Context) this, VerifyPhoneInputActivity.class));
    }

    private final void setupLanguageSelector() {
        languageGroup = (RadioGroup) findViewById(R.id.radioGroupLanguage);
       RadioButton englishButton = (RadioButton) findViewById(R.id.radioButtonEn);
       RadioButton banglaButton = (RadioButton) findViewById(R.id.radioButtonBn);
        SessionManager sessionManager = this.prefs;
        // Objects.equals tolerates a null saved language. In that case neither button starts
        // checked.
        if (Objects.equals(sessionManager.getLanguage(), "English")) {
            englishButton .setChecked(true);
        } else {
            sessionManager = this.prefs;
            if (Objects.equals(sessionManager.getLanguage(), "বাংলা")) {
                banglaButton.setChecked(true);
            }
        }
        // The listener is attached after the initial check, so restoring the saved choice does not
        // trigger recreate().
        RadioGroup group = this.languageGroup;
        group.setOnCheckedChangeListener((RadioGroup.OnCheckedChangeListener) (new RadioGroup.OnCheckedChangeListener() {
            public final void onCheckedChanged(RadioGroup group, int checkedId) {
                LoginFirebaseSDKActivity.onLanguageChanged(LoginFirebaseSDKActivity.this, englishButton, banglaButton, group, checkedId);
            }
        }));
    }
    private static final void onLanguageChanged(LoginFirebaseSDKActivity activity, RadioButton englishButton, RadioButton banglaButton, RadioGroup group, int checkedId) {
        RadioButton checkedButton = (RadioButton) group.findViewById(checkedId);
        // checkedId is -1 when the group is cleared. That case and an id not found in the group
        // are ignored.
        if(checkedButton!=null && checkedId >-1){
            RadioButton checkedRadioButton = checkedButton;
            // Objects.equals uses the equals of the CharSequence from getText(), so the layout
            // labels must compare equal to these exact strings.
            if (Objects.equals(checkedRadioButton.getText(), "English")) {
                LocaleHelper.setLocale(activity.getApplicationContext(), "en");
                englishButton.setChecked(true);
                SessionManager sessionManager = activity.prefs;
                sessionManager.setLanguage("English");
            } else if (Objects.equals(checkedRadioButton.getText(), "বাংলা")) {
                LocaleHelper.setLocale(activity.getApplicationContext(), "bn");
                banglaButton.setChecked(true);
                SessionManager sessionManager = activity.prefs;
                sessionManager.setLanguage("বাংলা");
            }

            // This runs for any checked button, even one whose label matched neither language.
            activity.recreate();
        }

    }

    private final void openLanding() {
       startActivity(new Intent((Context) this, LandingActivity.class));
        finish();
    }


    @Override
    public void onSignInSuccess() {
        showProgress(false);
        // Unlike openLanding, this leaves the login screen on the back stack.
        startActivity(new Intent((Context) this, LandingActivity.class));
    }

    @Override
    public void showError(String error) {
        Toast.makeText((Context) this, (CharSequence) error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showProgress(boolean show) {

        ProgressBar loginProgress = this.progressBar;
        loginProgress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering a sticky subscriber delivers the most recent sticky LoginErrorEvent at once.
        // The matching unregister is in onStop.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
       FirebaseLoginContract.FirebaseLoginPresenter loginPresenter = this.presenter;
        loginPresenter.detach();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    public void onClick(View view) {
        view.getId();
    }


    /**
     * ThreadMode.MAIN delivers on the main thread whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public final void loginError(LoginErrorEvent loginErrorEvent) {
        String error = loginErrorEvent.getLoginError();
        loginErrorMessage = error;
        String warning = loginErrorEvent.getWarningMessage();
        loginWarningMessage = warning;
    }

    @Override
    protected void onStop() {
        super.onStop();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }
  
}
