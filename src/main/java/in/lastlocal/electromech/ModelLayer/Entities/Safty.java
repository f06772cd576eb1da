/*
 * Gson maps the safety checklist reply onto this class: a message string and, under data, the
 * SaftyData that holds the checklist rows.
 */
package in.lastlocal.electromech.ModelLayer.Entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Safety checklist reply, for the fetch and the save alike.
 */
public class Safty {
    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Left null when the reply has no data key.
     */
    @SerializedName("data")
    @Expose
    private SaftyData data;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public SaftyData getData() {
        return data;
    }

    public void setData(SaftyData data) {
        this.data = data;
    }
}
