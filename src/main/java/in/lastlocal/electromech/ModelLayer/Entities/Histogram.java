/*
 * Top-level histogram response: a message plus a HistoData payload, parsed by Gson and Parcelable.
 * The message is written first and data second, and the Parcel constructor reads them in that
 * order. The nested HistoData goes through writeValue and readValue, which rely on it being
 * Parcelable and having a CREATOR.
 */
package in.lastlocal.electromech.ModelLayer.Entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Histogram implements Parcelable {

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private HistoData data;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public HistoData getData() {
        return data;
    }

    public void setData(HistoData data) {
        this.data = data;
    }

    protected Histogram(Parcel in) {
        message = (String) in.readValue(String.class.getClassLoader());
        // HistoData's class loader is used to find its class and CREATOR when the nested value is
        // read back.
        data = (HistoData) in.readValue(HistoData.class.getClassLoader());
    }

    public Histogram() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(message);
        // Must stay second to match the constructor's read order.
        dest.writeValue(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Histogram> CREATOR = new Parcelable.Creator<Histogram>() {
        @Override
        public Histogram createFromParcel(Parcel in) {
            return new Histogram(in);
        }

        @Override
        public Histogram[] newArray(int size) {
            return new Histogram[size];
        }
    };
}
