package in.lastlocal.electromech.viewModels;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import in.lastlocal.electromech.ModelLayer.AppRepository;
import in.lastlocal.electromech.ModelLayer.Entities.ResetPassword;

import io.reactivex.Single;

public class ResetPasswordViewHolder extends AndroidViewModel {
    private AppRepository mRepository;
    public ResetPasswordViewHolder(Application application) {
        super(application);
        mRepository = AppRepository.getInstance(application.getApplicationContext());
    }

    /**
     * otp, password and emailId are passed in this order with no checks. An empty otp is forwarded
     * as it is.
     */
    public Single<ResetPassword> resetPassword(String otp, String password, String emailId) {
        return mRepository.resetPassword(otp,password,emailId);
    }
}
