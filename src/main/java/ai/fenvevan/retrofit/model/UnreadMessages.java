/*
 * Unread-message summary filled by Gson: a count, a list of unread cases, an ad message and a
 * video message string.
 */
package ai.fenvevan.retrofit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UnreadMessages {

    @SerializedName("adMessage")
    private AdMessage adMessage;

    /**
     * Boxed, so it stays null when unReadCount is absent; unboxing it then throws
     * NullPointerException.
     */
    @Expose
    @SerializedName("unReadCount")
    private Integer unReadCount;

    /**
     * Null, not empty, when unreadCases is missing.
     */
    @Expose
    @SerializedName("unreadCases")
    private List<UnreadCase> unreadCases = null;

    @SerializedName("videoMessage")
    private String videoMessage;

    public Integer getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(Integer unReadCount) {
        this.unReadCount = unReadCount;
    }

    public List<UnreadCase> getUnreadCases() {
        return unreadCases;
    }

    public void setUnreadCases(List<UnreadCase> unreadCases) {
        this.unreadCases = unreadCases;
    }

    public AdMessage getAdMessage() {
        return adMessage;
    }

    public void setAdMessage(AdMessage adMessage) {
        this.adMessage = adMessage;
    }

    public String getVideoMessage() {
        return videoMessage;
    }

    public void setVideoMessage(String videoMessage) {
        this.videoMessage = videoMessage;
    }
}
