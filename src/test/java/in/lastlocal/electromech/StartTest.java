/*
 * Checks the two ways the splash screen can start under Robolectric. With no stored user it shows
 * the EditorOrViewer fragment and starts no other activity. With a stored login reply it starts
 * HomePageActivity, which the second test then builds from that same intent. That test checks that
 * the header fields show the stored company, designation and first name, and that HomeFragment
 * fills the main container.
 */
package in.lastlocal.electromech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import in.lastlocal.electromech.activities.HomePageActivity;
import in.lastlocal.electromech.activities.SplashScreen;
import in.lastlocal.electromech.fragments.EditorOrViewer;
import in.lastlocal.electromech.fragments.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start screen shows the role chooser, or the home page for a stored signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void notSignedInShowsTheRoleChooser() {
        // A fresh Robolectric application holds no saved preference, so this run takes the
        // not-signed-in path.
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Fragment shown = splash.getSupportFragmentManager().findFragmentById(R.id.content_main_frameLayout);
        assertTrue(shown instanceof EditorOrViewer);
        assertEquals("Editor", ((TextView) splash.findViewById(R.id.tv_Editor)).getText().toString());
        assertEquals("Viewer", ((TextView) splash.findViewById(R.id.tv_Viewer)).getText().toString());
        // No intent was queued, so the splash stays on the role chooser instead of moving on.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void signedInOpensTheHomePageWithTheUsersDetails() {
        // The stored value is a whole login reply in JSON, with a message and a data object; the
        // home page later shows its first name, company and designation.
        in.lastlocal.electromech.utils.Utils.saveUserPreference(RuntimeEnvironment.getApplication(),
                "{\"message\":\"success\",\"data\":{\"user_id\":\"7\",\"access_token\":\"t\",\"first_name\":\"Asha\","
                        + "\"company_name\":\"Electromech\",\"designation\":\"Site Engineer\",\"role_id\":\"1\"}}");
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // getNextStartedActivity takes the intent the splash started off Robolectric's queue, and
        // it is passed on below so the home page starts exactly as the splash launched it.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), next.getComponent().getClassName());

        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class, next).setup().get();
        assertEquals("Electromech", ((TextView) home.findViewById(R.id.txt_Comapny)).getText().toString());
        assertEquals("Site Engineer", ((TextView) home.findViewById(R.id.txt_Designation)).getText().toString());
        assertEquals("Asha", ((TextView) home.findViewById(R.id.txt_Employee)).getText().toString());
        // With no project chosen yet, the toolbar shows the chooser's title.
        assertEquals("Choose Project", ((TextView) home.findViewById(R.id.toolbar_title)).getText().toString());
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.frameContainer) instanceof HomeFragment);
    }
}
