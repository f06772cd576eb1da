/*
 * Runs the final password-reset step: it takes an OTP, a new password and its confirmation,
 * together with the email passed in the "email_ID" argument. Input is checked for connectivity,
 * empty fields and a match, in that order. resetPasswordViewHolder.resetPassword then runs as an
 * RxJava Single on the io scheduler and is observed on the main thread. A status of "3" clears the
 * fragment back stack and shows LoginFragment. Error replies show the server's "message" or a
 * generic dialog. The fragment also hooks the back icon of the host SplashScreen toolbar to pop
 * the back stack.
 */
package in.lastlocal.electromech.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import in.lastlocal.electromech.ModelLayer.Entities.ResetPassword;
import in.lastlocal.electromech.R;
import in.lastlocal.electromech.activities.SplashScreen;
import in.lastlocal.electromech.constants.ApplicationConstant;
import in.lastlocal.electromech.utils.MyProgressDialog;
import in.lastlocal.electromech.utils.Utils;
import in.lastlocal.electromech.viewModels.ResetPasswordViewHolder;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

public class ResetPasswordFragment extends Fragment implements View.OnClickListener {

    View view;
    EditText otpEditText, newPasswordEditText, confirmPasswordEditText;
    Button confirmButton;
    private Context context;
    private ResetPasswordViewHolder resetPasswordViewHolder;
    /**
     * Null unless the arguments carry "email_ID", and is sent to resetPassword as it stands.
     */
    String email;
    ImageView img_privous;


    /**
     * Holds the disposable of each reset request, and is cleared in onDestroyView.
     */
    CompositeDisposable bag = new CompositeDisposable();



    public ResetPasswordFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();

        // getArguments() must be non-null here, so this fragment must always be created with an
        // arguments bundle.
        if (getArguments().containsKey("email_ID")) {
            email = getArguments().getString("email_ID");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_reset_password, container, false);

        init(view);
        return view;
    }

    private void init(View view) {
        initViewHolder();
        initViews();
        initListner();
    }

    private void initViewHolder() {
        resetPasswordViewHolder = ViewModelProviders.of(this).get(ResetPasswordViewHolder.class);
    }

    private void initViews() {
        otpEditText = view.findViewById(R.id.forgot_reset_password_otp_editText);
        newPasswordEditText = view.findViewById(R.id.forgot_reset_password_new_password_editText);
        confirmPasswordEditText = view.findViewById(R.id.forgot_reset_password_confirm_password_editText);
        confirmButton = view.findViewById(R.id.forgot_reset_password_confirm_button);

        // The host activity must be SplashScreen, and its toolbar must contain img_privous, or the
        // cast or the later listener call fails.
        Toolbar toolbar = ((SplashScreen) context).findViewById(R.id.toolbar);
        img_privous = toolbar.findViewById(R.id.img_privous);


    }

    private void initListner() {
        confirmButton.setOnClickListener(this);

        // The listener is set on the activity's toolbar icon, and each new view of this fragment
        // replaces it.
        img_privous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ResetPasswordFragment.this.getActivity().getSupportFragmentManager().popBackStack();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forgot_reset_password_confirm_button:
                performResetPassword();
                break;
        }
    }

    private void performResetPassword() {
        String otp = otpEditText.getText().toString().trim();
        String newPassword = newPasswordEditText.getText().toString().trim();
        String confirmPassword = confirmPasswordEditText.getText().toString().trim();

        // Connectivity is checked before the fields, so an offline user sees only the no-internet
        // toast.
        if (!Utils.isConnectingToInternet(context)) {
            Toast.makeText(context, ApplicationConstant.No_INTERNET,
                    Toast.LENGTH_LONG).show();
            return;
        }

        // All three values are trimmed, so a field that holds only spaces counts as empty.
        if (TextUtils.isEmpty(otp) || TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(confirmPassword)) {
            Toast.makeText(getActivity(), R.string.message_fill_all_fields, Toast.LENGTH_LONG).show();
            return;
        }

        // The comparison runs after trimming, so "abc " and "abc" count as a match and "abc" is
        // sent.
        if (!TextUtils.equals(newPassword, confirmPassword)) {
            Toast.makeText(getActivity(), R.string.message_password_not_match, Toast.LENGTH_LONG).show();
            return;
        }

        // Every path of passwordResetObserver dismisses this dialog.
        MyProgressDialog.show(context, R.string.progress_loading_label);
        resetPasswordViewHolder.resetPassword(otp, newPassword, email).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(passwordResetObserver);
    }

    public void onResume() {
        super.onResume();
        Utils.setToolbarTitle("Reset Password");
    }

    SingleObserver<ResetPassword> passwordResetObserver = new SingleObserver<ResetPassword>() {

        @Override
        public void onSubscribe(Disposable d) {
            bag.add(d);
        }

        @Override
        public void onSuccess(ResetPassword resetPassword) {
            MyProgressDialog.dismiss();
            // Only status "3" moves on. Any other status only closes the dialog and leaves the
            // form as it is.
            if (resetPassword.getStatus().equalsIgnoreCase("3")) {
                // Pops every back-stack entry before LoginFragment is placed in the main frame, so
                // the forgot and reset screens are gone from the stack.
                getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                Utils.replaceFragment(context, new LoginFragment(), null, R.id.content_main_frameLayout, true);
            }
        }

        @Override
        public void onError(Throwable e) {
            MyProgressDialog.dismiss();
            // Errors without an HTTP response (e.g. timeouts) get the generic message
            if (!(e instanceof HttpException)) {
                Utils.showDialog(context, ApplicationConstant.ANYTHING_WRONG);
                return;
            }
            HttpException exception = (HttpException) e;
            // If the read below fails, parsing this empty string throws JSONException, which leads
            // to the generic dialog.
            String responseBody = "";
            try {
                responseBody = exception.response().errorBody().string();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            try {
                // The message comes from the "message" key. If parsing fails, the generic dialog
                // is shown instead.
                JSONObject jsonObject = new JSONObject(responseBody.trim());
                String message = jsonObject.getString("message");
                Toast.makeText(context,message,Toast.LENGTH_SHORT).show();

            } catch (JSONException e2) {
                e2.printStackTrace();
                Utils.showDialog(context, ApplicationConstant.ANYTHING_WRONG);
            }

        }
    };

    /**
     * A reply that arrives after the view is gone is dropped.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear() disposes any pending reset request but keeps the bag usable if the view is
        // created again.
        bag.clear();
    }
}
