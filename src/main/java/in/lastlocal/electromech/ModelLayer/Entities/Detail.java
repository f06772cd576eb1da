/*
 * Holds one project floor as Gson fills it from JSON, and flattens it into a Parcel and back so a
 * list of floors can travel in a Bundle; the Parcel constructor, writeToParcel and CREATOR must
 * agree on the field order.
 */
package in.lastlocal.electromech.ModelLayer.Entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One floor of a project; Parcelable, since the floor list travels in a Bundle.
 */
public class Detail implements Parcelable {
    @SerializedName("project_floor_id")
    @Expose
    private String projectFloorId;

    @SerializedName("floor_name")
    @Expose
    private String floorName;

    public String getProjectFloorId() {
        return projectFloorId;
    }

    public void setProjectFloorId(String projectFloorId) {
        this.projectFloorId = projectFloorId;
    }

    public String getFloorName() {
        return floorName;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public Detail() {
    }

    /**
     * Reads the id and then the name, the order writeToParcel writes them; swapping one side would
     * put each value into the other field.
     */
    protected Detail(Parcel in) {
        projectFloorId = in.readString();
        floorName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(projectFloorId);
        dest.writeString(floorName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls this to rebuild floors, one at a time or as an array, when a Bundle holding
     * them is read.
     */
    public static final Parcelable.Creator<Detail> CREATOR = new Parcelable.Creator<Detail>() {
        @Override
        public Detail createFromParcel(Parcel in) {
            return new Detail(in);
        }

        @Override
        public Detail[] newArray(int size) {
            return new Detail[size];
        }
    };
}
