/*
 * Robolectric tests that drive the account tab of the main tab activity and each screen it opens:
 * profile, certificates, work experience, education, credit limit and points, settings, password
 * change, about and mentor application. They check what the UI shows, which toast appears, which
 * activity starts next, and what lands on the stub server's User record. Static helpers open the
 * tab and profile, read and click list rows, hand a child's result back to its parent, and play
 * the camera and crop steps with a small generated JPEG. Most tests call loginAs, then me(), and
 * assert on server-side fields that the app's requests changed.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;

import com.teldalix.daokoudai.daokoujihua.AppTestBase;
import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.user.UserCache;
import com.teldalix.daokoudai.daokoujihua.core.util.Encryptor;
import com.teldalix.daokoudai.daokoujihua.storage.file.MediaPaths;
import com.teldalix.daokoudai.daokoujihua.storage.prefs.AppPrefs;
import com.teldalix.daokoudai.daokoujihua.view.activity.common.ImageActivity;
import com.teldalix.daokoudai.daokoujihua.view.activity.temp.DreamIntroduceTypeActivity;
import com.teldalix.daokoudai.daokoujihua.view.activity.temp.TeacherIdentifyActivity;
import com.teldalix.daokoudai.daokoujihua.view.activity.welcome.LoginActivity;
import com.teldalix.daokoudai.daokoujihua.view.activity.welcome.TabMainActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Calendar;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.User;

/**
 * Shares the static server and helper methods of AppTestBase. The role string passed to loginAs,
 * STUDENT or TEACHER, changes which rows the account tab lists, as the last test shows.
 */
public class AccountTabJobsTest extends AppTestBase {

    /** Opens the account tab ("我的"), its user info loaded. */
    static AccountFragment accountTab(TabMainActivity tabs) {
        // Child 2 of the tab group and fragment 2 are both the account tab, so the click must come
        // first for the fragment's view to be in use.
        tabs.tabGroup.getChildAt(2).performClick();
        AccountFragment tab = (AccountFragment) tabs.fragments.get(2);
        // A non-null userAccount marks the user info as loaded, so callers can read the tab's
        // views right away.
        waitFor("user info", () -> tab.userAccount != null);
        return tab;
    }

    /** Opens the profile screen from the account tab, its data loaded. */
    static AccountInfoActivity profile(TabMainActivity tabs) {
        AccountFragment tab = accountTab(tabs);
        // rl_account is the header block of the tab that opens the profile screen.
        tab.getView().findViewById(R.id.rl_account).performClick();
        AccountInfoActivity info = next(tabs, AccountInfoActivity.class);
        // userInfo is filled when the profile request answers; the tests below read and edit
        // fields that depend on it.
        waitFor("profile", () -> info.userInfo != null);
        return info;
    }

    /**
     * Builds a fresh view from the adapter with a null convertView, so it reflects the adapter's
     * current data even if the ListView has not been laid out again.
     */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** "title subtitle" of a settings-style row. */
    static String rowText(ListView list, int position) {
        View row = row(list, position);
        // Joins left and middle texts with one space; a row with an empty middle keeps the
        // trailing space, e.g. the degree row gives "本科 ".
        return ((TextView) row.findViewById(R.id.settingbar_tv_left)).getText() + " " + ((TextView) row.findViewById(R.id.settingbar_tv_middle)).getText();
    }

    static void clickRow(ListView list, int position) {
        // Passes the position as both position and id, then idles the main looper so anything the
        // item click listener posted runs before the caller asserts.
        list.performItemClick(row(list, position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // getNextStartedActivity takes the intent off the shadow's queue, so each start is seen
        // once. The regex strips everything up to the last dot, e.g. ".account.SettingActivity"
        // becomes "SettingActivity"; null means nothing was started.
        return intent == null ? null : intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    /** The logged-in user on the server (right after loginAs, the stored user name is the mobile). */
    static User me() {
        // Only valid while the stored user name equals the server's key for the user; tests read
        // and set this object's fields directly.
        return server.user(AppPrefs.getUserName());
    }

    /** Hands the finished child's result back to the parent that started it. */
    static void returnTo(Activity parent, Activity child) {
        // Robolectric does not deliver results by itself; receiveResult matches the child's intent
        // to the parent's pending request and calls onActivityResult, which works only if the
        // child was started by this parent.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Plays the camera (or crop) the activity started: writes the picture to EXTRA_OUTPUT and answers RESULT_OK. */
    static void answerPicture(Activity activity, String action) throws Exception {
        // Each call takes the next for-result start, so the order of calls must follow the app:
        // capture first, then crop.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(action, intent.getAction());
        // The app chooses the output file through EXTRA_OUTPUT; its directory may not exist yet,
        // hence mkdirs.
        File file = new File(((Uri) intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        file.getParentFile().mkdirs();
        // Writing the exact PICTURE bytes lets the tests compare the uploaded file byte for byte.
        Files.write(file.toPath(), PICTURE);
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Built once when the class loads and shared by all upload checks.
     */
    static final byte[] PICTURE = jpeg();

    static byte[] jpeg() {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // An 8x8 TYPE_INT_RGB image starts all black; ImageIO from the desktop JDK encodes it,
            // which works because Robolectric runs on the JVM.
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", out);
            return out.toByteArray();
        } catch (Exception e) {
            // Wraps the checked IOException so the static field initializer can call this method.
            throw new IllegalStateException(e);
        }
    }

    /** Takes a picture for the ImageActivity the activity started: camera, then crop. */
    static ImageActivity takePicture(Activity from) throws Exception {
        ImageActivity image = next(from, ImageActivity.class);
        // dialog_top_btn picks the camera path; the capture answer and then the crop answer
        // follow, after which ImageActivity goes on by itself.
        click(image, R.id.dialog_top_btn);
        answerPicture(image, MediaStore.ACTION_IMAGE_CAPTURE);
        answerPicture(image, "com.android.camera.action.CROP");
        return image;
    }

    static byte[] download(String url) throws Exception {
        // Reads back the file at the URL the stub server stored, so the test compares the bytes
        // actually uploaded.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void editProfileChecksAndSavesFieldsShownOnTheTab() {
        TabMainActivity tabs = loginAs("STUDENT");
        User me = me();
        AccountInfoActivity info = profile(tabs);
        AccountFragment tab = (AccountFragment) tabs.fragments.get(2);
        waitFor("provinces", () -> info.provinces != null);
        CheckBox edit = info.findViewById(R.id.cb_student);
        // The checkbox toggles edit mode: the first click starts editing, and a later click
        // validates and saves.
        edit.performClick();
        // "短名" is two characters, below the 6~20 rule, so the next click is refused and the box
        // stays checked.
        info.etNickname.setText("短名");
        edit.performClick();
        assertEquals("昵称应为6~20个字符（中文、英文或数字）", toast());
        assertTrue(edit.isChecked());

        // Seven characters, so this name passes the length check.
        info.etNickname.setText("新的昵称abc");
        info.etGender.performClick();
        tap(info.popupWindow.getContentView(), "女");
        info.etHometown.performClick();
        // Province index 2 loads its cities asynchronously; once the first city is 广州, city index
        // 1 gives the "广东 深圳" address asserted below.
        info.wheelProvince.setCurrentItem(2);
        waitFor("cities", () -> "广州".equals(info.cities[0]));
        info.wheelCity.setCurrentItem(1);
        info.popupWindow.getContentView().findViewById(R.id.actionbar_right).performClick();
        info.etSignature.setText("好好学习");
        edit.performClick();
        waitFor("saved", () -> "新的昵称abc".equals(me.nickName));
        // Choosing "女" in the popup is stored on the server as sex "0".
        assertEquals("0", me.sex);
        assertEquals("广东 深圳", me.liveAddress);
        assertEquals("好好学习", me.signature);
        // Delivering the profile's result makes the tab reload and show the new name and
        // signature.
        returnTo(tabs, info);
        waitFor("tab shows the new name", () -> "新的昵称abc".equals(text(tab.getView(), R.id.tv_user_name)));
        assertEquals("好好学习", text(tab.getView(), R.id.tv_user_description));
    }

    @Test
    public void avatarFromCameraIsUploadedAndShownFromTheServer() throws Exception {
        TabMainActivity tabs = loginAs("STUDENT");
        User me = me();
        AccountInfoActivity info = profile(tabs);
        AccountFragment tab = (AccountFragment) tabs.fragments.get(2);
        // item0 is the avatar row; it starts an ImageActivity, which takePicture then drives.
        click(info, R.id.item0);
        ImageActivity image = takePicture(info);
        // ImageActivity finishes only after its upload, so this wait also covers the upload.
        waitFor("upload", image::isFinishing);
        assertArrayEquals(PICTURE, download(me.picPath));
        // The upload result reaches the caller through the "img_url" extra and equals the server's
        // picPath.
        assertEquals(me.picPath, shadowOf(image).getResultIntent().getStringExtra("img_url"));
        // Results go back one level at a time: picture to profile, then profile to tab, so the tab
        // reloads.
        returnTo(info, image);
        returnTo(tabs, info);
        waitFor("tab reloaded", () -> me.picPath.equals(tab.userAccount.getUserInfo().getPicPath()));
    }

    /** Clicks a view of a grid or list item, as the item's own onClick does. */
    static void clickInItem(AdapterView<?> list, int position, int id) {
        tap(shownItem(list, position).findViewById(id));
    }

    /** Fills CertificateActivity (picture from the camera, name, first level) and submits it. */
    static void submitCertificate(CertificateActivity certificate, String name) throws Exception {
        // iv_add opens the picture flow; the picture must come back to the certificate screen
        // before submitting.
        click(certificate, R.id.iv_add);
        ImageActivity image = takePicture(certificate);
        returnTo(certificate, image);
        type(certificate, R.id.et, name);
        // rb_1 is the first level, which the student test shows is saved as "CER_NAT".
        click(certificate, R.id.rb_1);
        click(certificate, R.id.bt_submit);
        waitFor("certificate saved", certificate::isFinishing);
    }

    @Test
    public void studentAddsViewsAndRemovesCertificates() throws Exception {
        AccountInfoActivity info = profile(loginAs("STUDENT"));
        User me = me();
        GridView grid = info.findViewById(R.id.gv);
        // With no certificates, position 0 of the grid is the add tile.
        clickInItem(grid, 0, R.id.iv_add);
        CertificateActivity certificate = next(info, CertificateActivity.class);
        assertNotNull(((ImageView) shown(certificate.findViewById(R.id.iv_add))).getDrawable()); // the placeholder until a picture is picked
        type(certificate, R.id.et, "英语六级");
        // Submitting with a name but no picture is refused with a toast, and the same screen is
        // then reused.
        click(certificate, R.id.bt_submit);
        assertEquals("请证上传证书图片", toast());
        submitCertificate(certificate, "英语六级");
        JSONObject saved = me.certificates.getJSONObject(0);
        assertEquals("CER_NAT", saved.getString("certificateLevel"));
        assertArrayEquals(PICTURE, download(saved.getString("certificatePicPath")));
        returnTo(info, certificate);
        // Two items means one certificate plus the add tile.
        waitFor("grid reloaded", () -> grid.getAdapter().getCount() == 2);
        // One uploaded and eight more allowed implies a limit of nine.
        assertEquals("您已经上传了1份证书，还可添加8份", text(info.getContentView(), R.id.tv_balance));

        // After adding, position 0 is the certificate; iv_content opens it read-only, as the
        // disabled submit button shows.
        clickInItem(grid, 0, R.id.iv_content);
        CertificateActivity shown = next(info, CertificateActivity.class);
        assertEquals("英语六级", text(shown.getContentView(), R.id.et));
        assertTrue(((RadioButton) shown.findViewById(R.id.rb_1)).isChecked());
        assertFalse(shown.findViewById(R.id.bt_submit).isEnabled());

        // Certificate items show a cancel icon; clicking it deletes on the server and leaves only
        // the add tile.
        View item = grid.getAdapter().getView(0, null, grid);
        assertEquals(View.VISIBLE, item.findViewById(R.id.iv_cancel).getVisibility());
        item.findViewById(R.id.iv_cancel).performClick();
        waitFor("removed", () -> grid.getAdapter().getCount() == 1);
        assertEquals(0, me.certificates.length());
    }

    @Test
    public void mentorAddsWorkExperienceAndViewsIt() throws Exception {
        AccountInfoActivity info = profile(loginAs("TEACHER"));
        User me = me();
        click(info, R.id.bt_experience);
        ExperienceActivity add = next(info, ExperienceActivity.class);
        // "甲" is one character, below the 2~8 rule for the company name.
        type(add, R.id.et_company, "甲");
        type(add, R.id.et_job, "工程师");
        click(add, R.id.bt_save);
        assertEquals("请填写2~8个字符的就职单位", toast());
        type(add, R.id.et_company, "示例公司");
        click(add, R.id.bt_save);
        waitFor("saved", add::isFinishing);
        assertEquals("示例公司", me.works.getJSONObject(0).getString("enterpriseName"));
        returnTo(info, add);
        ListView works = info.findViewById(R.id.listview_experience);
        waitFor("list reloaded", () -> works.getAdapter().getCount() == 1);
        // An existing work record opens in ExperienceActivity with the company field disabled.
        works.performItemClick(works.getAdapter().getView(0, null, works), 0, 0);
        ExperienceActivity shown = next(info, ExperienceActivity.class);
        assertEquals("工程师", text(shown.getContentView(), R.id.et_job));
        assertFalse(shown.findViewById(R.id.et_company).isEnabled());
    }

    /** Picks the year on EducationEditActivity's year wheel (index from 1980) and confirms. */
    static void pickYear(EducationEditActivity edit, Integer index) {
        edit.enrollYearEdit.performClick();
        View panel = edit.popupWindow.getContentView();
        if (index != null) ((AbstractWheel) panel.findViewById(R.id.wheel_center)).setCurrentItem(index);
        panel.findViewById(R.id.actionbar_right).performClick();
    }

    @Test
    public void educationRecordsAddedWithPickedOrTypedSchool() throws Exception {
        AccountInfoActivity info = profile(loginAs("STUDENT"));
        User me = me();
        click(info, R.id.bt_edu);
        EducationListActivity list = next(info, EducationListActivity.class);
        ListView degrees = list.findViewById(R.id.listview);
        // The adapter arrives asynchronously; six degree rows are expected, with 本科 at position 2.
        waitFor("degrees", () -> degrees.getAdapter() != null && degrees.getAdapter().getCount() == 6);
        assertEquals("本科 ", rowText(degrees, 2));
        clickRow(degrees, 2);
        EducationEditActivity bachelor = next(list, EducationEditActivity.class);
        waitFor("schools", () -> bachelor.schoolNames != null);
        bachelor.schoolEdit.performClick();
        View panel = bachelor.popupWindow.getContentView();
        ((AbstractWheel) panel.findViewById(R.id.wheel_left)).setCurrentItem(2);
        waitFor("schools of 江苏省", () -> "南京大学".equals(bachelor.schoolNames[0]));
        panel.findViewById(R.id.actionbar_right).performClick();
        assertEquals("南京大学", bachelor.schoolEdit.getText().toString());
        bachelor.collegeEdit.setText("商学院");
        // Saving without an enrolment year is refused with a toast.
        click(bachelor, R.id.tv_save);
        assertEquals("请选择入学年份", toast());
        // 2012 - 1980 = 32, the wheel index of 2012.
        pickYear(bachelor, 2012 - 1980);
        click(bachelor, R.id.tv_save);
        waitFor("saved", bachelor::isFinishing);
        // The degree picked by row is saved as "BENKE", and the typed college goes to "major".
        JSONObject saved = me.educations.getJSONObject(0);
        assertEquals("BENKE", saved.getString("userDegrees"));
        assertEquals("商学院", saved.getString("major"));
        returnTo(list, bachelor);
        // A degree row that has a saved record turns its title green_0 after the list reloads.
        waitFor("本科 marked", () -> ((TextView) row(degrees, 2).findViewById(R.id.settingbar_tv_left)).getCurrentTextColor() == list.getResources().getColor(R.color.green_0));

        clickRow(degrees, 3);
        EducationEditActivity highSchool = next(list, EducationEditActivity.class);
        // The school can also be typed directly instead of picked from the wheel.
        highSchool.schoolEdit.setText("南京一中");
        pickYear(highSchool, null);
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)), highSchool.enrollYearEdit.getText().toString());
        click(highSchool, R.id.tv_save);
        waitFor("saved", highSchool::isFinishing);
        assertEquals("南京一中", me.educations.getJSONObject(1).getString("school"));
    }

    @Test
    public void creditLimitPointsAndHistory() throws Exception {
        TabMainActivity tabs = loginAs("STUDENT");
        // Sets the real-name flag locally, then refetches the cached user so later screens see it.
        AppPrefs.setAuth(true); // what the real-name check (RealNameCallback) stores on success
        UserCache.getInstance().clearAndFetch();
        User me = me();
        // These server fields are changed after login; the screens opened next read them from the
        // server.
        me.maxAmount = 5000;
        me.realName = "张三";
        me.emailActived = true;
        me.educations.put(new JSONObject().put("educationId", "e1").put("school", "南京大学").put("userDegrees", "BENKE"));
        AccountFragment tab = accountTab(tabs);
        ListView rows = tab.getView().findViewById(R.id.listview);
        clickRow(rows, 0);
        HonorAccountActivity limit = next(tabs, HonorAccountActivity.class);
        // maxAmount 5000 shows as "￥5000" for both total and available, and the progress bar also
        // reads 5000.
        assertEquals("￥5000", text(limit.getContentView(), R.id.tv_account));
        assertEquals("可用额度：￥5000", text(limit.getContentView(), R.id.tv_balance));
        assertEquals(5000, ((ProgressBar) limit.findViewById(R.id.progressBar)).getProgress());
        // tv_use starts DreamCreateSummaryActivity.
        click(limit, R.id.tv_use);
        assertEquals("DreamCreateSummaryActivity", started(limit));

        clickRow(rows, 1);
        HonorPointActivity points = next(tabs, HonorPointActivity.class);
        waitFor("credit status", () -> points.status != null);
        // With these server fields set, three items are claimed and 40 points are shown; cb_4 is
        // still claimable.
        assertEquals("40", text(points.getContentView(), R.id.tv_num));
        assertEquals("已领取 已领取 已领取 领取", text(points.getContentView(), R.id.cb_1) + " " + text(points.getContentView(), R.id.cb_2)
                + " " + text(points.getContentView(), R.id.cb_3) + " " + text(points.getContentView(), R.id.cb_4));
        // The detail link stays hidden until the history has loaded.
        assertEquals(View.GONE, points.findViewById(R.id.tv_detail).getVisibility());
        click(points, R.id.cb_4);
        CertificateActivity certificate = next(points, CertificateActivity.class);
        submitCertificate(certificate, "计算机二级");
        returnTo(points, certificate);
        // Submitting a certificate from cb_4 raises the points from 40 to 50, so that item is
        // worth 10.
        waitFor("credit reloaded", () -> "50".equals(text(points.getContentView(), R.id.tv_num)));
        assertEquals("已领取", text(points.getContentView(), R.id.cb_4));
        ListView latest = points.findViewById(R.id.listview);
        waitFor("history", () -> points.findViewById(R.id.tv_detail).getVisibility() == View.VISIBLE);
        // The short list shows three entries, newest first (the certificate); the full history has
        // four, ending with the education entry.
        assertEquals(3, latest.getAdapter().getCount());
        assertEquals("证书认证", text(latest.getAdapter().getView(0, null, latest), R.id.tv_left));
        click(points, R.id.tv_detail);
        HonorRecordActivity history = next(points, HonorRecordActivity.class);
        ListView all = history.findViewById(R.id.listview);
        waitFor("whole history", () -> all.getAdapter().getCount() == 4);
        assertEquals("学历认证", text(all.getAdapter().getView(3, null, all), R.id.tv_left));
    }

    /** Opens SettingActivity from the account tab. */
    static SettingActivity settings(TabMainActivity tabs) {
        // On the student tab, row 5 opens settings.
        clickRow(accountTab(tabs).getView().findViewById(R.id.listview), 5);
        return next(tabs, SettingActivity.class);
    }

    @Test
    public void settingsToggleClearCacheOpenScreensAndLogOut() throws Exception {
        TabMainActivity tabs = loginAs("STUDENT");
        User me = me();
        // 3K top-level plus 40K nested gives at least 43K; the regex accepts 43K or more because
        // the media directory may hold other files.
        File cached = new File(MediaPaths.getMediaDir(), "video.mp4");
        Files.write(cached.toPath(), new byte[3 * 1024]);
        File nested = new File(MediaPaths.getMediaDir(), "clips/clip.mp4");
        nested.getParentFile().mkdirs();
        Files.write(nested.toPath(), new byte[40 * 1024]);
        SettingActivity setting = settings(tabs);
        ListView items = setting.findViewById(R.id.listview);
        // Row 0's check box hides the real name on the server.
        clickInItem(items, 0, R.id.settingbar_ctv_right);
        waitFor("real name hidden", () -> me.hideRealname);
        boolean wifiOnly = AppPrefs.isLoadOnlyWifi();
        // Row 4 flips the wifi-only preference; the test compares against the value read before,
        // so it does not depend on the starting state.
        clickInItem(items, 4, R.id.settingbar_ctv_right);
        assertEquals(!wifiOnly, AppPrefs.isLoadOnlyWifi());
        waitFor("cache size", () -> rowText(items, 5).matches("清除历史缓存 (4[3-9]|[5-9]\\d|\\d{3,})K"));
        clickRow(items, 5);
        waitFor("cache cleared", () -> "清除历史缓存 0K".equals(rowText(items, 5)));
        assertEquals("您已成功清除历史缓存！", toast());
        assertFalse(cached.exists());
        // null entries are skipped: rows 0 and 4 are toggles and row 5 clears the cache; rows 2
        // and 3 both open ChangePayPswActivity.
        String[] screens = {null, "ChangeLoginPswActivity", "ChangePayPswActivity", "ChangePayPswActivity", null, null, "BlacksActivity"};
        for (int i = 1; i < screens.length; i++) {
            if (screens[i] == null) continue;
            clickRow(items, i);
            assertEquals(screens[i], started(setting));
        }
        // bt logs out: LoginActivity starts and the user cache is empty; the setting result then
        // makes the tab activity finish.
        click(setting, R.id.bt);
        next(setting, LoginActivity.class);
        assertNull(UserCache.getInstance().getValue());
        returnTo(tabs, setting);
        assertTrue(tabs.isFinishing());
    }

    @Test
    public void changeLoginPasswordChecksEachFieldThenLogsOut() throws Exception {
        TabMainActivity tabs = loginAs("STUDENT");
        User me = me();
        SettingActivity setting = settings(tabs);
        clickRow(setting.findViewById(R.id.listview), 1);
        ChangeLoginPswActivity change = next(setting, ChangeLoginPswActivity.class);
        // Each entry is old, new and confirm password plus the expected toast; these checks are
        // refused with a toast, and the server's password is asserted only after the final
        // success.
        String[][] mistakes = {{"abc", "abc456", "abc456", "原密码格式不正确"}, {"abc123", "abc;456", "abc;456", "新密码格式不正确"},
                {"abc123", "abc456", "abc457", "两次密码输入的不一致"}};
        for (String[] m : mistakes) {
            type(change, R.id.edit_old_psw, m[0]);
            type(change, R.id.edit_psw, m[1]);
            type(change, R.id.edit_psw2, m[2]);
            click(change, R.id.authentication);
            assertEquals(m[3], toast());
        }
        // The fields keep the last mistake's values, so new stays "abc456" and the confirm field
        // is set to match; the wrong old password reaches the server, which refuses it.
        type(change, R.id.edit_old_psw, "abc999");
        type(change, R.id.edit_psw2, "abc456");
        click(change, R.id.authentication);
        waitFor("refused", () -> "账号或密码错误".equals(toast()));
        type(change, R.id.edit_old_psw, "abc123");
        click(change, R.id.authentication);
        next(change, LoginActivity.class);
        assertEquals("密码修改成功，请重新登录", toast());
        // The server stores Encryptor.encrypt of the new password, and the app logs out.
        assertEquals(Encryptor.encrypt("abc456"), me.password);
        assertNull(UserCache.getInstance().getValue());
    }

    @Test
    public void aboutShowsVersionDialsAndSendsFeedbackDraft() throws Exception {
        TabMainActivity tabs = loginAs("STUDENT");
        User me = me();
        clickRow(accountTab(tabs).getView().findViewById(R.id.listview), 6);
        AboutActivity about = next(tabs, AboutActivity.class);
        ListView items = about.findViewById(R.id.listview);
        // The version row shows "v" plus versionName from the package manager.
        assertEquals("版本信息 v" + about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName, rowText(items, 2));
        clickRow(items, 0);
        // Row 0 opens a dialog; its pop_relogin button starts the dial intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.pop_relogin).performClick();
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:4005550100", dial.getAction() + " " + dial.getDataString());

        clickRow(items, 1);
        Intent ask = shadowOf(about).getNextStartedActivity();
        // The first instance is built from the same intent, typed into and destroyed; a second
        // launch must show the same text, so the draft survives across instances.
        ActivityController<AskQuestionActivity> draft = Robolectric.buildActivity(AskQuestionActivity.class, ask).setup();
        type(draft.get(), R.id.et, "希望增加夜间模式");
        draft.pause().stop().destroy();
        AskQuestionActivity question = launch(AskQuestionActivity.class, ask);
        assertEquals("希望增加夜间模式", text(question.getContentView(), R.id.et));
        click(question, R.id.bt);
        waitFor("sent", question::isFinishing);
        // Sending finishes the screen and stores the text as the server's first question.
        assertEquals("希望增加夜间模式", me.questions.getString(0));

        clickRow(items, 3);
        next(about, AboutUsActivity.class);
    }

    @Test
    public void hostStartedMentorApplicationAndLoanTypes() throws Exception {
        loginAs("STUDENT");
        User me = me();
        // Launched directly rather than from a tab.
        TeacherIdentifyActivity apply = launch(TeacherIdentifyActivity.class);
        TextView profession = apply.findViewById(R.id.teacher_item1).findViewById(R.id.et_right);
        // "师" is one character, below the two-character minimum.
        profession.setText("师");
        type(apply, R.id.et_introduction, "十年以上的软件开发与团队管理经验");
        click(apply, R.id.bt);
        assertEquals("职业描述应不少于2个字", toast());
        profession.setText("架构师");
        click(apply, R.id.bt);
        waitFor("applied", apply::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(apply).getResultCode());
        assertEquals("TEACHER 架构师", me.identity + " " + me.profession);
        // A successful application returns RESULT_OK, sets identity and profession on the server,
        // and marks the local user as a teacher.
        assertTrue(AppPrefs.isUserTeacher());

        DreamIntroduceTypeActivity types = launch(DreamIntroduceTypeActivity.class);
        GridView grid = types.findViewById(R.id.listview);
        // The loan type grid lists eight types, the first being "登山设备".
        assertEquals(8, grid.getAdapter().getCount());
        assertEquals("登山设备", text(grid.getAdapter().getView(0, null, grid), R.id.tv));
    }

    @Test
    public void accountTabShowsStudentAndMentorRowsAndOpensThem() {
        TabMainActivity tabs = loginAs("STUDENT");
        User me = me();
        AccountFragment tab = accountTab(tabs);
        ListView rows = tab.getView().findViewById(R.id.listview);
        assertEquals(me().nickName, text(tab.getView(), R.id.tv_user_name));
        // A fresh student shows zero credit, zero points and no bound card.
        assertEquals("授信额度 ￥0", rowText(rows, 0));
        assertEquals("校友分 0分", rowText(rows, 1));
        assertEquals("我的银行卡 未绑卡", rowText(rows, 4));
        // Row 4 (bank card) is null because it opens a dialog instead of starting an activity.
        String[] screens = {"HonorAccountActivity", "HonorPointActivity", "DreamActivity", "BalanceUsableActivity", null, "SettingActivity", "AboutActivity"};
        for (int i = 0; i < screens.length; i++) {
            clickRow(rows, i);
            assertEquals(screens[i], started(tab.getActivity()));
        }
        clickRow(rows, 4);
        // The dialog's positive button starts NicknameActivity; an OK result makes the tab reload
        // the nickname just set on the server.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent openAccount = shadowOf(tabs).getNextStartedActivity();
        assertEquals(NicknameActivity.class.getName(), openAccount.getComponent().getClassName());
        me.nickName = "已开户的我";
        shadowOf(tabs).receiveResult(openAccount, Activity.RESULT_OK, null);
        waitFor("tab reloaded", () -> "已开户的我".equals(text(tab.getView(), R.id.tv_user_name)));

        // A teacher's tab lists different rows: investment and interview records come first, and
        // the bank card row is at position 3.
        AccountFragment mentorTab = accountTab(loginAs("TEACHER"));
        ListView mentorRows = mentorTab.getView().findViewById(R.id.listview);
        assertEquals("出资记录 0", rowText(mentorRows, 0));
        assertEquals("约谈记录 0", rowText(mentorRows, 1));
        assertEquals("我的银行卡 未绑卡", rowText(mentorRows, 3));
        String[] mentorScreens = {"InvestManagerActivity", "InterviewActivity", "BalanceUsableActivity", null, "SettingActivity", "AboutActivity"};
        for (int i = 0; i < mentorScreens.length; i++) {
            clickRow(mentorRows, i);
            assertEquals(mentorScreens[i], started(mentorTab.getActivity()));
        }
    }
}
