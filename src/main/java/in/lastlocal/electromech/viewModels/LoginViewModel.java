package in.lastlocal.electromech.viewModels;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import in.lastlocal.electromech.ModelLayer.AppRepository;
import in.lastlocal.electromech.ModelLayer.Entities.Login;

import io.reactivex.Single;

public class LoginViewModel extends AndroidViewModel {

    private AppRepository mRepository;

    public LoginViewModel(Application application) {
        super(application);
        mRepository = AppRepository.getInstance(application.getApplicationContext());
    }

    /**
     * Five Strings are forwarded in the same order, so a swapped pair would compile silently.
     * deviceType and roleId are not checked here.
     */
    public Single<Login> getLogin(String email, String password,String deviceId,String deviceType,String roleId) {
        return mRepository.getLogin(email,password,deviceId,deviceType, roleId);
    }

}
