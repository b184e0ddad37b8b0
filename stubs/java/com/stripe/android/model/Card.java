// Stand-in for Stripe's Card (stripe-android before v10, with the public 4-argument constructor;
// Stripe's service cannot be used from here). It checks what the payment screen asks of it: the
// number is 12 to 19 digits, the expiry month is not past (a two-digit year is read as 20YY), the
// CVC is 3 or 4 digits.
package com.stripe.android.model;

import java.time.YearMonth;

public class Card {

    private final String number;
    private final Integer expMonth;
    private final Integer expYear;
    private final String cvc;

    public Card(String number, Integer expMonth, Integer expYear, String cvc) {
        this.number = number;
        this.expMonth = expMonth;
        this.expYear = expYear;
        this.cvc = cvc;
    }

    public boolean validateCard() {
        return validateNumber() && validateExpiryDate() && validateCVC();
    }

    public boolean validateNumber() {
        // Length only; Stripe's check also needs a valid Luhn check digit.
        return number != null && number.matches("[0-9]{12,19}");
    }

    public boolean validateExpiryDate() {
        if (expMonth == null || expYear == null || expMonth < 1 || expMonth > 12) {
            return false;
        }
        return !YearMonth.of(expYear < 100 ? 2000 + expYear : expYear, expMonth).isBefore(YearMonth.now());
    }

    public boolean validateCVC() {
        return cvc != null && cvc.matches("[0-9]{3,4}");
    }
}
