/*
 * Holds one labour designation and its histogram entries, parsed by Gson and Parcelable. It reads
 * the same "histogram_details" key as HistoData, but here the elements are LabourHistoDetail.
 * writeToParcel writes the designation string, then the list. The Parcel constructor reads them
 * back in that order into a fresh ArrayList, so a null list returns as an empty one. Each element
 * must itself be writable by Parcel for writeList to succeed.
 */
package in.lastlocal.electromech.ModelLayer.Entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LabourHistoData implements Parcelable {

    @SerializedName("labour_designation")
    @Expose
    private String labourDesignation;
    @SerializedName("histogram_details")
    @Expose
    private List<LabourHistoDetail> labourHistoDetailList = null;

    public String getLabourDesignation() {
        return labourDesignation;
    }

    public void setLabourDesignation(String labourDesignation) {
        this.labourDesignation = labourDesignation;
    }

    public List<LabourHistoDetail> getLabourHistoDetailList() {
        return labourHistoDetailList;
    }

    public void setLabourHistoDetailList(List<LabourHistoDetail> labourHistoDetailList) {
        this.labourHistoDetailList = labourHistoDetailList;
    }

    public LabourHistoData() {
    }
    /**
     * Reads the designation before the list, matching writeToParcel; reordering either side alone
     * corrupts both values.
     */
    protected LabourHistoData(Parcel in) {
        labourDesignation = (String) in.readValue(String.class.getClassLoader());
        // readList adds into an existing list
        this.labourHistoDetailList = new ArrayList<>();
        in.readList(this.labourHistoDetailList, LabourHistoDetail.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(labourDesignation);
        // writeList writes each LabourHistoDetail with writeValue.
        dest.writeList(labourHistoDetailList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks this field up by the exact name CREATOR to rebuild instances.
     */
    public static final Parcelable.Creator<LabourHistoData> CREATOR = new Parcelable.Creator<LabourHistoData>() {
        @Override
        public LabourHistoData createFromParcel(Parcel in) {
            return new LabourHistoData(in);
        }

        @Override
        public LabourHistoData[] newArray(int size) {
            return new LabourHistoData[size];
        }
    };
}
