/*
 * Starts a service request for one project by letting the user take up to five photos with the
 * multimager camera or pick up to five from its gallery. The project arrives in the "project"
 * argument. When either picker returns RESULT_OK, its image list and the same project are bundled,
 * and this screen is replaced by ContactOurServiceTeamImages. Both pickers use request codes that
 * onActivityResult treats the same way.
 */
package in.lastlocal.electromech.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.vlk.multimager.activities.GalleryActivity;
import com.vlk.multimager.activities.MultiCameraActivity;
import com.vlk.multimager.utils.Image;
import com.vlk.multimager.utils.Params;

import in.lastlocal.electromech.ModelLayer.Entities.ProjectDetail;
import in.lastlocal.electromech.R;
import in.lastlocal.electromech.utils.Utils;

import java.util.ArrayList;

public class ContactOurServiceTeam extends Fragment {
    Context context;
    View view;
    Button btn_open_camera, btn_open_gallery;
    int selectedColor;
    ImageView img_person;
    ProjectDetail projectDetail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        if (getArguments() != null) {
            if (getArguments().containsKey("project")) {
                // If this argument is missing, projectDetail stays null. onResume reads its name,
                // so callers must pass it.
                projectDetail = getArguments().getParcelable("project");
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_contact_our_services_team, container, false);
        init();
        return view;
    }

    private void init() {
        initViews();
        initListner();
    }

    private void initViews() {
        btn_open_camera = view.findViewById(R.id.btn_open_camera);
        btn_open_gallery = view.findViewById(R.id.btn_open_gallery);
        img_person = view.findViewById(R.id.img_person);
        // One accent colour is applied to the toolbar, action button and button text of both
        // pickers.
        selectedColor = getResources().getColor(R.color.colorAccent);

    }

    private void initListner() {
        btn_open_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initiateMultiCapture();
            }
        });
        btn_open_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initiateMultiPicker();
            }
        });
    }

    private void initiateMultiCapture() {
        Intent intent = new Intent(getActivity(), MultiCameraActivity.class);
        Params params = new Params();
        // The camera allows at most 5 captures per session.
        params.setCaptureLimit(5);
        params.setToolbarColor(selectedColor);
        params.setActionButtonColor(selectedColor);
        params.setButtonTextColor(selectedColor);
        intent.putExtra("PARAMS", params);
        // Request code 4 marks the camera, and 3 marks the gallery.
        startActivityForResult(intent, 4);
    }

    private void initiateMultiPicker() {
        Intent intent = new Intent(getActivity(), GalleryActivity.class);
        Params params = new Params();
        params.setCaptureLimit(5);
        // The gallery sets both the capture and picker limits to 5.
        params.setPickerLimit(5);
        params.setToolbarColor(selectedColor);
        params.setActionButtonColor(selectedColor);
        params.setButtonTextColor(selectedColor);
        intent.putExtra("PARAMS", params);
        startActivityForResult(intent, 3);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick does nothing and leaves the user on this screen.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 3:
            case 4:
                handleResponseIntent(data);
                break;
        }
    }

    private void handleResponseIntent(Intent data) {
        // The picker returns its images under "BUNDLE_LIST". They are passed on as "imageList"
        // together with "project", the two keys ContactOurServiceTeamImages reads in onCreate.
        ArrayList<Image> mImages = data.getParcelableArrayListExtra("BUNDLE_LIST");
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("imageList", mImages);
        bundle.putParcelable("project", projectDetail);
        Utils.replaceFragment(context, new ContactOurServiceTeamImages(), bundle, R.id.frameContainer, true);

    }

    @Override
    public void onResume() {
        super.onResume();
        Utils.hideKeyboard(getActivity());
        // The toolbar title is reset to the project's name on every resume.
        Utils.setToolbarTitle(projectDetail.getProjectName());
    }

}
