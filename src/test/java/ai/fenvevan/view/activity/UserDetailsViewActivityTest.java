package ai.fenvevan.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import ai.fenvevan.Backend;
import ai.fenvevan.R;
import ai.fenvevan.SignedIn;
import ai.fenvevan.backend.BackendServer;
import ai.fenvevan.backend.Store;
import ai.fenvevan.data.source.ImageCodec;
import ai.fenvevan.h.SessionManager;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserDetailsViewActivityTest {

    @Test
    public void fillsTheProfileFromTheBackendAndShowsTheSavedPicture() {
        BackendServer backend = Backend.start();
        Store.User user = SignedIn.user(backend, "01812345678");
        SignedIn.profile(backend, user);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        SessionManager.getInstance(RuntimeEnvironment.getApplication())
                .setProfileImageUrl(new ImageCodec().encode(png.toByteArray()));

        UserDetailsViewActivity activity = Robolectric.buildActivity(UserDetailsViewActivity.class).setup().get();
        TextView dob = activity.findViewById(R.id.dobText);
        Backend.waitFor(() -> dob.getText().toString().equals("03/05/90"));
        assertEquals("Rina Akter", ((TextView) activity.findViewById(R.id.meName)).getText().toString());
        assertEquals("Teacher", ((TextView) activity.findViewById(R.id.occupationText)).getText().toString());
        assertEquals("B+", ((TextView) activity.findViewById(R.id.bloodGroupText)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.meProfile).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.gallery_image).getVisibility());

        activity.findViewById(R.id.back_button).performClick();
        assertEquals(LandingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
