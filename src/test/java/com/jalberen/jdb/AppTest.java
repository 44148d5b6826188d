package com.jalberen.jdb;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.location.APSService;
import com.bumptech.glide.Glide;
import com.jalberen.jdb.activity.MainActivity;
import com.jalberen.jdb.controller.ILoginController;
import com.jalberen.jdb.controller.impl.LoginControllerImpl;
import com.jalberen.jdb.utils.SPManager;
import com.jalberen.stubserver.StubServer;

import cn.passguard.PassGuardEdit;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Field;
import java.security.KeyStore;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Base of the tests that run the app against the server stand-in: one server per Robolectric
 * sandbox (ServerUrl reads its address once), its state reset before each test, and the
 * permissions the screens ask for granted.
 */
@Config(shadows = AppTest.DeviceGeocoder.class)
public abstract class AppTest {

    public static final String PHONE = "13800138000";
    public static final String PASSWORD = "Test1234";

    protected static StubServer server;

    /** Started in the first test, not before the class: Robolectric installs Conscrypt for each test. */
    @Before
    public void startServerAndGrant() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
        }
        // Each sandbox (test config) has its own server and ServerUrl: set before every test, so another
        // sandbox's server is never the one this sandbox's ServerUrl reads.
        System.setProperty("jdb.host_app", server.baseUrl());
        trustServer();
        server.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Each test starts the app afresh, but its sandbox keeps the libraries' statics, so they go with the test:
     * Glide's singleton (a load whose result the last test's main looper dropped would hold every later load of
     * that image) and FileProvider's paths (rooted in the last test's storage directories).
     */
    @After
    public void endAppProcess() throws Exception {
        Glide.tearDown();
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
    }

    /**
     * The device trusts its server's certificate for every HTTPS connection, not only the app's own client:
     * HttpsURLConnection (Glide's image loads) gets a default socket factory that trusts the stand-in's.
     */
    private static void trustServer() throws Exception {
        KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
        trusted.load(null, null);
        trusted.setCertificateEntry("server", StubServer.keyStore().getCertificate("server"));
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trusted);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(null, tmf.getTrustManagers(), null);
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
    }

    /** Runs the main looper until done holds, while requests go to the server on other threads. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in through the app's own controller, which stores the session as the login screen does. */
    /** Stores the account's real-name data as the main screen does from bankCard/getRealName. */
    public static void storeRealName() {
        SPManager.commitString("real_name", "张三");
        SPManager.commitString("idcard_no", "110101199003074514");
    }

    public static void login(String phone, String password) {
        final boolean[] done = new boolean[1];
        ActivityController<Activity> hostController = Robolectric.buildActivity(Activity.class).setup();
        Activity host = hostController.get();
        new LoginControllerImpl(host, new ILoginController.LoginCallBack() {
            @Override
            public void onLogin() {
                done[0] = true;
            }

            @Override
            public void onError(String msg) {
                throw new AssertionError("login refused: " + msg);
            }
        }, null).login(phone, cipher(password));
        waitFor(() -> done[0]);
        hostController.pause().stop().destroy();
    }

    /** The security field's cipher of a password, as the app's screens send and store it. */
    public static String cipher(String password) {
        PassGuardEdit field = new PassGuardEdit(RuntimeEnvironment.getApplication());
        field.setCipherKey("YOUR_CIPHER_KEY");
        field.setText(password);
        return field.getAESCiphertext();
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = intent == null ? Robolectric.buildActivity(cls) : Robolectric.buildActivity(cls, intent);
        return c.setup().get();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static void click(Activity a, int id) {
        View v = a.findViewById(id);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity a started, or null. */
    public static Intent next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i != null ? i : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the next activity a (or the app) starts, while requests run. */
    public static Intent waitNext(Activity a) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = next(a)) != null);
        return started[0];
    }

    /** Waits for the latest dialog to be one showing the view id (e.g. a confirm button), and returns it. */
    public static android.app.Dialog waitDialog(int id) {
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(id) != null);
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    /** Runs the main looper until no request of the app is under way, following requests that answers start. */
    public static void waitForRequests() {
        okhttp3.Dispatcher d = ((okhttp3.OkHttpClient) org.robolectric.util.ReflectionHelpers.getField(
                com.jalberen.jdb.utils.NetworkUtils.getInstance(), "okHttpClient")).dispatcher();
        do {
            waitFor(() -> d.runningCallsCount() + d.queuedCallsCount() == 0);
        } while (d.runningCallsCount() + d.queuedCallsCount() > 0);
    }

    /** server.call with the stored session (token, merchantId) added to the JSON object body. */
    public static com.google.gson.JsonObject callAsMerchant(String path, String json) {
        com.google.gson.JsonObject body = new com.google.gson.JsonParser().parse(json).getAsJsonObject();
        body.addProperty("token", com.jalberen.jdb.utils.SPManager.getString("TOKEN_ID"));
        body.addProperty("merchantId", com.jalberen.jdb.utils.SPManager.getString("MERC_ID"));
        return server.call(path, body.toString());
    }

    /** Like waitFor, but the clock runs too (1 s a step): for timers and the AMap SDK, which answers offline after seconds. */
    public static void waitForClock(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Runs the AMap SDK's own location service in the app as a device does (Robolectric binds no service by
     * itself, so the SDK would answer only its first request) and gives the device a last known fix with the
     * address the geocoder finds for it (what the Baidu stand-in reports); a null province leaves no fix.
     */
    public static void locateAt(String province, String city, String district, String street) {
        Application app = RuntimeEnvironment.getApplication();
        IBinder service = Robolectric.buildService(APSService.class).create().get().onBind(new Intent(app, APSService.class));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, APSService.class), service);
        DeviceGeocoder.found = Collections.emptyList();
        if (province == null) return;
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(23.13);
        fix.setLongitude(113.33);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        Address address = new Address(Locale.CHINA);
        address.setAdminArea(province);
        address.setLocality(city);
        address.setSubLocality(district);
        address.setThoroughfare(street);
        DeviceGeocoder.found = Collections.singletonList(address);
    }

    /** The device's geocoder: every instance finds what locateAt gave (Robolectric's keeps results per instance). */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        static List<Address> found = Collections.emptyList();

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return found;
        }
    }

    /** Logs in and opens the main screen as the login screen does, once its start-up loads and Home's notices are in. */
    public static MainActivity openMain(String registerResultType) {
        login(PHONE, PASSWORD);
        MainActivity main = start(MainActivity.class, new Intent().putExtra("register_result_type", registerResultType));
        ViewGroup ticker = main.findViewById(R.id.jk_notice);
        waitFor(() -> !SPManager.getString("idcard_no").isEmpty() && ticker.getChildCount() > 0);
        waitForRequests();
        return main;
    }
}
