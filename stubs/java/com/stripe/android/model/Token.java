// Stand-in for Stripe's Token (stripe-android before v10; Stripe's service cannot be used from here).
// The constructor is shortened to the id.
package com.stripe.android.model;

public class Token {

    private final String id;

    public Token(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
