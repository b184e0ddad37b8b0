/*
 * Drives the treatment screen against the test backend. A sticky result event supplies the three
 * conditions, and the tests then wait either for treatment text fetched from the backend or for
 * the refusal toast.
 */
package ai.fenvevan.view.activity;

import static org.junit.Assert.assertEquals;

import ai.fenvevan.Backend;
import ai.fenvevan.R;
import ai.fenvevan.SignedIn;
import ai.fenvevan.event.ResultEvent;

import android.content.Intent;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TreatmentActivityTest {

    @Test
    public void theTreatmentOfTheResultsComesFromTheBackend() {
        new SignedIn();
        // Posted sticky before the activity is built, so the screen still receives it when it
        // subscribes during setup. The three groups of four arguments each start with a percentage
        // and a condition name.
        EventBus.getDefault().postSticky(new ResultEvent(50, "Eczema", "", "", 30, "Fungal infection", "", "", 20, "x", "", ""));
        TreatmentActivity screen = Robolectric.buildActivity(TreatmentActivity.class).setup().get();
        TextView text = screen.findViewById(R.id.treatment_text);
        Backend.waitFor(() -> text.getText().toString().startsWith("Eczema: Moisturise"));
        assertEquals(true, text.getText().toString().contains("Fungal infection: Keep the area dry"));
    }

    @Test
    public void theOnlineTreatmentOfACaseNotTheUsersIsRefused() {
        new SignedIn();
        // Case id "99" is not one of the signed-in user's cases, so the screen shows the "No such
        // case" toast instead of any treatment text.
        Robolectric.buildActivity(TreatmentActivity.class, new Intent().putExtra("pastCaseId", "99")).setup();
        Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No such case", ShadowToast.getTextOfLatestToast());
    }
}
