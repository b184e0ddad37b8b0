package ai.fenvevan.view.activity;

import ai.fenvevan.R;
import ai.fenvevan.b.LoginContract;
import ai.fenvevan.d.LoginErrorEvent;
import ai.fenvevan.f.LoginPresenter;
import ai.fenvevan.h.NetworkUtils;
import ai.fenvevan.h.PermissionHelper;
import ai.fenvevan.h.SessionManager;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// Sign-in screen: email and password login, Facebook and Google sign-in, and links to
// sign up, password reset, terms and conditions and the privacy policy.
// Field errors are shown on the input fields when the presenter reports them.
public class LoginActivity extends AppCompatActivity implements LoginContract.View, View.OnClickListener {

    private static final String TAG = "LoginActivity";
    // UI references.
    private Button loginButton;
    private TextView signUpView;
    private TextView termsView;
    private TextView privacyView;
    private EditText emailField;
    private EditText passwordField;
    private ProgressBar progressBar;
    private TextView forgotPasswordView;
    private LoginContract.Presenter presenter;
    private LoginButton facebookButton;
    private SessionManager session;
    public static String errorMessage = "";
    public static String errorDetail = "";
        // Google Sign In
        private GoogleSignInClient googleSignInClient;
        private SignInButton googleSignInButton;

        private CallbackManager callbackManager;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            try {
                // Hides the action bar; the empty catch covers a theme without one, where
                // getSupportActionBar() returns null.
                this.getSupportActionBar().hide();
            } catch (NullPointerException e) {

            }
            // The layout must be inflated before the setup calls below, since they look up their
            // buttons with findViewById.
            setContentView(R.layout.activity_signin);

            // Dependency injection
            presenter = new LoginPresenter(this);

            // wire up view to presenter
            presenter.attachView(this);

            // The session is needed in onResume and in the Google sign-in handler, so it has to be
            // set before either can run.
            session = SessionManager.getInstance(this);

            PermissionHelper.checkPermissions(this);

            // Facebook setup creates the callbackManager that onActivityResult uses;
            // onActivityResult would throw if this step were skipped.
            setupFacebookLogin();
            setupGoogleSignIn();

            // Set up the login form.
            termsView = findViewById(R.id.termsConditions);
            privacyView = findViewById(R.id.privacypolicy);
            signUpView = findViewById(R.id.signUp);
            emailField = findViewById(R.id.emailSignIn);
            passwordField = findViewById(R.id.passwordSignIn);
            progressBar = findViewById(R.id.login_progress);
            loginButton = findViewById(R.id.loginButton);
            forgotPasswordView = findViewById(R.id.forgotPassword);

            signUpView.setText(Html.fromHtml("<u>Sign Up</u>"));
            termsView.setText(Html.fromHtml("<u>Terms and Conditions</u>"));
            privacyView.setText(Html.fromHtml("<u>Privacy Policy.</u>"));
            forgotPasswordView.setText(Html.fromHtml("<u>Forgot Password</u>"));
            forgotPasswordView.setOnClickListener(this);
            loginButton.setOnClickListener(this);

            // Start sign up activity
            signUpView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(LoginActivity.this,SignUpActivity.class));
                }
            });

            // Display Terms and Conditions
            setupTermsClick();

            // Display Privacy Policy
            setupPrivacyClick();

        }

        private void setupGoogleSignIn() {
            // Configure Google Sign In
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .requestIdToken(getString(R.string.default_web_client_id))
                    .build();

            googleSignInClient = GoogleSignIn.getClient(this, gso);

            googleSignInButton = findViewById(R.id.googleSignin);
            googleSignInButton.setSize(SignInButton.SIZE_STANDARD);

            googleSignInButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onGoogleSignInClick(v);
                }
            });
        }

        private void onGoogleSignInClick(View view) {
            // Request code 7 must match the check in onActivityResult, or the Google result will
            // never be read.
            startActivityForResult(googleSignInClient.getSignInIntent(), 7);
        }

        private void setupFacebookLogin() {

            callbackManager = CallbackManager.Factory.create();

            facebookButton = findViewById(R.id.facebookSignin);

            // We use facebbok lib method to get permission from user
            facebookButton.setReadPermissions("email");

            // Callback registration
            facebookButton.setReadPermissions("public_profile");
            facebookButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {

                    // 1. show progress bar to let the user know something is happening.
                    showProgress(true);
                    // App code
                    String userId = loginResult.getAccessToken().getUserId();

                    // The token, not the user id, goes to the back end; the user id is read but
                    // never used.
                    String token = loginResult.getAccessToken().getToken();

                    // 2. make sure there is an internet connection
                    if(NetworkUtils.isConnected()){
                        // 3. send an access token to back-end
                        presenter.loginWithFacebookToken(token);
                    }else{
                        // With no connection the progress bar shown above stays visible, because
                        // nothing here hides it again.
                        Toast.makeText(LoginActivity.this, "Please check connection and try again.",
                                Toast.LENGTH_LONG).show();
                    }

                    // 4. hand the full login result to the presenter
                    presenter.handleFacebookLogin(loginResult);
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onError(FacebookException exception) {
                }
            });
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Every result is passed to the Facebook callback manager first; only code 7 is
            // treated as Google sign-in.
            callbackManager.onActivityResult(requestCode, resultCode, data);

            if(requestCode == 7) {
                // Google Sign-in result comes in the Intent
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);

                handleGoogleSignInResult(task);
            }
        }

        // Callback method from Google Sign-in
        private void handleGoogleSignInResult(Task<GoogleSignInAccount> completedTask) {
            try {
                // Throws ApiException when sign-in failed or was cancelled, so nothing below runs
                // and the progress bar is never shown.
                GoogleSignInAccount account = completedTask.getResult(ApiException.class);

                showProgress(true);

                String id = account.getId();
                String email = account.getEmail();
                String token = account.getIdToken();

                // The id and email are saved even when there is no connection and the token is
                // never sent.
                session.saveUserId(id);
                session.saveEmail(email);

                if (NetworkUtils.isConnected()) {
                    // 3. send an access token to back-end
                    presenter.loginWithGoogleToken(token);
                }else{
                    Toast.makeText(LoginActivity.this, "Please check connection and try again.",
                            Toast.LENGTH_LONG).show();
                }

            } catch (ApiException e) {
                // The ApiException status code indicates the detailed failure reason.
                // Please refer to the GoogleSignInStatusCodes class reference for more information.
                Log.w(TAG, "signInResult:failed code=" + e.getStatusCode());
            }
        }

        // setupTermsClick () opens the screen with the terms and conditions
        // associated with using this particular application.
        private void setupTermsClick() {
            termsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both the terms and the privacy screens receive "privacyValue" set to
                    // "login", which marks where they were opened from.
                    startActivity(new Intent(LoginActivity.this,TermsConditionActivity.class).putExtra("privacyValue","login"));
                }
            });
        }

        // setupPrivacyClick () opens the screen with the privacy policy of the application.
        private void setupPrivacyClick() {
            privacyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(LoginActivity.this,PrivacyPolicyActivity.class).putExtra("privacyValue","login"));
                }
            });
        }


    // navigate to landing activity
    @Override
    public void navigateToLanding() {
        // Finishing removes the login screen, so pressing Back on the landing screen does not
        // return here.
        startActivity(new Intent(this, LandingActivity.class));

        // finish
        finish();
    }

    // if email or password fields is empty
    @Override
    public void showEmptyFieldsError(boolean shouldShowError) {
        // Both the empty-fields error and the invalid-email error use the email field, so
        // whichever is set last replaces the other.
        if(shouldShowError){
            emailField.setError(getString(R.string.please_complete_the_form));
            emailField.requestFocus();
        }else{
            emailField.setError(null);
        }
    }

    // if email address is invalid address
    @Override
    public void showInvalidEmailError(boolean shouldShowError) {
        if(shouldShowError){
            emailField.setError(getString(R.string.error_invalid_email));
            emailField.requestFocus();
        }else{
            emailField.setError(null);
        }
    }

    // if password is incorrect
    @Override
    public void showIncorrectPasswordError(boolean shouldShowError) {
        if(shouldShowError){
            passwordField.setError(getString(R.string.error_incorrect_password));
            passwordField.requestFocus();
        }else{
            passwordField.setError(null);
        }
    }

    // display error message [ eg. wrong login credential]
    @Override
    public void showMessage(String message) {
        Toast.makeText(this,message, Toast.LENGTH_LONG).show();
    }

    // show progress loader when user is signing in
    @Override
    public void showProgress(boolean shouldShow) {
       progressBar.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    // onStart() kicks off the registration of EventBus
    @Override
    protected void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means events are only delivered while
        // the screen is visible; sticky events posted while it was hidden arrive on the next
        // start.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including a return from another screen, so the session check
        // happens again each time.
        session.checkLogin();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching in onDestroy stops the presenter from calling into a view that has been
        // destroyed.
        presenter.detachView();
    }

    // Login and forgot password clicks: forgot password opens its screen, login passes the
    // entered credentials to the presenter.
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loginButton:
            case R.id.forgotPassword:

                // Forgot password opens its own screen and stops there.
                if (v.getId() == R.id.forgotPassword) {
                    startActivity(new Intent(this, ForgetPasswordActivity.class));
                    break;
                }

            // fetch input fields
                String email = emailField.getText().toString();
                String password = passwordField.getText().toString();

                // 2. // PRESENTER presenter will handle interraction with data
                    presenter.login(email, password);
                    break;

            default:
                break;
        }
    }

    // Receives sticky login error events and keeps their message and detail.
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void loginError(LoginErrorEvent event) {
        // The fields are static, so the last error stays available to every instance and remains
        // after this activity is destroyed.
        this.errorMessage = event.getMessage();
        this.errorDetail = event.getDetail();
    }


    // unregister Message Bus
    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
