/*
 * Gson response wrapper holding a message string and the "data" object. The "data" object is
 * parsed into the floorDetail field, so the Java name does not match the JSON key.
 */
package in.lastlocal.electromech.ModelLayer.Entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Floor {

    @SerializedName("data")
    @Expose
    private FloorDetail floorDetail;
    @SerializedName("message")
    @Expose
    private String message;

    public FloorDetail getFloorDetail() {
        return floorDetail;
    }

    public void setFloorDetail(FloorDetail floorDetail) {
        this.floorDetail = floorDetail;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
