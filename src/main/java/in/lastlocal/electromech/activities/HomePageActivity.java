/*
 * Runs the signed-in home screen. onCreate applies the theme, builds the toolbar and drawer, fills
 * the drawer header with the stored user's company, designation and first name, and then shows
 * HomeFragment in frameContainer. The drawer entries either sign out and restart at SplashScreen
 * in a fresh task, or swap FeedbackFragment or ComplainFragment into the same container and
 * retitle the toolbar. Back handling looks at which fragments are attached rather than at the back
 * stack alone.
 */
package in.lastlocal.electromech.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;

import in.lastlocal.electromech.ModelLayer.Entities.UserDetails;
import in.lastlocal.electromech.R;
import in.lastlocal.electromech.fragments.ComplainFragment;
import in.lastlocal.electromech.fragments.EditorOrViewer;
import in.lastlocal.electromech.fragments.FeedbackFragment;
import in.lastlocal.electromech.fragments.HomeFragment;
import in.lastlocal.electromech.fragments.LoginFragment;
import in.lastlocal.electromech.fragments.SelectedProject;
import in.lastlocal.electromech.utils.Utils;
import in.lastlocal.electromech.viewModels.HomePageViewModel;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class HomePageActivity extends AppCompatActivity{
    private DrawerLayout drawer;
    ActionBarDrawerToggle toggle;
    Toolbar toolbar;
    TextView txt_Comapny, txt_Designation, txt_Employee;
    TextView tv_logout, tv_feedback, txt_complain;
    ImageView img_privous;
    boolean changeToolbar;
    CompositeDisposable bag=new CompositeDisposable();
    HomePageViewModel homePageViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme has to be set before setContentView, because views inflated earlier would not
        // pick it up.
        setTheme(R.style.AppTheme);
        setContentView(R.layout.activity_home_page);
        // Order matters here: setToolbar assigns the drawer field used by the drawer click
        // listeners, and navInitialize binds the header TextViews that setData writes into.
        init();
        // Runs after init, so the "Choose Project" title and the drawer toggle exist before the
        // first fragment appears.
        Utils.replaceFragment(HomePageActivity.this,new HomeFragment(),null,R.id.frameContainer,true);
    }

    private void init() {
        setToolbar();
        navInitialize(findViewById(R.id.nav_view_container));
        setData();
    }

    private void setData() {
        // Dereferenced straight away with no null check, so a stored user must exist by the time
        // this activity starts.
        UserDetails userDetailModel = Utils.getUserDetail(this);
        txt_Comapny.setText(userDetailModel.getCompanyName());
        txt_Designation.setText(userDetailModel.getDesignation());
        txt_Employee.setText(userDetailModel.getFirstName());
    }
    private void setToolbar() {
        toolbar = Utils.setupToolbar(HomePageActivity.this,null,null);
        img_privous = findViewById(R.id.img_privous);
        img_privous.setVisibility(View.GONE);
        Utils.setToolbarTitle("Choose Project");
        NavigationView navigationView = findViewById(R.id.nav_view);
        drawer = findViewById(R.id.drawer_layout);
        // Links the drawer to the toolbar's navigation icon, which becomes the hamburger/arrow.
        // The Open and Close strings are the accessibility descriptions the toggle announces.
        toggle = new ActionBarDrawerToggle(this, drawer, toolbar, (R.string.Open), (R.string.Close));
        toggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.colorWhite));
        toggle.setDrawerIndicatorEnabled(true);
        drawer.addDrawerListener(toggle);
        // Brings the indicator in line with the drawer's current open or closed state. Without it,
        // the icon can show the wrong state after creation.
        toggle.syncState();
    }

    private void navInitialize(View v) {
        txt_Designation = v.findViewById(R.id.txt_Designation);
        txt_Employee = v.findViewById(R.id.txt_Employee);
        txt_Comapny = v.findViewById(R.id.txt_Comapny);
        tv_feedback = v.findViewById(R.id.txt_feedback_);
        tv_logout = v.findViewById(R.id.txt_signOut);
        txt_complain = v.findViewById(R.id.txt_complain);

        tv_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes a null user preference before leaving, so the stored sign-in data is
                // replaced.
                Utils.saveUserPreference(HomePageActivity.this, null);
                drawer.closeDrawer(Gravity.START);
                Intent intent = new Intent(HomePageActivity.this, SplashScreen.class);
                // NEW_TASK together with CLEAR_TASK removes every activity of the task, so
                // pressing back from SplashScreen cannot return to this screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        tv_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.setToolbarTitle("Feedback");
                drawer.closeDrawer(Gravity.START);
                // Unlike the initial HomeFragment load, this call passes false as the last
                // argument.
                Utils.replaceFragment(HomePageActivity.this,new FeedbackFragment(),null,R.id.frameContainer,false);
            }
        });

        txt_complain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.setToolbarTitle("Service Request History");
                drawer.closeDrawer(Gravity.START);
                Utils.replaceFragment(HomePageActivity.this,new ComplainFragment(),null,R.id.frameContainer,false);            }
        });
    }

    /**
     * Back behaviour depends on which fragments the manager currently holds. Each fragment in the
     * list is checked, so more than one branch can run. Home or EditorOrViewer closes every
     * activity of the task. Feedback and login pop one back-stack entry. SelectedProject and the
     * service request history relaunch this activity with CLEAR_TOP. super.onBackPressed is never
     * called.
     */
    @Override
    public void onBackPressed() {
        // Logs the back-stack size at error level each time back is pressed.
        Log.e("On Back Pressed", ":- " + getSupportFragmentManager().getBackStackEntryCount());
        List<Fragment> list=getSupportFragmentManager().getFragments();
        for (Fragment fragment:list){
            if (fragment instanceof HomeFragment || fragment instanceof EditorOrViewer){
                finishAffinity();
            }else if (fragment instanceof FeedbackFragment){
                getSupportFragmentManager().popBackStack();
            }else if (fragment instanceof SelectedProject || fragment instanceof ComplainFragment) {
                Intent intent = new Intent(this, HomePageActivity.class);
                // HomePageActivity uses the standard launch mode and SINGLE_TOP is not set, so
                // CLEAR_TOP finishes the existing instance and creates a new one. onCreate then
                // runs again and shows HomeFragment.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }else if (fragment instanceof LoginFragment){
                getSupportFragmentManager().popBackStack();
            }
        }

    }
}
