package ai.fenvevan.backend;

/** The premium consult endpoints: demographic form, offers, orders and the payments. */
class PaymentRoutes {

    static void register(BackendServer backend) {
    }
}
