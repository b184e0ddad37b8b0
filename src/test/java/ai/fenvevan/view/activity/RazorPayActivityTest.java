/*
 * Tests of the Razorpay screen, using an intent that PremiumFixture builds by choosing the Indian
 * offer on the premium screen. The static switch Checkout.setTestPaid decides whether the checkout
 * pays. The tests cover a failed checkout, a paid checkout whose order the backend verifies, and a
 * paid checkout under an order id the backend never created.
 */
package ai.fenvevan.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ai.fenvevan.Backend;

import android.content.Intent;

import com.razorpay.Checkout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RazorPayActivityTest {

    private final PremiumFixture fixture = new PremiumFixture();

    @After
    public void unpaid() {
        // Resets the static switch so a paid state cannot carry into the next test.
        Checkout.setTestPaid(false);
    }

    @Test
    public void anUnpaidCheckoutShowsItsFailure() {
        Robolectric.buildActivity(RazorPayActivity.class, fixture.razorPayIntent()).setup();
        Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The failure toast begins with Payment failed: 0, and the case gets no premium record.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Payment failed: 0 "));
        assertNull(fixture.found.premium);
    }

    @Test
    public void aPaidCheckoutIsVerifiedAndTheCaseBecomesPremium() {
        Intent intent = fixture.razorPayIntent();
        // Set after the intent is built and before the Razorpay screen is created.
        Checkout.setTestPaid(true);
        RazorPayActivity activity = Robolectric.buildActivity(RazorPayActivity.class, intent).setup().get();
        PremiumFixture.confirmSuccess(activity);
        assertNotNull(fixture.found.premium);
    }

    @Test
    public void aPaymentForAnOrderTheBackendNeverMadeIsRefused() {
        // Replaces the backend's order id with one it never recorded, so verification answers
        // Unknown order and the case stays without a premium record.
        Intent intent = fixture.razorPayIntent().putExtra("orderId", "order_forged");
        Checkout.setTestPaid(true);
        Robolectric.buildActivity(RazorPayActivity.class, intent).setup();
        Backend.waitFor(() -> "Unknown order".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(fixture.found.premium);
    }
}
