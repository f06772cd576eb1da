/*
 * A fragment that offers Register and Login buttons. Each button swaps the matching fragment into
 * content_main_frameLayout through the host activity and renames the toolbar. The host's action
 * bar is hidden while this fragment is resumed and shown again when it stops, so only this landing
 * view appears without a bar.
 */
package in.lastlocal.electromech.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import in.lastlocal.electromech.R;
import in.lastlocal.electromech.fragments.LoginFragment;
import in.lastlocal.electromech.fragments.RegisterFragment;
import in.lastlocal.electromech.utils.Utils;

public class LandingScreen extends Fragment {
    Context m_Context;
    FrameLayout contentLayout;
    Button login, register;
    View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity is captured once here, and both button listeners use it as the context
        // for the fragment swap.
        m_Context= getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.landing_screen,container,false);
        init(view);
        return view;
    }

    private void init(View view) {
        initViews(view);
        initListner();
    }

    private void initViews(View view) {
        login=view.findViewById(R.id.btn_login);
        register=view.findViewById(R.id.btn_register);
        contentLayout=view.findViewById(R.id.content_main_frameLayout);
    }

    private void initListner() {
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target container id comes from this fragment's own landing_screen layout,
                // and true is passed as the last argument.
                Utils.replaceFragment(m_Context,new RegisterFragment(),null,R.id.content_main_frameLayout,true);
                Utils.setToolbarTitle("Sign UP");
            }
        });

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.replaceFragment(m_Context,new LoginFragment(),null,R.id.content_main_frameLayout,true);
                Utils.setToolbarTitle("Log IN");
            }
        });
    }

    @Override
    public void onResume() {
        // The cast assumes the host is an AppCompatActivity with a support action bar. Any other
        // host would throw here.
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
    }

    @Override
    public void onStop() {
        // onStop restores the bar, so the Login or Register screen that replaces this fragment
        // gets its toolbar back.
        super.onStop();
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
    }
}
