/*
 * Robolectric tests build the home page after an AppTest sign-in. They check the drawer header,
 * the drawer links to the feedback and history fragments with their toolbar titles, and the back
 * button. Sign out is checked in three ways: the stored login is emptied, the next activity is the
 * splash screen in a cleared task, and the shared repository's project request is refused with
 * 401.
 */
package in.lastlocal.electromech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import in.lastlocal.electromech.ModelLayer.AppRepository;
import in.lastlocal.electromech.activities.HomePageActivity;
import in.lastlocal.electromech.activities.SplashScreen;
import in.lastlocal.electromech.fragments.ComplainFragment;
import in.lastlocal.electromech.fragments.EditorOrViewer;
import in.lastlocal.electromech.fragments.FeedbackFragment;
import in.lastlocal.electromech.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;

import retrofit2.HttpException;

/**
 * The home page and its drawer, and sign out.
 */
public class HomePageTest extends AppTest {
    private HomePageActivity home;

    private Fragment shown() {
        return shown(home, R.id.frameContainer);
    }

    /**
     * Reads the toolbar title, which changes with each fragment the drawer opens.
     */
    private String title() {
        return ((TextView) home.findViewById(R.id.toolbar_title)).getText().toString();
    }

    @Test
    public void drawerLinksOpenFeedbackAndHistoryAndBackOnHomeClosesTheApp() throws Exception {
        signIn("asha@site.in", "1");
        home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        // Before any link is pressed the title asks for a project; the header then shows the
        // signed-in user's company, designation and first name.
        assertEquals("Choose Project", title());
        assertEquals("Electromech", ((TextView) home.findViewById(R.id.txt_Comapny)).getText().toString());
        assertEquals("Site Engineer", ((TextView) home.findViewById(R.id.txt_Designation)).getText().toString());
        assertEquals("Asha", ((TextView) home.findViewById(R.id.txt_Employee)).getText().toString());
        home.findViewById(R.id.txt_feedback_).performClick();
        assertTrue(shown() instanceof FeedbackFragment);
        assertEquals("Feedback", title());
        home.findViewById(R.id.txt_complain).performClick();
        assertTrue(shown() instanceof ComplainFragment);
        assertEquals("Service Request History", title());
        // back on the history goes back to the home page
        home.onBackPressed();
        // Back on the history does not finish the page: it starts a new HomePageActivity, read
        // here from the shadow's started-activity queue.
        assertEquals(HomePageActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // A fresh page with no fragment opened finishes on back instead.
        home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void signOutClearsTheUserAndShowsTheRoleChooserAgain() throws Exception {
        signIn("ravi@site.in", "2");
        home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        // Listing projects before sign out proves the token works, so the 401 afterwards comes
        // from signing out and not from a bad account.
        AppRepository.getInstance(app).getProjectList().blockingGet();
        home.findViewById(R.id.txt_signOut).performClick();
        assertEquals("", Utils.getUserLogin(app));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SplashScreen.class.getName(), next.getComponent().getClassName());
        // the start screen replaces the whole task, the home page included
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        // the signed-out app no longer sends the old user's token
        try {
            // blockingGet throws the request's HttpException, so the catch below can read its
            // status code.
            AppRepository.getInstance(app).getProjectList().blockingGet();
            fail("projects listed after sign out");
        } catch (HttpException refused) {
            assertEquals(401, refused.code());
        }
        // The splash screen is built from the captured intent, and its first fragment is the role
        // chooser.
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, next).setup().get();
        assertTrue(splash.getSupportFragmentManager().findFragmentById(R.id.content_main_frameLayout) instanceof EditorOrViewer);
    }
}
