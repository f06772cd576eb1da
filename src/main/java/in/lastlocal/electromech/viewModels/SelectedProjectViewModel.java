/*
 * Loads the floors for a selected project: getFloorList passes the id straight to AppRepository
 * and returns its Single<Floor>, leaving subscription and error handling to the caller.
 */
package in.lastlocal.electromech.viewModels;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import in.lastlocal.electromech.ModelLayer.AppRepository;
import in.lastlocal.electromech.ModelLayer.Entities.Floor;

import io.reactivex.Single;

public class SelectedProjectViewModel  extends AndroidViewModel {

    private AppRepository mRepository;
    public SelectedProjectViewModel(Application application) {
        super(application);
        mRepository = AppRepository.getInstance(application.getApplicationContext());
    }

    /**
     * id is not checked for null or empty here.
     */
    public Single<Floor> getFloorList(String id) {

        return mRepository.getFloorList(id);
    }
}
