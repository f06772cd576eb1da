/*
 * Robolectric tests walk the splash screen through the editor role choice, the landing screen and
 * the login form. They then check what a login stores and what it starts. One test shows that
 * backing out during the request starts nothing. It then shows that a completed login starts the
 * home page in a cleared task and stores the login state, user detail and role. The other test
 * checks the field messages, the server's refusals and the offline toast.
 */
package in.lastlocal.electromech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import in.lastlocal.electromech.activities.HomePageActivity;
import in.lastlocal.electromech.activities.SplashScreen;
import in.lastlocal.electromech.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Log in.
 */
public class LoginTest extends AppTest {
    private SplashScreen splash;

    /**
     * Each call builds a new splash screen, so its started-activity queue begins empty.
     */
    private void openLogin() {
        splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        splash.findViewById(R.id.tv_Editor).performClick();
        shown(splash, R.id.content_main_frameLayout);
        splash.findViewById(R.id.btn_login).performClick();
        shown(splash, R.id.content_main_frameLayout);
    }

    private void logIn(String email, String password) {
        ((EditText) splash.findViewById(R.id.fragment_login_email_editText)).setText(email);
        ((EditText) splash.findViewById(R.id.fragment_login_password_editText)).setText(password);
        splash.findViewById(R.id.fragment_login_login_button).performClick();
    }

    @Test
    public void goodLoginStoresTheUserAndOpensTheHomePage() throws Exception {
        // The logins below use the password secret for this account.
        signUp("asha@site.in", "1");
        // leaving the log in screen while its request runs drops the reply
        openLogin();
        logIn("asha@site.in", "secret");
        splash.onBackPressed();
        // A full second of idling gives the reply time to arrive, and still no activity is
        // started.
        idleFor(1000);
        assertNull(shadowOf(splash).getNextStartedActivity());

        openLogin();
        logIn("asha@site.in", "secret");
        // peek leaves the intent queued so that getNextStartedActivity on the next line can take
        // it.
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), next.getComponent().getClassName());
        // the home page starts a new task, with the log in screens cleared away
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        // The stored values are the login state success, the first name, and role 1, which is the
        // editor choice made in openLogin.
        assertEquals("success", Utils.getUserLogin(app));
        assertEquals("Asha", Utils.getUserDetail(app).getFirstName());
        assertEquals("1", Utils.getUserRole(app));
    }

    @Test
    public void badFieldsAndRefusedLoginsShowTheirMessages() throws Exception {
        signUp("ravi@site.in", "2");
        openLogin();
        logIn("", "secret");
        assertEquals("Please enter your Email id!", ShadowToast.getTextOfLatestToast());
        // ravi@site has no domain suffix, so it fails the format check that follows the empty
        // check.
        logIn("ravi@site", "secret");
        assertEquals("Please enter a Valid Email Address!", ShadowToast.getTextOfLatestToast());
        logIn("nobody@site.in", "secret");
        idleUntilToast("No account is registered with this e-mail");
        logIn("ravi@site.in", "wrong");
        idleUntilToast("Wrong password");
        // Neither refused login stores a login state.
        assertEquals("", Utils.getUserLogin(app));

        goOffline();
        ShadowToast.reset();
        logIn("ravi@site.in", "secret");
        assertEquals("Please Check Your Internet Connection and Try Again!", ShadowToast.getTextOfLatestToast());
        // While offline nothing is sent, and no activity starts.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
