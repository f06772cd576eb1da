/*
 * Holds one complaint history entry as parsed by Gson, with each @SerializedName giving the JSON
 * key that fills its field. Every value is kept as a raw string, including the closed and feedback
 * flags and both date-times. Any parsing or comparison is therefore left to the caller. A key
 * missing from the JSON leaves its field null.
 */
package in.lastlocal.electromech.ModelLayer.Entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ComplainHistory {

    @SerializedName("project_name")
    @Expose
    private String projectName;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Raw flag string; the readable form comes separately in isCloseText.
     */
    @SerializedName("is_close")
    @Expose
    private String isClose;
    @SerializedName("is_close_text")
    @Expose
    private String isCloseText;
    @SerializedName("is_feedback")
    @Expose
    private String isFeedback;
    @SerializedName("completed_datetime")
    @Expose
    private String completedDatetime;
    @SerializedName("created_datetime")
    @Expose
    private String created_datetime;

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIsClose() {
        return isClose;
    }

    public void setIsClose(String isClose) {
        this.isClose = isClose;
    }

    public String getIsCloseText() {
        return isCloseText;
    }

    public void setIsCloseText(String isCloseText) {
        this.isCloseText = isCloseText;
    }

    public String getIsFeedback() {
        return isFeedback;
    }

    public void setIsFeedback(String isFeedback) {
        this.isFeedback = isFeedback;
    }

    public String getCompletedDatetime() {
        return completedDatetime;
    }

    public void setCompletedDatetime(String completedDatetime) {
        this.completedDatetime = completedDatetime;
    }

    public String getCreated_datetime() {
        return created_datetime;
    }

    public void setCreated_datetime(String created_datetime) {
        this.created_datetime = created_datetime;
    }
}
