/*
 * Robolectric tests of the loan application: the dreams tab's calculator, the checklist
 * (DreamCreateSummaryActivity) and each of its step screens, up to the submission. Steps a test
 * needs done beforehand are sent straight to `server` with the payloads the app's screens send,
 * while the screens under test are driven by the helpers: clickRow, pick and typeRow for list
 * rows, wheels and fields, picture for the camera/album/crop sequence, and Gallery for a picked
 * video. The checklist is kept as an ActivityController so that resume() can pause and resume it
 * and wait for its status reload. A child's result reaches its caller only through returnResult.
 * Before each test, LocationHelper's static instance is cleared.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;

import com.teldalix.daokoudai.daokoujihua.AppTestBase;
import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.LocationHelper;
import com.teldalix.daokoudai.daokoujihua.common.user.UserCache;
import com.teldalix.daokoudai.daokoujihua.storage.prefs.AppPrefs;
import com.teldalix.daokoudai.daokoujihua.view.activity.account.AuthActivity;
import com.teldalix.daokoudai.daokoujihua.view.activity.account.EmailActivity;
import com.teldalix.daokoudai.daokoujihua.view.activity.account.NicknameActivity;
import com.teldalix.daokoudai.daokoujihua.view.activity.account.UpayIntroduceActivity;
import com.teldalix.daokoudai.daokoujihua.view.activity.common.ImageActivity;
import com.teldalix.daokoudai.daokoujihua.view.activity.common.VideoActivity;
import com.teldalix.daokoudai.daokoujihua.view.activity.common.WebPageBrowserWebWithTitleActivity;
import com.teldalix.daokoudai.daokoujihua.view.activity.welcome.TabMainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Calendar;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import stubserver.Dream;
import stubserver.User;

/** Applying for a loan, from the dreams tab's calculator through the checklist's steps to the submission. */
public class LoanApplicationJobsTest extends AppTestBase {

    /** The location helper keeps the client of the first application in a static: each test gets its own. */
    @Before
    public void newLocationHelper() throws Exception {
        // Reflection sets the private static field to null, so the next use of LocationHelper
        // builds a new instance bound to this test's application.
        Field f = LocationHelper.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    // ---- steps done before a test, sent to the server as the app's own screens send them ----

    static int idCards;

    /** The logged-in user on the server. */
    static User me() {
        return server.user(UserCache.getInstance().getValue().getName());
    }

    /** Real-name check with a new ID card of someone born on `born` (yyyyMMdd); the ID card. */
    static String verify(User u, String born) throws Exception {
        // The ID is a fixed six-digit prefix, the yyyyMMdd birth date and a four-digit running
        // number. For example, born "19950101" with idCards at 1 gives prefix + "19950101" +
        // "0001". The running number is never reset, so every call in a run gives a new ID, and
        // the birth date inside it is what the age check reads.
        String id = "320102" + born + String.format("%04d", ++idCards);
        server.send(u, "planUserIdentify", new JSONObject().put("loginName", "小明同学abc").put("realName", "张三").put("idCardCode", id));
        return id;
    }

    static void educate(User u) throws Exception {
        server.send(u, "addDreamEducationInfo", new JSONObject().put("currentDegree", "BENKE").put("schoolId", "10001").put("instituteId", "1000101")
                .put("studentID", "1501210001").put("schoolYear", "2015").put("graduatedTime", "2027").put("dormitoryNum", "燕园32楼101").put("location", "北京市海淀区"));
    }

    static String loanText(User u, JSONObject extra) throws Exception {
        // The loan fields are put on top of `extra`, so callers add keys such as videoPath, and
        // any loan key they pass is overwritten. The id returned is that of the application the
        // server keeps on the user.
        server.send(u, "editDream", extra.put("dreamTypeCode", "XUEFEI").put("amount", "3000").put("dueTime", "6").put("shortDescription", "交下学期学费")
                .put("description", "家里今年收成不好，下学期学费还差一些").put("repayFrom", "暑期实习的工资按月还款").put("videoVisitAuthority", "ALL"));
        return u.application.id;
    }

    static void campusEmail(User u, String email) throws Exception {
        server.send(u, "sendStudentEmail", new JSONObject().put("email", email));
        // The code is read back with server.lastCode, so verification goes through without a
        // mailbox.
        server.send(u, "verifyEmail", new JSONObject().put("email", email).put("emailVerifyCode", server.lastCode(email)));
    }

    /**
     * The five identity-paper fields. papers() fills them all, and the papers test checks each
     * uploaded file under these keys.
     */
    static final String[] PAPERS = {"idCardPicFront", "idCardPicBack", "idCardPicHold", "studentCardPic", "generalCardPic"};

    static void papers(User u) throws Exception {
        JSONObject p = new JSONObject();
        // Each paper is stored as a three-byte file named after its key.
        for (String key : PAPERS) p.put(key, server.storeFile(key + ".jpg", new byte[]{1, 2, 3}));
        server.send(u, "addDreamCertificationInfo", p);
    }

    // ---- driving the screens ----

    /** The dreams tab's left bar button (the news tab has a bar of its own). */
    static void calculator(TabMainActivity tabs) {
        tabs.fragments.get(1).getView().findViewById(R.id.actionbar_left).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity `from` started, launched as the system would; its controller, so that the test can pause and resume it. */
    static <T extends Activity> ActivityController<T> started(Activity from, Class<T> type) {
        Intent[] i = new Intent[1];
        // The one-element array lets the lambda keep the intent it polled. The wait ends once the
        // caller has started any activity, and the assert then checks that it is `type`.
        waitFor(type.getSimpleName(), () -> (i[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), i[0].getComponent().getClassName());
        // setup() runs create, start and resume, and the returned controller lets tests pause and
        // resume the real activity later.
        return Robolectric.buildActivity(type, i[0]).setup();
    }

    /** From the app's start: the dreams tab's loan calculator, "apply", and the checklist with its status loaded. */
    static ActivityController<DreamCreateSummaryActivity> checklist(TabMainActivity tabs) {
        calculator(tabs);
        DreamCreateTipActivity tip = next(tabs, DreamCreateTipActivity.class);
        click(tip, R.id.tv_right);
        ActivityController<DreamCreateSummaryActivity> c = started(tip, DreamCreateSummaryActivity.class);
        // The checklist asks the server for its status on start; the wait ends when dreamStatus is
        // set.
        waitFor("status", () -> c.get().dreamStatus != null);
        return c;
    }

    /** Back on the checklist, which loads its status on every resume. */
    static void resume(ActivityController<DreamCreateSummaryActivity> c) {
        // Cleared first, so the wait below cannot pass on the status loaded before the pause.
        c.get().dreamStatus = null;
        c.pause().resume();
        waitFor("status", () -> c.get().dreamStatus != null);
    }

    /** The finished child's result handed back to the caller that started it, as the system does. */
    static void returnResult(Activity caller, Activity child) {
        assertTrue(child.isFinishing());
        // The child's own start intent serves as the request, and its result code and result
        // intent are delivered to the caller's onActivityResult.
        shadowOf(caller).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View row(ListView list, int position) {
        // Unlike positions on the dreams-tab lists, this list position is used as the adapter
        // position with no header offset.
        return list.getAdapter().getView(position, null, list);
    }

    /** The row's middle text as the list shows it (a label, or the field of an editable row). */
    static String subtitle(ListView list, int position) {
        // Selecting first lays the row out, so shownItem finds a child on screen.
        list.setSelection(position); // scrolled to, as a user does
        View row = shownItem(list, position);
        EditText et = row.findViewById(R.id.settingbar_et_middle);
        // Editable rows show an EditText and the others a TextView; a hidden EditText falls back
        // to the label.
        TextView tv = et != null && et.getVisibility() == View.VISIBLE ? et : row.findViewById(R.id.settingbar_tv_middle);
        return ((TextView) shown(tv)).getText().toString();
    }

    static void clickRow(Activity activity, int position) {
        ListView list = activity.findViewById(R.id.listview);
        // The row is scrolled into view first, so tapItem can reach a laid-out child.
        list.setSelection(position);
        tapItem(list, position);
    }

    /** Turns the showing popup's wheel to index and confirms. */
    static void pick(PopupWindow popup, int index) {
        assertTrue(popup.isShowing());
        ((AbstractWheel) popup.getContentView().findViewById(R.id.wheel_center)).setCurrentItem(index);
        popup.getContentView().findViewById(R.id.actionbar_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into an editable row of the list as the user does: focus, then text. */
    static void typeRow(Activity activity, int position, String text) {
        ListView list = activity.findViewById(R.id.listview);
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        // getChildAt counts only laid-out children, so the list position is made relative to the
        // first visible one. For example, position 6 with first visible 3 gives child 3.
        EditText et = list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(R.id.settingbar_et_middle);
        // Focus comes before the text because the screens react to focus changes; the email code,
        // for instance, is checked when focus leaves the field.
        et.requestFocus();
        et.setText(text);
    }

    static File file(String path, byte[] data) throws IOException {
        // Absolute paths, such as the output path of a camera or crop intent, are used as they
        // are; relative ones go under the app's cache directory. Parent directories are made
        // first.
        File f = path.startsWith("/") ? new File(path) : new File(RuntimeEnvironment.getApplication().getCacheDir(), path);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) { out.write(data); }
        return f;
    }

    static byte[] fetch(String url) throws IOException {
        // Reads a stored file back over its URL, so tests can compare the uploaded bytes.
        try (InputStream in = new URL(url).openStream()) { return in.readAllBytes(); }
    }

    /** A picture through ImageActivity: taken with the camera or picked in the album, cropped (the crop writes its output file), uploaded. */
    static void picture(Activity caller, boolean camera) throws IOException {
        ImageActivity image = next(caller, ImageActivity.class);
        click(image, camera ? R.id.dialog_top_btn : R.id.dialog_mid_btn);
        Intent asked = shadowOf(image).getNextStartedActivity();
        if (camera) {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.getAction());
            // The camera writes its picture to the path the app passed as EXTRA_OUTPUT, and
            // answers with no data intent, as a camera app does.
            file(((Uri) asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath(), new byte[]{9, 9});
            shadowOf(image).receiveResult(asked, Activity.RESULT_OK, null);
        } else {
            assertEquals(Intent.ACTION_PICK, asked.getAction());
            // The album answers with the file URI of a two-byte picture.
            shadowOf(image).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file("album.jpg", new byte[]{7, 7}))));
        }
        Intent crop = shadowOf(image).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop writes a four-byte file at its EXTRA_OUTPUT path, so a four-byte upload proves
        // the cropped file was sent rather than the two-byte source.
        file(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath(), new byte[]{1, 2, 3, 4});
        shadowOf(image).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // ImageActivity finishes once the upload is answered; its result is then handed to the
        // caller.
        waitFor("picture upload", image::isFinishing);
        returnResult(caller, image);
    }

    /** The gallery: answers a media query with the file behind the content:// address. */
    public static class Gallery extends ContentProvider {
        /**
         * Set by the test to the file that the next query answers with.
         */
        static String path;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // A single-column cursor whose DATA value is `path`, so code that turns a content URI
            // into a file path gets the test's file.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Video.Media.DATA});
            c.addRow(new Object[]{path});
            return c;
        }
        @Override public String getType(Uri uri) { return "video/mp4"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    // ---- jobs ----

    @Test
    public void calculatorShowsTheMonthlyPlanAndLeadsToTheChecklist() {
        TabMainActivity tabs = loginAs("STUDENT");
        calculator(tabs);
        DreamCreateTipActivity tip = next(tabs, DreamCreateTipActivity.class);
        ListView list = tip.findViewById(R.id.listview);
        clickRow(tip, 0);
        // The wheel indices picked here give the loan type, amount and term that the subtitle
        // assertions below check.
        pick(tip.popupWindow, 4);
        clickRow(tip, 1);
        pick(tip.popupWindow, 4);
        clickRow(tip, 2);
        pick(tip.popupWindow, 3);
        assertEquals("学费", subtitle(list, 0));
        assertEquals("5000", subtitle(list, 1));
        assertEquals("12个月", subtitle(list, 2));
        assertEquals("12", text(tip, R.id.tv_left_money));
        assertEquals("33", text(tip, R.id.tv_middle_money));
        assertEquals("5396", text(tip, R.id.tv_right_money));
        assertEquals("最后一次偿还金额(本金+利息)：￥5033", text(tip, R.id.tv_last_pay));
        assertEquals("利息折算：46，页数：6", text(tip, R.id.tv_record));
        // tv_left shows the repayment plan; tv_right opens the checklist and finishes the
        // calculator.
        click(tip, R.id.tv_left);
        assertEquals(View.VISIBLE, tip.findViewById(R.id.ll_repay_plan).getVisibility());
        click(tip, R.id.tv_right);
        next(tip, DreamCreateSummaryActivity.class);
        assertTrue(tip.isFinishing());
    }

    @Test
    public void mentorCannotApplyAndReadsTheLoanTypes() {
        TabMainActivity tabs = loginAs("TEACHER");
        calculator(tabs);
        DreamCreateTipActivity tip = next(tabs, DreamCreateTipActivity.class);
        // A teacher cannot apply: the apply button is disabled, though the loan-type introduction
        // can still be opened.
        assertFalse(tip.findViewById(R.id.tv_right).isEnabled());
        click(tip, R.id.actionbar_right);
        DreamIntroduceActivity types = next(tip, DreamIntroduceActivity.class);
        ListView list = types.findViewById(R.id.listview);
        assertEquals(3, list.getCount());
        assertEquals("与学业或兴趣相关", subtitle(list, 0));
        assertEquals("￥1000 ~ ￥10,000", subtitle(list, 1));
    }

    @Test
    public void checklistOpensStepsInOrderAndSubmitsTheCompleteApplication() throws Exception {
        ActivityController<DreamCreateSummaryActivity> c = checklist(loginAs("STUDENT"));
        DreamCreateSummaryActivity summary = c.get();
        User u = me();
        // A notice dialog is showing when the checklist opens, and its confirm button dismisses
        // it.
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        notice.findViewById(R.id.dialog_confirm).performClick();
        assertFalse(notice.isShowing());
        assertEquals("您所在的学校：", text(summary, R.id.tv_school));
        click(summary, R.id.ll_cover);
        ListView list = summary.findViewById(R.id.listview);
        // Three rows before the real-name check, and five once it and the other steps are done.
        assertEquals(3, list.getCount());
        assertEquals("未认证", subtitle(list, 0));
        assertEquals("未填写", subtitle(list, 1));
        // Rows 1 and 2 require the real-name check first; row 0 opens the nickname screen, the
        // first step of that check.
        clickRow(summary, 1);
        assertEquals("您还未实名认证！", toast());
        clickRow(summary, 2);
        assertEquals("您还未实名认证！", toast());
        clickRow(summary, 0);
        next(summary, NicknameActivity.class);
        // Submitting an incomplete application is refused with the toast below.
        click(summary, R.id.bt);
        assertEquals("借款申请资料还未完成填写或正在审核", toast());

        // Born in 2010, so the ID makes the user under 18, and the education step refuses with the
        // age toast.
        verify(u, "20100101");
        resume(c);
        clickRow(summary, 1);
        assertEquals("未满18周岁不能借款喔!", toast());

        // The ID card is cleared before the user is verified again with an adult birth date.
        u.idCard = null;
        verify(u, "19950101");
        educate(u);
        String dreamId = loanText(u, new JSONObject());
        campusEmail(u, "xiaoming@pku.edu.cn");
        papers(u);
        resume(c);
        assertEquals(5, list.getCount());
        assertEquals("已认证", subtitle(list, 0));
        assertEquals("已填写", subtitle(list, 1));
        assertEquals("已填写", subtitle(list, 2));
        assertEquals("已认证", subtitle(list, 3));
        assertEquals("已填写", subtitle(list, 4));

        TextView tip = summary.findViewById(R.id.tv_tip);
        ((Spanned) tip.getText()).getSpans(0, tip.length(), ClickableSpan.class)[0].onClick(tip);
        Intent agreement = shadowOf(summary).getNextStartedActivity();
        assertEquals(WebPageBrowserWebWithTitleActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("file:///android_asset/index.html", agreement.getStringExtra("url"));

        click(summary, R.id.bt);
        // After a successful submission the checklist reloads its status, which turns the
        // education and papers rows to "审核中" and makes the server status AUDIT_STATUS.
        waitFor("submitted", () -> "借款申请提交成功，即将审核！".equals(toast()));
        waitForRequests(); // the status reloads
        assertEquals("AUDIT_STATUS", server.dream(dreamId).status);
        assertEquals("审核中", subtitle(list, 1));
        assertEquals("审核中", subtitle(list, 4));
        // While the application is under audit, a second submission is refused.
        click(summary, R.id.bt);
        assertEquals("借款申请资料还未完成填写或正在审核", toast());
    }

    @Test
    public void educationIsPickedCheckedLocatedAndLocked() throws Exception {
        TabMainActivity tabs = loginAs("STUDENT");
        verify(me(), "19950101");
        ActivityController<DreamCreateSummaryActivity> c = checklist(tabs);
        DreamCreateSummaryActivity summary = c.get();
        clickRow(summary, 1);
        DreamCreateEducationActivity left = next(summary, DreamCreateEducationActivity.class);
        waitFor("schools", () -> left.educationList != null);
        click(left, R.id.actionbar_left);
        destroy(left); // a screen that was left hears no more locations
        clickRow(summary, 1);
        DreamCreateEducationActivity edu = next(summary, DreamCreateEducationActivity.class);
        waitFor("schools", () -> edu.educationList != null);
        ListView list = edu.findViewById(R.id.listview);
        // The institute row cannot be opened before a school is picked.
        clickRow(edu, 2);
        assertEquals("请先选择就读学校", toast());

        clickRow(edu, 0);
        // dialog_tv_1 in the degree popup gives 本科.
        edu.popupWindow.getContentView().findViewById(R.id.dialog_tv_1).performClick();
        clickRow(edu, 1);
        // Wheel index 1 in the school list is 清华大学. Its institutes are then requested, and the
        // institute row shows the first one until another is picked.
        pick(edu.popupWindow, 1);
        waitForRequests(); // the school's institutes
        assertEquals("计算机科学与技术系", subtitle(list, 2));
        clickRow(edu, 2);
        pick(edu.popupWindow, 1);
        // A one-digit student number, so the submit below is refused for it once the location is
        // set.
        typeRow(edu, 3, "1");
        typeRow(edu, 6, "紫荆公寓5号楼302");
        clickRow(edu, 4);
        // Wheel index 2016 − 1980 = 36 gives the entry year 2016 asserted below.
        pick(edu.popupWindow, 2016 - 1980);
        clickRow(edu, 5);
        // Confirms the graduation wheel unchanged; its default is the later of 2015 and the
        // current year.
        edu.popupWindow.getContentView().findViewById(R.id.actionbar_right).performClick();
        assertEquals("本科", subtitle(list, 0));
        assertEquals("清华大学", subtitle(list, 1));
        assertEquals("经济管理学院", subtitle(list, 2));
        assertEquals("2016", subtitle(list, 4));
        assertEquals(String.valueOf(Math.max(2015, Calendar.getInstance().get(Calendar.YEAR))), subtitle(list, 5));

        click(edu, R.id.bt_submit);
        // The form cannot be submitted before the location has been found.
        assertEquals("信息不全", toast());
        LocationManager lm = (LocationManager) edu.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(35.0); // near no place of the server's table
        fix.setLongitude(100.0);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // Counting toasts shows that the failed lookup produces exactly one toast.
        int toasts = ShadowToast.shownToastCount();
        click(edu, R.id.tv_location_start);
        waitFor("no place", () -> "服务端网络定位失败".equals(toast()));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("此操作请在校园内进行以便", text(edu, R.id.tv_location_result));
        // A second fix that the server can place; the result text then becomes that place's
        // address.
        fix.setLatitude(30.2640);
        fix.setLongitude(120.1225);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        click(edu, R.id.tv_location_start);
        waitFor("location", () -> text(edu, R.id.tv_location_result).equals("中国浙江省杭州市西湖区余杭塘路866号 "));
        click(edu, R.id.bt_submit);
        // The student number must be 2 to 12 digits, so "1" is refused.
        assertEquals("请填写2~12个数字的学号", toast());
        typeRow(edu, 3, "2016011234");
        click(edu, R.id.bt_submit);
        // Once saved, the screen locks (submit disabled, cover shown) and returns RESULT_OK.
        waitFor("saved", () -> !edu.findViewById(R.id.bt_submit).isEnabled());
        assertEquals(View.VISIBLE, edu.findViewById(R.id.tv_cover).getVisibility());
        assertEquals(Activity.RESULT_OK, shadowOf(edu).getResultCode());
        User u = me();
        assertEquals("INIT_STATUS", u.educationStatus);
        assertEquals("清华大学", u.dreamEducation.getString("school"));
        assertEquals("经济管理学院", u.dreamEducation.getString("institute"));
        assertEquals("BENKE", u.dreamEducation.getString("userDegrees"));
        assertEquals("2016011234", u.dreamEducation.getString("studentID"));
        assertEquals("紫荆公寓5号楼302", u.dreamEducation.getString("dormitoryNum"));
        assertEquals("中国浙江省杭州市西湖区余杭塘路866号 ", u.dreamEducation.getString("location"));

        resume(c);
        assertEquals("已填写", subtitle(summary.findViewById(R.id.listview), 1));
        clickRow(summary, 1);
        // A new education screen loads the saved values from the server and stays locked.
        DreamCreateEducationActivity saved = next(summary, DreamCreateEducationActivity.class);
        ListView rows = saved.findViewById(R.id.listview);
        waitForRequests(); // the saved education
        assertEquals("清华大学", subtitle(rows, 1));
        assertEquals("经济管理学院", subtitle(rows, 2));
        assertEquals("2016", subtitle(rows, 4));
        assertEquals("紫荆公寓5号楼302", subtitle(rows, 6));
        assertEquals(text(edu, R.id.tv_location_result), text(saved, R.id.tv_location_result));
        assertFalse(saved.findViewById(R.id.bt_submit).isEnabled());
    }

    @Test
    public void loanTextWithAPickedVideoIsUploadedAndSaved() throws Exception {
        TabMainActivity tabs = loginAs("STUDENT");
        User u = me();
        verify(u, "19950101");
        DreamCreateSummaryActivity summary = checklist(tabs).get();
        clickRow(summary, 2);
        DreamCreateContentActivity content = next(summary, DreamCreateContentActivity.class);
        clickRow(content, 0);
        // Wheel index 5 in the type popup gives the type code SHENGHUOFEI and index 2 in the
        // amount popup gives 3000, as the server record shows below.
        pick(content.popupWindow, 5);
        clickRow(content, 1);
        pick(content.popupWindow, 2);
        type(content, R.id.et_right_short, "买书");
        click(content, R.id.bt_submit);
        // The short description must be 4 to 25 characters, and a two-character one is refused.
        assertEquals("请填写4~25个字符的借款简介", toast());
        type(content, R.id.et_right_short, "下学期的生活费");
        type(content, R.id.et_right_long, "父母务农收入有限，下学期的生活费还差三千元");
        type(content, R.id.et_right_source, "课余做家教的收入按月还款");

        click(content, R.id.bt_video);
        VideoActivity video = next(content, VideoActivity.class);
        click(video, R.id.dialog_mid_btn);
        Intent gallery = shadowOf(video).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        byte[] clip = "a 15 second clip".getBytes();
        File picked = file("clip.mp4", clip);
        Gallery.path = picked.getPath();
        Robolectric.setupContentProvider(Gallery.class, "media");
        // A duration of 15000 ms and a frame at 1000000 µs, so the app can check the clip's length
        // and take a cover picture from it.
        ShadowMediaMetadataRetriever.addMetadata(picked.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "15000");
        ShadowMediaMetadataRetriever.addFrame(picked.getPath(), 1000000L, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        shadowOf(video).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/video/media/7")));
        returnResult(content, video);
        assertEquals(View.VISIBLE, content.findViewById(R.id.iv_play_cover).getVisibility());

        click(content, R.id.bt_submit);
        // Saving uploads the video and cover and finishes the screen.
        waitFor("saved", content::isFinishing);
        assertEquals("视频上传成功！", toast());
        Dream d = u.application;
        assertEquals("SHENGHUOFEI", d.typeCode);
        assertEquals(3000, d.amount);
        assertEquals(3, d.months);
        assertEquals("下学期的生活费", d.shortDescription);
        // The stored video has exactly the clip's bytes, the cover is a stored file and a
        // persistentId was set.
        assertEquals(new String(clip), new String(fetch(server.host() + "/files/" + d.videoPath)));
        assertTrue(d.videoPic.startsWith(server.host() + "/files/"));
        assertFalse(d.persistentId.isEmpty());
    }

    @Test
    public void savingTheLoadedApplicationKeepsItsVideoAndTerm() throws Exception {
        TabMainActivity tabs = loginAs("STUDENT");
        User u = me();
        verify(u, "19950101");
        String cover = server.storeFile("cover.jpg", new byte[]{5});
        // The loaded application already has a video, a cover and a persistentId; saving after a
        // text edit must keep all three and the six-month term.
        loanText(u, new JSONObject().put("videoPath", "earlier.mp4").put("videoPic", cover).put("persistentId", "z42"));
        DreamCreateSummaryActivity summary = checklist(tabs).get();
        clickRow(summary, 2);
        DreamCreateContentActivity content = next(summary, DreamCreateContentActivity.class);
        ListView list = content.findViewById(R.id.listview);
        waitForRequests(); // the application
        // The term row reads "6个月", from the dueTime 6 sent by loanText.
        assertEquals("6个月", subtitle(list, 2));
        assertEquals("学费", subtitle(list, 0));
        assertEquals("交下学期学费", text(content, R.id.et_right_short));
        assertEquals(View.VISIBLE, content.findViewById(R.id.iv_play_cover).getVisibility());
        type(content, R.id.et_right_short, "交下学期的学费");
        click(content, R.id.bt_submit);
        waitFor("saved", content::isFinishing);
        Dream d = u.application;
        assertEquals("交下学期的学费", d.shortDescription);
        assertEquals(6, d.months);
        assertEquals("earlier.mp4", d.videoPath);
        assertEquals(cover, d.videoPic);
        assertEquals("z42", d.persistentId);
    }

    @Test
    public void identityPapersAreTakenUploadedAndLocked() throws Exception {
        TabMainActivity tabs = loginAs("STUDENT");
        User u = me();
        verify(u, "19950101");
        educate(u);
        loanText(u, new JSONObject());
        DreamCreateSummaryActivity summary = checklist(tabs).get();
        clickRow(summary, 4);
        DreamCreateAuthActivity auth = next(summary, DreamCreateAuthActivity.class);
        waitFor("papers", () -> auth.certInfo != null);
        // Submitting with no papers is refused.
        click(auth, R.id.bt_submit);
        assertEquals("信息不全或不正确", toast());
        click(auth, R.id.rl_title_1);
        DreamCreateAuthDemoActivity demo = next(auth, DreamCreateAuthDemoActivity.class);
        // The demo pager shows its page as "n/5".
        assertEquals("1/5", text(demo, R.id.tv_tip));
        ((ViewPager) demo.findViewById(R.id.v_Pager)).setCurrentItem(4);
        assertEquals("5/5", text(demo, R.id.tv_tip));

        int[] frames = {R.id.fl_1_1, R.id.fl_1_2, R.id.fl_1_3, R.id.fl_2_1, R.id.fl_3_1};
        // Five picture frames: the first is taken with the camera and the rest are picked in the
        // album, so both routes of picture() run.
        for (int i = 0; i < frames.length; i++) {
            click(auth, frames[i]);
            picture(auth, i == 0);
        }
        // The last frame now shows its picture instead of its placeholder text.
        assertEquals(View.VISIBLE, auth.findViewById(R.id.iv_3_1).getVisibility());
        assertEquals(View.GONE, auth.findViewById(R.id.tv_3_1).getVisibility());
        click(auth, R.id.bt_submit);
        waitFor("saved", () -> !auth.findViewById(R.id.bt_submit).isEnabled());
        assertEquals("身份资料上传成功！", toast());
        assertEquals(View.VISIBLE, auth.findViewById(R.id.tv_cover).getVisibility());
        assertEquals("INIT_STATUS", u.certificationStatus);
        // Each stored paper is four bytes long, the size of the cropped file.
        for (String key : PAPERS) assertEquals(4, fetch(u.certification.getString(key)).length);
    }

    @Test
    public void campusEmailIsVerifiedWithTheMailedCode() throws Exception {
        TabMainActivity tabs = loginAs("STUDENT");
        User u = me();
        verify(u, "19950101");
        educate(u);
        loanText(u, new JSONObject());
        ActivityController<DreamCreateSummaryActivity> c = checklist(tabs);
        DreamCreateSummaryActivity summary = c.get();
        clickRow(summary, 3);
        EmailActivity email = next(summary, EmailActivity.class);
        // An address outside the campus domains is refused before any request.
        type(email, R.id.et_email, "xiaoming@gmail.com");
        click(email, R.id.tv_code);
        assertEquals("您的邮箱不是校园邮箱！", toast());
        // This address passes the app's check, but the server sends no code for it: lastCode stays
        // null.
        type(email, R.id.et_email, "xiaoming@notpku.edu.cn");
        click(email, R.id.tv_code);
        waitForRequests();
        assertNull(server.lastCode("xiaoming@notpku.edu.cn"));
        type(email, R.id.et_email, "xiaoming@pku.edu.cn");
        click(email, R.id.tv_code);
        waitFor("code sent", () -> "验证码已发送到您的邮箱！".equals(toast()));
        assertFalse(email.findViewById(R.id.tv_code).isEnabled());
        // After a code is sent, the code button stays disabled and counts down.
        waitFor("countdown", () -> text(email, R.id.tv_code).endsWith("秒后重新获取"));

        // A wrong code is checked and toasted when focus leaves the code field.
        EditText code = email.findViewById(R.id.et_code);
        code.requestFocus();
        code.setText("1234");
        email.findViewById(R.id.et_email).requestFocus();
        assertEquals("验证码错误！", toast());
        type(email, R.id.et_code, server.lastCode("xiaoming@pku.edu.cn"));
        click(email, R.id.bt_submit);
        waitFor("verified", () -> "认证成功！".equals(toast()));
        // After verification the code section is hidden, and the server holds the email as
        // activated.
        assertEquals(View.GONE, email.findViewById(R.id.ll_code).getVisibility());
        assertTrue(u.emailActived);
        assertEquals("xiaoming@pku.edu.cn", u.email);

        resume(c);
        ListView list = summary.findViewById(R.id.listview);
        assertEquals("已认证", subtitle(list, 3));
        clickRow(summary, 3);
        EmailActivity again = next(summary, EmailActivity.class);
        // Reopened after verification, the screen shows the saved email with submit disabled.
        assertEquals("xiaoming@pku.edu.cn", text(again, R.id.et_email));
        assertFalse(again.findViewById(R.id.bt_submit).isEnabled());
    }

    @Test
    public void realNameCheckVerifiesTheUserAndOpensTheCustodyNote() throws Exception {
        // Another user is verified with an ID first, so typing that ID later meets the "already
        // exists" answer.
        String taken = verify(server.addUser(newMobile(), "abc123", "STUDENT"), "19950101");
        ActivityController<DreamCreateSummaryActivity> c = checklist(loginAs("STUDENT"));
        DreamCreateSummaryActivity summary = c.get();
        User u = me();
        clickRow(summary, 0);
        NicknameActivity nick = next(summary, NicknameActivity.class);
        // The nickname field starts with the user's mobile number.
        assertEquals(u.mobile, text(nick, R.id.et_nickname));
        // Too short; nicknames must be 6 to 20 characters.
        type(nick, R.id.et_nickname, "小明");
        click(nick, R.id.tv_right);
        assertEquals("昵称应为6~20个字符（中文、英文或数字）", toast());
        type(nick, R.id.et_nickname, "小明同学2026");
        click(nick, R.id.tv_right);
        AuthActivity auth = next(nick, AuthActivity.class);
        type(auth, R.id.et_realname, "王小明");
        type(auth, R.id.et_id, taken);
        // Typing the ID triggers the server check; a taken ID keeps the confirm button disabled,
        // and a free one enables it.
        waitFor("taken ID", () -> "身份证号已存在".equals(toast()));
        assertFalse(auth.findViewById(R.id.bt).isEnabled());
        type(auth, R.id.et_id, "320102199901015678");
        waitFor("free ID", () -> auth.findViewById(R.id.bt).isEnabled());
        click(auth, R.id.tv_upay);
        next(auth, UpayIntroduceActivity.class);
        click(auth, R.id.bt);
        waitFor("verified", auth::isFinishing);
        assertEquals("实名认证成功！", toast());
        // Handing the check's result to the nickname screen makes it finish with RESULT_OK as
        // well.
        returnResult(nick, auth);
        assertEquals(Activity.RESULT_OK, shadowOf(nick).getResultCode());
        assertTrue(nick.isFinishing());
        assertEquals("王小明", u.realName);
        assertEquals("320102199901015678", u.idCard);
        assertEquals("小明同学2026", u.nickName);
        // After verification, AppPrefs holds this user's id.
        assertEquals(u.id, AppPrefs.getUserId());

        resume(c);
        ListView list = summary.findViewById(R.id.listview);
        assertEquals("已认证", subtitle(list, 0));
        clickRow(summary, 0);
        AuthActivity shown = next(summary, AuthActivity.class);
        // Once verified, the screen shows the name and ID masked and hides the confirm button.
        assertEquals("王**", text(shown, R.id.et_realname));
        assertEquals("320102****0101****", text(shown, R.id.et_id));
        assertEquals(View.GONE, shown.findViewById(R.id.bt).getVisibility());
    }
}
