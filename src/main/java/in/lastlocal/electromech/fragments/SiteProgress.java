/*
 * Shows one project's services for a chosen floor and date in a list, and sends a per-service
 * finish percent back through the view model. The project and floor list come from the fragment
 * arguments, and the floor and date default to the first floor and today. Choosing a floor from a
 * popup or a date from a picker updates floorId or selectedDate and reloads the list. Both replies
 * run on an io thread and are delivered on the main thread to long-lived observers. Those
 * observers fill the shared servicesArrayList that the adapter reads, and every subscription goes
 * into one CompositeDisposable.
 */
package in.lastlocal.electromech.fragments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.lastlocal.electromech.ModelLayer.Entities.Detail;
import in.lastlocal.electromech.ModelLayer.Entities.ProjectDetail;
import in.lastlocal.electromech.ModelLayer.Entities.Services;
import in.lastlocal.electromech.ModelLayer.Entities.ServicesList;
import in.lastlocal.electromech.R;
import in.lastlocal.electromech.adapter.SiteProgressAdapter;
import in.lastlocal.electromech.constants.ApplicationConstant;
import in.lastlocal.electromech.utils.MyProgressDialog;
import in.lastlocal.electromech.utils.Utils;
import in.lastlocal.electromech.viewModels.SiteProgressHolder;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static android.content.ContentValues.TAG;

public class SiteProgress extends Fragment implements SiteProgressAdapter.ServicesListCallback {
    private SiteProgressAdapter siteProgressAdapter;
    private RecyclerView rv_siteProgress;

    /**
     * View model that supplies the Single for fetching services and the Single for saving a
     * service's progress.
     */
    SiteProgressHolder siteProgressHolder;

    Context context;
    ProjectDetail projectDetail;
    ListView floorlistView;
    AlertDialog ad;
    TextView tv_selectFloor, tv_selectdate;
    /**
     * Both values are sent with every fetch and save; selectedDate is always in yyyy-MM-dd form.
     */
    String selectedDate, floorId;

    /**
     * Holds every live request so onDestroyView can drop them together.
     */
    CompositeDisposable bag = new CompositeDisposable();

    /**
     * The adapter keeps this same list instance, so the observers change it in place and then
     * notify the adapter.
     */
    ArrayList<ServicesList> servicesArrayList = new ArrayList<>();
    List<Detail> floorDetailList = new ArrayList<>();

    public SiteProgress() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        if (getArguments() != null) {
            if (getArguments().containsKey("project")) {
                projectDetail = getArguments().getParcelable("project");
            }
            if (getArguments().containsKey("floorList")) {
                floorDetailList = getArguments().getParcelableArrayList("floorList");
                // The "floorList" argument must hold at least one floor, because the first floor
                // is read here and again in initViews.
                floorId = floorDetailList.get(0).getProjectFloorId();
                // Today's date is stored as yyyy-MM-dd with the US locale, so the digits stay
                // ASCII on any device locale.
                selectedDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_siteprogress, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        // The order matters: the view model must exist and the views and adapter must be built
        // before getServicesList subscribes and the observers touch the adapter.
        initViewHolder();
        initViews(view);
        initListner();
        getServicesList();
    }

    private void initViewHolder() {
        siteProgressHolder = ViewModelProviders.of(this).get(SiteProgressHolder.class);

    }

    private void initViews(View view) {
        tv_selectdate = view.findViewById(R.id.tv_selectdate);
        tv_selectFloor = view.findViewById(R.id.tv_selectFloor);
        rv_siteProgress = view.findViewById(R.id.rv_siteProgress);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rv_siteProgress.setLayoutManager(layoutManager);
        rv_siteProgress.setItemAnimator(new DefaultItemAnimator());
        // The adapter receives the starting floorId; a later floor pick pushes the new id through
        // setFloorId.
        siteProgressAdapter = new SiteProgressAdapter(context, servicesArrayList, projectDetail, floorId);
        rv_siteProgress.setAdapter(siteProgressAdapter);
        // Lets the adapter report a service's new finish percent through servicesListSelected.
        siteProgressAdapter.setSelectedServicesCallbacks(SiteProgress.this);
        tv_selectFloor.setText(floorDetailList.get(0).getFloorName());
        tv_selectdate.setText(selectedDate);
    }

    private void initListner() {

        tv_selectFloor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFloorList();
            }
        });

        tv_selectdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyboard(getActivity());
                final Calendar currentMonth = Calendar.getInstance();
                Date parsed = null;
                // If createdOn does not parse, minDate stays 0 and finalParsed stays null, so only
                // today limits the picker.
                long minDate = 0L;
                try {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                    parsed = format.parse(projectDetail.getCreatedOn());
                    minDate = parsed.getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                final Date finalParsed = parsed;
                DatePickerDialog datePicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Calendar.set changes only the date fields and keeps the current time of
                        // day. A picked day is therefore about "now" on that day: today is a few
                        // milliseconds before the next getInstance() and passes, and the project
                        // start day is later than its midnight from parsing and also passes.
                        Calendar myCal = Calendar.getInstance();
                        myCal.set(year, monthOfYear, dayOfMonth);
                        // only dates between the project start (when it parsed) and today are accepted
                        if (myCal.getTime().before(Calendar.getInstance().getTime()) && (finalParsed == null || myCal.getTime().after(finalParsed))) {
                            updateField(myCal);
                        } else {
                            Toast.makeText(context, "Please Select a value between Project Start date to Current Date", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, currentMonth.get(Calendar.YEAR), currentMonth.get(Calendar.MONTH), currentMonth.get(Calendar.DATE));
                // The picker bounds keep most choices in range, and the check in onDateSet applies
                // the same rule again.
                datePicker.getDatePicker().setMaxDate(new Date().getTime());
                datePicker.getDatePicker().setMinDate(minDate);
                datePicker.show();
            }
        });
    }

    private void updateField(Calendar date) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // The same yyyy-MM-dd format as the default date, so the server gets one format whichever
        // way the date was set.
        selectedDate = sdf.format(date.getTime());
        tv_selectdate.setText(sdf.format(date.getTime()));
        getServicesList();
    }


    private void getServicesList() {

        // With no connection, no request is made and the list keeps its current rows.
        if (Utils.isConnectingToInternet(context)) {
            MyProgressDialog.show(context, R.string.progress_loading_label);
            // Each call subscribes the same observer again, so a new reply replaces the list shown
            // before.
            siteProgressHolder.getServices(floorId, projectDetail.getProjectId(), selectedDate)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(getServicesListObserver);
        } else {
            Utils.showDialog(context, ApplicationConstant.No_INTERNET);
        }
    }

    SingleObserver<Services> getServicesListObserver = new SingleObserver<Services>() {
        @Override
        public void onSubscribe(Disposable d) {
            bag.add(d);
        }

        @Override
        public void onSuccess(Services s) {
            MyProgressDialog.dismiss();
            // The list is cleared before the message is checked, so a reply that is not "Success"
            // leaves the list empty rather than showing the old floor's or date's rows.
            servicesArrayList.clear();
            // The message is compared without regard to case, so "success" also fills the list.
            if (s.getMessage().equalsIgnoreCase("Success")) {
                servicesArrayList.addAll(s.getData().getServicesList());
                siteProgressAdapter.notifyDataSetChanged();
            } else {
                siteProgressAdapter.notifyDataSetChanged();
                Toast.makeText(context, s.getMessage(), Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public void onError(Throwable e) {
            Log.d(TAG, "onError: " + e.toString());
            MyProgressDialog.dismiss();
            Utils.showDialog(context, ApplicationConstant.ANYTHING_WRONG);

        }
    };

    @Override
    public void servicesListSelected(String servicesListId, String servicesFinishPercent) {
        if (Utils.isConnectingToInternet(context)) {
            MyProgressDialog.show(context, R.string.progress_loading_label);
            siteProgressHolder.saveServicesList(floorId, projectDetail.getProjectId(), selectedDate, servicesListId, servicesFinishPercent)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(saveServicesObserver);
        } else {
            Utils.showDialog(context, ApplicationConstant.No_INTERNET);
        }
    }

    SingleObserver<Services> saveServicesObserver = new SingleObserver<Services>() {
        @Override
        public void onSubscribe(Disposable d) {
            bag.add(d);
        }

        @Override
        public void onSuccess(Services services) {
            MyProgressDialog.dismiss();
            // The server's message is shown in both branches, so the user sees the result of the
            // save whatever it was.
            if (services.getMessage().equalsIgnoreCase("Success")) {
                Toast.makeText(context, services.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, services.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(Throwable e) {
            Log.d(TAG, "onError: " + e.toString());
            MyProgressDialog.dismiss();
            Utils.showDialog(context, ApplicationConstant.ANYTHING_WRONG);
        }
    };


    /**
     * Rows for the floor popup. Each row is inflated fresh, because the list is short, and a row's
     * click handler keeps its own index.
     */
    public class FloorAdapter extends BaseAdapter {
        Context context;
        List<Detail> floorDetailList;
        LayoutInflater inflter;

        public FloorAdapter(Context context, List<Detail> floorDetailList) {
            this.context = context;
            this.floorDetailList = floorDetailList;
            inflter = (LayoutInflater.from(context));
        }

        @Override
        public int getCount() {
            return floorDetailList.size();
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
            TextView tv_projectName = view.findViewById(R.id.tv_projectName);
            tv_projectName.setText(floorDetailList.get(i).getFloorName());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Picking a floor changes the floor for later loads, saves and histograms,
                    // updates the label, closes the dialog and reloads.
                    floorId = floorDetailList.get(i).getProjectFloorId();
                    siteProgressAdapter.setFloorId(floorId);
                    tv_selectFloor.setText(floorDetailList.get(i).getFloorName());
                    // ad was set by setFloorList, which is the only place these rows are shown, so
                    // it is the dialog being closed.
                    ad.dismiss();
                    getServicesList();
                }
            });
            return view;

        }
    }

    private void setFloorList() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The custom_popup layout is also used by the day-range popup in TaskHistogram.
        final View dialogLayout = inflater.inflate(R.layout.custom_popup, null);
        floorlistView = dialogLayout.findViewById(R.id.list_item);
        FloorAdapter adapter = new FloorAdapter(context, floorDetailList);
        floorlistView.setAdapter(adapter);
        builder.setView(dialogLayout);
        // Keeps the shown dialog so that a row click can close it.
        ad = builder.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Puts the project's name in the shared toolbar each time the fragment comes to the front.
        Utils.setToolbarTitle(projectDetail.getProjectName());
    }

    /**
     * A reply that arrives after the view is gone is dropped.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear() disposes the requests but still takes new ones, so a view built again from the
        // same fragment can subscribe again.
        bag.clear();
    }
}
