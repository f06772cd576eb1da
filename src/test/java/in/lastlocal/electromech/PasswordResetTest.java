/*
 * Robolectric tests cover forgot password and reset password on the splash screen.
 * openForgotPassword goes through the editor choice and the login form, typing an email there for
 * the forgot screen to prefill. Sending an OTP is caught by pointing System.out at a buffer while
 * the click runs, then taking the six-digit code from the captured text. The reset screen takes
 * that code with a new password. The first test checks the reset form's field checks and a wrong
 * OTP, then checks the new password through a direct login post. The second checks that only a
 * valid email is prefilled, then covers an unknown email, resend, back and offline.
 */
package in.lastlocal.electromech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.fragment.app.Fragment;

import in.lastlocal.electromech.activities.SplashScreen;
import in.lastlocal.electromech.fragments.ForgotPasswordFragment;
import in.lastlocal.electromech.fragments.LoginFragment;
import in.lastlocal.electromech.fragments.ResetPasswordFragment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Forgot password and reset password.
 */
public class PasswordResetTest extends AppTest {
    private SplashScreen splash;

    private Fragment shown() {
        return shown(splash, R.id.content_main_frameLayout);
    }

    /**
     * Types into a view found on the splash screen, whichever fragment currently holds that id.
     */
    private void type(int id, String text) {
        ((EditText) splash.findViewById(id)).setText(text);
    }

    /**
     * The email is typed into the login form before forgot password is pressed; a valid one is
     * carried to the forgot screen, while not-an-email leaves it empty.
     */
    private void openForgotPassword(String email) {
        splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        splash.findViewById(R.id.tv_Editor).performClick();
        shown();
        splash.findViewById(R.id.btn_login).performClick();
        shown();
        type(R.id.fragment_login_email_editText, email);
        splash.findViewById(R.id.fragment_login_forgotPassword_textView).performClick();
        assertTrue(shown() instanceof ForgotPasswordFragment);
    }

    /** Runs the click and returns the OTP that the stand-in's log shows for it. */
    private String otpMailedBy(int buttonId, String expectedToast) {
        // Kept so the finally block can restore the real stream, even when the toast wait fails.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Autoflush is on, so each printed line reaches the buffer as it is written.
        System.setOut(new PrintStream(log, true));
        try {
            splash.findViewById(buttonId).performClick();
            idleUntilToast(expectedToast);
        } finally {
            System.setOut(out);
        }
        // Exactly six digits after the phrase, and only the first match, so "one-time password is
        // 123456" gives 123456.
        Matcher otp = Pattern.compile("one-time password is (\\d{6})").matcher(log.toString());
        // The captured log is the failure message, so a missing OTP shows what was printed.
        assertTrue(log.toString(), otp.find());
        return otp.group(1);
    }

    @Test
    public void anOtpFromTheMailResetsThePasswordAndTheNewOneLogsIn() throws Exception {
        signUp("asha@site.in", "1");
        openForgotPassword("asha@site.in");
        assertEquals("asha@site.in", ((EditText) splash.findViewById(R.id.forgot_password_email_editText)).getText().toString());
        String first = otpMailedBy(R.id.forgot_password_send_button, "An OTP has been sent to asha@site.in");
        assertTrue(shown() instanceof ResetPasswordFragment);

        // With only the OTP filled, the empty password fields give the fill-in message.
        type(R.id.forgot_reset_password_otp_editText, first);
        splash.findViewById(R.id.forgot_reset_password_confirm_button).performClick();
        assertEquals("Please fill in all the fields", ShadowToast.getTextOfLatestToast());
        type(R.id.forgot_reset_password_new_password_editText, "fresh1");
        type(R.id.forgot_reset_password_confirm_password_editText, "fresh2");
        splash.findViewById(R.id.forgot_reset_password_confirm_button).performClick();
        assertEquals("The passwords do not match", ShadowToast.getTextOfLatestToast());
        type(R.id.forgot_reset_password_confirm_password_editText, "fresh1");
        // Any six-digit code but the mailed one: 111111 if the mailed code is 000000, otherwise
        // 000000.
        type(R.id.forgot_reset_password_otp_editText, first.equals("000000") ? "111111" : "000000");
        splash.findViewById(R.id.forgot_reset_password_confirm_button).performClick();
        idleUntilToast("The OTP is not valid");

        type(R.id.forgot_reset_password_otp_editText, first);
        splash.findViewById(R.id.forgot_reset_password_confirm_button).performClick();
        idleUntil(() -> shown() instanceof LoginFragment);
        // The new password is checked with a direct login post instead of the form, and the reply
        // is searched as text.
        String login = post("user/login", new FormBody.Builder().add("email_id", "asha@site.in").add("password", "fresh1").build());
        assertTrue(login, login.contains("\"message\":\"success\""));
    }

    @Test
    public void resendAsksAgainAndAnUnknownEmailShowsTheServersMessage() throws Exception {
        signUp("ravi@site.in", "2");
        openForgotPassword("not-an-email");
        assertEquals("", ((EditText) splash.findViewById(R.id.forgot_password_email_editText)).getText().toString());
        type(R.id.forgot_password_email_editText, "nobody@site.in");
        splash.findViewById(R.id.forgot_password_send_button).performClick();
        idleUntilToast("No account is registered with this e-mail");
        // After the server refuses the email the forgot screen stays.
        assertTrue(shown() instanceof ForgotPasswordFragment);

        type(R.id.forgot_password_email_editText, "ravi@site.in");
        otpMailedBy(R.id.forgot_password_resend_textView, "An OTP has been sent to ravi@site.in");
        assertTrue(shown() instanceof ResetPasswordFragment);
        // Back from the reset screen returns to the forgot screen, where resend asks for a second
        // OTP.
        splash.onBackPressed();
        assertTrue(shown() instanceof ForgotPasswordFragment);
        ShadowToast.reset();
        // This second OTP is the one used, and the resend leads to the reset screen again.
        String otp = otpMailedBy(R.id.forgot_password_resend_textView, "An OTP has been sent to ravi@site.in");

        // leaving the reset screen while its request runs drops the reply
        type(R.id.forgot_reset_password_otp_editText, otp);
        type(R.id.forgot_reset_password_new_password_editText, "fresh1");
        type(R.id.forgot_reset_password_confirm_password_editText, "fresh1");
        splash.findViewById(R.id.forgot_reset_password_confirm_button).performClick();
        // Backing out right after confirm: after a second of idling the forgot screen is still
        // shown, so the late reply changed no screen.
        splash.onBackPressed();
        idleFor(1000);
        assertTrue(shown() instanceof ForgotPasswordFragment);

        goOffline();
        ShadowToast.reset();
        // While offline the send is refused with a toast, and no request is made.
        splash.findViewById(R.id.forgot_password_send_button).performClick();
        assertEquals("Please Check Your Internet Connection and Try Again!", ShadowToast.getTextOfLatestToast());
    }
}
