/*
 * Shows a project chooser. Tapping the label fetches the project list through HomePageViewModel,
 * and on a "Success" reply an AlertDialog lists the projects through ProjectAdapter. Tapping a row
 * opens SelectedProject in R.id.frameContainer with that ProjectDetail, retitles the toolbar and
 * closes the dialog. The request runs on the io scheduler with results on the main thread, its
 * Disposable goes into bag (cleared in onDestroyView), and a progress dialog spans the request.
 */
package in.lastlocal.electromech.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import in.lastlocal.electromech.ModelLayer.Entities.ProjectDetail;
import in.lastlocal.electromech.ModelLayer.Entities.ProjectListResponse;
import in.lastlocal.electromech.R;
import in.lastlocal.electromech.constants.ApplicationConstant;
import in.lastlocal.electromech.utils.MyProgressDialog;
import in.lastlocal.electromech.utils.Utils;
import in.lastlocal.electromech.viewModels.HomePageViewModel;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import static android.content.ContentValues.TAG;

public class HomeFragment extends Fragment {

    Context context;
    /**
     * Cleared, not disposed, in onDestroyView, so it still accepts subscriptions once the view is
     * recreated.
     */
    CompositeDisposable bag = new CompositeDisposable();
    TextView txtChooseproject;
    PopupMenu popup;
    HomePageViewModel homePageViewModel;
    private ListView projectlistView ;
    /**
     * Replaced by each successful fetch and null until the first one.
     */
    private List<ProjectDetail> projectDetailList;
     /**
      * Each setProjectList overwrites it with the newest dialog, which row clicks then dismiss.
      */
     AlertDialog ad;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken in onCreate so that the observers and dialogs have a context from the start.
        context = getContext();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_fragment, container, false);
        init(view);
        return view;
    }

    /**
     * The view model and the label must exist before initListner attaches the click that uses
     * them.
     */
    private void init(View view){
        initViewHolder();
        initViews(view);
        initListner();
    }

    private void initViewHolder(){
        homePageViewModel =  ViewModelProviders.of(this).get(HomePageViewModel.class);
    }

    private void initViews(View view){
        txtChooseproject=view.findViewById(R.id.tv_Chooseproject);
    }

    private void initListner(){
        txtChooseproject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getProjectList();
            }
        });
    }
    /**
     * A field observer reused for each fetch. A message equal to "Success" in any case replaces
     * the list and opens the chooser, any other message is toasted, and an error shows the generic
     * dialog; in all three paths the progress dialog is dismissed first.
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
            Utils.showDialog(context, ApplicationConstant.ANYTHING_WRONG);
        }
    };

    private void getProjectList() {
        // Without a connection only a dialog is shown; otherwise every tap starts a new request.
        if (Utils.isConnectingToInternet(context)) {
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

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent because setView hands it to the dialog.
        View view = inflater.inflate(R.layout.custom_popup,null);

        projectlistView = view.findViewById(R.id.list_item);
        ProjectAdapter adapter = new ProjectAdapter(context, projectDetailList);
        projectlistView.setAdapter(adapter);

        builderSingle.setView(view);
        // show() returns the displayed dialog, which is kept so that a row click can dismiss it.
        ad = builderSingle.show();


    }


    /**
     * Binds the chooser rows to the list passed at construction; each getView call inflates a new
     * row and ties its click to that position.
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
                    // The tapped row's ProjectDetail (row 0 gives projectDetailList.get(0)) is
                    // passed as a Parcelable under "project"; the chooser is dismissed only after
                    // the fragment swap.
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("project",projectDetailList.get(i) );
                    Utils.replaceFragment(context, new SelectedProject(), bundle, R.id.frameContainer, true);
                    Utils.setToolbarTitle("Choose Project");
                    ad.dismiss();
                }
            });
            return view;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onStop() {
        super.onStop();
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
