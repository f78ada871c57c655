/*
 * Helpers for Robolectric tests whose network answers arrive on OkGo's background threads. waitFor
 * polls a condition while repeatedly idling the main looper and sleeping briefly in real time.
 * answered and nextStarted build on it. Activities started with open() are held in a static list
 * until closeAll() destroys them, and loginDemo puts the demo user's login where the app reads it.
 */
package com.bralazo.zhuawawa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.lzy.okgo.OkGo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import server.ApiServer;

/** Shared test helpers: waiting on the main looper, the stored login, following started activities. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Idles the main looper until the condition holds (at most 10 s of real time). */
    public static boolean waitFor(BooleanSupplier condition) {
        // The limit is wall-clock time, because answers come from real threads, not from the
        // looper's clock.
        long end = System.currentTimeMillis() + 10000;
        boolean met;
        // The condition is read first and then the looper is idled, so callbacks posted from those
        // threads run. The final value is returned for the caller to assert, and false means it
        // timed out.
        while (!(met = condition.getAsBoolean()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(10);
        }
        return met;
    }

    /** Waits until the server has answered path and OkGo's answers have been handed to the main thread. */
    public static boolean answered(String path) {
        Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        // Done means the server has seen the path and OkGo has no call running or queued.
        boolean met = waitFor(() -> ApiServer.calls(path) > 0 && calls.runningCallsCount() == 0 && calls.queuedCallsCount() == 0);
        // One more idle delivers results that were posted to the main thread after the dispatcher
        // emptied.
        shadowOf(Looper.getMainLooper()).idle();
        return met;
    }

    /** Lets the main looper's clock run forward, e.g. past a countdown. */
    public static void advance(long millis) {
        // Runs tasks whose delay falls within millis of looper time, without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Stores the demo user's login answer as the app does after a login, and returns it. */
    public static String loginDemo() {
        String answer = ApiServer.login(ApiServer.DEMO_MOBILE);
        // Stored under "userInfo" in the default SPUtils preferences, the place the app reads its
        // login from.
        SPUtils.getInstance().put("userInfo", answer);
        return answer;
    }

    /** The next activity the app started (waiting for it), or null. */
    public static Intent nextStarted() {
        // Peek leaves the intent in the queue while waiting. The get below then removes it, so
        // each call returns the next intent in turn. After 10 s with none it returns null.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Static, so it outlives a single test. closeAll() empties it.
     */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /** Opens the activity the intent names, as the system would; closeAll() destroys it. */
    public static <T extends Activity> T open(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
            OPENED.add(controller.setup());
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Destroys what open() opened (call it @After): left alive, activities stay registered on
     * EventBus and answer the next test's events with a stale login.
     */
    public static void closeAll() {
        for (ActivityController<?> controller : OPENED) {
            controller.pause().stop().destroy();
        }
        OPENED.clear();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that catching the exception cleared.
            Thread.currentThread().interrupt();
        }
    }
}
