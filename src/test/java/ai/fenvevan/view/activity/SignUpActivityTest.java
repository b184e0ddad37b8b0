/*
 * Robolectric tests of sign-up against a backend that Backend.start starts fresh, with the listed
 * permissions granted before SignUpActivity is built. signUp fills name, email and password and
 * taps the button. The tests check the landing screen, the stored user, and the session token,
 * which must map back to that user. A second test covers an email that is already taken.
 */
package ai.fenvevan.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.fenvevan.Backend;
import ai.fenvevan.R;
import ai.fenvevan.backend.BackendServer;
import ai.fenvevan.h.PermissionHelper;
import ai.fenvevan.h.SessionManager;

import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {

    private BackendServer backend;
    private SignUpActivity activity;

    @Before
    public void setUp() {
        // The returned server's store lets the tests read users directly.
        backend = Backend.start();
        // Granted before the activity is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionHelper.PERMISSIONS);
        activity = Robolectric.buildActivity(SignUpActivity.class).setup().get();
    }

    private void signUp(String email) {
        ((EditText) activity.findViewById(R.id.sign_up_name)).setText("Ann");
        ((EditText) activity.findViewById(R.id.sign_up_email)).setText(email);
        ((EditText) activity.findViewById(R.id.sign_up_password)).setText("secret1");
        activity.findViewById(R.id.sign_up_button).performClick();
    }

    @Test
    public void signsUpAndThenSignsIn() {
        // Also checks that the login screen's sign-up link opens SignUpActivity.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.signUp).performClick();
        assertEquals(SignUpActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        signUp("ann@example.com");
        // Peeks so the intent stays queued for the check below.
        Backend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(LandingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Ann", backend.store.userByEmail("ann@example.com").name);
        SessionManager session = SessionManager.getInstance(RuntimeEnvironment.getApplication());
        // The session token must resolve in the store to the same user record that was created.
        assertEquals(backend.store.userByEmail("ann@example.com"), backend.store.userByToken(session.getToken()));
    }

    @Test
    public void anEmailAlreadyTakenIsRefused() {
        // A user with the same email already exists before sign-up.
        backend.store.addUser("Other", "ann@example.com", "other-pw");
        signUp("ann@example.com");
        // The button is enabled again once the refusal arrives, so the test waits for that.
        Backend.waitFor(() -> activity.findViewById(R.id.sign_up_button).isEnabled());
        assertEquals("This email is already registered", ShadowToast.getTextOfLatestToast());
        // The store still holds only the first user, the screen stays open, and no token is saved.
        assertEquals(1, backend.store.users.size());
        assertFalse(activity.isFinishing());
        assertTrue(SessionManager.getInstance(activity).getToken().isEmpty());
    }
}
