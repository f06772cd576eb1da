/*
 * Wraps the list of LabourAllocationList rows that Gson parses from "labour_allocation_list", and
 * makes that list Parcelable. The list is the only thing written to or read from a Parcel.
 * writeToParcel writes it with writeList. The Parcel constructor reads it back into a new
 * ArrayList, so a list that was null when written comes back empty. Each row is written and
 * rebuilt through LabourAllocationList's own Parcel code.
 */
package in.lastlocal.electromech.ModelLayer.Entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LabourData implements Parcelable {

    @SerializedName("labour_allocation_list")
    @Expose
    private List<LabourAllocationList> labourAllocationList = null;

    public List<LabourAllocationList> getLabourAllocationList() {
        return labourAllocationList;
    }

    public void setLabourAllocationList(List<LabourAllocationList> labourAllocationList) {
        this.labourAllocationList = labourAllocationList;
    }

    public LabourData() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList hands each row to writeValue, which uses LabourAllocationList's writeToParcel.
        dest.writeList(labourAllocationList);
    }

    public static final Parcelable.Creator<LabourData> CREATOR = new Parcelable.Creator<LabourData>() {
        @Override
        public LabourData createFromParcel(Parcel in) {
            // Refers to the protected constructor declared further down; Java allows the forward
            // reference inside the class.
            return new LabourData(in);
        }

        @Override
        public LabourData[] newArray(int size) {
            return new LabourData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    protected LabourData(Parcel in) {
        // readList adds into an existing list
        labourAllocationList = new ArrayList<>();
        // LabourAllocationList's class loader lets readValue find its CREATOR for each element.
        in.readList(labourAllocationList, LabourAllocationList.class.getClassLoader());
    }
}
