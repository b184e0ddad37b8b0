/*
 * Checks the profile tab of the landing screen: the name it loads, the screen each entry opens,
 * and account deletion when the backend accepts or refuses it. profileTab sets the profile
 * redirect in the session before building landing so that it opens on this tab, then runs pending
 * main-looper work. Deletion is confirmed through the latest dialog. Its outcome is read from the
 * store, the session token and the started activity.
 */
package ai.fenvevan.view.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import ai.fenvevan.Backend;
import ai.fenvevan.R;
import ai.fenvevan.SignedIn;
import ai.fenvevan.h.SessionManager;
import ai.fenvevan.view.activity.BasicInformationActivity;
import ai.fenvevan.view.activity.EmailActivity;
import ai.fenvevan.view.activity.FaqActivity;
import ai.fenvevan.view.activity.LandingActivity;
import ai.fenvevan.view.activity.LoginActivity;
import ai.fenvevan.view.activity.PrivacyPolicyActivity;
import ai.fenvevan.view.activity.UserCaseActivity;
import ai.fenvevan.view.activity.UserDetailsViewActivity;
import ai.fenvevan.view.activity.robi.MyAccountRobiActivity;
import ai.fenvevan.view.activity.robi.SubscriptionRobiActivity;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {

    private static LandingActivity profileTab() {
        // Set before landing is built, so it is in the session when landing starts.
        SessionManager.getInstance(RuntimeEnvironment.getApplication()).setProfileRedirect(true);
        LandingActivity activity = Robolectric.buildActivity(LandingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void showsTheNameFromTheBackendAndOpensEachProfileScreen() {
        // profile() gives the user a saved profile whose name differs from the account's; without
        // it the tab shows the account's name.
        new SignedIn().profile();
        LandingActivity activity = profileTab();
        TextView name = activity.findViewById(R.id.profileName);
        Backend.waitFor(() -> name.getText().toString().equals("Rina Akter"));

        // Parallel arrays: the entry at index i must open the screen at index i, so both keep the
        // same order and length.
        int[] entries = {R.id.profileMyDetails, R.id.profileEditDetails, R.id.profileMyCases, R.id.profileContact,
                R.id.profileFaq, R.id.profileMyAccount, R.id.profileSubscription, R.id.profilePrivacyPolicy};
        Class<?>[] screens = {UserDetailsViewActivity.class, BasicInformationActivity.class, UserCaseActivity.class,
                EmailActivity.class, FaqActivity.class, MyAccountRobiActivity.class, SubscriptionRobiActivity.class,
                PrivacyPolicyActivity.class};
        Intent started = null;
        for (int i = 0; i < entries.length; i++) {
            activity.findViewById(entries[i]).performClick();
            // getNextStartedActivity consumes each intent, so every click is checked against its
            // own start.
            started = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
        // After the loop, started holds the last intent, the privacy policy one, which must say it
        // came from the profile.
        assertEquals("profile", started.getStringExtra("privacyValue"));
    }

    @Test
    public void aNewUserSeesTheAccountsName() {
        new SignedIn();
        TextView name = profileTab().findViewById(R.id.profileName);
        Backend.waitFor(() -> name.getText().toString().equals("Rina Das"));
    }

    @Test
    public void deletingTheAccountClearsTheSessionAndReturnsToSignIn() {
        SignedIn signedIn = new SignedIn();
        // Kept before deleting, since afterwards the store is checked for no user with this token.
        String token = signedIn.user.token;
        LandingActivity activity = profileTab();
        activity.findViewById(R.id.profileDeleteAccount).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.deleteAccountConfirm).performClick();

        Intent[] started = new Intent[1];
        // The intent is consumed inside the wait, so it is stored in the array to be checked
        // afterwards.
        Backend.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), started[0].getComponent().getClassName());
        assertNull(signedIn.backend.store.userByToken(token));
        assertNull(signedIn.backend.store.userByEmail("rina@example.com"));
        assertEquals("", SessionManager.getInstance(activity).getToken());
    }

    @Test
    public void aRefusedDeletionIsShownAndKeepsTheSession() {
        Backend.start();
        // A session whose token the backend does not accept; deletion must be refused and the
        // token kept.
        SessionManager.getInstance(RuntimeEnvironment.getApplication()).createLoginSession("1", "expired-token");
        LandingActivity activity = profileTab();
        activity.findViewById(R.id.profileDeleteAccount).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.deleteAccountConfirm).performClick();

        Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Please sign in again", ShadowToast.getTextOfLatestToast());
        assertEquals("expired-token", SessionManager.getInstance(activity).getToken());
        // A refused deletion starts no screen, so nothing is waiting in the queue.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
