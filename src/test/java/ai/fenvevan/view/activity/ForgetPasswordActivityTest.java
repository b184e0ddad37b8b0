/*
 * Tests the password reset screen against a test backend seeded with one account. A known address
 * gets a confirmation toast and a return to login. An unknown address gets a refusal toast and no
 * new screen. A blank or malformed address only sets an error on the field. `setUp` seeds the user
 * before building the screen, so every test starts from that same account.
 */
package ai.fenvevan.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import ai.fenvevan.Backend;
import ai.fenvevan.R;

import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {

    private ForgetPasswordActivity activity;
    private EditText email;

    @Before
    public void setUp() {
        Backend.start().store.addUser("Ann", "ann@example.com", "secret1");
        activity = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        email = activity.findViewById(R.id.email);
    }

    /**
     * Fills in the field and clicks reset. The backend's reply arrives later, so tests that need
     * it wait for a toast.
     */
    private void reset(String address) {
        email.setText(address);
        activity.findViewById(R.id.resetButton).performClick();
    }

    @Test
    public void aKnownEmailGetsTheMailAndReturnsToLogin() {
        reset("ann@example.com");
        // Waits for any toast at all, then checks the exact text, which includes the address that
        // was sent.
        Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("A password reset link has been sent to ann@example.com", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anUnknownEmailGetsTheRefusal() {
        reset("bob@example.com");
        Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No account with this email", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void emptyAndMalformedEmailsAreMarked() {
        // A single space counts as empty and gets the fill-in error. "ann@" has no domain after
        // the @, so it gets the invalid-address error.
        reset(" ");
        assertEquals(activity.getString(R.string.please_fill_eamil), String.valueOf(email.getError()));
        reset("ann@");
        assertEquals(activity.getString(R.string.error_invalid_email), String.valueOf(email.getError()));
        // No toast appeared after either attempt, so neither input produced a reply message.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
