/*
 * Reads and writes labour allocation for one project and date. The fetch and the save both return
 * a Single<LabourAllocationModel>, so a save gives back the same model type as the fetch. Note
 * that getLabourAllocationList forwards to the repository's getLabourAllocation.
 */
package in.lastlocal.electromech.viewModels;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import in.lastlocal.electromech.ModelLayer.AppRepository;
import in.lastlocal.electromech.ModelLayer.Entities.LabourAllocationModel;

import io.reactivex.Single;

public class LabourAllocationViewHolder extends AndroidViewModel {

    private AppRepository mRepository;
    public LabourAllocationViewHolder (Application application) {
        super(application);
        mRepository = AppRepository.getInstance(application.getApplicationContext());
    }

    public Single<LabourAllocationModel> getLabourAllocationList(String projectId,String date) {
            return mRepository.getLabourAllocation(projectId,date);
    };


    /**
     * noOfLabour travels as a String, so a non-numeric count is not caught here, and four
     * positional Strings let a swap compile.
     */
    public Single<LabourAllocationModel> saveLabourAllocation(String projectId,String date,String designationId,String noOfLabour) {
        return mRepository.saveLabourAllocation(projectId,date,designationId,noOfLabour);
    }

}
