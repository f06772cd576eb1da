/*
 * Gson fills this from a reply's floor_list array.
 */
package in.lastlocal.electromech.ModelLayer.Entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The floors of one project.
 */
public class FloorDetail {
    /**
     * An ArrayList rather than a List, so it can go straight into Bundle.putParcelableArrayList;
     * it is null when the key is missing.
     */
    @SerializedName("floor_list")
    @Expose
    private ArrayList<Detail> details;

    public ArrayList<Detail> getDetails() {
        return details;
    }

    public void setDetails(ArrayList<Detail> details) {
        this.details = details;
    }
}
