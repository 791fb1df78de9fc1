/*
 * Drives the account screens against the stub server to check the loan figures it derives from a
 * dream's state. These are the credit left after lending, overdue days counted from the lent time,
 * how an instalment is split between borrower and platform subsidy, a mentor's totals, and the
 * savings that effective supports bring. Each test first builds server state with the helpers
 * shared with MoneyJobsTest. It then logs in, opens a menu row and reads bound rows or screens.
 * The last test also checks that a list's countdown timers end when its screen is destroyed.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import static com.teldalix.daokoudai.daokoujihua.view.activity.account.MoneyJobsTest.accountTab;
import static com.teldalix.daokoudai.daokoujihua.view.activity.account.MoneyJobsTest.loan;
import static com.teldalix.daokoudai.daokoujihua.view.activity.account.MoneyJobsTest.me;
import static com.teldalix.daokoudai.daokoujihua.view.activity.account.MoneyJobsTest.openRow;
import static com.teldalix.daokoudai.daokoujihua.view.activity.account.MoneyJobsTest.paidInvest;
import static com.teldalix.daokoudai.daokoujihua.view.activity.account.MoneyJobsTest.payPage;
import static com.teldalix.daokoudai.daokoujihua.view.activity.account.MoneyJobsTest.studentDream;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.AppTestBase;
import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.view.activity.dream.DreamDetailActivity;
import com.teldalix.daokoudai.daokoujihua.view.activity.temp.TeacherInvestActivity;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;

import org.json.JSONObject;
import org.junit.Test;

import stubserver.Dream;
import stubserver.User;

/** Loans lent and falling due, and the figures the server computes from its state, on the money screens. */
public class LoanFiguresJobsTest extends AppTestBase {

    /**
     * Delegates to the shared helper so both files read a view's text the same way.
     */
    static String text(View row, int id) {
        return MoneyJobsTest.text(row, id);
    }

    /** n effective supports (站台) of one classmate on the dream. */
    static void supporters(Dream d, int n) {
        // All n supports come from this one classmate, and the index suffix keeps their ids
        // distinct: n = 2 gives ids ending in -0 and -1.
        User classmate = server.addUser(newMobile(), "abc123", "STUDENT");
        for (int i = 0; i < n; i++) {
            Dream.Support su = new Dream.Support(classmate.id + "-" + i, classmate, "BENKE");
            su.status = "EFFECTIVE";
            d.supports.add(su);
        }
    }

    // Investments fill a loan: it is lent. A month unpaid past its due date (server clock) makes it overdue; repaid, the subsidy goes to the investor.
    @Test
    public void aFilledLoanIsLentFallsOverdueAndIsRepaidWithTheSubsidy() throws Exception {
        Dream d = studentDream("下学期学费");
        d.owner.maxAmount = 8000;
        d.owner.nickName = "小林";
        // The largest possible credit score, so the detail screen's ranking reads 100%.
        d.owner.credit = Integer.MAX_VALUE;
        supporters(d, 2);
        User mentor = server.addUser(newMobile(), "abc123", "TEACHER");
        paidInvest(mentor, d, 5000);
        // Shifts the dream's timeline 45 days back, so the first due date, one month after the
        // lent time, already lies about two weeks in the past.
        server.moveBack(d, 45);
        // The due date is one calendar month after the lent time in the Shanghai zone, and the
        // late days are whole days from it to today in that zone, so the expected text follows the
        // clock rather than a fixed count.
        ZonedDateTime due = Instant.ofEpochMilli(d.lentTime).atZone(ZoneId.of("Asia/Shanghai")).plusMonths(1);
        long late = ChronoUnit.DAYS.between(due.toLocalDate(), LocalDate.now(due.getZone()));

        AccountFragment tab = accountTab(d.owner);
        // 8000 of credit less the 5000 lent leaves 3000.
        assertEquals("可用额度：￥3000", text(openRow(tab, "授信额度", HonorAccountActivity.class), R.id.tv_balance));
        DreamActivity loans = openRow(tab, "借款记录", DreamActivity.class);
        waitFor("loans", () -> loans.dreamAdapter.getCount() == 1);
        assertEquals("￥15000", text(loans, R.id.tv_balance)); // 10000 held and the 5000 lent
        View row = loan(loans, 0);
        // The due instant is formatted in the device's zone, while the late days are counted on
        // Shanghai dates.
        assertEquals("距离最早一次还款时间：" + due.withZoneSameInstant(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("yyyy/MM/dd")),
                text(row, R.id.tv_repay_overdue_tip_top));
        assertEquals("您已经累计逾期：" + late + "天，请及时还款！", text(row, R.id.tv_repay_overdue_tip_middle));
        row.findViewById(R.id.rl_dream).performClick();
        DreamDetailActivity detail = next(loans, DreamDetailActivity.class);
        waitFor("detail", () -> text(detail, R.id.tv_overdue).length() > 0);
        assertEquals("小林同学未按时还款，逾期天数：" + late + "天", text(detail, R.id.tv_overdue));
        assertEquals("个人校友分超越了100%的人", text(detail, R.id.tv_bottom_1));

        // The overdue instalment is repaid through the billing page, marked paid.
        row.findViewById(R.id.bt_repay_payback).performClick();
        payPage(loans, true);
        waitFor("repaid", () -> loans.dreamAdapter.getItemAt(0).getProjectInfo().getDreamStatusCode().equals("REPAYING_STATUS"));
        // Two supporters at 10 yuan make 20 yuan of subsidy over 6 months, 3.33 a month; the
        // borrower pays 875 - 3.33 = 871.67, and 15000 - 871.67 = 14128.33 remains.
        assertEquals("账户可用余额：￥14128.33", text(loan(loans, 0), R.id.tv_repay_ing_balance));
        // The investor's side is read from the older list, which needs the mentor logged in.
        loginAs(mentor);
        TeacherInvestActivity old = launch(TeacherInvestActivity.class);
        ListView projects = old.findViewById(R.id.listview);
        waitFor("old list", () -> projects.getAdapter() instanceof HeaderViewListAdapter);
        // The list carries a header, so rows are bound from the wrapped adapter; position 0 is the
        // only investment.
        View project = ((HeaderViewListAdapter) projects.getAdapter()).getWrappedAdapter().getView(0, null, projects);
        assertEquals("平台奖励(本金)：20元", text(project, R.id.tv_jiangli));
        assertEquals("最后一次偿还金额(本金)：875元", text(project, R.id.tv_last_pay));
        assertEquals("871.67元 [平台补贴]3.33元", text(project, R.id.tv_left_5) + " " + text(project, R.id.tv_middle_5));
        // The mentor receives the full 875 instalment: the borrower's 871.67 plus the 3.33
        // subsidy.
        assertEquals(875, mentor.available, 0);
    }

    // The account tab and balance screen show a mentor's investments, interviews and frozen money; a paid investment is a line of the records.
    @Test
    public void mentorsAccountFiguresComeFromInvestmentsAndInterviews() throws Exception {
        User mentor = server.addUser(newMobile(), "abc123", "TEACHER");
        mentor.available = 500;
        Dream d = studentDream("学费");
        paidInvest(mentor, d, 3000);
        server.send(mentor, "addInterview", new JSONObject().put("dreamId", d.id));
        AccountFragment tab = accountTab(mentor);
        ListView rows = tab.getView().findViewById(R.id.listview);
        assertEquals("出资记录 1 约谈记录 1", AccountTabJobsTest.rowText(rows, 0) + " " + AccountTabJobsTest.rowText(rows, 1));
        BalanceUsableActivity balance = openRow(tab, "可用余额", BalanceUsableActivity.class);
        assertEquals("3,500.00 3,000.00", text(balance, R.id.tv_balance_usable_1_2) + " " + text(balance, R.id.tv_balance_usable_2_2));
        waitFor("records", () -> balance.recordAdapter.getCount() == 1);
        View line = balance.recordAdapter.getView(0, null, balance.findViewById(R.id.listview));
        assertEquals("投资 P" + d.id + " 3,000", text(line, R.id.tv_balance_usable_middle_1) + " " + text(line, R.id.tv_balance_usable_middle_2) + " " + text(line, R.id.tv_balance_usable_right));
    }

    // 10 yuan of subsidy a supporter: the loan list's savings, interest-free and the supporters needed to pass the investing dream ahead.
    @Test
    public void loansShowTheSubsidyAndTheSupportersToPassTheDreamAhead() throws Exception {
        AccountFragment tab = accountTab("STUDENT", 0);
        Dream ahead = server.addDream(me(), "出国交换"), behind = server.addDream(me(), "考研资料");
        ahead.amount = 20000;
        ahead.months = 12;
        // 40 supporters at 10 yuan save 400 yuan on 20000, the 2% reduction asserted below.
        supporters(ahead, 40);
        // 38 supporters give 380 yuan, more than the 250 yuan interest on the default 5000 over 6
        // months at 10%, which matches the full interest-free text; passing the other dream's 40
        // needs 40 - 38 + 1 = 3 more.
        supporters(behind, 38);
        DreamActivity loans = openRow(tab, "借款记录", DreamActivity.class);
        waitFor("loans", () -> loans.dreamAdapter.getCount() == 2);
        // Newer dreams come first, so the dream added first is at position 1.
        View first = loan(loans, 1), second = loan(loans, 0);
        assertEquals("借款成本 10%", text(first, R.id.tv_investing_hot));
        assertEquals("已降低利率：2%，总节约成本：400元", text(first, R.id.tv_investing_deadline));
        assertEquals("距离下一级还需邀请：1人，可节约成本：10元", text(first, R.id.tv_investing_like));
        assertEquals("已获得全额免息", text(second, R.id.tv_investing_hot));
        assertEquals("欲追赶上前一名仅需3个同学来支持即可！", text(second, R.id.tv_investing_like));

        TextView days = second.findViewById(R.id.tv_investing_deadline_day);
        click(loans, R.id.actionbar_left);
        destroy(loans);
        // The text is cleared first so that any countdown tick after destroy would write it again
        // and fail the check.
        days.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("", days.getText().toString()); // the countdowns stopped with their list
    }
}
