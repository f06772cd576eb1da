package in.lastlocal.electromech.viewModels;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import in.lastlocal.electromech.ModelLayer.AppRepository;
import in.lastlocal.electromech.ModelLayer.Entities.Otp;

import io.reactivex.Single;

public class OtpViewModel extends AndroidViewModel {

    private AppRepository mRepository;

    public OtpViewModel(Application application) {
        super(application);
        mRepository = AppRepository.getInstance(application.getApplicationContext());
    }


    /**
     * The e-mail address goes to the repository unchanged, with no format check. The result comes
     * back through the returned Single.
     */
    public Single<Otp> getOtp(String emailId) {
        return mRepository.getOtp(emailId);
    }

}
