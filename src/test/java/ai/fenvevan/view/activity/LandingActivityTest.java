/*
 * Tests the main screen, whose bottom navigation swaps four fragments in `frame_layout`. The tests
 * also cover how the screen picks its starting tab from SessionManager flags, sticky EventBus
 * events and intent extras, and what back does. Sticky events and `WikiFragment.wikiUrl` outlive a
 * single test, so `forgetEvents` clears them after each one. `shown` idles the main looper before
 * reading the current fragment, so pending fragment transactions are applied first.
 */
package ai.fenvevan.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.fenvevan.R;
import ai.fenvevan.d.ButtonClickEvent;
import ai.fenvevan.d.WikiEvent;
import ai.fenvevan.h.SessionManager;
import ai.fenvevan.view.b.DiagnoseFragment;
import ai.fenvevan.view.b.HomeFragment;
import ai.fenvevan.view.b.ProfileFragment;
import ai.fenvevan.view.b.WikiFragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LandingActivityTest {

    @After
    public void forgetEvents() {
        // The default bus keeps sticky events between tests. Removing them keeps one test's
        // WikiEvent or ButtonClickEvent from choosing the next test's tab. `wikiUrl` is static, so
        // it is set back to its start value.
        EventBus.getDefault().removeAllStickyEvents();
        WikiFragment.wikiUrl = WikiFragment.WIKI_START_URL;
    }

    private static Fragment shown(LandingActivity activity) {
        // Runs posted work, including fragment transactions, so `findFragmentById` returns the
        // fragment now on screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    private static void select(LandingActivity activity, int tab) {
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(tab);
    }

    @Test
    public void bottomNavigationSwitchesTheFourTabs() {
        LandingActivity activity = Robolectric.buildActivity(LandingActivity.class).setup().get();
        assertTrue(shown(activity) instanceof HomeFragment);

        select(activity, R.id.navigation_wiki);
        Fragment wiki = shown(activity);
        assertTrue(wiki instanceof WikiFragment);
        WebView page = wiki.getView().findViewById(R.id.wikiWebView);
        // Without a wiki event, the wiki tab loads its start URL.
        assertEquals(WikiFragment.WIKI_START_URL, shadowOf(page).getLastLoadedUrl());

        select(activity, R.id.navigation_diagnose);
        assertTrue(shown(activity) instanceof DiagnoseFragment);
        select(activity, R.id.navigation_profile);
        assertTrue(shown(activity) instanceof ProfileFragment);
    }

    @Test
    public void homeStartsANewDiagnosisOnTheDiagnoseTab() {
        LandingActivity activity = Robolectric.buildActivity(LandingActivity.class).setup().get();
        shown(activity).getView().findViewById(R.id.homeDiagnose).performClick();
        assertTrue(shown(activity) instanceof DiagnoseFragment);
    }

    @Test
    public void homeOpensTheUsersCasesOnTheProfileTab() {
        LandingActivity activity = Robolectric.buildActivity(LandingActivity.class).setup().get();
        shown(activity).getView().findViewById(R.id.homeCases).performClick();
        assertTrue(shown(activity) instanceof ProfileFragment);
    }

    @Test
    public void startTabFollowsTheProfileRedirectOnce() {
        SessionManager session = SessionManager.getInstance(RuntimeEnvironment.getApplication());
        // The flag is set before the screen is built. After start the screen shows the profile tab
        // and the flag reads false, so the redirect happens once.
        session.setProfileRedirect(true);
        LandingActivity activity = Robolectric.buildActivity(LandingActivity.class).setup().get();
        assertTrue(shown(activity) instanceof ProfileFragment);
        assertFalse(session.isProfileRedirect());
    }

    @Test
    public void stickyWikiEventOpensTheWikiTabOnItsUrl() {
        // The wiki redirect flag and the sticky event carrying a URL are both in place before the
        // screen starts, and the wiki tab must load that event's URL.
        SessionManager.getInstance(RuntimeEnvironment.getApplication()).setWikiRedirect(true);
        EventBus.getDefault().postSticky(new WikiEvent("https://sampleapp.example/wiki/eczema"));
        LandingActivity activity = Robolectric.buildActivity(LandingActivity.class).setup().get();
        Fragment wiki = shown(activity);
        assertTrue(wiki instanceof WikiFragment);
        WebView page = wiki.getView().findViewById(R.id.wikiWebView);
        assertEquals("https://sampleapp.example/wiki/eczema", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void caseButtonEventOpensTheProfileTabOnce() {
        ActivityController<LandingActivity> controller = Robolectric.buildActivity(LandingActivity.class).setup();
        LandingActivity activity = controller.get();
        // The event is posted after setup, so this checks that a running screen reacts to it.
        EventBus.getDefault().postSticky(new ButtonClickEvent("caseButton"));
        assertTrue(shown(activity) instanceof ProfileFragment);

        select(activity, R.id.navigation_home);
        // After the user returns to home, a full stop-and-resume cycle still shows home, so the
        // sticky event is not acted on a second time.
        controller.pause().stop().restart().resume();
        assertTrue(shown(activity) instanceof HomeFragment);
    }

    @Test
    public void backOpensThePastCaseOrTheResultsWhenTheExtrasSaySo() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LandingActivity.class)
                .putExtra("pastCaseId", "7");
        LandingActivity activity = Robolectric.buildActivity(LandingActivity.class, intent).setup().get();
        // With a `pastCaseId` extra of "7", back opens the case detail screen and passes that
        // value on as "caseId".
        activity.onBackPressed();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserCaseDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("7", started.getStringExtra("caseId"));

        // With `endResultWiki` set to "yes", back opens the results screen instead.
        intent = new Intent(RuntimeEnvironment.getApplication(), LandingActivity.class).putExtra("endResultWiki", "yes");
        activity = Robolectric.buildActivity(LandingActivity.class, intent).setup().get();
        activity.onBackPressed();
        assertEquals(ViewResultActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backWithoutExtrasAndTheExitButtonAskBeforeClosing() {
        LandingActivity activity = Robolectric.buildActivity(LandingActivity.class).setup().get();
        // With no extras, back shows the closing dialog and starts no screen.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.app_closing_message), dialogMessage());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.back_button).performClick();
        // The exit button's dialog shows this literal text, while back shows the
        // `app_closing_message` resource.
        assertEquals("Are you sure you want to close this cool app?", dialogMessage());
    }

    /**
     * Returns the message text of the latest dialog and first asserts that it is showing. If no
     * dialog was shown, this fails with a null pointer error.
     */
    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
