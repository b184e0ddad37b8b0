/*
 * Holds a list of Result entries plus a priority text and a priority number, mapped from JSON by
 * Gson.
 */
package ai.fenvevan.retrofit.model.end;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResultMessage {

    /**
     * The Java name differs from the JSON key "jsonRespArr", and only the annotation decides the
     * key. A missing key leaves the list null, not empty.
     */
    @SerializedName("jsonRespArr")
    private List<Result> result;

    @SerializedName("priorityText")
    private String priorityText;

    @SerializedName("priorityValue")
    private int priorityValue;


    public List<Result> getResult() {
        return result;
    }

    public void setResult(List<Result> result) {
        this.result = result;
    }

    public String getPriorityText() {
        return priorityText;
    }

    public void setPriorityText(String priorityText) {
        this.priorityText = priorityText;
    }

    public int getPriorityValue() {
        return priorityValue;
    }

    public void setPriorityValue(int priorityValue) {
        this.priorityValue = priorityValue;
    }

}
