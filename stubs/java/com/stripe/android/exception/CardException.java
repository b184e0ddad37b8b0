// Stand-in for Stripe's CardException (stripe-android before v10; Stripe's service cannot be used
// from here): the card was refused.
package com.stripe.android.exception;

public class CardException extends Exception {

    public CardException(String message) {
        super(message);
    }
}
