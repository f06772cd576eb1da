/*
 * Labour allocation response: a message string plus a LabourData payload, parsed by Gson and
 * Parcelable. The message is written first, then data, and the Parcel constructor reads them in
 * that order. LabourData travels as a nested value through writeValue and readValue, which depend
 * on it being Parcelable with a CREATOR. The get and save allocation calls in AppRepository both
 * return this type.
 */
package in.lastlocal.electromech.ModelLayer.Entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LabourAllocationModel implements Parcelable {

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private LabourData data;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public LabourData getData() {
        return data;
    }

    public void setData(LabourData data) {
        this.data = data;
    }

    protected LabourAllocationModel(Parcel in) {
        message = (String) in.readValue(String.class.getClassLoader());
        // LabourData's class loader is needed to find its class and CREATOR when the nested value
        // is read back.
        data = (LabourData) in.readValue(LabourData.class.getClassLoader());
    }

    public LabourAllocationModel() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(message);
        // Kept second so it lines up with the constructor's read order.
        dest.writeValue(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<LabourAllocationModel> CREATOR = new Parcelable.Creator<LabourAllocationModel>() {
        @Override
        public LabourAllocationModel createFromParcel(Parcel in) {
            return new LabourAllocationModel(in);
        }

        @Override
        public LabourAllocationModel[] newArray(int size) {
            return new LabourAllocationModel[size];
        }
    };
}
