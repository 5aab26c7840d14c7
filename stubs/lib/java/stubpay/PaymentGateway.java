// Stand-in for the card payment service behind payment.CheckoutActivity (the app charged cards
// through Stripe). No payment can be made here: every charge is declined, so nothing is ever paid.
package stubpay;

public final class PaymentGateway {

    private PaymentGateway() {
    }

    public static final class Result {
        private final boolean paid;
        private final String message;

        Result(boolean paid, String message) {
            this.paid = paid;
            this.message = message;
        }

        public boolean isPaid() {
            return paid;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * Always answers declined (unpaid), whatever the card.
     */
    public static Result charge(long amountCents, String cardNumber, int expMonth, int expYear, String cvc) {
        return new Result(false, "Your card was declined.");
    }
}
