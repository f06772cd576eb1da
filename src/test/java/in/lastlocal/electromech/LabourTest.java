/*
 * Robolectric tests cover the labour tab of an opened project. The tab lists designations, each
 * with a count for the chosen date that an editor can change, and a histogram of one designation's
 * counts over a range of days. The first test edits counts on two dates, checks the blank-value
 * dialog and the date range limit, then opens the histogram and checks its bars and date labels.
 * The second uses another user's project, where the count cannot be edited and the histogram finds
 * no records, then checks the offline dialog. The helpers read rows from the tab view that each
 * test captures after opening the tab.
 */
package in.lastlocal.electromech;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import in.lastlocal.electromech.activities.HomePageActivity;
import in.lastlocal.electromech.fragments.LabourHistogram;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Labour allocation and the labour histogram.
 */
public class LabourTest extends AppTest {
    /**
     * The activity returned by openProject; the chart and the histogram's views are looked up on
     * it.
     */
    private HomePageActivity home;
    /**
     * The view of tab 2, the labour tab; the designation list is found inside it, so it must be
     * set before the helpers run.
     */
    private View screen;

    private RecyclerView designations() {
        return screen.findViewById(R.id.rv_labour);
    }

    /**
     * The count text of a row; clicking it puts that row into edit mode.
     */
    private TextView count(int index) {
        return row(designations(), index).findViewById(R.id.txt_NoLabour);
    }

    /**
     * Edits one row: a click on the count shows the edit box, the value is typed, then save is
     * pressed.
     */
    private void enter(int index, String value) {
        count(index).performClick();
        ((EditText) row(designations(), index).findViewById(R.id.ed_NoEmp)).setText(value);
        row(designations(), index).findViewById(R.id.txt_save).performClick();
    }

    private BarChart chart() {
        return home.findViewById(R.id.barchart);
    }

    @Test
    public void anEditorSetsCountsPerDateAndTheHistogramShowsTheDaysWithACount() throws Exception {
        home = openProject("asha@site.in", "1", 0);
        screen = tab(home, 2);
        // This project has three designations; the first is Electrician with no count yet.
        idleUntil(() -> designations().getAdapter().getItemCount() == 3);
        assertEquals("Electrician", ((TextView) row(designations(), 0).findViewById(R.id.txt_labourName)).getText().toString());
        assertEquals("0", count(0).getText().toString());

        // A leading zero is accepted, and the saved count is shown as 12 without it.
        enter(0, "012");
        idleUntilToast("Success");
        assertEquals("12", count(0).getText().toString());
        // An empty value is not saved; a dialog offers to go back, and its positive button returns
        // the row to the saved count.
        enter(1, "");
        assertEquals("The value is blank. Go back to the saved value?", latestDialogMessage());
        AlertDialog blank = ShadowAlertDialog.getLatestAlertDialog();
        blank.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Both must hold: the dialog is gone and row 1's count text is visible again, meaning the
        // row has left edit mode.
        idleUntil(() -> !blank.isShowing() && count(1).getVisibility() == View.VISIBLE);

        // another date has its own counts; a date before the project started is refused; a row
        // left in edit mode is out of it once the list loads again
        ShadowToast.reset();
        // Row 0 is put in edit mode on purpose, so the loop below shows that changing the date
        // resets every row.
        count(0).performClick();
        // Two days back is inside the allowed range; the count reads 0 there because nothing was
        // saved on that date.
        pickDate(screen.findViewById(R.id.tv_selectDays), LocalDate.now().minusDays(2));
        idleUntil(() -> "0".equals(count(0).getText().toString()));
        for (int index = 0; index < 3; index++) {
            assertEquals(View.GONE, row(designations(), index).findViewById(R.id.txt_save).getVisibility());
        }
        count(0).performClick();
        // nothing saved on this date: the edit box starts empty, not with today's 12
        assertEquals("", ((EditText) row(designations(), 0).findViewById(R.id.ed_NoEmp)).getText().toString());
        enter(0, "5");
        idleUntilToast("Success");
        // 400 days back is before this project's start, so the date is refused with a toast.
        pickDate(screen.findViewById(R.id.tv_selectDays), LocalDate.now().minusDays(400));
        assertEquals("Please Select a value between Project Start date to Current Date", ShadowToast.getTextOfLatestToast());

        // the histogram leaves out the days with no count: two bars, 5 and 12, under their dates
        row(designations(), 0).findViewById(R.id.txt_view_histo).performClick();
        // Needs both the histogram fragment in the frame and data on its chart.
        idleUntil(() -> shown(home, R.id.frameContainer) instanceof LabourHistogram && chart().getData() != null);
        assertEquals("Electrician", ((TextView) home.findViewById(R.id.tv_work)).getText().toString());
        IBarDataSet bars = chart().getData().getDataSets().get(0);
        // Only the two dates with counts become bars, in date order: 5 from two days ago, then
        // today's 12.
        assertEquals(2, bars.getEntryCount());
        assertEquals(5f, bars.getEntryForIndex(0).getY(), 0);
        assertEquals(12f, bars.getEntryForIndex(1).getY(), 0);
        // Labels show the day and short month in English, so 5 March reads 05 Mar; the axis
        // formatter is given each bar's x value.
        DateTimeFormatter label = DateTimeFormatter.ofPattern("dd MMM", Locale.ENGLISH);
        assertEquals(LocalDate.now().minusDays(2).format(label),
                chart().getXAxis().getValueFormatter().getFormattedValue(bars.getEntryForIndex(0).getX(), null));
        assertEquals(LocalDate.now().format(label),
                chart().getXAxis().getValueFormatter().getFormattedValue(bars.getEntryForIndex(1).getX(), null));

        home.findViewById(R.id.tv_selectDays).performClick();
        // Row 3 of the range list is Last 100 Days; both counts fall inside it, so there are still
        // two bars.
        pickRow(3);
        idleUntil(() -> "Last 100 Days".equals(((TextView) home.findViewById(R.id.tv_selectDays)).getText().toString()));
        assertEquals(2, chart().getData().getDataSets().get(0).getEntryCount());
    }

    @Test
    public void aDesignationWithNoCountsShowsZeroRecords() throws Exception {
        // The second user's second project (index 1), which has two designations.
        home = openProject("ravi@site.in", "2", 1);
        screen = tab(home, 2);
        idleUntil(() -> designations().getAdapter().getItemCount() == 2);
        count(0).performClick();
        // Clicking the count leaves the edit box hidden, so this user cannot edit counts.
        assertEquals(View.GONE, row(designations(), 0).findViewById(R.id.ed_NoEmp).getVisibility());
        // the back image starts the home page in a cleared task
        home.findViewById(R.id.img_privous).performClick();
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, shadowOf(home).getNextStartedActivity().getFlags());
        // The histogram of a designation with no counts shows a toast and hides the chart.
        row(designations(), 0).findViewById(R.id.txt_view_histo).performClick();
        idleUntilToast("Zero Records Found");
        assertEquals(View.GONE, chart().getVisibility());

        // Once offline, picking a range shows a dialog rather than a toast.
        goOffline();
        home.findViewById(R.id.tv_selectDays).performClick();
        pickRow(1);
        assertEquals("Please Check Your Internet Connection and Try Again!", latestDialogMessage());
    }
}
