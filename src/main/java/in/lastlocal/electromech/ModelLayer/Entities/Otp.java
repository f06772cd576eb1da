/*
 * Models an OTP response: a message plus a nested DataBean carrying an email and a login_type_id,
 * filled by Gson and passed between components as Parcelables. No field carries @Expose, so a Gson
 * set to require @Expose would skip all of them. Otp writes its message with writeString and its
 * DataBean with writeParcelable, and the protected constructor reads them back in that order.
 * DataBean does the same with its two strings.
 */
package in.lastlocal.electromech.ModelLayer.Entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Otp implements Parcelable {

    /**
     * Used by the framework, and by readParcelable in outer classes, to rebuild an Otp from a
     * Parcel.
     */
    public static final Creator<Otp> CREATOR = new Creator<Otp>() {
        @Override
        public Otp createFromParcel(Parcel in) {
            return new Otp(in);
        }

        @Override
        public Otp[] newArray(int size) {
            return new Otp[size];
        }
    };
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private DataBean data;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString and readString carry null through, so a missing message stays null.
        dest.writeString(this.message);
        // writeParcelable writes the class name ahead of the bean's own fields, or a null marker
        // when data is null; readParcelable then uses DataBean's class loader to find its CREATOR.
        dest.writeParcelable(this.data, flags);
    }

    public Otp() {
    }

    protected Otp(Parcel in) {
        this.message = in.readString();
        // Must come after the message read, mirroring the write order.
        this.data = in.readParcelable(DataBean.class.getClassLoader());
    }

    @Override
    public String toString() {
        return "Otp{" +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Static nested, so Gson and the CREATOR can build it without an Otp instance; it maps the
     * "data" object.
     */
    public static class DataBean implements Parcelable {

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
        @SerializedName("email")
        private String email;
        @SerializedName("login_type_id")
        private String loginTypeId;

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getLoginTypeId() {
            return loginTypeId;
        }

        public void setLoginTypeId(String loginTypeId) {
            this.loginTypeId = loginTypeId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // email then loginTypeId; the DataBean Parcel constructor reads them in the same
            // order.
            dest.writeString(this.email);
            dest.writeString(this.loginTypeId);
        }

        public DataBean() {
        }

        protected DataBean(Parcel in) {
            this.email = in.readString();
            this.loginTypeId = in.readString();
        }

        @Override
        public String toString() {
            return "EquipmentDataBean{" +
                    "email='" + email + '\'' +
                    ", loginTypeId='" + loginTypeId + '\'' +
                    '}';
        }
    }
}
