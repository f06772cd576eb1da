/*
 * Forwards a registration request to AppRepository. Unlike the view models built on Single,
 * performRegister returns nothing: the outcome arrives later through the Retrofit Callback passed
 * in, whose onResponse and onFailure the caller implements.
 */
package in.lastlocal.electromech.viewModels;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import in.lastlocal.electromech.ModelLayer.AppRepository;
import in.lastlocal.electromech.ModelLayer.Entities.ResultModelResponse;

import retrofit2.Callback;

public class RegisterViewModel extends AndroidViewModel {
    private AppRepository mRepository;

    public RegisterViewModel(Application application) {
        super(application);
        mRepository = AppRepository.getInstance(application.getApplicationContext());
    }

    /**
     * All ten fields are positional Strings forwarded in the same order, so a swapped pair
     * compiles silently.
     */
    public void performRegister(Callback<ResultModelResponse> callback,String firstName,String lastName,String companyName,String email,String password,String deviceType,String deviceToken,String roleId,String teamId,String designation) {
        mRepository.performRegister(callback,firstName,lastName,companyName,email,password,deviceType,deviceToken,roleId,teamId,designation);
    }


}
