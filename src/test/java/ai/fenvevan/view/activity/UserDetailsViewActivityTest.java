/*
 * Seeds the signed-in user's profile, then checks that the profile screen fills its fields from
 * the test backend and that its back button returns to LandingActivity.
 */
package ai.fenvevan.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import ai.fenvevan.Backend;
import ai.fenvevan.R;
import ai.fenvevan.SignedIn;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserDetailsViewActivityTest {

    @Test
    public void fillsTheProfileFromTheBackend() {
        // profile() is called on the fresh SignedIn to give the user the profile data the screen
        // then shows.
        new SignedIn().profile();

        UserDetailsViewActivity activity = Robolectric.buildActivity(UserDetailsViewActivity.class).setup().get();
        TextView dob = activity.findViewById(R.id.dobText);
        // The date of birth is the field waited on. Once it has arrived, the other fields are read
        // without a further wait, which assumes they come from the same answer.
        Backend.waitFor(() -> dob.getText().toString().equals("03/05/90"));
        assertEquals("Rina Akter", ((TextView) activity.findViewById(R.id.meName)).getText().toString());
        assertEquals("Teacher", ((TextView) activity.findViewById(R.id.occupationText)).getText().toString());
        assertEquals("B+", ((TextView) activity.findViewById(R.id.bloodGroupText)).getText().toString());

        activity.findViewById(R.id.back_button).performClick();
        assertEquals(LandingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
