/*
 * Tests that the support-mail screen puts its subject and body fields into a mail intent, wraps
 * that intent in a chooser, and starts nothing while the body is empty.
 */
package ai.fenvevan.view.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import ai.fenvevan.R;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EmailActivityTest {

    @Test
    public void opensTheMailChooserAddressedToSupport() {
        EmailActivity activity = Robolectric.buildActivity(EmailActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.email_subject)).setText("Photo upload");
        ((EditText) activity.findViewById(R.id.email_body)).setText("The upload stops at 50%.");
        activity.findViewById(R.id.sendEmail).performClick();

        // The click starts a chooser whose EXTRA_INTENT carries the actual mail intent. The
        // recipient, subject and body are read from that inner intent, not from the chooser.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"support@skinapp.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Photo upload", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("The upload stops at 50%.", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void anEmptyBodyAsksToFillBothFields() {
        EmailActivity activity = Robolectric.buildActivity(EmailActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.email_subject)).setText("Photo upload");
        // Only the subject is filled in. The screen must show the fill-in toast, and the null
        // check confirms that no intent was started.
        activity.findViewById(R.id.sendEmail).performClick();

        assertEquals(activity.getString(R.string.email_info_fill_up_ino), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
