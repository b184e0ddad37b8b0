/*
 * Tests of the card payment screen against PremiumFixture's case, with the Stripe test switch
 * setTestPaid deciding whether a charge succeeds. payWith fills the CardForm and taps buy, and
 * confirm taps the positive button of the latest AlertDialog. Each result is read from the toast
 * text and from whether the fixture case gained a premium record.
 */
package ai.fenvevan.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ai.fenvevan.Backend;
import ai.fenvevan.R;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.braintreepayments.cardform.view.CardForm;
import com.stripe.android.Stripe;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayNowActivityTest {

    private final PremiumFixture fixture = new PremiumFixture();

    @After
    public void unpaid() {
        // Resets the static switch so a paid state cannot carry into later tests.
        Stripe.setTestPaid(false);
    }

    private PayNowActivity payWith(String cardNumber) {
        // An amount of 3000 in USD, tied to the fixture case through caseIdPremium.
        Intent intent = new Intent().putExtra("amount", 3000).putExtra("currency", "USD")
                .putExtra("currencySymbol", "$").putExtra("doctorCountry", "USA")
                .putExtra("caseIdPremium", fixture.found.id);
        PayNowActivity activity = Robolectric.buildActivity(PayNowActivity.class, intent).setup().get();
        CardForm form = activity.findViewById(R.id.card_form);
        form.getCardEditText().setText(cardNumber);
        // The expiry is typed as four digits, month then year.
        form.getExpirationDateEditText().setText("1240");
        form.getCvvEditText().setText("123");
        activity.findViewById(R.id.btnBuy).performClick();
        return activity;
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void anInvalidCardIsRefusedBeforeAnyCall() {
        // The last digit breaks the Luhn check (the valid number ends in 2), so the form is
        // refused locally and no confirm dialog is ever shown.
        payWith("4242424242424241");
        assertEquals("Please complete the form", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void anUnpaidCardIsDeclinedByStripe() {
        payWith("4242424242424242");
        confirm();
        // The declined path reports its result only by toast, so the test waits for one; the case
        // gets no premium record.
        Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("The card was not charged."));
        assertNull(fixture.found.premium);
    }

    @Test
    public void aPaidCardIsChargedAndTheCaseBecomesPremium() {
        Stripe.setTestPaid(true);
        PayNowActivity activity = payWith("4242424242424242");
        confirm();
        // next waits for the backend's answer before PremiumConfirmationActivity is started.
        assertEquals(PremiumConfirmationActivity.class.getName(),
                PremiumFixture.next(activity).getComponent().getClassName());
        assertEquals("Thank you for your payment.", ShadowToast.getTextOfLatestToast());
        assertNotNull(fixture.found.premium);
    }
}
