/*
 * Gson fills this from the project_details array of a reply, giving the projects as ProjectDetail
 * objects.
 */
package in.lastlocal.electromech.ModelLayer.Entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The projects the user can choose from.
 */
public class ProjectListData {
    /**
     * Null rather than empty when the reply has no project_details key.
     */
    @SerializedName("project_details")
    @Expose
    private List<ProjectDetail> projectDetails;

    public List<ProjectDetail> getProjectDetails() {
        return projectDetails;
    }

    public void setProjectDetails(List<ProjectDetail> projectDetails) {
        this.projectDetails = projectDetails;
    }
}
