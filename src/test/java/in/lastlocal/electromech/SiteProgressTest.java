/*
 * Exercises the Site Progress tab and the task histogram it opens. As an editor, the test enters
 * per-service percentages, answers the prompts for blank and falling values, reloads by floor and
 * date, and reads the bar chart over seven and then sixty days; a viewer cannot edit and gets a
 * connection dialog when offline. The helpers read the services list from the screen field, so
 * they work only after tab has set it. enter taps a row's percent, types into its edit box and
 * taps Save, and confirm checks the latest dialog's message and presses its positive button. Saves
 * finish asynchronously, so results are awaited with idleUntil or idleUntilToast.
 */
package in.lastlocal.electromech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import in.lastlocal.electromech.activities.HomePageActivity;
import in.lastlocal.electromech.fragments.SelectedProject;
import in.lastlocal.electromech.fragments.TaskHistogram;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Site progress and the task histogram.
 */
public class SiteProgressTest extends AppTest {
    private HomePageActivity home;
    /**
     * The view of the chosen tab; services and percent search under it rather than the whole
     * activity.
     */
    private View screen;

    private RecyclerView services() {
        return screen.findViewById(R.id.rv_siteProgress);
    }

    private TextView percent(int index) {
        return row(services(), index).findViewById(R.id.txt_siteProgress);
    }

    /** Taps the row's percent, types the value and taps Save. */
    private void enter(int index, String value) {
        percent(index).performClick();
        ((EditText) row(services(), index).findViewById(R.id.ed_siteProgress)).setText(value);
        row(services(), index).findViewById(R.id.txt_save).performClick();
    }

    private void confirm(String message) {
        assertEquals(message, latestDialogMessage());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The test idles until the dialog is no longer showing, so the steps after it see the
        // state left by the button's action.
        idleUntil(() -> !dialog.isShowing());
    }

    @Test
    public void anEditorSavesPercentsThatReloadAndShowOnTheHistogram() throws Exception {
        home = openProject("asha@site.in", "1", 0);
        screen = tab(home, 1);
        // The editor's project is expected to list three services, each showing 0% while nothing
        // is saved for today.
        idleUntil(() -> services().getAdapter().getItemCount() == 3);
        assertEquals("0%", percent(0).getText().toString());

        enter(0, "150");
        // 150 is over the allowed 1 to 100, so Save is refused with a toast.
        assertEquals("Please enter value between 1 to 100", ShadowToast.getTextOfLatestToast());
        ((EditText) row(services(), 0).findViewById(R.id.ed_siteProgress)).setText("045");
        // Typing 045 is expected to come out as 45 in the edit box itself, before any save.
        assertEquals("45", ((EditText) row(services(), 0).findViewById(R.id.ed_siteProgress)).getText().toString());
        row(services(), 0).findViewById(R.id.txt_save).performClick();
        idleUntilToast("Success");
        // After the Success toast the row shows the saved value followed by a percent sign.
        assertEquals("45%", percent(0).getText().toString());

        // blank asks to go back to the saved value
        enter(1, "");
        confirm("The value is blank. Go back to the saved value?");
        // Confirming the blank prompt brings back the row's percent text.
        assertEquals(View.VISIBLE, percent(1).getVisibility());

        // below the previous day's value asks first
        pickDate(screen.findViewById(R.id.tv_selectdate), LocalDate.now().minusDays(1));
        // Yesterday has nothing saved, so the first service shows 0% once the date change has
        // reloaded the list.
        idleUntil(() -> "0%".equals(percent(0).getText().toString()));
        enter(1, "60");
        idleUntilToast("Success");
        ShadowToast.reset();
        // Reopening the project goes back to today, where the first service still shows the 45%
        // saved earlier; the second service now has 60 saved for yesterday.
        home = openProject("asha@site.in", "1", 0);
        screen = tab(home, 1);
        idleUntil(() -> services().getAdapter().getItemCount() == 3 && "45%".equals(percent(0).getText().toString()));
        enter(1, "40");
        // Today's 40 is below yesterday's 60, so the app asks before saving, and confirming lets
        // the save go ahead.
        confirm("This value is lower than the previous day's value. Save it anyway?");
        idleUntilToast("Success");
        // the confirmed value stays when the row is bound again
        services().getAdapter().notifyItemChanged(1);
        assertEquals("40%", percent(1).getText().toString());
        // reloading the floor and date shows it saved
        screen.findViewById(R.id.tv_selectFloor).performClick();
        pickRow(1);
        // The second floor has nothing saved, so the second service shows 0% there.
        idleUntil(() -> "0%".equals(percent(1).getText().toString()));
        // nothing saved on this floor: the edit box starts empty, not with a reused row's old text
        percent(1).performClick();
        assertEquals("", ((EditText) row(services(), 1).findViewById(R.id.ed_siteProgress)).getText().toString());
        screen.findViewById(R.id.tv_selectFloor).performClick();
        pickRow(0);
        // Back on the first floor, today's confirmed 40% for the second service loads again.
        idleUntil(() -> "40%".equals(percent(1).getText().toString()));

        // the histogram of the second service: 60 yesterday, 40 today
        row(services(), 1).findViewById(R.id.txt_view_histo).performClick();
        idleUntil(() -> shown(home, R.id.frameContainer) instanceof TaskHistogram
                && ((BarChart) home.findViewById(R.id.barchart)).getData() != null);
        assertEquals("Plumbing", ((TextView) home.findViewById(R.id.tv_work)).getText().toString());
        IBarDataSet bars = ((BarChart) home.findViewById(R.id.barchart)).getData().getDataSets().get(0);
        // The default range gives seven bars, oldest first: index 6 is today (40), index 5 is
        // yesterday (60), and index 4, two days ago, has nothing saved, so it is 0.
        assertEquals(7, bars.getEntryCount());
        assertEquals(60f, bars.getEntryForIndex(5).getY(), 0);
        assertEquals(40f, bars.getEntryForIndex(6).getY(), 0);
        assertEquals(0f, bars.getEntryForIndex(4).getY(), 0);
        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("dd MMM", Locale.ENGLISH));
        // The label under bar 6 is expected to be today formatted as dd MMM in English.
        assertEquals(today, ((BarChart) home.findViewById(R.id.barchart)).getXAxis().getValueFormatter().getFormattedValue(6, null));

        // Keeps the current chart data so that the wait below can tell when data for the new range
        // has replaced it.
        BarData week = ((BarChart) home.findViewById(R.id.barchart)).getData();
        home.findViewById(R.id.tv_selectDays).performClick();
        // The fourth entry of the days chooser is expected to be Last 60 Days, which gives sixty
        // bars.
        pickRow(3);
        idleUntil(() -> ((BarChart) home.findViewById(R.id.barchart)).getData() != week);
        assertEquals("Last 60 Days", ((TextView) home.findViewById(R.id.tv_selectDays)).getText().toString());
        assertEquals(60, ((BarChart) home.findViewById(R.id.barchart)).getData().getDataSets().get(0).getEntryCount());

        // The back arrow returns to the project screen.
        home.findViewById(R.id.img_privous).performClick();
        assertTrue(shown(home, R.id.frameContainer) instanceof SelectedProject);

        // the histogram follows the floor on screen: nothing saved on the second floor
        home = openProject("asha@site.in", "1", 0);
        screen = tab(home, 1);
        idleUntil(() -> services().getAdapter().getItemCount() == 3 && "40%".equals(percent(1).getText().toString()));
        screen.findViewById(R.id.tv_selectFloor).performClick();
        pickRow(1);
        idleUntil(() -> "0%".equals(percent(1).getText().toString()));
        row(services(), 1).findViewById(R.id.txt_view_histo).performClick();
        idleUntil(() -> shown(home, R.id.frameContainer) instanceof TaskHistogram
                && ((BarChart) home.findViewById(R.id.barchart)).getData() != null);
        // Today's bar is 0 on the second floor, not the first floor's 40, so the histogram follows
        // the floor that is on screen.
        assertEquals(0f, ((BarChart) home.findViewById(R.id.barchart)).getData().getDataSets().get(0).getEntryForIndex(6).getY(), 0);
    }

    @Test
    public void aViewerCannotEdit() throws Exception {
        home = openProject("ravi@site.in", "2", 1);
        screen = tab(home, 1);
        // The viewer's project is expected to list two services.
        idleUntil(() -> services().getAdapter().getItemCount() == 2);
        percent(0).performClick();
        // For a viewer, tapping the percent brings up neither the edit box nor Save.
        assertEquals(View.GONE, row(services(), 0).findViewById(R.id.ed_siteProgress).getVisibility());
        assertEquals(View.GONE, row(services(), 0).findViewById(R.id.txt_save).getVisibility());

        goOffline();
        row(services(), 0).findViewById(R.id.txt_view_histo).performClick();
        // Offline, the histogram screen still opens, and then it shows the connection dialog.
        idleUntil(() -> shown(home, R.id.frameContainer) instanceof TaskHistogram);
        assertEquals("Please Check Your Internet Connection and Try Again!", latestDialogMessage());
    }
}
