package ai.fenvevan.presenter;

/**
 * The sponsored block shown under the diagnosis results. Whoever loads the results fills it; an
 * empty title hides the block.
 */
public final class ResultHolder {

    /**
     * These are process-wide static values, set to "" only when the class loads. A previous
     * result's values stay until someone overwrites them.
     */
    public static String sponsoredTitle = "";
    public static String sponsoredDesc = "";
    public static String sponsoredImageUrl = "";
    public static String sponsoredLink = "";

    private ResultHolder() {
    }
}
