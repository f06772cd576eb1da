/*
 * Describes one project (name, id, estimated completion date and created_on value, all strings),
 * mapped by Gson from snake_case JSON keys and passed between components as a Parcelable. The
 * Parcel layout is projectId, projectName, estimatedCompletionDate, createdOn, which is not the
 * field declaration order. writeToParcel and the Parcel constructor both follow this layout, so
 * any new field must be added at the same position in each.
 */
package in.lastlocal.electromech.ModelLayer.Entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class ProjectDetail implements Parcelable {

    @Expose
    @SerializedName("project_name")
    private String projectName;
    @Expose
    @SerializedName("project_id")
    private String projectId;
    @Expose
    @SerializedName("estimated_completion_date")
    private String estimatedCompletionDate;
    @Expose
    @SerializedName("created_on")
    private String createdOn;

    /**
     * No-arg constructor used by Gson and by code that builds a detail by hand; every field is
     * null until it is set or parsed.
     */
    public ProjectDetail() {

        this.projectName = projectName;
    }


    public String getEstimatedCompletionDate() {
        return estimatedCompletionDate;
    }

    public void setEstimatedCompletionDate(String estimatedCompletionDate) {
        this.estimatedCompletionDate = estimatedCompletionDate;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    /**
     * Static accessor for the same CREATOR object declared at the bottom of the class.
     */
    public static Creator<ProjectDetail> getCREATOR() {
        return CREATOR;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }



    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    protected ProjectDetail(Parcel in) {
        // Reads in wire order, with the id first, matching writeToParcel.
        projectId = in.readString();
        projectName = in.readString();
        estimatedCompletionDate = in.readString();
        createdOn = in.readString();

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString writes a null marker for null fields, so they come back as null after
        // unparcelling.
        dest.writeString(projectId);
        dest.writeString(projectName);
        dest.writeString(estimatedCompletionDate);
        dest.writeString(createdOn);

    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<ProjectDetail> CREATOR = new Parcelable.Creator<ProjectDetail>() {
        @Override
        public ProjectDetail createFromParcel(Parcel in) {
            return new ProjectDetail(in);
        }

        @Override
        public ProjectDetail[] newArray(int size) {
            return new ProjectDetail[size];
        }
    };
}
