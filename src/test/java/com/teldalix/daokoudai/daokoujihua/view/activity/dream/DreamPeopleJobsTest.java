/*
 * Robolectric tests that drive the dream screens and the people screens (spaces, follows, fans,
 * blacklist, recommendations) against the in-process `server`. Each test seeds users, dreams,
 * educations, supports and follows on the server, logs in with loginAs, clicks through activities
 * and checks view text, drawables, toasts and the server's own records. The static helpers address
 * ListView rows by data position, leaving out header views, and each click helper idles the main
 * looper so that posted work has run before the next assert. Asynchronous answers are awaited with
 * waitFor or answered(). me() only works after loginAs, because it looks up the user cached at
 * login.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.AppTestBase;
import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.user.UserCache;
import com.teldalix.daokoudai.daokoujihua.storage.prefs.AppPrefs;
import com.teldalix.daokoudai.daokoujihua.view.activity.account.BlacksActivity;
import com.teldalix.daokoudai.daokoujihua.view.activity.account.FansActivity;
import com.teldalix.daokoudai.daokoujihua.view.activity.account.FollowsActivity;
import com.teldalix.daokoudai.daokoujihua.view.activity.account.SettingActivity;
import com.teldalix.daokoudai.daokoujihua.view.activity.common.ContractBrowseActivity;
import com.teldalix.daokoudai.daokoujihua.view.activity.welcome.TabMainActivity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.BaseShareContent;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Dream;
import stubserver.User;

public class DreamPeopleJobsTest extends AppTestBase {

    /** The logged-in user on the server. */
    static User me() {
        // Looks up the server-side user by the name in UserCache, so it needs a prior loginAs;
        // tests read its following and blacklist collections directly to check what the app sent.
        return server.user(UserCache.getInstance().getValue().getName());
    }

    static User user(String identity, String nickName) {
        // Each call gets a fresh mobile and the same password; identity is the role string the
        // tests pass ("STUDENT" or "TEACHER").
        User u = server.addUser(newMobile(), "abc123", identity);
        u.nickName = nickName;
        return u;
    }

    /** An education record as the server keeps it (the app's read form). */
    static void educate(User u, int schoolId, String school, String degree) throws Exception {
        // The educationId joins the user id and the current array length, so calls on one user
        // give -0, -1 and so on with no duplicates; schoolId is the value the supporter groups and
        // the recommendation school filter compare.
        u.educations.put(new JSONObject().put("educationId", u.id + "-" + u.educations.length()).put("school", school).put("schoolId", schoolId)
                .put("major", "计算机").put("userDegrees", degree).put("schoolYear", new JSONObject().put("time", 1441065600000L)));
    }

    static void support(Dream d, User u, String degree) {
        // The id is userId-dreamId, so one user supporting one dream always yields the same id;
        // the entry is marked EFFECTIVE before it is added, and the detail's count and the
        // supporter list then include it.
        Dream.Support su = new Dream.Support(u.id + "-" + d.id, u, degree);
        su.status = "EFFECTIVE";
        d.supports.add(su);
    }

    static void follow(User from, User to) throws Exception {
        // Goes through the same "attention" ADD request the app sends, so the server updates both
        // users' lists by its own rules instead of the test editing them.
        server.send(from, "attention", new JSONObject().put("actionType", "ADD").put("toUserId", to.id));
    }

    static DreamFragment dreamsTab(TabMainActivity tabs) {
        // Fragment index 1 is the dreams tab. The wait for at least one row lets callers click a
        // row straight away.
        DreamFragment tab = (DreamFragment) tabs.fragments.get(1);
        waitFor("dreams", () -> rows(tab.dreamListView) > 0);
        return tab;
    }

    /** From the dreams tab: the detail of the dream in the given row, loaded. */
    static DreamDetailActivity openDream(TabMainActivity tabs, int row) {
        // The row click only records the started intent; next() builds the detail activity from
        // it, and the wait for dreamInfo ensures the detail's request has been answered.
        clickRow(dreamsTab(tabs).dreamListView, row);
        DreamDetailActivity detail = next(tabs, DreamDetailActivity.class);
        waitFor("dream detail", () -> detail.dreamInfo != null);
        return detail;
    }

    static int rows(View list) {
        ListView l = (ListView) list;
        // Counts data rows only. For example, a list with one header, ten dreams and one footer
        // has getCount 12 and yields 10.
        return l.getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
    }

    static View row(View list, int position) {
        ListView l = (ListView) list;
        // Builds a new row view from the adapter (null convertView) rather than reading the
        // on-screen child, so callers must fetch the row again after the data changes.
        return l.getAdapter().getView(position + l.getHeaderViewsCount(), null, l);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static void clickRow(View list, int position) {
        ListView l = (ListView) list;
        // The adapter position includes headers, and performItemClick needs that position and its
        // item id so the listener sees the same arguments a real tap would give.
        int p = position + l.getHeaderViewsCount();
        l.performItemClick(row(l, position), p, l.getAdapter().getItemId(p));
        // Idling runs the click's posted work, such as startActivity, before the caller checks the
        // next started activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a view inside a row (the rows' buttons dispatch to the activity's onClick). */
    static void clickInRow(View list, int position, int id) {
        row(list, position).findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void clickIn(Activity activity, int part, int id) {
        activity.findViewById(part).findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int drawable(Activity activity, int id) {
        // Compares resource ids rather than drawables: the shadow reports the R.drawable id the
        // ImageView's drawable was created from.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static void answered() {
        waitForRequests(); // and their answers handled on the main thread
    }

    // The dreams tab lists dreams and mentors in pages of 10; rows and bar buttons open their screens.
    @Test
    public void dreamsTabListsPagesAndOpensDreamsAndMentors() {
        User owner = user("STUDENT", "小周");
        Dream newest = null;
        // Eleven dreams with amounts 1000 × i; `newest` ends as the eleventh (11000), which the
        // list puts first.
        for (int i = 1; i <= 11; i++) (newest = server.addDream(owner, "梦想" + i)).amount = 1000 * i;
        User mentor = user("TEACHER", "李导师");
        TabMainActivity tabs = loginAs("STUDENT");
        DreamFragment tab = dreamsTab(tabs);
        // Pages hold 10, so with 11 dreams the first page is exactly 10 rows and the eleventh
        // waits for the load-more.
        waitFor("first page", () -> rows(tab.dreamListView) == 10);
        // Row 0 is the newest dream: the owner's nickname, the title between # marks and 11000元.
        assertEquals("小周 #梦想11#11000元", text(row(tab.dreamListView, 0), R.id.tv_name) + " " + text(row(tab.dreamListView, 0), R.id.tv_left));
        waitFor("mentors", () -> rows(tab.teacherListView) > 0);
        assertEquals("李导师", text(row(tab.teacherListView, 0), R.id.tv_top_left));

        // Calls the list's load listener directly, as scrolling to the bottom would, to fetch page
        // two.
        tab.dreamListView.getOnLoadListener().onLoad();
        waitFor("second page", () -> rows(tab.dreamListView) > 10);
        // A refresh reloads from page one and replaces the rows, so the count drops back from 11
        // to 10.
        new DreamRefreshListener(tab).onRefresh();
        waitFor("first page again", () -> rows(tab.dreamListView) == 10);

        clickRow(tab.dreamListView, 0);
        // The detail is started with the dream id as the "id" extra; row 0 is `newest`.
        assertEquals(newest.id, next(tabs, DreamDetailActivity.class).getIntent().getStringExtra("id"));
        clickRow(tab.teacherListView, 0);
        assertEquals(mentor.id, next(tabs, SpaceTeacherActivity.class).getIntent().getStringExtra("id"));
        // The bar buttons live in the fragment's view: the left one opens the loan tip screen and
        // the right one opens the recommendations.
        tab.getView().findViewById(R.id.actionbar_left).performClick();
        next(tabs, DreamCreateTipActivity.class);
        tab.getView().findViewById(R.id.actionbar_right).performClick();
        next(tabs, RecommendActivity.class);
    }

    // The detail shows the borrower, status, plan with its repayment records, supporters and tabs; the video stays locked.
    @Test
    public void dreamDetailShowsBorrowerPlanRecordsAndSupporters() throws Exception {
        User owner = user("STUDENT", "小林");
        educate(owner, 10001, "北京大学", "BENKE");
        Dream d = server.addDream(owner, "考研学费");
        // Five short lines make the description long enough for the more/less toggle checked
        // below.
        d.description = "一\n二\n三\n四\n五";
        // Storing a video and cover lets the play button appear, and it is then shown locked to
        // this viewer.
        d.videoPath = server.storeFile("dream.mp4", new byte[16]);
        d.videoPic = server.storeFile("cover.png", new byte[16]);
        support(d, user("STUDENT", "小王"), "BENKE");
        JSONObject month = new JSONObject().put("time", 1450000000000L);
        // Four repayment records, so the detail shows its repayment-record section and the link to
        // the full record.
        for (int i = 0; i < 4; i++)
            d.loanList.put(new JSONObject().put("amount", "875").put("repayStatus", "NOMORL").put("platformSubsidy", "0").put("repayTime", month).put("realRepayTime", month));
        TabMainActivity tabs = loginAs("STUDENT");
        DreamDetailActivity detail = openDream(tabs, 0);
        assertEquals("小林 北京大学 本科", text(detail, R.id.tv_top_left) + " " + text(detail, R.id.tv_bottom_2));
        assertEquals("# 学费 #", text(detail, R.id.tv_dream_top_left));
        assertEquals(R.drawable.ic_dream_detail_status_investing, drawable(detail, R.id.iv_dream_state));
        assertEquals("￥5000 6", text(detail, R.id.ctv_right) + " " + text(detail, R.id.tv_left_money));
        assertTrue(shown(detail, R.id.ll_repay_record) && shown(detail, R.id.tv_detail));
        assertEquals("站台人数：1人", text(detail, R.id.tv_station_num));
        assertEquals(1, detail.supporterAdapter.getCount());
        assertEquals(0, detail.interviewAdapter.getCount());
        assertEquals(R.drawable.ic_lock, drawable(detail, R.id.iv_play));
        // The action frame stays hidden for a student viewing someone else's dream.
        assertFalse(shown(detail, R.id.fl_action));
        answered();
        // The support button is enabled only after the answers have been handled, which is why
        // answered() comes first.
        assertTrue(detail.findViewById(R.id.tv_station_action).isEnabled());
        TextView description = detail.findViewById(R.id.tv_dream_content);
        click(detail, R.id.tv_dream_more); // five short paragraphs: expanded, none is cut off
        assertEquals(5, description.getLineCount());
        assertTrue(description.getMaxLines() >= 5);

        click(detail, R.id.iv_play);
        // A locked video starts no player activity.
        assertNull(shadowOf(detail).getNextStartedActivity());
        click(detail, R.id.tv_share);
        // Reads the last recorded share and checks that its target URL is the dream's invitation
        // page for this dream id.
        BaseShareContent shared = (BaseShareContent) UMSocialService.SHARES.get(UMSocialService.SHARES.size() - 1).media.get(0);
        assertTrue(shared.getTargetUrl().endsWith("/getSupInvitation/" + d.id));
        click(detail, R.id.ctv_right);
        click(detail, R.id.tv_detail);
        next(detail, RepayRecordActivity.class);
        click(detail, R.id.iv_student);
        assertEquals(owner.id, next(detail, SpaceStudentActivity.class).getIntent().getStringExtra("id"));
        // After turn(), the content text is prefixed with two tabs and the more button is shown
        // again.
        DreamDetailActivity turned = turn(detail);
        assertEquals("\t\t" + d.description, text(turned, R.id.tv_dream_content));
        assertTrue(shown(turned, R.id.tv_dream_more));
    }

    // An investor asks the borrower for an interview once; without the real-name check only a toast.
    @Test
    public void investorAsksForAnInterviewAfterTheRealNameCheck() {
        Dream d = server.addDream(user("STUDENT", "小陈"), "出国交换");
        TabMainActivity tabs = loginAs("TEACHER");
        DreamDetailActivity detail = openDream(tabs, 0);
        // The interview button is enabled before the real-name check; the check happens on click,
        // and a failed check leaves no interview on the server.
        assertTrue(detail.findViewById(R.id.bt_left).isEnabled());
        click(detail, R.id.bt_left);
        assertEquals("您还没实名认证！", toast());
        assertTrue(d.interviews.isEmpty());

        AppPrefs.setAuth(true); // the investor passed the real-name check on this phone
        click(detail, R.id.bt_left);
        // The loadingDialog doubles as the confirmation shown once the server has accepted the
        // interview.
        waitFor("confirmation", () -> detail.loadingDialog.isShowing());
        assertEquals(me(), d.interviews.get(0).teacher);
        // Disabled right after the request, so the same interview cannot be asked twice from this
        // screen.
        assertFalse(detail.findViewById(R.id.bt_left).isEnabled());
        detail.loadingDialog.findViewById(R.id.dialog_confirm).performClick();
        assertFalse(detail.loadingDialog.isShowing());
        // A fresh detail reads the interview from the server and shows the asked-for label with
        // the button disabled.
        DreamDetailActivity again = openDream(tabs, 0);
        assertEquals("已发起约谈", text(again, R.id.bt_left));
        assertFalse(again.findViewById(R.id.bt_left).isEnabled());

        // A paid investment by the logged-in user disables the invest button on the next detail
        // load.
        Dream.Invest invest = new Dream.Invest("i" + d.id, me(), 1000);
        invest.paid = true;
        d.invests.add(invest);
        DreamDetailActivity invested = openDream(tabs, 0);
        assertFalse(invested.findViewById(R.id.bt_right).isEnabled());
    }

    // A dream's supporters grouped by degree and school; a dream without any shows the empty view.
    @Test
    public void supportersAreGroupedByDegreeElseTheEmptyView() throws Exception {
        User owner = user("STUDENT", "小赵");
        Dream supported = server.addDream(owner, "学费");
        // a and b share school 10001 and degree BENKE, c is at another school with SHUOSHI, so the
        // supporter list forms two groups and the first holds two people.
        User a = user("STUDENT", "甲同学"), b = user("STUDENT", "乙同学"), c = user("STUDENT", "丙同学");
        educate(a, 10001, "北京大学", "BENKE");
        educate(b, 10001, "北京大学", "BENKE");
        educate(c, 10003, "清华大学", "SHUOSHI");
        support(supported, a, "BENKE");
        support(supported, b, "BENKE");
        support(supported, c, "SHUOSHI");
        // Added after `supported`, this dream is newest and is at row 0; the supported one is at
        // row 1.
        server.addDream(owner, "生活费");
        TabMainActivity tabs = loginAs("STUDENT");

        DreamDetailActivity detail = openDream(tabs, 1);
        click(detail, R.id.tv_station_more);
        SupportStudentActivity list = next(detail, SupportStudentActivity.class);
        waitFor("supporters", () -> list.supporters != null);
        ExpandableListView groups = list.findViewById(R.id.listview);
        assertEquals(2, groups.getExpandableListAdapter().getGroupCount());
        View group = groups.getExpandableListAdapter().getGroupView(0, false, null, groups);
        // The group header shows the degree label, the school and the member count.
        assertEquals("本科 北京大学 2", text(group, R.id.tv_left) + " " + text(group, R.id.tv_middle) + " " + text(group, R.id.ctv_right));
        assertEquals(2, groups.getExpandableListAdapter().getChildrenCount(0));
        assertFalse(shown(list, R.id.ll_none));

        // Row 0 is the dream without supporters, so its list shows the empty view.
        DreamDetailActivity none = openDream(tabs, 0);
        click(none, R.id.tv_station_more);
        SupportStudentActivity empty = next(none, SupportStudentActivity.class);
        waitFor("supporters", () -> empty.supporters != null);
        assertTrue(shown(empty, R.id.ll_none));
    }

    // Recommendations of the caller's school, follow, the school filter, and on to the tabs after registering.
    @Test
    public void recommendationsFollowFilterBySchoolAndLeadToTheTabs() throws Exception {
        User classmate = user("STUDENT", "小吴"), alumnus = user("TEACHER", "钱校友"), other = user("STUDENT", "小孙");
        // The classmate (student) and alumnus (teacher) share school 90001; `other` is at 90002.
        educate(classmate, 90001, "晨光大学", "BENKE");
        educate(alumnus, 90001, "晨光大学", "SHUOSHI");
        educate(other, 90002, "星河大学", "BENKE");
        server.addDream(classmate, "买教材");
        TabMainActivity tabs = loginAs("STUDENT");
        User me = me();
        // The user is educated after login, in two schools. The first education's school is the
        // one recommended by default, and the second is item 1 in the school chooser.
        educate(me, 90001, "晨光大学", "BENKE");
        educate(me, 90002, "星河大学", "SHUOSHI");
        dreamsTab(tabs).getView().findViewById(R.id.actionbar_right).performClick();
        RecommendActivity recommend = next(tabs, RecommendActivity.class);
        waitFor("recommendations", () -> rows(recommend.studentList) == 1 && rows(recommend.teacherList) == 1);
        assertEquals("晨光大学", text(recommend, R.id.actionbar_middle));
        assertEquals("在校学生(1) 毕业校友(1)", text(recommend, R.id.tab_left) + " " + text(recommend, R.id.tab_right));
        View student = row(recommend.studentList, 0);
        // The student row shows the nickname, the dream title, the amount and the follow button
        // label.
        assertEquals("小吴 #买教材# 5000元 加关注", text(student, R.id.tv_top_left) + " " + text(student, R.id.tv_help_number) + " " + text(student, R.id.ctv_follow));

        clickInRow(recommend.studentList, 0, R.id.ctv_follow);
        // Waits by fetching the row again, since a row view from row() never changes once built.
        waitFor("followed", () -> text(row(recommend.studentList, 0), R.id.ctv_follow).equals("已关注"));
        assertEquals("您关注TA", toast());
        assertTrue(me.following.contains(classmate));

        click(recommend, R.id.actionbar_middle);
        // Item 1 in the school dialog is the second education, 90002; that school has a student
        // but no teacher.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        waitFor("the other school", () -> text(recommend, R.id.actionbar_middle).equals("星河大学") && rows(recommend.teacherList) == 0);
        assertEquals("小孙", text(row(recommend.studentList, 0), R.id.tv_top_left));

        // With the boolean "key" extra the screen follows registration: its right bar button opens
        // the tabs and finishes the recommendations.
        RecommendActivity afterRegister = launch(RecommendActivity.class, new Intent(tabs, RecommendActivity.class).putExtra("key", true));
        click(afterRegister, R.id.actionbar_right);
        next(afterRegister, TabMainActivity.class);
        assertTrue(afterRegister.isFinishing());
    }

    // A student's and a mentor's space: profile, follow, fans and follows, loans, interview and investment records, certificates, credit history.
    @Test
    public void spacesShowProfilesFollowAndOpenTheirRecords() throws Exception {
        User owner = user("STUDENT", "小郑"), mentor = user("TEACHER", "冯导师");
        owner.signature = "努力学习";
        // One certificate with a stored picture, so the student's space shows a certificate grid
        // whose image opens ContractBrowseActivity.
        owner.certificates.put(new JSONObject().put("certificateId", "c" + owner.id).put("certificateLevel", "CER_NAT")
                .put("certificateName", "数学竞赛").put("certificatePicPath", server.storeFile("cert.png", new byte[16])));
        educate(mentor, 10001, "北京大学", "SHUOSHI");
        educate(mentor, 10003, "清华大学", "BOSHI");
        // Three dreams, each with an interview sent as the mentor and a paid investment by the
        // mentor, so each of the mentor's record lists has three rows.
        Dream[] three = {server.addDream(owner, "书费"), server.addDream(owner, "路费"), server.addDream(owner, "考研学费")};
        for (Dream loan : three) { // each with an interview and an investment
            server.send(mentor, "addInterview", new JSONObject().put("dreamId", loan.id));
            Dream.Invest invest = new Dream.Invest("i" + loan.id, mentor, 1000);
            invest.paid = true;
            loan.invests.add(invest);
        }
        TabMainActivity tabs = loginAs("STUDENT");

        DreamDetailActivity detail = openDream(tabs, 0);
        click(detail, R.id.part_1);
        SpaceStudentActivity space = next(detail, SpaceStudentActivity.class);
        waitFor("student space", () -> space.spaceInfo != null);
        assertEquals("小郑 努力学习 粉丝 0", text(space, R.id.tv_space_name) + " " + text(space, R.id.tv_space_sign) + " " + text(space, R.id.tv_space_fans));
        click(space, R.id.iv_follow);
        waitFor("followed", () -> text(space, R.id.tv_space_fans).equals("粉丝 1"));
        assertTrue(me().following.contains(owner));
        // Following from the space sets this result code for the caller; the teacher's space sets
        // -12.
        assertEquals(-11, shadowOf(space).getResultCode());
        click(space, R.id.tv_space_fans);
        FansActivity fans = next(space, FansActivity.class);
        waitFor("her fans", () -> rows(fans.findViewById(R.id.listview)) == 1);
        tapItem(space.findViewById(R.id.part_0).findViewById(R.id.listview), 2);
        assertEquals(three[0].id, next(space, DreamDetailActivity.class).getIntent().getStringExtra("id"));
        clickIn(space, R.id.part_0, R.id.tv_more);
        SpaceRecordActivity loans = next(space, SpaceRecordActivity.class);
        waitFor("her loans", () -> rows(loans.findViewById(R.id.listview)) == 3);
        GridView certificates = space.findViewById(R.id.gv);
        certificates.getAdapter().getView(0, null, certificates).findViewById(R.id.iv_content).performClick();
        next(space, ContractBrowseActivity.class);

        clickRow(dreamsTab(tabs).teacherListView, 0);
        SpaceTeacherActivity teacher = next(tabs, SpaceTeacherActivity.class);
        waitFor("mentor space", () -> teacher.homeData != null);
        // The mentor has two educations, yet the education list shows one row, both before and
        // after the follow.
        assertEquals("冯导师 1", text(teacher, R.id.tv_space_name) + " " + rows(teacher.findViewById(R.id.listview_edu)));
        click(teacher, R.id.iv_follow);
        waitFor("followed", () -> text(teacher, R.id.tv_space_fans).equals("粉丝 1"));
        assertEquals(1, rows(teacher.findViewById(R.id.listview_edu)));
        assertEquals(-12, shadowOf(teacher).getResultCode());
        click(teacher, R.id.tv_space_follow);
        next(teacher, FollowsActivity.class);
        shownItem(teacher.findViewById(R.id.part_2).findViewById(R.id.listview), 2);
        shownItem(teacher.findViewById(R.id.part_3).findViewById(R.id.listview), 2);
        clickIn(teacher, R.id.part_3, R.id.tv_more);
        SpaceInterviewActivity interviews = next(teacher, SpaceInterviewActivity.class);
        waitFor("interviews", () -> rows(interviews.recordList) == 3);
        assertEquals("约谈记录", text(interviews, R.id.actionbar_middle));
        // A fourth interview added on the server only appears after the refresh listener reloads
        // the list.
        server.send(mentor, "addInterview", new JSONObject().put("dreamId", server.addDream(owner, "暑期实习").id));
        new SpaceInterviewRefreshListener(interviews).onRefresh();
        waitFor("interviews again", () -> rows(interviews.recordList) == 4);
        clickIn(teacher, R.id.part_2, R.id.tv_more);
        SpaceInterviewActivity invests = next(teacher, SpaceInterviewActivity.class);
        waitFor("investments", () -> rows(invests.recordList) == 3);
        assertEquals("出资记录", text(invests, R.id.actionbar_middle));

        // Nothing in the app opens the credit history; the host does.
        educate(me(), 10001, "北京大学", "BENKE");
        // Opens the credit history with the "daokoufen" extra; the user gets an education first,
        // and the history is expected to show one row.
        SpaceHonorActivity honor = launch(SpaceHonorActivity.class, new Intent(tabs, SpaceHonorActivity.class).putExtra("daokoufen", "20"));
        waitFor("credit history", () -> rows(honor.findViewById(R.id.listview)) == 1);
    }

    // Follows, fans and blacklist from the account tab: unfollow, blacklist, follow back, remove from the blacklist.
    @Test
    public void followsFansAndBlacklistFromTheAccountTab() throws Exception {
        User followed = user("STUDENT", "关注甲"), mentor = user("TEACHER", "关注乙"), fan = user("STUDENT", "粉丝丙");
        TabMainActivity tabs = loginAs("STUDENT");
        User me = me();
        // The user follows two people and is followed by one, so the account tab's follow count
        // reads 2.
        follow(me, followed);
        follow(me, mentor);
        follow(fan, me);
        // Tab 2 of the tab group is the account tab, which is fragment 2.
        tabs.tabGroup.getChildAt(2).performClick();
        View account = tabs.fragments.get(2).getView();
        waitFor("account", () -> text(account, R.id.tv_follow).equals("2"));

        account.findViewById(R.id.ll_follows).performClick();
        FollowsActivity follows = next(tabs, FollowsActivity.class);
        View list = follows.findViewById(R.id.listview);
        waitFor("follows", () -> rows(list) == 2);
        // The later follow (the mentor) is listed first.
        assertEquals("关注乙", text(row(list, 0), R.id.tv_top_left));
        // button2 in a follow row unfollows, and button1 blacklists. After the first removal, row
        // 0 is the first followed user.
        clickInRow(list, 0, R.id.button2);
        waitFor("unfollowed", () -> rows(list) == 1);
        assertEquals("您已取消关注TA", toast());
        clickInRow(list, 0, R.id.button1);
        waitFor("blacklisted", () -> rows(list) == 0);
        // ids() renders lists in Collection order, so an empty following shows "[]" and the
        // blacklist holds only the first followed user.
        assertEquals("[] [" + followed.id + "]", ids(me.following) + " " + ids(me.blacklist));

        account.findViewById(R.id.ll_fans).performClick();
        FansActivity fans = next(tabs, FansActivity.class);
        View fanList = fans.findViewById(R.id.listview);
        waitFor("fans", () -> rows(fanList) == 1);
        clickInRow(fanList, 0, R.id.ctv_follow);
        // Following a fan back makes the mutual-follow icon visible in that fan's row.
        waitFor("followed back", () -> row(fanList, 0).findViewById(R.id.iv_together).getVisibility() == View.VISIBLE);
        assertTrue(me.following.contains(fan));

        // Row 5 of the account list opens settings, and row 6 of the settings list opens the
        // blacklist.
        clickRow(account.findViewById(R.id.listview), 5);
        SettingActivity settings = next(tabs, SettingActivity.class);
        clickRow(settings.findViewById(R.id.listview), 6);
        BlacksActivity blacks = next(settings, BlacksActivity.class);
        View blackList = blacks.findViewById(R.id.listview);
        waitFor("blacklist", () -> rows(blackList) == 1);
        clickInRow(blackList, 0, R.id.button1);
        waitFor("removed", () -> rows(blackList) == 0);
        assertEquals("已将TA移出黑名单", toast());
        assertTrue(me.blacklist.isEmpty());
    }

    /**
     * Maps users to their ids and returns List.toString, e.g. "[]" when empty or "[id1, id2]".
     */
    static String ids(java.util.Collection<User> users) {
        java.util.List<String> ids = new java.util.ArrayList<>();
        for (User u : users) ids.add(u.id);
        return ids.toString();
    }

    // What the server refuses on the detail: a second support, an interview once the dream left INVEST_STATUS.
    @Test
    public void detailActionsTheServerRefuses() throws Exception {
        Dream d = server.addDream(user("STUDENT", "小何"), "实习路费");
        TabMainActivity tabs = loginAs("STUDENT");
        // The support is put on the server before the detail opens, so the app's support check
        // finds it: the button is disabled and the server's repeat refusal is toasted.
        support(d, me(), "BENKE");
        DreamDetailActivity detail = openDream(tabs, 0);
        answered();
        assertFalse(detail.findViewById(R.id.tv_station_action).isEnabled());
        assertEquals("请勿重复操作", toast());

        // Logging in again as a teacher replaces the cached user, so me() now refers to the
        // investor.
        tabs = loginAs("TEACHER");
        DreamDetailActivity investor = openDream(tabs, 0);
        // The status changes after the detail has loaded, so the app still offers the interview
        // and only the server refuses; the button is re-enabled and no interview is stored.
        d.status = "INVEST_FINISH_STATUS";
        AppPrefs.setAuth(true);
        click(investor, R.id.bt_left);
        answered();
        assertEquals("没有操作权限", toast());
        assertTrue(investor.findViewById(R.id.bt_left).isEnabled());
        assertTrue(d.interviews.isEmpty());
    }

    // A space restored by the system (e.g. after rotation) draws the profile it saved.
    @Test
    public void spacesRedrawWhenRestored() throws Exception {
        User owner = user("STUDENT", "小冯"), mentor = user("TEACHER", "褚导师");
        TabMainActivity tabs = loginAs("STUDENT");
        // The spaces are built directly with the user id as the "id" extra; after recreate(), the
        // names must come from the saved state without another wait.
        ActivityController<SpaceStudentActivity> student = Robolectric.buildActivity(SpaceStudentActivity.class,
                new Intent(tabs, SpaceStudentActivity.class).putExtra("id", owner.id)).setup();
        waitFor("student space", () -> student.get().spaceInfo != null);
        ActivityController<SpaceTeacherActivity> teacher = Robolectric.buildActivity(SpaceTeacherActivity.class,
                new Intent(tabs, SpaceTeacherActivity.class).putExtra("id", mentor.id)).setup();
        waitFor("mentor space", () -> teacher.get().homeData != null);
        student.recreate();
        teacher.recreate();
        assertEquals("小冯 褚导师", text(student.get(), R.id.tv_space_name) + " " + text(teacher.get(), R.id.tv_space_name));
    }
}
