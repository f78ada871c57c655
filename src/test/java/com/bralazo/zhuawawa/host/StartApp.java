/*
 * Runs the app under Robolectric as a program and checks nothing. It starts ApiServer, builds
 * SplashActivity and drives the main looper through about six seconds of scheduled time. It then
 * takes every activity the splash started, builds each one from its own intent, and prints the
 * visible texts of every screen to standard out. The printing walks each window's view tree depth
 * first.
 */
package com.bralazo.zhuawawa.host;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralazo.zhuawawa.module.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.ApiServer;

/**
 * The app's start under its host, Robolectric (README: the start command). Not a test of the app:
 * it launches SplashActivity through MyApplication, lets the splash delay pass and prints the
 * screens that opened with their visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ApiServer.start();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print(splash);
        // Sixty idles of 100 ms advance the scheduler by 6 s, which is past the splash delay. The
        // 20 ms real sleep after each idle gives work off the main thread, such as the calls to
        // ApiServer, time to post its results before the next idle.
        for (int i = 0; i < 60; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // every screen the splash opened, in the order it opened them
        List<Intent> opened = new ArrayList<>();
        // Each call removes one recorded intent. Inserting every intent at index 0 reverses the
        // order in which they come back, and that reversal is what puts the list in opening order.
        for (Intent next; (next = Shadows.shadowOf(splash.getApplication()).getNextStartedActivity()) != null; ) {
            opened.add(0, next);
        }
        // When the splash started nothing, only the splash screen itself has been printed.
        if (opened.isEmpty()) {
            System.out.println("no screen opened");
        }
        for (Intent next : opened) {
            // The class is resolved by name from the intent's component, and the same intent is
            // passed so the screen gets its extras; asSubclass throws if the class is not an
            // Activity.
            Activity screen = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            // Unlike the splash loop, this one moves no scheduled time forward. It only runs what
            // is already due, 50 times, with real sleeps so network replies can arrive in between.
            for (int i = 0; i < 50; i++) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            print(screen);
        }
    }

    private static void print(Activity activity) {
        System.out.println("== screen: " + activity.getClass().getName());
        printTexts(activity.getWindow().getDecorView());
    }

    /**
     * A view that is GONE or INVISIBLE is skipped together with its whole subtree. A TextView
     * prints its text, or its hint only when the text is empty, and prints nothing when it has
     * neither. Children are visited in index order.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                System.out.println("   text: " + text);
            } else if (hint != null && hint.length() > 0) {
                System.out.println("   hint: " + hint);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
