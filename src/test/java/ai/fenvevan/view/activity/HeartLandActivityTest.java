/*
 * Tests the card-payment screen, which is built with amount, currency, doctor-country and case
 * extras and loads a bundled asset page into its WebView. A card is submitted by calling the
 * page's alert handler with a single-use token message. The fixture's `servicePaid` flag decides
 * whether the charge succeeds and whether the case becomes premium.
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HeartLandActivityTest {

    /**
     * Every `open` asserts that the WebView loaded exactly this asset URL.
     */
    private static final String PAGE = "file:///android_asset/heartland.html";

    private final PremiumFixture fixture = new PremiumFixture();

    /** Opens the card page as the premium screen does for the American doctor. */
    private WebView open() {
        Intent intent = new Intent().putExtra("amount", 3000).putExtra("promotionAmount", 2500)
                .putExtra("currency", "USD").putExtra("currencySymbol", "$").putExtra("doctorCountry", "USA")
                .putExtra("caseIdPremium", fixture.found.id);
        HeartLandActivity activity = Robolectric.buildActivity(HeartLandActivity.class, intent).setup().get();
        WebView page = activity.findViewById(R.id.webView);
        assertEquals(PAGE, shadowOf(page).getLastLoadedUrl());
        return page;
    }

    /** Opens the card page and submits a card there. */
    private HeartLandActivity payByCard() {
        WebView page = open();
        // `open` returns only the page, so the activity is recovered from the WebView's context.
        HeartLandActivity activity = (HeartLandActivity) page.getContext();
        // The message is the token prefix followed by "card-test", in the form the screen reads as
        // a submitted card.
        shadowOf(page).getWebChromeClient().onJsAlert(page, PAGE, "Here is a single-use token: card-test",
                new JsResult(result -> { }));
        return activity;
    }

    @Test
    public void anUnpaidCardIsDeclined() {
        payByCard();
        // The charge result arrives asynchronously, so the test waits for the decline toast
        // itself. Only then does it check that the case stayed non-premium.
        Backend.waitFor(() -> "The card was not charged.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(fixture.found.premium);
    }

    @Test
    public void aNewPaymentOpensTheCardPageAgainAfterALinkWasFollowed() {
        WebView page = open();
        // Follows an outside link and closes the screen. The second `open` then repeats its own
        // assertion that the new screen loads the card page.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://cards.example/help");
        ((HeartLandActivity) page.getContext()).finish();
        open();
    }

    @Test
    public void aPaidCardMakesTheCasePremium() {
        fixture.consult().servicePaid = true;
        PremiumFixture.confirmSuccess(payByCard());
        assertNotNull(fixture.found.premium);
    }
}
