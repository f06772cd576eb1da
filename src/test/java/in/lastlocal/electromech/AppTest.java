package in.lastlocal.electromech;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import electromech.backend.Backend;

import in.lastlocal.electromech.ModelLayer.AppRepository;
import in.lastlocal.electromech.ModelLayer.NetworkLayer.NetworkLayer;
import in.lastlocal.electromech.utils.Utils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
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
    protected Context app;

    @Before
    public void startBackendAndForgetTheOldContext() throws Exception {
        if (backend == null && System.getProperty("electromech.base_url") == null) {
            backend = new Backend(0, new File("target/uploads"));
            backend.start();
            System.setProperty("electromech.base_url", "http://127.0.0.1:" + backend.getListeningPort() + Backend.API);
        }
        // the repositories keep the first context they see; each test has a new application
        NetworkLayer.instance = null;
        Field repository = AppRepository.class.getDeclaredField("instance");
        repository.setAccessible(true);
        repository.set(null, null);
        app = RuntimeEnvironment.getApplication();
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

    protected static void idleUntilToast(String text) {
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static String latestDialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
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
