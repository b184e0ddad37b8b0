package ai.fenvevan.event;

/**
 * Tells the screens that keep a diagnosis to start over (posted on EventBus).
 */
public class ResetEvent {

    /**
     * Carries no data; receiving it is the whole signal to start the diagnosis over.
     */
    public ResetEvent() {
    }
}
