package ai.fenvevan.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import ai.fenvevan.FenvevanApplication;
import ai.fenvevan.R;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void startsThroughTheManifestAndShowsItsForm() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof FenvevanApplication);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertNotNull((EditText) activity.findViewById(R.id.emailSignIn));
        assertNotNull((EditText) activity.findViewById(R.id.passwordSignIn));
        assertNotNull((Button) activity.findViewById(R.id.loginButton));
        assertEquals("Sign Up", ((TextView) activity.findViewById(R.id.signUp)).getText().toString());
    }
}
