/*
 * One safety checklist row as Gson parses it, with the JSON keys project_safety_list_id,
 * safety_list_id, safety_list_title, safety_list_tic, safety_list_done_id and is_na. Every value
 * is kept as a String with no conversion, so callers must parse or compare them as text and handle
 * null when a key is absent. The class has no behaviour beyond getters and setters.
 */
package in.lastlocal.electromech.ModelLayer.Entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SafetyList {

    /**
     * Gson's String adapter also accepts JSON numbers and booleans, so a value of 12 arrives as
     * "12" and true arrives as "true".
     */
    @SerializedName("project_safety_list_id")
    @Expose
    private String projectSafetyListId;
    @SerializedName("safety_list_id")
    @Expose
    private String safetyListId;
    @SerializedName("safety_list_title")
    @Expose
    private String safetyListTitle;
    @SerializedName("safety_list_tic")
    @Expose
    private String safetyListTic;
    @SerializedName("safety_list_done_id")
    @Expose
    private String safetyListDoneId;
    /**
     * Field name follows the JSON key is_na as it stands, and the getter and setter are getIsNa
     * and setIsNa.
     */
    @SerializedName("is_na")
    @Expose
    private String isNa;

    public String getProjectSafetyListId() {
        return projectSafetyListId;
    }

    public void setProjectSafetyListId(String projectSafetyListId) {
        this.projectSafetyListId = projectSafetyListId;
    }

    public String getSafetyListId() {
        return safetyListId;
    }

    public void setSafetyListId(String safetyListId) {
        this.safetyListId = safetyListId;
    }

    public String getSafetyListTitle() {
        return safetyListTitle;
    }

    public void setSafetyListTitle(String safetyListTitle) {
        this.safetyListTitle = safetyListTitle;
    }

    public String getSafetyListTic() {
        return safetyListTic;
    }

    public void setSafetyListTic(String safetyListTic) {
        this.safetyListTic = safetyListTic;
    }

    public String getSafetyListDoneId() {
        return safetyListDoneId;
    }

    public void setSafetyListDoneId(String safetyListDoneId) {
        this.safetyListDoneId = safetyListDoneId;
    }

    public String getIsNa() {
        return isNa;
    }

    public void setIsNa(String isNa) {
        this.isNa = isNa;
    }
}
