/*
 * One labour allocation row parsed by Gson: designation title, a save marker, designation id and
 * labour count, all kept as strings. It is also Parcelable. The Parcel order is id, title, save
 * marker, count, which is not the order the fields are declared. What matters is that
 * writeToParcel and the Parcel constructor use that same sequence. Adding a field means inserting
 * it at the same position in both, or every later value is read into the wrong field. writeValue
 * and readValue carry nulls, so a field missing from the JSON stays null after a Parcel round
 * trip.
 */
package in.lastlocal.electromech.ModelLayer.Entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LabourAllocationList implements Parcelable {

    @SerializedName("designation_title")
    @Expose
    private String designationTitle;
    /**
     * Raw string from "labour_update_save"; no conversion is applied.
     */
    @SerializedName("labour_update_save")
    @Expose
    private String labourUpdateSave;
    @SerializedName("labour_designation_id")
    @Expose
    private String labourDesignationId;
    /**
     * A count, but stored as a string, so callers must parse it before doing arithmetic.
     */
    @SerializedName("no_of_labour")
    @Expose
    private String noOfLabour;

    public String getLabourDesignationId() {
        return labourDesignationId;
    }

    public void setLabourDesignationId(String labourDesignationId) {
        this.labourDesignationId = labourDesignationId;
    }

    public String getDesignationTitle() {
        return designationTitle;
    }

    public void setDesignationTitle(String designationTitle) {
        this.designationTitle = designationTitle;
    }

    public String getLabourUpdateSave() {
        return labourUpdateSave;
    }

    public void setLabourUpdateSave(String labourUpdateSave) {
        this.labourUpdateSave = labourUpdateSave;
    }

    public String getNoOfLabour() {
        return noOfLabour;
    }

    public void setNoOfLabour(String noOfLabour) {
        this.noOfLabour = noOfLabour;
    }

    /**
     * Reads in the order id, title, save marker, count, exactly as writeToParcel writes them.
     */
    protected LabourAllocationList(Parcel in) {
        labourDesignationId = (String) in.readValue(String.class.getClassLoader());
        designationTitle = (String) in.readValue(String.class.getClassLoader());
        labourUpdateSave = (String) in.readValue(String.class.getClassLoader());
        noOfLabour = (String) in.readValue(String.class.getClassLoader());
    }

    public LabourAllocationList() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here defines the Parcel layout the constructor above depends on.
        dest.writeValue(labourDesignationId);
        dest.writeValue(designationTitle);
        dest.writeValue(labourUpdateSave);
        dest.writeValue(noOfLabour);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Required by Android under this exact name to rebuild rows from a Parcel, including inside
     * LabourData's list.
     */
    public static final Parcelable.Creator<LabourAllocationList> CREATOR = new Parcelable.Creator<LabourAllocationList>() {
        @Override
        public LabourAllocationList createFromParcel(Parcel in) {
            return new LabourAllocationList(in);
        }

        @Override
        public LabourAllocationList[] newArray(int size) {
            return new LabourAllocationList[size];
        }
    };
}
