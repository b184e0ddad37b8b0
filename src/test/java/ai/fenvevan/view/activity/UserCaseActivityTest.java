/*
 * Tests the case list screen's two tabs against the test backend. Each test seeds cases through
 * SignedIn, or only starts the backend, and builds UserCaseActivity. It then waits on the
 * backend-driven list or message, taps a row or button, and checks the Intent that comes out. The
 * "regularCaseBack" extra selects the free tab; built without it, the screen shows the premium
 * list. Rows exist only after the list helper forces a layout, so every row lookup here goes
 * through it.
 */
package ai.fenvevan.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import ai.fenvevan.Backend;
import ai.fenvevan.SignedIn;
import ai.fenvevan.FenvevanApplication;
import ai.fenvevan.R;
import ai.fenvevan.backend.Store;
import ai.fenvevan.h.SessionManager;
import ai.fenvevan.retrofit.model.PremiumCaseResponse;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserCaseActivityTest {

    /**
     * The "regularCaseBack" extra opens the screen on the free-case tab. The tests that leave it
     * out find the premium tab and its list instead.
     */
    private static UserCaseActivity freeTab() {
        return Robolectric.buildActivity(UserCaseActivity.class,
                new Intent().putExtra("regularCaseBack", "regularCaseBack")).setup().get();
    }

    /**
     * Waits until the backend answer has set the adapter, then measures and lays out the
     * RecyclerView by hand. RecyclerView creates child row views only during layout, so without
     * these two calls getChildAt(0) would return null. Passing 0 to measure means an unspecified
     * spec of size 0.
     */
    private static RecyclerView list(UserCaseActivity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        Backend.waitFor(() -> list.getAdapter() != null);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    @Test
    public void freeTabListsTheUsersFreeCasesAndARowOpensItsCase() {
        SignedIn signedIn = new SignedIn();
        Store.Case eczema = signedIn.add("Eczema", "Psoriasis", "Acne");
        // This case carries a premium response, so it belongs to the premium tab, and the free
        // list below counts only the first case.
        signedIn.add("Tinea", "Acne", "Eczema").premium = new PremiumCaseResponse();
        UserCaseActivity activity = freeTab();

        RecyclerView list = list(activity, R.id.case_list_view);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("Eczema", ((TextView) row.findViewById(R.id.caseCondition)).getText().toString());
        row.performClick();
        // getNextStartedActivity removes the Intent it returns, so each test reads it only once.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserCaseDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(eczema.id, opened.getStringExtra("caseId"));
    }

    @Test
    public void premiumTabListsTheDoctorsCasesAndARowOpensTheReport() {
        Store.Case sent = new SignedIn().add("Eczema", "Psoriasis", "Acne");
        sent.premium = new PremiumCaseResponse();
        sent.premium.setDoctorName("Rahman");
        sent.premium.setPending(false);
        // No extra is given, so the screen opens on the premium tab and its list.
        UserCaseActivity activity = Robolectric.buildActivity(UserCaseActivity.class).setup().get();

        RecyclerView list = list(activity, R.id.case_premium_list_view);
        View row = list.getChildAt(0);
        assertEquals("01 May 2020\nDr Rahman responded",
                ((TextView) row.findViewById(R.id.premiumCaseText)).getText().toString());
        row.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(DoctorsReportActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(sent.id, opened.getStringExtra("caseId"));
    }

    @Test
    public void emptyListsShowTheirMessages() {
        new SignedIn();
        UserCaseActivity activity = Robolectric.buildActivity(UserCaseActivity.class).setup().get();
        View premiumMessage = activity.findViewById(R.id.messagePremiumCase);
        // The premium message appears first because the screen opens on the premium tab. Tapping
        // the free tab must both show the free message and hide the premium one.
        Backend.waitFor(() -> premiumMessage.getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.freeCase).performClick();
        View freeMessage = activity.findViewById(R.id.messageFreeCase);
        Backend.waitFor(() -> freeMessage.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, premiumMessage.getVisibility());
    }

    @Test
    public void upgradingAFreeCaseOpensThePatientForm() {
        Store.Case free = new SignedIn().add("Eczema", "Psoriasis", "Acne");
        UserCaseActivity activity = freeTab();

        list(activity, R.id.case_list_view).getChildAt(0).findViewById(R.id.caseUpgradeButton).performClick();
        // The upgrade goes through the backend before the next screen starts. The test therefore
        // peeks, which does not consume the Intent, until one is there, and then takes it.
        Backend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(DemoGraphicActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(free.id, opened.getStringExtra("caseIdPremium"));
    }

    @Test
    public void upgradingACaseWithUnpaidDetailsOpensTheServiceNotification() {
        Store.Case unpaid = new SignedIn().add("Eczema", "Psoriasis", "Acne");
        // A case marked premium but not yet charged goes to the service notification instead of
        // the patient form. Its id is then stored in the session, as the last assertion checks.
        unpaid.detail.setPremium(true);
        unpaid.detail.setPremiumCharged(false);
        UserCaseActivity activity = freeTab();

        list(activity, R.id.case_list_view).getChildAt(0).findViewById(R.id.caseUpgradeButton).performClick();
        Backend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ServiceNotificationActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("fromFreeCase", opened.getStringExtra("fromFreeCase"));
        assertEquals(unpaid.id, SessionManager.getInstance(FenvevanApplication.getInstance()).getCaseId());
    }

    @Test
    public void aSignedOutUserIsToldToSignIn() {
        // Only the backend is started, with no signed-in user, so the list request is refused and
        // the screen asks the user to sign in again.
        Backend.start();
        Robolectric.buildActivity(UserCaseActivity.class).setup();
        Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Please sign in again", ShadowToast.getTextOfLatestToast());
    }
}
