/*
 * Lets a user request a password-reset OTP for an email address, then moves to
 * ResetPasswordFragment carrying that address under the "email_ID" key. The address may also
 * arrive under the same key in the arguments and prefill the field. The send button and the resend
 * link both run performSendOtp, which validates the input, shows a progress dialog and subscribes
 * getOtpObserver on the io scheduler with results on the main thread; the Disposable goes into
 * bag, cleared in onDestroyView. The reset link skips the request and opens the reset screen
 * directly.
 */
package in.lastlocal.electromech.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import in.lastlocal.electromech.ModelLayer.Entities.Otp;
import in.lastlocal.electromech.R;
import in.lastlocal.electromech.activities.SplashScreen;
import in.lastlocal.electromech.constants.ApplicationConstant;
import in.lastlocal.electromech.utils.MyProgressDialog;
import in.lastlocal.electromech.utils.Utils;
import in.lastlocal.electromech.viewModels.OtpViewModel;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

import static android.content.ContentValues.TAG;

public class ForgotPasswordFragment extends Fragment implements View.OnClickListener {

    /**
     * Starts as the "email_ID" argument when one is given. Each performSendOtp call overwrites it
     * with the trimmed field text, even when validation then fails, and both routes to the reset
     * screen pass this value.
     */
    String email;
    private OtpViewModel otpViewModel;
    private Context context;
    EditText emailEditText;
    Button sendOtpButton;
    TextView resetPasswordTextView;
    TextView resendOtpTextView;
    ImageView img_privous;
    View view;

    CompositeDisposable bag = new CompositeDisposable();

    public ForgotPasswordFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken here so that the SplashScreen cast in initViews and the observer callbacks already
        // have a context.
        context = getActivity();

        if (getArguments() != null) {
            if(getArguments().containsKey("email_ID")){
                email = getArguments().getString("email_ID");
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_forgot_password, container, false);
        init();
        return view;
    }

    private void init() {
        initViewHolder();
        initViews();
        initListner();
    }

    private void initViewHolder() {
        otpViewModel = ViewModelProviders.of(this).get(OtpViewModel.class);
    }

    private void initViews() {
        emailEditText = view.findViewById(R.id.forgot_password_email_editText);
        sendOtpButton = view.findViewById(R.id.forgot_password_send_button);
        resetPasswordTextView = view.findViewById(R.id.forgot_password_reset_textView);
        resendOtpTextView = view.findViewById(R.id.forgot_password_resend_textView);
        // The back image lives in the host's toolbar, so this cast succeeds only while the host is
        // SplashScreen.
        Toolbar toolbar = ((SplashScreen)context).findViewById(R.id.toolbar);
        img_privous=toolbar.findViewById(R.id.img_privous);
        if (!TextUtils.isEmpty(email)) {
            emailEditText.setText(email);
        }
    }

    private void initListner() {
        sendOtpButton.setOnClickListener(this);
        resetPasswordTextView.setOnClickListener(this);
        resendOtpTextView.setOnClickListener(this);
        img_privous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back pops the top entry off the activity's fragment back stack.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });


    }

    @Override
    public void onClick(View v) {
        // Send and resend take the same request path.
        switch (v.getId()) {
            case R.id.forgot_password_send_button:
                performSendOtp();
                break;

            case R.id.forgot_password_resend_textView:
                performSendOtp();
                break;

            case R.id.forgot_password_reset_textView:
                // Reaching the reset screen this way sends no OTP. It passes whatever email holds,
                // which is null when neither an argument nor a send attempt has set it.
                Bundle bundle = new Bundle();
                bundle.putString("email_ID", email);
                Utils.replaceFragment(context, new ResetPasswordFragment(), bundle, R.id.content_main_frameLayout, false);
                Utils.setToolbarTitle("Reset Password");
                break;
        }
    }

    private void performSendOtp() {
        email = emailEditText.getText().toString().trim();
        // The checks stop at the first failure: no connection, then empty text, then a format that
        // Utils.emailValidator rejects.
        if (!Utils.isConnectingToInternet(context)) {
            Toast.makeText(context, ApplicationConstant.No_INTERNET, Toast.LENGTH_LONG).show();
            return;
        }

        if(TextUtils.isEmpty(emailEditText.getText().toString().trim())){
            Toast.makeText(getActivity(), "Please enter your Email Id!", Toast.LENGTH_SHORT).show();
            return;
        }
        if(!Utils.emailValidator(emailEditText.getText().toString().trim())){
            Toast.makeText(getActivity(), "Please enter a Valid Email Address!", Toast.LENGTH_SHORT).show();
            return;
        }

        MyProgressDialog.show(context, R.string.progress_loading_label);
        otpViewModel.getOtp(emailEditText.getText().toString().trim())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getOtpObserver);
    }

    /**
     * A field observer reused for every send and resend; both callbacks dismiss the progress
     * dialog before anything else.
     */
    SingleObserver<Otp> getOtpObserver = new SingleObserver<Otp>() {

        @Override
        public void onSubscribe(Disposable d) {
            bag.add(d);
        }

        @Override
        public void onSuccess(Otp value) {
            MyProgressDialog.dismiss();

            // Success is judged by the message differing from the literal text "null". The server
            // message is then shown and the reset screen opens with the email stored by
            // performSendOtp.
            if (!value.getMessage().equals("null")) {
                Toast.makeText(context, value.getMessage(), Toast.LENGTH_SHORT).show();
                Bundle bundle = new Bundle();
                bundle.putString("email_ID", email);
                Utils.replaceFragment(context, new ResetPasswordFragment(), bundle, R.id.content_main_frameLayout, true);
            } else {
                Toast.makeText(context, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public void onError(Throwable e) {
            MyProgressDialog.dismiss();

            if (!(e instanceof HttpException)) {
                Log.d(TAG, "onError: " + e.toString());
                Utils.showDialog(context, ApplicationConstant.ANYTHING_WRONG);
                return;
            }

            // Error responses carry a JSON body with a "message" field
            HttpException error = (HttpException) e;
            // This stays empty if reading the error body throws.
            String errorResponse = "";
            try {
                // string() reads the whole body once; the text is parsed below only for status 400
                // and 401.
                errorResponse = error.response().errorBody().string();
            } catch (IOException e1) {
                e1.printStackTrace();
            }

            // 400 and 401 are handled the same way: the server's "message" field is shown, or the
            // generic dialog when there is none. Every other status gets the generic dialog.
            if (error.code() == 400) {
                try {
                    // As a trace, a body of {"message":"X"} toasts X. The empty string left by a
                    // failed read is not valid JSON, so it throws JSONException and lands in the
                    // catch.
                    JSONObject jsonObject = new JSONObject(errorResponse.trim());
                    String errorMessage = jsonObject.getString("message");
                    Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    Utils.showDialog(context, ApplicationConstant.ANYTHING_WRONG);
                }
            } else if (error.code() == 401) {
                try {
                    JSONObject jsonObject = new JSONObject(errorResponse.trim());
                    String errorMessage = jsonObject.getString("message");
                    Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    Utils.showDialog(context, ApplicationConstant.ANYTHING_WRONG);
                }
            } else {
                Log.d(TAG, "onError: " + e.toString());
                Utils.showDialog(context, ApplicationConstant.ANYTHING_WRONG);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Only the title is set here; the back image listener was attached once, in initListner.
        Utils.setToolbarTitle("Forgot Password");
    }

    /**
     * A reply that arrives after the view is gone is dropped.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        bag.clear();
    }
}
