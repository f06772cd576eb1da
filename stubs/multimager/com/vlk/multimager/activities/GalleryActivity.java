/* Stand-in for Multimager, which no registry here serves: only what the photo request screens call. */
package com.vlk.multimager.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.vlk.multimager.utils.Image;
import com.vlk.multimager.utils.Params;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the picture files of the shared Pictures and DCIM folders, newest first. A tap selects or
 * unselects one, up to the picker limit; Done returns the chosen ones under "BUNDLE_LIST".
 */
public class GalleryActivity extends Activity {
    private final List<File> pictures = new ArrayList<>();
    private ListView listView;
    private Button done;
    private int pickerLimit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Params params = getIntent().getParcelableExtra("PARAMS");
        pickerLimit = params.getPickerLimit();
        // Pictures are found by walking the shared Pictures and DCIM folders and are listed by
        // file name with no thumbnails, where Multimager's gallery shows the pictures themselves
        // as images.
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        Collections.sort(pictures, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        List<String> names = new ArrayList<>();
        for (File picture : pictures) {
            names.add(picture.getName());
        }

        listView = new ListView(this);
        listView.setId(android.R.id.list);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (listView.getCheckedItemCount() > pickerLimit) {
                listView.setItemChecked(position, false);
                Toast.makeText(this, "You can choose up to " + pickerLimit + " pictures", Toast.LENGTH_SHORT).show();
            }
            done.setText("Done (" + listView.getCheckedItemCount() + ")");
        });
        done = new Button(this);
        done.setId(android.R.id.button1);
        done.setText("Done (0)");
        done.setBackgroundColor(params.getActionButtonColor());
        done.setOnClickListener(v -> returnChosen());

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(done, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);
    }

    private void collect(File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                collect(file);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".webp")) {
                pictures.add(file);
            }
        }
    }

    private void returnChosen() {
        ArrayList<Image> chosen = new ArrayList<>();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < pictures.size(); i++) {
            if (checked.get(i)) {
                chosen.add(new Image(Uri.fromFile(pictures.get(i)), pictures.get(i).getAbsolutePath()));
            }
        }
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("BUNDLE_LIST", chosen));
        finish();
    }
}
