/*
 * Builds one activity per intent, describes its decor view, then clears the intent and polls for
 * the next one started. A null intent after the wait ends the loop and stops the server. Only the
 * latest screen's getNextStartedActivity is read, so screens started later by earlier screens are
 * not followed.
 */
package com.teldalix.daokoudai.daokoujihua;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * The start (README): the host's part only. Starts the server replacement, opens the app from the
 * manifest's launcher under Robolectric and follows the screens the app opens by itself, printing
 * what each shows. Not a test: surefire runs it only when asked with -Dtest=AppHost.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {
    @Test
    public void start() throws Exception {
        StubServer server = new StubServer().start();
        // Set before any activity is built, so code reading api.base sees the stub's address.
        System.setProperty("api.base", server.baseUrl());
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        while (intent != null) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            StringBuilder shown = new StringBuilder();
            describe(activity.getWindow().getDecorView(), shown);
            System.out.println("== " + activity.getClass().getSimpleName() + ":" + shown);
            intent = null;
            // Polls every 20 ms for up to 3000 ms, idling the main looper each time so work posted
            // by the screen can run.
            for (long end = System.currentTimeMillis() + 3000; intent == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
                shadowOf(Looper.getMainLooper()).idle();
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }
        server.stop();
    }

    private static void describe(View view, StringBuilder out) {
        // Hidden views are skipped with their whole subtree, and empty texts add nothing. For
        // example, buttons reading OK and Cancel print " [OK] [Cancel]".
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) describe(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
