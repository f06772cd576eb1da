/*
 * Declares the server's HTTP endpoints as a Retrofit interface, where every method is a POST to a
 * path relative to the base URL set in ApiClient. Most methods send their arguments as
 * form-encoded fields named by the @Field keys. They return an RxJava Single that emits the parsed
 * response body once, or an error. sendReport sends a multipart body instead, and performRegister
 * returns a Retrofit Call that the caller enqueues. No headers are declared here, so any auth
 * headers come from the OkHttp client the proxy was built on, and replies become entity objects
 * through the Gson converter registered there.
 */
package in.lastlocal.electromech.ModelLayer.NetworkLayer.EndpointInterfaces;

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

import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface WebServices {
    
    @FormUrlEncoded
    @POST("user/login")
    Single<Login> getLogin(@Field("email_id") String email,
                        @Field("password") String password,
                        @Field("device_id") String deviceId,
                        @Field("device_type") String deviceType,
                        @Field("role_id") String roleId);

    @FormUrlEncoded
    @POST("user/send_otp")
    Single<Otp> getOtp(@Field("email_id") String emailId);

    @FormUrlEncoded
    @POST("user/otp_confirm")
    Single<ResetPassword> ResetPassword(@Field("otp") String otp, @Field("password") String password, @Field("email_id") String emailId);

    @POST("project/list")
    Single<ProjectListResponse> getProjectList();

    @FormUrlEncoded
    @POST("project/floor_list")
    Single<Floor> getFloorList(@Field("project_id") String pid);

    @FormUrlEncoded
    @POST("project/get_safety_checks")
    Single<Safty> getSafetyList(@Field("floor_id") String floorID, @Field("project_id") String pid, @Field("date") String date);

    /**
     * This returns the same Safty type as the get call, and is_tic_or_not is sent exactly as the
     * string given.
     */
    @FormUrlEncoded
    @POST("project/safety_checks_save")
    Single<Safty> saveSafetyList(@Field("floor_id") String floorID, @Field("project_id") String pid, @Field("date") String date, @Field("is_tic_or_not") String isTicOrNot);

    @FormUrlEncoded
    @POST("project/services_list")
    Single<Services> getServicesList(@Field("floor_id") String floorid, @Field("project_id") String pid, @Field("date") String date);

    /**
     * services_completed_present carries the percent argument as a string, so any number
     * formatting is left to the caller.
     */
    @FormUrlEncoded
    @POST("project/services_list_save")
    Single<Services> saveServicesList(@Field("floor_id") String floorid, @Field("project_id") String pid, @Field("date") String date,
                                      @Field("services_list_id") String serviceId, @Field("services_completed_present") String percent);

    /**
     * The order is project, floor, task, days, unlike the floor-first order of the safety and
     * services calls.
     */
    @FormUrlEncoded
    @POST("project/service_task_histogram")
    Single<Histogram> getHistogramData(@Field("project_id") String pid, @Field("floor_id") String floorid, @Field("task_id") String taskId,
                                       @Field("from_days") String days);

    @FormUrlEncoded
    @POST("project/labour_allocation_list")
    Single<LabourAllocationModel> getLabourAllocation(@Field("project_id") String pid, @Field("date") String date);

    @FormUrlEncoded
    @POST("project/labour_allocation_save")
    Single<LabourAllocationModel> saveLabourAllocation(@Field("project_id") String pid, @Field("date") String date,
                                              @Field("labour_designation_id") String lid, @Field("no_of_labour") String nol);

    /**
     * lId is sent as labour_designation_id, and from_days is a string like every other field here.
     */
    @FormUrlEncoded
    @POST("project/labour_allocation_histogram")
    Single<LabourHistogramModel> getLabourHisto(@Field("project_id") String pid, @Field("labour_designation_id") String lId,
                                @Field("from_days") String days);

    /**
     * Each map entry becomes a part named by its key. Each MultipartBody.Part in files is added as
     * given, so file parts must carry their own form names.
     */
    @Multipart
    @POST("project/contact_service_team")
    Single<ResultModelResponse> sendReport(@PartMap Map<String, RequestBody> description, @Part List<MultipartBody.Part> files);

    @FormUrlEncoded
    @POST("project/feedback")
    Single<ResultModelResponse> sendFeedBack(@Field("project_id") String pid, @Field("feedback") String feedback);

    @FormUrlEncoded
    @POST("project/service_list")
    Single<Feedback> getServicesFeedback(@Field("project_id") String pid);

    /**
     * This returns a Call rather than a Single, so it is run through Call.enqueue with a callback.
     * Note that teamId goes out as team_or_client and deviceToken as device_id.
     */
    @FormUrlEncoded
    @POST("user/signup")
    Call<ResultModelResponse> performRegister(
            @Field("first_name") String firstName,
            @Field("last_name") String lastName,
            @Field("company_name") String companyName,
            @Field("email_id") String email,
            @Field("password") String password,
            @Field("device_type") String deviceType,
            @Field("device_id") String deviceToken,
            @Field("role_id") String role,
            @Field("team_or_client") String teamId,
            @Field("designation") String designation

    );


}
