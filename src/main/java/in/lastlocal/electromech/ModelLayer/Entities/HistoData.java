/*
 * Holds a services title and its list of HistogramDetail entries, filled by Gson and also
 * Parcelable so it can be written to and rebuilt from a Parcel. writeToParcel writes the title,
 * then the list. The Parcel constructor reads them back in that same order, and the two must
 * change together or values land in the wrong fields. Because the list is rebuilt with readList
 * into a fresh ArrayList, a list that was null when written comes back empty rather than null.
 */
package in.lastlocal.electromech.ModelLayer.Entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class HistoData implements Parcelable {

    @SerializedName("services_title")
    @Expose
    private String servicesTitle;
    @SerializedName("histogram_details")
    @Expose
    private List<HistogramDetail> histogramDetails = null;

    public String getServicesTitle() {
        return servicesTitle;
    }

    public void setServicesTitle(String servicesTitle) {
        this.servicesTitle = servicesTitle;
    }

    public List<HistogramDetail> getHistogramDetails() {
        return histogramDetails;
    }

    public void setHistogramDetails(List<HistogramDetail> histogramDetails) {
        this.histogramDetails = histogramDetails;
    }

    /**
     * Read order must match writeToParcel: title first, then the list.
     */
    protected HistoData(Parcel in) {
        servicesTitle = (String) in.readValue(String.class.getClassLoader());
        // readList adds into an existing list
        this.histogramDetails = new ArrayList<>();
        in.readList(this.histogramDetails, HistogramDetail.class.getClassLoader());
    }

    public HistoData() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(servicesTitle);
        // writeList writes each element with writeValue, so every HistogramDetail must be a type
        // Parcel can write.
        dest.writeList(histogramDetails);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Android finds this field by the exact name CREATOR to rebuild instances from a Parcel; it
     * must stay public static final.
     */
    public static final Parcelable.Creator<HistoData> CREATOR = new Parcelable.Creator<HistoData>() {
        @Override
        public HistoData createFromParcel(Parcel in) {
            return new HistoData(in);
        }

        @Override
        public HistoData[] newArray(int size) {
            return new HistoData[size];
        }
    };
}
