/*
 * Tests the Account Kit sign-in screen and the behaviour it shares with LoginFirebaseSDKActivity.
 * Each test starts the test backend with permissions granted. The phone-login tests set
 * AccountKit's test login, tap the button and feed the AccountKitActivity result back by hand,
 * then check the session token, a toast, or that nothing happened. The shared tests run both
 * screen classes through the language switch, the forced-update dialog and the terms and privacy
 * links. tearDown resets the static Account Kit login and the JVM default locale, because both
 * outlive a single test.
 */
package ai.fenvevan.view.activity.robi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.fenvevan.Backend;
import ai.fenvevan.R;
import ai.fenvevan.backend.BackendServer;
import ai.fenvevan.h.LocaleHelper;
import ai.fenvevan.h.PermissionHelper;
import ai.fenvevan.h.SessionManager;
import ai.fenvevan.view.activity.LandingActivity;
import ai.fenvevan.view.activity.PrivacyPolicyActivity;
import ai.fenvevan.view.activity.TermsConditionActivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.RadioButton;

import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.ui.AccountKitActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

/** The Account Kit sign-in screen, and what it shares with the Firebase one (language, update, links). */
@RunWith(RobolectricTestRunner.class)
public class LoginFacebookSDKActivityTest {

    /**
     * Kept so the tests can look up users and tokens in its store.
     */
    private BackendServer backend;

    @Before
    public void setUp() {
        backend = Backend.start();
        // Grants every permission in PermissionHelper.PERMISSIONS to the application, so the
        // screens' permission checks succeed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionHelper.PERMISSIONS);
    }

    @After
    public void tearDown() {
        // These AccountKit calls are static, so their state would carry into the next test unless
        // it is cleared here.
        AccountKit.setTestLogin(null, null);
        AccountKit.logOut();
        // Locale.setDefault changes the default for the whole JVM; resetting it to English makes
        // every test start from the same language.
        Locale.setDefault(Locale.ENGLISH);
    }

    /** Taps "phone login" and hands the stand-in Account Kit screen's result back. */
    private LoginFacebookSDKActivity phoneLogin() {
        LoginFacebookSDKActivity activity = Robolectric.buildActivity(LoginFacebookSDKActivity.class).setup().get();
        activity.findViewById(R.id.phoneLoginButton).performClick();
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccountKitActivity.class.getName(), request.getComponent().getClassName());
        // The AccountKitActivity is built from the request Intent. Its result code and data are
        // then handed to receiveResult, which delivers them to the login screen's onActivityResult
        // as the normal flow would.
        Activity accountKit = Robolectric.buildActivity(AccountKitActivity.class, request).setup().get();
        shadowOf(activity).receiveResult(request, shadowOf(accountKit).getResultCode(),
                shadowOf(accountKit).getResultIntent());
        return activity;
    }

    @Test
    public void phoneLoginSignsInWithTheAccountKitToken() {
        // The two values are an account id and a token. The backend's service user is later found
        // under "Account Kit:" followed by that token.
        AccountKit.setTestLogin("ak-1", "account-kit-token-1");
        LoginFacebookSDKActivity activity = phoneLogin();
        Backend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(LandingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        String token = SessionManager.getInstance(activity).getToken();
        // Resolves the stored session token on the backend and compares it with the service user
        // for "Account Kit:account-kit-token-1". This shows the Account Kit token was exchanged
        // for that user's session.
        assertEquals(backend.store.serviceUser("Account Kit:account-kit-token-1"), backend.store.userByToken(token));
    }

    @Test
    public void aCancelledLoginStays() {
        // No test login is set, so the Account Kit screen returns without a login and the screen
        // treats it as cancelled.
        LoginFacebookSDKActivity activity = phoneLogin();
        // Runs pending main-looper work first, so any delayed navigation would already have
        // happened before the test asserts that none did.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // An empty token means no session was stored.
        assertTrue(SessionManager.getInstance(activity).getToken().isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aFailedLoginSaysSo() {
        // With a null token the login fails, and the toast shows Account Kit's own LOGIN_FAILED
        // message.
        AccountKit.setTestLogin("ak-1", null);
        LoginFacebookSDKActivity activity = phoneLogin();
        assertEquals(AccountKitError.Type.LOGIN_FAILED.getMessage(), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theLanguageSwitchRedrawsBothScreensInBengali() {
        // A raw Class array, so the element type is unchecked; the loop runs the same checks on
        // both sign-in screens.
        for (Class<? extends Activity> screen : new Class[]{LoginFacebookSDKActivity.class, LoginFirebaseSDKActivity.class}) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
            controller.get().findViewById(R.id.radioButtonBn).performClick();
            // The session stores the Bengali display name of the language, while LocaleHelper
            // later reports the code "en". The two helpers return different forms.
            assertEquals("বাংলা", SessionManager.getInstance(controller.get()).getLanguage());
            // recreate() destroys and rebuilds the activity as a configuration change would, and
            // the chosen language's strings are shown after the rebuild.
            Activity redrawn = controller.recreate().get();
            assertEquals("ফোন নম্বর দিয়ে লগ ইন করুন", ((Button) redrawn.findViewById(R.id.phoneLoginButton)).getText());
            assertTrue(((RadioButton) redrawn.findViewById(R.id.radioButtonBn)).isChecked());

            redrawn.findViewById(R.id.radioButtonEn).performClick();
            assertEquals("en", LocaleHelper.getLanguage(redrawn));
            assertEquals("Log in with phone number",
                    ((Button) controller.recreate().get().findViewById(R.id.phoneLoginButton)).getText());
        }
    }

    @Test
    public void theChosenLanguageOutlastsTheTermsPage() {
        Activity login = Robolectric.buildActivity(LoginFirebaseSDKActivity.class).setup().get();
        login.findViewById(R.id.radioButtonBn).performClick();
        login.findViewById(R.id.termsConditions).performClick();
        Activity terms = Robolectric.buildActivity(TermsConditionActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        // Even with Bengali chosen, the terms page is shown in English.
        assertEquals("en", terms.getResources().getConfiguration().getLocales().get(0).getLanguage());
        terms.findViewById(R.id.back_button).performClick();
        // Back on the terms page starts a new login screen. Because it still shows Bengali text,
        // the choice has survived outside the first activity.
        Activity back = Robolectric.buildActivity(LoginFirebaseSDKActivity.class,
                shadowOf(terms).getNextStartedActivity()).setup().get();
        assertEquals("ফোন নম্বর দিয়ে লগ ইন করুন", ((Button) back.findViewById(R.id.phoneLoginButton)).getText());
    }

    @Test
    public void theForcedUpdateDialogOpensTheStoreOnBothScreens() {
        for (Class<? extends Activity> screen : new Class[]{LoginFacebookSDKActivity.class, LoginFirebaseSDKActivity.class}) {
            Activity activity = Robolectric.buildActivity(screen,
                    new Intent().putExtra("updateLogin", "updateLogin")).setup().get();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // The dialog cannot be dismissed before update is tapped. After the tap, the market
            // URI has been opened and the dialog becomes cancelable.
            assertFalse(shadowOf(dialog).isCancelable());
            dialog.findViewById(R.id.update).performClick();
            assertEquals("market://details?id=ai.fenvevan",
                    shadowOf(activity).getNextStartedActivity().getData().toString());
            assertTrue(shadowOf(dialog).isCancelable());
        }
    }

    @Test
    public void theLinksOpenTheirPagesAndComeBack() {
        assertLinks(LoginFacebookSDKActivity.class, "loginFacebook");
        assertLinks(LoginFirebaseSDKActivity.class, "loginFirebase");
    }

    /**
     * Each link passes a "privacyValue" naming the sign-in screen that opened it, and the test
     * expects the page's back button to return to that screen.
     */
    private static void assertLinks(Class<? extends Activity> screen, String privacyValue) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        activity.findViewById(R.id.termsConditions).performClick();
        assertComesBack(screen, TermsConditionActivity.class, privacyValue, shadowOf(activity).getNextStartedActivity());
        activity.findViewById(R.id.privacypolicy).performClick();
        assertComesBack(screen, PrivacyPolicyActivity.class, privacyValue, shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Checks the page class and extra, then builds the page from that Intent and taps back, which
     * must start the given sign-in screen again.
     */
    private static void assertComesBack(Class<?> screen, Class<? extends Activity> page, String privacyValue, Intent opened) {
        assertEquals(page.getName(), opened.getComponent().getClassName());
        assertEquals(privacyValue, opened.getStringExtra("privacyValue"));
        Activity shown = Robolectric.buildActivity(page, opened).setup().get();
        shown.findViewById(R.id.back_button).performClick();
        assertEquals(screen.getName(), shadowOf(shown).getNextStartedActivity().getComponent().getClassName());
    }
}
