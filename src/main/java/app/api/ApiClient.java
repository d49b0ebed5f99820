/*
 * Settings are read from the properties asset the first time one is asked for and then kept.
 * baseUrl is resolved when the class loads, and that reads the asset, so App.getInstance() must be
 * ready before the first use. getApiService builds the Retrofit service once and reuses it until
 * setServer drops it.
 */
package app.api;

import app.net.DecryptInterceptor;
import app.net.ParamsInterceptor;

import com.landavik.lanjingyu.App;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the backend address and builds the Retrofit service. The address and the shared secrets
 * come from assets/server.properties; the system property api.base_url overrides base_url.
 */
public class ApiClient {
    private static Properties settings;
    /**
     * Scheme, host and port with no trailing slash: the interceptors only touch URLs that start
     * with it, and pages are built as baseUrl + "/privacy/...".
     */
    public static String baseUrl = System.getProperty("api.base_url", getSetting("base_url"));
    /**
     * A second name for the same address; setServer keeps both in step.
     */
    public static String BASE_URL = baseUrl;
    private static api.ApiService apiService;

    public static String getSetting(String name) {
        // A missing or unreadable asset leaves an empty Properties, so every lookup then returns
        // null and the asset is not read again.
        if (settings == null) {
            Properties properties = new Properties();
            try (InputStream in = App.getInstance().getAssets().open("server.properties")) {
                properties.load(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
            settings = properties;
        }
        return settings.getProperty(name);
    }

    public api.ApiService getApiService() {
        if (apiService == null) {
            // Checked again inside the lock so two threads racing on the first call build only one
            // service.
            synchronized (ApiClient.class) {
                if (apiService == null) {
                    // Application interceptors run in the order added: ParamsInterceptor sees each
                    // request before DecryptInterceptor, and DecryptInterceptor sees the response
                    // first on the way back.
                    OkHttpClient client = new OkHttpClient.Builder()
                            .addInterceptor(new ParamsInterceptor())
                            .addInterceptor(new DecryptInterceptor())
                            .build();
                    apiService = new Retrofit.Builder()
                            .baseUrl(baseUrl)
                            .client(client)
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .addConverterFactory(GsonConverterFactory.create())
                            .build()
                            .create(api.ApiService.class);
                }
            }
        }
        return apiService;
    }

    /**
     * Points every later request at another server. The cached service is dropped, so the next
     * getApiService() builds one on the new address.
     */
    public void setServer(String url) {
        synchronized (ApiClient.class) {
            baseUrl = url;
            BASE_URL = url;
            apiService = null;
        }
    }
}
