/*
 * Lets the user view and save a site safety checklist for one floor of a project on one day. The
 * project and its floors come from the fragment arguments, and the date defaults to today and the
 * floor to the first in the list. Changing the date through a bounded date picker, or the floor
 * through a dialog list, calls getSafetyList again. That call reloads saftyList, the list the
 * RecyclerView adapter shares. The save button sends every item marked "1" or "0" as JSON, and
 * users whose role is "2" never see that button.
 */
package in.lastlocal.electromech.fragments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.lastlocal.electromech.ModelLayer.Entities.Detail;
import in.lastlocal.electromech.ModelLayer.Entities.Floor;
import in.lastlocal.electromech.ModelLayer.Entities.ProjectDetail;
import in.lastlocal.electromech.ModelLayer.Entities.SafetyList;
import in.lastlocal.electromech.ModelLayer.Entities.Safty;
import in.lastlocal.electromech.ModelLayer.Entities.SaveHaseObject;
import in.lastlocal.electromech.R;
import in.lastlocal.electromech.activities.HomePageActivity;
import in.lastlocal.electromech.adapter.SiteHaseAdapter;
import in.lastlocal.electromech.constants.ApplicationConstant;
import in.lastlocal.electromech.utils.GlobalGson;
import in.lastlocal.electromech.utils.MyProgressDialog;
import in.lastlocal.electromech.utils.Utils;
import in.lastlocal.electromech.viewModels.SiteHSEViewHolder;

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

public class SiteHSE extends Fragment {
    /**
     * The same list object is given to SiteHaseAdapter. The observer clears and refills it rather
     * than assigning a new list, so the adapter keeps showing its contents.
     */
    List<SafetyList> saftyList = new ArrayList<>();

    CompositeDisposable bag = new CompositeDisposable();
    SiteHSEViewHolder siteHSEViewHolder;
    Context context;
    TextView tv_selectdate, tv_selectFloor;
    Button btn_Save;
    SiteHaseAdapter siteHaseAdapter;
    RecyclerView rv_safetyList;
    ProjectDetail projectDetail;
    List<Detail> floorDetailList = new ArrayList<>();
    private ListView floorlistView;
    AlertDialog ad;
    /**
     * Held as yyyy-MM-dd and sent as is with both the fetch and the save requests.
     */
    String selectedDate;
    String floorId;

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
                // selectedDate and floorId are only set when "floorList" is present. Without that
                // key both stay null, and getSafetyList then shows a toast instead of sending a
                // request.
                selectedDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
                // The list must hold at least one floor, since its first entry is the default
                // floor.
                floorId = floorDetailList.get(0).getProjectFloorId();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sitehse, container, false);
        init(view);
        return view;
    }


    /**
     * Listeners need the views found in initViews. The fetch comes last, so the adapter already
     * exists when its reply arrives.
     */
    private void init(View view) {
        initViewHolder();
        initViews(view);
        initListner();
        getSafetyList();
    }

    private void getSafetyList() {
        if (Utils.isConnectingToInternet(context)) {
            MyProgressDialog.show(context, R.string.progress_loading_label);
            // Both values go into the request and neither has a fallback.
            if (floorId != null && selectedDate != null) {
                siteHSEViewHolder.getSafetyList(floorId, projectDetail.getProjectId(), selectedDate).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(getSafetyListObserver);
            } else {
                Toast.makeText(context, "Please select Date and Floor", Toast.LENGTH_SHORT).show();
            }
        } else {
            Utils.showDialog(context, ApplicationConstant.No_INTERNET);
        }

    }

    private void saveSafetyList() {
        if (Utils.isConnectingToInternet(context)) {

            List<SaveHaseObject> saveHaseObjectList = new ArrayList<>();

            for (int i = 0; i < saftyList.size(); i++) {

                // Items with any other tic value are left out. For example, tics "1", "0" and "2"
                // give a two-entry list.
                if (saftyList.get(i).getSafetyListTic().equals("1") || saftyList.get(i).getSafetyListTic().equals("0")) {
                    SaveHaseObject saveHaseList = new SaveHaseObject();
                    saveHaseList.setProjectSafetyListId(saftyList.get(i).getProjectSafetyListId());
                    saveHaseList.setIsTicOrNot(saftyList.get(i).getSafetyListTic());
                    saveHaseObjectList.add(saveHaseList);
                }
            }
            String json = GlobalGson.get().toJson(saveHaseObjectList);
            Log.d("Saved JSON", json);

            // Gson writes an empty list as "[]", so this catches the case where no item qualified,
            // and no request is sent.
            if(json.equals("[]")) {
                Toast.makeText(context, "Please select", Toast.LENGTH_SHORT).show();
                return;
            }

            MyProgressDialog.show(context, R.string.progress_loading_label);
            siteHSEViewHolder.saveSafetyList(floorId,projectDetail.getProjectId(), selectedDate, json).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(getSaveSaftyListObserver);
        } else {
            Utils.showDialog(context, ApplicationConstant.No_INTERNET);
        }
    }

    private void initViewHolder() {
        siteHSEViewHolder = ViewModelProviders.of(this).get(SiteHSEViewHolder.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This assumes the host activity is HomePageActivity. It runs on every resume, so the
        // toolbar's back image is set up again whenever the tab comes back into view.
        Toolbar toolbar = ((HomePageActivity) context).findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(null);
        ImageView imgPrivous = toolbar.findViewById(R.id.img_privous);
        imgPrivous.setVisibility(View.VISIBLE);
        imgPrivous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), HomePageActivity.class);
                // Clearing the task makes the new HomePageActivity the only activity, instead of
                // stacking it on top of this screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void initViews(View view) {
        Utils.setToolbarTitle(projectDetail.getProjectName());
        tv_selectdate = view.findViewById(R.id.tv_selectdate);
        tv_selectFloor = view.findViewById(R.id.tv_selectFloor);
        btn_Save = view.findViewById(R.id.btn_Save);
        // Role "2" can view the checklist but gets no save button, so saveSafetyList is never
        // reached for that role.
        if(Utils.getUserRole(context).equals("2")){
            btn_Save.setVisibility(View.GONE);
        }
        rv_safetyList = view.findViewById(R.id.rv_safetyList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rv_safetyList.setLayoutManager(layoutManager);
        rv_safetyList.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts out empty and is filled when the first fetch succeeds.
        siteHaseAdapter = new SiteHaseAdapter(context, saftyList);
        rv_safetyList.setAdapter(siteHaseAdapter);

        tv_selectdate.setText(selectedDate);
        // Matches the default floorId picked in onCreate.
        tv_selectFloor.setText(floorDetailList.get(0).getFloorName());
    }


    private void initListner() {

        tv_selectdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.hideKeyboard(getActivity());
                final Calendar myCalendar = Calendar.getInstance();
                long minDate = 0;
                Date mDate = null;

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                try {
                    // createdOn is read as yyyy-MM-dd with the English locale. If parsing fails,
                    // minDate stays 0 and neither the picker nor onDateSet bounds the start.
                    mDate = sdf.parse(projectDetail.getCreatedOn());
                    minDate = mDate.getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Copied into a final local because mDate is reassigned, and the anonymous
                // listener below can only capture effectively final variables.
                final Date finalDate = mDate;
                // The picker opens on today's date.
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        Calendar date = Calendar.getInstance();
                        date.set(year, monthOfYear, dayOfMonth);
                        // A date is accepted only if it is strictly before now and strictly after
                        // the project's creation date, when that parsed. Because the picked date keeps the current
                        // time of day, picking today gives a moment just before the second
                        // getInstance, so it passes. Picking the creation day passes too, since it
                        // lies later than that day's midnight.
                        if (date.getTime().before(Calendar.getInstance().getTime())) {
                            if (finalDate == null || date.getTime().after(finalDate)) {
                                updateField(date);
                            } else {
                                Toast.makeText(context, "Please Select a value between Project Start date to Current Date", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context, "Please Select a value between Project Start date to Current Date", Toast.LENGTH_SHORT).show();
                        }

                    }

                }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));

                // The picker blocks dates after now and before the creation date, and onDateSet
                // checks the chosen date again.
                datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                datePickerDialog.getDatePicker().setMinDate(minDate);
                datePickerDialog.show();
            }
        });
        tv_selectFloor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setFloorList();
            }
        });
        btn_Save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveSafetyList();
            }
        });
    }

    /**
     * Stores the picked day in the same yyyy-MM-dd form used by onCreate, shows it, and fetches
     * the checklist for it.
     */
    private void updateField(Calendar date) {
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        selectedDate = sdf.format(date.getTime());
        tv_selectdate.setText(sdf.format(date.getTime()));
        getSafetyList();
    }

    /**
     * A new dialog and adapter are built on every tap. The dialog is kept in ad so a row click can
     * close it.
     */
    private void setFloorList() {
        AlertDialog.Builder alertadd = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialogLayout = inflater.inflate(R.layout.custom_popup, null);
        floorlistView = dialogLayout.findViewById(R.id.list_item);
        final FloorAdapter adapter = new FloorAdapter(context, floorDetailList);
        floorlistView.setAdapter(adapter);
        alertadd.setView(dialogLayout);
        ad = alertadd.show();
    }

    /**
     * Declared as an inner class so that each row's click can set the enclosing fragment's floorId
     * and floor label. getItem and getItemId are not used, because each row handles its own click.
     */
    public class FloorAdapter extends BaseAdapter {
        Context context;
        List<Detail> floorDetailList;
        LayoutInflater inflter;

        public FloorAdapter(Context applicationContext, List<Detail> floorDetailList) {
            this.context = applicationContext;
            this.floorDetailList = floorDetailList;
            inflter = (LayoutInflater.from(applicationContext));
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
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // Each call inflates a new row and captures its position for the click listener below.
            View v = inflter.inflate(R.layout.adapter_project_item, null);
            TextView names = v.findViewById(R.id.tv_projectName);
            names.setText(floorDetailList.get(position).getFloorName());
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Picking a floor keeps the current date and reloads the checklist for the new
                    // floor.
                    floorId = floorDetailList.get(position).getProjectFloorId();
                    tv_selectFloor.setText(floorDetailList.get(position).getFloorName());
                    ad.dismiss();
                    getSafetyList();
                }
            });
            return v;
        }
    }

    SingleObserver<Floor> getFloorListObserver = new SingleObserver<Floor>() {
        @Override
        public void onSubscribe(Disposable d) {
            bag.add(d);
            MyProgressDialog.dismiss();
        }

        @Override
        public void onSuccess(Floor floor) {
            MyProgressDialog.dismiss();
            if (floor.getMessage().equalsIgnoreCase("Success")) {
                floorDetailList = floor.getFloorDetail().getDetails();
                floorId = floorDetailList.get(0).getProjectFloorId();
                if (floorId != null && selectedDate != null) {
                    getSafetyList();
                } else {
                    Toast.makeText(context, "Please select Date and FloorId", Toast.LENGTH_SHORT).show();
                }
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


    SingleObserver<Safty> getSafetyListObserver = new SingleObserver<Safty>() {
        @Override
        public void onSubscribe(Disposable d) {
            bag.add(d);
        }

        @Override
        public void onSuccess(Safty safty) {
            MyProgressDialog.dismiss();
            // The list is cleared before the message is checked, and the adapter is notified in
            // both branches. As a result, a non-success reply empties the checklist on screen
            // instead of leaving the previous floor's or day's items.
            saftyList.clear();
            if (safty.getMessage().equalsIgnoreCase("Success")) {
                saftyList.addAll(safty.getData().getSafetyList());
                siteHaseAdapter.notifyDataSetChanged();
            } else {
                siteHaseAdapter.notifyDataSetChanged();
                Toast.makeText(context, safty.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(Throwable e) {
            Log.d(TAG, "onError: " + e.toString());
            MyProgressDialog.dismiss();
            Utils.showDialog(context, ApplicationConstant.ANYTHING_WRONG);
        }
    };
    SingleObserver<Safty> getSaveSaftyListObserver = new SingleObserver<Safty>() {
        @Override
        public void onSubscribe(Disposable d) {
            bag.add(d);
        }

        @Override
        public void onSuccess(Safty safty) {
            // The server's message is shown whether or not it is "Success". Nothing is refetched,
            // so the checklist on screen stays as the user left it.
            MyProgressDialog.dismiss();
            if (safty.getMessage().equalsIgnoreCase("Success")) {
                Toast.makeText(context, safty.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, safty.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(Throwable e) {
            // A failed save keeps the user's ticks in saftyList, so pressing save again resends
            // the same selection.
            MyProgressDialog.dismiss();
            Utils.showDialog(context, ApplicationConstant.ANYTHING_WRONG);
        }
    };

    /**
     * A reply that arrives after the view is gone is dropped.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        bag.clear();
    }
}
