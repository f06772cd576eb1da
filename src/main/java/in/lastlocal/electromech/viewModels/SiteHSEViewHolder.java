package in.lastlocal.electromech.viewModels;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import in.lastlocal.electromech.ModelLayer.AppRepository;
import in.lastlocal.electromech.ModelLayer.Entities.Safty;

import io.reactivex.Single;

public class SiteHSEViewHolder extends AndroidViewModel{

    private AppRepository mRepository;
    public SiteHSEViewHolder (Application application) {
        super(application);
        mRepository = AppRepository.getInstance(application.getApplicationContext());
    }


    /**
     * The date is a String and is passed through without parsing.
     */
    public Single<Safty> getSafetyList(String floorId,String projectId,String date) {
            return mRepository.getSafetyList(floorId,projectId,date);
    }

    /**
     * isTicOrNot travels as one String, so the caller must produce whatever encoding the
     * repository expects. Saving returns the same Safty type.
     */
    public Single<Safty> saveSafetyList (String floorId, String projectId, String date, String isTicOrNot) {
        return mRepository.saveSafetyList(floorId,projectId,date,isTicOrNot);
    }
}
