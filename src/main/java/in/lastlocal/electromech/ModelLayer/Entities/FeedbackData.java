/*
 * Gson payload grouping two lists: project details and complaint history entries. Each list starts
 * as null and stays null when its key is absent from the JSON, so callers must check for null
 * before iterating.
 */
package in.lastlocal.electromech.ModelLayer.Entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeedbackData {

    /**
     * Filled from the "project_details" array; each element becomes a ProjectDetail.
     */
    @SerializedName("project_details")
    @Expose
    private List<ProjectDetail> projectDetails = null;
    @SerializedName("complain_history")
    @Expose
    private List<ComplainHistory> complainHistory = null;

    public List<ProjectDetail> getProjectDetails() {
        return projectDetails;
    }

    public void setProjectDetails(List<ProjectDetail> projectDetails) {
        this.projectDetails = projectDetails;
    }

    public List<ComplainHistory> getComplainHistory() {
        return complainHistory;
    }

    public void setComplainHistory(List<ComplainHistory> complainHistory) {
        this.complainHistory = complainHistory;
    }
}
