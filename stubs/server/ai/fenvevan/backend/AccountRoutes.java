package ai.fenvevan.backend;

/** The account endpoints: sign-up, sign-in, password reset, social and phone sign-in. */
class AccountRoutes {

    static void register(BackendServer backend) {
    }
}
