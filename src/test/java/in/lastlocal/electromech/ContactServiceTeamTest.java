/*
 * Drives the flow for contacting the service team from start to end: each test signs in, opens a
 * project, picks photos from the gallery or the camera, and checks what reaches
 * ContactOurServiceTeamImages and the backend. The home page does not receive the picker
 * activities' results on its own, so returnTo hands them back. The first test checks that a
 * removed photo is not sent and that an empty description stops the send. The second leaves the
 * app while a send is under way and relies on the base class's crash check.
 */
package in.lastlocal.electromech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.vlk.multimager.activities.GalleryActivity;
import com.vlk.multimager.activities.MultiCameraActivity;

import in.lastlocal.electromech.activities.HomePageActivity;
import in.lastlocal.electromech.fragments.ContactOurServiceTeamImages;
import in.lastlocal.electromech.fragments.SelectedProject;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Contacting the service team with photos.
 */
public class ContactServiceTeamTest extends AppTest {
    private HomePageActivity home;

    /**
     * Writes an 8 by 8 PNG into folder, making the folder first, so the gallery has a real picture
     * to list.
     */
    private void picture(File folder, String name) throws Exception {
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Hands what the started activity returned back to the home page, as Android would. */
    private void returnTo(ShadowActivity.IntentForResult started, Activity finished) {
        shadowOf(home).receiveResult(started.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    private RecyclerView photos() {
        return home.findViewById(R.id.rv_SelectedPhoto);
    }

    @Test
    public void twoPhotosFromTheGalleryOneRemovedAreSentWithTheDescription() throws Exception {
        // One picture in each of two folders; the assert below expects the gallery to list both.
        picture(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "panel.png");
        picture(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "leak.png");
        home = openProject("asha@site.in", "1", 0);
        // The fourth tab holds the gallery and camera buttons.
        tab(home, 3).findViewById(R.id.btn_open_gallery).performClick();
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(GalleryActivity.class.getName(), started.intent.getComponent().getClassName());

        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, started.intent).setup().get();
        ListView list = gallery.findViewById(android.R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        // Selects rows 0 and 1, and then button1 confirms the choice.
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 1, 1);
        gallery.findViewById(android.R.id.button1).performClick();
        returnTo(started, gallery);

        idleUntil(() -> shown(home, R.id.frameContainer) instanceof ContactOurServiceTeamImages);
        assertEquals(2, photos().getAdapter().getItemCount());
        // Deleting the first row leaves one photo, the only one that should reach the backend.
        row(photos(), 0).findViewById(R.id.adapter_photo_delete_imageView).performClick();
        assertEquals(1, photos().getAdapter().getItemCount());

        // A send with an empty description only shows a toast.
        home.findViewById(R.id.txt_send).performClick();
        assertEquals("Please select Description to send request", ShadowToast.getTextOfLatestToast());
        ((EditText) home.findViewById(R.id.ed_desc)).setText("Water near the panel");
        home.findViewById(R.id.txt_send).performClick();
        idleUntilToast("Success");
        idleUntil(() -> shown(home, R.id.frameContainer) instanceof SelectedProject);
        // The backend keeps the sent photos under the folder "1" of uploads; a single non-empty
        // file there shows that the deleted photo was not sent.
        File[] sent = new File(uploads, "1").listFiles();
        assertEquals(1, sent.length);
        assertTrue(sent[0].length() > 0);
    }

    @Test
    public void theCameraHandsItsPicturesOnTheSameWay() throws Exception {
        // A different address from the first test's, because backend is static and both tests of
        // this class reach the same one.
        home = openProject("ravi@site.in", "1", 1);
        tab(home, 3).findViewById(R.id.btn_open_camera).performClick();
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        MultiCameraActivity camera = Robolectric.buildActivity(MultiCameraActivity.class, started.intent).setup().get();

        // The camera activity starts a capture when it is set up; the first capture returns a 16
        // by 16 bitmap, and cancelling the second finishes the camera with one picture.
        ShadowActivity.IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888)));
        capture = shadowOf(camera).getNextStartedActivityForResult();
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
        assertTrue(camera.isFinishing());
        returnTo(started, camera);

        idleUntil(() -> shown(home, R.id.frameContainer) instanceof ContactOurServiceTeamImages);
        assertEquals(1, photos().getAdapter().getItemCount());

        // leaving the app while the photos are sent drops the reply
        ((EditText) home.findViewById(R.id.ed_desc)).setText("Meter box cracked");
        home.findViewById(R.id.txt_send).performClick();
        // Destroys the home page before the reply comes back; idleFor then lets the reply arrive,
        // and the check that runs after each test fails this one if handling the reply crashed the
        // app.
        homeController.pause().stop().destroy();
        idleFor(1000);
    }
}
