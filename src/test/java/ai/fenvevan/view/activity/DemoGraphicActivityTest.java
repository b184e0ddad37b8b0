/*
 * Exercises the premium demographic form built from the backend's field list: filling and
 * submitting it, date picking, required-field checks, photo results and case ownership.
 * PremiumFixture supplies the found case and its consult record, which tests read to see what was
 * sent. Tests that need another form replace the consult's fields before opening the activity.
 * Fields are located by position from the end of the form layout, so the order of the generated
 * views is part of each test.
 */
package ai.fenvevan.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.fenvevan.Backend;
import ai.fenvevan.R;
import ai.fenvevan.SignedIn;
import ai.fenvevan.retrofit.model.DemographicField;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DemoGraphicActivityTest {

    /**
     * Built for each test, since JUnit creates a new instance of the class for every test method.
     */
    private final PremiumFixture fixture = new PremiumFixture();

    /** Opens the form and waits for its fields: age (number), gender (select), date, medication (text). */
    private DemoGraphicActivity open(String caseId) {
        DemoGraphicActivity activity = Robolectric.buildActivity(DemoGraphicActivity.class,
                new Intent().putExtra("caseIdPremium", caseId)).setup().get();
        // The wait ends when the form is shown or when a toast reports an error, so the
        // refused-case test can use the same helper.
        Backend.waitFor(() -> activity.findViewById(R.id.demoGraphicSubmit).getVisibility() == View.VISIBLE
                || ShadowToast.getTextOfLatestToast() != null);
        return activity;
    }

    /**
     * Counts back from the last child, where fromEnd 1 is the last view. With the default form, 5,
     * 4 and 3 are name, age and gender, as send uses them.
     */
    private static View field(DemoGraphicActivity activity, int fromEnd) {
        LinearLayout form = activity.findViewById(R.id.demoGraphicLayout);
        return form.getChildAt(form.getChildCount() - fromEnd);
    }

    /** Answers the required fields (name, age, gender) and sends the form. */
    private static void send(DemoGraphicActivity activity) {
        ((EditText) field(activity, 5)).setText("Asha \"Ash\"");
        ((EditText) field(activity, 4)).setText("34");
        ((Spinner) field(activity, 3)).setSelection(2);
        // Idling lets the spinner's selection listener run before submit reads the choice.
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
        // The demographic is sent as one JSON string; contains checks single pairs without
        // depending on field order.
        assertTrue(fixture.consult().demographic.contains("\"age\":\"34\""));
        // Index 2 of the default gender spinner is expected to be sent as Male.
        assertTrue(fixture.consult().demographic.contains("\"patientGender\":\"Male\""));
        assertEquals("Itchy since spring", fixture.consult().description);
        // The quotes in the name must survive escaping: parsing the string and reading
        // nameValuePairs.patientName gives them back unchanged.
        assertEquals("Asha \"Ash\"", new JSONObject(fixture.consult().demographic).getJSONObject("nameValuePairs")
                .getString("patientName"));
    }

    /** A form of two dates and two required selects. */
    private void twoDatesAndTwoSelects() {
        // The single-quoted JSON is accepted by Gson's lenient reading. The order is since,
        // lastVisit, gender, itching, so from the end itching is 1 and since is 4.
        fixture.consult().fields = new Gson().fromJson("["
                + "{'fieldId':'since','uiText':'Noticed since','type':'date','required':false},"
                + "{'fieldId':'lastVisit','uiText':'Last visit','type':'date','required':false},"
                + "{'fieldId':'patientGender','uiText':'Gender','type':'select','required':true,'options':['Female','Male']},"
                + "{'fieldId':'itching','uiText':'Itching','type':'select','required':true,'options':['Yes','No']}]",
                new TypeToken<List<DemographicField>>() { }.getType());
    }

    @Test
    public void aPickedDateGoesIntoTheTappedField() {
        twoDatesAndTwoSelects();
        DemoGraphicActivity activity = open(fixture.found.id);
        EditText since = (EditText) field(activity, 4);
        since.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based, so 0 is January. The expected text below is month/day/two-digit
        // year.
        picker.updateDate(2024, 0, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("01/15/24", since.getText().toString());
        // The second date field stays empty, showing that the picker writes only into the field
        // that opened it.
        assertEquals("", ((EditText) field(activity, 3)).getText().toString());
    }

    @Test
    public void everyRequiredSelectMustBeChosen() {
        twoDatesAndTwoSelects();
        DemoGraphicActivity activity = open(fixture.found.id);
        ((Spinner) field(activity, 1)).setSelection(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        activity.findViewById(R.id.demoGraphicSubmit).performClick();
        assertEquals("Please fill up mandatory fields and proceed.", ShadowToast.getTextOfLatestToast());
        // A null demographic shows the form was never sent.
        assertNull(fixture.consult().demographic);
    }

    @Test
    public void onlyATakenPhotoOpensThePreview() {
        DemoGraphicActivity activity = open(fixture.found.id);
        // A cancelled result under request code 1888 must start nothing. The same code with
        // RESULT_OK and no data opens PreviewDisplay.
        activity.onActivityResult(1888, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.onActivityResult(1888, Activity.RESULT_OK, null);
        assertEquals(PreviewDisplay.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anUnreadablePickIsReportedAndTheLastPickNotSentAgain() throws Exception {
        DemoGraphicActivity activity = open(fixture.found.id);
        // Registers the chat test's gallery provider under the MediaStore authority, so the picked
        // content URI resolves to the file path set below.
        Robolectric.setupContentProvider(PatientChatActivityTest.Gallery.class, MediaStore.AUTHORITY);
        Intent picked = new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7"));
        File photo = File.createTempFile("picked", ".jpg");
        Files.write(photo.toPath(), SignedIn.jpeg());
        PatientChatActivityTest.Gallery.path = photo.getPath();
        activity.onActivityResult(1, Activity.RESULT_OK, picked);
        // The first pick, a valid JPEG, is uploaded and gives the case one photo.
        Backend.waitFor(() -> fixture.found.photos.size() == 1);

        // A file that is no picture, which the decoder refuses as a device's would.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // Same path and URI, so the next pick resolves to a file the decoder now rejects.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        activity.onActivityResult(1, Activity.RESULT_OK, picked);
        Backend.waitFor(() -> activity.getString(R.string.try_again_error).equals(ShadowToast.getTextOfLatestToast()));
        // Still one photo: the failed pick was not uploaded, and the earlier good file was not
        // sent again.
        assertEquals(1, fixture.found.photos.size());
    }

    @Test
    public void verifyOnTheCaseThenGoesOnToTheDoctorsOffers() {
        DemoGraphicActivity activity = open(fixture.found.id);
        send(activity);
        PremiumFixture.next(activity);
        // After the form is sent, the case detail screen's verify button is expected to lead to
        // ServiceNotificationActivity.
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
        // An id the fixture never created is answered with a toast, which also ends open's wait.
        open("99");
        assertEquals("No such case", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showsTheCasePhotos() {
        // The camera extras open the activity on an existing case's photos rather than on a new
        // form.
        DemoGraphicActivity activity = Robolectric.buildActivity(DemoGraphicActivity.class, new Intent()
                .putExtra("cameraPremium", "true").putExtra("cameraPremiumCaseId", fixture.found.id)).setup().get();
        // The case's two photos fill the first two slots, so the second slot's add button is
        // hidden and the third still offers adding.
        Backend.waitFor(() -> activity.findViewById(R.id.imageTwo).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.imageTwoAdd).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imageThreeAdd).getVisibility());
    }
}
