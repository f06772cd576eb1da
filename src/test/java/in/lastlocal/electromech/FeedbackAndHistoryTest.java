/*
 * Robolectric tests drive the home page's feedback and service-request-history screens through
 * their views, using sign-in, waiting and list-row helpers inherited from AppTest. The feedback
 * test checks four things: blank input, the thank-you toast with its cleared box, the need for a
 * project once the project chooser has been opened, and the offline message. The history test
 * first posts two requests over HTTP with the signed-in user's headers. It then opens the history
 * and checks the row order, the row fields and filtering by project. Each test signs in first and
 * keeps the built activity in the field the helpers read.
 */
package in.lastlocal.electromech;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.lastlocal.electromech.activities.HomePageActivity;
import in.lastlocal.electromech.utils.Utils;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Feedback and the service request history.
 */
public class FeedbackAndHistoryTest extends AppTest {
    /**
     * Set by each test after sign-in; send, history and project all look their views up on it, so
     * it must be built before they are called.
     */
    private HomePageActivity home;

    /**
     * Types the feedback into the description box and presses send; the outcome shows only as a
     * toast or an emptied box, so callers check those.
     */
    private void send(String feedback) {
        ((EditText) home.findViewById(R.id.ed_desc)).setText(feedback);
        home.findViewById(R.id.txt_send).performClick();
    }

    @Test
    public void feedbackNeedsTextAndOnceTheChooserIsOpenAProject() throws Exception {
        signIn("asha@site.in", "1");
        home = Robolectric.buildActivity(HomePageActivity.class).setup().visible().get();
        home.findViewById(R.id.txt_feedback_).performClick();
        shown(home, R.id.frameContainer);
        // the back image starts the home page in a cleared task
        home.findViewById(R.id.img_privous).performClick();
        // getNextStartedActivity takes the intent off the shadow's queue, so later checks see only
        // activities started after this one.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, shadowOf(home).getNextStartedActivity().getFlags());
        // Whitespace alone counts as empty: two spaces get the same message as no text.
        send("  ");
        assertEquals("Please Enter Feedback", ShadowToast.getTextOfLatestToast());
        send("The site office needs more sockets");
        idleUntilToast("Thank you for your feedback");
        // After a successful send the box is emptied for the next message.
        assertEquals("", ((EditText) home.findViewById(R.id.ed_desc)).getText().toString());

        // Cleared so the project message checked below cannot be confused with the earlier toast.
        ShadowToast.reset();
        home.findViewById(R.id.tv_Chooseproject).performClick();
        // All three checks are needed: the latest dialog must exist, be showing and hold the list
        // view looked up by id inside it.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.list_item) != null);
        // Dismissing without a pick still leaves the chooser marked as opened, so the next send
        // asks for a project.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        send("Lift lobby lights flicker");
        assertEquals("Please select Project First", ShadowToast.getTextOfLatestToast());
        home.findViewById(R.id.tv_Chooseproject).performClick();
        // Row 0 is the All Project entry, as the history test shows, so row 1 is the first real
        // project, Green Park Mall for this user.
        pickRow(1);
        assertEquals("Green Park Mall", ((TextView) home.findViewById(R.id.tv_Chooseproject)).getText().toString());
        send("Lift lobby lights flicker");
        idleUntilToast("Thank you for your feedback");

        // From here on the connection check fails before any request is made, so the offline toast
        // appears at once and is read without waiting.
        goOffline();
        ShadowToast.reset();
        send("Offline");
        assertEquals("Please Check Your Internet Connection and Try Again!", ShadowToast.getTextOfLatestToast());
    }

    /** A photo request made straight at the stand-in, as the photo screen makes it. */
    private void request(String projectId, String problem) throws Exception {
        // Builds the same multipart POST the app sends: the base URL from the electromech.base_url
        // system property plus project/contact_service_team, with USER_ID and ACCESS_TOKEN headers
        // read from the stored sign-in, so signIn must run first.
        Request request = new Request.Builder().url(System.getProperty("electromech.base_url") + "project/contact_service_team")
                .header("USER_ID", Utils.getUserId(app)).header("ACCESS_TOKEN", Utils.getToken(app))
                .post(new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("project_id", projectId).addFormDataPart("problem", problem).build())
                .build();
        // try-with-resources closes the response; any status but 200 fails the test before the
        // screen is opened.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertEquals(200, response.code());
        }
    }

    /**
     * Looked up anew on each call because the history fragment fills the frame later; it is null
     * until that view exists, which the null checks in the wait allow for.
     */
    private RecyclerView history() {
        return home.findViewById(R.id.rv_complainList);
    }

    /**
     * Reads the project name of the given history row; index 0 is the top of the list.
     */
    private String project(int index) {
        return ((TextView) row(history(), index).findViewById(R.id.tv_projectName)).getText().toString();
    }

    @Test
    public void historyListsTheUsersRequestsNewestFirstAndFiltersByProject() throws Exception {
        signIn("ravi@site.in", "2");
        // Project 1 is posted first and project 2 second, so newest-first puts project 2, Green
        // Park Mall with the sprinkler request, at row 0.
        request("1", "Tripping breaker on level 1");
        request("2", "Sprinkler head leaking");
        home = Robolectric.buildActivity(HomePageActivity.class).setup().visible().get();
        home.findViewById(R.id.txt_complain).performClick();
        // the project chooser opens, empty, before the projects have loaded
        shown(home, R.id.frameContainer);
        home.findViewById(R.id.tv_Chooseproject).performClick();
        // The chooser list has no rows at this point, showing it opens before the projects have
        // arrived.
        assertEquals(0, ((ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.list_item)).getAdapter().getCount());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // The null checks come first since the fragment view and its adapter appear only after
        // loading; a count of 2 means both posted requests are listed.
        idleUntil(() -> history() != null && history().getAdapter() != null && history().getAdapter().getItemCount() == 2);
        assertEquals("Green Park Mall", project(0));
        assertEquals("Riverside Towers", project(1));
        View first = row(history(), 0);
        assertEquals("Sprinkler head leaking", ((TextView) first.findViewById(R.id.tv_projectDetail)).getText().toString());
        assertEquals("Open", ((TextView) first.findViewById(R.id.tv_status)).getText().toString());
        // Only the first ten characters, the yyyy-MM-dd date, are compared, so any time after it
        // is ignored.
        assertEquals(java.time.LocalDate.now().toString(),
                ((TextView) first.findViewById(R.id.tv_start_date)).getText().toString().substring(0, 10));

        home.findViewById(R.id.tv_Chooseproject).performClick();
        // Row 1 filters to Riverside Towers, which leaves only the breaker request.
        pickRow(1);
        idleUntil(() -> history().getAdapter().getItemCount() == 1 && "Riverside Towers".equals(project(0)));
        home.findViewById(R.id.tv_Chooseproject).performClick();
        // Row 0 is All Project, which removes the filter and brings both requests back.
        pickRow(0);
        assertEquals("All Project", ((TextView) home.findViewById(R.id.tv_Chooseproject)).getText().toString());
        idleUntil(() -> history().getAdapter().getItemCount() == 2);
    }
}
