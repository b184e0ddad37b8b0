/*
 * Walks the diagnose tab through the question chat, the photo upload and the results screen, then
 * checks what the backend and the session keep afterwards. Questions are read from the fragment's
 * views: lastMessage binds the newest chat item into a fresh holder, and pick clicks the answer
 * button with a given label. The other tests cover a resumed case the backend does not know, which
 * is reset, and a guest, who is told to sign in before any question appears.
 */
package ai.fenvevan.view.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.fenvevan.Backend;
import ai.fenvevan.R;
import ai.fenvevan.SignedIn;
import ai.fenvevan.backend.Store;
import ai.fenvevan.g.a.ImageChooser;
import ai.fenvevan.h.SessionManager;
import ai.fenvevan.view.activity.LandingActivity;
import ai.fenvevan.view.activity.PhotoCaptureActivity;
import ai.fenvevan.view.activity.ViewResultActivity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DiagnoseFragmentTest {

    /**
     * The session of the test application, read and set directly to prepare or check the active
     * case and its id.
     */
    private final SessionManager session = SessionManager.getInstance(RuntimeEnvironment.getApplication());

    private static DiagnoseFragment openTab(LandingActivity landing) {
        landing.findViewById(R.id.navigation_diagnose).performClick();
        Backend.waitFor(() -> true);
        // The cast fails if, after the tab click, the frame holds a fragment other than
        // DiagnoseFragment.
        return (DiagnoseFragment) landing.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    private static String lastMessage(DiagnoseFragment fragment) {
        RecyclerView list = fragment.getView().findViewById(R.id.chatRecyclerView);
        // A new holder of view type 0 is bound to the last position, so the item view must be a
        // TextView; with an empty list the position is -1.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, list.getAdapter().getItemCount() - 1);
        return ((TextView) holder.itemView).getText().toString();
    }

    /** The answer buttons of the current question. */
    private static LinearLayout input(DiagnoseFragment fragment) {
        return fragment.getView().findViewById(R.id.chatInputLayout);
    }

    private static void pick(DiagnoseFragment fragment, String option) {
        for (int i = 0; i < input(fragment).getChildCount(); i++) {
            // Every child of the input layout is taken to be a Button; the loop stops at the first
            // whose text matches, and if none does the error names the missing option.
            Button button = (Button) input(fragment).getChildAt(i);
            if (button.getText().toString().equals(option)) {
                button.performClick();
                return;
            }
        }
        throw new AssertionError("no option " + option);
    }

    @Test
    public void goesFromTheFirstQuestionThroughThePhotoToTheThreeConditions() throws Exception {
        SignedIn signedIn = new SignedIn();
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        DiagnoseFragment fragment = openTab(landing);

        fragment.getView().findViewById(R.id.startDiagnoseButton).performClick();
        Backend.waitFor(() -> input(fragment).getChildCount() == 2);
        assertEquals("Does the affected skin itch?", lastMessage(fragment));
        pick(fragment, "Yes");
        Backend.waitFor(() -> lastMessage(fragment).equals("Is the skin oozing or crusted?"));
        pick(fragment, "Yes");
        Backend.waitFor(() -> lastMessage(fragment).equals("Is the area painful to touch?"));
        pick(fragment, "No");
        Backend.waitFor(() -> lastMessage(fragment).equals("Please take a photo of the affected skin."));

        // The photo step: the camera, then (as PreviewDisplay does) the upload and the landing screen.
        input(fragment).getChildAt(0).performClick();
        // The first input child was clicked for the photo question and must start the camera
        // screen; the test then does the upload itself instead of driving that screen.
        assertEquals(PhotoCaptureActivity.class.getName(),
                shadowOf(landing).getNextStartedActivity().getComponent().getClassName());
        // A one-element array, because the callback lambda cannot assign a local variable.
        boolean[] uploaded = {false};
        new ImageChooser().uploadImage(SignedIn.jpeg(), ok -> uploaded[0] = ok);
        Backend.waitFor(() -> uploaded[0]);
        // After the upload, a fresh landing screen must start the results screen by itself.
        LandingActivity back = Robolectric.buildActivity(LandingActivity.class).setup().get();
        Backend.waitFor(() -> shadowOf(back).peekNextStartedActivity() != null);
        Intent results = shadowOf(back).getNextStartedActivity();
        assertEquals(ViewResultActivity.class.getName(), results.getComponent().getClassName());

        // Built from the intent landing started; its three rows must list the conditions in this
        // order.
        ViewResultActivity screen = Robolectric.buildActivity(ViewResultActivity.class, results).setup().get();
        assertEquals("Eczema", ((TextView) screen.findViewById(R.id.diseaseNameOne)).getText().toString());
        assertEquals("47%", ((TextView) screen.findViewById(R.id.text_view_percentage_one)).getText().toString());
        assertEquals("Fungal infection", ((TextView) screen.findViewById(R.id.diseaseNameTwo)).getText().toString());
        assertEquals("27%", ((TextView) screen.findViewById(R.id.text_view_percentage_two)).getText().toString());
        assertEquals("Viral infection", ((TextView) screen.findViewById(R.id.diseaseNameThree)).getText().toString());
        assertEquals("20%", ((TextView) screen.findViewById(R.id.text_view_percentage_three)).getText().toString());

        // The backend keeps it as a case of the user, with the answers and the photo.
        Store.Case kept = signedIn.backend.store.casesOf(signedIn.user.id).get(0);
        // The case read just above is the user's first stored one; the session must point at it
        // and no longer mark a case as active.
        assertEquals(kept.id, session.getCaseId());
        assertEquals("Eczema", kept.detail.getPredictedCondition1());
        assertEquals("Yes", kept.detail.getItch());
        assertEquals(1, kept.detail.getImages().size());
        assertFalse(session.hasActiveCase());
    }

    @Test
    public void aDiagnosisTheBackendNoLongerHasOffersANewOne() {
        new SignedIn();
        // Marks a case as active under the id gone, which the backend store does not contain,
        // before the tab opens.
        session.setActiveCase(true);
        session.setCaseId("gone");
        DiagnoseFragment fragment = openTab(Robolectric.buildActivity(LandingActivity.class).setup().get());

        Backend.waitFor(() -> fragment.getView().findViewById(R.id.startDiagnoseButton).getVisibility() == View.VISIBLE);
        assertEquals("This diagnosis is over; please start again", ShadowToast.getTextOfLatestToast());
        assertFalse(session.hasActiveCase());
    }

    @Test
    public void aGuestIsAskedToSignIn() {
        // Only the backend is started, with no session, so the start button meets a signed-out
        // user.
        Backend.start();
        DiagnoseFragment fragment = openTab(Robolectric.buildActivity(LandingActivity.class).setup().get());

        fragment.getView().findViewById(R.id.startDiagnoseButton).performClick();
        Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Please sign in again", ShadowToast.getTextOfLatestToast());
        // No question was asked, so the answer layout stays empty.
        assertTrue(input(fragment).getChildCount() == 0);
    }
}
