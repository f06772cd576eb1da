/*
 * Gson target for a project list response: a message and the "data" payload held as
 * ProjectListData. It implements neither Parcelable nor Serializable, so it cannot go into an
 * Intent extra as is.
 */
package in.lastlocal.electromech.ModelLayer.Entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProjectListResponse {
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private ProjectListData projectListData;

    /**
     * Accessor name differs from the JSON key "data", which SerializedName maps.
     */
    public ProjectListData getProjectListData() {
        return projectListData;
    }

    public void setProjectListData(ProjectListData projectListData) {
        this.projectListData = projectListData;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
