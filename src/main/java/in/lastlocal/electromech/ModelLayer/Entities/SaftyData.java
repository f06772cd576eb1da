/*
 * Gson fills this from the safety_list array, and each entry becomes a SafetyList row.
 */
package in.lastlocal.electromech.ModelLayer.Entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The checklist rows of one floor and date.
 */
public class SaftyData {
    /**
     * Null rather than empty when the key is missing from the reply.
     */
    @SerializedName("safety_list")
    @Expose
    private List<SafetyList> safetyList;

    public List<SafetyList> getSafetyList() {
        return safetyList;
    }

    public void setSafetyList(List<SafetyList> safetyList) {
        this.safetyList = safetyList;
    }
}
