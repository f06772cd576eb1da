/*
 * Shows the labour allocation list of one project for one day, and lets the user change the day or
 * save a labour count. The project comes from the "project" argument, and the day starts as today
 * in yyyy-MM-dd. init sets up the view model, list adapter and date picker, then loads the list.
 * Picking a date stores it in selectedDate and reloads. The adapter calls numLabourSelected to
 * save a count for that same day. Replies arrive on the main thread through two observer fields
 * whose subscriptions go into bag, which is cleared when the view is destroyed.
 */
package in.lastlocal.electromech.fragments;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.lastlocal.electromech.ModelLayer.Entities.LabourAllocationList;
import in.lastlocal.electromech.ModelLayer.Entities.LabourAllocationModel;
import in.lastlocal.electromech.ModelLayer.Entities.ProjectDetail;
import in.lastlocal.electromech.R;
import in.lastlocal.electromech.activities.HomePageActivity;
import in.lastlocal.electromech.adapter.LabourAllocationAdapter;
import in.lastlocal.electromech.constants.ApplicationConstant;
import in.lastlocal.electromech.utils.MyProgressDialog;
import in.lastlocal.electromech.utils.Utils;
import in.lastlocal.electromech.viewModels.LabourAllocationViewHolder;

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

public class LabourAllocation extends Fragment implements LabourAllocationAdapter.LabourListCallback {

    /**
     * Read once in onCreate; the adapter, toasts, dialogs and the toolbar cast in onResume all use
     * it.
     */
    Context context;
    /**
     * Holds the subscription of each fetch and save so that onDestroyView can drop them together.
     */
    CompositeDisposable bag = new CompositeDisposable();
    RecyclerView rv_labourList;
    /**
     * The adapter gets this same list object, so the fetch observer refills it in place and only
     * has to notify the adapter.
     */
    List<LabourAllocationList> labourList = new ArrayList<>();
    LabourAllocationAdapter labourAllocationAdapter;
    ProjectDetail projectDetail;
    TextView tv_selectdate;
    /**
     * Day in yyyy-MM-dd sent with every fetch and save; updateField replaces it after a pick.
     */
    String selectedDate;

    LabourAllocationViewHolder labourAllocationViewHolder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        // Both fields are set only when the arguments hold "project"; later methods read
        // projectDetail without checking it.
        if (getArguments() != null && getArguments().containsKey("project")) {
            projectDetail = getArguments().getParcelable("project");
            // Locale.US keeps the digits ASCII whatever the device locale, matching the format
            // updateField writes.
            selectedDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_labour_allocation, container, false);
        init(view);
        return view;
    }

    /**
     * Order matters: the view model must exist before the fetch, and initViews must create the
     * adapter and date view before the listener and getLabourList use them.
     */
    private void init(View view) {
        initViewHolder();
        initViews(view);
        initListner();
        getLabourList();
    }

    private void initViewHolder() {
        // ViewModelProviders.of(this) scopes the view model to this fragment, so a view made again
        // gets the same instance.
        labourAllocationViewHolder = ViewModelProviders.of(this).get(LabourAllocationViewHolder.class);
    }

    private void initViews(View view) {
        rv_labourList = view.findViewById(R.id.rv_labour);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
        rv_labourList.setLayoutManager(mLayoutManager);
        rv_labourList.setItemAnimator(new DefaultItemAnimator());
        tv_selectdate = view.findViewById(R.id.tv_selectDays);
        labourAllocationAdapter = new LabourAllocationAdapter(context,labourList,projectDetail);
        rv_labourList.setAdapter(labourAllocationAdapter);
        // Registers this fragment so a count chosen in a row reaches numLabourSelected.
        labourAllocationAdapter.setSelectedLabourCallbacks(this);
        tv_selectdate.setText(selectedDate);
    }

    private void initListner() {
        tv_selectdate.setOnClickListener(v -> {
            Utils.hideKeyboard(getActivity());
            // Only seeds the picker so it opens on today.
            final Calendar c = Calendar.getInstance();

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH);

            // Minimum selectable date is the project's creation date
            Date dateObj = null;
            // If the creation date fails to parse, this stays 0 and the picker minimum falls back
            // to the epoch; the check below then only bounds the date by today.
            long miliStartDate = 0;
            try {
                // The yyyy-MM-dd pattern yields midnight of the creation day in the device time
                // zone.
                dateObj = sdf.parse(projectDetail.getCreatedOn());
                miliStartDate = dateObj.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Effectively final copy, so the picker lambda can read the parsed date.
            Date finalDate = dateObj;
            // Launch Date Picker Dialog
            DatePickerDialog dpd = new DatePickerDialog(getActivity(),
                    (view, year, monthOfYear, dayOfMonth) -> {
                        Calendar myCalendar = Calendar.getInstance();
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        // The calendar keeps the current clock time, so a pick must fall before
                        // now and, when the creation date parsed, after its midnight; picking the
                        // creation day itself therefore passes, while any earlier day gets the
                        // toast.
                        if(myCalendar.getTime().before(Calendar.getInstance().getTime()) && (finalDate == null || myCalendar.getTime().after(finalDate))) {
                            updateField(myCalendar);
                        } else {
                            Toast.makeText(context,"Please Select a value between Project Start date to Current Date",Toast.LENGTH_SHORT).show();
                        }
                    }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));

            // Limit the selectable range to project start date .. today
            dpd.getDatePicker().setMaxDate(new Date().getTime());
            dpd.getDatePicker().setMinDate(miliStartDate);


            dpd.show();
        });
    }

    private void updateField(Calendar myCalendar) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // Stored before getLabourList so that the reload asks for the new day.
        selectedDate = sdf.format(myCalendar.getTime());
        tv_selectdate.setText(sdf.format(myCalendar.getTime()));
        getLabourList();
    }

    private void getLabourList() {
        // With no connection only a dialog appears, and the list stays as it was.
        if (Utils.isConnectingToInternet(context)) {
            // getLabourListObserver dismisses this in both onSuccess and onError.
            MyProgressDialog.show(context, R.string.progress_loading_label);
            labourAllocationViewHolder.getLabourAllocationList(projectDetail.getProjectId(), selectedDate).subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).subscribe(getLabourListObserver);
        } else {
            Utils.showDialog(context, ApplicationConstant.No_INTERNET);
        }
    }

    /**
     * The adapter calls this with a labour id and a count; it is saved for selectedDate, and
     * afterwards only the server message is shown, without reloading the list.
     */
    @Override
    public void numLabourSelected(String labourId, String number) {
            if (Utils.isConnectingToInternet(context)) {
                MyProgressDialog.show(context, R.string.progress_loading_label);
                labourAllocationViewHolder.saveLabourAllocation(projectDetail.getProjectId(), selectedDate,labourId,number).subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).subscribe(saveLabourObserver);
            } else {
                Utils.showDialog(context, ApplicationConstant.No_INTERNET);
            }
    }

    /**
     * Reused for every fetch; each onSubscribe adds the new Disposable to bag.
     */
    SingleObserver<LabourAllocationModel> getLabourListObserver = new SingleObserver<LabourAllocationModel>() {
        @Override
        public void onSubscribe(Disposable d) {
            bag.add(d);
        }

        @Override
        public void onSuccess(LabourAllocationModel labourAllocationModel) {
            MyProgressDialog.dismiss();
            // Cleared before the message check, so a reply other than "Success" leaves an empty
            // list under the toast.
            labourList.clear();
            if(labourAllocationModel.getMessage().equalsIgnoreCase("Success")) {
                labourList.addAll(labourAllocationModel.getData().getLabourAllocationList());
                labourAllocationAdapter.notifyDataSetChanged();
            } else {
                labourAllocationAdapter.notifyDataSetChanged();
                Toast.makeText(context,labourAllocationModel.getMessage(),Toast.LENGTH_SHORT).show();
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
     * Both branches of onSuccess toast the server's message.
     */
    SingleObserver<LabourAllocationModel> saveLabourObserver = new SingleObserver<LabourAllocationModel>() {
        @Override
        public void onSubscribe(Disposable d) {
            bag.add(d);
        }

        @Override
        public void onSuccess(LabourAllocationModel labourAllocationModel) {
            MyProgressDialog.dismiss();
            if(labourAllocationModel.getMessage().equalsIgnoreCase("Success")) {
                Toast.makeText(context,labourAllocationModel.getMessage(),Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context,labourAllocationModel.getMessage(),Toast.LENGTH_SHORT).show();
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
    public void onResume() {
        super.onResume();
        // The cast requires the host activity to be HomePageActivity, or it throws
        // ClassCastException.
        Toolbar toolbar = ((HomePageActivity) context).findViewById(R.id.toolbar);

        toolbar.setNavigationIcon(null);
        ImageView img_privous = toolbar.findViewById(R.id.img_privous);
        img_privous.setVisibility(View.VISIBLE);
        img_privous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), HomePageActivity.class);
                // NEW_TASK with CLEAR_TASK removes the task's existing activities, so the new
                // HomePageActivity is left alone in the task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);

            }
        });
        // projectDetail must be set here, which needs the "project" argument.
        Utils.setToolbarTitle(projectDetail.getProjectName());
    }

    /**
     * A reply that arrives after the view is gone is dropped.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear disposes the held subscriptions but, unlike dispose, leaves bag usable when the
        // view is made again.
        bag.clear();
    }
}
