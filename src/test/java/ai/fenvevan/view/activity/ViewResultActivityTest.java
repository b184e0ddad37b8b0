/*
 * Tests the diagnosis result screen. Before each test, a signed-in user gets a case and a sticky
 * ResultEvent with three conditions is posted. The screen is built after that, so it picks the
 * event up. Each test taps a link or button, waits for the started Intent, and checks its target
 * and extras; some also build the target activity to check where it lands.
 */
package ai.fenvevan.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.fenvevan.Backend;
import ai.fenvevan.R;
import ai.fenvevan.SignedIn;
import ai.fenvevan.backend.Store;
import ai.fenvevan.event.ResultEvent;
import ai.fenvevan.h.SessionManager;
import ai.fenvevan.retrofit.model.PremiumCaseResponse;
import ai.fenvevan.view.b.DiagnoseFragment;
import ai.fenvevan.view.b.WikiFragment;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ViewResultActivityTest {

    /**
     * The first condition's wiki URL. It is posted in the event and expected back in
     * WikiFragment.wikiUrl.
     */
    private static final String WIKI = "https://sampleapp.example/wiki/eczema";
    private SignedIn signedIn;
    private Store.Case shown;
    private ViewResultActivity screen;

    @Before
    public void results() {
        signedIn = new SignedIn();
        shown = signedIn.add("Eczema", "Psoriasis", "Acne");
        // Each group of four arguments is one condition: a percentage, a name, a description and a
        // wiki link. The first percentage, 46.7, is shown as the whole number "47%".
        EventBus.getDefault().postSticky(new ResultEvent(46.7, "Eczema", "Inflammatory dermatitis", WIKI,
                26.7, "Fungal infection", "Tinea (ringworm)", "w2", 20, "Viral infection", "Herpes simplex", "w3"));
        screen = Robolectric.buildActivity(ViewResultActivity.class).setup().get();
    }

    /**
     * Peeks until the screen has started an activity, then consumes that Intent.
     */
    private Intent next() {
        Backend.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * Taps the view with this id and returns the Intent the tap leads to.
     */
    private Intent tap(int id) {
        screen.findViewById(id).performClick();
        return next();
    }

    @Test
    public void showsTheThreeConditions() {
        assertEquals("47%", ((TextView) screen.findViewById(R.id.text_view_percentage_one)).getText().toString());
        assertEquals("Tinea (ringworm)", ((TextView) screen.findViewById(R.id.Level2DescTwo)).getText().toString());
        assertEquals("Viral infection", ((TextView) screen.findViewById(R.id.diseaseNameThree)).getText().toString());
    }

    @Test
    public void theWikiTermOpensTheWikiTabOnItsPage() {
        Intent landing = tap(R.id.wikiLinkLayoutOne);
        LandingActivity activity = Robolectric.buildActivity(LandingActivity.class, landing).setup().get();
        assertEquals(WIKI, WikiFragment.wikiUrl);
        assertEquals(R.id.navigation_wiki,
                ((BottomNavigationView) activity.findViewById(R.id.navigation)).getSelectedItemId());
    }

    @Test
    public void startOverBeginsANewDiagnosis() {
        signedIn.user.phone = "+8801711000000";
        Intent landing = tap(R.id.text_view_start_over_again);
        LandingActivity activity = Robolectric.buildActivity(LandingActivity.class, landing).setup().get();
        // The landing screen built from the start-over Intent puts DiagnoseFragment in its frame.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof DiagnoseFragment);
    }

    @Test
    public void verifyDoctorExplainsTheReviewOfAFreeCase() {
        // What Verify doctor does depends on the session being registered, so the test waits for
        // that before tapping.
        Backend.waitFor(() -> SessionManager.getInstance(screen).isRegistered());
        assertEquals(ServiceNotificationActivity.class.getName(),
                tap(R.id.VerifyDoctorButton).getComponent().getClassName());
    }

    @Test
    public void verifyDoctorAsksForThePatientsDetailsOfAPremiumCase() {
        // Giving the case a premium response switches Verify doctor from the service notification
        // to the patient form, with the case id passed as "caseIdPremium".
        shown.premium = new PremiumCaseResponse();
        Backend.waitFor(() -> SessionManager.getInstance(screen).isRegistered());
        Intent demographic = tap(R.id.VerifyDoctorButton);
        assertEquals(DemoGraphicActivity.class.getName(), demographic.getComponent().getClassName());
        assertEquals(shown.id, demographic.getStringExtra("caseIdPremium"));
    }

    @Test
    public void aGuestIsAskedToRegisterBeforeVerifying() {
        // Logging out and then rebuilding the screen makes the new instance see a guest.
        SessionManager.getInstance(screen).logout();
        screen = Robolectric.buildActivity(ViewResultActivity.class).setup().get();
        // There is no view state to wait on here. The test waits a fixed 500 ms of wall-clock time
        // from now so the rebuilt screen's background work can finish before the tap.
        long answered = System.currentTimeMillis() + 500;
        Backend.waitFor(() -> System.currentTimeMillis() > answered);
        screen.findViewById(R.id.VerifyDoctorButton).performClick();
        assertEquals(screen.getString(R.string.guest_user_registration_message), ShadowToast.getTextOfLatestToast());
        // A null result means the tap started no activity.
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void theMedicineLinkOpensTheMedicinesOfTheCondition() {
        Intent medicine = tap(R.id.getMedicineTwo);
        assertEquals(MedicineActivity.class.getName(), medicine.getComponent().getClassName());
        // The second condition's medicine link passes that condition's name as "medicineName".
        assertEquals("Fungal infection", medicine.getStringExtra("medicineName"));

        MedicineActivity medicines = Robolectric.buildActivity(MedicineActivity.class, medicine).setup().get();
        // Choosing the over-the-counter tab loads its list. The wait passes only when exactly one
        // medicine is shown.
        medicines.findViewById(R.id.over_the_counter).performClick();
        RecyclerView list = medicines.findViewById(R.id.medicine_list_view);
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
    }
}
