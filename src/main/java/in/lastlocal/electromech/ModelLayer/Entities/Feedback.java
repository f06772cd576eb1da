/*
 * Gson maps the service request history reply onto this class: a message string and, under the
 * data key, a FeedbackData object that holds the requests.
 */
package in.lastlocal.electromech.ModelLayer.Entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Service request history reply; the requests sit in data.
 */
public class Feedback {
    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Left null when the reply carries no data key.
     */
    @SerializedName("data")
    @Expose
    private FeedbackData data;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public FeedbackData getData() {
        return data;
    }

    public void setData(FeedbackData data) {
        this.data = data;
    }
}
