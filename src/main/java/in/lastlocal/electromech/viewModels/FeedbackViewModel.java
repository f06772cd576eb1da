/*
 * Gives the feedback screen two repository calls for one project: sendFeedback submits a feedback
 * text and yields a ResultModelResponse, and getServicesFeedback reads back a Feedback object.
 * Both take the project id as a String and return the repository's Single as it is, so the caller
 * subscribes and handles errors.
 */
package in.lastlocal.electromech.viewModels;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import in.lastlocal.electromech.ModelLayer.AppRepository;
import in.lastlocal.electromech.ModelLayer.Entities.Feedback;
import in.lastlocal.electromech.ModelLayer.Entities.ResultModelResponse;

import io.reactivex.Single;

public class FeedbackViewModel extends AndroidViewModel{
    private AppRepository mRepository;

    public FeedbackViewModel(Application application) {
        super(application);
        mRepository = AppRepository.getInstance(application.getApplicationContext());
    }

    /**
     * The feedback is a String, and its length and format are not checked here.
     */
    public Single<ResultModelResponse> sendFeedback(String projectId, String feedback) {
        return mRepository.sendFeedback(projectId,feedback);
    }

    /**
     * projectId is forwarded unchanged, with no null or empty check.
     */
    public Single<Feedback> getServicesFeedback(String projectId) {
        return mRepository.getServicesFeedback(projectId);
    }
}
