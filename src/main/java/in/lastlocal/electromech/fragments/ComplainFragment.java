/*
 * Shows the user's service complaint history and lets them narrow it by project. When the view is
 * created, the fragment starts two RxJava requests, one for the project list and one for the
 * history. Each request runs on the IO thread and delivers its result on the main thread, and both
 * share the global progress dialog. The loaded projects are kept in projectDetailList behind an
 * "All Project" entry. Tapping the choose-project label opens a dialog over that list, and picking
 * an entry stores its id in projectID and fetches the history again. Every subscription goes into
 * bag, which is cleared when the view is destroyed.
 */
package in.lastlocal.electromech.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.lastlocal.electromech.ModelLayer.Entities.ComplainHistory;
import in.lastlocal.electromech.ModelLayer.Entities.Feedback;
import in.lastlocal.electromech.ModelLayer.Entities.ProjectDetail;
import in.lastlocal.electromech.ModelLayer.Entities.ProjectListResponse;
import in.lastlocal.electromech.R;
import in.lastlocal.electromech.activities.HomePageActivity;
import in.lastlocal.electromech.adapter.FeedBackComplainAdapter;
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

import java.util.ArrayList;
import java.util.List;

public class ComplainFragment extends Fragment {

    private static String TAG = "ComplainHistory";

    Context context;
    RecyclerView rv_feedBackList;
    HomePageViewModel homePageViewModel;
    /**
     * Collects the disposables of both observers so onDestroyView can cancel any request still in
     * flight.
     */
    CompositeDisposable bag = new CompositeDisposable();
    FeedbackViewModel feedbackViewModel;
    /**
     * The adapter is built on this same instance, so the observer changes it in place with clear
     * and addAll and never reassigns it.
     */
    ArrayList<ComplainHistory> feedbackList = new ArrayList<>();
    FeedBackComplainAdapter feedBackComplainAdapter;
    TextView txtChooseproject;
    AlertDialog ad;
    /**
     * Starts empty, so the first history request is sent with an empty id. Picking "All Project"
     * assigns whatever id the bare ProjectDetail holds, because none is ever set on it.
     */
    private String projectID = "";
    private List<ProjectDetail> projectDetailList = new ArrayList<>();

    private ListView projectlistView;

    SingleObserver<ProjectListResponse> getProjectListObserver = new SingleObserver<ProjectListResponse>() {
        @Override
        public void onSubscribe(Disposable d) {
            bag.add(d);
        }

        @Override
        public void onSuccess(ProjectListResponse response) {
            // The dialog is dismissed before the message is checked, so it closes on both
            // outcomes.
            MyProgressDialog.dismiss();

            // projectDetailList is only assigned on a "Success" message. After a failed load it
            // keeps its previous value, empty at first.
            if (response.getMessage().equalsIgnoreCase("Success")) {
                projectDetailList = new ArrayList<>();
                // A placeholder first entry with only a name set. For example, a reply with 3
                // projects gives a 4-entry list with "All Project" at index 0.
                ProjectDetail projectDetail = new ProjectDetail();
                projectDetail.setProjectName("All Project");
                projectDetailList.add(projectDetail);
                projectDetailList.addAll(response.getProjectListData().getProjectDetails());
            } else {
                Toast.makeText(context, response.getMessage(), Toast.LENGTH_SHORT).show();

            }
        }

        @Override
        public void onError(Throwable e) {
            // A failure is only logged: no message is shown, and any previously loaded project
            // list stays as it was.
            MyProgressDialog.dismiss();
            Log.d(TAG, "Error: " + e.toString());
        }
    };

    SingleObserver<Feedback> getComplainDataObserver = new SingleObserver<Feedback>() {
        @Override
        public void onSubscribe(Disposable d) {
            bag.add(d);
        }

        @Override
        public void onSuccess(Feedback response) {
            Log.d(TAG, "onSuccess: ");
            // The list is cleared before the message check, so a reply other than "Success" leaves
            // the screen showing no rows.
            feedbackList.clear();

            MyProgressDialog.dismiss();

            if (response.getMessage().equalsIgnoreCase("Success")) {
                Toast.makeText(context, response.getMessage(), Toast.LENGTH_SHORT).show();
                feedbackList.addAll(response.getData().getComplainHistory());
            }else{
                Toast.makeText(context, response.getMessage(), Toast.LENGTH_SHORT).show();
            }

            // Runs on both branches, so the cleared or refilled list is redrawn either way.
            feedBackComplainAdapter.notifyDataSetChanged();
        }

        @Override
        public void onError(Throwable e) {
            Log.d(TAG, "onError: " + e.toString());
            MyProgressDialog.dismiss();
            // Unlike a non-success reply, an error does not clear feedbackList, so the rows from
            // the last successful load stay visible.
            Utils.showDialog(context, ApplicationConstant.ANYTHING_WRONG);
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached once at creation and used by the observers, dialogs and toasts for the fragment's
        // lifetime.
        context = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_complain, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        // The view models must exist before the requests start, and the views before the listener
        // is attached.
        initViewHolder();
        initViews(view);
        initListner();
        getProjectList();
        getComplainData();
        // The adapter is set after the history request has started. This works because
        // observeOn(mainThread) posts the result, so onSuccess runs only after init has returned
        // and feedBackComplainAdapter exists.
        initAdapter();
    }

    private void initListner() {

        txtChooseproject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                setProjectList();

            }
        });

    }


    private void getProjectList() {
        // Only this request checks connectivity first; getComplainData sends without checking.
        if (Utils.isConnectingToInternet(context)) {
            MyProgressDialog.show(context, R.string.progress_loading_label);
            homePageViewModel.getProjectList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(getProjectListObserver);
        } else {
            Utils.showDialog(context, ApplicationConstant.No_INTERNET);
        }
    }

    private void initViews(View v) {
        rv_feedBackList = v.findViewById(R.id.rv_complainList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        rv_feedBackList.setLayoutManager(mLayoutManager);
        rv_feedBackList.setItemAnimator(new DefaultItemAnimator());

        txtChooseproject = v.findViewById(R.id.tv_Chooseproject);
    }

    private void initViewHolder() {
        // Both view models are scoped to this fragment through ViewModelProviders.of(this).
        feedbackViewModel = ViewModelProviders.of(this).get(FeedbackViewModel.class);
        homePageViewModel = ViewModelProviders.of(this).get(HomePageViewModel.class);
    }


    private void getComplainData() {
        // Shown on every call, including each project selection, and dismissed by the observer's
        // onSuccess or onError.
        MyProgressDialog.show(context, R.string.progress_loading_label);

        feedbackViewModel.getServicesFeedback(projectID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getComplainDataObserver);
    }

    private void initAdapter() {
        feedBackComplainAdapter = new FeedBackComplainAdapter(context, feedbackList);
        rv_feedBackList.setAdapter(feedBackComplainAdapter);
    }


    @Override
    public void onResume() {
        super.onResume();
        Utils.setToolbarTitle("Service Request History");
        // The cast requires the host activity to be HomePageActivity; any other host throws
        // ClassCastException here.
        Toolbar toolbar = ((HomePageActivity) context).findViewById(R.id.toolbar);
        // The navigation icon is removed so that the toolbar's own back image takes over.
        toolbar.setNavigationIcon(null);
        ImageView img_privous = toolbar.findViewById(R.id.img_privous);
        img_privous.setVisibility(View.VISIBLE);
        // The listener is attached again on every resume, replacing the previous one.
        img_privous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent homeIntent = new Intent(getActivity(), HomePageActivity.class);
                // The back image starts HomePageActivity again in a cleared task.
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(homeIntent);
            }
        });
    }


    private void setProjectList() {
        // A new dialog and adapter are built on each tap. This picks up the latest
        // projectDetailList, which onSuccess replaces with a new list. If projects have not loaded
        // yet, the dialog opens empty.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate(R.layout.custom_popup, null);
        projectlistView = customView.findViewById(R.id.list_item);
        ProjectAdapter projectlist_adapter = new ProjectAdapter(context, projectDetailList);
        projectlistView.setAdapter(projectlist_adapter);
        alertDialog.setView(customView);
        // Kept in ad so a row click in ProjectAdapter can dismiss it.
        ad = alertDialog.show();
    }

    /**
     * An inner class, so its row clicks write straight into the fragment's projectID,
     * txtChooseproject and ad.
     */
    private class ProjectAdapter extends BaseAdapter {
        Context context;
        List<ProjectDetail> projectDetailList;
        LayoutInflater inflter;

        public ProjectAdapter(Context context, List<ProjectDetail> projectDetailList) {
            this.context = context;
            this.projectDetailList = projectDetailList;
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
        public View getView(int position, View view, ViewGroup viewGroup) {
            view = inflter.inflate(R.layout.adapter_project_item, null);
            TextView projectName = view.findViewById(R.id.tv_projectName);
            projectName.setText(projectDetailList.get(position).getProjectName());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The order is: store the id, show the chosen name, close the dialog, then
                    // refetch the history with the new id.
                    projectID = projectDetailList.get(position).getProjectId();
                    txtChooseproject.setText(projectDetailList.get(position).getProjectName());
                    ad.dismiss();
                    getComplainData();

                }
            });
            return view;
        }
    }

    /**
     * A reply that arrives after the view is gone is dropped.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear() disposes the current subscriptions but keeps the bag usable, so requests from a
        // recreated view can still be added; dispose() would dispose every later add at once.
        bag.clear();
    }
}
