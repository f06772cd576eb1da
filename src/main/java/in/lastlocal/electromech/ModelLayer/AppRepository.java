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

/**
 * Thin facade over NetworkLayer. Every method passes its arguments on unchanged and returns
 * whatever NetworkLayer returns, so request building and error handling all happen there.
 */
public class AppRepository {

    private Context mContext;
    private NetworkLayer networkLayer;
    private static AppRepository instance;

    /**
     * Private so the only way to get an instance is getInstance. The NetworkLayer is fetched once
     * here, from the same context.
     */
    private AppRepository(Context context) {
        this.mContext = context;
        networkLayer = NetworkLayer.getInstance(context);
    }

    /**
     * Lazily creates the one shared instance. Only the context given on the first call is kept;
     * later calls ignore their argument and return the existing instance.
     */
    public static AppRepository getInstance(Context context){
        if (instance == null) {
            instance = new AppRepository(context);
        }
        return instance;
    }

    /**
     * Unlike the other calls, the result comes back through the Retrofit callback rather than a
     * returned Single.
     */
    public void performRegister(Callback<ResultModelResponse> resultModelResponseCallback, String resume, String first_name, String last_name, String address, String contact_number, String email, String aadhar, String emmergencycontact, String emmergencyname, String emmergencynumber) {
        networkLayer.performRegister(resultModelResponseCallback, resume, first_name, last_name, address, contact_number, email, aadhar, emmergencycontact, emmergencyname, emmergencynumber);
    }

    /**
     * The url is passed through as given, so the caller picks the endpoint. The same holds for
     * every method here that takes a url.
     */
    public Single<Login> getLogin(String url, String device_id, String device_name,String otp, String emailId) {
        return networkLayer.getLogin(url, device_id, device_name, otp, emailId);
    }

    public Single<Otp> getOtp(String emailId) {
        return networkLayer.getOtp(emailId);
    }

    public Single<ResetPassword> resetPassword(String url, String device_name, String device_id) {
        return networkLayer.resetPassword(url, device_name, device_id);
    }

    public Single<ProjectListResponse> getProjectList() {
        return networkLayer.getProjectList();
    }

    public Single<Floor> getFloorList(String projectId) {
        return networkLayer.getFloorList(projectId);
    }

    public Single<Safty> getSafetyList(String url, String projectId, String floorId) {
        return networkLayer.getSafetyList(url, projectId, floorId);
    }

    public Single<Safty> saveSafetyList(String url, String data, String projectId, String floorId) {
        return networkLayer.saveSafetyList(url, data, projectId, floorId);
    }

    public Single<Services> getServices(String url, String projectId, String floorId) {
        // Forwards to getServicesList, whose name differs from this method's.
        return networkLayer.getServicesList(url, projectId, floorId);
    }

    public Single<Services> saveServicesList(String url, String data, String projectId, String floorId, String serviceTypeId) {
        return networkLayer.saveServicesList(url, data, projectId, floorId, serviceTypeId);
    }

    public Single<Histogram> getHistogramData(String url, String projectId, String floorId, String serviceTypeId) {
        return networkLayer.getHistogramData(url, projectId, floorId, serviceTypeId);
    }

    public Single<LabourAllocationModel> getLabourAllocation(String url, String floorId) {
        return networkLayer.getLabourAllocation(url, floorId);
    }

    public Single<LabourAllocationModel> saveLabourAllocation(String url, String designationId, String labourCount, String floorId) {
        return networkLayer.saveLabourAllocation(url, designationId, labourCount, floorId);
    }

    public Single<LabourHistogramModel> getLabourHisto(String url, String designationId, String floorId) {
        return networkLayer.getLabourHisto(url, designationId, floorId);
    }

    /**
     * partMap holds the named request bodies and imagePathList the file parts of a single
     * multipart request. Both are handed over untouched.
     */
    public Single<ResultModelResponse> sendReport(@PartMap Map<String, RequestBody> partMap, List<MultipartBody.Part> imagePathList) {
        return networkLayer.sendReport(partMap, imagePathList);
    }

    public Single<ResultModelResponse> sendFeedback(String id, String feedback) {
        return networkLayer.sendFeedback(id, feedback);
    }

    public Single<Feedback> getServicesFeedback(String serviceHead) {
        return networkLayer.getServicesFeedback(serviceHead);
    }
}
