/*
 * Robolectric tests that drive the app's start-up path from the launcher activity through the
 * guide, the choice screen, login, registration, password recovery, the education form and the tab
 * screen. Each step asserts which activity is started next, which toast appears and what the stub
 * server and UserCache hold afterwards. The private helpers at the bottom do the navigation,
 * operate the education form's list rows, popup wheels and buttons, and drain the main looper
 * after each action so that posted work has run before the assertions. restartApp clears the
 * UserCache singleton so that the next launch has to rebuild the session from saved preferences.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;

import com.teldalix.daokoudai.daokoujihua.AppTestBase;
import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.user.UserCache;
import com.teldalix.daokoudai.daokoujihua.control.app.AppRoot;
import com.teldalix.daokoudai.daokoujihua.model.Education;
import com.teldalix.daokoudai.daokoujihua.model2.SchoolInfo;
import com.teldalix.daokoudai.daokoujihua.storage.prefs.AppPrefs;
import com.teldalix.daokoudai.daokoujihua.view.activity.common.WebPageBrowserWebNoTitleActivity;
import com.teldalix.daokoudai.daokoujihua.view.activity.dream.RecommendActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.User;

/** Start-up and sign-in jobs, from the launcher. */
public class SignInJobsTest extends AppTestBase {

    // The guide shows once, skip leads to the choice screen.
    @Test
    public void guideOnFirstRunOnly() {
        WelcomeActivity welcome = launch(WelcomeActivity.class);
        GuideActivity guide = next(welcome, GuideActivity.class);
        // The pager holds four pages; choice() jumps to index 3, the last one, before it taps the
        // start button.
        assertEquals(4, ((ViewPager) guide.findViewById(R.id.v_Pager)).getAdapter().getCount());
        click(guide, R.id.skip);
        next(guide, ShuntActivity.class);
        // Once the guide has been seen, a fresh launch goes straight to the choice screen.
        next(launch(WelcomeActivity.class), ShuntActivity.class);
        // Lowering the stored version by one makes it differ from the running one, and the
        // assertion below shows that this brings the guide back.
        AppPrefs.setAppVersion(AppPrefs.getAppVersion() - 1);
        next(launch(WelcomeActivity.class), GuideActivity.class);
    }

    // Leaving the splash and coming back within its second still opens one screen.
    @Test
    public void splashResumedTwiceOpensOneScreen() throws InterruptedException {
        ActivityController<WelcomeActivity> splash = Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Pausing and resuming the splash simulates leaving and coming back, which could schedule
        // its delayed start a second time.
        splash.pause().resume();
        next(splash.get(), GuideActivity.class);
        // Sleeping past the one-second splash delay and then idling the looper lets any second
        // delayed start fire; the null check below proves that only one screen was opened.
        Thread.sleep(1200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    // Guide "start", choice "log in", log in; the next start opens the tabs with the saved session.
    @Test
    public void logInThenStartOpensTabs() {
        User user = server.addUser(newMobile(), "abc123", "STUDENT");
        LoginActivity login = logInScreen();
        // Submit stays disabled until both the account and the password fields hold text.
        assertFalse(login.findViewById(R.id.bt_submit).isEnabled());
        type(login, R.id.edit_account, user.mobile);
        type(login, R.id.edit_psw, "abc123");
        assertTrue(login.findViewById(R.id.bt_submit).isEnabled());
        click(login, R.id.bt_submit);
        next(login, TabMainActivity.class);
        // The token is captured before the restart so the test can prove that the restored session
        // is the same one, not a new login.
        String token = UserCache.getInstance().getValue().getToken();

        restartApp();
        next(launch(WelcomeActivity.class), TabMainActivity.class);
        assertEquals(token, UserCache.getInstance().getValue().getToken());
        assertEquals(user.id, UserCache.getInstance().getValue().getId());
    }

    // Login checks: malformed password, wrong password, remembered phone, account without identity.
    @Test
    public void logInChecks() {
        // A null identity is what sends a successful login to DegreeActivity instead of the tabs.
        User user = server.addUser(newMobile(), "abc123", null);
        LoginActivity login = logInScreen();
        type(login, R.id.edit_account, user.mobile);
        type(login, R.id.edit_psw, "ab");
        click(login, R.id.bt_submit);
        // A two-character password is rejected locally, so the toast is already present without
        // waiting; the wrong password below needs a server answer, hence waitFor.
        assertEquals("密码错误", toast());
        type(login, R.id.edit_psw, "wrong1");
        click(login, R.id.bt_submit);
        waitFor("error toast", () -> "用户名或密码错误，请重新登录！".equals(toast()));
        assertNull(shadowOf(login).getNextStartedActivity());

        type(login, R.id.edit_psw, "abc123");
        click(login, R.id.bt_submit);
        next(login, DegreeActivity.class);
        // Without a chosen identity the session is not kept across a restart, yet the login screen
        // still prefills the last account.
        restartApp();
        next(launch(WelcomeActivity.class), ShuntActivity.class);
        assertNull(UserCache.getInstance().getValue());
        assertEquals(user.mobile, text(launch(LoginActivity.class), R.id.edit_account));
    }

    // Student sign-up: choice → identity → education form → register → logged in, RecommendActivity.
    @Test
    public void registerAsStudent() {
        String mobile = newMobile();
        ShuntActivity shunt = choice();
        click(shunt, R.id.tv_left);
        DegreeActivity degree = next(shunt, DegreeActivity.class);
        click(degree, R.id.iv_student);
        BackgroundActivity form = next(degree, BackgroundActivity.class);
        // The school list arrives asynchronously, and rows 0 to 3 (degree, school, institute,
        // entrance year) cannot be filled before it does.
        waitFor("schools", () -> form.schoolList != null);
        row(form, 0);
        pick(form, R.id.dialog_tv_1);
        row(form, 1);
        // Wheel index 1 picks the second school; the subtitle assertion below shows this is 清华大学.
        turn(form, R.id.wheel_center, 1);
        pick(form, R.id.actionbar_right);
        // Institutes load only after a school is picked, so the institute row must wait for them.
        waitFor("institutes", () -> form.instituteList != null);
        row(form, 2);
        turn(form, R.id.wheel_center, 1);
        pick(form, R.id.actionbar_right);
        row(form, 3);
        assertEquals("入学时间", text(form.popupWindow.getContentView(), R.id.actionbar_middle));
        // The wheel index is the year minus 1980, so index 36 selects 2016.
        turn(form, R.id.wheel_center, 2016 - 1980);
        pick(form, R.id.actionbar_right);
        assertEquals("清华大学", form.formItems.get(1).getSubtitle());
        assertEquals("经济管理学院", form.formItems.get(2).getSubtitle());
        click(form, R.id.bt);
        RegisterActivity register = next(form, RegisterActivity.class);

        // The phone check runs when the account field loses focus, not on typing.
        leaveField(register, R.id.edit_account, mobile);
        waitFor("phone check", () -> "该手机号可以注册".equals(toast()));
        click(register, R.id.tv_code);
        // The code button turns into a countdown label and stays disabled while it runs.
        waitFor("countdown", () -> text(register, R.id.tv_code).endsWith("秒后重新获取"));
        assertFalse(register.findViewById(R.id.tv_code).isEnabled());
        TextView agreement = register.findViewById(R.id.tv_accept);
        ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class)[0].onClick(agreement);
        assertEquals("file:///android_asset/index.html", started(register, WebPageBrowserWebNoTitleActivity.class).getStringExtra("url"));
        // The stub server records the last code it sent for each mobile, so the test can type the
        // real one.
        type(register, R.id.edit_code, server.lastCode(mobile));
        type(register, R.id.edit_psw, "abc123");
        type(register, R.id.edit_psw_confirm, "abc123");
        click(register, R.id.bt_submit);
        assertTrue(started(register, RecommendActivity.class).getBooleanExtra("key", false));

        // The server record confirms what registration sent: identity, a single education entry
        // and its school and major.
        User user = server.user(mobile);
        assertEquals("STUDENT", user.identity);
        JSONObject education = user.educations.optJSONObject(0);
        assertEquals("清华大学", education.optString("school"));
        assertEquals("经济管理学院", education.optString("major"));
        assertEquals(1, user.educations.length());
        assertNotNull(UserCache.getInstance().getValue().getToken());
    }

    // Registration checks: a registered phone, an empty confirmation (flags its own field), a mismatch, a wrong code.
    @Test
    public void registerChecks() {
        User user = server.addUser(newMobile(), "abc123", "STUDENT");
        // Launching RegisterActivity directly with "key" true and an empty "list" extra skips the
        // form steps.
        Intent intent = new Intent(AppRoot.getAppContext(), RegisterActivity.class).putExtra("key", true).putExtra("list", new ArrayList<>());
        RegisterActivity register = launch(RegisterActivity.class, intent);
        leaveField(register, R.id.edit_account, user.mobile);
        waitFor("phone check", () -> "该手机号已经注册过".equals(toast()));

        String mobile = newMobile();
        type(register, R.id.edit_account, mobile);
        type(register, R.id.edit_code, "1234");
        type(register, R.id.edit_psw, "abc123");
        click(register, R.id.bt_submit);
        // An empty confirmation must not put an error on the password field; its own field is
        // flagged instead.
        assertNull(register.passwordEdit.getError());
        type(register, R.id.edit_psw_confirm, "abc124");
        click(register, R.id.bt_submit);
        // Local checks run before any request, so the mismatch toast appears at once.
        assertEquals("确认密码不正确", toast());
        type(register, R.id.edit_psw_confirm, "abc123");
        click(register, R.id.bt_submit);
        // Only a well-formed request reaches the server, which rejects the made-up code.
        waitFor("code error", () -> "验证码错误".equals(toast()));
        // A seven-digit number fails the local phone format check.
        type(register, R.id.edit_account, "1380000");
        click(register, R.id.bt_submit);
        assertEquals("手机号不正确", toast());
        type(register, R.id.edit_account, mobile);
        type(register, R.id.edit_psw, "ab");
        type(register, R.id.edit_psw_confirm, "ab");
        click(register, R.id.bt_submit);
        assertEquals("密码格式错误！", toast());
        // None of these attempts may create the account on the server.
        assertNull(server.user(mobile));
    }

    // Find password by code, then log in with the new one.
    @Test
    public void findPasswordThenLogIn() {
        User user = server.addUser(newMobile(), "abc123", "STUDENT");
        LoginActivity login = logInScreen();
        click(login, R.id.tv_find_psw);
        FindPswActivity find = next(login, FindPswActivity.class);
        type(find, R.id.edit_account, user.mobile);
        click(find, R.id.tv_code);
        // verifyCode is set once the server has answered the code request.
        waitFor("code", () -> find.verifyCode != null);
        // The wrong code is chosen so it always differs from the real one: "0001" when the real
        // code is "0000", otherwise "0000".
        type(find, R.id.edit_code, "0000".equals(server.lastCode(user.mobile)) ? "0001" : "0000");
        click(find, R.id.bt_next);
        assertEquals("手机号或验证码错误！", toast());
        type(find, R.id.edit_code, server.lastCode(user.mobile));
        click(find, R.id.bt_next);
        // A correct code reveals the reset section on the same screen instead of opening a new
        // one.
        assertEquals(View.VISIBLE, find.findViewById(R.id.ll_reset).getVisibility());
        type(find, R.id.edit_psw, "abc");
        type(find, R.id.edit_psw_confirm, "abc");
        click(find, R.id.bt_reset);
        assertEquals("密码格式错误！", toast());
        type(find, R.id.edit_psw, "new456");
        type(find, R.id.edit_psw_confirm, "new457");
        click(find, R.id.bt_reset);
        // A mismatch is shown in the tv_conflict view rather than as a toast.
        assertEquals("两次输入的密码不一致", ((TextView) shown(find.findViewById(R.id.tv_conflict))).getText().toString());
        type(find, R.id.edit_psw_confirm, "new456");
        click(find, R.id.bt_reset);
        // On success the screen finishes, which returns to the same login activity used below.
        waitFor("reset", () -> find.isFinishing());
        assertEquals("密码找回成功！", toast());

        type(login, R.id.edit_account, user.mobile);
        type(login, R.id.edit_psw, "new456");
        click(login, R.id.bt_submit);
        next(login, TabMainActivity.class);
    }

    // Alumnus, logged in without identity: province → city → school, typed institute, years → identity saved.
    @Test
    public void alumnusWithoutIdentityAddsEducation() {
        User user = server.addUser(newMobile(), "abc123", null);
        LoginActivity login = logInScreen();
        type(login, R.id.edit_account, user.mobile);
        type(login, R.id.edit_psw, "abc123");
        click(login, R.id.bt_submit);
        DegreeActivity degree = next(login, DegreeActivity.class);
        // The iv_teacher image is what sets identity to "TEACHER", as asserted at the end.
        click(degree, R.id.iv_teacher);
        BackgroundActivity form = next(degree, BackgroundActivity.class);
        waitFor("schools", () -> form.schoolList != null);
        click(form, R.id.bt);
        assertEquals("信息不全", toast());
        row(form, 0);
        // The second degree option is stored as Education.MASTER, as the final assertion shows.
        pick(form, R.id.dialog_tv_2);
        row(form, 1);
        // Turning the left wheel reloads schoolList for the chosen place; the wait ends once it
        // holds only 南京大学.
        turn(form, R.id.wheel_left, 2);
        waitFor("schools of 南京", () -> form.schoolList.size() == 1 && "南京大学".equals(form.schoolList.get(0).getName()));
        pick(form, R.id.actionbar_right);
        // For this identity the institute row is an editable field inside list child 2, not a
        // popup.
        EditText institute = ((ListView) form.findViewById(R.id.listview)).getChildAt(2).findViewById(R.id.settingbar_et_middle);
        institute.requestFocus();
        institute.setText("商学院");
        row(form, 3);
        turn(form, R.id.wheel_center, 2012 - 1980);
        pick(form, R.id.actionbar_right);
        row(form, 4);
        assertEquals("毕业时间", text(form.popupWindow.getContentView(), R.id.actionbar_middle));
        // A graduation year of 2010 precedes the 2012 entrance year, so the form rejects it; 2016
        // below is accepted.
        turn(form, R.id.wheel_center, 2010 - 1980);
        pick(form, R.id.actionbar_right);
        click(form, R.id.bt);
        assertEquals("毕业时间填写错误！", toast());
        row(form, 4);
        turn(form, R.id.wheel_center, 2016 - 1980);
        pick(form, R.id.actionbar_right);
        click(form, R.id.bt);
        started(form, RecommendActivity.class);

        // The User object returned by addUser reflects the server's update, so no new lookup is
        // needed.
        assertEquals("TEACHER", user.identity);
        JSONObject education = user.educations.optJSONObject(0);
        assertEquals("南京大学", education.optString("school"));
        assertEquals("商学院", education.optString("major"));
        assertEquals(Education.MASTER, education.optString("userDegrees"));
        assertFalse(AppPrefs.isDkdFirst());
    }

    // Education rows: only a complete entry adds one; older rows lock, a used degree is hidden, a student has at most three.
    @Test
    public void studentAddsEducationRows() {
        ShuntActivity shunt = choice();
        click(shunt, R.id.tv_left);
        DegreeActivity degree = next(shunt, DegreeActivity.class);
        click(degree, R.id.iv_student);
        BackgroundActivity form = next(degree, BackgroundActivity.class);
        waitFor("schools", () -> form.schoolList != null);
        click(form, R.id.rl_add);
        // Tapping add with an incomplete entry leaves the form at its four rows.
        assertEquals(4, form.formItems.size());
        studentEntry(form, R.id.dialog_tv_1, 0);
        click(form, R.id.rl_add);
        ListView list = form.findViewById(R.id.listview);
        // Child 5 is a row of the earlier, finished entry, which refuses edits.
        list.performItemClick(list.getChildAt(5), 5, 5);
        assertEquals("编辑后则不可再编辑", toast());
        row(form, 0);
        // The degree used by the first entry is hidden in the new entry's degree popup.
        assertEquals(View.GONE, form.popupWindow.getContentView().findViewById(R.id.dialog_tv_1).getVisibility());
        // The popup is closed by hand because studentEntry expects each row click to open a fresh
        // one.
        form.popupWindow.dismiss();
        studentEntry(form, R.id.dialog_tv_2, 2);
        click(form, R.id.rl_add);
        // After the third entry is added the add button is hidden, capping a student at three
        // entries.
        assertEquals(View.GONE, form.findViewById(R.id.rl_add).getVisibility());
        studentEntry(form, R.id.dialog_tv_3, 1);
        click(form, R.id.bt);
        // The finished entries go to RegisterActivity as a serializable "list" of SchoolInfo.
        ArrayList<?> entries = (ArrayList<?>) started(form, RegisterActivity.class).getSerializableExtra("list");
        assertEquals(3, entries.size());
        assertEquals("清华大学", ((SchoolInfo) entries.get(0)).getSchool());
        assertEquals("北京大学", ((SchoolInfo) entries.get(2)).getSchool());
    }

    // The tabs switch in place; back twice leaves.
    @Test
    public void tabsSwitchAndBackTwiceLeaves() {
        TabMainActivity tabs = loginAs("STUDENT");
        // The tab screen opens on tab 1; switching hides the previous fragment rather than
        // replacing it.
        assertTrue(tabs.fragments.get(0).isHidden());
        assertFalse(tabs.fragments.get(1).isHidden());
        tab(tabs, 2);
        assertFalse(tabs.fragments.get(2).isHidden());
        assertTrue(tabs.fragments.get(1).isHidden());
        tab(tabs, 0);
        assertFalse(tabs.fragments.get(0).isHidden());
        // The first back press only warns with a toast; the second one finishes the activity.
        tabs.onBackPressed();
        assertEquals("再按一次退出程序", toast());
        assertFalse(tabs.isFinishing());
        tabs.onBackPressed();
        assertTrue(tabs.isFinishing());
    }

    // A token error shows the dialog over the tabs; "log in again" opens the login screen, "exit" closes.
    @Test
    public void tokenErrorAsksToLogInAgain() {
        TabMainActivity tabs = loginAs("STUDENT");
        User user = server.user(AppPrefs.getUserAccount());
        // Dropping the user's tokens on the server makes the next authenticated request fail.
        server.dropTokens(user);
        Dialog dialog = tokenDialog(tabs);
        click(dialog, R.id.pop_relogin);
        Intent relogin = started(tabs, LoginActivity.class);
        // The relogin intent clears the task, and the cached user is gone before the login screen
        // opens.
        assertTrue((relogin.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNull(UserCache.getInstance().getValue());

        // Relaunching with that same intent gives a login screen where only the password has to be
        // typed.
        LoginActivity login = launch(LoginActivity.class, relogin);
        type(login, R.id.edit_psw, "abc123");
        click(login, R.id.bt_submit);
        TabMainActivity again = next(login, TabMainActivity.class);
        server.dropTokens(user);
        dialog = tokenDialog(again);
        // Exit both dismisses the dialog and finishes the tab activity.
        click(dialog, R.id.pop_exit);
        assertFalse(dialog.isShowing());
        assertTrue(again.isFinishing());
    }

    /** Launcher → guide → skip → choice screen. */
    private static ShuntActivity choice() {
        GuideActivity guide = next(launch(WelcomeActivity.class), GuideActivity.class);
        ((ViewPager) guide.findViewById(R.id.v_Pager)).setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        click(guide, R.id.start);
        return next(guide, ShuntActivity.class);
    }

    private static LoginActivity logInScreen() {
        ShuntActivity shunt = choice();
        // tv_right on the choice screen leads to login; tv_left leads to sign-up.
        click(shunt, R.id.tv_right);
        return next(shunt, LoginActivity.class);
    }

    /** The process ends: the next start rebuilds the session from the saved preferences. */
    private static void restartApp() {
        try {
            // Setting the private static "instance" field to null drops the cached session, while
            // preferences stay as saved, so the next getInstance must rebuild the session from
            // them.
            Field field = UserCache.class.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            // The reflective failure is rethrown unchecked so callers need no throws clause.
            throw new RuntimeException(e);
        }
    }

    /** The activity started next (not launched), checked to be of the expected class. */
    private static Intent started(Activity from, Class<?> expected) {
        // A one-element array lets the lambda keep the intent, because getNextStartedActivity
        // removes it from the shadow's queue and a second call would not return it.
        Intent[] next = new Intent[1];
        waitFor(expected.getSimpleName(), () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        // The started intent's component class is compared with the expected class name before the
        // intent is returned.
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Types into the field and moves on to the next one, so the field loses focus. */
    private static void leaveField(Activity activity, int id, String value) {
        View field = activity.findViewById(id);
        // The field must hold focus first so that moving away fires its focus-change handling.
        field.requestFocus();
        type(activity, id, value);
        // focusSearch(FOCUS_DOWN) moves focus to the next field, and idling runs whatever that
        // focus change posted.
        field.focusSearch(View.FOCUS_DOWN).requestFocus();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fills the top entry of a student's form: degree, school (its first institute comes preselected), this year. */
    private static void studentEntry(BackgroundActivity form, int degree, int school) {
        row(form, 0);
        pick(form, degree);
        row(form, 1);
        turn(form, R.id.wheel_center, school);
        pick(form, R.id.actionbar_right);
        // The institute subtitle leaves its placeholder once the school's institutes have loaded
        // and the first one has been preselected.
        waitFor("institutes", () -> !"请填写您所在学院".equals(form.formItems.get(2).getSubtitle()));
        row(form, 3);
        // The year wheel is left untouched, so confirming keeps its default.
        pick(form, R.id.actionbar_right);
    }

    private static void row(BackgroundActivity form, int position) {
        ListView list = form.findViewById(R.id.listview);
        // Clicking a row must open the form's popup, and every wheel or pick helper relies on that
        // popup being shown.
        list.performItemClick(list.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
        // A row that does not open the popup fails the test here instead of inside the next
        // helper.
        assertTrue(form.popupWindow.isShowing());
    }

    private static void turn(BackgroundActivity form, int wheel, int index) {
        ((AbstractWheel) form.popupWindow.getContentView().findViewById(wheel)).setCurrentItem(index);
        // Idling lets the wheel's change listeners run, for example the reload of schoolList.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pick(BackgroundActivity form, int id) {
        // The clicked view is looked up inside the popup's content, not in the activity layout.
        form.popupWindow.getContentView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The text is read as a plain String from any view tree, including the popup's content.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void click(Dialog dialog, int id) {
        // The button is looked up inside the dialog, and the looper is idled so the click's posted
        // work runs.
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tab(TabMainActivity tabs, int index) {
        // The tab is switched by clicking its child in tabGroup at the given index, then idling.
        tabs.tabGroup.getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the account tab (its request carries the token) and waits for the token dialog, once every answer is in. */
    private static Dialog tokenDialog(TabMainActivity tabs) {
        // Going to tab 1 first makes the switch to tab 2 a real change, so tab 2's request is
        // sent.
        tab(tabs, 1);
        tab(tabs, 2);
        waitFor("token dialog", () -> shownTokenDialog() != null);
        // After the dialog appears, the test waits for the remaining requests so a later answer
        // cannot replace it.
        waitForRequests();
        Dialog dialog = shownTokenDialog();
        // The dialog's context wraps the tab activity, which shows that it was attached to that
        // screen.
        assertEquals(tabs, ((ContextWrapper) dialog.getContext()).getBaseContext());
        return dialog;
    }

    /** The token dialog on screen (a progress dialog of another answer may be the latest one), or null. */
    private static Dialog shownTokenDialog() {
        // Every shown dialog is scanned, because the latest one may be a progress dialog; the
        // token dialog is the showing one that contains the pop_relogin button.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.pop_relogin) != null) return d;
        }
        return null;
    }
}
