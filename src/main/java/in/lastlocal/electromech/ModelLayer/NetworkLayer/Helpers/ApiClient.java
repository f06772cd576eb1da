/*
 * Builds Retrofit service proxies from one OkHttp builder and one Retrofit builder held in static
 * fields. A static block sets 30-minute connect, write and read timeouts and adds a BASIC-level
 * logging interceptor once. Each createService call strips every interceptor but the logger, may
 * add a header interceptor, then builds a fresh client and Retrofit from the shared builders. A
 * proxy's headers are fixed when it is built; later calls affect only proxies created after them.
 */
package in.lastlocal.electromech.ModelLayer.NetworkLayer.Helpers;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * Retrofit requires the base URL to end in "/" so the relative endpoint paths resolve under
     * it. The system property electromech.base_url points it at another server.
     */
    private static final String BASE_URL = System.getProperty("electromech.base_url", "https://backend.example/sme/electromech/api/");
    /**
     * The level is set in the static block after this interceptor is added, which works because
     * both refer to the same object.
     */
    private static HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
    private static OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
    /**
     * Lenient parsing accepts slightly malformed JSON in replies instead of failing the
     * conversion.
     */
    private static Gson gson = new GsonBuilder().setLenient().create();
    /**
     * This is a shared builder: each createService sets its client and then builds. Every proxy
     * gets the Gson converter and the RxJava2 adapter that lets endpoint methods return Single.
     */
    private static Retrofit.Builder builder = new Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create());

    static {
        // A stalled request waits up to thirty minutes in any one phase before it fails.
        httpClient.connectTimeout(30, TimeUnit.MINUTES)
                .writeTimeout(30, TimeUnit.MINUTES)
                .readTimeout(30, TimeUnit.MINUTES);

        httpClient.addInterceptor(loggingInterceptor);
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
    }

    public static <S> S createService(Class<S> serviceClass) {
        // Null for both values means the proxy is built with no auth headers.
        return createService(serviceClass, null, null);
    }

    public static <S> S createService(Class<S> serviceClass, final String authToken, final String userID) {
        // Auth headers are added only when both values are non-null. Otherwise requests go out
        // without them: the header interceptor of an earlier call is dropped first.
        httpClient.interceptors().retainAll(Collections.singleton(loggingInterceptor));
        if (authToken != null && userID != null)
            addRequestHeaders(authToken, userID);
        // Only whether a token was given is logged, not the token itself.
        Log.d("Auth Token:- ", authToken != null ? " set" : " null");
        OkHttpClient client = httpClient.build();
        // The new client is assigned on the shared Retrofit builder before building, and earlier
        // Retrofit instances keep the client they were built with.
        Retrofit retrofit = builder.client(client).build();
        return retrofit.create(serviceClass);
    }

    /**
     * Appends an interceptor that rewrites each outgoing request. header() replaces any existing
     * USER_ID or ACCESS_TOKEN, addHeader appends Accept, and method and body are copied so the
     * POST body survives. Called directly, it affects only clients built afterwards, until the
     * next createService strips it.
     */
    public static void addRequestHeaders(final String authToken, final String userID) {
        httpClient.interceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                Request.Builder requestBuilder = original.newBuilder()
                        .header("USER_ID", userID)
                        .header("ACCESS_TOKEN", authToken)
                        .method(original.method(), original.body());
                requestBuilder.addHeader("Accept", "application/json");
                Request request = requestBuilder.build();
                return chain.proceed(request);
            }

        });
    }

}
