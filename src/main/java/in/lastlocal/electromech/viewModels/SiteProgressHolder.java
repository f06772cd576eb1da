/*
 * Fetches and saves service progress for a floor, project and date. getServices reads the current
 * Services data, and saveServicesList sends one service id with its percent for the same floor,
 * project and date. Each call only forwards to AppRepository and returns its Single, so nothing is
 * cached here between a fetch and a save.
 */
package in.lastlocal.electromech.viewModels;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import in.lastlocal.electromech.ModelLayer.AppRepository;
import in.lastlocal.electromech.ModelLayer.Entities.Services;

import io.reactivex.Single;

public class SiteProgressHolder extends AndroidViewModel {

    private AppRepository mRepository;
    public SiteProgressHolder(Application application) {
        super(application);
        mRepository = AppRepository.getInstance(application.getApplicationContext());
    }

    /**
     * selectedDate is a String passed without parsing, so its format must match what the
     * repository expects.
     */
    public Single<Services> getServices(String floorId, String projectId, String selectedDate) {
        return mRepository.getServices(floorId,projectId,selectedDate);
    }

    /**
     * The service id and percent are forwarded unchanged. Saving yields the same Services type as
     * the fetch.
     */
    public Single<Services> saveServicesList(String floorId, String projectId, String selectedDate, String serviceId, String percent) {
            return mRepository.saveServicesList(floorId,projectId,selectedDate,serviceId,percent);
    }


}
