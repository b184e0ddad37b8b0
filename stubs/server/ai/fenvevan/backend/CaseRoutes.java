package ai.fenvevan.backend;

/** The case history endpoints: cases, a case's detail, the doctor's report and the chat. */
class CaseRoutes {

    static void register(BackendServer backend) {
    }
}
