/*
 * Checks that the continue button on the service notification screen opens VerifyDoctorActivity
 * and passes on both the caseId and fromFreeCase extras unchanged.
 */
package ai.fenvevan.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import ai.fenvevan.R;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceNotificationActivityTest {

    @Test
    public void continueGoesOnToTheDoctorsOffersWithTheCase() {
        // The case id "4" and the fromFreeCase value are plain strings that the test matches on
        // the opened intent.
        ServiceNotificationActivity activity = Robolectric.buildActivity(ServiceNotificationActivity.class,
                new Intent().putExtra("caseId", "4").putExtra("fromFreeCase", "fromFreeCase")).setup().get();
        activity.findViewById(R.id.service_notification_continue).performClick();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(VerifyDoctorActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("4", opened.getStringExtra("caseId"));
        assertEquals("fromFreeCase", opened.getStringExtra("fromFreeCase"));
    }
}
