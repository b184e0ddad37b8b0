/*
 * Checks that the FAQ screen shows its first question exactly once and that its back button starts
 * the landing screen.
 */
package ai.fenvevan.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import ai.fenvevan.R;

import android.view.View;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FaqActivityTest {

    @Test
    public void showsTheQuestionsAndItsBackButtonReturns() {
        FaqActivity activity = Robolectric.buildActivity(FaqActivity.class).setup().get();
        ArrayList<View> questions = new ArrayList<>();
        // Collects every view under the content root that renders the question text. A count of
        // one means the question is shown and not duplicated.
        activity.findViewById(android.R.id.content).findViewsWithText(questions,
                activity.getString(R.string.faq_q1), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, questions.size());

        activity.findViewById(R.id.back_button).performClick();
        assertEquals(LandingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
