/*
 * Exercises the account tab's money screens against the stub server. They cover balance and paged
 * records, recharge and withdrawal, card binding and fast pay, and a mentor's investments and
 * interviews. They also cover a student's loans, repayments and videos, and the refusals for bad
 * amounts or a missing account. The static helpers, shared with LoanFiguresJobsTest, create users
 * and dreams directly on the server, log in through the real login form and open menu rows by
 * title. They also replay the billing page's redirect so payments complete without a browser.
 * Server objects such as User and Dream are read back after each action to check what the app
 * changed.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.AppTestBase;
import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.storage.prefs.AppPrefs;
import com.teldalix.daokoudai.daokoujihua.view.activity.common.VideoActivity;
import com.teldalix.daokoudai.daokoujihua.view.activity.common.WebPageBrowserWebNoTitleActivity;
import com.teldalix.daokoudai.daokoujihua.view.activity.dream.RepayRecordActivity;
import com.teldalix.daokoudai.daokoujihua.view.activity.temp.TeacherInvestActivity;
import com.teldalix.daokoudai.daokoujihua.view.activity.temp.TeacherInvestDetailActivity;
import com.teldalix.daokoudai.daokoujihua.view.activity.welcome.LoginActivity;
import com.teldalix.daokoudai.daokoujihua.view.activity.welcome.TabMainActivity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.BaseShareContent;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import stubserver.Dream;
import stubserver.User;

public class MoneyJobsTest extends AppTestBase {

    /** A new account whose custody account was opened (real name checked), with a balance, logged in; its account tab shown. */
    static AccountFragment accountTab(String identity, double balance) {
        User u = server.addUser(newMobile(), "abc123", identity);
        u.realName = "张三";
        // The ID number is a fixed prefix plus the mobile from its eighth character on, so each
        // new mobile gives a distinct number.
        u.idCard = "11010119900101" + u.mobile.substring(7);
        u.available = balance;
        return accountTab(u);
    }

    /**
     * Logs in through the real form with the password every test user is created with, then taps
     * the third tab; the fragment loads the account asynchronously, so callers can rely on
     * tab.userAccount only after the wait at the end.
     */
    static AccountFragment accountTab(User u) {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.edit_account, u.mobile);
        type(login, R.id.edit_psw, "abc123");
        click(login, R.id.bt_submit);
        TabMainActivity tabs = next(login, TabMainActivity.class);
        tabs.tabGroup.getChildAt(2).performClick();
        AccountFragment tab = (AccountFragment) tabs.fragments.get(2);
        waitFor("user info", () -> tab.userAccount != null);
        return tab;
    }

    /** The logged-in user on the server (right after log-in, the stored user name is the mobile). */
    static User me() {
        return server.user(AppPrefs.getUserName());
    }

    /** Taps the menu row whose title is the given one; returns the screen it started, launched. */
    static <T extends Activity> T openRow(AccountFragment tab, String title, Class<T> screen) {
        // Each row is bound afresh from the adapter to read its title, so the match depends on the
        // adapter's data rather than on what is laid out; the first matching title wins.
        ListView rows = tab.getView().findViewById(R.id.listview);
        for (int i = 0; i < rows.getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            if (((TextView) row.findViewById(R.id.settingbar_tv_left)).getText().toString().equals(title)) {
                rows.performItemClick(row, i, i);
                // Idling runs the work the click posted, so the new screen has been started before
                // next() looks for it.
                shadowOf(Looper.getMainLooper()).idle();
                return next(tab.getActivity(), screen);
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** Recharges through the server as the user's own app would, the billing page marked paid. */
    static void paidRecharge(User u, double amount) throws Exception {
        // The amount is sent as String.valueOf(double), e.g. "10.0" for 10; the server answers
        // with the billing page's url, which is marked paid instead of being visited.
        JSONObject page = server.send(u, "chargeConfirm", new JSONObject().put("amount", String.valueOf(amount)).put("chCode", "ICBC").put("isFastPay", false));
        server.markPaid(page.getString("url"));
    }

    /** The billing stand-in page the caller opened, answered as the WebView would (paid if asked); its result back at the caller. */
    static void payPage(Activity caller, boolean paid) throws Exception {
        WebPageBrowserWebNoTitleActivity page = next(caller, WebPageBrowserWebNoTitleActivity.class);
        // Marking happens before the request below because the redirect read from it tells the app
        // whether payment succeeded; with paid false the caller takes its failure path.
        if (paid) server.markPaid(page.getIntent().getStringExtra("url"));
        HttpURLConnection c = (HttpURLConnection) new URL(page.getIntent().getStringExtra("url")).openConnection();
        // Redirects are not followed so that the Location header, the address the billing page
        // sends the browser on to, can be read.
        c.setInstanceFollowRedirects(false);
        String back = c.getHeaderField("Location");
        c.disconnect();
        WebView web = page.findViewById(R.id.webview);
        // Reporting the redirect target as a page start is how the screen learns the outcome, and
        // it must finish in response, as the next line checks.
        shadowOf(web).getWebViewClient().onPageStarted(web, back, null);
        assertTrue(page.isFinishing());
        // The finished page's result is delivered to the caller by hand, and idling runs the
        // caller's result handling before the helper returns.
        shadowOf(caller).receiveResult(page.getIntent(), shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a row of a list. */
    static void tapRow(ListView list, int position) {
        // Binds the row view afresh and clicks it, then idles so the click's effects have run
        // before the caller checks them.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Binds a card through the server as the user's own app would, the billing page marked paid. */
    static void paidCard(User u, String number, boolean fastPay) throws Exception {
        JSONObject page = server.send(u, "bindCard", new JSONObject().put("bankCard", number).put("isFastPay", fastPay));
        server.markPaid(page.getString("url"));
    }

    /** A student's dream on the server (5000 yuan, 6 months, 10% a year), its owner with a balance to repay from. */
    static Dream studentDream(String title) {
        User student = server.addUser(newMobile(), "abc123", "STUDENT");
        student.available = 10000;
        return server.addDream(student, title);
    }

    /** The mentor's investment, made and paid through the server as the mentor's own app would. */
    static void paidInvest(User mentor, Dream d, int amount) throws Exception {
        // The amount is added to the mentor's balance first, so the investment does not depend on
        // what the mentor already held.
        mentor.available += amount;
        JSONObject page = server.send(mentor, "investDreamConfirm", new JSONObject().put("dreamId", d.id).put("amount", amount).put("teacherMessage", "加油"));
        server.markPaid(page.getString("url"));
    }

    /** The next month of a repaying loan, repaid and paid through the server as the borrower's own app would. */
    static void paidRepay(Dream d) throws Exception {
        // The transaction id names the next period: with 4 periods in loanList it ends in -5, so
        // repeated calls repay periods in order.
        JSONObject page = server.send(d.owner, "repayPlDream", new JSONObject().put("transId", d.id + "-" + (d.loanList.length() + 1)));
        server.markPaid(page.getString("url"));
    }

    /** Row i of the loans list, bound. */
    static View loan(DreamActivity loans, int i) {
        // Binds with no convertView each time, so the row reflects the adapter's current data.
        return loans.dreamAdapter.getView(i, null, loans.dreamListView);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Moves to the last row, then hands the scroll-stopped event to the list's listener directly;
     * the tests rely on it to start loading the next page.
     */
    static void scrollToEnd(ListView list) {
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void balanceShowsAmountsPagedRecordsAndOpensRechargeAndWithdraw() throws Exception {
        AccountFragment tab = accountTab("STUDENT", 0);
        User me = me();
        // Recharges of 10, 20, ... 120 add up to 10 × 78 = 780, the figure waited for below.
        for (int i = 1; i <= 12; i++) paidRecharge(me, 10 * i);
        // Resuming the tab makes it refetch the account after the recharges made on the server.
        tab.onResume();
        waitFor("balance", () -> tab.userAccount.getCreditSummary().getAvailableAmt() == 780);
        BalanceUsableActivity balance = openRow(tab, "可用余额", BalanceUsableActivity.class);
        assertEquals("780.00", text(balance, R.id.tv_bid_count_value));
        assertEquals("780.00", text(balance, R.id.tv_balance_usable_1_2));
        assertEquals("0.00", text(balance, R.id.tv_balance_usable_3_2));
        ListView records = balance.findViewById(R.id.listview);
        // The first page holds 10 records, and scrolling to the end fetches the remaining 2.
        waitFor("records", () -> balance.recordAdapter.getCount() == 10);
        scrollToEnd(records);
        waitFor("page 2", () -> balance.recordAdapter.getCount() == 12);
        // Records are newest first, so position 0 is the 120 recharge.
        View newest = balance.recordAdapter.getView(0, null, records);
        assertEquals("充值", ((TextView) newest.findViewById(R.id.tv_balance_usable_middle)).getText().toString());
        assertEquals("120", ((TextView) newest.findViewById(R.id.tv_balance_usable_right)).getText().toString());

        click(balance, R.id.gorecharge);
        Intent recharge = shadowOf(balance).getNextStartedActivity();
        assertEquals(RechargeWithdrawActivity.class.getName(), recharge.getComponent().getClassName());
        assertTrue(recharge.getBooleanExtra("isRecharge", false));
        click(balance, R.id.gowithdraw);
        // The default of true makes a missing extra fail the check too.
        assertEquals(false, shadowOf(balance).getNextStartedActivity().getBooleanExtra("isRecharge", true));
    }

    @Test
    public void rechargeAndWithdrawThroughTheBillingPage() throws Exception {
        AccountFragment tab = accountTab("TEACHER", 0);
        User me = me();
        // The card is bound on the server first, so the recharge screen shows it masked to its
        // first and last four digits.
        paidCard(me, "6222020000000000001", true);
        BalanceUsableActivity balance = openRow(tab, "可用余额", BalanceUsableActivity.class);
        click(balance, R.id.gorecharge);
        RechargeWithdrawActivity recharge = next(balance, RechargeWithdrawActivity.class);
        waitFor("charge info", () -> recharge.rechargeInfo != null);
        assertEquals("0.00", text(recharge, R.id.tv_usable_amount_value));
        assertEquals("6222 *** *** 0001", text(recharge, R.id.tv_open));
        type(recharge, R.id.et_operation_amount_value, "01.234");
        assertEquals("0", text(recharge, R.id.et_operation_amount_value));
        type(recharge, R.id.et_operation_amount_value, "100");
        ListView banks = recharge.findViewById(R.id.lv_bank);
        assertEquals("中国工商银行", banks.getAdapter().getItem(0));
        tapRow(banks, 0);
        // An unpaid page leads to the failure screen and leaves the balance at 0; the same bank
        // row is tapped again for the paid attempt.
        payPage(recharge, false);
        RechargeWithdrawCompleteActivity failed = next(recharge, RechargeWithdrawCompleteActivity.class);
        assertEquals("很遗憾，充值申请提交失败！", text(failed, R.id.tv_title));
        assertEquals(0, me.available, 0);

        tapRow(banks, 0);
        payPage(recharge, true);
        RechargeWithdrawCompleteActivity done = next(recharge, RechargeWithdrawCompleteActivity.class);
        assertEquals("恭喜您充值申请提交成功！", text(done, R.id.tv_title));
        assertEquals(100, me.available, 0);
        click(done, R.id.actionbar_left);
        // The completion screen's result is handed back by hand, and on it the recharge screen
        // finishes.
        shadowOf(recharge).receiveResult(new Intent(recharge, RechargeWithdrawCompleteActivity.class), shadowOf(done).getResultCode(), null);
        assertTrue(recharge.isFinishing());

        click(balance, R.id.gowithdraw);
        RechargeWithdrawActivity withdraw = next(balance, RechargeWithdrawActivity.class);
        waitFor("withdraw info", () -> withdraw.withdrawInfo != null);
        // The 100 recharged is what can be withdrawn; taking 30 leaves 70.
        assertEquals("100.00", text(withdraw, R.id.tv_usable_amount_value));
        type(withdraw, R.id.et_operation_amount_value, "30");
        click(withdraw, R.id.bt_withdraw);
        payPage(withdraw, true);
        assertEquals("恭喜您提现申请提交成功！", text(next(withdraw, RechargeWithdrawCompleteActivity.class), R.id.tv_title));
        assertEquals(70, me.available, 0);
    }

    @Test
    public void bindACardOfTheChosenBankThenOpenFastPay() throws Exception {
        AccountFragment tab = accountTab("STUDENT", 0);
        User me = me();
        BankCardAddActivity add = openRow(tab, "我的银行卡", BankCardAddActivity.class);
        waitFor("bank lists", () -> add.fastBankNames != null && add.bindOnlyBankNames != null);
        // The list first shows the 4 fast-pay banks; switching to bind-only shows 5 banks, and
        // picking one keeps that list.
        assertEquals(4, add.lvBank.getCount());
        click(add, R.id.tv_bind_card_only);
        assertEquals(5, add.lvBank.getCount());
        click(add, R.id.tv_select_bank);
        tapRow(add.lvBank, 0);
        assertEquals("中国工商银行", text(add, R.id.tv_select_bank));
        assertEquals(5, add.lvBank.getCount());
        type(add, R.id.edit_account, "6222020000000000002");
        click(add, R.id.authentication);
        // Binding in bind-only mode leaves fast pay off on the server, which the card screen then
        // offers to open.
        payPage(add, true);
        assertEquals("恭喜您，银行卡绑定申请提交成功！", text(next(add, BankCardAddCompleteActivity.class), R.id.content_title));
        assertTrue(add.isFinishing());
        assertEquals("中国工商银行", me.bankCard.getString("bankName"));
        assertEquals(false, me.bankCard.getBoolean("openFastPay"));

        // Resuming refetches the account, so the same menu row now opens the bound-card screen
        // instead of the add screen.
        tab.onResume();
        waitFor("card", () -> tab.userAccount.getBankCard() != null);
        BankCardBindActivity card = openRow(tab, "我的银行卡", BankCardBindActivity.class);
        assertEquals("6222 *** *** 0002", text(card, R.id.tv_bankcard_bind_bankcard));
        assertEquals(View.VISIBLE, card.findViewById(R.id.ll_bankcard_bind_bindable).getVisibility());
        click(card, R.id.tv_bankcard_bind_open);
        // Paying the fast-pay page turns the server flag on, while the screen shows the pending
        // text.
        payPage(card, true);
        assertEquals("处理中，请稍等几分钟", text(card, R.id.tv_bankcard_bind_open));
        assertEquals(true, me.bankCard.getBoolean("openFastPay"));
    }

    @Test
    public void mentorSeesInvestmentsByStateTheirReturnsAndContract() throws Exception {
        AccountFragment tab = accountTab("TEACHER", 0);
        User me = me();
        Dream investing = studentDream("学费"), repaying = studentDream("考研培训");
        // One investment stays in the investing state; the other is forced to repaying, and 4 of
        // its 6 periods are repaid through paidRepay.
        paidInvest(me, investing, 2000);
        paidInvest(me, repaying, 3000);
        repaying.status = "REPAYING_STATUS";
        for (int i = 0; i < 4; i++) paidRepay(repaying);

        InvestManagerActivity invests = openRow(tab, "出资记录", InvestManagerActivity.class);
        waitFor("investing", () -> invests.investAdapter.getCount() == 1);
        assertEquals("2,000", text(invests, R.id.tv_1_1_right));
        // The expected return is 2000 × 10% × 6/12 = 100; likewise 3000 gives 150 below.
        assertEquals("100", text(invests, R.id.tv_1_2_right));
        click(invests, R.id.tab_2);
        // Switching tabs reloads with a new status filter, so the count and the filter are both
        // waited on; the count alone could still be the first tab's single row.
        waitFor("repaying", () -> invests.investAdapter.getCount() == 1 && invests.statusFilter.equals("4"));
        assertEquals("3,000", text(invests, R.id.tv_2_1_right));
        assertEquals("150", text(invests, R.id.tv_2_2_right));
        ListView rows = invests.findViewById(R.id.listview);
        tapRow(rows, 0);
        waitFor("returns", () -> invests.repayListDialog != null && invests.repayListDialog.isShowing());
        ListView months = invests.repayListDialog.findViewById(R.id.lv_dialog);
        // Six monthly periods; with 4 repaid, the fifth is the one being repaid.
        assertEquals(6, months.getCount());
        View fifth = months.getAdapter().getView(4, null, months);
        assertEquals("第5期", ((TextView) fifth.findViewById(R.id.tv_invest_project_periods)).getText().toString());
        assertEquals("还款中", ((TextView) fifth.findViewById(R.id.tv_invest_project_state)).getText().toString());
        // The contract link is found by its text in the dialog's view tree.
        tap(invests.repayListDialog.getWindow().getDecorView(), "查看投资合同");
        Intent contract = shadowOf(invests).getNextStartedActivity();
        assertEquals("合同协议", contract.getStringExtra("title"));
        assertTrue(contract.getStringExtra("url").startsWith(server.host()));

        // The older list, started by the host.
        TeacherInvestActivity old = launch(TeacherInvestActivity.class);
        ListView projects = old.findViewById(R.id.listview);
        waitFor("old list", () -> projects.getAdapter() instanceof HeaderViewListAdapter);
        ListAdapter oldRows = ((HeaderViewListAdapter) projects.getAdapter()).getWrappedAdapter();
        // Both investments appear, and the repaying one is row 0.
        assertEquals(2, oldRows.getCount());
        View repayingRow = oldRows.getView(0, null, projects);
        assertEquals("还款记录(4/6)", ((TextView) repayingRow.findViewById(R.id.tv_record)).getText().toString());
        // 875 is the whole loan's instalment, (5000 + 5000 × 10% × 6/12) / 6, not a share of the
        // 3000 invested.
        assertEquals("875元", ((TextView) repayingRow.findViewById(R.id.tv_left_7)).getText().toString());
        repayingRow.findViewById(R.id.tv_detail).performClick();
        TeacherInvestDetailActivity detail = next(old, TeacherInvestDetailActivity.class);
        // One line for each repaid period.
        assertEquals(4, ((ListView) detail.findViewById(R.id.listview)).getCount());
    }

    @Test
    public void mentorPagesInterviewsAndDialsAStudentWhoAgreed() throws Exception {
        AccountFragment tab = accountTab("TEACHER", 0);
        User me = me();
        Dream agreed = studentDream("学费");
        agreed.owner.nickName = "小明";
        // The first interview is agreed by the student, and 10 more are added after it, so it is
        // the oldest of 11 and falls on the second page.
        server.send(me, "addInterview", new JSONObject().put("dreamId", agreed.id));
        server.send(agreed.owner, "updateInterview", new JSONObject().put("interviewId", agreed.interviews.get(0).id).put("actionType", "AGREE_TYPE"));
        for (int i = 0; i < 10; i++) server.send(me, "addInterview", new JSONObject().put("dreamId", studentDream("生活费").id));

        InterviewActivity interviews = openRow(tab, "约谈记录", InterviewActivity.class);
        // Pages hold 10 interviews, newest first; unprocessed ones show the pending text.
        waitFor("page 1", () -> interviews.adapter.getCount() == 10);
        assertTrue(((TextView) interviews.adapter.getView(0, null, interviews.listView).findViewById(R.id.tv_tip_left)).getText().toString().endsWith("暂未处理我的申请"));
        // Calling the load listener directly stands for reaching the end of the list.
        interviews.listView.getOnLoadListener().onLoad();
        waitFor("page 2", () -> interviews.adapter.getCount() == 11);
        View row = interviews.adapter.getView(10, null, interviews.listView);
        assertEquals("小明已经同意给我他的联系方式", ((TextView) row.findViewById(R.id.tv_tip_left)).getText().toString());
        assertEquals("我的手机号  " + agreed.owner.mobile, ((TextView) row.findViewById(R.id.tv_phone_number)).getText().toString());
        row.findViewById(R.id.tv_phone_number).performClick();
        Dialog call = ShadowDialog.getLatestDialog();
        assertEquals(agreed.owner.mobile, ((TextView) call.findViewById(R.id.token_err)).getText().toString());
        // Confirming the dialog starts a dial intent for the student's number.
        call.findViewById(R.id.pop_relogin).performClick();
        Intent dial = shadowOf(interviews).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + agreed.owner.mobile, dial.getDataString());
    }

    @Test
    public void studentPagesLoansPublishesOneAndRepaysAMonthThenAll() throws Exception {
        // A balance of 6000 covers one 875 instalment and the 4375 prepayment, leaving 750.
        AccountFragment tab = accountTab("STUDENT", 6000);
        User me = me();
        // Eleven loans in all, newest first: the repaying one at 0, the published one at 1, and
        // the oldest left for page 2.
        for (int i = 0; i < 9; i++) server.addDream(me, "旧的借款" + i).status = "AUDIT_STATUS";
        Dream published = server.addDream(me, "考研资料");
        published.status = "PUBLISH_STATUS";
        Dream repaying = server.addDream(me, "下学期学费");
        repaying.status = "REPAYING_STATUS";

        DreamActivity loans = openRow(tab, "借款记录", DreamActivity.class);
        waitFor("page 1", () -> loans.dreamAdapter.getCount() == 10);
        TextView days = loan(loans, 1).findViewById(R.id.tv_publish_deadline_day);
        // The deadline text is written by a timer, so main-looper time is advanced before it is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("29天", days.getText().toString());
        loans.dreamListView.getOnLoadListener().onLoad();
        waitFor("page 2", () -> loans.dreamAdapter.getCount() == 11);
        assertEquals("此次需还款金额：￥875", text(loan(loans, 0), R.id.tv_repay_ing_money));
        loan(loans, 0).findViewById(R.id.bt_repay_payback).performClick();
        // An unpaid page leaves no repaid period on the server.
        payPage(loans, false);
        assertEquals(0, repaying.loanList.length());
        loan(loans, 0).findViewById(R.id.bt_repay_payback).performClick();
        payPage(loans, true);
        // A paid repayment reloads the list from its first page, so the count falls back to 10.
        waitFor("reload", () -> loans.dreamAdapter.getCount() == 10);
        assertEquals("待还款期数：5期", text(loan(loans, 0), R.id.tv_repay_to_times));
        // Five periods remain, and 5 × 875 = 4375 repays them all now.
        assertEquals("若提前全部还款所需金额：￥4375", text(loan(loans, 0), R.id.tv_repay_to_money));
        loan(loans, 0).findViewById(R.id.tv_repay_to_clean).performClick();
        payPage(loans, true);
        waitFor("repaid", () -> loans.dreamAdapter.getItemAt(0).getProjectInfo().getDreamStatusCode().equals("REPAY_FINISH_STATUS"));
        assertEquals(750, me.available, 0);
        View repaid = loan(loans, 0);
        assertEquals("还款记录(6/6)", text(repaid, R.id.tv_record));
        repaid.findViewById(R.id.tv_repayed_protocol).performClick();
        assertEquals("合同协议", shadowOf(loans).getNextStartedActivity().getStringExtra("title"));
        repaid.findViewById(R.id.tv_repayed_detail).performClick();
        RepayRecordActivity records = next(loans, RepayRecordActivity.class);
        assertEquals(6, ((ListView) records.findViewById(R.id.listview)).getCount());

        loan(loans, 1).findViewById(R.id.tv_publish_invite).performClick();
        // The newest recorded share is the one the invite button made, and its first media item
        // carries the link.
        BaseShareContent shared = (BaseShareContent) UMSocialService.SHARES.get(UMSocialService.SHARES.size() - 1).media.get(0);
        assertTrue(shared.getTargetUrl().endsWith("/getSupInvitation/" + published.id));
        loan(loans, 1).findViewById(R.id.tv_publish_open_dream).performClick();
        // Opening the dream for investment changes it on the server and in the reloaded row.
        waitFor("published", () -> loans.dreamAdapter.getItemAt(1).getProjectInfo().getDreamStatusCode().equals("INVEST_STATUS"));
        assertEquals("INVEST_STATUS", published.status);
    }

    @Test
    public void studentOpensAVideoToAllAndReplacesAnother() throws Exception {
        AccountFragment tab = accountTab("STUDENT", 0);
        User me = me();
        // Newest first: the dream with a cover picture is row 0 and offers opening its video; the
        // other, row 1, offers an upload.
        Dream noVideo = server.addDream(me, "考研资料"), withVideo = server.addDream(me, "下学期学费");
        noVideo.status = withVideo.status = "PUBLISH_STATUS";
        withVideo.videoPic = server.storeFile("cover.jpg", new byte[]{1});
        DreamActivity loans = openRow(tab, "借款记录", DreamActivity.class);
        waitFor("loans", () -> loans.dreamAdapter.getCount() == 2);
        View open = loan(loans, 0).findViewById(R.id.tv_publish_open_video);
        assertEquals("开放权限", ((TextView) open).getText().toString());
        open.performClick();
        waitFor("opened", () -> loans.dreamAdapter.getItemAt(0).getProjectInfo().getVideoVisitAuthority().equals("ALL"));
        // Once the video is open to all, the row's opening section is hidden.
        assertEquals(View.GONE, loan(loans, 0).findViewById(R.id.ll_publish_open).getVisibility());

        View upload = loan(loans, 1).findViewById(R.id.tv_publish_open_video);
        assertEquals("上传视频", ((TextView) upload).getText().toString());
        upload.performClick();
        DreamVideoActivity video = next(loans, DreamVideoActivity.class);
        click(video, R.id.bt_video);
        Intent picker = shadowOf(video).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), picker.getComponent().getClassName());
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        // The clip is plain text; the metadata shadow is given a 20000 ms duration and a frame at
        // 1,000,000 µs, so the screen can read a length and a cover without decoding it.
        Files.write(clip.toPath(), "a 20 second clip".getBytes());
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "20000");
        ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 1000000L, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // The picker's result is fed back with the file path, as the video screen would receive
        // it.
        shadowOf(video).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("video_path", clip.getPath()));
        shadowOf(Looper.getMainLooper()).idle();
        // Submitting uploads the clip and its cover, and the screen finishes once the upload is
        // done, which the wait relies on.
        click(video, R.id.bt_submit);
        waitFor("uploaded", video::isFinishing);
        assertEquals("视频上传成功！", toast());
        // The uploaded bytes are fetched back from the server's file store to check they arrived
        // unchanged.
        assertEquals("a 20 second clip", new String(new URL(server.host() + "/files/" + noVideo.videoPath).openStream().readAllBytes()));
        assertTrue(noVideo.videoPic.startsWith(server.host() + "/files/"));
        // The video screen's result is relayed, so the loans list reloads and row 1 gets its
        // cover.
        shadowOf(loans).receiveResult(video.getIntent(), shadowOf(video).getResultCode(), null);
        waitFor("reload", () -> !loans.dreamAdapter.getItemAt(1).getProjectInfo().getVideoPic().isEmpty());
    }

    @Test
    public void amountsBelowTheMinimumOrAboveTheBalanceAreRefused() throws Exception {
        // A balance of 100 puts each check just beside a limit.
        AccountFragment tab = accountTab("STUDENT", 100);
        User me = me();
        paidCard(me, "6222020000000000003", true);
        Dream repaying = server.addDream(me, "下学期学费");
        repaying.status = "REPAYING_STATUS";
        BalanceUsableActivity balance = openRow(tab, "可用余额", BalanceUsableActivity.class);
        click(balance, R.id.gorecharge);
        RechargeWithdrawActivity recharge = next(balance, RechargeWithdrawActivity.class);
        waitFor("charge info", () -> recharge.rechargeInfo != null);
        // Choosing a bank with no amount typed asks for a recharge below the 1.00 minimum.
        tapRow(recharge.findViewById(R.id.lv_bank), 0);
        assertEquals("充值金额不能低于1.00元", toast());

        click(balance, R.id.gowithdraw);
        RechargeWithdrawActivity withdraw = next(balance, RechargeWithdrawActivity.class);
        waitFor("withdraw info", () -> withdraw.withdrawInfo != null);
        // 100.01 is one cent over the 100 available.
        type(withdraw, R.id.et_operation_amount_value, "100.01");
        click(withdraw, R.id.bt_withdraw);
        assertEquals("提现金额不能超过100.00元", toast());
        assertEquals(null, shadowOf(withdraw).getNextStartedActivity());

        DreamActivity loans = openRow(tab, "借款记录", DreamActivity.class);
        waitFor("loans", () -> loans.dreamAdapter.getCount() == 1);
        // A balance of 100 cannot cover the repaying loan's instalment, so no billing page starts
        // and the balance stays the same.
        loan(loans, 0).findViewById(R.id.bt_repay_payback).performClick();
        waitFor("refused", () -> "账户余额不足".equals(toast()));
        assertEquals(null, shadowOf(loans).getNextStartedActivity());
        assertEquals(100, me.available, 0);
    }

    @Test
    public void cardNeedsAnAccountAValidNumberAndPaymentAndACardWithoutFastPayExplainsChanging() throws Exception {
        // This user has no real name or ID number, so recharging asks for an account first instead
        // of opening the recharge screen.
        AccountFragment noAccount = accountTab(server.addUser(newMobile(), "abc123", "STUDENT"));
        BalanceUsableActivity balance = openRow(noAccount, "可用余额", BalanceUsableActivity.class);
        click(balance, R.id.gorecharge);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(null, shadowOf(balance).getNextStartedActivity());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog's confirm button leads to the profile screen.
        assertEquals(NicknameActivity.class.getName(), shadowOf(balance).getNextStartedActivity().getComponent().getClassName());

        AccountFragment tab = accountTab("STUDENT", 0);
        User me = me();
        BankCardAddActivity add = openRow(tab, "我的银行卡", BankCardAddActivity.class);
        // A 15-digit number is refused before any billing page; the 19-digit number below is
        // accepted.
        type(add, R.id.edit_account, "622588000000001");
        click(add, R.id.authentication);
        assertEquals("银行卡格式错误", toast());
        type(add, R.id.edit_account, "6225880000000000004");
        click(add, R.id.authentication);
        payPage(add, false);
        assertEquals("很遗憾，您的银行卡绑定失败！", text(next(add, BankCardAddCompleteActivity.class), R.id.content_title));
        // A failed binding stores no card on the server.
        assertEquals(null, me.bankCard);

        // The same card is then bound on the server directly, and resuming the tab makes its row
        // open the bound-card screen.
        paidCard(me, "6225880000000000004", true);
        tab.onResume();
        waitFor("card", () -> tab.userAccount.getBankCard() != null);
        BankCardBindActivity card = openRow(tab, "我的银行卡", BankCardBindActivity.class);
        assertEquals("招商银行", text(card, R.id.tv_bankcard_bind_bank));
        // This card gets the layout without the open-fast-pay action, and its explanation text
        // links to a card change.
        assertEquals(View.VISIBLE, card.findViewById(R.id.ll_bankcard_bind_unbindable).getVisibility());
        Spanned info = (Spanned) ((TextView) card.findViewById(R.id.tv_bankcard_bind_info)).getText();
        // The link is the first clickable span in the explanation text; its covered text is
        // checked, and clicking it opens the change screen.
        ClickableSpan link = info.getSpans(0, info.length(), ClickableSpan.class)[0];
        assertEquals("申请更换银行卡", info.subSequence(info.getSpanStart(link), info.getSpanEnd(link)).toString());
        link.onClick(card.findViewById(R.id.tv_bankcard_bind_info));
        BankCardBindChangeActivity change = next(card, BankCardBindChangeActivity.class);
        assertTrue(text(change, R.id.tv_bankcard_change_tip).length() > 0);
    }
}
