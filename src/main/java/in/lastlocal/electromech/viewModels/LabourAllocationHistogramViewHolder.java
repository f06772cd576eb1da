package in.lastlocal.electromech.viewModels;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import in.lastlocal.electromech.ModelLayer.AppRepository;
import in.lastlocal.electromech.ModelLayer.Entities.LabourHistogramModel;

import io.reactivex.Single;

public class LabourAllocationHistogramViewHolder extends AndroidViewModel {
    private AppRepository mRepository;
    public LabourAllocationHistogramViewHolder(Application application) {
        super(application);
        mRepository = AppRepository.getInstance(application.getApplicationContext());
    }

    /**
     * days is forwarded without parsing, so its format is not checked. All three parameters are
     * Strings, so swapped arguments still compile.
     */
    public Single<LabourHistogramModel> getLabourHisto(String projectId,String designationId,String days) {
        return mRepository.getLabourHisto(projectId,designationId,days);
    }

}
