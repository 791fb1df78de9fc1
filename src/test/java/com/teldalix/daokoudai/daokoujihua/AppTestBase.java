package com.teldalix.daokoudai.daokoujihua;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.common.base.LocationHelper;
import com.teldalix.daokoudai.daokoujihua.common.base.ShareManager;
import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.common.user.UserCache;
import com.teldalix.daokoudai.daokoujihua.storage.prefs.AppPrefs;
import com.teldalix.daokoudai.daokoujihua.storage.prefs.PreferenceStore;
import com.teldalix.daokoudai.daokoujihua.control.app.AppRoot;
import com.teldalix.daokoudai.daokoujihua.core.net.ApiClient;
import com.teldalix.daokoudai.daokoujihua.core.net.ApiTask;
import com.teldalix.daokoudai.daokoujihua.view.activity.welcome.LoginActivity;
import com.teldalix.daokoudai.daokoujihua.view.activity.welcome.TabMainActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collection;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import stubserver.User;

/**
 * Drives the app's screens as a user does, against the server replacement in this JVM.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static StubServer server;

    @Before
    public void startServerAndResetApp() throws Exception {
        if (server == null) {
            server = new StubServer().start();
            System.setProperty("api.base", server.baseUrl());
            System.setProperty("geocode.url", server.host() + "/geocode");
            System.setProperty("location.url", server.host() + "/geocode");
            System.setProperty("qiniu.up", server.qiniuUp);
        }
        // The app keeps its session and preference store in statics; each test starts from a fresh install.
        setStatic(UserCache.class, "instance", null);
        setStatic(TabMainActivity.class, "instance", null);
        setStatic(LocationHelper.class, "instance", null);
        setStatic(ApiTask.class, "tokenDialog", null);
        setStatic(DialogHelper.class, "progressDialog", null);
        setStatic(ShareManager.class, "instance", null);
        PreferenceStore.getCache().clear();
        PreferenceStore.configure(AppPrefs.PREF_NAME, AppRoot.getAppContext());
    }

    /** Lets the requests a test started answer within it, so no late answer reaches the next test. */
    @After
    public void finishRequests() throws InterruptedException {
        waitForRequests();
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Runs the main looper until no request runs or waits and every answer (and what it started) was handled. */
    protected static void waitForRequests() {
        waitFor("requests", () -> {
            if (requestsPending()) return false;
            shadowOf(Looper.getMainLooper()).idle();
            return !requestsPending() && shadowOf(Looper.getMainLooper()).isIdle();
        });
    }

    /** Requests run as AsyncTasks; ApiClient's own list drops a url when any request to it returns. */
    private static boolean requestsPending() {
        try {
            Object serial = AsyncTask.SERIAL_EXECUTOR;
            Field active = serial.getClass().getDeclaredField("mActive"), queued = serial.getClass().getDeclaredField("mTasks");
            active.setAccessible(true);
            queued.setAccessible(true);
            synchronized (serial) {
                if (active.get(serial) != null || !((Collection<?>) queued.get(serial)).isEmpty()) return true;
            }
            ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
            return ApiClient.getInstance().getTasks() != null || pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(AppRoot.getAppContext(), type));
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    private static final Map<Activity, ActivityController<?>> controllers = new WeakHashMap<>();

    /** The phone turned: the launched screen is built again from its saved state; the new one. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T turn(T activity) {
        ActivityController<T> controller = (ActivityController<T>) controllers.remove(activity);
        controllers.put(controller.recreate().get(), controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** The system's part once a launched screen has finished: it is paused, stopped and destroyed. */
    protected static void destroy(Activity activity) {
        controllers.get(activity).pause().stop().destroy();
    }

    /** Runs the main looper until the condition holds: requests return on background threads. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try { Thread.sleep(15); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        fail("timed out waiting for " + what);
    }

    /** The activity that the given one started next, waiting for it; launched as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent[] started = new Intent[1];
        waitFor(expected.getSimpleName(), () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertNotNull(started[0].getComponent());
        if (!started[0].getComponent().getClassName().equals(expected.getName())) {
            fail("started " + started[0].getComponent().getClassName() + " instead of " + expected.getName());
        }
        return launch(expected, started[0]);
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) shown(find(activity, id))).setText(text);
    }

    protected static void click(Activity activity, int id) {
        tap(find(activity, id));
    }

    private static View find(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        return view;
    }

    /** Taps a view as a user can: only one that is shown and has a width and height. */
    protected static void tap(View view) {
        shown(view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void tap(Activity activity, String label) {
        tap(activity.getWindow().getDecorView(), label);
    }

    /** Taps the shown view under root that reads label, as a user picks a button by its word. */
    protected static void tap(View root, String label) {
        View found = labelled(root, label);
        assertNotNull("nothing shown reads " + label, found);
        tap(found);
    }

    private static View labelled(View view, String label) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = labelled(((ViewGroup) view).getChildAt(i), label);
            if (found != null) return found;
        }
        return null;
    }

    /** The item at an adapter position as the list or grid lays it out, if shown in full. */
    protected static View shownItem(AdapterView<?> list, int position) {
        frame();
        View item = list.getChildAt(position - list.getFirstVisiblePosition());
        if (item == null || item.getBottom() > list.getHeight()) fail("item " + position + " not shown in full (first " + list.getFirstVisiblePosition() + ", " + list.getChildCount() + " shown" + (item == null ? "" : ", bottom " + item.getBottom() + " of " + list.getHeight()) + ")");
        return shown(item);
    }

    protected static void tapItem(AdapterView<?> list, int position) {
        list.performItemClick(shownItem(list, position), position, list.getAdapter().getItemId(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets one frame pass, so the screen lays out what changed (Robolectric draws frames on its clock). */
    private static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    /** The view, once the screen is laid out, if a user can see it; fails otherwise. */
    protected static View shown(View view) {
        frame();
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            String name = view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId());
            fail("not shown to a user: " + name + " (" + view.getWidth() + "x" + view.getHeight() + ")");
        }
        return view;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A new account on the server (identity STUDENT or TEACHER), logged in through the login screen. */
    protected static TabMainActivity loginAs(String identity) {
        return loginAs(server.addUser(newMobile(), "abc123", identity));
    }

    /** An account prepared on the server (password "abc123") logged in through the login screen. */
    protected static TabMainActivity loginAs(User user) {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.edit_account, user.mobile);
        type(login, R.id.edit_psw, "abc123");
        click(login, R.id.bt_submit);
        return next(login, TabMainActivity.class);
    }

    private static int mobiles;

    protected static String newMobile() {
        return String.format("1380000%04d", ++mobiles);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
