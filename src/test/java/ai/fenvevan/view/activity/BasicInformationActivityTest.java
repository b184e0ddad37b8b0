package ai.fenvevan.view.activity;

import static org.junit.Assert.assertEquals;

import ai.fenvevan.Backend;
import ai.fenvevan.R;
import ai.fenvevan.SignedIn;
import ai.fenvevan.backend.BackendServer;
import ai.fenvevan.backend.Store;

import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BasicInformationActivityTest {

    private static BasicInformationActivity loaded(BackendServer backend, Store.User user) {
        SignedIn.profile(backend, user);
        BasicInformationActivity activity = Robolectric.buildActivity(BasicInformationActivity.class).setup().get();
        EditText occupation = activity.findViewById(R.id.occupationEditBox);
        Backend.waitFor(() -> occupation.getText().toString().equals("Teacher"));
        return activity;
    }

    @Test
    public void loadsTheProfileAndSavesTheEditedOne() {
        BackendServer backend = Backend.start();
        Store.User user = SignedIn.user(backend, "01812345678");
        BasicInformationActivity activity = loaded(backend, user);
        assertEquals("Rina Akter", ((EditText) activity.findViewById(R.id.nameEditBox)).getText().toString());
        assertEquals("03/05/90", ((EditText) activity.findViewById(R.id.dobEditBox)).getText().toString());

        ((EditText) activity.findViewById(R.id.occupationEditBox)).setText("Nurse");
        activity.findViewById(R.id.save).performClick();
        Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Basic information updated", ShadowToast.getTextOfLatestToast());
        assertEquals("Nurse", backend.store.profiles.get(user).getOccupation());
        assertEquals("B+", backend.store.profiles.get(user).getBloodGroup());
    }

    @Test
    public void aNewUsersFormHasTheAccountsNameAndAllChoices() {
        SignedIn.user(Backend.start(), "01812345678");
        BasicInformationActivity activity = Robolectric.buildActivity(BasicInformationActivity.class).setup().get();
        EditText name = activity.findViewById(R.id.nameEditBox);
        Backend.waitFor(() -> name.getText().toString().equals("Rina Das"));
        assertEquals(2, ((Spinner) activity.findViewById(R.id.Malespinner)).getCount());
    }

    @Test
    public void aSaveTheBackendRefusesIsReportedAsFailed() {
        BackendServer backend = Backend.start();
        Store.User user = SignedIn.user(backend, "01812345678");
        BasicInformationActivity activity = loaded(backend, user);
        ((EditText) activity.findViewById(R.id.nameEditBox)).setText("");
        activity.findViewById(R.id.save).performClick();
        Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.basic_information_not_saved), ShadowToast.getTextOfLatestToast());
        assertEquals("Rina Akter", backend.store.profiles.get(user).getName());
    }
}
