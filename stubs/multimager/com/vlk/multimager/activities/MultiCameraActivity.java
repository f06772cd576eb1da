/* Stand-in for Multimager, which no registry here serves: only what the photo request screens call. */
package com.vlk.multimager.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.vlk.multimager.utils.Image;
import com.vlk.multimager.utils.Params;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The camera is a device: each capture is handed to the system camera, and the picture it returns
 * is saved to a file of the app's. It asks for the next one until the capture limit is reached or
 * the camera is cancelled, then returns what was taken under "BUNDLE_LIST".
 */
public class MultiCameraActivity extends Activity {
    private static final int CAPTURE = 1;
    private final ArrayList<Image> taken = new ArrayList<>();
    private int captureLimit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Params params = getIntent().getParcelableExtra("PARAMS");
        captureLimit = params.getCaptureLimit();
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && data.getExtras() != null
                && data.getExtras().get("data") instanceof Bitmap) {
            File file = new File(getFilesDir(), "capture_" + System.currentTimeMillis() + "_" + taken.size() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
                taken.add(new Image(Uri.fromFile(file), file.getAbsolutePath()));
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (taken.size() < captureLimit) {
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAPTURE);
                return;
            }
        }
        setResult(taken.isEmpty() ? RESULT_CANCELED : RESULT_OK,
                new Intent().putParcelableArrayListExtra("BUNDLE_LIST", taken));
        finish();
    }
}
