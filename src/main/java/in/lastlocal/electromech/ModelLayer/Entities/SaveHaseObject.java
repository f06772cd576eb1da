/*
 * Pairs a project_safety_list_id with an is_tic_or_not value, both strings, for Gson to write or
 * read as JSON. It has no Parcel support and no logic beyond accessors.
 */
package in.lastlocal.electromech.ModelLayer.Entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SaveHaseObject {

    @SerializedName("is_tic_or_not")
    @Expose
    private String isTicOrNot;

    public String getProjectSafetyListId() {
        return projectSafetyListId;
    }

    public void setProjectSafetyListId(String projectSafetyListId) {
        this.projectSafetyListId = projectSafetyListId;
    }

    /**
     * Declared below its accessors; Gson maps the field by its SerializedName, not by its position
     * in the class.
     */
    @SerializedName("project_safety_list_id")
    @Expose
    private String projectSafetyListId;

    public String getIsTicOrNot() {
        return isTicOrNot;
    }

    public void setIsTicOrNot(String isTicOrNot) {
        this.isTicOrNot = isTicOrNot;
    }
}
