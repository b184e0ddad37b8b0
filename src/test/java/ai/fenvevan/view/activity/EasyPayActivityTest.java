/*
 * Robolectric tests for the payment screen that follows the doctor screen. Each test selects the
 * doctor, accepts the terms and pays on the doctor screen, then builds the payment screen from the
 * intent that `PremiumFixture.next` takes from that screen. The tests fetch the page the screen
 * loaded in its WebView, pull out the page's alert text and pass it to the screen's
 * WebChromeClient. The fixture's consult record has a `servicePaid` flag, and that flag decides
 * whether the case ends up premium.
 */
package ai.fenvevan.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import ai.fenvevan.Backend;
import ai.fenvevan.R;

import android.content.Intent;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class EasyPayActivityTest {

    /**
     * JUnit builds a new test instance for each test method, so every test gets a fresh fixture,
     * case and consult record.
     */
    private final PremiumFixture fixture = new PremiumFixture();

    /** Starts the payment from the doctor screen, which opens the payment screen. */
    private ActivityController<EasyPayActivity> open() {
        VerifyDoctorActivity doctors = Robolectric.buildActivity(VerifyDoctorActivity.class,
                new Intent().putExtra("caseId", fixture.found.id)).setup().get();
        RadioButton bd = doctors.findViewById(R.id.bdDoctorRadioButton);
        // Waits until the doctor radio button is checked before going on, so the terms click and
        // the pay click act on a screen whose doctor choice is already set.
        Backend.waitFor(bd::isChecked);
        doctors.findViewById(R.id.checkBoxTerms).performClick();
        doctors.findViewById(R.id.PayNowButton).performClick();
        // The payment screen is built and set up here from the intent that `PremiumFixture.next`
        // derives from the doctor screen, rather than being launched by that screen.
        return Robolectric.buildActivity(EasyPayActivity.class, PremiumFixture.next(doctors)).setup();
    }

    /** Opens the page and hands its alert, after the prefix, to the screen. */
    private EasyPayActivity pay(String prefix) throws IOException {
        EasyPayActivity activity = open().get();
        WebView page = activity.findViewById(R.id.webView);
        String url = shadowOf(page).getLastLoadedUrl();
        String html;
        // Reads the whole page at the loaded URL as UTF-8 text, so the alert message it contains
        // can be found.
        try (InputStream in = new URL(url).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Captures the text between the single quotes of the first `alert('...')` call. For
        // example, `alert('abc')` yields group(1) "abc". If there is no match, `group` throws,
        // because the result of `find` is not checked.
        Matcher alert = Pattern.compile("alert\\('([^']*)'\\)").matcher(html);
        alert.find();
        // Calls `onJsAlert` with the prefix followed by the captured text. The JsResult callback
        // does nothing, so only the screen's handling of the message matters.
        shadowOf(page).getWebChromeClient().onJsAlert(page, url, prefix + alert.group(1), new JsResult(result -> { }));
        return activity;
    }

    @Test
    public void anUnpaidPageFailsAndIsReported() throws IOException {
        pay("");
        assertEquals("Payment failed. Try again later.", ShadowToast.getTextOfLatestToast());
        // The doctor screen reports "makePayment" too; the page's outcome is the second report.
        Backend.waitFor(() -> Collections.frequency(fixture.consult().events, "makePayment:") == 2);
        assertNull(fixture.found.premium);
    }

    @Test
    public void aPaidPageSucceedsAndTheCaseBecomesPremium() throws IOException {
        fixture.consult().servicePaid = true;
        PremiumFixture.confirmSuccess(pay(""));
        assertNotNull(fixture.found.premium);
    }

    @Test
    public void aPaidAlertAfterTheTokenPrefixSucceedsToo() throws IOException {
        fixture.consult().servicePaid = true;
        // Uses the same token prefix the card page sends. This shows that a paid alert succeeds
        // whether or not the message carries that prefix.
        PremiumFixture.confirmSuccess(pay("Here is a single-use token: "));
        assertNotNull(fixture.found.premium);
    }

    @Test
    public void aRecreatedScreenRestoresItsPage() {
        ActivityController<EasyPayActivity> controller = open();
        WebView shown = controller.get().findViewById(R.id.webView);
        String url = shadowOf(shown).getLastLoadedUrl();
        // Records the loaded URL in the shadow's back-forward history before recreating, so the
        // check can read the current item on the recreated screen's WebView.
        shadowOf(shown).pushEntryToHistory(url);
        WebView page = controller.recreate().get().findViewById(R.id.webView);
        assertEquals(url, page.copyBackForwardList().getCurrentItem().getUrl());
    }
}
