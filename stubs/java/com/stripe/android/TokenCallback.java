// Stand-in for Stripe's TokenCallback (stripe-android before v10; Stripe's service cannot be used
// from here, see Stripe).
package com.stripe.android;

import com.stripe.android.model.Token;

public interface TokenCallback {

    void onError(Exception error);

    void onSuccess(Token token);
}
