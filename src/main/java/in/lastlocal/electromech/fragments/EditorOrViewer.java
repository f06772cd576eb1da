/*
 * The opening choice screen for the user's role. Tapping Editor saves role id "1", and tapping
 * Viewer saves "2", both through Utils. Either choice then replaces the content frame with
 * LandingScreen. The support action bar is hidden when the screen resumes and again when it stops.
 */
package in.lastlocal.electromech.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import in.lastlocal.electromech.R;
import in.lastlocal.electromech.activities.LandingScreen;
import in.lastlocal.electromech.utils.Utils;

public class EditorOrViewer extends Fragment {

    Context m_Context;
    FrameLayout contentLayout;
    View view;
    TextView tv_Editor, tv_Viewer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        m_Context = getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.choose_fragment, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        initViews(view);
        initListner();
    }

    private void initViews(View view) {
        tv_Editor = view.findViewById(R.id.tv_Editor);
        tv_Viewer = view.findViewById(R.id.tv_Viewer);
        // The same container id is later passed to Utils.replaceFragment as the target for
        // LandingScreen.
        contentLayout = view.findViewById(R.id.content_main_frameLayout);
    }

    private void initListner() {

        tv_Editor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The role is saved before the screen is replaced. The value is a string, not a
                // number.
                Utils.saveUserRoleId(m_Context, "1");
                Utils.replaceFragment(m_Context, new LandingScreen(), null, R.id.content_main_frameLayout, true);

            }
        });

        tv_Viewer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.saveUserRoleId(m_Context, "2");
                Utils.replaceFragment(m_Context, new LandingScreen(), null, R.id.content_main_frameLayout, true);
            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();

    }

    @Override
    public void onStop() {
        super.onStop();
        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
    }
}
