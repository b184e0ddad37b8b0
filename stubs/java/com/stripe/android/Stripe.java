// Stand-in for Stripe (stripe-android before v10): Stripe's service cannot be used from here, so no
// card is charged. The publishable key is taken as given. createToken answers, posted to the main
// thread:
//   - unpaid (the default): onError(CardException "The card was not charged.");
//   - paid, after a test's own call Stripe.setTestPaid(true): onSuccess with a new card token.
package com.stripe.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.stripe.android.exception.CardException;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

import java.util.UUID;

public class Stripe {

    private static volatile boolean testPaid;

    /**
     * Key ignored; Stripe's constructor throws on an empty or secret (sk_) key.
     */
    public Stripe(Context context, String publishableKey) {
    }

    public void createToken(final Card card, final TokenCallback callback) {
        final boolean paid = testPaid;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (paid) {
                callback.onSuccess(new Token("card-" + UUID.randomUUID()));
            } else {
                callback.onError(new CardException("The card was not charged."));
            }
        });
    }

    /** Test hook: true makes the following card tokens succeed; false (the default) declines them. */
    public static void setTestPaid(boolean paid) {
        testPaid = paid;
    }
}
