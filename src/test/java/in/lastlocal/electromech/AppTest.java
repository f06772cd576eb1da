package in.lastlocal.electromech;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import electromech.backend.Backend;

import in.lastlocal.electromech.ModelLayer.AppRepository;
import in.lastlocal.electromech.ModelLayer.NetworkLayer.NetworkLayer;
import in.lastlocal.electromech.activities.HomePageActivity;
import in.lastlocal.electromech.adapter.ViewPagerAdapter;
import in.lastlocal.electromech.fragments.SelectedProject;
import in.lastlocal.electromech.utils.Utils;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDatePickerDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the job tests: one backend stand-in per test JVM (surefire forks one per test class),
 * on a free loopback port that ApiClient's base URL points at before it is first read, unless
 * -Delectromech.base_url already points at a running one.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static {
        // Retrofit delivers Call callbacks on the main looper only on an Android VM, as on a device
        System.setProperty("java.vm.name", "Dalvik");
    }

    protected static Backend backend;
    protected static File uploads;
    protected Context app;
    /** The home page that openProject opened, to take it through its lifecycle. */
    protected ActivityController<HomePageActivity> homeController;
    /** What the app threw on the main thread where RxJava hands it on rather than throwing. */
    private Throwable crash;

    @Before
    public void startBackendAndForgetTheOldContext() throws Exception {
        if (backend == null && System.getProperty("electromech.base_url") == null) {
            uploads = Files.createTempDirectory("uploads").toFile();
            backend = new Backend(0, uploads);
            backend.start();
            System.setProperty("electromech.base_url", "http://127.0.0.1:" + backend.getListeningPort() + Backend.API);
        }
        // the repositories and the view model factory keep the first application they see; each
        // test has a new one
        NetworkLayer.instance = null;
        forget(AppRepository.class, "instance");
        forget(ViewModelProvider.AndroidViewModelFactory.class, "sInstance");
        app = RuntimeEnvironment.getApplication();
        Thread.currentThread().setUncaughtExceptionHandler((thread, error) -> crash = error);
    }

    @After
    public void theAppDidNotCrash() {
        if (crash != null) {
            throw new AssertionError("the app crashed", crash);
        }
    }

    private static void forget(Class<?> singleton, String field) throws Exception {
        Field instance = singleton.getDeclaredField(field);
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Work posted from Schedulers.io() runs on the main looper only when the test idles it. */
    protected static void idleUntil(BooleanSupplier condition) {
        ShadowPausedLooper main = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (true) {
            main.idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.nanoTime() > deadline) {
                fail("condition not met within 10 s");
            }
            main.poll(100);
        }
    }

    /** Lets the replies on their way arrive, as the user waits. */
    protected static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        idleUntil(() -> System.currentTimeMillis() > end);
    }

    protected static void idleUntilToast(String text) {
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static String latestDialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    /** Taps row index of the list in the latest dialog, once the list holds it. */
    protected static void pickRow(int index) {
        idleUntil(() -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.list_item) != null
                    && ((ListView) dialog.findViewById(R.id.list_item)).getAdapter().getCount() > index;
        });
        ListView list = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.list_item);
        list.getAdapter().getView(index, null, list).performClick();
    }

    /** Picks that day in the date picker that the tap on dateView opens. */
    protected static void pickDate(View dateView, LocalDate day) {
        dateView.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        ((ShadowDatePickerDialog) Shadow.extract(picker)).getOnDateSetListenerCallback()
                .onDateSet(picker.getDatePicker(), day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
    }

    /** The row at index of a list, laid out as a phone screen would. */
    protected static View row(RecyclerView list, int index) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(index);
    }

    /** The view of the project tab at that index, once the pager has made it. */
    protected static View tab(HomePageActivity home, int index) {
        ViewPager pager = home.findViewById(R.id.view_pager);
        pager.setCurrentItem(index);
        idleUntil(() -> ((ViewPagerAdapter) pager.getAdapter()).getItem(index).getView() != null);
        return ((ViewPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    protected static Fragment shown(FragmentActivity activity, int containerId) {
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentById(containerId);
    }

    /** Signs in, opens the home page and chooses the project at that row; its tabs then show. */
    protected HomePageActivity openProject(String email, String role, int row) throws Exception {
        signIn(email, role);
        homeController = Robolectric.buildActivity(HomePageActivity.class).setup().visible();
        HomePageActivity home = homeController.get();
        home.findViewById(R.id.tv_Chooseproject).performClick();
        pickRow(row);
        idleUntil(() -> shown(home, R.id.frameContainer) instanceof SelectedProject
                && ((TabLayout) home.findViewById(R.id.tab_layout)).getTabCount() == 4);
        return home;
    }

    protected void goOffline() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Signs up and logs in straight at the stand-in, then stores the user as the app does. */
    protected String signIn(String email, String role) throws Exception {
        signUp(email, role);
        String login = post("user/login", new FormBody.Builder().add("email_id", email).add("password", "secret").build());
        Utils.saveUserPreference(app, login);
        return login;
    }

    protected static void signUp(String email, String role) throws Exception {
        post("user/signup", new FormBody.Builder().add("first_name", "Asha").add("last_name", "Rao")
                .add("company_name", "Electromech").add("email_id", email).add("password", "secret")
                .add("role_id", role).add("designation", "Site Engineer").build());
    }

    protected static String post(String path, FormBody body) throws Exception {
        Request request = new Request.Builder().url(System.getProperty("electromech.base_url") + path).post(body).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }
}
