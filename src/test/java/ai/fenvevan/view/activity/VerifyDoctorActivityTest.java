/*
 * Tests the doctor-payment choice screen. A PremiumFixture supplies a signed-in user and a case,
 * and the screen is opened on that case. The tests pick a country, accept the terms, and check
 * which payment screen is started and with which extras.
 */
package ai.fenvevan.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.fenvevan.Backend;
import ai.fenvevan.R;

import android.content.Intent;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VerifyDoctorActivityTest {

    /**
     * JUnit creates a new test instance for each test method, so each test gets its own fixture
     * and case.
     */
    private final PremiumFixture fixture = new PremiumFixture();

    private VerifyDoctorActivity open() {
        VerifyDoctorActivity activity = Robolectric.buildActivity(VerifyDoctorActivity.class,
                new Intent().putExtra("caseId", fixture.found.id)).setup().get();
        RadioButton bd = activity.findViewById(R.id.bdDoctorRadioButton);
        // Waits until the Bangladesh option is checked, the state the tests start from.
        Backend.waitFor(bd::isChecked);
        return activity;
    }

    @Test
    public void bangladeshStartsAnEasyPayPayment() {
        VerifyDoctorActivity activity = open();
        assertTrue(((RadioButton) activity.findViewById(R.id.indiaDoctorRadioButton)).getText().toString()
                .startsWith("India Dermatologist: ₹ 500"));
        activity.findViewById(R.id.PayNowButton).performClick();
        // Tapping pay before the terms box is ticked only shows this toast and starts nothing. The
        // box is ticked next.
        assertEquals("Please confirm terms & conditions, age and then proceed", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.checkBoxTerms).performClick();
        activity.findViewById(R.id.PayNowButton).performClick();
        Intent easyPay = PremiumFixture.next(activity);
        assertEquals(EasyPayActivity.class.getName(), easyPay.getComponent().getClassName());
        // The EasyPay URL is built from the backend's base URL, then "premium/easypay/", then the
        // case id.
        assertEquals(fixture.signedIn.backend.baseUrl() + "premium/easypay/" + fixture.found.id,
                easyPay.getStringExtra("easyPayUrl"));
    }

    @Test
    public void usaGoesToTheCardPage() {
        VerifyDoctorActivity activity = open();
        activity.findViewById(R.id.usDoctorRadioButton).performClick();
        activity.findViewById(R.id.checkBoxTerms).performClick();
        activity.findViewById(R.id.PayNowButton).performClick();
        Intent heartLand = shadowOf(activity).getNextStartedActivity();
        assertEquals(HeartLandActivity.class.getName(), heartLand.getComponent().getClassName());
        // For the US choice the promotion amount equals the full amount: both extras are 3000.
        assertEquals(3000, heartLand.getIntExtra("amount", 0));
        assertEquals(3000, heartLand.getIntExtra("promotionAmount", 0));
    }
}
