/*
 * A Gson model pairing a case id with its count of unread chat messages.
 */
package ai.fenvevan.retrofit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A case with chat messages the user has not read.
 */
public class UnreadCase {

    @SerializedName("id")
    @Expose
    private String id;

    /**
     * A boxed Integer that is null when the key is missing, so callers must check it before
     * unboxing.
     */
    @SerializedName("unreadCount")
    @Expose
    private Integer unreadCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(Integer unreadCount) {
        this.unreadCount = unreadCount;
    }
}
