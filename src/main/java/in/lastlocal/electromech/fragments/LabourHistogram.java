/*
 * Draws a bar chart of total labour per date for one project and one labour designation over a
 * chosen span of days. The arguments give the project and designation ids, and the span starts at
 * "7". init builds the view model and views, wires the span picker and the toolbar back button,
 * fills the span options and fetches. getHistoDataObserver turns the reply into bar entries and
 * date labels, then passes them to setChart or hides the chart. Choosing a span in the popup's
 * SelectDaysAdapter overwrites daysToshow, relabels the picker and fetches again. Subscriptions
 * sit in bag until the view is destroyed.
 */
package in.lastlocal.electromech.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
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

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import in.lastlocal.electromech.ModelLayer.Entities.LabourHistoDetail;
import in.lastlocal.electromech.ModelLayer.Entities.LabourHistogramModel;
import in.lastlocal.electromech.R;
import in.lastlocal.electromech.activities.HomePageActivity;
import in.lastlocal.electromech.constants.ApplicationConstant;
import in.lastlocal.electromech.utils.MyProgressDialog;
import in.lastlocal.electromech.utils.Utils;
import in.lastlocal.electromech.viewModels.LabourAllocationHistogramViewHolder;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import static android.content.ContentValues.TAG;

public class LabourHistogram extends Fragment {
    Context context;
    Activity activity;
    String strProjectId;
    CompositeDisposable bag = new CompositeDisposable();
    BarChart barChart;
    String stLabourDesignationID;
    ImageView img_privous;
    /**
     * Span sent to the server as text: "7" at first, later a chosen option, with "Lifetime" sent
     * as "100".
     */
    String daysToshow;
    /**
     * Options for the span popup; SelectDaysAdapter holds this same list object.
     */
    ArrayList<String> fromDayslist = new ArrayList<>();
    TextView tv_selectDays,tv_work;
    /**
     * Kept in a field so that a row click inside the adapter can dismiss the popup.
     */
    AlertDialog ad;
    ListView daysListView;
    /**
     * setChart replaces this with a new list on every draw, so data sets from earlier fetches are
     * not kept.
     */
    ArrayList<IBarDataSet> dataSets = new ArrayList<>();
    LabourAllocationHistogramViewHolder labourAllocationHistogramViewHolder;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        context = getContext();
        if (getArguments() != null) {
            if (getArguments().containsKey("project_id")) {
                strProjectId = getArguments().getString("project_id");
            }
            if (getArguments().containsKey("labour_designation_id")) {
                stLabourDesignationID = getArguments().getString("labour_designation_id");
                // The span gets its starting value only when the designation id is present.
                daysToshow = "7";
            }
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_labourhistogram, container, false);
        init(view);
        return view;
    }

    /**
     * initViews must run before initListner, since the listeners attach to views it finds;
     * initAddtoArray fills the options before the popup can be opened.
     */
    private void init(View view) {
        initViewHolder();
        initViews(view);
        initListner();
        initAddtoArray();
        getBarChart();
    }

    private void initListner() {
        tv_selectDays.setOnClickListener(v -> {
            getFromDays();
        });
        img_privous.setOnClickListener(v -> {
            // Goes back by popping the fragment back stack.
            getActivity().getSupportFragmentManager().popBackStack();
        });
    }

    private void initViewHolder() {
        labourAllocationHistogramViewHolder = ViewModelProviders.of(this).get(LabourAllocationHistogramViewHolder.class);
    }

    private void initViews(View view) {
        tv_work = view.findViewById(R.id.tv_work);
        barChart = view.findViewById(R.id.barchart);

        // An empty no-data text keeps a chart without data blank.
        barChart.setNoDataText("");
        Toolbar toolbar = ((HomePageActivity) context).findViewById(R.id.toolbar);
        // The back button is part of the activity's toolbar, not this fragment's layout, so it is
        // looked up there.
        img_privous = toolbar.findViewById(R.id.img_privous);
        tv_selectDays = view.findViewById(R.id.tv_selectDays);
        tv_selectDays.setText("Last " + daysToshow + " Days");

    }

    private void getBarChart() {
        if (Utils.isConnectingToInternet(context)) {
            MyProgressDialog.show(context, R.string.progress_loading_label);
            // The progress dialog is dismissed by getHistoDataObserver in onSuccess or onError.
            labourAllocationHistogramViewHolder.getLabourHisto(strProjectId, stLabourDesignationID, daysToshow).subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).subscribe(getHistoDataObserver);
        } else {
            Utils.showDialog(context, ApplicationConstant.No_INTERNET);
        }
    }

    /**
     * Rebuilds the chart from scratch with one red data set; entries and labels must line up by
     * index.
     */
    private void setChart(List<BarEntry> entries, List<String> xAxisLabel) {
        dataSets = new ArrayList<>();
        BarDataSet barDataSet = new BarDataSet(entries, "Progress Work");
        barDataSet.setColor(context.getResources().getColor(R.color.colorRed));
        barDataSet.setValueTextColor(Color.rgb(55, 70, 73));
        barDataSet.setValueTextSize(10.0f);
        barChart.getLegend().setEnabled(false);


        dataSets.add(barDataSet);
        BarData data = new BarData(dataSets);
        // Bar values are printed through MyValueFormatter, so they show as whole numbers.
        data.setValueFormatter(new MyValueFormatter());
        barChart.setData(data);

        // The left axis starts at zero, so bar heights compare from a common base.
        barChart.getAxisLeft().setAxisMinimum(0f);
        barChart.getDescription().setEnabled(false);
        barChart.getAxisRight().setAxisMinimum(0);

        barChart.getAxisRight().setSpaceMax(10f);
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);
        barChart.setPinchZoom(false);
        barChart.setDrawGridBackground(false);

        XAxis xAxis = barChart.getXAxis();
        // Granularity 1 keeps axis labels at whole x values only; with IndexAxisValueFormatter the
        // bar at x 0 takes xAxisLabel[0], x 1 takes xAxisLabel[1], and so on.
        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        barChart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(xAxisLabel));

        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines
        leftAxis.setTypeface(Typeface.DEFAULT);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setTextColor(Color.BLACK);
        leftAxis.setDrawGridLines(false);
        leftAxis.setSpaceMin(10f);
        leftAxis.setLabelCount(10);

        // Only the left axis is drawn; the right axis settings above have no visible effect.
        barChart.getAxisRight().setEnabled(false);

        // Forces a redraw so that the new data appears at once.
        barChart.invalidate();
    }

    public class MyValueFormatter implements IValueFormatter {

        private DecimalFormat mFormat;

        public MyValueFormatter() {
            // The "#" pattern drops decimals by rounding, so 4.6 is shown as 5.
            mFormat = new DecimalFormat("#"); // use no decimals
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {

            return mFormat.format(value) ;
        }

    }

    float defaultBarWidth = -1f;

    SingleObserver<LabourHistogramModel> getHistoDataObserver = new SingleObserver<LabourHistogramModel>() {
        @Override
        public void onSubscribe(Disposable d) {
            bag.add(d);
        }

        @Override
        public void onSuccess(LabourHistogramModel labourHistogramModel) {
            MyProgressDialog.dismiss();
            // The check is case-sensitive here.
            if (labourHistogramModel.getMessage().equals("Success")) {
                List<String> xAxisLabel = new ArrayList<>();
                List<BarEntry> entries = new ArrayList<>();

                for (int index = 0; index < labourHistogramModel.getData().getLabourHistoDetailList().size(); index++) {
                    String valXADate = labourHistogramModel.getData().getLabourHistoDetailList().get(index).getDateFormat();

                    if( labourHistogramModel.getData().getLabourHistoDetailList().get(index).getTotalLabour()!=null) {
                        // Using xAxisLabel.size() as x keeps bars contiguous: totals "3", null,
                        // "5" give entries (0,3) and (1,5) with two labels, so a skipped date
                        // leaves no gap.
                        entries.add(new BarEntry(xAxisLabel.size(), Float.parseFloat(labourHistogramModel.getData().getLabourHistoDetailList().get(index).getTotalLabour())));
                        xAxisLabel.add(valXADate);
                    }
                }

                // Entries and labels grow together, so they are both empty or both filled; the
                // chart shows only when at least one detail had a total.
                if (entries != null && entries.size() != 0 || xAxisLabel!= null && xAxisLabel.size() != 0){
                    setChart(entries, xAxisLabel);
                    barChart.setVisibility(View.VISIBLE);
                    tv_work.setVisibility(View.VISIBLE);
                    // The designation name from the reply becomes the heading above the chart.
                    tv_work.setText(labourHistogramModel.getData().getLabourDesignation());
                } else {
                    barChart.setVisibility(View.GONE);
                    tv_work.setVisibility(View.GONE);
                    Toast.makeText(context, "Zero Records Found", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, labourHistogramModel.getMessage(), Toast.LENGTH_SHORT).show();
                barChart.setVisibility(View.GONE);
                tv_work.setVisibility(View.GONE);
            }
        }

        @Override
        public void onError(Throwable e) {
            Log.d(TAG, "onError: " + e.toString());
            MyProgressDialog.dismiss();
            Utils.showDialog(context, ApplicationConstant.ANYTHING_WRONG);
        }
    };

    private void initAddtoArray() {
        // Cleared first, since a view made again runs this again.
        fromDayslist.clear();
        // These raw values fill the popup rows; the fourth row therefore reads "Last Lifetime
        // Days".
        fromDayslist.add("7");
        fromDayslist.add("14");
        fromDayslist.add("60");
        fromDayslist.add("Lifetime");

    }

    private void getFromDays() {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);

        LayoutInflater inflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The view is inflated without a parent because the dialog builder supplies the container.
        final View dialogView = inflater.inflate(R.layout.custom_popup, null);

        daysListView = dialogView.findViewById(R.id.list_item);
        // The adapter gets the fragment's own list, so later changes to fromDayslist show up in
        // the popup.
        SelectDaysAdapter daysAdapter = new SelectDaysAdapter(context, fromDayslist);

        daysListView.setAdapter(daysAdapter);
        dialogBuilder.setView(dialogView);
        // show both builds and displays the dialog; the returned dialog is kept for dismissal.
        ad = dialogBuilder.show();
    }

    /**
     * Inner class, so a row click can write the fragment's daysToshow, tv_selectDays and ad
     * directly.
     */
    public class SelectDaysAdapter extends BaseAdapter {

        List<String> fromDayslist;
        LayoutInflater inflter;
        Context context;

        public SelectDaysAdapter(Context applicationContext, ArrayList<String> fromDayslist) {
            this.context = applicationContext;
            this.fromDayslist = fromDayslist;
            inflter = (LayoutInflater.from(applicationContext));
        }

        @Override
        public int getCount() {
            return fromDayslist.size();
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
        public View getView(int position, View view, ViewGroup parent) {
            // A fresh row is inflated on every call; the passed view is not reused.
            view = inflter.inflate(R.layout.adapter_project_item, null);
            TextView names = view.findViewById(R.id.tv_projectName);
            names.setText("Last " + fromDayslist.get(position) + " Days");
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    daysToshow = fromDayslist.get(position);
                    if (daysToshow.equals("Lifetime")) {
                        // After this replacement the picker label reads "Last 100 Days" for the
                        // Lifetime option.
                        daysToshow = "100";
                    }
                    tv_selectDays.setText("Last " + daysToshow + " Days");
                    ad.dismiss();
                    // Refetches with the new span; the reply redraws or hides the chart.
                    getBarChart();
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
        // clear disposes pending subscriptions but keeps bag usable for later additions.
        bag.clear();
    }
}
