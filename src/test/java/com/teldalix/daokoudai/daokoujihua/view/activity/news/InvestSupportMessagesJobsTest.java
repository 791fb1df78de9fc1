/*
 * Drives the app's invest, support, messages, recruiting and push flows end to end under
 * Robolectric, against a server object whose User and Dream records each test seeds beforehand and
 * inspects afterwards. Static helpers build students with one education entry, address list rows
 * past header views, click and then idle the main looper, and wait for asynchronous answers before
 * asserting. Each test logs in with loginAs, moves between screens by clicking, and takes each
 * started activity with next, so the order of calls follows what a user would do. After the UI
 * acts, the tests check server-side effects directly on the records: invested sums, balances,
 * support and interview statuses, the blacklist and the device token.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.AppTestBase;
import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.user.UserCache;
import com.teldalix.daokoudai.daokoujihua.control.app.AppRoot;
import com.teldalix.daokoudai.daokoujihua.control.service.PushIntentService;
import com.teldalix.daokoudai.daokoujihua.storage.prefs.AppPrefs;
import com.teldalix.daokoudai.daokoujihua.view.activity.account.EducationListActivity;
import com.teldalix.daokoudai.daokoujihua.view.activity.account.NicknameActivity;
import com.teldalix.daokoudai.daokoujihua.view.activity.account.RechargeWithdrawActivity;
import com.teldalix.daokoudai.daokoujihua.view.activity.common.MessageDetailsActivity;
import com.teldalix.daokoudai.daokoujihua.view.activity.common.WebPageBrowserWebNoTitleActivity;
import com.teldalix.daokoudai.daokoujihua.view.activity.dream.DreamDetailActivity;
import com.teldalix.daokoudai.daokoujihua.view.activity.dream.DreamFragment;
import com.teldalix.daokoudai.daokoujihua.view.activity.dream.DreamInvestActivity;
import com.teldalix.daokoudai.daokoujihua.view.activity.dream.SupportActionActivity;
import com.teldalix.daokoudai.daokoujihua.view.activity.dream.SupportCompleteActivity;
import com.teldalix.daokoudai.daokoujihua.view.activity.welcome.TabMainActivity;
import com.teldalix.daokoudai.daokoujihua.view.widget.refresh.RefreshForSwipeListView;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.BaseShareContent;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Dream;
import stubserver.User;

/**
 * server, loginAs, next, click, type, tap, waitFor, toast, shown, shownItem, launch and newMobile
 * are used unqualified and without static imports, so they come from AppTestBase or its
 * supertypes.
 */
public class InvestSupportMessagesJobsTest extends AppTestBase {

    /** A student whose education is one degree at one school (the server's read form). */
    static User student(String realName, String degree, String school) throws Exception {
        // Each call registers a new user under a fresh mobile number with role STUDENT. The real
        // name is set afterwards because addUser does not take it.
        User u = server.addUser(newMobile(), "abc123", "STUDENT");
        u.realName = realName;
        return study(u, degree, school);
    }

    /**
     * Mutates and returns the same User, so calls can be nested, as in server.addDream(study(me(),
     * ...), ...).
     */
    static User study(User u, String degree, String school) throws Exception {
        // The educationId is derived only from the user id, so calling study twice for one user
        // adds a second entry with the same id, which supportNeedsTheSameSchoolAndTheRealName
        // does. The degree is stored as a code string such as "BENKE", and the school year is a
        // fixed millisecond time wrapped in an object under "time".
        u.educations.put(new JSONObject().put("educationId", "e" + u.id).put("school", school).put("major", "计算机")
                .put("userDegrees", degree).put("schoolYear", new JSONObject().put("time", 1346428800000L)));
        return u;
    }

    /** The server's record of the logged-in user. */
    static User me() {
        // Works only after loginAs, because it takes the name from UserCache and looks up the
        // server record with the same name.
        return server.user(UserCache.getInstance().getValue().getName());
    }

    static void send(User u, String method, JSONObject params) throws Exception {
        JSONObject answer = server.send(u, method, params);
        // The && stops a null answer before getBoolean, so a missing answer fails the assertion
        // with the method name instead of throwing a NullPointerException.
        assertTrue(method + " " + answer, answer != null && answer.getBoolean("success"));
    }

    static int rows(ListView list) {
        // Counts only adapter data rows. For example, a list with one header, eleven items and one
        // footer has getCount 13 and gives 11.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    static View row(ListView list, int position) {
        // Adds the header count because adapter positions include headers. Passing a null
        // convertView makes a fresh, detached row view, which is fine for reading texts but is not
        // the view the list displays.
        return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
    }

    static String text(View root, int id) {
        // Throws if the id is missing under root (NullPointerException) or is not a TextView
        // (ClassCastException).
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void clickRow(ListView list, int position) {
        // performItemClick takes the header-adjusted position and the matching item id, mirroring
        // what ListView passes to its listener.
        int p = position + list.getHeaderViewsCount();
        list.performItemClick(row(list, position), p, list.getAdapter().getItemId(p));
        // Idling runs the posted click work, such as startActivity, so a following next() can find
        // the started activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void clickIn(View root, int id) {
        tap(root.findViewById(id));
    }

    static View shownRow(ListView list, int position) {
        // Unlike row, hands the header-adjusted position to shownItem instead of inflating a
        // detached view. Tests use it where a child of the row is clicked or checked with isShown.
        return shownItem(list, position + list.getHeaderViewsCount());
    }

    /** Waits until an answer fills the text view (the one progress dialog is closed by any screen's answer). */
    static void waitText(String what, Activity activity, int id) {
        // Empty text means no answer has arrived yet, so any non-empty value ends the wait.
        waitFor(what, () -> text(activity, id).length() > 0);
    }

    /** Waits until the borrower's degrees have answered: they mark the bachelor icon as choosable. */
    static void waitDegrees(String what, Activity support) {
        // Compares the resource id the icon's drawable was created from, since the drawable object
        // itself says nothing about which image it is.
        waitFor(what, () -> shadowOf(((ImageView) support.findViewById(R.id.iv_support_benke)).getDrawable())
                .getCreatedFromResId() == R.drawable.ic_support_benke_u);
    }

    /** Clicks and waits for the toast the answer shows. */
    static void clickForToast(String what, Activity activity, int id) {
        // The toast count is taken before the click so that an earlier toast with the same text
        // cannot end the wait.
        int toasts = ShadowToast.shownToastCount();
        click(activity, id);
        waitFor(what, () -> ShadowToast.shownToastCount() > toasts);
    }

    /** The newest dream in the dreams tab (its first page), opened. */
    static DreamDetailActivity openNewestDream(TabMainActivity tabs) throws Exception {
        // DreamFragment keeps its list in a private field read here by reflection. Renaming that
        // field makes getDeclaredField throw NoSuchFieldException.
        Field field = DreamFragment.class.getDeclaredField("dreamListView");
        field.setAccessible(true);
        // Index 1 of tabs.fragments is the dreams fragment. newsTab relies on index 0 being the
        // messages fragment.
        ListView dreams = (ListView) field.get(tabs.fragments.get(1));
        waitFor("dreams", () -> rows(dreams) > 0);
        clickRow(dreams, 0);
        DreamDetailActivity detail = next(tabs, DreamDetailActivity.class);
        // tv_dream_bottom stays empty until the detail answer arrives, so filling it shows the
        // screen has loaded.
        waitText("dream detail", detail, R.id.tv_dream_bottom);
        return detail;
    }

    /** The messages tab, shown. */
    static RefreshForSwipeListView newsTab(TabMainActivity tabs) {
        // the main tabs' own group follows the content (the dreams tab holds another tab_group)
        ViewGroup tabGroup = (ViewGroup) ((ViewGroup) tabs.findViewById(R.id.tab_content).getParent()).getChildAt(1);
        // The group's first child is the messages tab button. A real click is used so the tab's
        // own switching code runs.
        tabGroup.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The generic findViewById lets the result be returned directly as
        // RefreshForSwipeListView.
        return tabs.fragments.get(0).getView().findViewById(R.id.listview);
    }

    /** Plays the billing stand-in page as the WebView would: its answer sends the page back to the caller. */
    static void payPageAnswers(WebPageBrowserWebNoTitleActivity page, Activity caller) throws Exception {
        // Asks for the page URL without following redirects, so the Location header gives the
        // address the server sends the browser back to.
        HttpURLConnection c = (HttpURLConnection) new URL(page.getIntent().getStringExtra("url")).openConnection();
        c.setInstanceFollowRedirects(false);
        String back = c.getHeaderField("Location");
        c.disconnect();
        WebView web = page.findViewById(R.id.webview);
        // Hands that address to the page's WebViewClient as the start of a navigation, which is
        // where the activity recognises the return and finishes.
        shadowOf(web).getWebViewClient().onPageStarted(web, back, null);
        assertTrue(page.isFinishing());
        // Robolectric does not route results by itself, so the finished page's result code and
        // intent are delivered to the caller by hand. Idling then runs the caller's result
        // handling.
        shadowOf(caller).receiveResult(page.getIntent(), shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mentorInvestsOnlyOncePaid() throws Exception {
        Dream dream = server.addDream(student("张三", "BENKE", "北京大学"), "学费");
        User mentor = server.addUser(newMobile(), "abc123", "TEACHER");
        // The ID number is only a value the server record holds. Its presence makes the
        // account-extra link open the recharge screen directly, unlike
        // investAmountAndMessageRules.
        mentor.idCard = "110101199001011234"; // real-name checked, so the custody account is open
        mentor.available = 3000;
        TabMainActivity tabs = loginAs(mentor);
        AppPrefs.setAuth(true); // the real-name check (AuthActivity) was passed on this device
        DreamDetailActivity detail = openNewestDream(tabs);
        click(detail, R.id.bt_right);
        DreamInvestActivity invest = next(detail, DreamInvestActivity.class);
        waitText("invest info", invest, R.id.tv_invest_account_right);
        // 3000 is the available balance set above and is shown on the screen as received from the
        // server.
        assertEquals("3000", text(invest, R.id.tv_invest_account_right));
        assertEquals("5000", text(invest, R.id.tv_invest_dream_right));
        // The invest screen stays open under RechargeWithdrawActivity and is used again below.
        click(invest, R.id.tv_invest_account_extra);
        next(invest, RechargeWithdrawActivity.class);

        type(invest, R.id.et_invest_count, "2000");
        click(invest, R.id.bt_submit);
        WebPageBrowserWebNoTitleActivity page = next(invest, WebPageBrowserWebNoTitleActivity.class);
        // No payment was marked for this first order, so the return from the page must neither
        // close the screen nor report success, and nothing is invested.
        payPageAnswers(page, invest);
        assertFalse(invest.isFinishing());
        assertNotEquals("投资成功！", toast());
        assertEquals(0, dream.invested(), 0);

        click(invest, R.id.bt_submit);
        page = next(invest, WebPageBrowserWebNoTitleActivity.class);
        // Payment is marked by the page URL, so only this second order counts as paid.
        server.markPaid(page.getIntent().getStringExtra("url"));
        payPageAnswers(page, invest);
        assertEquals("投资成功！", toast());
        assertTrue(invest.isFinishing());
        assertEquals(2000, dream.invested(), 0);
        // The balance drops by the invested sum: 3000 − 2000 = 1000.
        assertEquals(1000, mentor.available, 0);
    }

    @Test
    public void investAmountAndMessageRules() throws Exception {
        server.addDream(student("张三", "BENKE", "北京大学"), "学费");
        TabMainActivity tabs = loginAs("TEACHER");
        me().available = 3000;
        AppPrefs.setAuth(true);
        DreamDetailActivity detail = openNewestDream(tabs);
        click(detail, R.id.bt_right);
        DreamInvestActivity invest = next(detail, DreamInvestActivity.class);
        waitText("invest info", invest, R.id.tv_invest_account_right);
        View submit = invest.findViewById(R.id.bt_submit);
        // Each bad amount must be rejected as soon as it is typed, before any request: submit is
        // disabled and the field carries an error.
        for (String bad : new String[] {"1500", "01000", "6000"}) {
            type(invest, R.id.et_invest_count, bad);
            assertFalse(bad, submit.isEnabled());
            assertNotNull(bad, ((TextView) invest.findViewById(R.id.et_invest_count)).getError());
        }
        type(invest, R.id.et_invest_count, "4000");
        assertTrue(submit.isEnabled());
        // 4000 passes the input checks but exceeds the 3000 balance, so the server's answer
        // produces the insufficient-balance toast, which is why this click waits for it.
        clickForToast("invest confirm", invest, R.id.bt_submit);
        assertEquals("账户余额不足", toast());

        type(invest, R.id.et_invest_count, "2000");
        type(invest, R.id.et_invest_message, "好");
        // No wait is needed because the message-length toast must appear during the click itself.
        // Here the message is a single character and the amount is valid.
        click(invest, R.id.bt_submit);
        assertEquals("请填写2~40个字符的导师寄语！", toast());

        // This user has no idCard, unlike the mentor in mentorInvestsOnlyOncePaid, so the same
        // link first shows a dialog whose positive button leads to NicknameActivity.
        click(invest, R.id.tv_invest_account_extra);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        next(invest, NicknameActivity.class);
    }

    @Test
    public void studentSupportsAClassmate() throws Exception {
        Dream dream = server.addDream(student("张三", "BENKE", "北京大学"), "学费");
        TabMainActivity tabs = loginAs("STUDENT");
        // Gives the logged-in student the same degree and school as the dream's owner, which the
        // degree check on the support screen requires.
        study(me(), "BENKE", "北京大学");
        DreamDetailActivity detail = openNewestDream(tabs);
        // The support action stays disabled until the detail answer says this user may support, so
        // tapping earlier would do nothing.
        waitFor("support allowed", () -> detail.findViewById(R.id.tv_station_action).isEnabled());
        tap(detail, "我要站台");
        SupportActionActivity support = next(detail, SupportActionActivity.class);
        waitDegrees("degrees", support);
        click(support, R.id.iv_support_benke);
        type(support, R.id.et_support_name, "张三");
        click(support, R.id.tv_support_right);
        // Step 2 appears only after the server accepts the degree and name from step 1.
        waitFor("step 2", () -> support.findViewById(R.id.ll_2).getVisibility() == View.VISIBLE);
        click(support, R.id.iv_top_yes);
        click(support, R.id.iv_bottom_yes);
        // This click leads to the summary that is checked next. The click after it submits the
        // support.
        click(support, R.id.tv_support_right);
        assertEquals("借款人真实姓名：张三", text(support, R.id.tv_support_name));
        assertEquals("你与借款人的关系：本科同学", text(support, R.id.tv_support_relation));
        shown(support.findViewById(R.id.et_support_reason));
        click(support, R.id.tv_support_right);
        SupportCompleteActivity complete = next(support, SupportCompleteActivity.class);
        assertEquals(1, dream.supports.size());
        assertEquals(me(), dream.supports.get(0).user);
        // The status string must match the server record exactly as it is written here.
        assertEquals("SUBMITTTING", dream.supports.get(0).status);

        // SHARES keeps every share made so far, so the count is taken first and the new entry is
        // read at that index.
        int shares = UMSocialService.SHARES.size();
        click(complete, R.id.bt_share);
        assertEquals(shares + 1, UMSocialService.SHARES.size());
        BaseShareContent shared = (BaseShareContent) UMSocialService.SHARES.get(shares).media.get(0);
        assertTrue(shared.getTitle(), shared.getTitle().contains("张三"));
        assertTrue(shared.getTargetUrl().endsWith("/getSupInvitation/" + dream.id));
        click(complete, R.id.actionbar_right);
        assertTrue(complete.isFinishing());
        // The support screen must finish with RESULT_OK even when the complete screen returns
        // RESULT_CANCELED, which is why a cancel is delivered here.
        shadowOf(support).receiveResult(complete.getIntent(), Activity.RESULT_CANCELED, null);
        assertTrue(support.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(support).getResultCode());

        // the request sent shows in the messages, without the answer buttons of one received
        ListView news = newsTab(tabs);
        // Two rows are the campus-recruiting row plus the request just sent, so the sent request
        // is at position 1.
        waitFor("sent request", () -> rows(news) == 2);
        clickRow(news, 1);
        NewsDetailActivity sent = next(tabs, NewsDetailActivity.class);
        waitFor("request", () -> rows(sent.listView) == 1);
        assertFalse(shownRow(sent.listView, 0).findViewById(R.id.ll_dialog_action).isShown());
    }

    @Test
    public void supportNeedsTheSameSchoolAndTheRealName() throws Exception {
        Dream dream = server.addDream(student("张三", "BENKE", "北京大学"), "学费");
        TabMainActivity tabs = loginAs("STUDENT");
        // A different school from the owner's, so the degree check in step 1 fails.
        User me = study(me(), "BENKE", "清华大学");
        DreamDetailActivity detail = openNewestDream(tabs);
        waitFor("support allowed", () -> detail.findViewById(R.id.tv_station_action).isEnabled());
        tap(detail, "我要站台");
        SupportActionActivity support = next(detail, SupportActionActivity.class);
        waitDegrees("degrees", support);
        click(support, R.id.iv_support_benke);
        type(support, R.id.et_support_name, "张四");
        click(support, R.id.tv_support_right);
        waitText("degree check", support, R.id.tv_support_tip);
        assertEquals("你还没有添加该教育经历，不能选择，请先", text(support, R.id.tv_support_tip));
        click(support, R.id.iv_support_add);
        EducationListActivity educations = next(support, EducationListActivity.class);
        // Adding an education must leave the support screen open so that it can take the result.
        assertFalse(support.isFinishing());

        study(me, "BENKE", "北京大学"); // added on the education screens
        // RESULT_OK from the education list makes the support screen reload the degrees, which
        // waitDegrees then awaits.
        shadowOf(support).receiveResult(educations.getIntent(), Activity.RESULT_OK, null);
        waitDegrees("degrees again", support);
        click(support, R.id.tv_support_right);
        waitFor("step 2", () -> support.findViewById(R.id.ll_2).getVisibility() == View.VISIBLE);
        click(support, R.id.iv_top_no);
        click(support, R.id.tv_support_right);
        // The previous click leads to the summary and this one submits. The name typed does not
        // match the owner's real name, so the server refuses and records no support.
        clickForToast("support", support, R.id.tv_support_right);
        assertEquals("借款人真实姓名不正确", toast());
        assertEquals(0, dream.supports.size());
    }

    @Test
    public void messagesTabPagesWithTheRecruitingRowFirst() throws Exception {
        TabMainActivity tabs = loginAs("STUDENT");
        Dream dream = server.addDream(study(me(), "BENKE", "北京大学"), "学费");
        // Eleven requests are one more than fit on the first page, as the row counts below show.
        for (int i = 1; i <= 11; i++) {
            User classmate = student("同学" + i, "BENKE", "北京大学");
            // An empty realName is sent, and the server still accepts these requests because send
            // asserts success.
            send(classmate, "saveSupCommit", new JSONObject().put("dreamId", dream.id).put("familiarity", "creditable")
                    .put("realName", "").put("message", "加油" + i).put("degree", "BENKE"));
        }
        RefreshForSwipeListView list = newsTab(tabs);
        // Eleven rows means the recruiting row plus ten requests. The newest request, from the
        // eleventh classmate, comes right after the recruiting row.
        waitFor("messages", () -> rows(list) == 11);
        assertEquals("校园招聘", text(row(list, 0), R.id.tv_top_left));
        assertEquals("同学11", text(row(list, 1), R.id.tv_top_left));
        assertEquals("加油11", text(row(list, 1), R.id.tv_middle));
        assertTrue(list.isLoadOpen());
        list.getOnLoadListener().onLoad();
        // Loading the next page appends the one remaining request, and because nothing is left,
        // loading is then closed.
        waitFor("page 2", () -> rows(list) == 12);
        assertEquals("同学1", text(row(list, 11), R.id.tv_top_left));
        assertFalse(list.isLoadOpen());
        // The listener is built directly around the messages fragment, which package access
        // allows. A refresh goes back to the first page only, so the count returns to 11.
        new NewsTabRefreshListener((NewsTabFragment) tabs.fragments.get(0)).onRefresh();
        waitFor("page 1 again", () -> rows(list) == 11);

        clickRow(list, 1);
        NewsDetailActivity detail = next(tabs, NewsDetailActivity.class);
        assertEquals("同学11", text(detail, R.id.actionbar_middle));
    }

    @Test
    public void ownerAnswersSupportAndInterviewRequests() throws Exception {
        TabMainActivity tabs = loginAs("STUDENT");
        User owner = study(me(), "BENKE", "北京大学");
        owner.realName = "张三";
        Dream dream = server.addDream(owner, "学费");
        User classmate = student("李四", "BENKE", "北京大学");
        send(classmate, "saveSupCommit", new JSONObject().put("dreamId", dream.id).put("familiarity", "creditable")
                .put("realName", "张三").put("message", "同学加油").put("degree", "BENKE"));
        User mentor = server.addUser(newMobile(), "abc123", "TEACHER");
        // Storing a file gives a picPath that the interview row later carries as its head image
        // tag.
        mentor.picPath = server.storeFile("head.png", new byte[] {1});
        send(mentor, "addInterview", new JSONObject().put("dreamId", dream.id));
        ListView list = newsTab(tabs);
        // Three rows: recruiting, the interview request at position 1 and the support request at
        // position 2.
        waitFor("messages", () -> rows(list) == 3);

        clickRow(list, 2);
        NewsDetailActivity supports = next(tabs, NewsDetailActivity.class);
        waitFor("support request", () -> rows(supports.listView) == 1);
        assertEquals("同学加油", text(row(supports.listView, 0), R.id.tv_dialog_message));
        clickIn(shownRow(supports.listView, 0), R.id.tv_dialog_yes);
        // Accepting takes two steps: the row's button opens a popup, and its confirm choice sends
        // the answer.
        tap(supports.popupWindow.getContentView(), "同意");
        waitFor("agreed", () -> text(row(supports.listView, 0), R.id.tv_dialog_result).equals("你已经同意了对方的请求。"));
        assertEquals("EFFECTIVE", dream.supports.get(0).status);

        clickRow(list, 1);
        NewsDetailActivity interviews = next(tabs, NewsDetailActivity.class);
        waitFor("interview request", () -> rows(interviews.listView) == 1);
        // The head image view keeps the requested path in the tag_first tag, which is how the test
        // checks which picture was asked for.
        assertEquals(mentor.picPath, row(interviews.listView, 0).findViewById(R.id.iv_head).getTag(R.id.tag_first));
        clickIn(shownRow(interviews.listView, 0), R.id.tv_dialog_interview_no);
        // This choice both refuses the interview and blacklists the mentor on the server, as the
        // two asserts below show.
        tap(interviews.popupWindow.getContentView(), "拒绝并屏蔽");
        waitFor("blocked", () -> text(row(interviews.listView, 0), R.id.tv_dialog_result).equals("你已经拒绝了对方的请求。"));
        assertEquals("BLOCK", dream.interviews.get(0).status);
        assertTrue(owner.blacklist.contains(mentor));
    }

    @Test
    public void campusRecruitingFromTheMessagesTab() {
        TabMainActivity tabs = loginAs("STUDENT");
        ListView news = newsTab(tabs);
        // A fresh student has no requests, so the only row is the campus-recruiting entry.
        waitFor("messages", () -> rows(news) == 1);
        clickRow(news, 0);
        RecruitListActivity recruits = next(tabs, RecruitListActivity.class);
        waitFor("recruiting", () -> rows(recruits.listView) == 1);
        View first = shownRow(recruits.listView, 0);
        assertEquals("蓝海科技2024校园招聘", text(first, R.id.tv_title_0));
        // fl is the clickable area inside the row, so the click goes to it rather than through
        // performItemClick.
        clickIn(first, R.id.fl);
        RecruitDetailActivity enterprise = next(recruits, RecruitDetailActivity.class);
        assertEquals("蓝海信息科技有限公司招聘信息", text(enterprise, R.id.actionbar_middle));
        assertEquals("本期在招职位2个", text(enterprise, R.id.tv_tip));
        assertTrue(text(enterprise, R.id.tv_intro).startsWith("蓝海科技专注于"));
        ListView jobs = enterprise.findViewById(R.id.listview);
        // Position 1 is the second job after any list headers.
        clickRow(jobs, 1);
        RecruitJobActivity job = next(enterprise, RecruitJobActivity.class);
        assertEquals("测试工程师", text(job, R.id.tv_top_left));
        assertEquals("hr@lanhai.example", text(job, R.id.tv_post_content));
    }

    @Test
    public void logInSendsTheDeviceTokenAndAPushOpensItsDetail() throws Exception {
        loginAs("STUDENT");
        Context app = AppRoot.getAppContext();
        User me = me();
        // loginAs returns before the token is uploaded, so the test waits for the server record to
        // receive it.
        waitFor("device token", () -> me.deviceToken != null);
        assertEquals(UmengRegistrar.getRegistrationId(app), me.deviceToken);
        assertFalse(me.deviceToken.isEmpty());

        MessageDetailsActivity shown = push(app, "DISPLAYONAPP", null);
        assertEquals("期末奖学金", text(shown, R.id.messegetitle));
        assertEquals("申请从今天开始", text(shown, R.id.messageinfo));
        assertEquals(View.GONE, shown.findViewById(R.id.messegetime).getVisibility());

        String page = server.host() + "/files/notice.html";
        // The URL is JSON-encoded and its slashes are escaped as "\/", so the app has to parse
        // otherParams as JSON rather than read the raw text.
        shown = push(app, "DISPLAYONWAP", new JSONObject().put("url", page).toString().replace("/", "\\/"));
        WebView web = shown.findViewById(R.id.msgWebView);
        // The check uses isShown rather than a size because Robolectric's WebView gets no size
        // from layout.
        assertTrue(web.isShown()); // Robolectric's WebView takes no size of its own
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
    }

    /** A push delivered through the push stand-in, its notification tapped. */
    static MessageDetailsActivity push(Context app, String displayType, String otherParams) throws Exception {
        JSONObject extra = new JSONObject().put("displayType", displayType);
        // otherParams stays absent when null, as in the DISPLAYONAPP case.
        if (otherParams != null) extra.put("otherParams", otherParams);
        // deliver returns the intent aimed at the registered push service, or null if that service
        // is not registered, which the assert below reports.
        Intent delivered = PushAgent.getInstance(app).deliver(new JSONObject().put("extra", extra)
                .put("body", new JSONObject().put("ticker", "新消息").put("title", "期末奖学金").put("text", "申请从今天开始")).toString());
        assertNotNull("PushIntentService registered", delivered);
        // handleIntent runs the service's work synchronously, so the notification is already
        // posted when it is read.
        Robolectric.buildIntentService(PushIntentService.class, delivered).create().handleIntent();
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(103);
        // The saved intent inside the notification's PendingIntent is launched directly, which is
        // what tapping the notification does.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        return launch(MessageDetailsActivity.class, tap);
    }
}
