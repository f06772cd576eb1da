/*
 * Gives the app one shared object for server calls, each a thin wrapper that forwards its
 * arguments to a WebServices proxy and returns the Single or enqueues the Call. ApiClient builds
 * the proxy with the token and user id that Utils reads from the Context stored on the first
 * getInstance call. Every method from getProjectList on rebuilds the proxy before calling, so
 * headers follow the currently stored token. The register, login, OTP and reset calls reuse the
 * last proxy built. Returned Singles are cold: Retrofit sends the request on subscription.
 */
package in.lastlocal.electromech.ModelLayer.NetworkLayer;

import android.content.Context;

import in.lastlocal.electromech.ModelLayer.Entities.Feedback;
import in.lastlocal.electromech.ModelLayer.Entities.Floor;
import in.lastlocal.electromech.ModelLayer.Entities.Histogram;
import in.lastlocal.electromech.ModelLayer.Entities.LabourAllocationModel;
import in.lastlocal.electromech.ModelLayer.Entities.LabourHistogramModel;
import in.lastlocal.electromech.ModelLayer.Entities.Login;
import in.lastlocal.electromech.ModelLayer.Entities.Otp;
import in.lastlocal.electromech.ModelLayer.Entities.ProjectListResponse;
import in.lastlocal.electromech.ModelLayer.Entities.ResetPassword;
import in.lastlocal.electromech.ModelLayer.Entities.ResultModelResponse;
import in.lastlocal.electromech.ModelLayer.Entities.Safty;
import in.lastlocal.electromech.ModelLayer.Entities.Services;
import in.lastlocal.electromech.ModelLayer.NetworkLayer.EndpointInterfaces.WebServices;
import in.lastlocal.electromech.ModelLayer.NetworkLayer.Helpers.ApiClient;
import in.lastlocal.electromech.utils.Utils;

import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Callback;
import retrofit2.http.PartMap;

public class NetworkLayer {
    //WebServices wraps all the methods for API calls.
    WebServices services;
    /**
     * volatile ensures that a thread seeing a non-null instance in the unlocked check also sees
     * the fully constructed object.
     */
    public static volatile NetworkLayer instance;
    private static final Object LOCK = new Object();
    /**
     * This is set only when the instance is first created, so contexts passed to later getInstance
     * calls are ignored and every token lookup uses this one.
     */
    private static Context context;

    //Singleton method for API class.
    public static NetworkLayer getInstance(Context context) {

        // The outer test skips the lock once the instance exists. The inner test stops two threads
        // that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    // context must be set before the constructor runs, because the constructor
                    // reads it to fetch the token and user id.
                    NetworkLayer.context = context;
                    instance = new NetworkLayer();
                }
            }
        }
        return instance;
    }

    /**
     * This reads the static context, so it depends on getInstance having set it. If Utils yields
     * null for either value, the proxy has no auth headers.
     */
    public NetworkLayer() {
        services = ApiClient.createService(WebServices.class, Utils.getToken(context),
                Utils.getUserId(context));
    }

    public void performRegister(Callback<ResultModelResponse> resultModelResponseCallback,
                                         String firstName, String lastName, String companyName, String email, String password,
                                String deviceType, String deviceToken, String roleId, String teamId, String designation) {
        // enqueue returns at once, and Retrofit later delivers the response or failure to the
        // callback, on the main thread on Android.
        services.performRegister(firstName, lastName, companyName, email, password, deviceType, deviceToken, roleId, teamId, designation).enqueue(resultModelResponseCallback);
    }

    public Single<Login> getLogin(String email, String password, String deviceId,
                                  String deviceType, String role) {
        // No rebuild happens here, so any headers are those of whichever proxy was built last.
        return services.getLogin(email, password, deviceId, deviceType, role);

    }

    public Single<Otp> getOtp(String emailid) {
        return services.getOtp(emailid);

    }

    public Single<ResetPassword> resetPassword(String otp, String password, String emailid) {
        return services.ResetPassword(otp, password, emailid);
    }

    public Single<ProjectListResponse> getProjectList() {
        // Rebuilding picks up any token or user id stored since the last build. Each rebuild also
        // resets the interceptors on ApiClient's shared builder.
        services = ApiClient.createService(WebServices.class, Utils.getToken(context),
                Utils.getUserId(context));
        return services.getProjectList();
    }

    public Single<Floor> getFloorList(String projectId) {
        services = ApiClient.createService(WebServices.class, Utils.getToken(context),
                Utils.getUserId(context));
        return services.getFloorList(projectId);
    }

    public Single<Safty> getSafetyList(String floorId, String projectId, String date) {
        services = ApiClient.createService(WebServices.class, Utils.getToken(context),
                Utils.getUserId(context));
        return services.getSafetyList(floorId, projectId, date);
    }

    public Single<Safty> saveSafetyList(String floorId, String projectId, String date, String isTicOrNot) {
        services = ApiClient.createService(WebServices.class, Utils.getToken(context),
                Utils.getUserId(context));
        return services.saveSafetyList(floorId, projectId, date, isTicOrNot);
    }

    public Single<Services> getServicesList(String floorId, String projectId, String date) {
        services = ApiClient.createService(WebServices.class, Utils.getToken(context),
                Utils.getUserId(context));
        return services.getServicesList(floorId, projectId, date);
    }

    /**
     * percent reaches the server as services_completed_present.
     */
    public Single<Services> saveServicesList(String floorId, String projectId, String date, String serviceId, String percent) {
        services = ApiClient.createService(WebServices.class, Utils.getToken(context),
                Utils.getUserId(context));

        return services.saveServicesList(floorId, projectId, date, serviceId, percent);
    }

    /**
     * The arguments map to project_id, floor_id, task_id and from_days, in that order.
     */
    public Single<Histogram> getHistogramData(String pid, String fid, String sid, String days) {
        services = ApiClient.createService(WebServices.class, Utils.getToken(context),
                Utils.getUserId(context));
        return services.getHistogramData(pid, fid, sid, days);
    }

    public Single<LabourAllocationModel> getLabourAllocation(String pid, String date) {
        services = ApiClient.createService(WebServices.class, Utils.getToken(context),
                Utils.getUserId(context));
        return services.getLabourAllocation(pid, date);
    }

    /**
     * designationID and noOfLabour are sent as labour_designation_id and no_of_labour, both as
     * strings.
     */
    public Single<LabourAllocationModel> saveLabourAllocation(String pid, String date, String designationID, String noOfLabour) {
        services = ApiClient.createService(WebServices.class, Utils.getToken(context),
                Utils.getUserId(context));
        return services.saveLabourAllocation(pid, date, designationID, noOfLabour);
    }

    public Single<LabourHistogramModel> getLabourHisto(String pid, String labourId, String days) {
        services = ApiClient.createService(WebServices.class, Utils.getToken(context),
                Utils.getUserId(context));
        return services.getLabourHisto(pid, labourId, days);
    }

    public Single<ResultModelResponse> sendReport(@PartMap Map<String, RequestBody> description, List<MultipartBody.Part> files) {
        services = ApiClient.createService(WebServices.class, Utils.getToken(context),
                Utils.getUserId(context));
        return services.sendReport(description, files);
    }

    public Single<ResultModelResponse> sendFeedback(String pid, String feedback) {
        services = ApiClient.createService(WebServices.class, Utils.getToken(context),
                Utils.getUserId(context));
        return services.sendFeedBack(pid, feedback);
    }

    /**
     * This posts to project/service_list, not services_list as getServicesList does, and the reply
     * is parsed as Feedback.
     */
    public Single<Feedback> getServicesFeedback(String pid) {
        services = ApiClient.createService(WebServices.class, Utils.getToken(context),
                Utils.getUserId(context));
        return services.getServicesFeedback(pid);
    }
}
