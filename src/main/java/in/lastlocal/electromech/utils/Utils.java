package in.lastlocal.electromech.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import in.lastlocal.electromech.ModelLayer.Entities.Login;
import in.lastlocal.electromech.ModelLayer.Entities.UserDetails;
import in.lastlocal.electromech.R;

import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Static helpers shared by the screens: the stored user and role, connectivity, dialogs, the
 * shared toolbar and fragment replacement.
 */
public class Utils {
    private static final String PREFERENCES = "electromech";
    private static final String KEY_LOGIN = "user_login";
    private static final String KEY_ROLE_ID = "role_id";
    private static final String KEY_DEVICE_ID = "device_id";
    /**
     * The title view of the toolbar that setupToolbar set up last.
     */
    private static TextView toolbarTitle;

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Keeps the Login JSON of the signed-in user; null signs out.
     */
    public static void saveUserPreference(Context context, String loginJson) {
        preferences(context).edit().putString(KEY_LOGIN, loginJson).apply();
    }

    private static Login getLogin(Context context) {
        String json = preferences(context).getString(KEY_LOGIN, null);
        return json == null ? null : GlobalGson.get().fromJson(json, Login.class);
    }

    /**
     * The stored Login's message ("success" when signed in), or "" when signed out.
     */
    public static String getUserLogin(Context context) {
        Login login = getLogin(context);
        return login == null || login.getMessage() == null ? "" : login.getMessage();
    }

    public static UserDetails getUserDetail(Context context) {
        Login login = getLogin(context);
        return login == null ? null : login.getData();
    }

    public static String getToken(Context context) {
        UserDetails user = getUserDetail(context);
        return user == null ? null : user.getAccessToken();
    }

    public static String getUserId(Context context) {
        UserDetails user = getUserDetail(context);
        return user == null ? null : user.getUserId();
    }

    /**
     * The signed-in user's role: "1" editor, "2" viewer.
     */
    public static String getUserRole(Context context) {
        UserDetails user = getUserDetail(context);
        return user == null || user.getRoleId() == null ? "" : user.getRoleId();
    }

    public static void saveUserRoleId(Context context, String roleId) {
        preferences(context).edit().putString(KEY_ROLE_ID, roleId).apply();
    }

    /**
     * The role chosen on the role screen, sent with log in and sign up.
     */
    public static String getUserRoleId(Context context) {
        return preferences(context).getString(KEY_ROLE_ID, null);
    }

    /**
     * The device token sent as device_id. No push service is used, so it is made once per
     * install and kept.
     */
    public static String getUserFcmId(Context context) {
        String deviceId = preferences(context).getString(KEY_DEVICE_ID, null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            preferences(context).edit().putString(KEY_DEVICE_ID, deviceId).apply();
        }
        return deviceId;
    }

    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean emailValidator(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static void showDialog(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.ok_label, null)
                .show();
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Replaces what containerId holds in that activity with the fragment, which gets the bundle
     * as its arguments.
     */
    public static void replaceFragment(Context context, Fragment fragment, Bundle bundle, int containerId, boolean addToBackStack) {
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        FragmentTransaction transaction = ((AppCompatActivity) context).getSupportFragmentManager()
                .beginTransaction()
                .replace(containerId, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    /**
     * Makes R.id.toolbar the activity's action bar, its title shown by the toolbar's own title
     * view. Every caller passes null for title and backListener, so neither is applied here.
     */
    public static Toolbar setupToolbar(AppCompatActivity activity, String title, View.OnClickListener backListener) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        return toolbar;
    }

    public static void setToolbarTitle(String title) {
        if (toolbarTitle != null) {
            toolbarTitle.setText(title);
        }
    }

    public static RequestBody createPartFromString(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }
}
