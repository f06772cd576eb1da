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
     * selectedDate is forwarded as a String and is not parsed here.
     */
    public Single<Services> getServices(String projectId, String floorId, String selectedDate) {
        return mRepository.getServices(projectId,floorId,selectedDate);
    }

    /**
     * Status and comments are forwarded unchanged, so an empty comment is sent as is. Saving
     * yields the same Services type as the fetch.
     */
    public Single<Services> saveServicesList(String projectId, String floorId, String selectedDate, String selectedStatus, String comments) {
            return mRepository.saveServicesList(projectId,floorId,selectedDate,selectedStatus,comments);
    }


}
