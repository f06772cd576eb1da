/*
 * One day of a task histogram, filled by Gson from JSON and written to a Parcel and back so a list
 * of days can be handed on in a Bundle; every field, the percent too, is a string.
 */
package in.lastlocal.electromech.ModelLayer.Entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One day of a task histogram: the date, its short label and the task's percent that day.
 */
public class HistogramDetail implements Parcelable {
    @SerializedName("date")
    @Expose
    private String date;

    @SerializedName("date_format")
    @Expose
    private String dateFormat;

    /**
     * A string as the JSON gives it, not a number; parsing is left to whoever reads it.
     */
    @SerializedName("task_percent")
    @Expose
    private String taskPercent;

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

    public String getTaskPercent() {
        return taskPercent;
    }

    public void setTaskPercent(String taskPercent) {
        this.taskPercent = taskPercent;
    }

    public HistogramDetail() {
    }

    /**
     * Reads date, dateFormat and taskPercent in the order writeToParcel writes them; any change to
     * one side must be made to the other.
     */
    protected HistogramDetail(Parcel in) {
        date = in.readString();
        dateFormat = in.readString();
        taskPercent = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
        dest.writeString(dateFormat);
        dest.writeString(taskPercent);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds days from a Parcel, one at a time or as an array.
     */
    public static final Parcelable.Creator<HistogramDetail> CREATOR = new Parcelable.Creator<HistogramDetail>() {
        @Override
        public HistogramDetail createFromParcel(Parcel in) {
            return new HistogramDetail(in);
        }

        @Override
        public HistogramDetail[] newArray(int size) {
            return new HistogramDetail[size];
        }
    };
}
