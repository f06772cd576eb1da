/*
 * Gson maps the services reply onto this class: a message string and, under data, the ServicesData
 * that holds the service rows.
 */
package in.lastlocal.electromech.ModelLayer.Entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Services reply, for the fetch and the save alike.
 */
public class Services {
    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Left null when the reply has no data key.
     */
    @SerializedName("data")
    @Expose
    private ServicesData data;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ServicesData getData() {
        return data;
    }

    public void setData(ServicesData data) {
        this.data = data;
    }
}
