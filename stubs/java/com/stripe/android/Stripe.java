// Stand-in for Stripe (stripe-android before v10): Stripe's service cannot be used from here, so no
// card is charged. As with Stripe, the constructor refuses an empty or secret ("sk_") key with
// IllegalArgumentException. createToken answers, posted to the main thread:
//   - unpaid (the default): onError(CardException "Your card was declined.");
//   - paid, after a test's own call Stripe.setTestPaid(true): onSuccess(Token "tok_" + 24 letters/digits)
//     for a card that passes validateCard(), else onError(CardException "Your card's details are invalid.").
package com.stripe.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.stripe.android.exception.CardException;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

import java.security.SecureRandom;

public class Stripe {

    private static final String ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static volatile boolean testPaid;

    private final String publishableKey;

    public Stripe(Context context, String publishableKey) {
        if (publishableKey == null || publishableKey.trim().isEmpty()) {
            throw new IllegalArgumentException("Invalid Publishable Key: You must use a valid publishable key "
                    + "to create a token.  For more info, see https://stripe.com/docs/stripe.js.");
        }
        if (publishableKey.startsWith("sk_")) {
            throw new IllegalArgumentException("Invalid Publishable Key: You are using a secret key to create "
                    + "a token, instead of the publishable one. For more info, see https://stripe.com/docs/stripe.js");
        }
        this.publishableKey = publishableKey;
    }

    public void createToken(final Card card, final TokenCallback callback) {
        final boolean paid = testPaid;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!paid) {
                    callback.onError(new CardException("Your card was declined."));
                } else if (!card.validateCard()) {
                    callback.onError(new CardException("Your card's details are invalid."));
                } else {
                    StringBuilder id = new StringBuilder("tok_");
                    for (int i = 0; i < 24; i++) {
                        id.append(ID_CHARS.charAt(RANDOM.nextInt(ID_CHARS.length())));
                    }
                    callback.onSuccess(new Token(id.toString()));
                }
            }
        });
    }

    /** Test hook: true makes the following card tokens succeed; false (the default) declines them. */
    public static void setTestPaid(boolean paid) {
        testPaid = paid;
    }
}
