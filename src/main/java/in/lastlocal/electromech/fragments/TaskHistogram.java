/*
 * Draws a bar chart of one task's daily completion percent over a chosen number of past days. The
 * project, floor and task ids come from the fragment arguments, and the day count starts at 7.
 * Picking another range from a popup changes daysToshow and fetches again. The fetch runs on an io
 * thread, and its observer on the main thread turns each returned day into a bar, with the day's
 * label on the x axis. The back arrow in the host activity's toolbar pops this fragment off the
 * back stack.
 */
package in.lastlocal.electromech.fragments;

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

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import in.lastlocal.electromech.ModelLayer.Entities.Histogram;
import in.lastlocal.electromech.ModelLayer.Entities.HistogramDetail;
import in.lastlocal.electromech.R;
import in.lastlocal.electromech.activities.HomePageActivity;
import in.lastlocal.electromech.constants.ApplicationConstant;
import in.lastlocal.electromech.utils.MyProgressDialog;
import in.lastlocal.electromech.utils.Utils;
import in.lastlocal.electromech.viewModels.TaskHistogramViewHolder;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import static android.content.ContentValues.TAG;

public class TaskHistogram extends Fragment {

    TextView tv_selectDays, tv_work;
    BarChart barChart;
    Context context;
    ImageView img_privous;
    TaskHistogramViewHolder taskHistogramViewHolder;
    /**
     * The three ids and the day count are the four values sent with every histogram request; the
     * day count is a number kept as a string, such as "14".
     */
    String strProjectId, strFloorId, strTaskId, daysToshow;
    CompositeDisposable bag = new CompositeDisposable();
    ArrayList<String> fromDayslist = new ArrayList<>();
    ListView daysListView;
    AlertDialog ad;
    /**
     * Replaced with a new list in each setChart, so bars from an earlier range are not kept.
     */
    ArrayList<IBarDataSet> dataSets = new ArrayList<>();
    float defaultBarWidth = -1F;

    public TaskHistogram() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        if (getArguments() != null) {
            if (getArguments().containsKey("project_id")) {
                strProjectId = getArguments().getString("project_id");
            }
            if (getArguments().containsKey("floor_id")) {
                strFloorId = getArguments().getString("floor_id");
            }
            if (getArguments().containsKey("task_id")) {
                strTaskId = getArguments().getString("task_id");
                // The default range of 7 days is set only when a task id is given.
                daysToshow = "7";
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_taskhistogram, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        initViewHolder();
        initViews(view);
        initListner();
        // The day list must be filled before a user can open the range popup, and getBarChart runs
        // last because it needs the view model and the views.
        initAddtoArray();
        getBarChart();
    }

    private void initListner() {
        tv_selectDays.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFromDays();
            }
        });
        img_privous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
    }

    private void initViewHolder() {
        taskHistogramViewHolder = ViewModelProviders.of(this).get(TaskHistogramViewHolder.class);
    }

    private void initViews(View view) {
        tv_work = view.findViewById(R.id.tv_work);
        barChart = view.findViewById(R.id.barchart);
        barChart.setNoDataText("");
        // Requires the host activity to be HomePageActivity, since the cast would fail for any
        // other activity.
        Toolbar toolbar = ((HomePageActivity) context).findViewById(R.id.toolbar);
        img_privous = toolbar.findViewById(R.id.img_privous);
        tv_selectDays = view.findViewById(R.id.tv_selectDays);
        // The label shows the starting range, for example "Last 7 Days".
        tv_selectDays.setText("Last " + daysToshow + " Days");
    }

    private void getBarChart() {
        if (Utils.isConnectingToInternet(context)) {
            MyProgressDialog.show(context, R.string.progress_loading_label);
            // The view model returns a Single that gives the histogram for the chosen range; each
            // call subscribes the shared observer again.
            taskHistogramViewHolder.getHistogramData(strProjectId, strFloorId, strTaskId, daysToshow)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(getHistoDataObserver);
        } else {
            Utils.showDialog(context, ApplicationConstant.No_INTERNET);
        }
    }

    SingleObserver<Histogram> getHistoDataObserver = new SingleObserver<Histogram>() {
        @Override
        public void onSubscribe(Disposable d) {
            bag.add(d);
        }

        @Override
        public void onSuccess(Histogram histogram) {
            MyProgressDialog.dismiss();
            // The comparison is exact, so only "Success" draws the chart; any other message is
            // shown in a toast and the chart and title are hidden.
            if (histogram.getMessage().equals("Success")) {
                tv_work.setText(histogram.getData().getServicesTitle());
                List<BarEntry> entries = new ArrayList<>();
                List<String> dateList = new ArrayList<>();
                // Each returned day becomes one bar at x equal to its index, with its percent
                // string parsed as the height. For days [("A","40"), ("B","62.7")] the entries are
                // (0,40) and (1,62.7), and dateList is [A,B], so the axis formatter puts the label
                // A under bar 0 and B under bar 1.
                for (int i = 0; i < histogram.getData().getHistogramDetails().size(); i++) {
                    String strFormatedDate = histogram.getData().getHistogramDetails().get(i).getDateFormat();
                    entries.add(new BarEntry(i, Float.parseFloat(histogram.getData().getHistogramDetails().get(i).getTaskPercent())));
                    dateList.add(strFormatedDate);
                }
                setChart(entries, dateList);
                barChart.setVisibility(View.VISIBLE);
                tv_work.setVisibility(View.VISIBLE);

            } else {
                Toast.makeText(context, histogram.getMessage(), Toast.LENGTH_SHORT).show();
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

    private void setChart(List<BarEntry> entries, final List<String> dateList) {

        dataSets = new ArrayList<>();
        BarDataSet dataSet = new BarDataSet(entries, "Progress Work");
        dataSet.setColor(context.getResources().getColor(R.color.colorRed));
        dataSet.setValueTextColor(Color.rgb(55, 70, 73));
        dataSet.setValueTextSize(10f);

        barChart.getLegend().setEnabled(false);

        dataSets.add(dataSet);

        BarData data = new BarData(dataSets);
        // The bar labels above the bars go through MyValueFormatter and so have no decimals.
        data.setValueFormatter(new MyValueFormatter());

        barChart.setData(data);

        barChart.getAxisLeft().setAxisMinimum(0); // this replaces setStartAtZero(true)
        // The range is set after setData because it depends on the loaded x values. With 30 days
        // of bars, 7 to 10 bars are visible at a time and the rest are reached by scrolling.
        barChart.setVisibleXRangeMinimum(7);
        barChart.setVisibleXRangeMaximum(10);
        barChart.getDescription().setEnabled(false);

        barChart.getAxisRight().
                setAxisMinimum(0); // this replaces setStartAtZero(true)
        barChart.getAxisRight().
                setSpaceMax(10);
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);
        barChart.setPinchZoom(false);
        barChart.setDrawGridBackground(false);
        XAxis xAxis = barChart.getXAxis();
        // A step of 1 keeps one label for each bar index and keeps fractional positions from
        // repeating a date.
        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        barChart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(dateList));
        YAxis yAxisLeft = barChart.getAxisLeft();

        yAxisLeft.removeAllLimitLines();
        yAxisLeft.setTypeface(Typeface.DEFAULT);
        yAxisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxisLeft.setTextColor(Color.BLACK);
        yAxisLeft.setDrawGridLines(false);
        // Percent scale fixed from 0 to 100; with a label count of 10 the labels fall at about
        // every 10 percent.
        yAxisLeft.setAxisMaximum(100);
        yAxisLeft.setSpaceMin(10f);
        yAxisLeft.setLabelCount(10);
        barChart.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The axis value is cut to a whole number before "%" is added, so 33.3 shows as
                // "33%".
                return (int) value + "%";
            }

        });
        barChart.getAxisRight().setEnabled(false); // no right axis
        // Asks the chart to redraw with the new data and axis settings.
        barChart.invalidate();
    }

    /**
     * Formats each bar's value label as a whole percent.
     */
    public class MyValueFormatter implements IValueFormatter {

        private DecimalFormat mFormat;

        public MyValueFormatter() {
            // The "#" pattern keeps no decimal places and rounds the value, so 62.7 shows as
            // "63%".
            mFormat = new DecimalFormat("#");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                        ViewPortHandler viewPortHandler) {
            return mFormat.format(value) + "%";
        }
    }

    private void initAddtoArray() {
        // Cleared first, since a view made again runs this again.
        fromDayslist.clear();
        fromDayslist.add("7");
        fromDayslist.add("14");
        fromDayslist.add("30");
        fromDayslist.add("60");
        fromDayslist.add("90");
    }

    private void getFromDays() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialogLayout = inflater.inflate(R.layout.custom_popup, null);
        daysListView = dialogLayout.findViewById(R.id.list_item);
        SelectDaysAdapter adapter = new SelectDaysAdapter(context, fromDayslist);
        daysListView.setAdapter(adapter);
        builder.setView(dialogLayout);
        ad = builder.show();
    }

    /**
     * Rows for the day-range popup. Each row reads "Last N Days" from the shared fromDayslist, and
     * its click handler keeps its own index.
     */
    public class SelectDaysAdapter extends BaseAdapter {
        Context context;
        List<String> fromDayslist;
        LayoutInflater inflter;

        public SelectDaysAdapter(Context context, ArrayList<String> fromDayslist) {
            this.context = context;
            this.fromDayslist = fromDayslist;
            inflter = (LayoutInflater.from(context));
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
        public View getView(final int i, View view, ViewGroup viewGroup) {

            view = inflter.inflate(R.layout.adapter_project_item, null);
            TextView tv_projectName = view.findViewById(R.id.tv_projectName);
            tv_projectName.setText("Last " + fromDayslist.get(i) + " Days");
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A pick sets the new range, updates the label, closes the dialog that
                    // getFromDays opened and fetches the chart again.
                    daysToshow = fromDayslist.get(i);
                    tv_selectDays.setText("Last " + daysToshow + " Days");
                    ad.dismiss();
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
        // clear() disposes the live request but still takes new ones, so a view built again can
        // fetch again.
        bag.clear();
    }
}
