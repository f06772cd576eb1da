/*
 * Forwards every request to a single NetworkLayer and hands its result straight back, so screens
 * and view models talk to one object instead of the network code. All but one method return an
 * RxJava Single that the caller subscribes to. performRegister instead reports through a Retrofit
 * Callback. The only shared state is the static instance, built on the first getInstance call from
 * the Context given there. Every later call reuses that instance and its NetworkLayer.
 */
package in.lastlocal.electromech.ModelLayer;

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
import in.lastlocal.electromech.ModelLayer.NetworkLayer.NetworkLayer;

import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Callback;
import retrofit2.http.PartMap;

public class AppRepository {

    private Context mContext;
    /**
     * Taken from NetworkLayer.getInstance with the first context; every method below delegates
     * through it.
     */
    private NetworkLayer networkLayer;
    /**
     * Set on the first getInstance call and returned unchanged after that.
     */
    private static AppRepository instance;

    private AppRepository(Context context) {
        this.mContext = context;
        networkLayer = NetworkLayer.getInstance(context);
    }

    /**
     * Only the first call's context matters: getInstance(a) followed by getInstance(b) returns the
     * same object built from a, and b is ignored.
     */
    public static AppRepository getInstance(Context context){
        if (instance == null) {
            instance = new AppRepository(context);
        }
        return instance;
    }

    /**
     * Returns nothing; the outcome reaches the caller only through resultModelResponseCallback,
     * with the arguments passed on in the same order.
     */
    public void performRegister(Callback<ResultModelResponse> resultModelResponseCallback, String firstName, String lastName, String companyName, String email, String password, String deviceType, String deviceToken, String roleId, String teamId, String designation) {
        networkLayer.performRegister(resultModelResponseCallback, firstName, lastName, companyName, email, password, deviceType, deviceToken, roleId, teamId, designation);
    }

    /**
     * The Single from NetworkLayer is returned as is, so success and failure are both seen by
     * whoever subscribes to it.
     */
    public Single<Login> getLogin(String email, String password, String deviceId, String deviceType, String roleId) {
        return networkLayer.getLogin(email, password, deviceId, deviceType, roleId);
    }

    public Single<Otp> getOtp(String emailId) {
        return networkLayer.getOtp(emailId);
    }

    public Single<ResetPassword> resetPassword(String otp, String password, String emailId) {
        return networkLayer.resetPassword(otp, password, emailId);
    }

    public Single<ProjectListResponse> getProjectList() {
        return networkLayer.getProjectList();
    }

    public Single<Floor> getFloorList(String projectId) {
        return networkLayer.getFloorList(projectId);
    }

    public Single<Safty> getSafetyList(String floorId, String projectId, String date) {
        return networkLayer.getSafetyList(floorId, projectId, date);
    }

    /**
     * isTicOrNot is passed as a string, so its format is whatever NetworkLayer and the server
     * expect.
     */
    public Single<Safty> saveSafetyList(String floorId, String projectId, String date, String isTicOrNot) {
        return networkLayer.saveSafetyList(floorId, projectId, date, isTicOrNot);
    }

    /**
     * The repository name differs from the one it calls: this goes to
     * NetworkLayer.getServicesList.
     */
    public Single<Services> getServices(String floorId, String projectId, String date) {
        return networkLayer.getServicesList(floorId, projectId, date);
    }

    public Single<Services> saveServicesList(String floorId, String projectId, String date, String serviceId, String percent) {
        return networkLayer.saveServicesList(floorId, projectId, date, serviceId, percent);
    }

    /**
     * Arguments keep the order projectId, floorId, taskId, days; swapping the two ids here would
     * send them to the wrong places without any compile error, since all are strings.
     */
    public Single<Histogram> getHistogramData(String projectId, String floorId, String taskId, String days) {
        return networkLayer.getHistogramData(projectId, floorId, taskId, days);
    }

    public Single<LabourAllocationModel> getLabourAllocation(String projectId, String date) {
        return networkLayer.getLabourAllocation(projectId, date);
    }

    /**
     * noOfLabour is a string, like the count field in LabourAllocationList, and is forwarded
     * without parsing.
     */
    public Single<LabourAllocationModel> saveLabourAllocation(String projectId, String date, String designationId, String noOfLabour) {
        return networkLayer.saveLabourAllocation(projectId, date, designationId, noOfLabour);
    }

    public Single<LabourHistogramModel> getLabourHisto(String projectId, String designationId, String days) {
        return networkLayer.getLabourHisto(projectId, designationId, days);
    }

    /**
     * The text parts keyed by name and the file parts are handed on unchanged for NetworkLayer to
     * send as one multipart request.
     */
    public Single<ResultModelResponse> sendReport(@PartMap Map<String, RequestBody> partMap, List<MultipartBody.Part> imagePathList) {
        return networkLayer.sendReport(partMap, imagePathList);
    }

    public Single<ResultModelResponse> sendFeedback(String projectId, String feedback) {
        return networkLayer.sendFeedback(projectId, feedback);
    }

    public Single<Feedback> getServicesFeedback(String projectId) {
        return networkLayer.getServicesFeedback(projectId);
    }
}
