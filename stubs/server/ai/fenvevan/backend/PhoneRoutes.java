package ai.fenvevan.backend;

/** The phone and Account Kit sign-in endpoints. */
class PhoneRoutes {

    static void register(BackendServer backend) {
    }
}
