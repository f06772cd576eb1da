/*
 * The last step of a service request. It shows the chosen images in a horizontal strip where each
 * can be removed, takes a problem description, and uploads everything in one multipart request.
 * The project and images come from the "project" and "imageList" arguments set by
 * ContactOurServiceTeam. Send builds one file part per remaining image plus "project_id" and
 * "problem" text parts, then calls sendReport on the ContactServicesViewHolder view model on the
 * IO thread. A "Success" reply pops this fragment from the back stack, and the subscription is
 * held in bag until the view is destroyed.
 */
package in.lastlocal.electromech.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vlk.multimager.utils.Image;

import in.lastlocal.electromech.ModelLayer.Entities.ProjectDetail;
import in.lastlocal.electromech.ModelLayer.Entities.ResultModelResponse;
import in.lastlocal.electromech.R;
import in.lastlocal.electromech.activities.HomePageActivity;
import in.lastlocal.electromech.adapter.AdapterPhoto;
import in.lastlocal.electromech.constants.ApplicationConstant;
import in.lastlocal.electromech.utils.MyProgressDialog;
import in.lastlocal.electromech.utils.Utils;
import in.lastlocal.electromech.viewModels.ContactServicesViewHolder;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import timber.log.Timber;

public class ContactOurServiceTeamImages extends Fragment implements AdapterPhoto.AdapterPhotoCallback {
    Context context;
    View view;
    TextView txt_send;
    EditText ed_desc;
    RecyclerView rv_SelectedPhoto;
    AdapterPhoto adapterPhoto;
    /**
     * The empty default is replaced by the argument list when one is given. The adapter and
     * onRemovePhoto then share that same instance.
     */
    ArrayList<Image> imagesList = new ArrayList<>();
    ContactServicesViewHolder contactservicesViewHolder;
    CompositeDisposable bag = new CompositeDisposable();
    ImageView img_privous;
    ProjectDetail projectDetail;

    SingleObserver<ResultModelResponse> sendRepotListObserver = new SingleObserver<ResultModelResponse>() {
        @Override
        public void onSubscribe(Disposable disposable) {
            bag.add(disposable);
        }

        @Override
        public void onSuccess(ResultModelResponse response) {
            MyProgressDialog.dismiss();

            // On any other message the dialog closes and nothing is shown, so the user stays here
            // and can send again.
            if (response.getMessage().equalsIgnoreCase("Success")) {
                Toast.makeText(context, response.getMessage(), Toast.LENGTH_SHORT).show();
                getActivity().getSupportFragmentManager().popBackStack();
            }


        }

        @Override
        public void onError(Throwable e) {
            Timber.d("onError: %s", e.toString());

            MyProgressDialog.dismiss();
            Utils.showDialog(context, ApplicationConstant.ANYTHING_WRONG);
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        if (getArguments() != null) {
            if (getArguments().containsKey("project")) {
                projectDetail = getArguments().getParcelable("project");
            }
            if (getArguments().containsKey("imageList")) {
                // Replaces the default list, which is why the send handler checks imagesList for
                // null.
                imagesList = getArguments().getParcelableArrayList("imageList");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_contact_our_services_team_images, container, false);
        init();
        return view;
    }

    private void init() {
        initViewHolder();
        initViews();
        initListner();
    }

    public void initViews() {
        txt_send = view.findViewById(R.id.txt_send);
        ed_desc = view.findViewById(R.id.ed_desc);
        rv_SelectedPhoto = view.findViewById(R.id.rv_SelectedPhoto);
        rv_SelectedPhoto.setHasFixedSize(true);
        rv_SelectedPhoto.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        adapterPhoto = new AdapterPhoto(context, imagesList);
        rv_SelectedPhoto.setAdapter(adapterPhoto);
        // Registers this fragment so the adapter's remove action reaches onRemovePhoto.
        adapterPhoto.setAdapterPhotoCallback(this);
        // The cast requires HomePageActivity as host; the back image is looked up in that
        // activity's toolbar.
        Toolbar toolbar = ((HomePageActivity) context).findViewById(R.id.toolbar);
        img_privous = toolbar.findViewById(R.id.img_privous);

    }

    private void initViewHolder() {
        contactservicesViewHolder = ViewModelProviders.of(this).get(ContactServicesViewHolder.class);
    }

    private void initListner() {
        txt_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String desc = ed_desc.getText().toString();
                List<MultipartBody.Part> imageparts = new ArrayList<>();
                Map<String, RequestBody> parts = new HashMap<>();

                // With no images, the request is still sent, carrying only the two text parts.
                if (imagesList != null) {
                    for (int i = 0; i < imagesList.size(); i++) {
                        // Every file uses the same part name, so 3 images give 3 parts all named
                        // "userfile[]".
                        imageparts.add(prepareFilePart("userfile[]", imagesList.get(i).imagePath));

                    }
                }
                // The file parts are built before this check, but an empty description returns
                // before anything is sent. A description of only spaces passes the check.
                if (desc.equals("")) {
                    Toast.makeText(context, "Please select Description to send request", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Requires projectDetail to be set from the arguments; its id is sent as a text
                // part.
                parts.put("project_id", Utils.createPartFromString(projectDetail.getProjectId()));
                parts.put("problem", Utils.createPartFromString(desc));
                MyProgressDialog.show(context, R.string.progress_loading_label);
                contactservicesViewHolder.sendReport(parts, imageparts)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(sendRepotListObserver);

            }
        });

    }


    private MultipartBody.Part prepareFilePart(String partName, String imagePaths) {
        // The file is read from its path when the request body is built. Each file body is typed
        // with the multipart/form-data constant and named after the file's own name.
        File file = new File(imagePaths);
        RequestBody requestFile =
                RequestBody.create(MediaType.parse(ApplicationConstant.MULTIPART_FORM_DATA), file);
        return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        Utils.setToolbarTitle("Contact Service Team");
    }

    @Override
    public void onRemovePhoto(int position) {
        // Removes by adapter position from the shared list, so the next send leaves that image
        // out; the whole strip is then redrawn.
        imagesList.remove(position);
        adapterPhoto.notifyDataSetChanged();
    }

    /**
     * A reply that arrives after the view is gone is dropped.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        bag.clear();
    }
}
