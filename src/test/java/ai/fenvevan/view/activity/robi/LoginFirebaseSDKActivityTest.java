/*
 * Drives the phone sign-in screens under Robolectric and checks what each one starts, shows or
 * stores. Robolectric does not launch a started activity, so a test builds the next screen itself,
 * either from the intent the previous screen started or through codeScreen. setUp starts the
 * backend the tests query and sets 123456 as PHONE's code. tearDown clears the codes and signs
 * Firebase out, so no test inherits a code or a user.
 */
package ai.fenvevan.view.activity.robi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.fenvevan.Backend;
import ai.fenvevan.R;
import ai.fenvevan.backend.BackendServer;
import ai.fenvevan.h.PermissionHelper;
import ai.fenvevan.h.SessionManager;
import ai.fenvevan.view.activity.LandingActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The Firebase phone sign-in: LoginFirebaseSDKActivity, VerifyPhoneInputActivity, VerifyPhoneCodeActivity. */
@RunWith(RobolectricTestRunner.class)
public class LoginFirebaseSDKActivityTest {

    /**
     * The country code +880 joined to the ten digits 1712345678 typed in the first test; the input
     * screen is expected to pass exactly this string on.
     */
    private static final String PHONE = "+8801712345678";

    private BackendServer backend;

    @Before
    public void setUp() {
        backend = Backend.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionHelper.PERMISSIONS);
        PhoneAuthProvider.setTestCode(PHONE, "123456");
    }

    @After
    public void tearDown() {
        PhoneAuthProvider.clearTestCodes();
        FirebaseAuth.getInstance().signOut();
    }

    /**
     * Robolectric's getNextStartedActivity removes the intent it returns and gives null when
     * nothing was started, so each call sees the following start and a null proves no navigation.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The code screen for the number, once the stand-in has sent the code. */
    private static VerifyPhoneCodeActivity codeScreen() {
        VerifyPhoneCodeActivity activity = Robolectric.buildActivity(VerifyPhoneCodeActivity.class,
                new Intent().putExtra("phoneNumber", PHONE)).setup().get();
        // Runs the tasks the screen posted to the main looper while starting, so they have
        // finished before the caller types a code or checks navigation.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void enterCode(VerifyPhoneCodeActivity activity, String code) {
        ((EditText) activity.findViewById(R.id.editTextCode)).setText(code);
        activity.findViewById(R.id.buttonSignIn).performClick();
    }

    @Test
    public void aPhoneNumberAndItsCodeSignIn() {
        Activity login = Robolectric.buildActivity(LoginFirebaseSDKActivity.class).setup().get();
        login.findViewById(R.id.phoneLoginButton).performClick();
        Intent input = next(login);
        assertEquals(VerifyPhoneInputActivity.class.getName(), input.getComponent().getClassName());

        Activity inputScreen = Robolectric.buildActivity(VerifyPhoneInputActivity.class, input).setup().get();
        ((EditText) inputScreen.findViewById(R.id.editTextCountryCode)).setText("+880");
        ((EditText) inputScreen.findViewById(R.id.editTextPhone)).setText("1712345678");
        inputScreen.findViewById(R.id.buttonContinue).performClick();
        assertEquals(PHONE, next(inputScreen).getStringExtra("phoneNumber"));

        VerifyPhoneCodeActivity codeScreen = codeScreen();
        enterCode(codeScreen, "123456");
        // Peek leaves the intent in place, so the next() on the following line still finds it.
        Backend.waitFor(() -> shadowOf(codeScreen).peekNextStartedActivity() != null);
        assertEquals(LandingActivity.class.getName(), next(codeScreen).getComponent().getClassName());
        // The token the app saved must map, in the backend's store, to a user with the verified
        // number.
        String token = SessionManager.getInstance(codeScreen).getToken();
        assertEquals(PHONE, backend.store.userByToken(token).phone);
    }

    @Test
    public void aNumberVerifiedAtOnceSignsInWithoutACode() {
        // Replaces the code set in setUp with null; no code is typed, yet the landing screen must
        // still start.
        PhoneAuthProvider.setTestCode(PHONE, null);
        VerifyPhoneCodeActivity codeScreen = codeScreen();
        Backend.waitFor(() -> shadowOf(codeScreen).peekNextStartedActivity() != null);
        assertEquals(LandingActivity.class.getName(), next(codeScreen).getComponent().getClassName());
    }

    @Test
    public void aShortNumberIsRefusedOnItsField() {
        Activity inputScreen = Robolectric.buildActivity(VerifyPhoneInputActivity.class).setup().get();
        EditText phone = inputScreen.findViewById(R.id.editTextPhone);
        phone.setText("17123");
        inputScreen.findViewById(R.id.buttonContinue).performClick();
        // String.valueOf turns a null error into the text null, so a missing error fails the
        // comparison instead of throwing.
        assertEquals("Valid number is required", String.valueOf(phone.getError()));
        assertNull(next(inputScreen));
    }

    @Test
    public void aShortCodeIsMarkedAndAWrongOneRefused() {
        VerifyPhoneCodeActivity codeScreen = codeScreen();
        enterCode(codeScreen, "123");
        assertEquals("Enter code...", String.valueOf(((EditText) codeScreen.findViewById(R.id.editTextCode)).getError()));

        enterCode(codeScreen, "654321");
        // Runs pending main-looper work so the toast for the wrong code has been shown before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("This is not the code sent to the number.", ShadowToast.getTextOfLatestToast());
        assertNull(next(codeScreen));
        // With no sign-in the saved token is an empty string, not null, as this call relies on.
        assertTrue(SessionManager.getInstance(codeScreen).getToken().isEmpty());
    }

    @Test
    public void aSignedInUserGoesStraightToLanding() {
        // A Firebase user already signed in: the login screen must start landing with no click,
        // and the backend must know the resulting session as PHONE.
        FirebaseAuth.getInstance().setTestUser("firebase-phone-token:" + PHONE);
        Activity login = Robolectric.buildActivity(LoginFirebaseSDKActivity.class).setup().get();
        Backend.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(LandingActivity.class.getName(), next(login).getComponent().getClassName());
        assertEquals(PHONE, backend.store.userByToken(SessionManager.getInstance(login).getToken()).phone);
    }
}
