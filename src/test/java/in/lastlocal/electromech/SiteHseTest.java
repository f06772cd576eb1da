/*
 * Drives the home page under Robolectric through choosing a project and using the Site HSE
 * checklist, first as an editor and then as a viewer. It checks tab titles, the toolbar, the
 * default floor and date, tick and cross images, toasts and dialogs. Each test sets the home field
 * from openProject, and the small helpers read the checklist RecyclerView from it, so they work
 * only after that assignment. Rows arrive after an asynchronous load, so waitForRows polls until
 * the adapter reports the expected count. imageOf tells ticks and crosses apart by the resource id
 * each drawable was created from.
 */
package in.lastlocal.electromech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import in.lastlocal.electromech.activities.HomePageActivity;
import in.lastlocal.electromech.fragments.SelectedProject;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Choosing a project, and the site HSE checklist.
 */
public class SiteHseTest extends AppTest {
    /**
     * Set at the start of each test; checklist, row and imageOf dereference it, so calling them
     * before it is set throws a NullPointerException.
     */
    private HomePageActivity home;

    private RecyclerView checklist() {
        return home.findViewById(R.id.rv_safetyList);
    }

    private View row(int index) {
        return row(checklist(), index);
    }

    private int imageOf(int row, int id) {
        // Uses the Robolectric shadow's record of the resource id the drawable was created from,
        // so a coloured tick is told from the plain done icon by id, not by pixels; the cast
        // assumes the view with that id is an ImageView.
        return shadowOf(((ImageView) row(row).findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private void waitForRows(int count) {
        // Each link is checked for null because the list and its adapter may not exist until the
        // project screen and its data have loaded; idleUntil evaluates the condition again while
        // idling.
        idleUntil(() -> checklist() != null && checklist().getAdapter() != null && checklist().getAdapter().getItemCount() == count);
    }

    @Test
    public void aProjectOpensOnFourTabsWithItsFloors() throws Exception {
        home = openProject("asha@site.in", "1", 0);
        TabLayout tabs = home.findViewById(R.id.tab_layout);
        assertEquals("Site HSE", tabs.getTabAt(0).getText().toString());
        assertEquals("Site Progress", tabs.getTabAt(1).getText().toString());
        assertEquals(" Labour Allocation ", tabs.getTabAt(2).getText().toString());
        assertEquals("Contact Services Team", tabs.getTabAt(3).getText().toString());
        assertEquals("Riverside Towers", ((TextView) home.findViewById(R.id.toolbar_title)).getText().toString());
        // The checklist loads asynchronously, so the floor and date labels are read only after the
        // four expected rows are there.
        waitForRows(4);
        assertEquals("Basement", ((TextView) home.findViewById(R.id.tv_selectFloor)).getText().toString());
        // The date label is expected to default to today in ISO yyyy-MM-dd form, which is what
        // LocalDate.toString gives.
        assertEquals(LocalDate.now().toString(), ((TextView) home.findViewById(R.id.tv_selectdate)).getText().toString());

        // leaving the app while a project's floors load drops their reply
        ActivityController<HomePageActivity> other = Robolectric.buildActivity(HomePageActivity.class).setup().visible();
        other.get().findViewById(R.id.tv_Chooseproject).performClick();
        pickRow(1);
        // The pick must already have moved this second activity to SelectedProject, so that its
        // floor load has started before the activity is torn down.
        assertTrue(shown(other.get(), R.id.frameContainer) instanceof SelectedProject);
        other.pause().stop().destroy();
        // No assertion follows: the test passes if idling after destroy raises nothing when the
        // late reply comes back.
        idleFor(1000);
    }

    @Test
    public void anEditorTicksAndCrossesItemsAndSavesThemForTheFloorAndDate() throws Exception {
        home = openProject("asha@site.in", "1", 0);
        waitForRows(4);
        // Row 3 is expected to be a not-available item: its tick image is gone and the
        // not-available text is shown instead.
        assertEquals(View.GONE, row(3).findViewById(R.id.img_right).getVisibility());
        assertEquals(View.VISIBLE, row(3).findViewById(R.id.tv_notAvailable).getVisibility());
        home.findViewById(R.id.btn_Save).performClick();
        // Saving before any item is answered is refused with a prompt toast.
        assertEquals("Please select", ShadowToast.getTextOfLatestToast());

        row(0).findViewById(R.id.img_right).performClick();
        row(1).findViewById(R.id.img_cross).performClick();
        // A tap swaps the plain icons for the coloured tick and cross resources, so these ids show
        // which answer each row now holds.
        assertEquals(R.drawable.ic_g_tick, imageOf(0, R.id.img_right));
        assertEquals(R.drawable.ic_r_cross, imageOf(1, R.id.img_cross));
        home.findViewById(R.id.btn_Save).performClick();
        // The save reply arrives asynchronously, so the test idles until the toast appears instead
        // of reading it at once.
        idleUntilToast("Success");

        // another floor has nothing saved; back on the first floor the ticks are there
        home.findViewById(R.id.tv_selectFloor).performClick();
        pickRow(1);
        // Changing floor reloads the list; waiting for the new label first keeps the checks below
        // from reading rows of the old floor.
        idleUntil(() -> "Ground Floor".equals(((TextView) home.findViewById(R.id.tv_selectFloor)).getText().toString()));
        waitForRows(4);
        // The plain done icon marks an unanswered item, so nothing carried over from the first
        // floor.
        idleUntil(() -> imageOf(0, R.id.img_right) == R.drawable.ic_done_black_24dp);
        home.findViewById(R.id.tv_selectFloor).performClick();
        pickRow(0);
        idleUntil(() -> imageOf(0, R.id.img_right) == R.drawable.ic_g_tick);
        assertEquals(R.drawable.ic_r_cross, imageOf(1, R.id.img_cross));
        // Row 2 was never touched, so its cross still has the plain close icon.
        assertEquals(R.drawable.ic_close_black_24dp, imageOf(2, R.id.img_cross));
        // the ticks loaded from the server count as answers when saving again
        ShadowToast.reset();
        home.findViewById(R.id.btn_Save).performClick();
        idleUntilToast("Success");

        // an earlier date has nothing saved; a date before the project started is refused
        LocalDate yesterday = LocalDate.now().minusDays(1);
        pickDate(home.findViewById(R.id.tv_selectdate), yesterday);
        idleUntil(() -> yesterday.toString().equals(((TextView) home.findViewById(R.id.tv_selectdate)).getText().toString()));
        // Yesterday has nothing saved, so the first row falls back to the plain done icon once the
        // list has reloaded.
        idleUntil(() -> imageOf(0, R.id.img_right) == R.drawable.ic_done_black_24dp);
        pickDate(home.findViewById(R.id.tv_selectdate), LocalDate.now().minusDays(200));
        // Two hundred days back is expected to fall before the project's start date, so the choice
        // is refused with this toast.
        assertEquals("Please Select a value between Project Start date to Current Date", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aViewerOnlyReads() throws Exception {
        // The second account is the viewer of these tests, and its project is expected to have
        // three checklist rows.
        home = openProject("ravi@site.in", "2", 1);
        waitForRows(3);
        // A viewer gets no Save button at all.
        assertEquals(View.GONE, home.findViewById(R.id.btn_Save).getVisibility());
        row(0).findViewById(R.id.img_right).performClick();
        // The tap leaves the plain done icon, so a viewer's tap changes no answer.
        assertEquals(R.drawable.ic_done_black_24dp, imageOf(0, R.id.img_right));
        // The tab pager still has its adapter, so the other tabs stay reachable for reading.
        assertNotNull(((ViewPager) home.findViewById(R.id.view_pager)).getAdapter());

        // Once offline, changing floor is expected to show the connection dialog.
        goOffline();
        home.findViewById(R.id.tv_selectFloor).performClick();
        pickRow(1);
        assertEquals("Please Check Your Internet Connection and Try Again!", latestDialogMessage());
    }
}
