package ai.fenvevan.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import ai.fenvevan.Backend;
import ai.fenvevan.R;
import ai.fenvevan.SignedIn;
import ai.fenvevan.backend.Store;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The payment screens' steps, for the signed-in user's case in the session. */
final class PremiumFixture {

    /**
     * Fields initialise in order, so signedIn exists before add runs. Each test instance gets its
     * own user and case.
     */
    final SignedIn signedIn = new SignedIn();
    final Store.Case found = signedIn.add("Eczema", "Psoriasis", "Acne");

    Store.Consult consult() {
        return signedIn.backend.store.consultOf(found);
    }

    /** The next screen the activity opens, waiting for a backend answer first. */
    static Intent next(Activity activity) {
        Intent[] started = new Intent[1];
        // The array lets the lambda keep the intent it found. getNextStartedActivity removes that
        // intent from the queue, so it cannot be read a second time.
        Backend.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Waits for the payment success dialog, taps its OK, and checks that the case list opens. */
    static void confirmSuccess(Activity activity) {
        // Waits until the latest dialog is the one holding paymentOk, not merely any dialog.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.paymentOk) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.paymentOk).performClick();
        assertEquals(UserCaseActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    /** The Razorpay screen's intent, from an Indian doctor's offer on the premium screen. */
    Intent razorPayIntent() {
        PremiumConfirmationActivity premium = Robolectric.buildActivity(PremiumConfirmationActivity.class,
                new Intent().putExtra("caseIdPremium", found.id)).setup().get();
        // Visibility 0 is View.VISIBLE, so this accepts GONE or INVISIBLE. The open in
        // PremiumConfirmationActivityTest waits for GONE only.
        Backend.waitFor(() -> premium.findViewById(R.id.image_loading_progress).getVisibility() != 0);
        premium.findViewById(R.id.indiaDoctorRadioButton).performClick();
        premium.findViewById(R.id.checkBoxTerms).performClick();
        premium.findViewById(R.id.submitDoctor).performClick();
        return next(premium);
    }
}
