package ai.fenvevan.backend;

/** The diagnosis endpoints: the question chat, the photo upload, the results, medicines and treatment. */
class DiagnosisRoutes {

    static void register(BackendServer backend) {
    }
}
