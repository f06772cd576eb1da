/*
 * One service row for a project and floor as Gson parses it: ids, a name, a finish percent, and
 * the finish date and percent recorded under the "prvious" keys. Every value is a String, so any
 * arithmetic on percents or comparison of dates needs parsing by the caller, with null for absent
 * keys. The class has no behaviour beyond getters and setters.
 */
package in.lastlocal.electromech.ModelLayer.Entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServicesList {

    @SerializedName("services_list_id")
    @Expose
    private String servicesListId;
    @SerializedName("services_name")
    @Expose
    private String servicesName;
    /**
     * project_id and floor_id are repeated on each row, so a list of rows can be grouped without
     * access to the parent objects.
     */
    @SerializedName("project_id")
    @Expose
    private String projectId;
    @SerializedName("floor_id")
    @Expose
    private String floorId;
    @SerializedName("services_list_done_id")
    @Expose
    private String servicesListDoneId;
    /**
     * Percent is kept as text, e.g. "75"; a caller must parse it and allow for null or non-numeric
     * values.
     */
    @SerializedName("services_finish_percent")
    @Expose
    private String servicesFinishPercent;

    /**
     * The field is named exactly after its JSON key, spelling included; SerializedName repeats the
     * key, so the Java field could be renamed without changing the JSON mapping.
     */
    @SerializedName("services_finish_prvious_date")
    @Expose
    private String services_finish_prvious_date;

    /**
     * Same naming scheme as the field above; the value is the percent tied to that previous date,
     * also as a string.
     */
    @SerializedName("services_finish_prvious_date_percent")
    @Expose
    private String services_finish_prvious_date_percent;

    public String getServicesListId() {
        return servicesListId;
    }

    public void setServicesListId(String servicesListId) {
        this.servicesListId = servicesListId;
    }

    public String getServicesName() {
        return servicesName;
    }

    public void setServicesName(String servicesName) {
        this.servicesName = servicesName;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getFloorId() {
        return floorId;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    public String getServicesListDoneId() {
        return servicesListDoneId;
    }

    public void setServicesListDoneId(String servicesListDoneId) {
        this.servicesListDoneId = servicesListDoneId;
    }

    public String getServicesFinishPercent() {
        return servicesFinishPercent;
    }

    public void setServicesFinishPercent(String servicesFinishPercent) {
        this.servicesFinishPercent = servicesFinishPercent;
    }

    /**
     * Getters and setters keep the underscore names, so callers must use
     * getServices_finish_prvious_date and getServices_finish_prvious_date_percent as written.
     */
    public String getServices_finish_prvious_date() {
        return services_finish_prvious_date;
    }

    public void setServices_finish_prvious_date(String services_finish_prvious_date) {
        this.services_finish_prvious_date = services_finish_prvious_date;
    }

    public String getServices_finish_prvious_date_percent() {
        return services_finish_prvious_date_percent;
    }

    public void setServices_finish_prvious_date_percent(String services_finish_prvious_date_percent) {
        this.services_finish_prvious_date_percent = services_finish_prvious_date_percent;
    }
}
