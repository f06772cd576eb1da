package in.lastlocal.electromech.viewModels;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import in.lastlocal.electromech.ModelLayer.AppRepository;
import in.lastlocal.electromech.ModelLayer.Entities.Histogram;

import io.reactivex.Single;

public class TaskHistogramViewHolder extends AndroidViewModel {
    private AppRepository mRepository;
    public TaskHistogramViewHolder(Application application) {
        super(application);

        mRepository = AppRepository.getInstance(application.getApplicationContext());
    }

    /**
     * startDate and endDate are forwarded without parsing, so their order is never checked. With
     * four positional Strings, a swap compiles without warning.
     */
    public Single<Histogram> getHistogramData(String projectId, String floorId, String startDate, String endDate) {
        return mRepository.getHistogramData(projectId,floorId,startDate,endDate);
    }
}
