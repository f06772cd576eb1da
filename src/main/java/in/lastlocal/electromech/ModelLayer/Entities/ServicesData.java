/*
 * Gson fills this from the services_list array, and each entry becomes a ServicesList row.
 */
package in.lastlocal.electromech.ModelLayer.Entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The service rows of one floor and date.
 */
public class ServicesData {
    /**
     * Null rather than empty when the reply lacks the services_list key.
     */
    @SerializedName("services_list")
    @Expose
    private List<ServicesList> servicesList;

    public List<ServicesList> getServicesList() {
        return servicesList;
    }

    public void setServicesList(List<ServicesList> servicesList) {
        this.servicesList = servicesList;
    }
}
