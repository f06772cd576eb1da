/*
 * Exposes one report-sending operation to the UI as an AndroidViewModel: sendReport hands a
 * String-keyed map of RequestBody parts and a list of multipart image parts straight to
 * AppRepository and returns its Single unchanged. The repository is fetched once in the
 * constructor, and every later call reuses it.
 */
package in.lastlocal.electromech.viewModels;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import in.lastlocal.electromech.ModelLayer.AppRepository;
import in.lastlocal.electromech.ModelLayer.Entities.ResultModelResponse;

import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.PartMap;

public class ContactServicesViewHolder extends AndroidViewModel{

    private AppRepository mRepository;
    public ContactServicesViewHolder (Application application) {
        super(application);
        // The application context is passed rather than a screen's context, so nothing tied to a
        // single screen reaches the repository.
        mRepository = AppRepository.getInstance(application.getApplicationContext());
    }

    public Single<ResultModelResponse> sendReport(@PartMap Map<String, RequestBody> stringMap, List<MultipartBody.Part> imageParts) {
        return mRepository.sendReport(stringMap,imageParts);
    }
}
