/*
 * Tests the sign-in screen against a test backend. The tests cover email sign-in with its field
 * checks, Google and Facebook sign-in through test accounts, sticky login errors, kept sessions
 * that skip the form, and the links to forgot-password, terms and privacy. Sticky events, the
 * static `errorMessage` and the test accounts outlive a test, so `setUp` and `tearDown` reset
 * them. Outcomes are read from SessionManager, the backend's store and the next started activity.
 */
package ai.fenvevan.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.fenvevan.Backend;
import ai.fenvevan.FenvevanApplication;
import ai.fenvevan.R;
import ai.fenvevan.StartApp;
import ai.fenvevan.backend.BackendServer;
import ai.fenvevan.d.LoginErrorEvent;
import ai.fenvevan.h.PermissionHelper;
import ai.fenvevan.h.SessionManager;
import ai.fenvevan.view.activity.robi.LoginFacebookSDKActivity;
import ai.fenvevan.view.activity.robi.LoginFirebaseSDKActivity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * The backend is restarted in every `setUp`. Its store holds the seeded users and maps issued
     * tokens back to them.
     */
    private BackendServer backend;
    private LoginActivity activity;
    private SessionManager session;

    @Before
    public void setUp() {
        backend = Backend.start();
        // Grants every permission in `PermissionHelper.PERMISSIONS` before any screen starts, so
        // the screen starts with them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionHelper.PERMISSIONS);
        EventBus.getDefault().removeAllStickyEvents();
        // `errorMessage` is static, so it is cleared so that an error from an earlier test is not
        // read as this test's result.
        LoginActivity.errorMessage = "";
        session = SessionManager.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Clears the Google test account and the Facebook test login, so a later test starts with
        // neither set.
        GoogleSignIn.setTestAccount(null, null, null);
        LoginManager.setTestLogin(null, null);
    }

    private void open() {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void signIn(String email, String password) {
        ((EditText) activity.findViewById(R.id.emailSignIn)).setText(email);
        ((EditText) activity.findViewById(R.id.passwordSignIn)).setText(password);
        activity.findViewById(R.id.loginButton).performClick();
    }

    private void assertLandingOpens() {
        // `peek` waits without consuming the started intent. `get` then consumes it for the check.
        // A non-empty token shows that the session was saved.
        Backend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(LandingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(session.getToken().isEmpty());
    }

    @Test
    public void startsThroughTheManifestAndShowsItsForm() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof FenvevanApplication);
        open();
        assertNotNull((Button) activity.findViewById(R.id.loginButton));
        assertEquals("Sign Up", ((TextView) activity.findViewById(R.id.signUp)).getText().toString());
    }

    @Test
    public void signsInWithEmailAndKeepsTheSession() {
        addUser("ann@example.com", "secret1");
        open();
        signIn("ann@example.com", "secret1");
        // The progress view is visible right after the click, before the backend replies.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.login_progress).getVisibility());
        assertLandingOpens();
        assertTrue(activity.isFinishing());
        assertEquals("ann@example.com", session.getEmail());
        // The session's user id is the stored user's id, and the saved token maps back to that
        // same user in the store.
        assertEquals(backend.store.userByEmail("ann@example.com").id, session.getUserId());
        assertEquals(backend.store.userByEmail("ann@example.com"), backend.store.userByToken(session.getToken()));
    }

    @Test
    public void emptyAndMalformedFieldsAreMarkedWithoutACall() {
        open();
        EditText email = activity.findViewById(R.id.emailSignIn);
        // An empty email gets the complete-the-form error, and "ann@" gets the invalid-address
        // error. The progress view stays gone after both attempts.
        signIn("", "secret1");
        assertEquals(activity.getString(R.string.please_complete_the_form), String.valueOf(email.getError()));
        signIn("ann@", "secret1");
        assertEquals(activity.getString(R.string.error_invalid_email), String.valueOf(email.getError()));
        assertEquals(View.GONE, activity.findViewById(R.id.login_progress).getVisibility());
    }

    @Test
    public void aWrongPasswordIsRefusedOnItsFieldAndPostedAsLoginError() {
        addUser("ann@example.com", "secret1");
        open();
        signIn("ann@example.com", "wrong-one");
        EditText password = activity.findViewById(R.id.passwordSignIn);
        // The refusal arrives asynchronously, so the test waits for the password field's error
        // before reading it.
        Backend.waitFor(() -> password.getError() != null);
        assertEquals(activity.getString(R.string.error_incorrect_password), password.getError().toString());
        // The backend's text lands in the static `errorMessage`, and no token is saved.
        assertEquals("Incorrect password", LoginActivity.errorMessage);
        assertEquals(View.GONE, activity.findViewById(R.id.login_progress).getVisibility());
        assertTrue(session.getToken().isEmpty());
    }

    @Test
    public void aStickyLoginErrorReachesTheScreen() {
        // The error is posted as sticky before the screen is built, so the screen receives it on
        // start and copies its message and detail into static fields.
        EventBus.getDefault().postSticky(new LoginErrorEvent("Session expired", "status 401"));
        open();
        assertEquals("Session expired", LoginActivity.errorMessage);
        assertEquals("status 401", LoginActivity.errorDetail);
    }

    @Test
    public void aKeptSessionGoesStraightToLanding() {
        open();
        // Without a session the first open starts nothing. After `createLoginSession`, a second
        // open starts the landing screen, which is checked through the application's started
        // activities.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        session.createLoginSession("7", "kept-token");
        open();
        assertEquals(LandingActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forgotPasswordOpensItsScreenWithoutALogin() {
        open();
        activity.findViewById(R.id.forgotPassword).performClick();
        assertEquals(ForgetPasswordActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Opening forgot-password runs no field checks, so the email field stays without an error.
        assertNull(((EditText) activity.findViewById(R.id.emailSignIn)).getError());
    }

    @Test
    public void googleSignInSendsTheAccountTokenToTheBackend() {
        open();
        activity.findViewById(R.id.googleSignin).performClick();
        Intent request = shadowOf(activity).getNextStartedActivity();
        // A cancelled Google result leaves the token empty. Idling the looper first runs any work
        // the result posted.
        shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(session.getToken().isEmpty());

        // With a test account holding an id, an email and an id token, an OK result signs in, and
        // the session takes the account's email.
        GoogleSignIn.setTestAccount("g-1", "gina@example.com", "google-id-token-1");
        activity.findViewById(R.id.googleSignin).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        assertLandingOpens();
        assertEquals("gina@example.com", session.getEmail());
    }

    @Test
    public void facebookLoginSendsTheAccessTokenToTheBackend() {
        // The Facebook test login is set before the screen opens, so the OK result after the click
        // signs in.
        LoginManager.setTestLogin("fb-1", "facebook-token-1");
        open();
        activity.findViewById(R.id.facebookSignin).performClick();
        Intent request = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent());
        assertLandingOpens();
    }

    @Test
    public void termsAndPrivacyOpenAndReturnToLogin() {
        open();
        activity.findViewById(R.id.termsConditions).performClick();
        assertReturnsToLogin(TermsConditionActivity.class, shadowOf(activity).getNextStartedActivity());
        activity.findViewById(R.id.privacypolicy).performClick();
        assertReturnsToLogin(PrivacyPolicyActivity.class, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aPolicyPageOpenedWithoutItsSourceReturnsToLogin() {
        // Built without the "login" extra, the policy page's back button still starts the login
        // screen.
        Activity page = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        page.findViewById(R.id.back_button).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theStartCommandStartsEachSignInLauncher() throws Exception {
        // `StartApp.launch` returns the started screen for each name, and each name must yield an
        // instance of the matching class.
        assertTrue(StartApp.launch("LoginActivity") instanceof LoginActivity);
        assertTrue(StartApp.launch("LoginFirebaseSDKActivity") instanceof LoginFirebaseSDKActivity);
        assertTrue(StartApp.launch("LoginFacebookSDKActivity") instanceof LoginFacebookSDKActivity);
    }

    /**
     * Checks that the started intent targets the page and carries `privacyValue` "login". It then
     * builds the page from that intent, checks its title for the page class, and checks that its
     * back button starts the login screen.
     */
    private void assertReturnsToLogin(Class<? extends Activity> page, Intent opened) {
        assertEquals(page.getName(), opened.getComponent().getClassName());
        assertEquals("login", opened.getStringExtra("privacyValue"));
        Activity shown = Robolectric.buildActivity(page, opened).setup().get();
        assertEquals(page == TermsConditionActivity.class ? "Terms and Conditions" : "Privacy Policy",
                ((TextView) shown.findViewById(R.id.pageTitle)).getText().toString());
        shown.findViewById(R.id.back_button).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(shown).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Every user is stored under the name "Ann"; only the email and password vary.
     */
    private void addUser(String email, String password) {
        backend.store.addUser("Ann", email, password);
    }
}
