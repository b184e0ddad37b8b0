/*
 * Checks the basic-information form against the in-process backend: loading a saved profile into
 * its fields and spinners, saving an edit, prefilling a new user's name and reporting a refused
 * save. Each test makes a fresh SignedIn, which clears the backend's store, so tests do not share
 * users or profiles.
 */
package ai.fenvevan.view.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import ai.fenvevan.Backend;
import ai.fenvevan.R;
import ai.fenvevan.SignedIn;
import ai.fenvevan.h.SessionManager;

import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BasicInformationActivityTest {

    /**
     * Saves the profile before the activity starts. It then waits until the occupation field shows
     * the saved value, which marks the load as finished.
     */
    private static BasicInformationActivity loaded(SignedIn signedIn) {
        signedIn.profile();
        BasicInformationActivity activity = Robolectric.buildActivity(BasicInformationActivity.class).setup().get();
        EditText occupation = activity.findViewById(R.id.occupationEditBox);
        Backend.waitFor(() -> occupation.getText().toString().equals("Teacher"));
        return activity;
    }

    @Test
    public void loadsTheProfileAndSavesTheEditedOne() {
        SignedIn signedIn = new SignedIn();
        BasicInformationActivity activity = loaded(signedIn);
        assertEquals("Rina Akter", ((EditText) activity.findViewById(R.id.nameEditBox)).getText().toString());
        assertEquals("03/05/90", ((EditText) activity.findViewById(R.id.dobEditBox)).getText().toString());

        Spinner blood = activity.findViewById(R.id.Bloodspinner);
        assertEquals("B+", blood.getSelectedItem());
        // getCount counts every entry of the spinner's adapter, so this pins the full list of
        // choices.
        assertEquals(8, blood.getCount());

        ((EditText) activity.findViewById(R.id.occupationEditBox)).setText("Nurse");
        // Index 4 of those entries must end up in the store as O+, as asserted below.
        blood.setSelection(4);
        // Idling lets the spinner's selection callback run before the save click reads it.
        shadowOf(getMainLooper()).idle();
        activity.findViewById(R.id.save).performClick();
        // Waits for any toast, since the save answer arrives from the backend asynchronously.
        Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Basic information updated", ShadowToast.getTextOfLatestToast());
        assertEquals("Nurse", signedIn.backend.store.profiles.get(signedIn.user).getOccupation());
        assertEquals("O+", signedIn.backend.store.profiles.get(signedIn.user).getBloodGroup());
    }

    @Test
    public void aNewUsersFormHasTheAccountsNameAndAllChoices() {
        new SignedIn();
        BasicInformationActivity activity = Robolectric.buildActivity(BasicInformationActivity.class).setup().get();
        EditText name = activity.findViewById(R.id.nameEditBox);
        // With no saved profile, the name field is filled from the account; the wait ends when it
        // appears.
        Backend.waitFor(() -> name.getText().toString().equals("Rina Das"));
        assertEquals(2, ((Spinner) activity.findViewById(R.id.Malespinner)).getCount());
    }

    @Test
    public void aSaveTheBackendRefusesIsReportedAsFailed() {
        SignedIn signedIn = new SignedIn();
        BasicInformationActivity activity = loaded(signedIn);
        ((EditText) activity.findViewById(R.id.nameEditBox)).setText("Rina Das");
        // The save request now carries a token the store's signIn never issued, so the backend
        // refuses it while the earlier load already succeeded.
        SessionManager.getInstance(activity).createLoginSession(signedIn.user.id, "expired-token");
        activity.findViewById(R.id.save).performClick();
        Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.basic_information_not_saved), ShadowToast.getTextOfLatestToast());
        // The stored profile keeps its old name, showing that nothing was written.
        assertEquals("Rina Akter", signedIn.backend.store.profiles.get(signedIn.user).getName());
    }
}
