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

    /**
     * The call goes to getLabourAllocation, whose name differs from this method's.
     */
    public Single<LabourAllocationModel> getLabourAllocationList(String projectId,String floorId) {
            return mRepository.getLabourAllocation(projectId,floorId);
    };


    /**
     * Saving returns the same model type as the list call. The four positional Strings must keep
     * the repository's order, because a swap still compiles.
     */
    public Single<LabourAllocationModel> saveLabourAllocation(String projectId,String floorId,String customClass,String customDate) {
        return mRepository.saveLabourAllocation(projectId,floorId,customClass,customDate);
    }

}
