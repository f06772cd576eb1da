/*
 * Collects a free-text feedback message tied to a chosen project and sends it through
 * FeedbackViewModel. Tapping the project label fetches the project list through HomePageViewModel
 * and shows it in an AlertDialog built on ProjectAdapter. Tapping a row stores that project's id
 * and name. Tapping send validates the input and posts the trimmed text with that id. Both
 * requests run on the io scheduler, report on the main thread to field observers, and register
 * their Disposable in the shared bag, which onDestroyView clears; a progress dialog is shown
 * before each request and dismissed first in each observer callback.
 */
package in.lastlocal.electromech.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import in.lastlocal.electromech.ModelLayer.Entities.ProjectDetail;
import in.lastlocal.electromech.ModelLayer.Entities.ProjectListResponse;
import in.lastlocal.electromech.ModelLayer.Entities.ResultModelResponse;
import in.lastlocal.electromech.R;
import in.lastlocal.electromech.activities.HomePageActivity;
import in.lastlocal.electromech.constants.ApplicationConstant;
import in.lastlocal.electromech.utils.MyProgressDialog;
import in.lastlocal.electromech.utils.Utils;
import in.lastlocal.electromech.viewModels.FeedbackViewModel;
import in.lastlocal.electromech.viewModels.HomePageViewModel;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.HttpException;

import static android.content.ContentValues.TAG;

public class FeedbackFragment  extends Fragment {

    /**
     * Set from getActivity() in onCreate, so it is ready before onCreateView runs and before any
     * observer callback uses it for toasts and dialogs.
     */
    Context context;
    /**
     * Holds the subscription of every request started here. onDestroyView clears it rather than
     * disposing it, so the same bag still accepts subscriptions when the view is created again.
     */
    CompositeDisposable bag = new CompositeDisposable();
    FeedbackViewModel feedbackViewModel;
    TextView txt_send;
    EditText ed_desc;
    TextView txtChooseproject;
    /**
     * The chooser dialog from the latest setProjectList call; a row click dismisses it.
     */
    AlertDialog ad;
    private ListView projectlistView ;
    /**
     * Stays null until a project list has loaded; the send check uses that null to decide whether
     * a project must be chosen.
     */
    private List<ProjectDetail> projectDetailList;

    HomePageViewModel homePageViewModel;
    View view;
    /**
     * Id of the row last tapped; it is null until then and is kept after a successful send, so the
     * next feedback goes to the same project.
     */
    String projectID;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_feedback, container, false);
        init();
        return view;
    }

    /**
     * The order matters: the view models and views must exist before initListner wires the clicks
     * that use them.
     */
    private void init(){
        initViewHolder();
        initViews();
        initListner();
    }

    private void initViewHolder(){
        feedbackViewModel = ViewModelProviders.of(this).get(FeedbackViewModel.class);
        homePageViewModel = ViewModelProviders.of(this).get(HomePageViewModel.class);

    }

    private void initViews(){

        txt_send=view.findViewById(R.id.txt_send);
        ed_desc=view.findViewById(R.id.ed_desc);
        txtChooseproject=view.findViewById(R.id.tv_Chooseproject);


    }

    private void initListner(){
        txtChooseproject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              getProjectList();
            }
        });
        txt_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The checks run in this order and each one stops the send with a toast: no
                // connection, then a missing project, then an empty message after trimming.
                Utils.hideKeyboard(getActivity());
                if (!Utils.isConnectingToInternet(context)) {
                    Toast.makeText(context, ApplicationConstant.No_INTERNET, Toast.LENGTH_SHORT).show();
                    return;
                }
                // A project is required only once the list has been fetched. Before any fetch
                // projectDetailList is null, so this check passes and projectID goes out as null.
                if(projectDetailList!=null && TextUtils.isEmpty(projectID)){
                    Toast.makeText(getActivity(), "Please select Project First", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(TextUtils.isEmpty(ed_desc.getText().toString().trim())){
                    Toast.makeText(getActivity(), "Please Enter Feedback", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Shown before subscribing and dismissed by either sendFeedbackObserver callback.
                MyProgressDialog.show(context, R.string.progress_loading_label);
                    feedbackViewModel.sendFeedback(projectID,ed_desc.getText().toString().trim())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(sendFeedbackObserver);

            }
        });
    }

    /**
     * A field observer reused for every send; each subscribe hands its Disposable to onSubscribe,
     * which files it in bag.
     */
    SingleObserver<ResultModelResponse> sendFeedbackObserver = new SingleObserver<ResultModelResponse>() {

        @Override
        public void onSubscribe(Disposable d) {
            bag.add(d);
        }

        @Override
        public void onSuccess(ResultModelResponse value) {
            Log.d(TAG, "onSuccess: ");
            MyProgressDialog.dismiss();
            // On a non-null reply the server's message is shown and the text box is cleared, while
            // the chosen project stays selected.
            if(value!=null){
                Toast.makeText(context, value.getMessage(), Toast.LENGTH_SHORT).show();
                ed_desc.getText().clear();
            }
            else{
                Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(Throwable e) {
            Log.d(TAG, "onError: "+e.toString());
            MyProgressDialog.dismiss();

            // Only HTTP errors carry a status code; others get the generic dialog
            if(!(e instanceof HttpException)){
                Utils.showDialog(context, ApplicationConstant.ANYTHING_WRONG);
                return;
            }
            int statusCode = ((HttpException)e).code();
            // 401 and 400 show their own toast. Any other HTTP status gets the generic dialog.
            if(statusCode==401){
                Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
            else if(statusCode==400){
                Toast.makeText(context,"Some Input data is Incorrect or Missing", Toast.LENGTH_SHORT).show();
            }
            else{
                Utils.showDialog(context, ApplicationConstant.ANYTHING_WRONG);
            }
        }
    };

    /**
     * Handles the project list reply. A message equal to "Success" in any letter case replaces
     * projectDetailList and opens the chooser, and any other message is shown as a toast; an error
     * only dismisses the progress dialog and logs.
     */
    SingleObserver<ProjectListResponse> getProjectListObserver = new SingleObserver<ProjectListResponse>() {

        @Override
        public void onSubscribe(Disposable d) {
            bag.add(d);
        }

        @Override
        public void onSuccess(ProjectListResponse value) {
            MyProgressDialog.dismiss();
            if (value.getMessage().equalsIgnoreCase("Success")) {
                // The list is replaced before setProjectList so that the new adapter is built on
                // the latest data.
                projectDetailList=value.getProjectListData().getProjectDetails();
                setProjectList();
            } else {
                Toast.makeText(context, value.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(Throwable e) {
            MyProgressDialog.dismiss();
            Log.d(TAG, "Error: "+e.toString());
        }
    };

    /**
     * Without a connection a dialog is shown and nothing is requested; with one, every tap makes a
     * fresh request and, on success, opens a new chooser.
     */
    private void getProjectList() {
        if (Utils.isConnectingToInternet(context)) {
            Log.d(TAG, "doLogin: 3");
            MyProgressDialog.show(context, R.string.progress_loading_label);
            homePageViewModel.getProjectList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(getProjectListObserver);
        } else {
            Utils. showDialog(context, ApplicationConstant.No_INTERNET);
        }
    }

    private void setProjectList() {
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(context);

        // Inflated with no parent because setView hands the popup to the dialog's own container.
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.custom_popup,null);

        projectlistView = view.findViewById(R.id.list_item);
        ProjectAdapter adapter = new ProjectAdapter(context, projectDetailList);
        projectlistView.setAdapter(adapter);

        builderSingle.setView(view);
        // show() both creates and displays the dialog and returns it; it is kept in ad so that a
        // row click can close it.
        ad = builderSingle.show();


    }

    /**
     * Feeds the chooser ListView from the list passed at construction; getView inflates a new row
     * on every call and binds that row's click to its position.
     */
    private class ProjectAdapter extends BaseAdapter {

        Context context;
        LayoutInflater inflter;
        List<ProjectDetail> projectDetailList;
        public ProjectAdapter(Context context,List<ProjectDetail> projectDetailList) {
            this.context = context;
            this.projectDetailList=projectDetailList;
            inflter = (LayoutInflater.from(context));
        }

        @Override
        public int getCount() {
            return projectDetailList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }
        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            view = inflter.inflate(R.layout.adapter_project_item, null);
            TextView names = view.findViewById(R.id.tv_projectName);
            names.setText(projectDetailList.get(i).getProjectName());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // i is captured per row: tapping row 2 stores the id and name of
                    // projectDetailList.get(2) and then closes the chooser.
                    projectID=projectDetailList.get(i).getProjectId();
                    txtChooseproject.setText(projectDetailList.get(i).getProjectName());
                    ad.dismiss();
                }
            });
            return view;
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // The cast assumes the host activity is HomePageActivity.
        Utils.hideKeyboard(getActivity());
        Utils.setToolbarTitle("Feedback");
        // The toolbar belongs to the activity, so its back image is set up again on each resume;
        // setOnClickListener replaces any listener left by an earlier resume.
        Toolbar toolbar = ((HomePageActivity)context).findViewById(R.id.toolbar);
        // The toolbar's own navigation icon is removed so that only the custom back image shows.
        toolbar.setNavigationIcon(null);
        ImageView img=toolbar.findViewById(R.id.img_privous);
        img.setVisibility(View.VISIBLE);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
          Intent intent =new Intent(FeedbackFragment.this.getActivity(), HomePageActivity.class);
          // NEW_TASK combined with CLEAR_TASK discards the current task and starts
          // HomePageActivity fresh instead of stacking another copy on top.
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
          startActivity(intent);
            }
        });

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
