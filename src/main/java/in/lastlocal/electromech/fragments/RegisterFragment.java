/*
 * Runs the sign-up form: it collects names, email, designation, password and confirmation, plus a
 * company choice made through a radio group. The radio listener records the choice in
 * team_or_client ("1" or "2") and str_CompanyName, and shows the company-name field only for "2".
 * doRegister checks the fields in a fixed order, shows one toast for the first failure, and then
 * calls RegisterViewModel.performRegister with the performRegister Retrofit callback. That
 * callback closes the progress dialog that doRegister opened. A parsed body shows the server
 * message and pops back, and an error body is read for its "message" key.
 */
package in.lastlocal.electromech.fragments;

import static android.content.ContentValues.TAG;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import in.lastlocal.electromech.ModelLayer.Entities.ResultModelResponse;
import in.lastlocal.electromech.R;
import in.lastlocal.electromech.constants.ApplicationConstant;
import in.lastlocal.electromech.utils.MyProgressDialog;
import in.lastlocal.electromech.utils.Utils;
import in.lastlocal.electromech.viewModels.RegisterViewModel;

import io.reactivex.disposables.CompositeDisposable;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class RegisterFragment extends Fragment {
    CompositeDisposable bag = new CompositeDisposable();
    Context context;
    Button btn_register;
    EditText et_Fname,et_Lname,et_ComapanyName,et_EmailId,et_Designation,et_password,et_confirm_password;
    RadioButton radio_electro,radio_others;
    RadioGroup rdgCompany;
    String str_CompanyName,str_lastName;
    /**
     * Fragment-scoped view model, obtained in intiViewHolder before any click can reach
     * doRegister.
     */
    private RegisterViewModel registerViewModel;
    /**
     * Replaced by each response body in onResponse, so it holds null after a non-2xx reply.
     */
    ResultModelResponse resultModelResponse=new ResultModelResponse();

    /**
     * Stays null until the radio group reports a change, and doRegister rejects the form while it
     * is null.
     */
    String team_or_client=null;

    public RegisterFragment() {

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Used by every toast and dialog, and passed to Utils for the FCM id, the role id and
        // connectivity.
        context  = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        intiViewHolder();
        initViews(view);
        selectCompany();

        initListner();
    }

    private void intiViewHolder(){
        registerViewModel = ViewModelProviders.of(this).get(RegisterViewModel.class);

    }
    private void initViews(View view){
        et_Fname=view.findViewById(R.id.et_Fname);
        et_Lname=view.findViewById(R.id.et_Lname);
        et_ComapanyName=view.findViewById(R.id.et_ComapanyName);
        et_EmailId=view.findViewById(R.id.et_EmailId);
        et_Designation=view.findViewById(R.id.et_Designation);
        et_password=view.findViewById(R.id.et_password);
        et_confirm_password=view.findViewById(R.id.et_confirm_password);


        radio_electro=view.findViewById(R.id.radio_electro);
        radio_others=view.findViewById(R.id.radio_others);

        btn_register=view.findViewById(R.id.btn_register);
        rdgCompany=view.findViewById(R.id.rdgCompany);


    }
    private void selectCompany(){
        rdgCompany.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group,int checkedId) {
                if (checkedId == R.id.radio_electro) {
                    // Choice "1" hides the company field and uses a fixed company name, so no
                    // company text is required.
                    team_or_client="1";
                    et_ComapanyName.setVisibility(View.GONE);
                    str_CompanyName="Electromech";
                }
                else if (checkedId == R.id.radio_others) {
                    team_or_client="2";
                    et_ComapanyName.setVisibility(View.VISIBLE);
                    // This reads the field at the moment it becomes visible, which is usually
                    // before anything is typed. doRegister therefore reads the field again at
                    // submit time.
                    str_CompanyName=et_ComapanyName.getText().toString();
                }
                else {
                    team_or_client="null";
                    et_ComapanyName.setVisibility(View.GONE);
                }
            }
        });
    }
    private void initListner(){
        btn_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doRegister(registerViewModel);
            }
        });
    }


    private void doRegister(RegisterViewModel registerViewModel){
        // The last name is read but not validated, so an empty last name is sent as an empty
        // string.
        str_lastName = et_Lname.getText().toString().trim();
        // The checks run in order and only the first failure shows a toast. For example, a filled
        // form with an empty designation gets only "Please enter your Designation!".
        if(TextUtils.isEmpty(et_Fname.getText().toString().trim())){
            Toast.makeText(context,"Please enter your First Name!", Toast.LENGTH_SHORT).show();
        }
        else if(TextUtils.isEmpty(et_EmailId.getText().toString().trim())){
            Toast.makeText(context,"Please enter your Email Id!", Toast.LENGTH_SHORT).show();
        }
        else if (!Utils.emailValidator(et_EmailId.getText().toString().trim())) {
            Toast.makeText(context,"Please enter a Valid Email Address!", Toast.LENGTH_SHORT).show();
        }
        else if(TextUtils.isEmpty(et_Designation.getText().toString().trim())){
            Toast.makeText(context,"Please enter your Designation!", Toast.LENGTH_SHORT).show();
        }
        else if(TextUtils.isEmpty(et_password.getText().toString().trim())){
            Toast.makeText(context,"Please enter your Password!", Toast.LENGTH_SHORT).show();
        }
        else if(TextUtils.isEmpty(et_confirm_password.getText().toString().trim())){
            Toast.makeText(context,"Please Re-enter your Password!", Toast.LENGTH_SHORT).show();
        }
        //compare password
        else if(!et_password.getText().toString().equals(et_confirm_password.getText().toString())) {
            Toast.makeText(context,"The passwords do not match", Toast.LENGTH_SHORT).show();

        }

        else if(team_or_client!=null) {
            if(team_or_client.equals("2") ){
                if(TextUtils.isEmpty(et_ComapanyName.getText().toString().trim())){
                    Toast.makeText(context,"Please enter the Company Name! ", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Re-read at submit time so that the text typed after choosing "2" is the name
                // sent.
                str_CompanyName=et_ComapanyName.getText().toString();

            }

            // Unlike login, connectivity is checked only after the form passes, and offline is
            // reported with a dialog, not a toast.
            if (Utils.isConnectingToInternet(context)) {
                Log.d(TAG, "doLogin: 3");
                MyProgressDialog.show(context,R.string.progress_loading_label);
                // The callback goes first, followed by the form values. team_or_client is sent as
                // the "1" or "2" code chosen in the radio group.
                registerViewModel.performRegister(performRegister,et_Fname.getText().toString().trim(),str_lastName,
                        str_CompanyName,et_EmailId.getText().toString().trim(),et_password.getText().toString().trim(),
                        "android",Utils.getUserFcmId(context),Utils.getUserRoleId(context),team_or_client,
                        et_Designation.getText().toString().trim());
            } else {
                Utils.showDialog(context, ApplicationConstant.No_INTERNET);

            }
        }
        else{
            Toast.makeText(context, "Please select the Company!", Toast.LENGTH_SHORT).show();
            return;
        }

    }

    /**
     * Retrofit on Android delivers these callbacks on the main thread, so they can update the UI
     * directly.
     */
    Callback<ResultModelResponse> performRegister = new Callback<ResultModelResponse>() {
        @Override
        public void onResponse(Call<ResultModelResponse> call, Response<ResultModelResponse> response) {
            MyProgressDialog.dismiss();
            // Retrofit leaves body() null for non-2xx responses, so null means the details are in
            // errorBody().
            resultModelResponse = response.body();
            if (resultModelResponse != null) {
                Toast.makeText(context,resultModelResponse.getMessage(),Toast.LENGTH_SHORT).show();
                // On any parsed body, the server message is shown and the form is left by popping
                // the back stack, whatever that message says.
                getActivity().getSupportFragmentManager().popBackStack();
            } else {
                String responseBody = null;
                try {
                    // The error body is expected to be JSON with a "message" key. A read or parse
                    // failure shows the generic dialog.
                    responseBody = response.errorBody().string();
                    JSONObject jsonObject = new JSONObject(responseBody.trim());
                    String message = jsonObject.getString("message");
                    Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
                } catch (IOException e1) {
                    e1.printStackTrace();
                    Utils.showDialog(context, ApplicationConstant.ANYTHING_WRONG);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Utils.showDialog(context, ApplicationConstant.ANYTHING_WRONG);
                }
            }
        }
        @Override
        public void onFailure(Call<ResultModelResponse> call, Throwable t) {
            // Reached when no HTTP response arrives at all, for example on a network failure. The
            // progress dialog is closed here as well.
            MyProgressDialog.dismiss();
            Timber.e(t, "Problem calling Api " + t.getLocalizedMessage());
            Utils.showDialog(context, ApplicationConstant.ANYTHING_WRONG);

        }
    };


}
