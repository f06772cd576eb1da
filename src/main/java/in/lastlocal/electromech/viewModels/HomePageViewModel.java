/*
 * Supplies the home page with the project list: getProjectList takes no arguments and returns the
 * repository's Single<ProjectListResponse> unchanged, so subscribing, threading and error handling
 * all fall to the caller.
 */
package in.lastlocal.electromech.viewModels;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import in.lastlocal.electromech.ModelLayer.AppRepository;
import in.lastlocal.electromech.ModelLayer.Entities.ProjectListResponse;

import io.reactivex.Single;

public class HomePageViewModel extends AndroidViewModel {
    private AppRepository mRepository;

    public HomePageViewModel(Application application) {
        super(application);
        mRepository = AppRepository.getInstance(application.getApplicationContext());
    }

    public Single<ProjectListResponse> getProjectList() {
        return mRepository.getProjectList();
    }

}
