/*
 * Wraps a labour histogram response: a message string and the nested "data" object as
 * LabourHistoData, filled by Gson and Parcelable. Both fields go through writeValue and readValue,
 * message first and then data, so the write and read orders must stay matched.
 */
package in.lastlocal.electromech.ModelLayer.Entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LabourHistogramModel implements Parcelable {

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private LabourHistoData labourHistoData;

    protected LabourHistogramModel(Parcel in) {
        message = (String) in.readValue(String.class.getClassLoader());
        // readValue can rebuild the nested object only if writeValue could write it, for example
        // as a Parcelable; the class loader passed here is used to find its CREATOR.
        labourHistoData = (LabourHistoData) in.readValue(LabourHistoData.class.getClassLoader());
    }

    public LabourHistogramModel() {
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Accessors for labourHistoData, which comes from the JSON key "data".
     */
    public LabourHistoData getData() {
        return labourHistoData;
    }

    public void setData(LabourHistoData labourHistoData) {
        this.labourHistoData = labourHistoData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor: message, then labourHistoData.
        dest.writeValue(message);
        dest.writeValue(labourHistoData);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<LabourHistogramModel> CREATOR = new Parcelable.Creator<LabourHistogramModel>() {
        @Override
        public LabourHistogramModel createFromParcel(Parcel in) {
            return new LabourHistogramModel(in);
        }

        @Override
        public LabourHistogramModel[] newArray(int size) {
            return new LabourHistogramModel[size];
        }
    };
}
