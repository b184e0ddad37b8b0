/*
 * Wraps one payload of type T read from the JSON key success.
 */
package ai.fenvevan.retrofit.model;

import com.google.gson.annotations.SerializedName;

public class SuccessResponse<T> {
    /**
     * Gson can only build T from the full generic type; given a raw SuccessResponse, a nested
     * object becomes a map, not T.
     */
    @SerializedName("success")
    public T data;
}
