/*
 * Robolectric tests cover the role choice on the splash screen and the sign-up form behind it.
 * Choosing viewer or editor stores role id 2 or 1 and opens the landing screen with its two
 * buttons. The sign-up test presses register after filling each field in turn, so each message
 * marks the next check in order. It then registers, returns to the landing screen and checks the
 * account through a direct login post, and a second sign-up with the same email is refused. The
 * offline test expects a dialog and confirms that no account was made.
 */
package in.lastlocal.electromech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import in.lastlocal.electromech.activities.LandingScreen;
import in.lastlocal.electromech.activities.SplashScreen;
import in.lastlocal.electromech.constants.ApplicationConstant;
import in.lastlocal.electromech.fragments.RegisterFragment;
import in.lastlocal.electromech.utils.Utils;

import okhttp3.FormBody;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Choosing a role, and sign up.
 */
public class SignUpTest extends AppTest {
    private SplashScreen splash;

    private Fragment shown() {
        return shown(splash, R.id.content_main_frameLayout);
    }

    private void type(int id, String text) {
        ((EditText) splash.findViewById(id)).setText(text);
    }

    /**
     * Presses register and waits for the given toast; failed field checks and server replies both
     * end in a toast.
     */
    private void register(String expectedToast) {
        splash.findViewById(R.id.btn_register).performClick();
        idleUntilToast(expectedToast);
    }

    @Test
    public void editorAndViewerSaveTheirRoleAndOpenTheLandingScreen() {
        splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        splash.findViewById(R.id.tv_Viewer).performClick();
        assertTrue(shown() instanceof LandingScreen);
        // Viewer stores role id 2; editor, chosen after going back, stores 1.
        assertEquals("2", Utils.getUserRoleId(app));
        assertEquals("Log IN", ((TextView) splash.findViewById(R.id.btn_login)).getText().toString());
        assertEquals("Sign UP", ((TextView) splash.findViewById(R.id.btn_register)).getText().toString());

        // Back from the landing screen returns to the role choice, where the editor button is
        // found.
        splash.onBackPressed();
        shown();
        splash.findViewById(R.id.tv_Editor).performClick();
        assertTrue(shown() instanceof LandingScreen);
        assertEquals("1", Utils.getUserRoleId(app));
    }

    @Test
    public void signUpChecksEachFieldInOrderThenRegistersAndPops() throws Exception {
        splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        splash.findViewById(R.id.tv_Editor).performClick();
        shown();
        splash.findViewById(R.id.btn_register).performClick();
        assertTrue(shown() instanceof RegisterFragment);

        // The checks run in a fixed order: first name, email, its format, designation, password,
        // confirmation, match, then company.
        register("Please enter your First Name!");
        type(R.id.et_Fname, "Ravi");
        register("Please enter your Email Id!");
        type(R.id.et_EmailId, "ravi@site");
        register("Please enter a Valid Email Address!");
        type(R.id.et_EmailId, "ravi@site.in");
        register("Please enter your Designation!");
        type(R.id.et_Designation, "Supervisor");
        register("Please enter your Password!");
        type(R.id.et_password, "pass1");
        register("Please Re-enter your Password!");
        type(R.id.et_confirm_password, "pass2");
        register("The passwords do not match");
        type(R.id.et_confirm_password, "pass1");
        // Company is a radio choice: no pick gives one message, and others with no name gives
        // another, whose text ends with a space.
        register("Please select the Company!");
        splash.findViewById(R.id.radio_others).performClick();
        register("Please enter the Company Name! ");
        // Switching to Electromech removes the need for a company name.
        splash.findViewById(R.id.radio_electro).performClick();

        // Success pops the form and returns to the landing screen.
        register("Registration successful, please log in");
        assertTrue(shown() instanceof LandingScreen);
        // the account holds the chosen role and company: it logs in as an editor of Electromech
        String login = post("user/login", new FormBody.Builder().add("email_id", "ravi@site.in").add("password", "pass1").build());
        // The login reply shows role id 1 from the editor choice and company Electromech from the
        // radio button.
        assertTrue(login, login.contains("\"role_id\":\"1\"") && login.contains("\"company_name\":\"Electromech\""));

        splash.findViewById(R.id.btn_register).performClick();
        shown();
        type(R.id.et_Fname, "Ravi");
        type(R.id.et_Designation, "Supervisor");
        type(R.id.et_EmailId, "ravi@site.in");
        type(R.id.et_password, "pass1");
        type(R.id.et_confirm_password, "pass1");
        splash.findViewById(R.id.radio_others).performClick();
        type(R.id.et_ComapanyName, "Acme");
        // Same email, now with company Acme under others: it is refused as already registered, and
        // the form stays.
        register("This e-mail is already registered");
        assertTrue(shown() instanceof RegisterFragment);
    }

    @Test
    public void offlineSignUpSendsNothing() throws Exception {
        splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        splash.findViewById(R.id.tv_Editor).performClick();
        shown();
        splash.findViewById(R.id.btn_register).performClick();
        shown();
        type(R.id.et_Fname, "Ravi");
        type(R.id.et_EmailId, "offline@site.in");
        type(R.id.et_Designation, "Supervisor");
        type(R.id.et_password, "pass1");
        type(R.id.et_confirm_password, "pass1");
        splash.findViewById(R.id.radio_electro).performClick();
        // Goes offline only after every field is valid, so the dialog comes from the connection
        // check and not from a field check.
        goOffline();
        splash.findViewById(R.id.btn_register).performClick();
        assertEquals(ApplicationConstant.No_INTERNET, latestDialogMessage());
        assertTrue(shown() instanceof RegisterFragment);
        // A login post afterwards answers No account, showing nothing was registered.
        String login = post("user/login", new FormBody.Builder().add("email_id", "offline@site.in").add("password", "pass1").build());
        assertTrue(login, login.contains("No account"));
    }
}
