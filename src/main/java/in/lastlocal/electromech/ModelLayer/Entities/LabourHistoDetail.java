/*
 * Holds one labour history entry (the "date", "date_format" and "total_labour" JSON values, all
 * kept as strings) so Gson can fill it from a response and Android can pass it in an Intent or
 * Bundle as a Parcelable. The Parcel constructor reads the three values in the same order that
 * writeToParcel writes them, so the two must always change together.
 */
package in.lastlocal.electromech.ModelLayer.Entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LabourHistoDetail implements Parcelable {

    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("date_format")
    @Expose
    private String dateFormat;
    @SerializedName("total_labour")
    @Expose
    private String totalLabour;

    protected LabourHistoDetail(Parcel in) {
        // readValue pairs with writeValue, which puts a type tag before each value, so a null
        // string comes back as null rather than failing.
        date = (String) in.readValue(String.class.getClassLoader());
        dateFormat = (String) in.readValue(String.class.getClassLoader());
        totalLabour = (String) in.readValue(String.class.getClassLoader());
    }

    public LabourHistoDetail() {
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    public String getTotalLabour() {
        return totalLabour;
    }

    public void setTotalLabour(String totalLabour) {
        this.totalLabour = totalLabour;
    }

    @Override
    public int describeContents() {
        // Zero because none of the fields holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order date, dateFormat, totalLabour is the wire layout that the Parcel constructor
        // expects.
        dest.writeValue(date);
        dest.writeValue(dateFormat);
        dest.writeValue(totalLabour);
    }

    /**
     * The framework looks up CREATOR by reflection when unparcelling, so no code calls it
     * directly.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<LabourHistoDetail> CREATOR = new Parcelable.Creator<LabourHistoDetail>() {
        @Override
        public LabourHistoDetail createFromParcel(Parcel in) {
            return new LabourHistoDetail(in);
        }

        @Override
        public LabourHistoDetail[] newArray(int size) {
            return new LabourHistoDetail[size];
        }
    };
}
