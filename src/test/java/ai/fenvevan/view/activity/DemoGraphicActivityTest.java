package ai.fenvevan.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.fenvevan.Backend;
import ai.fenvevan.R;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DemoGraphicActivityTest {

    private final PremiumFixture fixture = new PremiumFixture();

    /** Opens the form and waits for its fields: age (number), gender (select), date, medication (text). */
    private DemoGraphicActivity open(String caseId) {
        DemoGraphicActivity activity = Robolectric.buildActivity(DemoGraphicActivity.class,
                new Intent().putExtra("caseIdPremium", caseId)).setup().get();
        Backend.waitFor(() -> activity.findViewById(R.id.demoGraphicSubmit).getVisibility() == View.VISIBLE
                || ShadowToast.getTextOfLatestToast() != null);
        return activity;
    }

    private static View field(DemoGraphicActivity activity, int fromEnd) {
        LinearLayout form = activity.findViewById(R.id.demoGraphicLayout);
        return form.getChildAt(form.getChildCount() - fromEnd);
    }

    /** Answers the required fields (name, age, gender) and sends the form. */
    private static void send(DemoGraphicActivity activity) {
        ((EditText) field(activity, 5)).setText("Asha");
        ((EditText) field(activity, 4)).setText("34");
        ((Spinner) field(activity, 3)).setSelection(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        activity.findViewById(R.id.demoGraphicSubmit).performClick();
    }

    @Test
    public void sendsTheAnswersAndGoesOnToTheDoctorsOffers() throws Exception {
        DemoGraphicActivity activity = open(fixture.found.id);
        ((EditText) activity.findViewById(R.id.description)).setText("Itchy since spring");
        send(activity);

        Intent next = PremiumFixture.next(activity);
        assertEquals(PremiumConfirmationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(fixture.found.id, next.getStringExtra("caseIdPremium"));
        assertTrue(fixture.consult().demographic.contains("\"age\":\"34\""));
        assertTrue(fixture.consult().demographic.contains("\"patientGender\":\"Male\""));
        assertEquals("Itchy since spring", fixture.consult().description);
        assertEquals("Asha", new JSONObject(fixture.consult().demographic).getJSONObject("nameValuePairs")
                .getString("patientName"));
    }

    @Test
    public void verifyOnTheCaseThenGoesOnToTheDoctorsOffers() {
        DemoGraphicActivity activity = open(fixture.found.id);
        send(activity);
        PremiumFixture.next(activity);
        UserCaseDetailActivity detail = Robolectric.buildActivity(UserCaseDetailActivity.class,
                new Intent().putExtra("caseId", fixture.found.id)).setup().get();
        detail.findViewById(R.id.verify_doctor).performClick();
        assertEquals(ServiceNotificationActivity.class.getName(), PremiumFixture.next(detail).getComponent().getClassName());
    }

    @Test
    public void refusesAMissingRequiredAnswer() {
        DemoGraphicActivity activity = open(fixture.found.id);
        ((Spinner) field(activity, 3)).setSelection(1);
        activity.findViewById(R.id.demoGraphicSubmit).performClick();
        assertEquals("Please fill up mandatory fields and proceed.", ShadowToast.getTextOfLatestToast());
        assertNull(fixture.consult().demographic);
    }

    @Test
    public void anotherUsersCaseIsRefused() {
        open("99");
        assertEquals("No such case", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showsTheCasePhotos() {
        DemoGraphicActivity activity = Robolectric.buildActivity(DemoGraphicActivity.class, new Intent()
                .putExtra("cameraPremium", "true").putExtra("cameraPremiumCaseId", fixture.found.id)).setup().get();
        Backend.waitFor(() -> activity.findViewById(R.id.imageTwo).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.imageTwoAdd).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imageThreeAdd).getVisibility());
    }
}
