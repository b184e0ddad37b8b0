/*
 * Checks the account screen against the backend. A subscribed user sees the plan, status and start
 * date, and a user without a subscription sees Inactive and a dash. The Bangla radio button saves
 * the language and restarts the landing screen.
 */
package ai.fenvevan.view.activity.robi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import ai.fenvevan.Backend;
import ai.fenvevan.R;
import ai.fenvevan.SignedIn;
import ai.fenvevan.h.SessionManager;
import ai.fenvevan.view.activity.LandingActivity;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyAccountRobiActivityTest {

    private static String text(MyAccountRobiActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheSubscriptionFromTheBackend() {
        SignedIn signedIn = new SignedIn();
        // Marks the signed-in user as subscribed from the given timestamp; the screen must show it
        // as day, short month name and year.
        signedIn.backend.store.subscribedSince.put(signedIn.user, "2020-05-01T10:00:00");
        MyAccountRobiActivity activity = Robolectric.buildActivity(MyAccountRobiActivity.class).setup().get();
        // The status arrives after a backend call, so the test waits for it before reading the
        // other fields set with it.
        Backend.waitFor(() -> text(activity, R.id.subscriptionStatus).equals("Active"));
        assertEquals("Fenvevan Doctor", text(activity, R.id.planName));
        assertEquals("01 May 2020", text(activity, R.id.startDate));
    }

    @Test
    public void anUnsubscribedUserIsInactive() {
        new SignedIn();
        MyAccountRobiActivity activity = Robolectric.buildActivity(MyAccountRobiActivity.class).setup().get();
        Backend.waitFor(() -> text(activity, R.id.subscriptionStatus).equals("Inactive"));
        assertEquals("-", text(activity, R.id.startDate));
    }

    @Test
    public void theLanguageSwitchKeepsTheChoiceAndReopensLanding() {
        new SignedIn();
        MyAccountRobiActivity activity = Robolectric.buildActivity(MyAccountRobiActivity.class).setup().get();
        // Clicking the radio button is enough; no confirmation is asked before the landing screen
        // is started.
        activity.findViewById(R.id.radioButtonBn).performClick();
        assertEquals("বাংলা", SessionManager.getInstance(activity).getLanguage());
        assertEquals(LandingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
