package ai.fenvevan.d;

/**
 * Asks the wiki tab to open a page (posted sticky on EventBus).
 */
public class WikiEvent {

    /**
     * Because the event is sticky, the wiki tab gets the last requested page even if the tab is
     * created after the post.
     */
    private final String url;

    public WikiEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
