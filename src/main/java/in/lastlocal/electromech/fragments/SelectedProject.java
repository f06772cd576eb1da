/*
 * Shows one project's screen as four tabs, built only after the project's floor list has been
 * fetched. The project arrives in the fragment arguments under "project". Creating the view gets
 * the view model, starts the floor request on the io scheduler and links the tab strip to the
 * pager. When the reply's message is "Success" in any letter case, its floor details are handed to
 * the first two tabs along with the project, and the pager receives its adapter. Any other message
 * is shown as a toast instead.
 */
package in.lastlocal.electromech.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import in.lastlocal.electromech.ModelLayer.Entities.Detail;
import in.lastlocal.electromech.ModelLayer.Entities.Floor;
import in.lastlocal.electromech.ModelLayer.Entities.ProjectDetail;
import in.lastlocal.electromech.R;
import in.lastlocal.electromech.adapter.ViewPagerAdapter;
import in.lastlocal.electromech.constants.ApplicationConstant;
import in.lastlocal.electromech.utils.MyProgressDialog;
import in.lastlocal.electromech.utils.Utils;
import in.lastlocal.electromech.viewModels.SelectedProjectViewModel;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import static android.content.ContentValues.TAG;

public class SelectedProject extends Fragment {
    /**
     * Receives the floor request's Disposable from the observer's onSubscribe, so onDestroyView
     * can clear it.
     */
    CompositeDisposable bag = new CompositeDisposable();
    SelectedProjectViewModel selectedProjectViewModel;
    Context context;
    ProjectDetail projectDetail;
    ViewPager viewPager;
    TabLayout tabLayout;
    TextView txtChooseproject;
    /**
     * Starts empty and is replaced, not filled, by the list from a successful reply.
     */
    ArrayList<Detail> floorDetailList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept once and reused for the connectivity check, the progress dialog, toasts and error
        // dialogs.
        context = getContext();
        if (getArguments() != null) {
            if (getArguments().containsKey("project")) {
                projectDetail = getArguments().getParcelable("project");
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_selected_project, container, false);
        init(view);
        return view;
    }

    /**
     * The view model must exist before getFloorList uses it. The reply is delivered on the main
     * thread, so it cannot arrive before initViews has set viewPager, even though the request
     * starts first.
     */
    private void init(View view) {
        initViewHolder();
        getFloorList();
        initViews(view);
    }

    private void initViewHolder() {
        // Scoped to this fragment, so the same view model instance is returned for as long as the
        // fragment lives.
        selectedProjectViewModel = ViewModelProviders.of(this).get(SelectedProjectViewModel.class);

    }

    private void initViews(View view) {
        viewPager = view.findViewById(R.id.view_pager);
        tabLayout = view.findViewById(R.id.tab_layout);
        // The tabs get no pages here, because the pager's adapter is set later in setupViewPager.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setupViewPager(ViewPager viewPager) {
        // The child fragment manager is used because the tab fragments are nested inside this
        // fragment.
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        viewPagerAdapter.addFragment(new SiteHSE(), "Site HSE",projectDetail,floorDetailList);
        viewPagerAdapter.addFragment(new SiteProgress(), "Site Progress",projectDetail,floorDetailList);
        // The last two tabs get null where the first two get the floor list.
        viewPagerAdapter.addFragment(new LabourAllocation(), " Labour Allocation ",projectDetail,null);
        viewPagerAdapter.addFragment(new ContactOurServiceTeam(), "Contact Services Team",projectDetail,null);
        viewPager.setAdapter(viewPagerAdapter);
    }


    SingleObserver<Floor> getFloorListObserver = new SingleObserver<Floor>() {
        @Override
        public void onSubscribe(Disposable d) {
            bag.add(d);
        }

        @Override
        public void onSuccess(Floor floor) {
            MyProgressDialog.dismiss();
            // The match ignores case, so "SUCCESS" also builds the tabs. Any other message leaves
            // the pager without an adapter.
            if (floor.getMessage().equalsIgnoreCase("Success")) {
                floorDetailList = floor.getFloorDetail().getDetails();
                setupViewPager(viewPager);
            } else {
                Toast.makeText(context, floor.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(Throwable e) {
            Log.d(TAG, "onError: " + e.toString());
            MyProgressDialog.dismiss();
            Utils.showDialog(context, ApplicationConstant.ANYTHING_WRONG);
        }
    };

    private void getFloorList() {
        if (Utils.isConnectingToInternet(context)) {
            // Both onSuccess and onError dismiss this dialog.
            MyProgressDialog.show(context, R.string.progress_loading_label);
            // projectDetail is set only when the arguments hold "project". Without it, this
            // call fails before any request is sent.
            selectedProjectViewModel.getFloorList(projectDetail.getProjectId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(getFloorListObserver);
        } else {
            Utils.showDialog(context, ApplicationConstant.No_INTERNET);
        }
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
