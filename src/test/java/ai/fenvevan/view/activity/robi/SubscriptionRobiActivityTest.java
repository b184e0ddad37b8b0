/*
 * Tests the subscription screen's paid, unpaid and off-network paths against the backend store.
 * started waits for the daily-charge text, so each test acts only after the screen's data has
 * loaded. confirm clicks a screen button and then the confirm button of the dialog it opened.
 * Which path a user takes depends on the phone set on the signed-in user and on the store's
 * dailyChargePaid flag.
 */
package ai.fenvevan.view.activity.robi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;

import ai.fenvevan.Backend;
import ai.fenvevan.R;
import ai.fenvevan.SignedIn;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionRobiActivityTest {

    private static SubscriptionRobiActivity started() {
        SubscriptionRobiActivity activity = Robolectric.buildActivity(SubscriptionRobiActivity.class).setup().get();
        TextView charge = activity.findViewById(R.id.serviceChargeText);
        Backend.waitFor(() -> charge.getText().toString().equals("BDT 2 (+VAT, SD and SC) per day"));
        return activity;
    }

    private static void confirm(SubscriptionRobiActivity activity, int button, int confirm) {
        activity.findViewById(button).performClick();
        // Only the most recent dialog is searched, so the button click must open the dialog that
        // holds the confirm id.
        ShadowDialog.getLatestDialog().findViewById(confirm).performClick();
    }

    @Test
    public void aPaidSubscriptionBecomesActiveAndCanBeEnded() {
        SignedIn signedIn = new SignedIn();
        // With this 018 number the screen offers the subscribe button; the 017 number in the last
        // test gets the non-user dialog instead.
        signedIn.user.phone = "01812345678";
        SubscriptionRobiActivity activity = started();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.subscribeButton).getVisibility());
        assertEquals("Get a doctor's review of your cases for 2 taka a day.",
                ((TextView) activity.findViewById(R.id.secondText)).getText().toString());

        // Set so the backend takes the charge; the unpaid test leaves it unset and expects a
        // refusal.
        signedIn.backend.store.dailyChargePaid = true;
        confirm(activity, R.id.subscribeButton, R.id.paymentConfirm);
        Backend.waitFor(() -> activity.findViewById(R.id.unSubscribeButton).getVisibility() == View.VISIBLE);
        assertEquals("You are subscribed", ShadowToast.getTextOfLatestToast());
        // The store records the subscription start for the user, and unsubscribing must remove it
        // again.
        assertNotNull(signedIn.backend.store.subscribedSince.get(signedIn.user));

        confirm(activity, R.id.unSubscribeButton, R.id.unsubscriptionConfirm);
        Backend.waitFor(() -> activity.findViewById(R.id.subscribeButton).getVisibility() == View.VISIBLE);
        assertNull(signedIn.backend.store.subscribedSince.get(signedIn.user));
    }

    @Test
    public void anUnpaidChargeLeavesTheUserUnsubscribed() {
        SignedIn signedIn = new SignedIn();
        signedIn.user.phone = "01812345678";
        SubscriptionRobiActivity activity = started();
        confirm(activity, R.id.subscribeButton, R.id.paymentConfirm);
        // Robolectric clears the toast record between tests, so a non-null toast here is one this
        // test produced.
        Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("The daily charge could not be taken", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.subscribeButton).getVisibility());
        assertNull(signedIn.backend.store.subscribedSince.get(signedIn.user));
    }

    @Test
    public void aUserOffTheCarriersNetworkGetsTheNonUserDialog() {
        new SignedIn().user.phone = "01712345678";
        SubscriptionRobiActivity activity = started();
        // The non-user dialog opens by itself on start; dismissing it leaves the subscribe button
        // disabled.
        ShadowDialog.getLatestDialog().findViewById(R.id.OkButton).performClick();
        assertFalse(activity.findViewById(R.id.subscribeButton).isEnabled());
    }
}
