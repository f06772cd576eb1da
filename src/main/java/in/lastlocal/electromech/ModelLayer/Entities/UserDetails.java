/*
 * Gson fills this from the data object of the log in reply; every field is a plain string, and
 * nothing here checks or converts any of them.
 */
package in.lastlocal.electromech.ModelLayer.Entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user as the log in reply gives it, with the access token that later calls send.
 */
public class UserDetails {
    /**
     * The id as text, as the server sends it; Utils.getUserId reads it back from the stored log in
     * JSON.
     */
    @SerializedName("user_id")
    @Expose
    private String userId;

    /**
     * Utils.getToken parses the stored log in JSON on each call rather than caching this, so
     * saving a new reply replaces the token at once.
     */
    @SerializedName("access_token")
    @Expose
    private String accessToken;

    @SerializedName("first_name")
    @Expose
    private String firstName;

    @SerializedName("last_name")
    @Expose
    private String lastName;

    @SerializedName("company_name")
    @Expose
    private String companyName;

    @SerializedName("designation")
    @Expose
    private String designation;

    /**
     * The address the user signed up and logs in with.
     */
    @SerializedName("email_id")
    @Expose
    private String emailId;

    /**
     * Text, not a number; Utils.getUserRole turns a null here into an empty string.
     */
    @SerializedName("role_id")
    @Expose
    private String roleId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }
}
