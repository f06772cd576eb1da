/*
 * Runs the sign-in screen: it reads an email and a password, checks them, and sends them to
 * LoginViewModel.getLogin together with the device's FCM id, its role id and the platform
 * "android". The request is an RxJava Single that runs on the io scheduler and reports back on the
 * main thread to getLoginObserver. That observer shares the progress dialog with performLogin:
 * performLogin shows it, and every success or error path dismisses it. On a "success" message the
 * Login object is saved as a preference and HomePageActivity starts in a fresh task. The
 * forgot-password link opens ForgotPasswordFragment and passes the typed email along when it is
 * valid.
 */
package in.lastlocal.electromech.fragments;

import static android.content.ContentValues.TAG;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import in.lastlocal.electromech.ModelLayer.Entities.Login;
import in.lastlocal.electromech.R;
import in.lastlocal.electromech.activities.HomePageActivity;
import in.lastlocal.electromech.constants.ApplicationConstant;
import in.lastlocal.electromech.utils.GlobalGson;
import in.lastlocal.electromech.utils.MyProgressDialog;
import in.lastlocal.electromech.utils.Utils;
import in.lastlocal.electromech.viewModels.LoginViewModel;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

public class LoginFragment extends Fragment implements View.OnClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    /**
     * Set in onCreate and used for toasts, dialogs, preferences and navigation, so it is null
     * until onCreate has run.
     */
    private Context context;
    /**
     * initViews looks up widgets through this field rather than through a parameter, so
     * onCreateView must assign it before it calls init.
     */
    View view;
    EditText emailEditText, passwordEditText;
    Button loginButton;
    TextView forgotPasswordTextView;

    LoginViewModel loginViewModel;

    /**
     * Collects the Disposable of each login request in onSubscribe. clear() in onDestroyView
     * disposes them, and unlike dispose() it leaves the bag able to accept requests from a later
     * view.
     */
    CompositeDisposable bag = new CompositeDisposable();

    public LoginFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_login, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        // The order matters: initListner dereferences the button and text view that initViews
        // looks up, so listeners must be attached last.
        initViewHolder ();
        initViews();
        initListner();

    }

    private void initViewHolder () {
        // Scoped to this fragment, so the same LoginViewModel instance survives configuration
        // changes of this fragment.
        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
    }

    private void initViews() {
        emailEditText = view.findViewById(R.id.fragment_login_email_editText);
        passwordEditText = view.findViewById(R.id.fragment_login_password_editText);
        loginButton = view.findViewById(R.id.fragment_login_login_button);
        forgotPasswordTextView = view.findViewById(R.id.fragment_login_forgotPassword_textView);
    }

    private void initListner() {
        loginButton.setOnClickListener(this);
        forgotPasswordTextView.setOnClickListener(this);
    }

    public void onResume() {
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_login_login_button:
                performLogin();
                break;
            case R.id.fragment_login_forgotPassword_textView:
                Bundle bundle = new Bundle();
                // The email is checked after trimming but stored as typed. An empty or invalid
                // email leaves the bundle empty, and navigation still goes ahead. "email_ID" is
                // the same key ResetPasswordFragment reads.
                if(!TextUtils.isEmpty(emailEditText.getText().toString())) {
                    if (Utils.emailValidator(emailEditText.getText().toString().trim()))
                        bundle.putString("email_ID", emailEditText.getText().toString());

                }
                Utils.replaceFragment(context,new ForgotPasswordFragment(),bundle,R.id.content_main_frameLayout,true);
                Utils.setToolbarTitle("Forgot Password");
                break;
        }
    }


    private void performLogin()
    {
        // Connectivity is checked before any field, so an offline user sees only the no-internet
        // toast, even with empty fields.
        if (!Utils.isConnectingToInternet(context)) {
            Toast.makeText(context, ApplicationConstant.No_INTERNET,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // An empty email ends here with the email prompt; an empty password gets its own below.
        if(TextUtils.isEmpty(emailEditText.getText().toString().trim()))
        {
            Toast.makeText(getActivity(),"Please enter your Email id!",Toast.LENGTH_SHORT).show();
            return;
        }
        else if (!Utils.emailValidator(emailEditText.getText().toString().trim()))
        {
            Toast.makeText(getActivity(),"Please enter a Valid Email Address!", Toast.LENGTH_SHORT).show();
            return;
        }
        else if(TextUtils.isEmpty(passwordEditText.getText().toString().trim()))
        {
            Toast.makeText(context,"Please enter your Password!",Toast.LENGTH_SHORT).show();
            return;
        }
        // Shown before subscribing. Each branch of getLoginObserver dismisses it, including both
        // error paths.
        MyProgressDialog.show(context, R.string.progress_loading_label);
        // Both fields are sent trimmed. subscribeOn(io) moves the request off the main thread, and
        // observeOn(mainThread) lets the observer touch views and start activities safely.
        loginViewModel.getLogin(emailEditText.getText().toString().trim(),passwordEditText.getText().toString().trim(),
                Utils.getUserFcmId(context),"android",Utils.getUserRoleId(context)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(getLoginObserver);
    }


    /**
     * A reply that arrives after the view is gone is dropped.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        bag.clear();
    }

    /**
     * One observer field serves every login attempt. Each subscription hands its own Disposable to
     * bag through onSubscribe.
     */
    SingleObserver<Login> getLoginObserver = new SingleObserver<Login>() {
        @Override
        public void onSubscribe(Disposable d) {
            bag.add(d);
        }
        @Override
        public void onSuccess(Login login) {
            Log.d(TAG, "onSuccess: ");
            MyProgressDialog.dismiss();
            // The comparison is exact and case-sensitive. For example, "Success" falls to the else
            // branch and is shown as a toast.
            if(login.getMessage().equals("success")){
                //User Success
                Utils.saveUserPreference(context,GlobalGson.get().toJson(login));
                Intent intent=new Intent(getContext(),HomePageActivity.class);
                // NEW_TASK combined with CLEAR_TASK removes the current activities, so pressing
                // back on the home page does not return to this login screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }else
                Toast.makeText(context,login.getMessage(),Toast.LENGTH_SHORT).show();
        }
        @Override
        public void onError(Throwable e) {
            MyProgressDialog.dismiss();
            // Errors without an HTTP response (e.g. timeouts) get the generic message
            if (!(e instanceof HttpException)) {
                Log.d(TAG, "onError: "+e.toString());
                Utils.showDialog(context, ApplicationConstant.ANYTHING_WRONG);
                return;
            }
            // The error body can be read only once. If reading it fails, responseBody stays empty.
            HttpException exception = (HttpException) e;
            // If the read below fails, this empty string reaches new JSONObject(""), which throws
            // JSONException. For a 404 or a 401 that leads to the generic dialog.
            String responseBody = "";
            try {
                responseBody = exception.response().errorBody().string();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            // For 404 and 401 the body is expected to be JSON with a "message" key, which is shown
            // as a toast. If parsing fails, the generic dialog is shown instead, as for every other
            // status code.
            if (exception.code() == 404) {
                try {
                    JSONObject jsonObject = new JSONObject(responseBody.trim());
                    String message = jsonObject.getString("message");
                    Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
                } catch (JSONException e2) {
                    e2.printStackTrace();
                    Utils.showDialog(context, ApplicationConstant.ANYTHING_WRONG);
                }
            }else if(exception.code() == 401) {
                try {
                    JSONObject jsonObject = new JSONObject(responseBody.trim());
                    String message = jsonObject.getString("message");
                    Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
                } catch (JSONException e4) {
                    e4.printStackTrace();
                    Utils.showDialog(context, ApplicationConstant.ANYTHING_WRONG);
                }
            } else
            {
                // Every status other than 404 and 401 ends here, whatever its body says.
                Log.d(TAG, "onError: "+e.toString());
                Utils.showDialog(context, ApplicationConstant.ANYTHING_WRONG);
            }
        }
    };
}
