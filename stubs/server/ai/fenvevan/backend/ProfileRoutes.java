package ai.fenvevan.backend;

/** The profile endpoints: user details, profile edits, account deletion, the carrier subscription. */
class ProfileRoutes {

    static void register(BackendServer backend) {
    }
}
