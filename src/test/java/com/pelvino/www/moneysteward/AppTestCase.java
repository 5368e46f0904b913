package com.pelvino.www.moneysteward;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.pelvino.www.moneysteward.api.RegisterAPI;
import com.pelvino.www.moneysteward.api.RegisterSmsAPI;
import com.pelvino.www.moneysteward.util.PreferenceUtil;
import com.pelvino.www.moneysteward.util.SignUtils;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.concurrent.Callable;

import backend.BackendServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the backend stand-in (stubs/), started once on the
 * address the app's base_url names.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static BackendServer backend;

    private static long nextCell = 13900000000L;

    @BeforeClass
    public static void startBackend() {
        if (backend == null) {
            backend = BackendServer.start(8010);
        }
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds: Rx replies come back through it. */
    protected static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000; i++) {
            shadowOf(getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("condition not met in 10 s");
    }

    /**
     * Clicks the view with the stand-in stopped, so the request fails on the network, and waits for
     * the app's message; then starts a new stand-in (users made before are gone).
     */
    protected static void clickOffline(View view) throws Exception {
        backend.stop();
        try {
            view.performClick();
            await(() -> "服务器不给力了呦".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            backend = BackendServer.start(8010);
        }
    }

    /** A phone number no test has used yet. */
    protected static synchronized String newCell() {
        return String.valueOf(nextCell++);
    }

    /** Registers a user through the app's own api calls; returns its userId. */
    protected static String register(String cell, String password) throws Exception {
        RegisterSmsAPI.requestRegisterSms(context(), cell).toBlocking().first();
        return RegisterAPI.requestRegister(context(), cell, SignUtils.encrypt(password), backend.smsCode(cell))
                .toBlocking().first().userId;
    }

    /** Registers a user and stores it as the logged-in one, as LoginActivity does. */
    protected static String logIn(String cell, String password) throws Exception {
        String userId = register(cell, password);
        PreferenceUtil.saveUserId(context(), userId);
        PreferenceUtil.saveCell(context(), cell);
        return userId;
    }

    /** The activity the app started last, or fails. */
    protected static Intent nextStarted() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            fail("no activity started");
        }
        return intent;
    }

    /** Opens the screen, recreates it (as on rotation) and gives the url its new WebView loaded. */
    protected static String reloadedUrl(Class<? extends Activity> screen, Intent intent, int webViewId) {
        Activity activity = Robolectric.buildActivity(screen, intent).setup().recreate().get();
        return shadowOf((WebView) activity.findViewById(webViewId)).getLastLoadedUrl();
    }

    /** A request as a WebView hands it to its client: the url, from the page's own frame or not, the method. */
    protected static WebResourceRequest webRequest(String url, boolean mainFrame, String method) {
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, call, args) -> call.getName().equals("getUrl")
                        ? Uri.parse(url) : call.getName().equals("isForMainFrame") ? mainFrame : method);
    }
}
