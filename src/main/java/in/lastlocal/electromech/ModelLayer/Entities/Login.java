package in.lastlocal.electromech.ModelLayer.Entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Log in reply: the message ("success" when signed in) and the signed-in user under "data".
 */
public class Login {
    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private UserDetails data;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public UserDetails getData() {
        return data;
    }

    public void setData(UserDetails data) {
        this.data = data;
    }
}
