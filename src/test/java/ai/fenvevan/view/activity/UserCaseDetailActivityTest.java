/*
 * Exercises the single-case screen, which loads one case from the test backend by its "caseId"
 * extra. The open helper waits until the first condition name is filled, which marks the case as
 * loaded, before any assertion reads the views. Other helpers read a TextView, wait for and take
 * the next started Intent, and confirm the delete dialog. The tests cover the displayed fields, an
 * uploaded photo, deleting with and without a doctor attached, the premium and wiki links, and
 * refusing another user's case.
 */
package ai.fenvevan.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import ai.fenvevan.Backend;
import ai.fenvevan.SignedIn;
import ai.fenvevan.R;
import ai.fenvevan.backend.Store;
import ai.fenvevan.d.WikiEvent;
import ai.fenvevan.g.a.ImageChooser;
import ai.fenvevan.retrofit.model.PremiumCaseResponse;
import ai.fenvevan.retrofit.model.UserCaseDetail;
import ai.fenvevan.view.b.WikiFragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserCaseDetailActivityTest {

    /**
     * "caseId" is the extra the screen reads. Waiting for diseaseNameOne to be non-empty keeps the
     * callers from racing the backend answer.
     */
    private static UserCaseDetailActivity open(Store.Case shown) {
        UserCaseDetailActivity activity = Robolectric.buildActivity(UserCaseDetailActivity.class,
                new Intent().putExtra("caseId", shown.id)).setup().get();
        TextView name = activity.findViewById(R.id.diseaseNameOne);
        Backend.waitFor(() -> name.getText().length() > 0);
        return activity;
    }

    private static String text(UserCaseDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Peeks until an Intent appears, because the start follows a backend reply, then consumes it
     * with getNextStartedActivity.
     */
    private static Intent next(UserCaseDetailActivity activity) {
        Backend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Taps delete, then the positive button of the latest dialog, which is the confirmation that
     * tap raises. The cast assumes that dialog is an androidx AlertDialog.
     */
    private static void confirmDelete(UserCaseDetailActivity activity) {
        activity.findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void showsTheCasesConditionsSymptomsDateAndImages() {
        UserCaseDetailActivity activity = open(new SignedIn().add("Eczema", "Psoriasis", "Acne"));

        assertEquals("There is 72% chance of Eczema", text(activity, R.id.diseaseNameOne_percent));
        assertEquals("Psoriasis", text(activity, R.id.diseaseNameTwo));
        assertEquals("8%", text(activity, R.id.text_view_percentage_three));
        assertEquals("Itching: Yes, Oozing: Yes", text(activity, R.id.sympTomsValue));
        assertEquals("01 May, 2020", text(activity, R.id.date));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imageTwo).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.imageThree).getVisibility());
    }

    @Test
    public void showsThePhotoUploadedToTheCase() throws Exception {
        // With invalid image data disallowed, Robolectric's BitmapFactory fails on bytes it cannot
        // decode instead of returning a blank bitmap. Only a real decoded picture can then replace
        // the placeholder.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        Store.Case shown = new SignedIn().add("Eczema", "Psoriasis", "Acne");
        // A one-element array is used because a lambda can capture only effectively final locals;
        // the upload callback writes its result into the array.
        boolean[] uploaded = {false};
        // Uploads the test JPEG and waits for the callback to report success before the screen is
        // opened.
        new ImageChooser().uploadImage(SignedIn.jpeg(), ok -> uploaded[0] = ok);
        Backend.waitFor(() -> uploaded[0]);
        ImageView photo = open(shown).findViewById(R.id.imageThree);

        // Glide's placeholder stays until it has decoded a picture that the backend served.
        Backend.waitFor(() -> shadowOf(photo.getDrawable()).getCreatedFromResId() != R.drawable.loading);
    }

    @Test
    public void deleteRemovesTheCaseAndReturnsToTheList() {
        SignedIn signedIn = new SignedIn();
        UserCaseDetailActivity activity = open(signedIn.add("Eczema", "Psoriasis", "Acne"));

        confirmDelete(activity);
        assertEquals(UserCaseActivity.class.getName(), next(activity).getComponent().getClassName());
        // Checks the backend's store directly, so the test proves the delete reached the backend
        // and not just the UI.
        assertEquals(0, signedIn.backend.store.cases.size());
    }

    @Test
    public void aCaseWithADoctorIsNotDeleted() {
        SignedIn signedIn = new SignedIn();
        Store.Case sent = signedIn.add("Eczema", "Psoriasis", "Acne");
        // Any premium response, even an empty one, makes the case count as sent to a doctor. The
        // delete is then refused with a toast, and the store still holds one case.
        sent.premium = new PremiumCaseResponse();
        UserCaseDetailActivity activity = open(sent);

        confirmDelete(activity);
        Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("A case sent to a doctor cannot be deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(1, signedIn.backend.store.cases.size());
    }

    @Test
    public void verifyGoesOnToThePremiumConsult() {
        Store.Case free = new SignedIn().add("Eczema", "Psoriasis", "Acne");
        UserCaseDetailActivity activity = open(free);

        activity.findViewById(R.id.verify_doctor).performClick();
        Intent opened = next(activity);
        assertEquals(DemoGraphicActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(free.id, opened.getStringExtra("caseIdPremium"));
    }

    @Test
    public void aConditionsWikiLinkOpensTheWikiTabOnIt() {
        Store.Case shown = new SignedIn().add("Eczema", "Psoriasis", "Acne");
        UserCaseDetailActivity activity = open(shown);

        activity.findViewById(R.id.wikiLinkLayoutOne).performClick();
        // No wait is needed here, because the wiki link starts LandingActivity at once and passes
        // the case id as "pastCaseId".
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(shown.id, opened.getStringExtra("pastCaseId"));
        // Building LandingActivity from that Intent checks the receiving side: the wiki tab is
        // selected, and WikiFragment's static URL points at the condition's page.
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class, opened).setup().get();
        assertEquals(R.id.navigation_wiki, ((BottomNavigationView) landing.findViewById(R.id.navigation)).getSelectedItemId());
        assertEquals("https://sampleapp.example/wiki/Eczema", WikiFragment.wikiUrl);
        // EventBus.getDefault() is shared by every test in the process, so the sticky WikiEvent
        // this flow leaves is removed to keep it from reaching later screens.
        EventBus.getDefault().removeStickyEvent(WikiEvent.class);
    }

    @Test
    public void anotherUsersCaseIsNotShown() {
        Store store = new SignedIn().backend.store;
        // The case is added under a second user while the session belongs to the signed-in one, so
        // the screen answers with "No such case".
        Store.Case theirs = store.addCase(store.addUser("Other", "other@example.org", "secret2").id, new UserCaseDetail());
        Robolectric.buildActivity(UserCaseDetailActivity.class, new Intent().putExtra("caseId", theirs.id)).setup();

        Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No such case", ShadowToast.getTextOfLatestToast());
    }
}
