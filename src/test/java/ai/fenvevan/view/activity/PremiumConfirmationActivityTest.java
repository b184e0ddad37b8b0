/*
 * Tests of the premium offer screen, driven by the consult data that PremiumFixture's backend
 * store holds for the fixture case. open starts the activity with the case id and waits until the
 * loading progress view is gone. The default data gives India, USA and Bangladesh offers and a
 * DERMA20 coupon; some tests replace consult().offers before opening. The tests check which radio
 * button is chosen, the toasts for missing terms and for Bangladesh, the intents and amounts sent
 * to the payment screens, and the orders and events the backend records.
 */
package ai.fenvevan.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.fenvevan.Backend;
import ai.fenvevan.R;
import ai.fenvevan.retrofit.model.ServiceAvailable;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PremiumConfirmationActivityTest {

    private final PremiumFixture fixture = new PremiumFixture();

    private PremiumConfirmationActivity open() {
        PremiumConfirmationActivity activity = Robolectric.buildActivity(PremiumConfirmationActivity.class,
                new Intent().putExtra("caseIdPremium", fixture.found.id)).setup().get();
        // The offers arrive from the backend, and the progress view is hidden only once they are
        // shown.
        Backend.waitFor(() -> activity.findViewById(R.id.image_loading_progress).getVisibility() == View.GONE);
        return activity;
    }

    private static String text(PremiumConfirmationActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheOffersAndTheCouponAndRoutesBangladeshToItsMessage() {
        PremiumConfirmationActivity activity = open();
        assertEquals("Indian Dermatologist", text(activity, R.id.countryTitleIn));
        assertEquals("$ 30", text(activity, R.id.promotionValueUs));
        assertEquals("DERMA20, ৳ 200 Discount", text(activity, R.id.coupons_text_value));
        // With the default offers the Bangladesh doctor is checked when the screen opens.
        assertTrue(((RadioButton) activity.findViewById(R.id.bdDoctorRadioButton)).isChecked());

        // Submitting before the terms box is ticked only toasts; after ticking it, the checked
        // Bangladesh choice toasts its own message and goes no further.
        activity.findViewById(R.id.submitDoctor).performClick();
        assertEquals("Please confirm age, terms & conditions and then proceed", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.checkBoxTerms).performClick();
        activity.findViewById(R.id.submitDoctor).performClick();
        assertEquals("Doctor consultation feature is upcoming in Bangladesh.", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.guideLineText).performClick();
        assertEquals(PaymentGuidelineActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.terms_conditions_payment).performClick();
        assertEquals(PaymentTermsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCouponKeepsIndiaChosenAndItsOrderUsesThePromotionAmount() {
        PremiumConfirmationActivity activity = open();
        // Applying the coupon must not change the chosen India doctor.
        activity.findViewById(R.id.indiaDoctorRadioButton).performClick();
        activity.findViewById(R.id.applyCoupons).performClick();
        assertTrue(((RadioButton) activity.findViewById(R.id.indiaDoctorRadioButton)).isChecked());

        activity.findViewById(R.id.checkBoxTerms).performClick();
        activity.findViewById(R.id.submitDoctor).performClick();
        // next waits while the backend creates the order, then returns the Razorpay intent.
        Intent razorPay = PremiumFixture.next(activity);
        assertEquals(RazorPayActivity.class.getName(), razorPay.getComponent().getClassName());
        // 40000 is the promotion amount in the currency's smallest unit, sent with INR.
        assertEquals(40000, razorPay.getIntExtra("promotionAmount", 0));
        assertEquals("INR", razorPay.getStringExtra("currency"));
        // The order id handed to Razorpay must be one the backend recorded, and the backend logs a
        // proceedPayment event.
        assertTrue(fixture.consult().orders.containsKey(razorPay.getStringExtra("orderId")));
        assertTrue(fixture.consult().events.contains("proceedPayment:"));
    }

    @Test
    public void usdGoesToTheCardPage() {
        PremiumConfirmationActivity activity = open();
        activity.findViewById(R.id.usDoctorRadioButton).performClick();
        activity.findViewById(R.id.checkBoxTerms).performClick();
        activity.findViewById(R.id.submitDoctor).performClick();
        Intent heartLand = shadowOf(activity).getNextStartedActivity();
        assertEquals(HeartLandActivity.class.getName(), heartLand.getComponent().getClassName());
        // The USD choice goes to HeartLandActivity with a promotion amount of 2500; the case stays
        // without a premium record because nothing has been paid yet.
        assertEquals(2500, heartLand.getIntExtra("promotionAmount", 0));
        assertEquals(fixture.found.id, heartLand.getStringExtra("caseIdPremium"));
        assertNull(fixture.found.premium);
    }

    /** A doctor's offer at that price, in the currency's smallest unit; shown in whole units. */
    private static ServiceAvailable offer(String country, String currency, int amount) {
        ServiceAvailable offer = new ServiceAvailable();
        offer.setDoctorCountry(country);
        offer.setCurrency(currency);
        // The currency code also serves as the symbol.
        offer.setCurrencySymbol(currency);
        offer.setAmount(amount);
        offer.setPromotionAmount(amount);
        // Shown values are whole units: an amount of 50000 is shown as 500.
        offer.setAmountToShow(amount / 100);
        offer.setPromotionAmountToShow(amount / 100);
        return offer;
    }

    @Test
    public void indiaBeforeBangladeshChecksTheBangladeshOfferWhosePriceIsUsed() {
        // India is listed first, yet the Bangladesh radio button ends up checked and India's does
        // not.
        fixture.consult().offers = Arrays.asList(offer("India", "INR", 50000), offer("Bangladesh", "BDT", 100000));
        PremiumConfirmationActivity activity = open();
        assertTrue(((RadioButton) activity.findViewById(R.id.bdDoctorRadioButton)).isChecked());
        assertFalse(((RadioButton) activity.findViewById(R.id.indiaDoctorRadioButton)).isChecked());
    }

    @Test
    public void aFreeOfferBooksTheConsult() {
        // A single USA offer at 0 skips any payment screen: submit leads straight to the success
        // dialog, and the case becomes premium.
        fixture.consult().offers = Collections.singletonList(offer("USA", "USD", 0));
        PremiumConfirmationActivity activity = open();
        activity.findViewById(R.id.checkBoxTerms).performClick();
        activity.findViewById(R.id.submitDoctor).performClick();
        PremiumFixture.confirmSuccess(activity);
        assertNotNull(fixture.found.premium);
    }
}
