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
     * days is forwarded without parsing, so its format is never checked. With four positional
     * Strings, a swap compiles without warning.
     */
    public Single<Histogram> getHistogramData(String projectId, String floorId, String taskId, String days) {
        return mRepository.getHistogramData(projectId,floorId,taskId,days);
    }
}
