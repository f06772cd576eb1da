/*
 * Launcher screen that routes on the stored login status. A value of "success" starts
 * HomePageActivity; anything else sets up the toolbar and shows EditorOrViewer in
 * content_main_frameLayout. Back closes the whole task once no back-stack entries are left.
 */
package in.lastlocal.electromech.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import in.lastlocal.electromech.R;
import in.lastlocal.electromech.fragments.EditorOrViewer;
import in.lastlocal.electromech.utils.Utils;

public class SplashScreen extends AppCompatActivity {
    FrameLayout contentLayout;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Compared with equals on the returned value, so getUserLogin must not return null.
        if (Utils.getUserLogin(getApplicationContext()).equals("success")) {
            Intent i = new Intent(SplashScreen.this, HomePageActivity.class);
            // This activity is not finished after the start, so it remains beneath
            // HomePageActivity in the task.
            startActivity(i);
        }else {
            toolbar=Utils.setupToolbar(SplashScreen.this,null , null);
            Utils.replaceFragment(SplashScreen.this,new EditorOrViewer(),null,R.id.content_main_frameLayout,false);
        }
    }

    @Override
    public void onBackPressed() {
        // With an empty back stack, finishAffinity closes every activity of the task instead of
        // leaving an empty splash on screen.
        if (getSupportFragmentManager().getBackStackEntryCount()==0) {
            finishAffinity();
        }else {
            super.onBackPressed();
        }
    }
}
